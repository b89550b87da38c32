/*
 * Starts the NP desktop client and wires its key-store and certificate checks into application
 * events. main first copies a facade-logging setting from the external configuration into a system
 * property, then hands GUI start-up to ZSpecialFactory. Within that start-up, the NP module
 * manager is installed, offline mode obtains the sync manager, and the constructor registers event
 * processors on the shared ClientContext before the frame is shown. A first authentication then
 * decides which module opens, and a login in offline mode starts the upload manager.
 */
package com.epam.sono.desktop2.shell.np;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.event.Event;
import com.epam.sono.app.event.EventProcessor;
import com.epam.sono.app.event.ProsessingResult;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.app.util.configuration.AbstractClientConfiguration;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.app.util.upload.UploadManager;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckKeyStore;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ProfileContextProcessor;
import com.epam.sono.desktop2.modules.fnocompletion.np.FnoCompletionNPModule;
import com.epam.sono.desktop2.modules.security.SecurityKeyHolder;
import com.epam.sono.desktop2.modules.service.np.ServiceNPModule;
import com.epam.sono.desktop2.modules.service.np.pages.ProfileListPage;
import com.epam.sono.desktop2.modules.users.LoginKeyHolder;
import com.epam.sono.desktop2.modules.users.LoginPage;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.epam.sono.desktop2.shell.SplashScreen;

import javax.swing.JOptionPane;

public final class SonoClientNP extends AbstractSonoClient {
    private static final Logger LOG = Logger.getLogger(SonoClientNP.class);

    /**
     * Reads FACADE_LOGGING_ENABLED from the external client configuration and, when it is
     * non-empty, sets a system property of the same name to that text; an empty value leaves the
     * property untouched. Configuration failures are only logged, so startup continues without the
     * property being set.
     */
    private static void initSystemProperties() {
        try {
            AbstractClientConfiguration configuration =
                (AbstractClientConfiguration) Configurator.getConfiguration(ExternalClientConfiguration.class);
            String enabled = configuration.getParameter(ExternalConfigurationParameter.FACADE_LOGGING_ENABLED);
            if (!StringUtil.isEmptyString(enabled)) {
                LOG.debug("Facade logging property in external client configuration found (={})", enabled);
                System.setProperty("FACADE_LOGGING_ENABLED", enabled);
            } else {
                LOG.debug("Facade loggin property in external client configuration not found. Logging switched off");
            }
        } catch (ConfigurationException e) {
            LOG.error("Can't load external user configuration", e);
        } catch (ConfigurationParameterException e) {
            LOG.error("Can't load facade logging parameter", e);
        }
    }

    public SonoClientNP() {
        ClientContext clientContext = ClientContext.getInstance();
        // Every processor is attached to the ClientContext instance returned by getInstance, and
        // each one ties a single event type to a CheckKeyStore action or a dialog.
        clientContext.setProfileContextListener(new ProfileContextProcessor());
        clientContext.addEventProcessor(ApplicationEventType.NP_REMOTE_CALL_WITH_EMPTY_CONTEXT, new EventProcessor<Event>() {
            @Override
            public ProsessingResult process(Event event) {
                // A remote call with an empty context gets POSITIVE only if CheckKeyStore confirms
                // key information for signing; false becomes NEGATIVE.
                return interpretResult(CheckKeyStore.checkKeyInfoForSign());
            }
        });
        clientContext.addEventProcessor(ApplicationEventType.NP_REMOTE_CALL_ENDED, new EventProcessor<Event>() {
            @Override
            public ProsessingResult process(Event event) {
                // Ending a remote call always reports POSITIVE; whether the password is reset
                // depends on CheckKeyStore's own condition.
                CheckKeyStore.resetPasswordIfNeed();
                return ProsessingResult.POSITIVE;
            }
        });
        clientContext.addEventProcessor(ApplicationEventType.NP_TAX_PAYER_SESSION_START, new EventProcessor<Event>() {
            @Override
            public ProsessingResult process(Event event) {
                return interpretResult(CheckKeyStore.startSession());
            }
        });
        clientContext.addEventProcessor(ApplicationEventType.NP_TAX_PAYER_SESSION_END, new EventProcessor<Event>() {
            @Override
            public ProsessingResult process(Event event) {
                CheckKeyStore.endSession();
                return ProsessingResult.POSITIVE;
            }
        });
        clientContext.addEventProcessor(ApplicationEventType.CHECK_NCA_SIGN_CERT_EXPIRATION_DATE, new EventProcessor<Event>() {
            @Override
            public ProsessingResult process(Event event) {
                return interpretResult(CheckKeyStore.checkNcaSignCertExpirationDate());
            }
        });
        clientContext.addEventProcessor(ApplicationEventType.CHECK_NCA_RSA_CERT_EXPIRATION_DATE, new EventProcessor<Event>() {
            @Override
            public ProsessingResult process(Event event) {
                return interpretResult(CheckKeyStore.checkNcaRsaCertExpirationDate());
            }
        });
        clientContext.addEventProcessor(ApplicationEventType.NO_RSA_KEY, new EventProcessor<Event>() {
            @Override
            public ProsessingResult process(Event event) {
                // Shows an error dialog over the main frame with the localized RSA-key message and
                // title, then reports POSITIVE whatever the user does.
                JOptionPane.showMessageDialog(getApplicationFrame(),
                    GuiBundleHolder.getMessage(SecurityKeyHolder.SSL_ABSENCE_RSA_KEY_MESSAGE),
                    GuiBundleHolder.getMessage(SecurityKeyHolder.SSL_ABSENCE_RSA_KEY_TITLE),
                    JOptionPane.ERROR_MESSAGE);
                return ProsessingResult.POSITIVE;
            }
        });
        clientContext.addEventProcessor(ApplicationEventType.REQUEST_USER_FOR_NCA_SSL_KEY, new EventProcessor<Event>() {
            @Override
            public ProsessingResult process(Event event) {
                return interpretResult(CheckKeyStore.requireValidNcaKeyForSsl());
            }
        });
    }

