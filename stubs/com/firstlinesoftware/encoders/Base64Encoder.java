// Stand-in for the outside library's (com.firstlinesoftware) Base64 codec, on java.util.Base64.
package com.firstlinesoftware.encoders;

import java.util.Base64;

public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
