/*
 * Holds the shared file and folder names, relative database paths and progress-bar percentages
 * used by Installer and other installer components.
 */
package com.epam.sono.desktop.installer;

import java.io.File;

/**
 * Contains the names of directories and files and the progress values for Installer.
 * 
 */
public interface InstallerConstants {

	String FILE_SEPARATOR = File.separator;
	
	String DELETE_LIST = "delete.list";

	String FOLDER_TMP = "tmp";
	
	String FOLDER_TEMP = "temp";
	
	String FOLDER_ARCHIVE_CONTENT = "content";
	
	String FOLDER_REMOTE = "remotedata";
	
	String FOLDER_TARGET = "target";
    
    String FOLDER_UPDATE = "update";

	String FOLDER_LARGE_FORMS = "dataLarge";

	String FOLDER_UPLOAD_FNO = "uploadFno";
	
	String FOLDER_DATA = "data";
	
	String FOLDER_BIN = "bin";
	
	String FOLDER_LOGS = "logs";
	
	String FOLDER_CONF = "conf";
	
	/**
	 * Relative to a workspace root, for example "data/sono" with a '/' separator; Installer
	 * resolves it under temp.
	 */
	String LBD_SONO = FOLDER_DATA + FILE_SEPARATOR + "sono";

	String LBD_DATA = FOLDER_DATA + FILE_SEPARATOR + "datalocal";

	/**
	 * Resolved under distr by Installer.
	 */
	String LBD_METADATA = "metadata" + FILE_SEPARATOR + "mydb";
    
    /**
     * Relative path that points one directory up from the base it is resolved against.
     */
    String LAST_COPIED_FILE = "../lastCopied.txt";
    
    String RUN_UPDATE_BAT = "run_update.bat";
    
    String RUN_CLIENT_NI_BAT = "run_Sono_client_NI.bat";

	String RUN_CLIENT_NP_BAT = "run_Sono_client_NP.bat";
    
    String SONO_AUTOUPDATE_LOG = "sono-autoupdate.log";
    
    /**
     * 300 × 1024 = 307200.
     */
    int DOWNLOAD_MIX_ECONOM_LIMIT = 300 * 1024;
    
    int DOWNLOAD_MIX_ECONOM_PERC = 60; 
    
    int BEFORE_FILE_COPY = 12;
    
    int DELAY_BEFORE_START = 2000;
    
    int AFTER_FILE_COPY = 60;
    
    int PERCENT_100 = 100;
    
    int PERCENT_0 = 0;
    
    int AFTER_FILE_DOWNLOAD = 100;
    
    int AFTER_FILE_DOWNLOAD_REMOVE = 5;
    
    /**
     * The INSTALLER_ values rise in step order: 50, 55, 60, 65, 70, 80, 90. Each step starts where
     * the previous one ended, so changing one value can break the progress bar's monotonic order.
     */
    int INSTALLER_AFTER_ARCHIVE = 50;
    
    int INSTALLER_AFTER_DELETE_TEMP = 55;
    
    int INSTALLER_AFTER_COPY_TARGET_TO_TEMP = 60;
    
    int INSTALLER_AFTER_DELETE_LIBS_IN_TEMP = 65;
    
    int INSTALLER_AFTER_COPY_TEMP_TO_DISTR = 70;
    
    int INSTALLER_AFTER_CHANGE_DB_IN_TEMP = 80;
    
    int INSTALLER_AFTER_MOVE_TEMP_TO_TARGET = 90;
    
    int PERSEVERANCE = 5;
}
