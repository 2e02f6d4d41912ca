/*
 * Declares the JPush message permission name as a string constant.
 */
package com.dorvolio.doucitybusiness;

public final class Manifest {
    public static final class permission { public static final String JPUSH_MESSAGE = "com.dorvolio.doucitybusiness.permission.JPUSH_MESSAGE";}
}
