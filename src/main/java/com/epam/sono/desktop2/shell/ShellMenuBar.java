/*
 * Builds one shared Swing menu bar with the module menus on the left and a toolbar of icon buttons
 * on the right. The constructor sets global menu look-and-feel defaults, builds menus from the
 * modules ModuleManager reports, and wires each entry either to its module's page shower or to
 * module activation. The toolbar buttons show a help popup, notify registered authentication
 * listeners, or open a modal settings dialog, and ClientContext flags decide which buttons are
 * placed at all. The public refreshUser and refreshLocale methods later toggle button visibility,
 * rebuild the help popup and start a background codex update check.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.help.HelpMapKey;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZModule;
import com.epam.sono.desktop2.api.ZModuleMenu;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZModuleMenuType;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.container.ZwMenuBar;
import com.epam.sono.desktop2.controls.container.ZwPopupMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.help.CodexUtils;
import com.epam.sono.desktop2.core.help.HelpUtils;
import com.epam.sono.desktop2.modules.about.AboutPage;
import com.epam.sono.desktop2.modules.settings.SettingsNIModule;
import com.epam.sono.desktop2.modules.settings.main.SettingsPage;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EventListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;

/**
 * Creates menubar.
 * 
 */
public final class ShellMenuBar {
    /**
     * Created lazily by the first getInstance call and then reused for every later call.
     */
    private static ShellMenuBar instance;

    /**
     * The Swing bar returned by bar(). It holds, in order, the module menus, a glue and the
     * toolbar.
     */
    private JMenuBar bar;

    /**
     * Filled once in createModuleMenus, so it lists only modules available when the singleton was
     * built.
     */
    private ZwMenuBar modulesMenuBar;

    private ZwButton helpButton;
    private ZwButton authButton;
    private ZwButton settingsButton;
    private ZwButton newWindowButton;

    /**
     * Replaced by a new popup on every createHelpPopup call. HelpListener always shows the current
     * one below the help button.
     */
    private ZwPopupMenu helpPopupMenu;
    private ZwMenuItem helpUserGuideItem;
    private ZwMenuItem helpAboutItem;
    /**
     * A new instance is made on each createHelpPopup call. refreshLocale tests it for null before
     * starting an update check.
     */
    private CodexUtils codex;
    /**
     * Lawbook submenu. It is set only when codex index files exist, and it survives later rebuilds
     * of the popup.
     */
    private ZwMenu taxLawbook;

    /**
     * Shared 5-pixel empty border, used both for the sizing button and for the real toolbar
     * buttons so that their sizes match.
     */
    private static final Border BUTTON_BORDER = BorderFactory.createEmptyBorder(5, 5, 5, 5);

    /**
     * Registry of AuthEventListener instances, read by fireAuthenticate.
     */
    private EventListenerList eventList = new EventListenerList();

    private ShellMenuBar() {

        // Defaults must be in UIManager before any menu is created, because Swing components read
        // them when their UI delegate is installed.
        configureMenuUI();

        bar = new JMenuBar();
        bar.add(createModuleMenus().getJComponent());
        decorateMenu();
        // The glue takes up the spare width, which pushes the toolbar to the right edge of the
        // bar.
        bar.add(Box.createGlue());
        // Must run before createToolbar, which adds these buttons' components. It also builds the
        // help popup the help button needs.
        createToolbarButtons();
        bar.add(createToolbar());
    }

    /**
     * Singleton access method.
     * 
     * 
     * @return
     */
    public static ShellMenuBar getInstance() {
        if (instance == null) {
            instance = new ShellMenuBar();
        }
        return instance;
    }

    /**
     * The bar is returned.
     * 
     * 
     * @return
     */
    public JMenuBar bar() {
        return bar;
    }

    /**
     * The menubar of modules is returned.
     * 
     * @return modulesMenuBar
     */
    public ZwMenuBar getModulesMenuBar() {
        return modulesMenuBar;
    }

