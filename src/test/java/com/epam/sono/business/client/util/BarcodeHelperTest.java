/*
 * Zips 3000 seeded random bytes as one entry and MIME-Base64-encodes the archive. The test then
 * checks that decodeBarcode returns exactly the original bytes.
 */
package com.epam.sono.business.client.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** A scanned barcode (Base64 of a zipped entry) decodes to the whole entry. */
public class BarcodeHelperTest {

    @Test
    public void decodesTheWholeZippedBarcode() throws Exception {
        byte[] content = new byte[3000];
        // Seed 1 gives the same content on every run.
        new Random(1).nextBytes(content);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("barcode"));
            zip.write(content);
            zip.closeEntry();
        }
        // The MIME encoder breaks its output into lines with CRLF, so the decoder has to accept
        // line breaks.
        byte[] encoded = Base64.getMimeEncoder().encode(zipped.toByteArray());
        assertArrayEquals(content, new BarcodeHelper().decodeBarcode(encoded));
    }
}
