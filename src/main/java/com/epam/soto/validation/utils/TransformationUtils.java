/*
 * Helpers for XSLT handling: one turns an in-memory output stream's bytes into an input stream,
 * and the other loads a named stylesheet from a fixed classpath folder.
 */
package com.epam.soto.validation.utils;

import com.epam.soto.validation.exeptions.ValidationSystemException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TransformationUtils {

    public static String XSLT_RESOURCE_PATH = "/com/epam/soto/validation/declaration/xslt/";

    public static InputStream convertOutputStreamToInputStream(OutputStream outputStream) throws ValidationSystemException {
        ByteArrayOutputStream currentByteArrayOutputStream = null;
        try {
            // Requires a ByteArrayOutputStream, or this cast fails; the bytes are copied before
            // the finally block closes it.
            currentByteArrayOutputStream = (ByteArrayOutputStream) outputStream;
            return new ByteArrayInputStream(currentByteArrayOutputStream.toByteArray());
        } finally {
            try {
                if(outputStream != null){
                    outputStream.close();
                }
            } catch (IOException e) {
                throw new ValidationSystemException("Can't close stream in streams convertation!", e);
            }
        }
    }

    public static InputStream getResourceXsltAsStream(final Class<?> clazz, final String resourceName) {
        // The leading slash makes the path absolute on the classpath rather than relative to
        // clazz's package, and a missing file yields null.
        return clazz.getResourceAsStream(XSLT_RESOURCE_PATH + resourceName);
    }

}