    private void configureMenuUI() {
        // UIManager defaults are global, so these values apply to every menu and menu item the
        // application creates afterwards, not only to this bar.
        UIManager.put("Menu.border", GuiDecoration.BORDER_SHELL_MENU);
        UIManager.put("MenuItem.border", GuiDecoration.BORDER_MENU_ITEM);

        UIManager.put("Menu.background", GuiDecoration.COLOR_MENU_BGD);
        UIManager.put("Menu.selectionBackground", GuiDecoration.COLOR_COMPONENT_BGD);
        UIManager.put("PopupMenu.background", GuiDecoration.COLOR_COMPONENT_BGD);
        UIManager.put("MenuItem.background", GuiDecoration.COLOR_COMPONENT_BGD);
        UIManager.put("MenuItem.selectionBackground", GuiDecoration.COLOR_MENU_SELECTION_BGD);

        UIManager.put("Menu.foreground", GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        UIManager.put("Menu.selectionForeground", GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        UIManager.put("MenuItem.foreground", GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        UIManager.put("MenuItem.selectionForeground", GuiDecoration.COLOR_DEFAULT_FOREGROUND);

        UIManager.put("Menu.font", GuiDecoration.FONT_MENU_ITEM);
        UIManager.put("MenuItem.font", GuiDecoration.FONT_MENU_ITEM);

        UIManager.put("CheckBoxMenuItem.background", GuiDecoration.COLOR_COMPONENT_BGD);
        UIManager.put("CheckBoxMenuItem.selectionBackground", GuiDecoration.COLOR_MENU_SELECTION_BGD);
        UIManager.put("RadioButtonMenuItem.background", GuiDecoration.COLOR_COMPONENT_BGD);
        UIManager.put("RadioButtonMenuItem.selectionBackground", GuiDecoration.COLOR_MENU_SELECTION_BGD);

        UIManager.put("CheckBoxMenuItem.foreground", GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        UIManager.put("CheckBoxMenuItem.selectionForeground", GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        UIManager.put("RadioButtonMenuItem.foreground", GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        UIManager.put("RadioButtonMenuItem.selectionForeground", GuiDecoration.COLOR_DEFAULT_FOREGROUND);
    }

    private void decorateMenu() {
        bar.setBackground(GuiDecoration.COLOR_MENU_BGD);
        // Zero margin and no border let the bar's height come from its contents alone.
        bar.setMargin(new Insets(0, 0, 0, 0));
        bar.setBorder(null);
        bar.setAlignmentY(0.5f);
    }

    // ===================================
    // Toolbar
    // ===================================

    private void createToolbarButtons() {
        // The icon paths are used twice: once for the sizing button and once for the factory
        // button.
        helpButton = makeToolbarButton("/menu_help.png");
        authButton = makeToolbarButton("/menu_admin.png");
        settingsButton = makeToolbarButton("/menu_tools.png");
        newWindowButton = makeToolbarButton("/menu_window.png");

        helpButton.addActionListener(new HelpListener());
        authButton.addActionListener(new AuthListener());
        settingsButton.addActionListener(new SettingsListener());
        newWindowButton.addActionListener(new NewWindowListener());

        // Tooltips are stored as resource keys rather than text, so refreshLocale can resolve them
        // again for a new language.
        helpButton.setTooltipResKey(ShellKeyHolder.MENUBAR_HELP);
        authButton.setTooltipResKey(ShellKeyHolder.MENUBAR_AUTHORIZATION);
        settingsButton.setTooltipResKey(ShellKeyHolder.MENUBAR_SETTINGS);
        newWindowButton.setTooltipResKey(ShellKeyHolder.MENUBAR_OPEN);

        // The popup is built here, so it already exists before HelpListener can first show it.
        createHelpPopup();
    }

    private ZwMenuBar createModuleMenus() {
        modulesMenuBar = ContainerFactory.menuBar();

        for (ZModule zModule : ModuleManager.getInstance().availableModules()) {

            // There are two wiring modes. In ACTION_MENU modules, every action is linked to the
            // module's page shower, so choosing it shows a page. In other modules, every item is
            // tagged with the module name and reports activation to ModuleManager.
            if (zModule.getModuleMenuType() == ZModuleMenuType.ACTION_MENU) {
                ZModuleMenu moduleMenu = zModule.moduleMenu();
                if (moduleMenu != null) {
                    for (ZModuleMenuAction action : moduleMenu.allActions()) {
                        ZShowPageEventListener shower = zModule.pageShower();
                        action.addShowPageListener(shower);
                    }
                }

                modulesMenuBar.add(moduleMenu);
            }

            else {
                ZwMenu menu = zModule.menu();
                if (menu != null) {
                    // A simple menu is cast to ZwMenuItem and treated as a one-item list. A
                    // complex menu with three items gets all three tagged.
                    List<ZwMenuItem> menuItems = menu.isComplex() ? menu.getMenuItems() : Arrays
                            .asList((ZwMenuItem) menu);
                    for (ZwMenuItem item : menuItems) {

                        item.setActivateModuleName(zModule.name());
                        item.addZActivateModuleListener(ModuleManager.getInstance());
                    }
                    modulesMenuBar.add(menu);
                }
            }

        }

        return modulesMenuBar;
    }

    private JToolBar createToolbar() {
        JToolBar toolbar = new JToolBar();

        // The flags decide which buttons are placed. NP hides help. Settings and authorization
        // need neither NP nor UO. UO hides the new-window button. For example, a UO client gets
        // only the help button.
        if (!ClientContext.getInstance().isNP()) {
            toolbar.add(helpButton.getJComponent());
        }

        if (!ClientContext.getInstance().isNP() && !ClientContext.getInstance().isUO()) {
            toolbar.add(settingsButton.getJComponent());
            toolbar.add(authButton.getJComponent());
        }

        if (!ClientContext.getInstance().isUO()) {
            toolbar.add(newWindowButton.getJComponent());
        }

        toolbar.setBorder(null);
        toolbar.setBackground(GuiDecoration.COLOR_MENU_BGD);
        return toolbar;
    }

    @SuppressWarnings("serial")
    private void createHelpPopup() {

        helpPopupMenu = new ZwPopupMenu(false);
        helpUserGuideItem = makePopupItem(helpPopupMenu, CommonKeyHolder.MENU_HELP);
        // The user guide entry gets a help topic only for NI, NR or UO clients. For any other
        // client the item has no listener.
        if (ClientContext.getInstance().isNI() || ClientContext.getInstance().isNR()) {
            HelpUtils.getInstance().addDisplayHelpListener(helpUserGuideItem, HelpMapKey.NI_USER_MANUAL_MAIN);
        } else if (ClientContext.getInstance().isUO()) {
            HelpUtils.getInstance().addDisplayHelpListener(helpUserGuideItem, HelpMapKey.UO_USER_MANUAL_MAIN);
        }
        codex = new CodexUtils();
        // If local index files are found, a submenu of lawbook entries is built. Otherwise a
        // single item is shown that downloads the codex when clicked.
        ArrayList<String> files = codex.getCodexIndexFiles();
        if (files.size() != 0) {
            // The field keeps its submenu from an earlier call, so old entries are cleared and the
            // submenu is reused. A new one is created only the first time.
            if (taxLawbook != null) {
                taxLawbook.clear();
            } else {
                taxLawbook = ContainerFactory.menu(CommonKeyHolder.MENU_TAX_LAWBOOK);
                helpPopupMenu.add(taxLawbook);
            }
            for (String name : files) {
                ZwMenuItem taxLawbookItem = ComponentFactory.menuItem(GuiBundleHolder
                        .getMessage(CommonKeyHolder.MENU_TAX_LAWBOOK)
                        + " " + name.replaceAll(".+(\\d{4}).+", "$1"));
                taxLawbookItem.setActivateModuleFlag(false);
                // Drops a leading "file:/", so "file:/codex/index_2019.html" becomes
                // "codex/index_2019.html" as the help target.
                HelpUtils.getInstance().addDisplayHelpListener(taxLawbookItem, name.replaceAll("file:/(.+)", "$1"));

                taxLawbook.add(taxLawbookItem);
                helpPopupMenu.add(taxLawbook);
            }
        } else {
            // This local shadows the taxLawbook field, which stays null in this branch.
            final ZwMenuItem taxLawbook = ComponentFactory.menuItem(CommonKeyHolder.MENU_TAX_LAWBOOK);
            taxLawbook.setActivateModuleFlag(false);
            HelpUtils.getInstance().addDisplayHelpListener(taxLawbook, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The download is requested for the current calendar year at the moment of the
                    // click, not the year when the popup was built.
                    codex.downloadAndUnZip(false, Calendar.getInstance().get(Calendar.YEAR));
                }
            });
            // Hides the status bar's codex update control while no codex index files exist
            // locally.
            ShellStatusBar.getInstance().getUpdateCodex().setVisible(false);

            helpPopupMenu.add(taxLawbook);
        }
        // Added last, so About sits below the user guide and lawbook entries.
        helpAboutItem = makePopupItem(helpPopupMenu, CommonKeyHolder.MENU_ABOUT);

        helpAboutItem.addActionListener(new AboutListener());
    }

    private int calculatePopupX(JButton button, JPopupMenu popup) {
        // Aligns the popup's right edge with the button's right edge. For a 30-pixel button and a
        // 120-pixel popup, x is -90, so the popup extends to the left.
        return button.getWidth() - popup.getPreferredSize().width;
    }

    private ZwButton makeToolbarButton(String iconName) {
        // this method prepares a button, the button is used for calculating
        // a size of buttons in toolbar
        JButton sizeButton = new JButton(ZSpecialFactory.icon(iconName));
        sizeButton.setBorder(BUTTON_BORDER);
        sizeButton.setIconTextGap(0);

        // A null resource key gives an icon-only button with no label text.
        ZwButton button = ComponentFactory.button((ResourceKeyHolder) null, iconName);
        JButton jButton = (JButton) button.getJComponent();
        // The factory button copies the measured size so every toolbar button matches its
        // icon-plus-border size.
        jButton.setPreferredSize(sizeButton.getPreferredSize());
        // Non-focusable, so clicking a toolbar button leaves keyboard focus where it was.
        jButton.setFocusable(false);
        jButton.setBorder(BUTTON_BORDER);
        jButton.setIconTextGap(0);
        jButton.setBackground(GuiDecoration.COLOR_MENU_BGD);

        return button;
    }

    private ZwMenuItem makePopupItem(ZwPopupMenu popup, ResourceKeyHolder resourceKey) {
        // Items are appended to the popup in call order, which fixes their order on screen.
        ZwMenuItem menuItem = ComponentFactory.menuItem(resourceKey);
        popup.add(menuItem);
        return menuItem;
    }

    // ===================================
    // LISTENERS
    // ===================================

    private class HelpListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            JButton jButton = (JButton) helpButton.getJComponent();
            // The y position equals the button height, so the popup opens directly under the
            // button.
            helpPopupMenu.getPopupMenu().show(jButton, calculatePopupX(jButton, helpPopupMenu.getPopupMenu()),
                    jButton.getHeight());
        }
    }

    private class AuthListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Only an NI client that is not logged in notifies listeners. In every other case the
            // click does nothing.
            if (ClientContext.getInstance().isNI() && !SecurityContext.getInstance().isLoggedIn()) {
                fireAuthenticate();
            }
        }
    }

