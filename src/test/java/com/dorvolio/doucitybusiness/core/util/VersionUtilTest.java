/*
 * Checks that VersionUtil.setVerForInteger turns dotted versions into integers ordered as the
 * versions are.
 */
package com.dorvolio.doucitybusiness.core.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VersionUtilTest {

    @Test
    public void theIntegersOfVersionsCompareAsTheVersionsDo() {
        assertTrue(VersionUtil.setVerForInteger("1.10") < VersionUtil.setVerForInteger("2.1"));
        // A later part of 19 must not outweigh an earlier part of 1.
        assertTrue(VersionUtil.setVerForInteger("1.0.19") < VersionUtil.setVerForInteger("1.1.0"));
        assertTrue(VersionUtil.setVerForInteger("1.0.0") < VersionUtil.setVerForInteger("1.0.1"));
        // A missing last part counts as 0.
        assertEquals(VersionUtil.setVerForInteger("1.0"), VersionUtil.setVerForInteger("1.0.0"));
    }
}
