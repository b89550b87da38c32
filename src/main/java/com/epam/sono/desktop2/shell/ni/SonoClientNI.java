/*
 * Starts the NI desktop client by installing the NI module manager, building and showing the main
 * frame, and arranging for uploads to begin once an NI login event arrives. It then runs
 * authentication and the VAT notification step. The GUI work is packed into a runnable handed to
 * ZSpecialFactory, while obsolete local data is removed directly from main.
 */
package com.epam.sono.desktop2.shell.ni;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.event.Event;
import com.epam.sono.app.event.EventListener;
import com.epam.sono.app.util.upload.UploadManager;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

public final class SonoClientNI extends AbstractSonoClient {

    public static void main(String[] args) {
        Runnable runnable = new Runnable() {
            public void run() {
                initModulesForClient(new ModuleManagerNI());
                SonoClientNI client = new SonoClientNI();
                client.initGUI();
                GuiUtils.centerAndShow(applicationFrame);
                // The listener is registered before autentification is called, so a login event
                // raised during authentication still starts the upload manager.
                ClientContext.getInstance().addListener(ApplicationEventType.NI_LOGGED_IN, new EventListener() {
                    @Override
                    public void listen(Event event) {
                        UploadManager.getInstance().start();
                    }
                });               
                client.autentification();
                client.vatNotification();
            }
        };

        ZSpecialFactory.invokeLaterWithHealthCare(runnable);
        // Runs on the thread that called main once the runnable has been handed over; nothing here
        // orders it against the GUI setup.
        removeObsoleteDataFromLocalDB();
    }    

    protected String title() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.CLIENT_TITLE_NI);
    }
}
