/*
 * Installs or updates a client workspace by assembling it in a temp directory that sits beside the
 * target and then moving it over target. init resolves three directories from the current path and
 * opens the progress frame. install then chooses a path based on whether target already exists. An
 * update checks the lock files, backs up the local database, copies the old workspace into temp,
 * strips listed libraries and merges the distribution on top. A fresh install only copies the
 * distribution. Both paths then update the database in temp, move temp into target and strip
 * listed libraries again, reporting progress through the frame.
 */
package com.epam.sono.desktop.installer;

import com.epam.sono.app.delegate.LocalDBBackupDelegateImpl;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.installer.autoupdate.AutoUpdateStepEnum;
import com.epam.sono.desktop.installer.exception.InstallationException;
import com.epam.sono.desktop.installer.largeforms.LargeDataOldStatusUpdater;
import com.epam.sono.desktop.installer.largeforms.LargeFormUpdater;
import com.epam.sono.desktop.installer.locker.FileLocker;
import com.epam.sono.desktop.installer.progress.ui.Log4jLogListener;
import com.epam.sono.desktop.installer.ui.MainInstallerFrame;
import com.epam.sono.desktop.installer.util.DirectoryDeleter;
import com.epam.sono.desktop.installer.util.DirectoryInjector;
import com.epam.sono.desktop.installer.util.DirectoryMerger;
import com.epam.sono.desktop.installer.util.FileUtils;
import com.epam.sono.desktop.installer.util.ForbiddenNamesRestriction;
import com.epam.sono.desktop.installer.util.NameRestriction;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.core.localization.DefaultGuiLocaleInterceptor;
import com.epam.sono.support.dbinsttool.DBInstallationTool;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Performs installation/update of the work space.
 * 
 */
public class Installer implements InstallerConstants {

	private static final Logger LOGGER = Logger.getLogger(Installer.class);
	/**
	 * Distribution root, two directory levels above the current path; the source of new files,
	 * database scripts and the delete list.
	 */
	private java.io.File distr;
	/**
	 * Staging directory next to distr where the new workspace is built before it replaces target.
	 */
	private java.io.File temp;
	/**
	 * Live workspace next to distr; whether it exists decides between update and fresh install.
	 */
	private java.io.File target;
	/**
	 * Forwards log events to Log4j; the null check in init registers it with the shared
	 * LogEventHandler at most once per instance.
	 */
	private LogEventHandler.LogListener fileLogger = null;
	private MainInstallerFrame installerFrame;

	/**
	 * Installer entry point. Optionally accepts the data size and the client NI flag.
	 */
	public static void main(String[] args) {
		// Constructing the installer already shows the frame, so install can report progress and
		// errors to it.
		Installer installer = new Installer(args);
		installer.install();
	}

	/**
	 * Initializes namely the directories it manipulates:
	 * <ul>
	 * <li>distr: the directory with a fresh upgrade
	 * <li>temp: the temporary directory for preassembling the new workspace
	 * <li>target: the old and rusty workspace.
	 * </ul>
	 */
	public Installer(String[] args) {
		// init sets the directory fields before initUI reads them, and install depends on both.
		init(args);
	}