    private class SettingsListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // The dialog title comes from the settings module's startup info, so ModuleManager
            // must have that module registered. The final true makes the dialog modal.
            String moduleName = SettingsNIModule.staticName();

            ZwDialog dlg = new ZwDialog(new SettingsPage(), AbstractSonoClient.getApplicationFrame(), ModuleManager
                    .getInstance().getModule(moduleName).startupInfo().toString(), true);
            dlg.setVisible(true);
        }
    }

    private class NewWindowListener implements ActionListener {
        /**
         * The body is empty, so this button currently has no effect when clicked.
         */
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class AboutListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // The page receives true when the client is not in online mode.
            AboutPage dialogPage = new AboutPage(!ClientContext.getInstance().isOnlineMode());
            ZwDialog dlg = new ZwDialog(dialogPage, AbstractSonoClient.getApplicationFrame(), GuiBundleHolder
                    .getMessage(CommonKeyHolder.MENU_ABOUT), true);
            dlg.setVisible(true);
        }
    }

    /**
     * Makes buttons visible and invisible corresponding to current User rights.
     */
    public void refreshUser() {
        // Settings is visible only when logged in, and authorization only when logged out. This
        // changes visibility only, so a button that createToolbar never placed stays absent.
        boolean isLoggedIn = SecurityContext.getInstance().isLoggedIn();
        settingsButton.setVisible(isLoggedIn);
        authButton.setVisible(!isLoggedIn);
    }

    /**
     * Refreshes text in the tips of the buttons and of popup item.
     */
    public void refreshLocale() {
        // These calls refresh the old popup before it is replaced. The rebuild below is what
        // re-resolves the lawbook labels, which were fetched as plain text when they were built.
        helpPopupMenu.refreshLocale();
        helpButton.refreshLocale();
        authButton.refreshLocale();
        settingsButton.refreshLocale();
        newWindowButton.refreshLocale();
        // Replaces the popup and the codex instance. This also runs the lawbook branch again,
        // which may reuse and clear the existing submenu.
        createHelpPopup();
        if (codex != null) {
            // The update check runs on a daemon thread, so it does not block the caller and does
            // not keep the JVM alive at exit.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    codex.checkUpdate();
                }
            };
            Thread t = new Thread(runnable);
            t.setDaemon(true);
            t.start();
        }

    }

    // ===================================
    // LISTENERS
    // ===================================

    /**
     * Registers authentication listener.
     * 
     * @param listener
     */
    public void addAuthenticateListener(AuthEventListener listener) {
        // EventListenerList does not reject duplicates, so a listener added twice is notified
        // twice.
        eventList.add(AuthEventListener.class, listener);
    }

    /**
     * Removes authentication listener.
     * 
     * @param listener
     */
    public void removeAuthenticateListener(AuthEventListener listener) {
        eventList.remove(AuthEventListener.class, listener);
    }

    private void fireAuthenticate() {
        // getListeners returns a new array, so a listener that unregisters during onAuthenticate
        // does not disturb this loop.
        AuthEventListener[] listeners = eventList.getListeners(AuthEventListener.class);
        if (listeners != null) {
            for (AuthEventListener listener : listeners) {
                listener.onAuthenticate();
            }
        }
    }

    // ===================================
    // INNERS
    // ===================================

    /**
     * Interface of authentication event handling.
     *
     *
     */
    public interface AuthEventListener extends EventListener {
        /**
         * Authenticate.
         */
        public void onAuthenticate();
    }

}
