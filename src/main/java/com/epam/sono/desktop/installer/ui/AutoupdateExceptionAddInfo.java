package com.epam.sono.desktop.installer.ui;

import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.autoupdate.AutoUpdateModeEnum;
import com.epam.sono.desktop.ui.settings.SettingsKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;

import javax.swing.JComponent;

/**
 * Класс, описывающий дополнительную информацию об исключении автообновления:
 *
 * <ol>
 *     <li>версии клиента</li>
 *     <li>версии сервера</li>
 *     <li>версии обновления</li>
 *     <li>настройки доступа к серверу</li>
 *     <li>настройки доступа к серверу автообновления</li>
 * </ol>
 */
public class AutoupdateExceptionAddInfo {

    /**
     * Placed between each parameter name and its value. Each row reads as name, ": ", a gap of 10,
     * then the value.
     */
    public static final String SEPARATOR = ": ";

    /**
     * Built completely in the constructor. getMainBox hands out this same component on every call,
     * so its content is fixed once the object exists.
     */
    private ZwBox mainBox = new ZwBox(false, true);

    private ZwBox serverSettingsBox;
    private ZwBox autoUpdateSettingsBox;
    private ZwBox versionsBox;

    /**
     * Collects one hint label for each settings section that is shown. It is always added last and
     * stays empty when neither settings section is enabled.
     */
    private ZwBox editSettingsBox;

    // Флаг отображения настроек сервера
    private boolean showServerSettings;
    // Флаг отображения настроек автообновления
    private boolean showAutoUpdateSettings;
    // Флаг отображения версий
    private boolean showVersions;
    // Флаг клиента NI (влияет на подпись версии клиента)
    private boolean clientNI;

    // Параметры
    private ExternalClientConfiguration config;

    // Информация по версии сервера
    private String serverInfo;

    // Информация по версии клиента
    private String clientInfo;

    // Информация по версии обновления
    private String updateInfo;

    public JComponent getMainBox() {
        return mainBox.getJComponent();
    }

    /**
     * All sections are built here from the flags and the version strings. The configuration is
     * read only once, so later changes to it are not shown.
     */
    public AutoupdateExceptionAddInfo(boolean showServerSettings, boolean showAutoUpdateSettings,
                                      boolean showVersions, boolean clientNI, String serverInfo,
                                      String clientInfo, String updateInfo) {
        this.showVersions = showVersions;
        this.showAutoUpdateSettings = showAutoUpdateSettings;
        this.showServerSettings = showServerSettings;
        this.serverInfo = serverInfo;
        this.clientInfo = clientInfo;
        this.updateInfo = updateInfo;
        this.clientNI = clientNI;
        init();
    }

    /**
     * Метод для инициализация компонента
     */
    private void init() {

        editSettingsBox = new ZwBox(false, false);

        // The configuration is read once, before any section is built. An exception from that read
        // or from any parameter lookup stops building at that point. Sections already added stay,
        // the rest and editSettingsBox are left out, and nothing is reported.
        try {
            // Считывание параметров
            config = Configurator.getConfiguration(ExternalClientConfiguration.class);

            // Формирование версий
            if (showVersions) {
                initVersionsBox();
                mainBox.add(versionsBox);
                mainBox.strut(10);
            }

            // Формирование настроек сервера
            if (showServerSettings) {
                initServerSettings();
                editSettingsBox.add(new ZwLabel(AutoUpdateKeyHolder.EDIT_SERVER_SETTINGS));
                mainBox.add(serverSettingsBox);
                mainBox.strut(10);
            }

            // Формирование настроек автообновления
            if (showAutoUpdateSettings) {
                initAutoUpdateSettings();
                editSettingsBox.add(new ZwLabel(AutoUpdateKeyHolder.EDIT_UPDATE_SETTINGS));
                mainBox.add(autoUpdateSettingsBox);
                mainBox.strut(10);
            }

            mainBox.add(editSettingsBox);
        } catch (Exception ex) {
            // Данные ошибки не учитываем в этой ситуации
        }
    }

    /**
     * Метод для формирования версий
     */
    private void initVersionsBox() throws ConfigurationParameterException {
        // Информация по версиям
        versionsBox = new ZwBox(false, false);

        // Лэйбл с информацией по текущей версии клиента
        ZwLabel clientVersionLabel;
        // clientNI only picks the caption. The value shown is clientInfo either way.
        if (clientNI) {
            clientVersionLabel = new ZwLabel(AutoUpdateKeyHolder.CLIENT_VERSION_NI);
        } else {
            clientVersionLabel = new ZwLabel(AutoUpdateKeyHolder.CLIENT_VERSION_NP);

        }
        // Лэйбл с информацией по текущей версии сервера
        ZwLabel serverVersionLabel = new ZwLabel(AutoUpdateKeyHolder.SERVER_VERSION);
        // Лэйбл с информацией по последней версии на сервисе
        ZwLabel updateVersionLabel = new ZwLabel(AutoUpdateKeyHolder.UPDATE_VERSION);

        // Бокс с информацией по версиям
        ZwBox clientVersionBox = new ZwBox(true, false);
        addLabelValueParameters(clientVersionBox, clientVersionLabel, clientInfo);

        ZwBox serverVersionBox = new ZwBox(true, false);
        addLabelValueParameters(serverVersionBox, serverVersionLabel, serverInfo);

        ZwBox updateVersionBox = new ZwBox(true, false);
        // A null or empty update version is replaced by the localized "no info" text. The field
        // keeps that replacement afterwards.
        if ((updateInfo == null) || (updateInfo.length() == 0)) {
            updateInfo = GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATE_VERSION_NO_INFO);
        }
        addLabelValueParameters(updateVersionBox, updateVersionLabel, updateInfo);

