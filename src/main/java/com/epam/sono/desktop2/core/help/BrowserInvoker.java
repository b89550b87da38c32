package com.epam.sono.desktop2.core.help;

import com.epam.sono.business.util.logging.Logger;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Opens a web address, or a file path (a "file:" url or a plain path), in the system browser.
 */
public final class BrowserInvoker {

    private static final Logger LOG = Logger.getLogger(BrowserInvoker.class);
    private static final BrowserInvoker INSTANCE = new BrowserInvoker();

    private BrowserInvoker() {
    }

    public static BrowserInvoker getInstance() {
        return INSTANCE;
    }

    public void invoke(String url) {
        try {
            URI uri = url.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*") && !new File(url).isAbsolute()
                    ? new URI(url.replace(" ", "%20")) : new File(url).toURI();
            Desktop.getDesktop().browse(uri);
        } catch (Exception e) {
            LOG.error("Cannot open url " + url, e);
        }
    }
}
