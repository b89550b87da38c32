/*
 * Decodes a byte array as UTF-8 text and passes the resulting Reader to an OperationProcessor
 * callback. The reader is closed afterwards whether the callback returns or throws.
 */
package com.epam.sono.business.server.impl.ts.references.utils.io.templates;

import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class ByteArrayInputStreamReaderTemplate {

    private static final String UTF_8_ENCODING = "UTF-8";

    /**
     * NotValidXsdSchemeException from the callback passes through unchanged. An IOException from
     * closing the reader is rethrown as an unchecked RuntimeException.
     */
    public void process(byte[] source, OperationProcessor<Reader> operationProcessor)
            throws NotValidXsdSchemeException {
        Reader reader = null;
        try {
            reader = newXmlReader(source);
            operationProcessor.process(reader);
        } finally {
            // The reader stays null if newXmlReader threw, so there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private Reader newXmlReader(byte[] source) {
        try {
            return new InputStreamReader(new ByteArrayInputStream(source), UTF_8_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a fixed, always supported encoding, so this is not expected to happen.
            throw new RuntimeException(e);
        }
    }
}