        versionsBox.add(clientVersionBox);
        versionsBox.add(serverVersionBox);
        versionsBox.add(updateVersionBox);
    }

    /**
     * Метод для формирования настроек сервера
     */
    private void initServerSettings() throws ConfigurationParameterException {

        serverSettingsBox = new ZwBox(false, false);

        // When the versions block is hidden, this section starts with hints to check internet
        // access and server settings, followed by spacing.
        if (!showVersions) {
            // Лэйбл с текстом о проверке возможности интернет-соединения
            serverSettingsBox.add(new ZwLabel(AutoUpdateKeyHolder.CHECK_INTERNET_ACCESS));
            // Лейбл с текстом о проверке настроек сервера
            serverSettingsBox.add(new ZwLabel(AutoUpdateKeyHolder.CHECK_SERVER_SETTINGS));
            // Отступ
            serverSettingsBox.strut(10);
        }

        // Настройки сервера
        ZwLabel rmiURLLabel = new ZwLabel(SettingsKeyHolder.SETTINGS_ADDRESS);
        // Each lookup can throw ConfigurationParameterException, which aborts the rest of init.
        String rmiURL = config.getParameter(ExternalConfigurationParameter.RMI_URL);

        ZwLabel rmiPortLabel = new ZwLabel(SettingsKeyHolder.SETTINGS_PORT);
        String rmiPort = config.getParameter(ExternalConfigurationParameter.RMI_PORT);

        ZwLabel rmiTunnelURLLabel = new ZwLabel(SettingsKeyHolder.SETTINGS_NAME);
        String rmiTunnelURL = config.getParameter(ExternalConfigurationParameter.GLOBAL_JNDI_ROOT);

        // Бокс с данными о текущих настройках
        ZwBox rmiUrlBox = new ZwBox(true, false);
        addLabelValueParameters(rmiUrlBox, rmiURLLabel, rmiURL);

        ZwBox rmiPortBox = new ZwBox(true, false);
        addLabelValueParameters(rmiPortBox, rmiPortLabel, rmiPort);

        ZwBox rmiTunnelUrlBox = new ZwBox(true, false);
        addLabelValueParameters(rmiTunnelUrlBox, rmiTunnelURLLabel, rmiTunnelURL);

        // Лэйбл с текстом о текущих параметрах
        serverSettingsBox.add(new ZwLabel(AutoUpdateKeyHolder.CURRENT_SERVER_SETTINGS));
        serverSettingsBox.add(rmiUrlBox);
        serverSettingsBox.add(rmiPortBox);
        serverSettingsBox.add(rmiTunnelUrlBox);
    }


    /**
     * Метод для формирования настроек автообновления клиента
     */
    private void initAutoUpdateSettings() throws ConfigurationParameterException {
        autoUpdateSettingsBox = new ZwBox(false, false);

        // The check hint follows the same rule as for server settings: it appears only when
        // versions are hidden.
        if (!showVersions) {
            // Лэйбл о необходимости проверки настроек клиента для автообновления
            autoUpdateSettingsBox.add(new ZwLabel(AutoUpdateKeyHolder.CHECK_UPDATE_SETTINGS));
        }

        // Текущие настройки автообновления
        autoUpdateSettingsBox.add(new ZwLabel(AutoUpdateKeyHolder.CURRENT_UPDATE_SETTINGS));
        // Адрес сервера автообновления
        ZwLabel updateServerAddressLabel = new ZwLabel(SettingsKeyHolder.SETTINGS_ADDRESS_SERVER);
        String updateServerAddress = config.getParameter(ExternalConfigurationParameter.AUTO_UPDATE_URL);

        // Расписание для автообновления
        ZwLabel sheduleTypeLabel = new ZwLabel(AutoUpdateKeyHolder.CURRENT_AUTOUPDATE);
        String scheduleType = config.getParameter(ExternalConfigurationParameter.AUTO_UPDATE_SCHEDULE);
        StringBuilder value = new StringBuilder();

        // Получим расписание для обновления
        // Отключено
        if (AutoUpdateModeEnum.DISABLED.name().equalsIgnoreCase(scheduleType)) {
            value.append(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_AUTOUPDATE_SHEDULE_DISABLED));

            // При запуске сервиса
        } else if (AutoUpdateModeEnum.ON_START.name().equalsIgnoreCase(scheduleType)) {
            value.append(GuiBundleHolder.getMessage(SettingsKeyHolder.SETTINGS_AUTOUPDATE_SHEDULE_ON_START));
        }

        ZwBox updateServerAddressBox = new ZwBox(true, false);
        addLabelValueParameters(updateServerAddressBox, updateServerAddressLabel, updateServerAddress);

        ZwBox scheduleTypeBox = new ZwBox(true, false);
        addLabelValueParameters(scheduleTypeBox, sheduleTypeLabel, value.toString());

        autoUpdateSettingsBox.add(updateServerAddressBox);
        autoUpdateSettingsBox.add(scheduleTypeBox);
    }

    /**
     * Вспомогательный метод, чтобы добавлять парамтеры лэйблов
     * @param box - контейнер для лэйблов и разделителя
     * @param label - лэйбл с названием параметра
     * @param value - значение параметра
     */
    private void addLabelValueParameters(ZwBox box, ZwLabel label, String value) {
        // The order is fixed: name label, separator, gap, value label.
        box.add(label);
        // Вставка разделителя
        box.add(new ZwLabel(SEPARATOR));
        box.strut(10);
        // Вставка значения параметра
        box.add(new ZwLabel(value));
    }
}
