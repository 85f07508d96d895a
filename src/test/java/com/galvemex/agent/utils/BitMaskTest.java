/*
 * Checks BitMask helpers on mask 5 (bits 1 and 4): del clears bits, has needs every given bit (3
 * fails, bit 2 unset), notHas fails on any overlap, is wants an exact match.
 */
package com.galvemex.agent.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BitMaskTest {
    @Test
    public void maskOperations() {
        int mask = BitMask.add(BitMask.add(0, 1), 4);
        assertEquals(5, mask);
        assertEquals(4, BitMask.del(mask, 1));
        assertTrue(BitMask.has(mask, 5));
        assertFalse(BitMask.has(mask, 3));
        assertTrue(BitMask.notHas(mask, 2));
        assertFalse(BitMask.notHas(mask, 3));
        assertTrue(BitMask.is(mask, 5));
        assertFalse(BitMask.is(mask, 4));
    }
}
