package com.epam.sono.desktop.installer.autoupdate;

import com.epam.sono.app.delegate.BuildInformationDelegateImpl;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.business.entity.security.dto.BuildInformationDto;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.InstallerKeyHolder;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.SeparatedInstallation;
import com.epam.sono.desktop.installer.ui.AutoupdateExceptionAddInfo;
import com.epam.sono.desktop.installer.ui.InstallerMessageDialog;
import com.epam.sono.desktop.installer.ui.MainInstallerFrame;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.io.IOException;

/**
 * The main class for performing autoupdate process: parsing update catalogs,
 * preparations for installation, installation.
 *
 */
public class AutoUpdate {

    /**
     * Logger.
     */
    private static final Logger LOGGER = Logger.getLogger(AutoUpdate.class);

    /**
     * Build information.
     */
    private static BuildInformationDelegateImpl buildInfo;

    /**
     * Perform autoupdate processing: parse update catalogs, prepare for
     * installation, perform installation.
     *
     * @param clientNI is NI version
     * @return AutoUpdateStateEnum.UPDATE if the update was started,
     * AutoUpdateStateEnum.SUCCESS if no update is required and
     * AutoUpdateStateEnum.FAILED if an update is required but was not started
     */
    public static AutoUpdateStateEnum tryUpdate(boolean clientNI) {
        // Stays SUCCESS when no update is needed, and also when an exception is thrown before the
        // required-check sets FAILED.
        AutoUpdateStateEnum state = AutoUpdateStateEnum.SUCCESS;
        try {
            // An unknown or missing schedule value makes getMode throw. The outer catch logs it,
            // and the method still returns SUCCESS.
            boolean isUpdateOnStart = getMode().equals(AutoUpdateModeEnum.ON_START);
            PreUpdater2 preUpdaterO = new PreUpdater2(clientNI);
            // Kept in a static field because getBuildMessageDependNecessity reads it for the
            // compatibility check. Concurrent calls would share it.
            buildInfo = new BuildInformationDelegateImpl();
            if (checkUpdateRequired(buildInfo)) {
                // Pessimistic default. Only a confirmed dialog followed by a successful update()
                // changes it to UPDATE.
                state = AutoUpdateStateEnum.FAILED;
                String buildInfoServer = null;
                String buildInfoClient = null;
                String buildInfoUpdate = null;
                SeparatedInstallation installation = null;
                BuildInformationDto finalUpdateBuildInformation = null;

                // The update catalog is fetched only in ON_START mode. Otherwise installation
                // stays null and OK is disabled below.
                if (isUpdateOnStart) {
                    try {
                        installation = preUpdaterO.getUpdateXMLList();
                    } catch (Exception e) {
                        // A failed catalog fetch is not fatal. The null installation leads to a
                        // dialog without OK.
                        LOGGER.error("installation is null.", e);
                        installation = null;
                    }
                    if (installation != null) {
                        buildInfoUpdate = installation.getNumber();
                        finalUpdateBuildInformation = new BuildInformationDto(null,
                                installation.getBranch(), installation.getRevision(),
                                installation.getNumber());
                    }
                    LOGGER.debug("Update build: " + buildInfoUpdate);
                }


                // A failed client read is only logged, and buildInfoClient stays null.
                try {
                    buildInfoClient = buildInfo.getBuildInfo(false).getBuildNumber();
                    LOGGER.debug("Client build: " + buildInfoClient);
                } catch (Exception e) {
                    LOGGER.error("Client version info reading failed.", e);
                }


                try {
                    BuildInformationDto buildInformationDto = buildInfo.getBuildInfo(true);
                    // A server build counts only if the DTO has a revision or a branch. Otherwise
                    // it is null, which selects the "cannot connect" messages.
                    if (buildInformationDto != null && (buildInformationDto.getBuildRevision() != null || buildInformationDto.getBuildBranch() != null)) {
                        buildInfoServer = buildInformationDto.getBuildNumber();
                    } else {
                        buildInfoServer = null;
                    }
                    LOGGER.debug("Server build: " + buildInfoServer);
                } catch (Exception e) {
                    LOGGER.error("Server version info reading failed.", e);
                }

                InstallerMessageDialog dialog = getBuildMessageDependNecessity(
                        isUpdateOnStart, clientNI,
                        buildInfoServer,
                        buildInfoClient, buildInfoUpdate,
                        finalUpdateBuildInformation).getDialog();

                // Pack first so the final size is known when setLocationRelativeTo(null) centres
                // the dialog on screen.
                dialog.pack();
                dialog.setAlwaysOnTop(Boolean.TRUE);
                dialog.setLocationRelativeTo(null);

                // Second guard. Even if the helper enabled OK, there is nothing to install without
                // a catalog.
                if (installation == null) {
                    dialog.disableOk();
                }

                // Polls every 100 ms until the dialog closes, blocking the calling thread
                // meanwhile.
                dialog.setVisible(Boolean.TRUE);
                while (dialog.isVisible()) {
                    Thread.sleep(100);
                }

                // Closing the dialog or pressing the other button leaves state FAILED.
                if (dialog.isOkClicked()) {
                    try {
                        preUpdaterO.update();
                        state = AutoUpdateStateEnum.UPDATE;
                        // Returns at once and skips the wait for the installer frame below.
                        return state;
                    } catch (Exception e) {
                        // Marks the installer frame as stopped with the error. State stays FAILED.
                        MainInstallerFrame.getInstance().setErrorState(e.getLocalizedMessage());
                        MainInstallerFrame.getInstance().setStoppedByUser(Boolean.TRUE);
                        LogEventHandler.getLogEventHandler()
                                .log(GuiBundleHolder.getMessage(
                                        AutoUpdateKeyHolder.INSTALLATION_ERROR_DESCRIPTION));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends up here. State keeps whatever value it had when the exception was
            // thrown.
            LOGGER.error("Autoupdate error: " + e);
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                    AutoUpdateKeyHolder.INSTALLATION_ERROR));
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                    AutoUpdateKeyHolder.INSTALLATION_ERROR_DESCRIPTION));
        }

