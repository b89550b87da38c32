/*
 * Starts the UO desktop client and runs its login step. main queues one task that installs a UO
 * module manager, shows the main frame, hides the splash screen and opens a modal login dialog.
 * Once that dialog is gone, the task reads the security context to fill the status bar and to
 * decide whether the completion module is activated. The login dialog is built once and kept in
 * two fields. Its OnClose listener asks before closing, closes the main frame on Yes, and
 * refreshes the modules and the locale each time the dialog is disposed.
 */
package com.epam.sono.desktop2.shell.uo;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.security.context.UOSecurityContext;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.modules.fnocompletion.uo.FnoCompletionUOModule;
import com.epam.sono.desktop2.modules.fnocompletion.uo.pages.AuthenticateDialogUO;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellKeyHolder;
import com.epam.sono.desktop2.shell.ShellStatusBar;
import com.epam.sono.desktop2.shell.SplashScreen;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public final class SonoClientUO extends AbstractSonoClient {

    /**
     * Dialog size in pixels; the offsets 240 and 125 in autentification are half of these.
     */
    private static final int AUTH_WIDTH = 480;
    private static final int AUTH_HEIGHT = 250;

    private JDialog auth;
    private AuthenticateDialogUO authPage;

    public static void main(String[] args) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                initModulesForClient(new ModuleManagerUO());
                if (!ClientContext.getInstance().isOnlineMode()) {
                    // Called only in offline mode; the returned instance is not kept.
                    SyncManager.getInstance();
                }

                final SonoClientUO client = new SonoClientUO();
                client.initGUI();
                GuiUtils.centerAndShow(applicationFrame);
                SplashScreen.hideSplashScreen();
                // The dialog is modal, so on the first call setVisible blocks until the dialog is
                // disposed, and the lines below run only after that.
                client.autentification();
                final UOSecurityContext context = UOSecurityContext.getInstance();
                if (context != null) {
                    ShellStatusBar.getInstance().setFIO(context.getCurrentAuthOrg().getShortName());
                }

                // A missing context still activates the module; only a present context with an
                // expired key skips it.
                if (context == null || !context.isExpiredKey()) {
                    moduleMgr.activate(FnoCompletionUOModule.staticName());
                }
                client.checkServerVersionAndStatus();
            }
        };
        ZSpecialFactory.invokeLaterWithHealthCare(runnable);
    }

    @Override
    protected String title() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.CLIENT_TITLE_UO);
    }

    @Override
    protected void autentification() {
        // Builds and shows the dialog only on the first call; later calls do nothing because
        // authPage stays set.
        if (authPage == null) {
            auth = ComponentFactory.getContainerFactory().createBigJDialog(getApplicationFrame(), true);
            // The window close button is routed to OnClose, which asks for confirmation instead of
            // closing at once.
            auth.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            auth.setModal(true);
            auth.setTitle(GuiBundleHolder.getMessage(ShellKeyHolder.SONOCLIENTUO_TITLE));
            auth.setResizable(false);
            final Dimension ms = GuiUtils.monitorSize();
            // Centres the dialog: on a 1920 by 1080 monitor its top-left corner lands at 720, 415.
            auth.setBounds(ms.width / 2 - 240, ms.height / 2 - 125, AUTH_WIDTH, AUTH_HEIGHT);
            auth.addWindowListener(new OnClose());
            authPage = new AuthenticateDialogUO(auth);
            try {
                // A failed init is only printed; the panel is still added and the dialog is still
                // shown.
                authPage.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            auth.add(authPage.getPanel().getJComponent());
            auth.setVisible(true);
        }
    }

    private class OnClose extends WindowAdapter {
        @Override
        public void windowClosing(WindowEvent we) {
            final int res = JOptionPane.showOptionDialog(
                    auth,
                    GuiBundleHolder.getMessage(ShellKeyHolder.ABSTRACTSONOCLIENT_QUESTION),
                    GuiBundleHolder.getMessage(ShellKeyHolder.SONOCLIENTUO_TITLE),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    null,
                    null);
            if (res == JOptionPane.YES_OPTION) {
                auth.dispose();
                // closing the login dialog also closes the main application window
                applicationFrame.dispatchEvent(new WindowEvent(auth, WindowEvent.WINDOW_CLOSING));
            }
        }

        @Override
        public void windowClosed(WindowEvent we) {
            // Runs after every disposal of the dialog, including the Yes path above, so each
            // module is refreshed as for a change of user.
            ModuleManager.getInstance().refreshAll(ZModuleRefreshType.USER_CHANGE);
            refreshLocale();
        }
    }
}
