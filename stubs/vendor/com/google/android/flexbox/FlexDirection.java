// Stand-in for com.google.android.flexbox.FlexDirection of the Flexbox library (not served for
// the android.support RecyclerView). Only the value the app uses.
package com.google.android.flexbox;

public interface FlexDirection {

    /**
     * Items are laid out left to right.
     */
    int ROW = 0;
}
