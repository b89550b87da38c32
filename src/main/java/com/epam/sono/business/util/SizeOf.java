package com.epam.sono.business.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Measures objects by the length of their Java serialized form, the amount a remote call carries.
 */
public final class SizeOf {

    private SizeOf() {
    }

    /**
     * Returns the serialized size in bytes, 0 for null and -1 when the object can not be serialized.
     */
    public static long getSize(Object object) {
        if (object == null) {
            return 0;
        }
        final long[] count = new long[1];
        OutputStream counter = new OutputStream() {
            @Override
            public void write(int b) {
                count[0]++;
            }

            @Override
            public void write(byte[] b, int off, int len) {
                count[0] += len;
            }
        };
        try (ObjectOutputStream out = new ObjectOutputStream(counter)) {
            out.writeObject(object);
        } catch (IOException e) {
            return -1;
        }
        return count[0];
    }
}
