/*
 * Base class for the desktop shell. It builds the main frame, lays out the module area, status bar
 * and menu bar, and shows the login and VAT-notification dialogs. It also registers the
 * client-wide event handlers that turn server, SSL and configuration problems into dialogs. Most
 * state is static and shared: the frame, the bars, the module manager and the current instance.
 * Calls must come in order. Logging is set up when the class loads. initModulesForClient must
 * assign the module manager before initGUI lays out the panes. refreshLocale and refreshUser work
 * only after initGUI has created the menu, status and outlook bars.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.BuildInformationDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.event.ApplicationEventType;
import com.epam.sono.app.event.Event;
import com.epam.sono.app.event.EventListener;
import com.epam.sono.app.helper.fno.LocalDBHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.util.PingServer;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.configuration.Configuration;
import com.epam.sono.business.util.configuration.ConfigurationParameter;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.ui.AutoupdateExceptionAddInfo;
import com.epam.sono.desktop.installer.ui.InstallerMessageDialog;
import com.epam.sono.desktop.installer.ui.InstallerMessageTypeEnum;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.settings.Settings;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZModule;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwOutlookBar;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.localization.DefaultGuiLocaleInterceptor;
import com.epam.sono.desktop2.core.util.logging.LoggingSettingsLoader;
import com.epam.sono.desktop2.core.util.logging.enums.DatabaseLogTypeEnum;
import com.epam.sono.desktop2.modules.authentication.AuthenticationModulePage;
import com.epam.sono.desktop2.modules.vat.repayment.VatNotificationModulePage;
import com.epam.sono.desktop2.shell.health.SonoHealthManager;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public abstract class AbstractSonoClient {

    /**
     * Pixel adjustment for both dialogs, which are sized from their panel's preferred size. The
     * width shrinks and the height grows by this amount. For example, a 600x400 panel gives a
     * 570x430 dialog.
     */
    private static final int AUTH_CORRECTION = 30;
    /**
     * Assigned afresh in OnClose each time a logged-in user closes the login dialog, and used
     * there to look up the trading day.
     */
    private AdministrationDelegate adminService;
    private BuildInformationDelegateImpl buildInformationDelegateImpl = new BuildInformationDelegateImpl();
    /**
     * Login dialog. It is built once by autentification and reused on later calls.
     */
    private JDialog auth;
    private AuthenticationModulePage authPage;
    private VatNotificationModulePage vatNotifPage;
    private JDialog vatNotif;
    /**
     * Set by configureMainPane. refreshUser and refreshLocale dereference it, so they depend on
     * initGUI having run.
     */
    private static ShellMenuBar menuBar;

    /**
     * Shared status bar. It gets the startup date in configureMainPane and the user's trading day,
     * name and post when the login dialog closes.
     */
    private static ShellStatusBar statusBar;

    /**
     * Outlook bar holding one tab per module mounted for registration. It is set in
     * configureMainPane and relocalized by refreshLocale.
     */
    private static ZwOutlookBar outlookBar;

    /**
     * single *this* instance
     */
    private static AbstractSonoClient instance;

    /**
     * Resolved once when the class is initialized, so both IP messages keep the text of the locale
     * active at that moment and do not follow later language changes.
     */
    private static final String COULD_NOT_GET_CLIENT_IP_MESSAGE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.COULD_NOT_GET_CLIENT_IP_MESSAGE);
    private static final String COULD_NOT_GET_CLIENT_IP_MESSAGE_PROXY = GuiBundleHolder
            .getMessage(DesktopKeyHolder.COULD_NOT_GET_CLIENT_IP_MESSAGE_PROXY);

    /**
     * In special case should stop autoupdate
     */
    private static boolean isAutoupdateDisable = false;

    /**
     * Frame title used by refreshLocale, called on the current instance; subclasses override it.
     * If it is not overridden, the frame title is set to null.
     */
    protected String title() {
        return null;
    }

    /**
     * Module manager of client
     */
    protected static ModuleManager moduleMgr;

    /**
     * Main window shared through getApplicationFrame. Most dialogs in this class use it as their
     * parent.
     */
    protected static JFrame applicationFrame;

    /**
     * One listener that handles component, window and window-state events of the frame; it is
     * attached in initGUI. It is created with the frame, unlike the frameless copies built in the
     * event handlers to run their closing path.
     */
    private static CommonUIEventListener uiListener;

    /**
     * LOG is declared before the static block, so it is already initialized when initLogProperties
     * runs at class load.
     */
    private static final Logger LOG = Logger.getLogger(AbstractSonoClient.class);

    /**
     * Returns null instead of throwing when the parameter cannot be read, after printing the stack
     * trace. Callers must therefore treat null as "not configured".
     */
    private static String getExternalParameterValue(Configuration config, ConfigurationParameter parameter) {
        try {
            return config.getParameter(parameter);
        } catch (ConfigurationParameterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the application and local-database log levels from the external client configuration
     * and passes them to LoggingSettingsLoader. The database level is converted to
     * DatabaseLogTypeEnum only when present; otherwise null is passed. If the configuration itself
     * cannot be loaded, the stack trace is printed and no user log settings are applied.
     */
    public static void initLogProperties() {
        try {
            ExternalClientConfiguration config =
                    Configurator.getConfiguration(ExternalClientConfiguration.class);
            String sonoLogLevel = getExternalParameterValue(config, ExternalConfigurationParameter.APP_LOGGING_LEVEL);
            String hibernateLogType =
                    getExternalParameterValue(config, ExternalConfigurationParameter.LDB_LOGGING_LEVEL);

            DatabaseLogTypeEnum dbLogType =
                    hibernateLogType != null ? DatabaseLogTypeEnum.getByConfigName(hibernateLogType) : null;
            LoggingSettingsLoader.setUserLogSettings(sonoLogLevel, dbLogType, config);
        } catch (ConfigurationException ce) {
            ce.printStackTrace();
        }
    }

    static {
        // Runs once when the class is first initialized, before any constructor, so the user's log
        // levels are in force for everything the shell does afterward.
        initLogProperties();
    }

    /**
     * Creates the application frame and registers the default client listeners
     */
    public AbstractSonoClient() {

        // Records the newest instance, whose title() is what the static refreshLocale shows. A
        // second construction would replace the first as the source of the title.
        instance = this;

        applicationFrame = new JFrame();
        // The window close button does nothing by itself. Closing is left to the uiListener
        // attached in initGUI.
        applicationFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        // The listener is created here but attached to the frame only in initGUI. Only the default
        // event handlers are registered at construction time.
        uiListener = new CommonUIEventListener(applicationFrame);
        // Registers the server, SSL and certificate handlers on the shared ClientContext. They are
        // in place even before the GUI exists, which is why they look the frame up through
        // getApplicationFrame when an event arrives.
        addDefaultClientListener();
    }

    /**
     * Init GUI
     */
    protected void initGUI() {
        // Order matters. configureMainPane reads moduleMgr, which initModulesForClient must
        // already have set. refreshLocale uses the bars that configureMainPane creates. The
        // authenticate menu hook can be added only once the menu bar exists.
        configureApplication();
        configureMainPane();
        applicationFrame.addComponentListener(uiListener);
        applicationFrame.addWindowListener(uiListener);
        applicationFrame.addWindowStateListener(uiListener);
        refreshLocale();
        addAuthClientListener();
    }

    /**
     * configure frame
     */
    private void configureApplication() {
        // The startup size is the preferred size, and the frame cannot be shrunk below the minimum
        // size from GuiUtils.
        applicationFrame.setSize(GuiUtils.prefferedStartupScreenSize());
        applicationFrame.setMinimumSize(GuiUtils.minimumScreenSize());
        applicationFrame.setIconImage(ZSpecialFactory.icon("/logo_small.png").getImage());
    }

    /**
     * configure panel
     */
    private void configureMainPane() {
        // The module pane must be initialized before the outlook bar and the sectioned panel are
        // read from MainPanelFactory.
        MainPanelFactory.initModulePane();
        outlookBar = MainPanelFactory.getOutlook();
        // Adds one outlook tab for each module the manager mounts for registration, in the order
        // the manager returns them.
        for (ZModule module : moduleMgr.mountForRegistrationModules()) {
            outlookBar.addTab(module.outlookMenuTab());
        }
        ZwBorderedPanel contents = ContainerFactory.panelBordered();
        contents.addCenter(MainPanelFactory.sectionedPanel());
        statusBar = ShellStatusBar.getInstance();
        // Shows the local current date until a login replaces it with the server's trading day in
        // OnClose.
        statusBar.setDate(new Date());
        contents.addSouth(statusBar);
        menuBar = ShellMenuBar.getInstance();
        applicationFrame.setJMenuBar(menuBar.bar());
        applicationFrame.setContentPane(contents.getJComponent());
        // Installs clipboard actions on the new content pane. It must follow setContentPane, or
        // the actions would go on the frame's previous pane.
        GuiUtils.addClipboardActions(applicationFrame.getContentPane());
    }

    /**
     * Method who display authentification dialog
     */
    protected void autentification() {

        // authPage works as the "already built" flag. The dialog, page and size are set up only on
        // the first call, and later calls only recenter and reshow the same dialog.
        if (authPage == null) {
            auth = ComponentFactory.getContainerFactory().createBigJDialog(getApplicationFrame(), true);
            // The window button does not close the dialog. OnClose.windowClosed fires only when
            // the dialog is disposed by other code.
            auth.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            auth.setModal(true);
            auth.setTitle(GuiBundleHolder.getMessage(ShellKeyHolder.ABSTRACTSONOCLIENT_TITLE));
            auth.setResizable(false);
            auth.addWindowListener(new OnClose());
            authPage = new AuthenticationModulePage(auth);

            try {
                // A failure during page initialization is only printed. The panel is still added
                // and the dialog still shown.
                authPage.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            auth.add(authPage.getPanel().getJComponent());

            Dimension ps = authPage.getPanel().getJComponent().getPreferredSize();
            auth.setSize(ps.width - AUTH_CORRECTION, ps.height + AUTH_CORRECTION);
        }
        GuiUtils.centerAndShow(auth);
    }

    /**
     * Method who display vat notifications dialog
     */
    protected void vatNotification() {
        // Users without the VAT repayment control permission never see the notification dialog.
        if (!SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_CONTROL)) {
            return;
        }
        // Counts processing tax obligations only for the tax department of the current account.
        Long taxOrgId = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getId();
        Long count = new VatRepaymentDelegateImpl().getCountProcessingTaxObligations(taxOrgId);
        // Zero pending obligations means the dialog is not shown at all, not even a previously
        // built one.
        if (count == 0) {
            return;
        }

        // Built only on the first call that finds obligations. The page keeps the count from that
        // first call, and later calls reshow it without passing the new count.
        if (vatNotifPage == null) {
            vatNotif = ComponentFactory.getContainerFactory().createBigJDialog(getApplicationFrame(), true);
            // Unlike the login dialog, this one is disposed by the window button. Because the page
            // object is kept, the next call reshows the disposed dialog.
            vatNotif.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            vatNotif.setModal(true);
            vatNotif.setTitle(GuiBundleHolder.getMessage(CommonKeyHolder.MENU_ADVICES));
            vatNotif.setResizable(false);
            vatNotifPage = new VatNotificationModulePage(vatNotif, count);

            try {
                vatNotifPage.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
            vatNotif.add(vatNotifPage.getPanel().getJComponent());

            Dimension ps = vatNotifPage.getPanel().getJComponent().getPreferredSize();
            vatNotif.setSize(ps.width - AUTH_CORRECTION, ps.height + AUTH_CORRECTION);
        }

        GuiUtils.centerAndShow(vatNotif);
    }

    /**
     * Handle closing auth dialog
     */
    private class OnClose extends WindowAdapter {
        @Override
        public void windowClosed(WindowEvent we) {
            // Runs on every close, even when no one logged in, so modules and the menu bar always
            // match the current security context.
            refreshUser();
            AccountLite currentAccount =
                    SecurityContext.getInstance().getCurrentAccount();

            // When a build mismatch has set isAutoupdateDisable, the status bar is left as it is
            // and no server lookups are made.
            if (currentAccount != null && !isAutoupdateDisable) {
                // Loads all Post guide records and indexes them as id to shortName, so the user's
                // position can be shown by its short name.
                Map<Long, String> posts =
                        BeanUtils.getIndexedListByFieldsName(new GuidesDelegateImpl()
                                .getGuideRecords(Post.class), null, "id",
                                new String[]{"shortName"});
                // If the account's position id has no matching Post, post is null and the status
                // bar keeps its previous post text.
                String post = posts.get(currentAccount.getPositionId());
                String code = currentAccount.getTaxDepartment().getDepartmentCode();
                adminService = new AdministrationDelegateImpl();
                if (code != null) {
                    // The trading day is fetched only when the department has a code. Otherwise
                    // the date set at startup remains.
                    statusBar.setDate(adminService.findTradingDayByTaxOrgCode(code).getTradingDay());
                }
                statusBar.setFIO(currentAccount.getFullname());
                if (post != null) {
                    statusBar.setPost(post);
                }
                // Relocalizes after login, since the user's session may bring a different
                // language.
                refreshLocale();
            }
        }
    }

    public static JFrame getApplicationFrame() {
        return applicationFrame;
    }

    /**
     * Asks every module to refresh for a user change, then updates the menu bar. It requires
     * initGUI to have created the menu bar.
     */
    public static void refreshUser() {
        LOG.debug("Enter to refreshUser");
        ModuleManager.getInstance().refreshAll(ZModuleRefreshType.USER_CHANGE);
        menuBar.refreshUser();
        LOG.debug("Leave refreshUser");
    }

    /**
     * Relocalizes dialogs, the frame title, modules, the module area and the three bars in turn.
     * It dereferences instance, menuBar, statusBar and outlookBar, so it is safe to call only
     * after construction and initGUI.
     */
    public static void refreshLocale() {
        LOG.debug("Enter to refreshLocale");
        GuiUtils.localizeDialogs();
        applicationFrame.setTitle(instance.title());
        ModuleManager.getInstance().refreshLocale();
        ShellModuleArea.getInstance().refreshLocale();
        menuBar.refreshLocale();
        statusBar.refreshLocale();
        outlookBar.refreshLocale();
        LOG.debug("Leave refreshLocale");
    }

    /**
     * Shows the language-change notice in both Russian and Kazakh whatever the current locale. The
     * two texts are on separate lines in the body, and the title is joined with a slash.
     */
    public static void showChangeLanguageInfoMessage() {
        JOptionPane.showMessageDialog(
                getApplicationFrame(),
                getMessage(CommonKeyHolder.LANGUAGE_CHANGE, "\n"),
                getMessage(CommonKeyHolder.INTERFACE_LANGUAGE, " / "), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Concatenates the Russian and Kazakh texts of one key around the separator. For example, with
     * Russian text R and Kazakh text K, a " / " separator yields "R / K".
     */
    private static String getMessage(ResourceKeyHolder key, String separator) {
        return BundleHelper.getMessageExtended(GuiBundleHolder.class,
                key, LocaleUtil.RUS_LOCALE, false)
                + separator
                + BundleHelper.getMessageExtended(GuiBundleHolder.class,
                key, LocaleUtil.KAZ_LOCALE, false);
    }


    /**
     * Must run before initGUI. It sets the default font and the locale interceptor, stores the
     * manager that configureMainPane reads and mounts all modules.
     */
    public static void initModulesForClient(ModuleManager moduleManager) {
        GuiUtils.setDefaultFont();
        LocaleUtil.setDefaultLocaleInterceptor(new DefaultGuiLocaleInterceptor());
        moduleMgr = moduleManager;
        moduleMgr.mountModules();
    }

    /**
     * Cleanup runs on a new thread, so the caller returns at once. Unbound local databases are
     * removed first, then obsolete large data. The thread takes the daemon status of the thread
     * that starts it.
     */
    protected static void removeObsoleteDataFromLocalDB() {
        LOG.debug("Starting remove old large data from local DB Thread");
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                LocalDBHelper.removeUnboundLargeLocalDBs();
                LocalDBHelper.removeObsoleteLargeDataFromLocalDB();
            }
        };
        Thread removeThread = new Thread(remove);
        removeThread.start();
    }

    /**
     * Each handler listens for one ApplicationEventType on the shared ClientContext. Several of
     * them show a warning and then run the window-closing path of a new CommonUIEventListener with
     * no frame.
     */
    public static void addDefaultClientListener() {
        // After certificates are updated, the user is told a restart is needed, and the standard
        // closing path runs.
        ClientContext.getInstance().addListener(
                ApplicationEventType.CERTIFICATES_UPDATED,
                new EventListener() {
                    public void listen(Event event) {
                        JOptionPane.showMessageDialog(
                                AbstractSonoClient.getApplicationFrame(),
                                GuiBundleHolder
                                        .getMessage(ShellKeyHolder.HEALTH_UPDATE_CERTIFICATES), GuiBundleHolder
                                        .getMessage(ShellKeyHolder.HEALTH_RESTART), JOptionPane.WARNING_MESSAGE);
                        new CommonUIEventListener(null).windowClosing(null);
                    }
                });


        ClientContext.getInstance().addListener(
                ApplicationEventType.MISMATCH_SERVER_BUILD,
                new EventListener<BuildInformationDelegateImpl.MismatchServerBuildEvent>() {
                    @Override
                    public void listen(BuildInformationDelegateImpl.MismatchServerBuildEvent event) {
                        // Set first, so that a login dialog closing after this event no longer
                        // loads the trading day or the user details.
                        isAutoupdateDisable = true;
                        JFrame sonoFrame = getApplicationFrame();
                        InstallerMessageDialog dialog = new InstallerMessageDialog(
                                sonoFrame,
                                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.OK),
                                "", ClientContext.getInstance().isNI());
                        String fullVersionStr = event.getServerVersion();
                        // A version is shown only when it is non-null and has no "null" text in
                        // it. Otherwise the handler falls back to the cannot-connect dialog.
                        if (fullVersionStr != null && fullVersionStr.indexOf("null") == -1) {
                            int n = fullVersionStr.indexOf("_");
                            // Keeps only the part before the first underscore. For example,
                            // "2.5.1_104" is shown as "2.5.1", and a version without an underscore
                            // is shown whole.
                            String onlyVersionStr = n > -1 ? fullVersionStr.substring(0, n) : fullVersionStr;
                            dialog.setMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.SERVER_AND_CLIENT_BUILD_MISMATCH, onlyVersionStr),
                                    InstallerMessageTypeEnum.WARNING, false, null);
                            dialog.disableAddInfoBtn();
                        } else {
                            // Replaces the dialog built above with a new one, which shows the
                            // cannot-connect message and the extra server-info details.
                            dialog = new InstallerMessageDialog(sonoFrame, GuiBundleHolder.getMessage(AutoUpdateKeyHolder.OK), "", ClientContext.getInstance().isNI());
                            dialog.setMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.CANNOT_CONNECT_TO_SONO), InstallerMessageTypeEnum.WARNING, false, null);

                            dialog.setTitle(GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_SERVER_TITLE));
                            dialog.setInfo(new AutoupdateExceptionAddInfo(true, false, false, ClientContext.getInstance().isNI(), null, null, null));
                        }
                        dialog.disableCancel();
                        dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        dialog.pack();
                        dialog.setAlwaysOnTop(true);
                        dialog.setLocationRelativeTo(null);
                        dialog.setVisible(true);
                        // setExit is applied after the dialog has been shown, and only when
                        // ClientContext reports isNP as false.
                        if (!ClientContext.getInstance().isNP()) {
                            dialog.setExit();
                        }
                    }
                });


        // When the server requires SSL, a warning is shown and the standard closing path runs.
        ClientContext.getInstance().addListener(
                ApplicationEventType.NEED_ENABLE_SSL,
                new EventListener() {
                    public void listen(Event event) {
                        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_SSL), GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_WARNING),
                                JOptionPane.WARNING_MESSAGE);
                        new CommonUIEventListener(null).windowClosing(null);
                    }
                });

        ClientContext.getInstance().addListener(
                ApplicationEventType.SERVER_NOT_AVAILABLE,
                new EventListener<Event>() {
                    public void listen(Event event) {
                        boolean showAutoUpdateMessage = false;
                        String settingMessage;
                        // The message is chosen by priority. A failed last ping gives the generic
                        // server message and allows the installer dialog. An UnknownHostEvent
                        // names its host. Any other event gets the extended message.
                        if (!PingServer.isLastPollStatusOK()) {
                            settingMessage = GuiBundleHolder
                                    .getMessage(ShellKeyHolder.HEALTH_SERVER_MSG);
                            showAutoUpdateMessage = true;
                        } else if (event instanceof UnknownHostEvent) {
                            String hostName = ((UnknownHostEvent) event)
                                    .getHostName();
                            settingMessage = GuiBundleHolder
                                    .getMessage(ShellKeyHolder.HEALTH_SERVER_HOST_NAME_MSG,
                                            hostName);
                        } else {
                            settingMessage = GuiBundleHolder
                                    .getMessage(ShellKeyHolder.HEALTH_SERVER_EXTENDED_MSG);
                        }

                        // Outside online mode, the user is offered a reset of the connection
                        // settings. The default button is No.
                        if (!ClientContext.getInstance().isOnlineMode()) {
                            String yes = GuiBundleHolder
                                    .getMessage(CommonKeyHolder.YES_UC);
                            String no = GuiBundleHolder
                                    .getMessage(CommonKeyHolder.NO_UC);
                            String[] buttons = {yes, no};
                            int answer = JOptionPane
                                    .showOptionDialog(
                                            AbstractSonoClient.getApplicationFrame(),
                                            settingMessage
                                                    + ",\n"
                                                    + GuiBundleHolder
                                                    .getMessage(ShellKeyHolder.HEALTH_SERVER_RESTORE_SETTING_REQUEST),
                                            GuiBundleHolder
                                                    .getMessage(ShellKeyHolder.HEALTH_SERVER_TITLE),
                                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                                            UIManager
                                                    .getIcon("OptionPane.warningIcon"),
                                            buttons, no);
                            // Yes resets the connection tab of Settings to its defaults and saves
                            // it, then asks for a restart. Any failure is passed to
                            // SonoHealthManager and reported in an error dialog.
                            if (answer == JOptionPane.YES_OPTION) {
                                try {
                                    Settings settings = new Settings();
                                    (settings.getSettingsTabMap()
                                            .get(Settings.TabsEnum.CONNECTION_TAB))
                                            .resetToDefaultAndSave();
                                    JOptionPane
                                            .showMessageDialog(
                                                    AbstractSonoClient.getApplicationFrame(),
                                                    GuiBundleHolder
                                                            .getMessage(ShellKeyHolder.HEALTH_RESTART),
                                                    GuiBundleHolder
                                                            .getMessage(ShellKeyHolder.HEALTH_WARNING),
                                                    JOptionPane.WARNING_MESSAGE);
                                } catch (Exception e) {
                                    SonoHealthManager.getInstance().handleError(
                                            null, e, false);
                                    JOptionPane
                                            .showMessageDialog(
                                                    AbstractSonoClient.getApplicationFrame(),
                                                    GuiBundleHolder
                                                            .getMessage(ShellKeyHolder.HEALTH_SERVER_RESTORE_SETTING_ERROR),
                                                    GuiBundleHolder
                                                            .getMessage(ShellKeyHolder.HEALTH_SERVER_RESTORE_SETTING_ERROR_TITLE),
                                                    JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        } else if (showAutoUpdateMessage) {
                            JFrame sonoFrame = getApplicationFrame();
                            InstallerMessageDialog dialog = new InstallerMessageDialog(sonoFrame, GuiBundleHolder.getMessage(AutoUpdateKeyHolder.OK),
                                    "", ClientContext.getInstance().isNI());
                            dialog.setMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.CANNOT_CONNECT_TO_SONO), InstallerMessageTypeEnum.WARNING, false, null);

                            dialog.setTitle(GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_SERVER_TITLE));
                            dialog.disableCancel();
                            dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                            dialog.pack();
                            dialog.setAlwaysOnTop(true);
                            dialog.setLocationRelativeTo(null);
                            dialog.setInfo(new AutoupdateExceptionAddInfo(true, false, false, ClientContext.getInstance().isNI(), null, null, null));
                            dialog.setVisible(true);
                            if (!ClientContext.getInstance().isNP()) {
                                dialog.setExit();
                            }
                        } else {
                            // In online mode with a successful last ping, only a plain warning
                            // with the chosen message is shown.
                            JOptionPane.showMessageDialog(
                                    AbstractSonoClient.getApplicationFrame(),
                                    settingMessage,
                                    GuiBundleHolder
                                            .getMessage(ShellKeyHolder.HEALTH_SERVER_TITLE),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                    }
                });

        ClientContext.getInstance().addListener(
                ApplicationEventType.NON_SSL_CALL_INVOKED,
                new EventListener() {
                    public void listen(Event event) {
                        // Starts as true, so if the configuration cannot be read, the restart
                        // warning is still shown and the closing path still runs.
                        Boolean sslEnabled = true;
                        try {
                            // Boolean.valueOf(String) is true only for "true" in any letter case.
                            // A missing or other value makes the handler do nothing.
                            sslEnabled =
                                    Boolean.valueOf((Configurator
                                            .getConfiguration(ExternalClientConfiguration.class))
                                            .getParameter(ExternalConfigurationParameter.SSL_ENABLED));
                        } catch (ConfigurationException e) {
                            LOG.error("Failed to get client configuration",
                                    e);
                        } catch (ConfigurationParameterException e) {
                            LOG.error("Failed to get client configuration parameter",
                                    e);
                        }
                        if (sslEnabled) {
                            JOptionPane
                                    .showMessageDialog(
                                            getApplicationFrame(),
                                            GuiBundleHolder
                                                    .getMessage(ShellKeyHolder.HEALTH_RESTART_SSL),
                                            GuiBundleHolder
                                                    .getMessage(ShellKeyHolder.HEALTH_RESTART),
                                            JOptionPane.WARNING_MESSAGE);
                            new CommonUIEventListener(null).windowClosing(null);
                        }
                    }
                });

        // A missing RSA trust certificate only produces an error dialog. Unlike the SSL handlers,
        // it does not run the closing path.
        ClientContext.getInstance().addListener(
                ApplicationEventType.NO_RSA_TRUST_CERT,
                new EventListener() {
                    public void listen(Event event) {
                        JOptionPane.showMessageDialog(
                                getApplicationFrame(),
                                GuiBundleHolder
                                        .getMessage(ShellKeyHolder.HEALTH_SSL_TRUST_CERT_ABSENT),
                                GuiBundleHolder
                                        .getMessage(ShellKeyHolder.HEALTH_WARNING),
                                JOptionPane.ERROR_MESSAGE);
                    }
                });

        ClientContext.getInstance().addListener(ApplicationEventType.COULD_NOT_GET_CLIENT_IP,
                new EventListener<BuildInformationDelegateImpl.CouldNotGetClientIpEvent>() {
                    @Override
                    public void listen(BuildInformationDelegateImpl.CouldNotGetClientIpEvent event) {
                        ExternalClientConfiguration config = null;
                        // Starts as "false". If the configuration fails to load, or the parameter
                        // read returns null, the no-proxy message is shown.
                        String useProxy = "false";
                        try {
                            config = Configurator
                                    .getConfiguration(ExternalClientConfiguration.class);
                            useProxy = getExternalParameterValue(config, ExternalConfigurationParameter.WS_USE_PROXY);
                        } catch (ConfigurationException e) {
                            LOG.error("Failed to get client configuration", e);
                        }
                        // Only a value equal to "true" after trimming and ignoring case selects
                        // the proxy message. For example, " TRUE " does; "yes" does not.
                        if (useProxy == null || !useProxy.trim().equalsIgnoreCase("true")) {
                            JOptionPane.showMessageDialog(getApplicationFrame(), COULD_NOT_GET_CLIENT_IP_MESSAGE,
                                    GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_ERROR_TITLE),
                                    JOptionPane.WARNING_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(getApplicationFrame(), COULD_NOT_GET_CLIENT_IP_MESSAGE_PROXY,
                                    GuiBundleHolder.getMessage(ShellKeyHolder.HEALTH_ERROR_TITLE),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                    }
                });
    }

    /**
     * add auth dialog listener to authenticate item menu
     */
    private void addAuthClientListener() {
        // The menu's authenticate item reopens the same cached login dialog through
        // autentification.
        ShellMenuBar.getInstance().addAuthenticateListener(new ShellMenuBar.AuthEventListener() {
            @Override
            public void onAuthenticate() {
                autentification();
            }
        });
    }

    protected void checkServerVersionAndStatus() {
        // Delegates the version and connection check. Problems it finds are reported through the
        // handlers registered in addDefaultClientListener rather than returned here.
        buildInformationDelegateImpl.assertEqualVersionsAndConnected();
    }

    /**
     * Event carrying an UnknownHostException. The SERVER_NOT_AVAILABLE handler uses it to show the
     * host name when the last ping succeeded.
     */
    public static class UnknownHostEvent implements Event {
        private UnknownHostException uhe;

        public String getHostName() {
            // The host name is taken from the exception message, so it is whatever text the
            // UnknownHostException was created with.
            return uhe.getMessage();
        }

        public UnknownHostEvent(UnknownHostException uhe) {
            this.uhe = uhe;
        }
    }
}
