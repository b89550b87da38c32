/*
 * Converts strings to and from zlib-compressed byte arrays, and the two methods work as a pair.
 * compressString encodes the text as UTF-8 and deflates it at the highest compression level.
 * uncompressString inflates those bytes and decodes them as UTF-8. Each method drains its Deflater
 * or Inflater through a 1024-byte buffer until the stream reports it is finished, then calls end()
 * to free the native resources.
 */
package com.epam.sono.business.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Utility class for compression and uncompression byte array.
 *
 */
public abstract class ZipUtil {

    private ZipUtil() {}

    /**
     * Compress string.
     *
     * @param source string for compression
     * @return compressed byte array
     */
    public static byte[] compressString(String source) {
        // Created before the try so the return below always has a stream; if getBytes throws, the
        // caught exception leads to an empty array being returned.
        ByteArrayOutputStream resultBytes = new ByteArrayOutputStream();
        try {
            byte[] data = source.getBytes("UTF-8");
            Deflater compresser = new Deflater();
            compresser.setInput(data);
            compresser.setLevel(Deflater.BEST_COMPRESSION);
            // finish() marks the input as complete, so finished() turns true once all output is
            // drained; without it the loop below would never end.
            compresser.finish();
            resultBytes = new ByteArrayOutputStream(data.length);
            byte[] buf = new byte[1024];
            while (!compresser.finished()) {
                int compByte = compresser.deflate(buf);
                resultBytes.write(buf, 0, compByte);
            }
            compresser.end();
            resultBytes.close();
        } catch (IOException ioe) {
            System.out.println("When we will close straem error : " + ioe);
        }
        return resultBytes.toByteArray();
    }

    /**
     * Recover compressed bytes to string
     *
     * @param source compressed byte array
     * @return uncompressed string, or null if the data can't be uncompressed
     */
    public static String uncompressString(byte[] source) {
        // Stays null when decoding fails, so callers get null for data that cannot be inflated.
        String outputString = null;
        Inflater decompresser = new Inflater();
        try {
            // A null source throws NullPointerException here; the exception is not caught, but the
            // finally block still runs.
            decompresser.setInput(source, 0, source.length);
            byte[] buf = new byte[1024];
            ByteArrayOutputStream resultBytes = new ByteArrayOutputStream(source.length * 2);
            while (!decompresser.finished()) {
                int compByte = decompresser.inflate(buf);
                // inflate returns 0 when it has no more input to consume or needs a preset
                // dictionary, so truncated data would loop forever without this check.
                if (compByte == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("Incomplete compressed data");
                }
                resultBytes.write(buf, 0, compByte);
            }
            byte[] result = resultBytes.toByteArray();
            outputString = new String(result, 0, result.length, "UTF-8");
        } catch (UnsupportedEncodingException ex) {} catch (DataFormatException ex) {
        } finally {
            // Releases the inflater's native memory on success, on failure and on uncaught
            // exceptions.
            decompresser.end();
        }
        return outputString;
    }
}
