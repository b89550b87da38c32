package com.epam.sono.desktop2.shell;

import com.epam.sono.app.util.configuration.ConfigurationUpdateRequiredChecker;
import com.epam.sono.app.util.configuration.validation.SystemValidator;
import com.epam.sono.business.util.FileLocker;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.desktop.ui.importer.fno.RepositoryReaderGUI;
import com.epam.sono.desktop.ui.repdesigner.Designer;
import com.epam.sono.desktop.ui.settings.Settings;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.localization.DefaultGuiLocaleInterceptor;
import com.epam.sono.desktop2.repo.Repository;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.desktop2.shell.np.SonoClientNP;
import com.epam.sono.desktop2.shell.uo.SonoClientUO;

import java.io.File;
import java.io.IOException;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Class for selecting module to run
 * 
 * 
 */
public class Runner {

    /**
     * Logger for this class
     */
    private static final Logger LOGGER = Logger.getLogger(Runner.class);

    /**
     * Constants for mode selection argument
     */
    private static final String CLIENT_NP = "clientnp";
    private static final String CLIENT_NI = "clientni";
    private static final String CLIENT_UO = "clientuo";
    private static final String REPOSITORY_READER = "rep_reader";
    private static final String REPOSITORY_DESIGNER = "rep_designer";
    private static final String REPOSITORY_DESIGNER_OLD = "rep_designer_old";
    private static final String SETTINGS = "settings";

    /**
     * 
     * Application start arguments
     */
    private String[] args;

    /** client.lck, held while the client runs: a lock whose file is collected is released. */
    private static FileLocker clientLock;

    /**
     * 
     * Constructor
     * 
     * @param newArgs
     *            application start arguments
     */
    public Runner(String[] newArgs) {
        args = newArgs;
    }

    /**
     * 
     * Main method
     * 
     * @param args
     *            main method arguments
     * @throws ConfigurationException
     *             if configuration update exception
     */
    public static void main(String[] args) throws ConfigurationException {
        Runner runner = new Runner(args);
        runner.run();
    }

    /**
     * 
     * Method runs on module selection
     * @throws ConfigurationException
     *             if configuration error occured
     */
    public void run() throws ConfigurationException {
        // The default time zone is set for the whole JVM before any module starts, so every module
        // launched below formats and parses times in Almaty's GMT+06:00 (the zone DateUtil formats in) regardless of the
        // machine setting; the JDK's zone data now puts Asia/Almaty at +05:00, which showed picked dates a day early.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+06:00"));
        // With no arguments nothing runs. A first argument that matches none of the mode names
        // below also falls through without any message.
        if (args.length > 0) {
            // The mode name is dropped before the rest is passed on, e.g. ["clientnp", "-a", "-b"]
            // becomes ["-a", "-b"]. A lone mode name gives an empty array, not null.
            String[] miniArgs = new String[args.length - 1];
            System.arraycopy(args, 1, miniArgs, 0, args.length - 1);
            // The directory check comes before any locale, update or lock work. When it fails the
            // method returns without logging or showing anything.
            if (!checkParentDirectory()) {
                return;
            }
            // The GUI locale interceptor is installed before any module or dialog text is looked
            // up.
            LocaleUtil.setDefaultLocaleInterceptor(new DefaultGuiLocaleInterceptor());
            // Only clientni and clientnp check the update schedule, and they do so before the lock
            // files are probed. The flag is true for clientni and false for clientnp. Modes are
            // matched case-insensitively, so "ClientNP" also selects a client.
            if (args[0].toLowerCase().equals(CLIENT_NI) || args[0].toLowerCase().equals(CLIENT_NP)) {
                new AutoupdateRunner().checkSchedule(args[0].toLowerCase().equals(CLIENT_NI));
            }
            // Every mode goes through the lock check, including rep_reader and settings.
            if (!checkOtherClientsStarted()) {
                return;
            }
            if (args[0].toLowerCase().equals(CLIENT_NI)) {
                if (checkConfigurationIsValid()) {
                    SonoClientNI.main(miniArgs);
                }
            } else if (args[0].toLowerCase().equals(CLIENT_NP)) {
                if (checkConfigurationIsValid()) {
                    // The splash screen appears only for clientnp, and only after the
                    // configuration has passed the check.
                    SplashScreen.showSplashScreen();
                    SonoClientNP.main(miniArgs);
                }
            } else if (args[0].toLowerCase().equals(CLIENT_UO)) {
                if (checkConfigurationIsValid()) {
                    SonoClientUO.main(miniArgs);
                }
            } else if (args[0].toLowerCase().equals(REPOSITORY_DESIGNER)) {
                if (checkConfigurationIsValid()) {
                    Repository.main(miniArgs);
                }
            } else if (args[0].toLowerCase().equals(REPOSITORY_DESIGNER_OLD)) {
                if (checkConfigurationIsValid()) {
                    Designer.main(miniArgs);
                }
            } else if (args[0].toLowerCase().equals(REPOSITORY_READER)) {
                // The repository reader and the settings module start without the configuration
                // check, so settings stays reachable while a configuration update is pending.
                RepositoryReaderGUI.main(miniArgs);
            } else if (args[0].toLowerCase().equals(SETTINGS)) {
                runSettings();
            }
        }
    }

