package com.ibm.tscc.rtss.obfuscate;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes a password so that its clear text no longer reads in a file. The same input always gives
 * the same output.
 */
public class DoEncodeObfuscation {

    private static final byte MASK = 0x5A;

    public static String encode(String clearText) {
        byte[] bytes = clearText.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= MASK;
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
