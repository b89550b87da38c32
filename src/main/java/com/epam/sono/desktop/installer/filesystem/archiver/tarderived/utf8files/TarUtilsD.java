/*
 * Converts between Java strings and fixed-width, NUL-padded UTF-8 name fields inside a header byte
 * array, and also offers plain UTF-8 conversions between strings and bytes.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.tarderived.utf8files;

import java.io.UnsupportedEncodingException;

/**
 * This class provides static utility methods to work with byte streams.
 */
public class TarUtilsD {

    /**
     * Decodes up to length bytes starting at offset and stops at the first NUL. For example, the
     * bytes a, b, 0, 0 with length 4 give "ab". If no NUL occurs, all length bytes are decoded.
     */
    public static String parseName(byte[] header, int offset, int length) {
        String result = null;

        try {
            int len = length;
            int end = offset + length;
            // the name ends at the first NUL byte, if any
            for (int i = offset; i < end; ++i) {
                if (header[i] == 0) {
                    len = i - offset;
                    break;
                }
            }
            result = new String(header, offset, len, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Writes name as UTF-8 into buf at offset, cuts it to at most length bytes and fills the rest
     * of the field with NUL. It returns the offset just past the field. For example, "ab" with
     * offset 10 and length 4 writes a, b, 0, 0 and returns 14.
     */
    public static int formatNameBytes(String name, byte[] buf, final int offset,
                                      final int length) {
        int i;

        byte[] nameBytes = toUtf8Bytes(name);
        i = Math.min(nameBytes.length, length);

        System.arraycopy(nameBytes, 0, buf, offset, i);

        for (; i < length; ++i) {
            buf[offset + i] = 0;
        }

        return offset + length;
    }


    /**
     * Transforms String into UTF8 byte array
     */
    public static byte[] toUtf8Bytes(final String inputString) {

        byte[] result = null;

        try {
            result = inputString.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this checked exception is rethrown
            // unchecked instead of being declared.
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * Transforms UTF8 byte array into String
     */
    public static String toUtf8String(final byte[] inputBytes) {

        String result = null;

        try {
            result = new String(inputBytes, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return result;
    }


}