    /**
     * 
     * Check if application is running from it's parent directory (the only allowed way)
     * 
     * @return true if parent is target
     */
    private boolean checkParentDirectory() {
        try {
            // The path is resolved from the working directory, so this passes only when the
            // process is started from a directory whose parent path ends with "target". If the
            // path cannot be resolved, this counts as a failed check.
            return new File("..").getCanonicalPath().endsWith("target");
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 
     * Method checks lock files and locks client
     * 
     * @return true if no installation or recovery process is going on
     */
    private boolean checkOtherClientsStarted() {
        // The lock files are in the directory two levels above the working directory. A failed
        // tryLock is read to mean another process holds that file.
        FileLocker locker = new FileLocker();
        locker.setLockerName("install.lck");
        locker.setDirectory(new File(".." + File.separator + ".."));
        locker.tryLock();
        if (!locker.isLocked()) {
            LOGGER.error("Unable to start application");
            LOGGER.error("An installation process is going now.");
            return false;
        }
        // The probe lock is released before moving on, so a client never holds install.lck, and
        // the same locker can then take the next name.
        locker.tryUnlock();
        locker.setLockerName("restore.lck");
        locker.tryLock();
        if (!locker.isLocked()) {
            LOGGER.error("Unable to start application");
            LOGGER.error("A recovery process is going now.");
            return false;
        }
        locker.tryUnlock();
        // Unlike the two probes above, client.lck is not released here.
        locker.setLockerName("client.lck");
        locker.tryLock();
        clientLock = locker;
        return true;
    }

    /**
     * 
     * Check if configuration update is required and validate the system,
     * showing a warning if system validation reports a problem
     * 
     * @return false if configuration update is required
     */
    private boolean checkConfigurationIsValid() {
        ConfigurationUpdateRequiredChecker checker = new ConfigurationUpdateRequiredChecker();
        SystemValidator sysValidator = new SystemValidator();

        // A required configuration update blocks the module with an error dialog. A problem
        // reported by the system validator is only shown as a warning and still lets the module
        // start.
        if (checker.checkConfigurationUpdateRequired()) {
            showMessage(GuiBundleHolder.getMessage(ShellKeyHolder.RUNNER_REQUIRED), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        String errorMessage = sysValidator.checkSystem();
        if (errorMessage != null) {
            showMessage(errorMessage, JOptionPane.WARNING_MESSAGE);
        }
        return true;

    }

    /**
     * 
     * Method shows message
     * 
     * @param message
     *            message
     * @param messageType
     *            message type (warning, error, ...)
     */
    private void showMessage(String message, int messageType) {
        // The hidden frame serves as the dialog owner. Because showMessageDialog blocks until the
        // user closes the dialog, the frame can be disposed right after it returns.
        JFrame fake = new JFrame();
        JOptionPane.showMessageDialog(fake, message, GuiBundleHolder.getMessage(ShellKeyHolder.RUNNER_ERROR),
                messageType);
        fake.dispose();
    }

    /**
     * 
     * Method run settings module
     */
    private void runSettings() {
        try {
            Settings settings = new Settings();
            settings.showSettings();
        } catch (ConfigurationException e) {
            // A configuration failure in the settings module is only logged. No dialog is shown
            // and the exception is not rethrown.
            LOGGER.error("Unable to start settings module", e);
        }
    }
}
