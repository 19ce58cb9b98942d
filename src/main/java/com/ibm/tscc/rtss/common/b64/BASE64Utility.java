/*
 * Turns binary data into standard Base64 text with the JDK basic encoder, which adds no line
 * breaks.
 */
package com.ibm.tscc.rtss.common.b64;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64 encoding of binary data.
 */
public class BASE64Utility {

    public static String encode(byte[] data) throws IOException {
        return Base64.getEncoder().encodeToString(data);
    }
}
