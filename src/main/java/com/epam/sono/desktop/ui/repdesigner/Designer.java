/*
 * Entry point of the form designer: it marks the client as a designer, sets up the repository
 * context, installs the GUI locale interceptor and builds the main window, which shows no
 * declaration until one is opened.
 */
package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.core.localization.DefaultGuiLocaleInterceptor;
import com.epam.sono.desktop2.repo.RepositoryContext;

public class Designer {

    private CDesignerMainWindow mainWindow;

    public static void main(String[] args) {
        ClientContext.getInstance().setClientType(ClientTypeEnum.DESIGNER);
        // Called for its side effect; the returned context is not kept.
        RepositoryContext.context();
        Designer client = new Designer();
        client.openMainWindow();
    }

    public void openMainWindow() {

        LocaleUtil.setDefaultLocaleInterceptor(new DefaultGuiLocaleInterceptor());

        mainWindow = new CDesignerMainWindow();
        mainWindow.initStaticComponents();
    }
}
