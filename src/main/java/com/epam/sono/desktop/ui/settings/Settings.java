/*
 * Builds and shows a Swing window for editing the external client configuration, grouped into
 * tabs. The constructor loads the configuration and creates every tab and setting up front. Each
 * SettingTab registers itself in settingTabMap when it is created, and that map's insertion order
 * becomes the tab order. showSettings renders each tab's settings into a JTabbedPane and adds OK,
 * Cancel and reset-to-default buttons. Edits stay in the Swing fields until OK calls save, which
 * writes each setting into the shared configuration object and then persists it once. The reset
 * button only refills the fields with their defaults.
 */
package com.epam.sono.desktop.ui.settings;

import com.epam.sono.app.util.configuration.ConfigurationUpdateRequiredChecker;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.sync.SyncManager;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.desktop.installer.autoupdate.AutoUpdateModeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.localization.DefaultGuiLocaleInterceptor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

/**
 * Настроечная форма. Представляет из себя набор закладок
 */
public class Settings {

    //Logger instance
    private static final Logger LOGGER = Logger.getLogger(Settings.class);

    /**
     * Ключ клиентского свойства панели закладки, хранящего идентификатор закладки (TabsEnum)
     */
    private static final String CURRENT_SETTING_PROPERTY = "currentSettingObject";

    /**
     * Конфигурация
     */
    private ExternalClientConfiguration config;

    /**
     * Map of all setting tabs
     */
    private Map<TabsEnum, SettingTab> settingTabMap;

    //Enum for identifying setting tab
    public enum TabsEnum {
        /**
         * Each constant is used exactly once below as a tab id and as its key in settingTabMap; a
         * second tab built with the same id would replace the first in the map.
         */
        CONNECTION_TAB, SECURITY_TAB, PROXY_TAB, BIG_FORMS_TABS, AUTO_UPDATE_TAB, LOGGING_TABS, DEFAULT_LOCALE_TAB
    }

    /**
     * Throws ConfigurationException when the configuration cannot be obtained, and in that case no
     * tabs are built.
     */
    public Settings() throws ConfigurationException {

        // Installed before initializeSettings runs, so it is in place before any localized label
        // is fetched from GuiBundleHolder.
        LocaleUtil.setDefaultLocaleInterceptor(new DefaultGuiLocaleInterceptor());

        // This one configuration object is passed to every setting and later to save, so all reads
        // and writes go through the same instance.
        config = Configurator.getConfiguration(ExternalClientConfiguration.class);

        initializeSettings();
    }

    /**
     * Standalone entry point that builds the settings and opens the window; a configuration
     * failure escapes main as an exception.
     */
    public static void main(String[] args) throws ConfigurationException {
        Settings s = new Settings();
        s.showSettings();
    }

    /**
     * Creates all setting tabs and their settings
     */
    private void initializeSettings() {

        // Must exist before the first SettingTab is constructed, because each tab's constructor
        // puts itself into this map. LinkedHashMap keeps creation order, which becomes both the
        // tab order in the window and the save order.
        settingTabMap = new LinkedHashMap<>();

        final SettingTab connectionTypeTab = new SettingTab(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_CONNECTIONTYPE), TabsEnum.CONNECTION_TAB);
        RadioButtonSetting radioButtonSetting = new RadioButtonSetting(ExternalConfigurationParameter.TRANSPORT_TYPE, config);

        // SSL setting is created later on the security tab; SOAP selection forces it on
        final BooleanSetting[] sslEnableSetting = new BooleanSetting[1];

