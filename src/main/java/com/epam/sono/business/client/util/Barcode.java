package com.epam.sono.business.client.util;

/**
 * One scanned barcode: its raw bytes.
 */
public class Barcode {

    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(final byte[] bytes) {
        this.bytes = bytes;
    }
}
