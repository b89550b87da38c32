/*
 * Starts the NR desktop client: main queues one task through ZSpecialFactory that installs an NR
 * module manager, builds the GUI, centres and shows the main frame, and then asks the user to
 * authenticate.
 */
package com.epam.sono.desktop2.shell.nr;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

public class SonoClientNR extends AbstractSonoClient {

    public static void main(String[] args) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The module manager is installed before the client object is built, and the frame
                // is shown before authentication starts.
                initModulesForClient(new ModuleManagerNR());
                final SonoClientNR client = new SonoClientNR();
                client.initGUI();
                GuiUtils.centerAndShow(applicationFrame);
                client.autentification();
            }
        };
        ZSpecialFactory.invokeLaterWithHealthCare(runnable);
    }

    @Override
    protected String title() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.CLIENT_TITLE_NR);
    }
}
