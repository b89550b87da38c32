package com.epam.sono.business.util.io;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Passes every call on to the wrapped stream (e.g. a database blob stream) and adds nothing.
 */
public class DummyDelegatingInputStream extends FilterInputStream {

    public DummyDelegatingInputStream(InputStream in) {
        super(in);
    }
}
