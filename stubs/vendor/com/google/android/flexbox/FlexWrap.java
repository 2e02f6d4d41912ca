// Stand-in for com.google.android.flexbox.FlexWrap of the Flexbox library (not served for the
// android.support RecyclerView).
package com.google.android.flexbox;

public interface FlexWrap {

    /**
     * All items stay on one line.
     */
    int NOWRAP = 0;

    /**
     * Items that do not fit go on to the next line.
     */
    int WRAP = 1;
}
