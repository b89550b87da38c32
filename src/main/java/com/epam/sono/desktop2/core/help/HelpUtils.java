/*
 * Attaches help-opening action listeners to menu items and buttons, then opens the matching help
 * page in a browser on a new thread. A listener built from a HelpMapKey looks the URL up in the
 * shared HelpConfiguration, decodes it and checks that its file exists. A listener built from a
 * plain string uses that string directly as a file path. The configuration is loaded once, when
 * the singleton is first created.
 */
package com.epam.sono.desktop2.core.help;

import com.epam.sono.app.util.help.HelpConfiguration;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.help.HelpMapKey;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.JButton;

public final class HelpUtils {

    private HelpConfiguration config;

    private static HelpUtils instance;

    private static final Logger LOG = Logger.getLogger(HelpUtils.class);

    /**
     * If loading throws, the error is logged and config stays null for this instance, which
     * getInstance never rebuilds.
     */
    private HelpUtils() {
        try {
            config = new HelpConfiguration();
        } catch (ConfigurationException e) {
            LOG.error("Help configuration is in illegal state", e);
        }
    }

    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static HelpUtils getInstance() {
        if (instance == null) {
            instance = new HelpUtils();
        }
        return instance;
    }

    public void addDisplayHelpListener(final ZwMenuItem component, final HelpMapKey helpId) {
        component.addActionListener(new HelpUtils.DisplayHelpListener(helpId));
    }

    public void addDisplayHelpListener(final ZwMenuItem component, final String helpId) {
        component.addActionListener(new HelpUtils.DisplayHelpListener(helpId));
    }

    public void addDisplayHelpListener(final ZwButton component, final HelpMapKey helpId) {
        component.addActionListener(new HelpUtils.DisplayHelpListener(helpId));
    }

    public void addDisplayHelpListener(final JButton component, final HelpMapKey helpId) {
        component.addActionListener(new HelpUtils.DisplayHelpListener(helpId));
    }

    public void addDisplayHelpListener(final ZwButton component, final String helpId) {
        component.addActionListener(new HelpUtils.DisplayHelpListener(helpId));
    }

    /**
     * Registers the caller's own listener as given, with no help lookup.
     */
    public void addDisplayHelpListener(final ZwMenuItem component, ActionListener l) {
        component.addActionListener(l);
    }

    /**
     * Non-static so it can read the enclosing instance's config. The constructor used decides
     * which one of the two keys is set.
     */
    private class DisplayHelpListener implements ActionListener {
        private HelpMapKey helpKey;
        private String stringHelpKey;

        public DisplayHelpListener(final HelpMapKey helpKey) {
            super();
            this.helpKey = helpKey;
        }

        public DisplayHelpListener(final String helpKey) {
            super();
            this.stringHelpKey = helpKey;
        }

        /**
         * A missing file opens nothing; only the map-key branch logs that case.
         */
        public void actionPerformed(ActionEvent e) {
            String url = null;

            // a plain string key is treated as a file path
            if (helpKey == null && stringHelpKey != null) {

                boolean exists = new File(stringHelpKey).exists();
                if (exists) {
                    new Thread(new BrowserInvokerRunner(stringHelpKey)).start();
                }

            } else {

                // Decoding as UTF-8 turns sequences such as "%20" into a space before the
                // existence check; if decoding throws, the raw value is kept.
                url = config.getParameter(helpKey);

                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    LOG.error("Url decoding is failed", uee);
                }

                // Strips the "file:/" scheme and everything from the first '#'. For example,
                // "file:/C:/help/index.htm#topic" becomes "C:/help/index.htm"; where paths start
                // at "/", the path keeps it ("file:/opt/help/index.htm" gives "/opt/help/index.htm").
                boolean exists = new File(url.replaceAll(File.separatorChar == '/' ? "file:([^#]*).*" : "file:/([^#]*).*", "$1")).exists();

                if (exists) {
                    // The browser gets the full decoded URL, anchor included, although only the
                    // stripped path was checked.
                    new Thread(new BrowserInvokerRunner(url)).start();
                } else {
                    LOG.error("Help container for url " + url + " hasn't been found");
                }
            }
        }
    }

    /**
     * Static nested, so it holds no reference to HelpUtils; null is rejected at construction so
     * the worker thread never starts with a null URL.
     */
    private static class BrowserInvokerRunner implements Runnable {

        private String url;

        public BrowserInvokerRunner(String url) {
            if (url == null) {
                throw new IllegalArgumentException("url cannot be null.");
            }
            this.url = url;
        }

        /**
         * Runs on its own thread, so the browser launch does not happen on the thread that
         * delivered the action event.
         */
        public void run() {
            BrowserInvoker.getInstance().invoke(url);
        }

    }

}