        // Both string arguments are the same literal here, unlike the auto-update items below,
        // which pass a localized label and an enum name. The URL field and the listener are passed
        // with this item.
        radioButtonSetting.appendItem("SOAP", "SOAP",
                new AbstractGuiSetting[]{new SimpleSetting(
                        GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_URL),
                        ExternalConfigurationParameter.WS_URL,
                        config)}, new EnableListener() {
                    @Override
                    public void setEnabled(boolean enabled) {
                        // With true, the SSL box is ticked and then disabled, so it cannot be
                        // cleared. With false, the box keeps its current state and becomes
                        // editable again. The slot is read here, so the listener must not run
                        // before the security tab fills it below.
                        if (enabled) {
                            sslEnableSetting[0].setSelected(enabled);
                        }
                        sslEnableSetting[0].setEnabled(!enabled);
                    }
                });

        // No listener is passed for RMI; its three fields hold the address, port and JNDI root
        // parameters.
        radioButtonSetting.appendItem("RMI", "RMI",
                new AbstractGuiSetting[]{new SimpleSetting(
                        GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_ADDRESS),
                        ExternalConfigurationParameter.RMI_URL,
                        config),
                        new SimpleSetting(
                                GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_PORT),
                                ExternalConfigurationParameter.RMI_PORT,
                                config),
                        new SimpleSetting(
                                GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_NAME),
                                ExternalConfigurationParameter.GLOBAL_JNDI_ROOT,
                                config)});
        connectionTypeTab.addSetting(radioButtonSetting);

        final SettingTab securityTab = new SettingTab(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_SECURITY_TAB), TabsEnum.SECURITY_TAB);
        // Fills the slot captured by the SOAP listener; from this point the listener can reach the
        // checkbox.
        sslEnableSetting[0] = new BooleanSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_USINGSSL), ExternalConfigurationParameter.SSL_ENABLED, config);
        securityTab.addSetting(sslEnableSetting[0]);
        securityTab.addSetting(new SimpleSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_SECURITY_IP_URL), ExternalConfigurationParameter.SECURITY_IP_URL, config));

        //------------------------------------PROXY----------------------------------

        final SettingTab proxyTab = new SettingTab(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_PROXY), TabsEnum.PROXY_TAB);
        // The two proxy fields are passed to the BooleanSetting itself rather than added to the
        // tab, so the tab's settingList holds only useProxy.
        BooleanSetting useProxy = new BooleanSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_USINGPROXY), ExternalConfigurationParameter.WS_USE_PROXY, config,
                new SimpleSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_ADDRESS_PROXY), ExternalConfigurationParameter.WS_PROXY_URL, config),
                new SimpleSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_PORT), ExternalConfigurationParameter.WS_PROXY_PORT, config));

        proxyTab.addSetting(useProxy);

        //------------------------------------BIGFORMS-------------------------------

        final SettingTab bigFormsTab = new SettingTab(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_BIGFORMS), TabsEnum.BIG_FORMS_TABS);
        bigFormsTab.addSetting(new SimpleSetting(
                        GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_BIGFORMSURL),
                        ExternalConfigurationParameter.UPLOAD_LARGE_FORMS_URL,
                        config));

        //------------------------------------AutoUpdate------------------------------
        final SettingTab autoUpdateTab = new SettingTab(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_AUTOUPDATE), TabsEnum.AUTO_UPDATE_TAB);

        AbstractGuiSetting autoupdateServerUrl = new SimpleSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_ADDRESS_SERVER), ExternalConfigurationParameter.AUTO_UPDATE_URL, config);
        // The label is the localized auto-update title, which is also the tab title, with a
        // trailing colon appended.
        RadioButtonLightSetting autoupdateStart = new RadioButtonLightSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_AUTOUPDATE) + ":",
                ExternalConfigurationParameter.AUTO_UPDATE_SCHEDULE, config);

        // The second argument is the enum constant's name(), for example DISABLED, so the value
        // matches the constant's spelling; an empty array is passed as the sub-settings.
        autoupdateStart.appendItem(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_AUTOUPDATE_SHEDULE_DISABLED), AutoUpdateModeEnum.DISABLED.name(), new AbstractGuiSetting[]{});
        autoupdateStart.appendItem(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_AUTOUPDATE_SHEDULE_ON_START), AutoUpdateModeEnum.ON_START.name(), new AbstractGuiSetting[]{});

        autoUpdateTab.addSetting(autoupdateServerUrl);
        autoUpdateTab.addSetting(autoupdateStart);

        EnumLocalizedSetting autoUpdateDownloadType = new EnumLocalizedSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_AUTOUPDATE_DOWNLOAD_TYPE), ExternalConfigurationParameter.AUTO_UPDATE_DOWNLOAD_TYPE, config);
        autoUpdateTab.addSetting(autoUpdateDownloadType);

        //------------------------------------Troubleshooting-------------------------

        final SettingTab loggingTab = new SettingTab(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_TROUBLESHOOTING), TabsEnum.LOGGING_TABS);

        EnumSetting appLogging = new EnumSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_APP_JOURNALING), ExternalConfigurationParameter.APP_LOGGING_LEVEL, config);

        EnumSetting ldbLogging = new EnumSetting(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_DB_JOURNALING), ExternalConfigurationParameter.LDB_LOGGING_LEVEL, config);

        loggingTab.addSetting(appLogging);
        loggingTab.addSetting(ldbLogging);

        //------------------------------------DefaultLocale---------------------------
        final SettingTab localeTab = new SettingTab(GuiBundleHolder.getMessage(CommonKeyHolder.MENU_LANGUAGE), TabsEnum.DEFAULT_LOCALE_TAB);
        // The same localized menu-language text serves as both the tab title and the setting
        // label.
        EnumSetting defaultLocale = new EnumSetting(GuiBundleHolder.getMessage(CommonKeyHolder.MENU_LANGUAGE), ExternalConfigurationParameter.DEFAULT_LOCALE, config);
        localeTab.addSetting(defaultLocale);

    }

    /**
     * Отображение формы
     */
    public void showSettings() {
        // The content is set first, then a fixed 620 by 400 size; passing null to
        // setLocationRelativeTo centers the window on the screen.
        final JFrame frame = new JFrame(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_TITLE));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        final JComponent component = createSettingsPanel(frame);
        frame.setContentPane(component);
        frame.setSize(620, 400);
        frame.setResizable(false);
        // Center frame
        frame.setLocationRelativeTo(null);
        // Replaces the DISPOSE_ON_CLOSE set above, so closing the window from its title bar ends
        // the application, whereas OK and Cancel only dispose the frame.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    /**
     * Creates panel with all settings controls
     */
    private JPanel createSettingsPanel(final JFrame frame) {
        //Создаем панель
        JPanel panel = new JPanel();
        // PAGE_AXIS stacks the tab pane above the button row.
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

        final JTabbedPane tabPane = new JTabbedPane();
        for (final SettingTab tab : settingTabMap.values()) {
            // The outer class reads the tab's private name directly, which Java allows for inner
            // classes; tabs are added in settingTabMap order.
            tabPane.add(tab.name, tab.createSettingTab());
        }
        panel.add(tabPane);

        JPanel buttonPanel = new JPanel();

        //При нажатии сохраним все изменения
        JButton okButton = new JButton(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_OKBUTTON));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // stopSync and dispose run only after save returns, so a failed save leaves
                    // the window open and the sync timer untouched. Any exception, not only
                    // ConfigurationException, is caught and shown with its toString appended to
                    // the error text.
                    save();

                    JOptionPane.showMessageDialog(
                            frame,
                            GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_SAVED),
                            GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_SAVETITLE),
                            JOptionPane.INFORMATION_MESSAGE);
                    //stop sync timer if running
                    SyncManager.getInstance().stopSync();

                    frame.dispose();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(
                            frame,
                            GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_SAVEERROR) + ex,
                            GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_SAVETITLE),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        //Если отмена то выходим
        JButton cancelButton = new JButton(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_CANCELBUTTON));
        // Closes without calling save, so this handler writes nothing typed in the fields to the
        // configuration.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                //stop sync timer if running
                SyncManager.getInstance().stopSync();

                frame.dispose();
            }
        });

        final JButton defaultButton = new JButton(GuiBundleHolder.getMessage(SettingsKeyHolder.BYDEFAULT));
        defaultButton.setToolTipText(GuiBundleHolder.getMessage(SettingsKeyHolder.TOOLTIP));
        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Only refills the fields through resetToDefault, and nothing is persisted until
                // OK. The message receives both button names as arguments, so its text can refer
                // to the OK and Cancel buttons.
                for (final SettingTab tab : settingTabMap.values()) {
                    tab.resetToDefault();
                }
                JOptionPane.showMessageDialog(frame,
                        GuiBundleHolder.getMessage(SettingsKeyHolder.RESETTODEFAULT,
                                GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_OKBUTTON),
                                GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_CANCELBUTTON)),
                        GuiBundleHolder.getMessage(SettingsKeyHolder.RESETSETTINGS),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        });

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(defaultButton);
        panel.add(buttonPanel);

        return panel;
    }

    /**
     * store gui components values to configuration
     *
     * @throws ConfigurationException throws if error while storing to persistence storage occurs
     */
    private void save() throws ConfigurationException {
        try {
            // Every setting of every tab is written into the shared config first, in tab order,
            // and null entries in a tab's list are skipped.
            for (SettingTab settingTab : settingTabMap.values()) {
                for (AbstractGuiSetting setting : settingTab.settingList) {
                    if (setting != null) {
                        setting.save(config);
                    }
                }
            }

            // Persisted once, after all settings are applied. markUpdatePassed runs only if this
            // call returns, because an exception jumps straight to the catch.
            config.saveConfiguration();
            new ConfigurationUpdateRequiredChecker().markUpdatePassed();
        } catch (ConfigurationException e) {
            // Logged here and then rethrown, so the OK handler can still show the error.
            LOGGER.error("Unable to save configuration with new parameters", e);
            throw e;
        }
    }

    /**
     * Setting tab class. Represents one page (tab) with one category of settings
     */
    public final class SettingTab {

        /**
         * Имя закладки
         */
        private String name;

        /**
         * Stored on the rendered panel as a client property, so the panel can be traced back to
         * its tab.
         */
        private TabsEnum id;

        /**
         * Настройки, отображаемые на закладке
         */
        private List<AbstractGuiSetting> settingList = new ArrayList<>();


        /**
         * Registers itself under id in the outer map as a side effect, so the map must already
         * exist. A repeated id would replace the earlier tab but keep that tab's position in the
         * order.
         */
        private SettingTab(String newName, TabsEnum id) {
            name = newName;
            this.id = id;
            settingTabMap.put(id, this);
        }

        /**
         * Добавить настройку в закладку
         *
         * @param s настройка
         */
        private void addSetting(AbstractGuiSetting s) {
            // The order of adds is the order of rendering, saving and resetting; duplicates and
            // nulls are not rejected here.
            settingList.add(s);
        }

        /**
         * @return True if all settings on tab' values are default
         */
        public boolean isInDefaultState() {
            // Returns false at the first setting not at its default, so an empty tab counts as
            // being in its default state.
            for (AbstractGuiSetting setting : settingList) {
                if (!setting.isInDefaultState()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Reset all settings on tab to default and saves in configuration
         *
         * @throws ConfigurationException throws if error while storing to persistence storage occurs
         */
        public void resetToDefaultAndSave() throws ConfigurationException {
            // Each setting writes its default into config, and then the whole configuration is
            // persisted once. If any step throws, markUpdatePassed is skipped and the exception is
            // logged and rethrown.
            try {
                for (AbstractGuiSetting setting : settingList) {
                    setting.resetToDefaultAndSave(config);
                }
                config.saveConfiguration();
                new ConfigurationUpdateRequiredChecker().markUpdatePassed();
            } catch (ConfigurationException e) {
                LOGGER.error("Unable reset to default and save configuration", e);
                throw e;
            }
        }

        /**
         * Reset tab' forms to hold default value. Unlike {@link Settings.SettingTab#resetToDefaultAndSave() resetToDefaultAndSave} method,
         * this <b>does not</b> persist resetting to config
         */
        public void resetToDefault() {
            // config is passed in, but unlike resetToDefaultAndSave this method never calls
            // saveConfiguration.
            for (AbstractGuiSetting setting : settingList) {
                setting.resetToDefault(config);
            }
        }

        /**
         * Create panel for setting tab (including radio buttons and other inner controls)
         */
        private JPanel createSettingTab() {
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

            for (AbstractGuiSetting setting : settingList) {
                // Settings are rendered top to bottom in list order inside the PAGE_AXIS panel.
                setting.checkedRender(panel);
            }
            //помечаем панель идентификатором закладки

            panel.putClientProperty(CURRENT_SETTING_PROPERTY, id);
            return panel;
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see, and can change, the same tabs that
     * rendering and save use.
     */
    public Map<TabsEnum, SettingTab> getSettingsTabMap() {
        return settingTabMap;
    }
}