    /**
     * Maps a check result to an event outcome: true gives POSITIVE and false gives NEGATIVE, so a
     * failed session start, for example, yields NEGATIVE.
     */
    private ProsessingResult interpretResult(boolean res) {
        return res ? ProsessingResult.POSITIVE: ProsessingResult.NEGATIVE;
    }

    public static void main(String[] args) {
        // Runs before the runnable is handed over, so the facade logging property is already set
        // when the modules and GUI are created.
        initSystemProperties();

        Runnable runnable = new Runnable() {
            public void run() {
                initModulesForClient(new ModuleManagerNP());
                if(!ClientContext.getInstance().isOnlineMode()){
                    // In offline mode only, the sync manager is obtained for its side effect; the
                    // returned instance is not kept.
                    SyncManager.getInstance();
                }
                // The constructor runs after the module manager is installed and before initGUI
                // and authentication, so its key and certificate processors are registered before
                // login begins.
                SonoClientNP sonoClientNP = new SonoClientNP();
                sonoClientNP.initGUI();
                GuiUtils.centerAndShow(applicationFrame);
                SplashScreen.hideSplashScreen();   
                tryFirstAuthentication();
                sonoClientNP.checkServerVersionAndStatus();
            }
        };
       
        ZSpecialFactory.invokeLaterWithHealthCare(runnable);
        removeObsoleteDataFromLocalDB();
    }

    /**
     * Does nothing if a user is already logged in. Otherwise it deactivates all modules, hides the
     * info bar, shows the login dialog, and then reads the login state again. A login with an
     * existing profile opens the FNO completion module and checks the client certificate. A login
     * without a profile, or no login at all, switches to create-profile mode. Only the logged-in
     * paths reach runUploadBigFnoTread.
     */
    public static void tryFirstAuthentication() {
        if (!NPSecurityContext.getInstance().isLoggedIn()) {
            moduleMgr.deactivateAll();
            ShellModuleArea.getInstance().showInfoBar(false);
            authentication();
            if (NPSecurityContext.getInstance().isLoggedIn()) {
                if (ProfileListPage.isProfilePresentFlag()) {
                    moduleMgr.activate(FnoCompletionNPModule.staticName());
                    ClientCertificateChecker.checkCertificate();
                } else {
                    activateCreateProfileMode();
                }
                runUploadBigFnoTread();
            } else {
                activateCreateProfileMode();
            }
        }
    }

    /**
     * Turns on the lite menu, then activates the service module by name. The cast relies on
     * activate returning the ServiceNPModule registered under that name and throws
     * ClassCastException otherwise.
     */
    private static void activateCreateProfileMode() {
        moduleMgr.setLiteModeMenu(true);
        ServiceNPModule module = (ServiceNPModule) moduleMgr.activate(ServiceNPModule.staticName());
        module.activateCreateProfileMode();
    }

    /**
     * Shows the login page in a ZwDialog owned by the main frame; the caller reads
     * NPSecurityContext afterwards to learn whether login succeeded.
     */
    private static void authentication() {
        LoginPage loginPage = new LoginPage(true);
        ZwDialog dialog = new ZwDialog(loginPage, getApplicationFrame(),
            GuiBundleHolder.getMessage(LoginKeyHolder.LOGIN_TITLE), true);

        dialog.setVisible(true);
    }

    private static void runUploadBigFnoTread() {
        // The upload manager is started only in offline mode; in online mode this method does
        // nothing.
        if(!ClientContext.getInstance().isOnlineMode()) {
            UploadManager.getInstance().start();
        }
    }

    /**
     * Returns the localized client title for the NP variant from the GUI message bundle.
     */
    protected String title() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.CLIENT_TITLE_NP);
    }
}
