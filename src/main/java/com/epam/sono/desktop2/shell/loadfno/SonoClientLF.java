/*
 * Starts the template loading tool. The first argument picks the client type and an optional
 * second argument gives a start path; the window is then built and shown through a runnable queued
 * for the event thread.
 */
package com.epam.sono.desktop2.shell.loadfno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.core.localization.DefaultGuiLocaleInterceptor;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.SplashScreen;

/**
 * Entry point for LoadFno module.
 */
public final class SonoClientLF {

    /**
     * The start path from the second argument, or null when it is absent; it is handed to MainPage
     * on startup.
     */
    private static String path;

    private static final String ON_LINE = "online";

    private SonoClientLF() {
    }

    /**
     * Entry point to start program.
     * 
     * @param args
     *            command arguments
     */
    public static void main(final String[] args) {

        if (args.length == 0) {
            throw new IllegalArgumentException("Online or offline parameter required");
        }
        // configure client
        if (args.length >= 1) {
            String clType = args[0];

            // The comparison ignores case, so "Online" or "ONLINE" select online mode and any
            // other value selects offline.
            if (ON_LINE.equals(clType.toLowerCase())) {
                ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_FL_ONLINE);
            } else {
                ClientContext.getInstance().setClientType(ClientTypeEnum.CLIENT_FL_OFFLINE);
            }

            if (args.length > 1) {
                path = args[1];
            }
        }

        AbstractSonoClient.addDefaultClientListener();

        // The locale interceptor and default font are set before MainPage is constructed, and the
        // splash screen is hidden once the window is shown.
        Runnable runnable = new Runnable() {
            public void run() {
                LocaleUtil.setDefaultLocaleInterceptor(new DefaultGuiLocaleInterceptor());

                GuiUtils.setDefaultFont();

                GuiUtils.centerAndShow(MainPage.getInstance(path));

                SplashScreen.hideSplashScreen();
            }
        };
        ZSpecialFactory.invokeLaterWithHealthCare(runnable);
    }

    public static String getPath() {
        return path;
    }

}