	/**
	 * Each failing step raises InstallationException, which the catch below turns into the frame's
	 * error state, so later steps never run on a half-built temp.
	 */
	public void install() {

		boolean isUpdate = checkIsUpdate();
		try {
			FileLocker locker = new FileLocker();
			if (isUpdate) {
				locker.setDirectory(target.getParentFile());
				locker.setLockerName("client.lck");
				// A failed lock on client.lck is taken as a sign that a running client holds it,
				// and the update is aborted.
				locker.tryLock();
				if (!locker.isLocked()) {
					LOGGER.debug("Found a working copy of the client application");
					LogEventHandler.getLogEventHandler().log(
							GuiBundleHolder.getMessage(AutoUpdateKeyHolder.WORKING_CLIENT_APP_FOUND));
					throw new InstallationException(
							GuiBundleHolder.getMessage(AutoUpdateKeyHolder.WORKING_CLIENT_APP_FOUND));
				}
				// client.lck is only a probe, so it is released at once; failing to release it is
				// logged but not fatal.
				locker.tryUnlock();
				if (locker.isLocked()) {
					LOGGER.debug("Not removed: client.lck");
					LogEventHandler.getLogEventHandler().log(
							GuiBundleHolder.getMessage(AutoUpdateKeyHolder.NOT_DELETED, "client.lck"));
				}

				locker = new FileLocker();
				locker.setDirectory(target.getParentFile());
				locker.setLockerName("install.lck");
				// install.lck stays held through the copy steps so that a second installer cannot
				// work on the same directories.
				locker.tryLock();
				if (!locker.isLocked()) {
					LOGGER.debug("Found a working copy of the installer");
					LogEventHandler.getLogEventHandler().log(
							GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INSTALL_APP_FOUND));
					throw new InstallationException(
							GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INSTALL_APP_FOUND));
				}
                
				// Order matters: back up the database, empty temp, copy the old workspace into
				// temp, purge listed libraries from temp, then merge the distribution into temp.
				archiveLocalDb();
				deleteTemp();
				copyTargetToTemp();
				deleteLibsFromFolder(temp, INSTALLER_AFTER_COPY_TARGET_TO_TEMP, INSTALLER_AFTER_DELETE_LIBS_IN_TEMP);
				updateTempFromDistr();
			} else {
				copyDistrToTemp();
			}
			// On the update path this releases install.lck before the database step. Failing to
			// release it aborts the run.
			if (locker.isLocked()) {
				locker.tryUnlock();
				if (locker.isLocked()) {
					LOGGER.debug("Unable to unlock the application");
					LogEventHandler.getLogEventHandler().log(
							GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_UNLOCK_APP));
					throw new InstallationException(
							GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_UNLOCK_APP));
				}
			}
			// Runs on both paths, against the database files already staged in temp.
			changeDBInTemp();

			installerFrame.setProgress(INSTALLER_AFTER_CHANGE_DB_IN_TEMP);

            if (isUpdate) {
                // Only an update has old large-form data; both workspaces are passed because
                // copyTargetToTemp left those folders out of temp.
                updateLargeForms();
                LargeDataOldStatusUpdater.getInstance().processUnsentLargeData(target.getAbsolutePath(), temp.getAbsolutePath());
            }

			moveTempIntoTarget();
			// The delete list is applied again after the move, covering files that reached target
			// without passing through temp, such as when the rename falls back to injection.
			// Progress ends at 100.
			deleteLibsFromFolder(target, INSTALLER_AFTER_MOVE_TEMP_TO_TARGET, PERCENT_100);
			if (isUpdate) {
				LOGGER.debug("Upgrade completed successfully");
				LogEventHandler.getLogEventHandler().log(
						GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATE_FINISHED));
			} else {
				LOGGER.debug("Installation completed successfully");
				LogEventHandler.getLogEventHandler().log(
						GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INSTALL_FINISHED));
			}
            
			installerFrame.setDoneState(isUpdate);
		} catch (InstallationException e) {
			LOGGER.error("Install error: " + e);
			installerFrame.setErrorState(e.toString());
			LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INSTALLATION_ERROR_DESCRIPTION));
		}

	}

    private void updateLargeForms() throws InstallationException {

        LargeFormUpdater updater = LargeFormUpdater.getInstance();
        updater.updateLargeDBNamesMapping(target, temp);
    }
    
	/**
	 * A failed backup is logged and does not stop the update.
	 */
	private void archiveLocalDb() {

		LOGGER.debug("Starting backup database applications");
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.BACKUP_DB));

		try {
			new LocalDBBackupDelegateImpl().backup();
		} catch (Exception e) {
			LOGGER.error("Failed creating database archive: " + e);
			LogEventHandler.getLogEventHandler().log(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.BACKUP_DB_FAILED));
		}

		LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.BACKUP_DB_SAVED));
		LOGGER.debug("Successful completion of the backup archive database applications");

	}

	private void deleteTemp() throws InstallationException {

		LOGGER.debug("Start removing the old temporary directory");
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DELETE_OLD_DIRECTORY));

		// Reports progress from 50 to 55 while temp is deleted.
		DirectoryDeleter delete = new DirectoryDeleter(INSTALLER_AFTER_ARCHIVE, INSTALLER_AFTER_DELETE_TEMP);
		try {
			delete.parse(temp);
		} catch (Exception e) {
			LogEventHandler.getLogEventHandler().log(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_DELETE_OLD_DIRECTORY, temp.getName()));
			LogEventHandler.getLogEventHandler().logStackTrace(e);
			throw new InstallationException(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_DELETE_OLD_DIRECTORY, temp.getName()));
		}
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DELETE_TEMP_DIRECTORY_FINISHED, temp.getName()));
		LOGGER.debug("Successful completion of removal of the old temporary directory");
	}

	private void copyDistrToTemp() throws InstallationException {

		LOGGER.debug("Starting up the distribution into a temporary directory");
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.COPY_DIST_TO_TEMP_DIRECTORY));

		// Progress runs from 0 to 70. The restriction keeps the two named batch files out of temp.
		DirectoryMerger merger = new DirectoryMerger(distr, temp, PERCENT_0, INSTALLER_AFTER_COPY_TEMP_TO_DISTR);
		ForbiddenNamesRestriction restriction = new ForbiddenNamesRestriction();
		restriction.setFileNameRestrictions("run_trance.bat", "run_trance_ni.bat");
		merger.addRestriction(restriction);
		try {
			merger.parse(distr);
		} catch (Exception e) {
			LogEventHandler.getLogEventHandler().log(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_COPY_DIST));
			LogEventHandler.getLogEventHandler().logStackTrace(e);
			throw new InstallationException(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_COPY_DIST));
		}
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.COPY_DIST_FINISHED));
		LOGGER.debug("Successful completion of source distribution into a temporary directory");
	}

	private boolean checkIsUpdate() {
		return target.exists(); // existing target means update, otherwise installation
	}

	/**
	 * A single rename is tried first. When it fails, temp's contents are injected into target,
	 * with progress from 80 to 90, and temp is then deleted.
	 */
	private void moveTempIntoTarget() throws InstallationException {

		LOGGER
				.debug("Starting the move from the temporary directory to the working");
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.MOVE_TO_WORK_DIRECTORY));

		if (!temp.renameTo(target)) {
			LOGGER
					.debug("Updating the target directory");
			LogEventHandler.getLogEventHandler().log(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATE_TARGET_DIRECTORY));
			DirectoryInjector merger = new DirectoryInjector(temp, target, INSTALLER_AFTER_CHANGE_DB_IN_TEMP,
					INSTALLER_AFTER_MOVE_TEMP_TO_TARGET);
			try {
				merger.parse(temp);
			} catch (Exception e) {
				LogEventHandler.getLogEventHandler().log(
						GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_MOVE_FOLDERS));
				LogEventHandler.getLogEventHandler().logStackTrace(e);
				throw new InstallationException(
						GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_MOVE_FOLDERS));
			}
			// Built without a progress range, so this cleanup does not move the progress bar.
			DirectoryDeleter delete = new DirectoryDeleter();
			try {
				delete.parse(temp);
			} catch (Exception e) {
				LogEventHandler.getLogEventHandler().log(
						GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_DELETE_TEMP_FOLDERS));
				LogEventHandler.getLogEventHandler().logStackTrace(e);
				throw new InstallationException(
						GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_DELETE_TEMP_FOLDERS));
			}
		}
		LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.MOVING_FINISHED));
		LOGGER.debug("Successful completion of moving from the temporary directory to the working");
	}

	private void updateTempFromDistr() throws InstallationException {

		LOGGER
				.debug("Starting the update in the temporary directory of the distribution");
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATE_TEMP_DIST));

		// Starts at 65, where library deletion in temp ended, and ends at 70. The same batch files
		// are excluded as in copyDistrToTemp.
		DirectoryMerger merger = new DirectoryMerger(distr, temp,
				INSTALLER_AFTER_DELETE_LIBS_IN_TEMP, INSTALLER_AFTER_COPY_TEMP_TO_DISTR);
		ForbiddenNamesRestriction restriction = new ForbiddenNamesRestriction();
		restriction.setFileNameRestrictions("run_trance.bat", "run_trance_ni.bat");
		merger.addRestriction(restriction);
		try {
			merger.parse(distr);
		} catch (Exception e) {
			LogEventHandler.getLogEventHandler().log(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_PREVIOUS_VERSION_UPDATING));
			LogEventHandler.getLogEventHandler().logStackTrace(e);
			throw new InstallationException(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_PREVIOUS_VERSION_UPDATING));
		}
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATE_TEMP_DIST_FINISHED));
		LOGGER.debug("Successful completion of renovation in the temporary directory of the distribution");
	}

	private void copyTargetToTemp() throws InstallationException {

		LOGGER
				.debug("Starting up the previous instance of the temporary directory");
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.COPY_PREV_INSTANCE));

		// Copies the old workspace into the emptied temp, with progress from 55 to 60.
		DirectoryMerger merge = new DirectoryMerger(target, temp,
				INSTALLER_AFTER_DELETE_TEMP,
				INSTALLER_AFTER_COPY_TARGET_TO_TEMP);
		try {
            File largeFormFolder = new File(target.getPath() + FILE_SEPARATOR + FOLDER_LARGE_FORMS);
            File unsentFiles = new File(target.getPath() + FILE_SEPARATOR + FOLDER_UPLOAD_FNO);
            
			// Leaves dataLarge, and uploadFno when it exists, out of the copy. Both stay in target
			// for the large-form steps that run after the database update.
			if (largeFormFolder.exists()) {
				NameRestriction notIncludedPaths = new ForbiddenNamesRestriction();
                
                if(unsentFiles.exists()) {
                    notIncludedPaths.setDirectoryNameRestrictions(largeFormFolder.getAbsolutePath(), unsentFiles.getAbsolutePath());
                }
                else {
                    notIncludedPaths.setDirectoryNameRestrictions(largeFormFolder.getAbsolutePath());
                }
			    
				merge.addRestriction(notIncludedPaths);
			}
			merge.parse(target);
		} catch (Exception e) {
			LogEventHandler.getLogEventHandler().log(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_COPY_PREV_INSTANCE));
			LogEventHandler.getLogEventHandler().logStackTrace(e);
			throw new InstallationException(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_COPY_PREV_INSTANCE));
		}
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.COPY_PREV_INSTANCE_FINISHED));
		LOGGER
				.debug("Successful completion of the previous backup copy to a temporary directory");
	}

	/**
	 * Any Throwable from the database tool is logged and leaves successful false, so every failure
	 * reaches the caller as InstallationException.
	 */
	protected void changeDBInTemp() throws InstallationException {

		LOGGER.debug("Start updating the database");
		LogEventHandler.getLogEventHandler().log(
				GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RUN_DB_UPDATING));
		boolean successful = false;
		try {
			// Updates the database in temp/data/sono using metadata from distr/metadata/mydb and
			// data from distr/data/datalocal, in the current locale.
			successful = DBInstallationTool.install(temp.getPath()
					+ FILE_SEPARATOR + LBD_SONO, distr.getPath()
					+ FILE_SEPARATOR + LBD_METADATA, distr.getPath()
					+ FILE_SEPARATOR + LBD_DATA, LocaleUtil.getLocale());
		} catch (Throwable t) {
			LogEventHandler.getLogEventHandler().log(t.getMessage());
		}

		if (!successful) {
			LogEventHandler.getLogEventHandler().log(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_DB_UPDATE));
			throw new InstallationException(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_DB_UPDATE));
		}
		LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SUCCESS_DB_UPDATE));
		LOGGER.debug("Successful completion of updating the database");
	}

	private void init(String[] args) {
		FileUtils fileUtils = new FileUtils();
		String currentPath = fileUtils.getCurrentPath();
		// If the current path is /a/distr/x/y, distr is /a/distr, and target and temp become
		// /a/target and /a/temp.
		distr = new File(currentPath).getParentFile().getParentFile();
		target = new File(distr.getParent() + FILE_SEPARATOR + FOLDER_TARGET);
		temp = new File(distr.getParent() + FILE_SEPARATOR + FOLDER_TEMP);

		if (fileLogger == null) {
			fileLogger = new Log4jLogListener();
			LogEventHandler.getLogEventHandler().addLogListener(fileLogger);
		}
		initUI(args);
	}

	/**
	 * The locale interceptor is set first, so the frame and its messages use the GUI locale.
	 */
	private void initUI(String[] args) {
		LocaleUtil.setDefaultLocaleInterceptor(new DefaultGuiLocaleInterceptor());
		installerFrame = MainInstallerFrame.getInstance();
		installerFrame.setStep(AutoUpdateStepEnum.THIRD);
		// Evaluated again in install. Target existence at startup decides whether the frame shows
		// update or installer mode.
		if (checkIsUpdate()) {
			// In update mode the frame gets the update folder that sits next to distr.
			installerFrame.setUpdate(new File(distr.getParent() + FILE_SEPARATOR + FOLDER_UPDATE));
			InputParameters parameters = new InputParameters(args);
			// Startup parameters are applied only when exactly two arguments are given. Otherwise
			// the frame keeps its defaults and setStartClient is not called.
			if (parameters.isParameters()) {
			    installerFrame.setSize(parameters.getParameter(InputParameters.InputParametersEnum.DATA_SIZE));
			    // Case-sensitive match against "true": {"1024","true"} sets client NI mode, while
			    // "TRUE" or "yes" leaves it off.
			    installerFrame.setClientNI(parameters.getParameter(InputParameters.InputParametersEnum.IS_CLIENT_NI).equals(Boolean.TRUE.toString()));
			    installerFrame.setStartClient();
			}
		} else {
			installerFrame.setInstallerMode();
		}
		installerFrame.pack();
		installerFrame.setLocationRelativeTo(null);
		installerFrame.setAlwaysOnTop(Boolean.TRUE);
		installerFrame.setVisible(Boolean.TRUE);

	}

	/**
	 * Deletes every entry of distr's delete list that exists under folder and maps progress
	 * linearly from start to end.
	 */
	private void deleteLibsFromFolder(File folder, int start, int end) throws InstallationException {

		LOGGER.debug("Starting removal of obsolete libraries");
		LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.OLD_LIB_DELETING));
		// Holds the entry being processed so that the error message names the file whose deletion
		// failed.
		String filename = "";
		try {
			List<String> deleteList = loadDeleteList();
			int fullCount = deleteList.size();
			int i = 0;
			for (String s : deleteList) {
				filename = s;
				// Each line of the delete list is a path relative to folder; blank entries and
				// entries that do not exist are skipped.
				File f = new File(folder.getAbsolutePath() + FILE_SEPARATOR + s);
				if (s.trim().length() > 0 && f.exists()) {
					FileUtils.delete(f);
					LogEventHandler.getLogEventHandler().log(f.getAbsolutePath());
				}

				i++;
				// With start 60, end 65 and four entries, the second entry gives 60 + 5 × 0.5 =
				// 62.5, shown as 62. An empty list skips the loop, so the division never runs.
				MainInstallerFrame.getInstance().setProgress((int) (start + (end - start) * ((double) i / fullCount)));
			}
		} catch (Exception e) {
			LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_LIB_DELETE,
					filename));
			LogEventHandler.getLogEventHandler().logStackTrace(e);
			throw new InstallationException(
					GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_LIB_DELETE, filename));
		}
		LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.LIB_DELETING_FINISHED, folder.getName()));
		LOGGER.debug("Successful completion of disposal of obsolete libraries from " + folder.getName());
	}

	private List<String> loadDeleteList() throws InstallationException {

		List<String> result = new ArrayList<String>();
		// The list always comes from distr/conf/delete.list, so both passes use the new
		// distribution's list. A missing file aborts the install.
		File f = new File(distr.getAbsolutePath() + FILE_SEPARATOR + FOLDER_CONF + FILE_SEPARATOR + DELETE_LIST);
		Scanner scanner;
		try {
			scanner = new Scanner(f);
		} catch (FileNotFoundException e) {
			LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INSTALLATION_ERROR));
			LogEventHandler.getLogEventHandler().logStackTrace(e);
			throw new InstallationException(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INSTALLATION_ERROR));
		}
		try {
			while (scanner.hasNextLine()) {
				// Lines are kept verbatim, blanks included; the caller skips blank entries.
				result.add(scanner.nextLine());
			}
		} finally {
			scanner.close();
		}

		return result;
	}
	
	/**
	 * Maps positional startup arguments by enum ordinal: args[0] is the data size and args[1] the
	 * client NI flag.
	 */
	private static class InputParameters {
	    
	    private String[] args;
	    
	    enum InputParametersEnum {
            DATA_SIZE,
            IS_CLIENT_NI
        }
	    
	    public InputParameters(String[] args) {
	        this.args = args;
        }
	    
	    public boolean isParameters() {
	        // Valid only when the argument count equals the number of enum constants, which is
	        // currently two.
	        return (args != null) && (args.length == InputParametersEnum.values().length);
	    }
	    
	    /**
	     * Returns null whenever isParameters is false, so callers must check isParameters first.
	     */
	    public String getParameter(InputParametersEnum parameter) {
            if(isParameters()) {
                switch (parameter) {
                    case DATA_SIZE:
                        return args[InputParametersEnum.DATA_SIZE.ordinal()];
                    case IS_CLIENT_NI:
                        return args[InputParametersEnum.IS_CLIENT_NI.ordinal()];
                    default:
                        break;
                }
            }
            return null;
        }
	}

}
