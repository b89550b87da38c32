package com.epam.sono.business.client.util;

import com.epam.sono.business.client.barcode.BarcodeParser;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.logging.Logger;
import com.lowagie.text.pdf.codec.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipInputStream;

/**
 * Barcode Helper.
 *
 */
public class BarcodeHelper {

    /** Logger. */
    private static final Logger LOG = Logger.getLogger(BarcodeHelper.class);

    /** Barcode max array size in bytes. */
    private static final int BARCODE_SIZE = 4000;

    /**
     * Constructor.
     */
    public BarcodeHelper() {}

    /**
     * Parsing barcode and pouring it to FnoData.
     *
     * @param barcodes
     *            barcodes
     * @return fnoData
     */
    public FnoData parseBarcodes(final List<Barcode> barcodes) {
        // The first barcode for which createFnoDataByBarcode returns non-null supplies the FnoData
        // that all barcodes are then parsed into; the loop stops at that barcode.
        final BarcodeParser parser = new BarcodeParser();
        FnoData fnoData = null;
        for (final Iterator<Barcode> barcodeIterator = barcodes.iterator(); barcodeIterator
            .hasNext() && fnoData == null;) {
          fnoData = parser.createFnoDataByBarcode(barcodeIterator.next().getBytes());
        }
        
        // When no barcode yields an FnoData, null is returned. Otherwise every non-null barcode,
        // the creating one included, is applied in list order, and each call's result replaces
        // fnoData.
        if (fnoData != null) {
            for (final Barcode barcode : barcodes) {
                if (barcode == null) {
                    continue;
                }
                final byte[] rawBarcode = barcode.getBytes();
                fnoData = parser.parseBarcode(fnoData, rawBarcode);
            }
        }
        
        return fnoData;
    }

    /**
     * Parsing barcode byte[] list and pouring it to FnoData.
     *
     * @param rawBarcodes
     *            barcode byte array of barcodes
     * @return fnoData
     */
    public FnoData parseBarcodeByteArrays(final List<byte[]> rawBarcodes) {
        final List<Barcode> barcodes = new ArrayList<Barcode>();
        for (final byte[] bytes : rawBarcodes) {
            final Barcode barcode = new Barcode();
            barcode.setBytes(bytes);
            barcodes.add(barcode);
        }
        return parseBarcodes(barcodes);
    }

    /**
     * @param inputBytes
     *            raw data escaped from zip with base64
     * @return barcode extracted byte array
     */
    public byte[] decodeBarcode(final byte[] inputBytes) {
        // Tabs, line breaks and spaces are stripped so that wrapped Base64 text decodes as one
        // string. The bytes are read with the platform default charset.
        final String barcodeString =
            new String(inputBytes).replaceAll("\t", "").replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "");

        byte[] barcode;
        // A null result from Base64.decode is treated as malformed input.
        final byte[] zippedBarcode = Base64.decode(new String(barcodeString));
        if (zippedBarcode != null) {
            final ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zippedBarcode));
            try {
                // Only the first zip entry is read, until its end or until BARCODE_SIZE bytes
                // have been read.
                byte[] resBytes = new byte[BARCODE_SIZE];
                zip.getNextEntry();
                int length = 0;
                int count;
                while (length < resBytes.length
                    && (count = zip.read(resBytes, length, resBytes.length - length)) > 0) {
                    length += count;
                }
                // A length of 0 (empty entry, or no entry at all) gives a null result.
                if (length > 0) {
                    barcode = new byte[length];
                    System.arraycopy(resBytes, 0, barcode, 0, length);
                    zip.closeEntry();
                    zip.close();
                } else {
                    barcode = null;
                    LOG.debug("Reading from ZipInputStream error");
                }
            } catch (final IOException ex) {
                barcode = null;
                LOG.debug(ex.getMessage());
            }
        } else {
            barcode = null;
            LOG.debug("Base64.decode() error");
        }
        return barcode;
    }

}
