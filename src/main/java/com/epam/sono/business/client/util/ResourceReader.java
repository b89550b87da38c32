/*
 * Opens a resource by name, logging an error and returning null when it is not found.
 */
package com.epam.sono.business.client.util;

import com.epam.sono.business.util.logging.Logger;

import java.io.InputStream;

/**
 * Resource reader.
 *
 */
public class ResourceReader {

    public InputStream getResource(final String fileName) {
        // A name without a leading slash resolves relative to this class's package.
        final InputStream is = getClass().getResourceAsStream(fileName);
        if (is == null) {
            Logger.getLogger(getClass()).error("Resource " + fileName + " does not exist !");
        }
        return is;
    }

}
