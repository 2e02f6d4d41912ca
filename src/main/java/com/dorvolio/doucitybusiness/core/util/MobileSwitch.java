/*
 * Holds one static mutable flag that starts false.
 */
package com.dorvolio.doucitybusiness.core.util;

public class MobileSwitch {
    public static boolean open=false;
}
