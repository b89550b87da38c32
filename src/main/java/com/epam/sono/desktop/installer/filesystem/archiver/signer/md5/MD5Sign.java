package com.epam.sono.desktop.installer.filesystem.archiver.signer.md5;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.Sign;

import java.util.Arrays;

/**
 * Sign holding an MD5 digest; equal when the digest bytes are.
 */
public class MD5Sign extends Sign<byte[]> {

    @Override
    public boolean isValueEqual(byte[] value) {
        return Arrays.equals(getValue(), value);
    }
}