        // Every path except a started update waits here until the main installer frame is closed.
        while (MainInstallerFrame.getInstance().isVisible()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
        }
        return state;
    }

    /**
     * Auto update mode getter.
     *
     * @return auto update mode: disabled or on start.
     * @throws ConfigurationException thrown if configuration parameters is
     * absent.
     * @throws ConfigurationParameterException thrown if configuration parameters
     * is improper.
     */
    private static AutoUpdateModeEnum getMode() throws ConfigurationException,
            ConfigurationParameterException {
        ExternalClientConfiguration clientConfiguration = Configurator.getConfiguration(ExternalClientConfiguration.class);
        String scheduleStr = clientConfiguration.getParameter(
                ExternalConfigurationParameter.AUTO_UPDATE_SCHEDULE);
        // The setting is upper-cased, so "on_start" maps to ON_START. A null value throws
        // NullPointerException, and other text throws IllegalArgumentException.
        return AutoUpdateModeEnum.valueOf(scheduleStr.toUpperCase());
    }

    /**
     * Compares current client build with server build, or with build from
     * update file.
     *
     * @param isUpdateOnStart autoupdate mode. {@code true} if auto update is
     * enabled, {@code false} otherwise.
     * @param cliendNI the NI version
     * @param buildInfoServer server build number.
     * @param buildInfoClient client build number.
     * @param buildInfoUpdate build number from build from update file.
     * @param finalUpdateBuildInformation build information from update file.
     * @return helper for generate message in dialog
     */
    private static MessageHelper getBuildMessageDependNecessity(boolean isUpdateOnStart,
            boolean cliendNI, String buildInfoServer, String buildInfoClient,
            String buildInfoUpdate, BuildInformationDto finalUpdateBuildInformation) {
        // Only the case of ON_START mode, a reachable server, an available update and compatible
        // builds gives an OK button. Every other case is informational.
        MessageHelper messageHelper;
        if (isUpdateOnStart) {

            // A null server build covers both an unreachable server and build info with neither
            // revision nor branch.
            if (buildInfoServer == null) { //unreachable server
                if (buildInfoUpdate == null) { //cannot get update build
                    messageHelper = new MessageHelper(
                            InstallerKeyHolder.AUTOUPDATE_MESSAGE_BODY_CANNOT_CONNECT_TO_SONO_AND_UPDATE,
                            false, //has ok
                            false, //has cancel
                            true, //has info
                            cliendNI);
                    messageHelper.createAddInfoSettings(true, //show server settings
                            true, //show autoupdate settings
                            false, //show versions
                            null, null, null);
                } else {
                    if (isVersionLowerThan(buildInfoClient, buildInfoUpdate)) {
                        messageHelper = new MessageHelper(
                                InstallerKeyHolder.AUTOUPDATE_MESSAGE_BODY_CANNOT_CONNECT_TO_SONO,
                                false, //has ok
                                false, //has cancel
                                true, //has info
                                cliendNI);

                    } else {
                        messageHelper = new MessageHelper(
                                InstallerKeyHolder.AUTOUPDATE_MESSAGE_BODY_CANNOT_CONNECT_TO_SONO,
                                false, //has ok
                                false, //has cancel
                                true, //has info
                                cliendNI);

                    }
                    messageHelper.createAddInfoSettings(true, //show server settings
                            false, //show autoupdate settings
                            false, //show versions
                            null, null, null);
                }
            } else { //reachable server
                if (buildInfoUpdate == null) {//cannot get update build
                    messageHelper = new MessageHelper(
                            InstallerKeyHolder.AUTOUPDATE_MESSAGE_BODY_UPDATE_ERROR,
                            false, //has ok
                            false, //has cancel
                            true, //has info
                            cliendNI, buildInfoServer, buildInfoClient);
                    messageHelper.createAddInfoSettings(true, //show server settings
                            true, //show autoupdate settings
                            true, //show versions
                            buildInfoServer, buildInfoClient, buildInfoUpdate);
                } else { //can get update build
                    // Uses the static buildInfo, which tryUpdate must have assigned first.
                    if (buildInfo.checkBuildCompatibility(
                            finalUpdateBuildInformation)) { //check compatibility between installation and server
                        // The placeholders here are (update build, client build), while the error
                        // messages pass (server build, client build). The message text must follow
                        // this order.
                        messageHelper = new MessageHelper(
                                InstallerKeyHolder.AUTOUPDATE_MESSAGE_BODY_ASK_UPDATE,
                                true, //has ok
                                true, //has cancel
                                false, //has info
                                cliendNI, buildInfoUpdate, buildInfoClient);
                    } else {
                        messageHelper = new MessageHelper(
                                InstallerKeyHolder.AUTOUPDATE_MESSAGE_BODY_UPDATE_ERROR,
                                false, //has ok
                                false, //has cancel
                                true, //has info
                                cliendNI, buildInfoServer, buildInfoClient);
                        messageHelper.createAddInfoSettings(true, //show server settings
                                true, //show autoupdate settings
                                true, //show versions
                                buildInfoServer, buildInfoClient, buildInfoUpdate);
                    }
                }
            }
        } else {
            if (buildInfoServer == null) { //unreachable server
                messageHelper = new MessageHelper(
                        InstallerKeyHolder.AUTOUPDATE_MESSAGE_BODY_CANNOT_CONNECT_TO_SONO,
                        false, //has ok
                        false, //has cancel
                        true, //has info
                        cliendNI);
                messageHelper.createAddInfoSettings(true, //show server settings
                        false, //show autoupdate settings
                        false, //show versions
                        null, null, null);
            } else {
                // When the mode is not ON_START, a reachable server only reports the build
                // mismatch, with the server build as the sole placeholder.
                messageHelper = new MessageHelper(
                        InstallerKeyHolder.AUTOUPDATE_SERVER_AND_CLIENT_SERVER_MISMATCH,
                        false, //has ok
                        false, //has cancel
                        false, //has info
                        cliendNI, buildInfoServer);
            }
        }
        return messageHelper;
    }

    /**
     * Checks whether update is required to perform or not.
     *
     * @param buildInfo current build information accessor.
     * @return {@code true} if update is required, {@code false} otherwise.
     * @throws IOException thrown by the build compatibility check.
     */
    private static boolean checkUpdateRequired(
            BuildInformationDelegateImpl buildInfo) throws IOException {
        // An update is required exactly when the builds are not compatible. An IOException
        // propagates to tryUpdate's outer catch.
        boolean result = !buildInfo.checkBuildCompatibility();
        LOGGER.debug("Update is " + (!result ? "not " : "") + "required.");
        return result;
    }

    /**
     * Desribes dialog message, dialog should be present as Ok menu
     * manageability and autoupdate details content.
     */
    private static class MessageHelper {

        /**
         * Message key.
         */
        private InstallerKeyHolder body;
        /**
         * Message place holders.
         */
        private Object[] params;
        /**
         * Flag, defines <em>Ok</em> button presence.
         */
        private boolean hasOkButton;
        /**
         * Flag, defines <em>Cancel</em> button presence.
         */
        private boolean hasCancelButton;
        /**
         * Flag, defines additional information button presence.
         */
        private boolean hasAddInfoButton;
        /**
         * Is NI client.
         */
        private boolean isClientNI;
        /**
         * Additional dialog info.
         */
        private AutoupdateExceptionAddInfo addInfo;

        /**
         * Constructs helper without any buttons.
         *
         * @param clientNI is NI version
         */
        private MessageHelper(boolean clientNI) {
            // All buttons start off, and the full constructor then overwrites the flags.
            isClientNI = clientNI;
            hasOkButton = false;
            hasAddInfoButton = false;
            hasCancelButton = false;
        }

        /**
         * Constructs helper instance.
         *
         * @param body message body;
         * @param hasOk defines whether you can select button ok or not;
         * @param hasCancel defines whether you can select button cancel or not;
         * @param hasAddInfo defines whether you can to show more details about
         * exception.
         * @param clientNI is NI version
         * @param params the message place holders.
         */
        private MessageHelper(InstallerKeyHolder body, boolean hasOk,
                boolean hasCancel, boolean hasAddInfo, boolean clientNI,
                Object... params) {
            // Delegates first so isClientNI is set before the flags are replaced.
            this(clientNI);
            this.body = body;
            this.params = params;
            this.hasOkButton = hasOk;
            this.hasCancelButton = hasCancel;
            this.hasAddInfoButton = hasAddInfo;
        }

        /**
         * Creates the additional info shown in the dialog with the given options.
         */
        public void
                createAddInfoSettings(boolean showServerSettings,
                        boolean showAutoUpdateSettings, boolean showVersions,
                        String buildInfoServer, String buildInfoClient,
                        String buildInfoUpdate) {
            // getDialog passes addInfo to setInfo whenever the info button is on. Call this first,
            // or null is passed.
            this.addInfo = new AutoupdateExceptionAddInfo(showServerSettings,
                    showAutoUpdateSettings, showVersions, isClientNI,
                    buildInfoServer, buildInfoClient, buildInfoUpdate);
        }

        /**
         * Instantiates dialog the concrete way.
         *
         * @return the built dialog.
         */
        public InstallerMessageDialog getDialog() {
            // The parent is the application frame when one exists, otherwise the main installer
            // frame.
            InstallerMessageDialog dialog =
                    new InstallerMessageDialog(AbstractSonoClient.getApplicationFrame() != null ? AbstractSonoClient.getApplicationFrame() : MainInstallerFrame.getInstance(),
                            isClientNI);
            dialog.setMessage(body, params);
            dialog.setResizable(Boolean.FALSE);
            if (!hasOkButton) {
                dialog.disableOk();
            }
            // Without a cancel action, the cancel button gets the OK title and serves as the only
            // close button.
            if (hasCancelButton) {
                dialog.setTextCancelButton(
                        GuiBundleHolder.getMessage(
                                InstallerKeyHolder.AUTOUPDATE_BUTTON_CANCEL_TITLE));
            } else {
                dialog.setTextCancelButton(GuiBundleHolder.getMessage(
                        InstallerKeyHolder.AUTOUPDATE_BUTTON_OK_TITLE));
            }
            if (hasAddInfoButton) {
                dialog.setInfo(addInfo);
            } else {
                dialog.disableAddInfoBtn();
            }
            return dialog;
        }

    }

    /**
     * Splits at "_" and compares the dot-separated parts of the first piece as integers.
     */
    private static boolean isVersionLowerThan(String client, String server) {
        try {
            String[] clientVersionFull = client.split("_");
            String[] serverVersionFull = server.split("_");
            if (clientVersionFull.length > 0 && serverVersionFull.length > 0) {
                String[] clientVersion = clientVersionFull[0].split("\\.");
                String[] serverVersion = serverVersionFull[0].split("\\.");
                for (int i = 0; i <= clientVersion.length; i++) {
                    if (i > serverVersion.length) {
                        break;
                    }
                    if (Integer.parseInt(clientVersion[i]) < Integer.parseInt(serverVersion[i])) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            } else {
                return client.compareTo(server) < 0;
            }
        } catch (Exception e) {
            // Any parse or index error falls back to plain string comparison, so "10" sorts before
            // "9".
            LOGGER.debug(e.getMessage(), e);
            return client.compareTo(server) < 0;
        }
    }

}
