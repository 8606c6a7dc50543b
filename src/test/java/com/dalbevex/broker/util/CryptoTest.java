/*
 * Checks that getMD5 gives the lower-case hex digest of a fixed input and null, not a digest, for
 * an empty string.
 */
package com.dalbevex.broker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CryptoTest {

    /** Login sends the password as its lower-case hex MD5. */
    @Test
    public void md5OfPasswordIsLowerCaseHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Crypto.getMD5("123456"));
        assertNull(Crypto.getMD5(""));
    }
}
