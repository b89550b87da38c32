/*
 * Prepares a client auto-update: it picks a reachable mirror, reads that mirror's remote
 * descriptor, and brings a sibling "update" directory in line with the descriptor before handing
 * control to the installer frame. getUpdateXMLList must run before update(), because it registers
 * the file log and sets target, update, tmp, dataUrl and xmlInstallation, which every later step
 * reads. update() then blocks a second auto-update, refreshes the update copy from the running
 * distribution, diffs it against the descriptor, and asks the user to confirm the download size.
 * It then downloads added and changed files, either whole or entry by entry for jars, and waits
 * until no client holds its lock files. Progress goes through the shared LogEventHandler, and most
 * failures end the run as UpdateException.
 */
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
import com.epam.sono.desktop.installer.InstallerConstants;
import com.epam.sono.desktop.installer.autoupdate.parser.InstallationDiff;
import com.epam.sono.desktop.installer.autoupdate.parser.InstallationFile;
import com.epam.sono.desktop.installer.autoupdate.parser.Installator;
import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5Key;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemotableInstallationFile;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemotableMD5InstallationDiff;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteMD5ArchiveEntry;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteUnpackedArchive;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.SeparatedInstallation;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.SeparatedInstallationParser;
import com.epam.sono.desktop.installer.autoupdate.util.ListRandom;
import com.epam.sono.desktop.installer.autoupdate.util.UniversalUrlClient;
import com.epam.sono.desktop.installer.filesystem.archiver.AbstractUnArchiver;
import com.epam.sono.desktop.installer.filesystem.archiver.JarArchiver;
import com.epam.sono.desktop.installer.locker.FileLocker;
import com.epam.sono.desktop.installer.locker.LockHandler;
import com.epam.sono.desktop.installer.progress.ui.Log4jLogListener;
import com.epam.sono.desktop.installer.ui.InstallerMessageDialog;
import com.epam.sono.desktop.installer.ui.InstallerMessageTypeEnum;
import com.epam.sono.desktop.installer.ui.MainInstallerFrame;
import com.epam.sono.desktop.installer.util.CancelUpdateListener;
import com.epam.sono.desktop.installer.util.DirectoryDeleter;
import com.epam.sono.desktop.installer.util.DirectoryScaredMerger;
import com.epam.sono.desktop.installer.util.FileUtils;
import com.epam.sono.desktop.installer.util.ForbiddenNamesContainsRestriction;
import com.epam.sono.desktop.installer.util.ForbiddenNamesRestriction;
import com.epam.sono.desktop.installer.util.NameRestriction;
import com.epam.sono.desktop.installer.util.PathUtil;
import com.epam.sono.desktop.ui.settings.SettingsKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementing InstallerConstants brings FILE_SEPARATOR into scope, which is used unqualified when
 * download and temp paths are built.
 */
public class PreUpdater2 implements InstallerConstants {
    private static final Logger LOGGER = Logger.getLogger(PreUpdater2.class);
    /**
     * Static, so every instance shares it, and each constructor call resets it to the FAST name.
     * downloadNewFiles compares it only with the MIX name. Any other value, including the FAST one
     * set here, sends every changed jar through remoteFileUpdate instead of a whole-file download.
     */
    public static String downloadType;
    /**
     * Build number and branch joined by an underscore, e.g. number 512 and branch main give
     * "512_main". It is passed to the Installator when the local description is built.
     */
    protected String clientVersion;
    protected String clientRevision;
    /**
     * Description of the local update directory, built by compareFileLists and used as the local
     * side of the diff.
     */
    protected SeparatedInstallation installation;
    /**
     * Remote descriptor set by getUpdateXMLList. deleteRedundantFiles and compareFileLists read
     * it, so it must be loaded before update() runs.
     */
    protected SeparatedInstallation xmlInstallation;
    /**
     * Diff of local against remote, set in compareFileLists. askUpdate reads its total size,
     * downloadNewFiles its file lists, and remoteFileUpdate its per-archive diffs.
     */
    protected RemotableMD5InstallationDiff difference;
    /**
     * Written by the download worker thread and polled by the loop in downloadFile0. It is reset
     * to false before each file and set to false again when the size check fails.
     */
    private boolean success;
    /**
     * Flipped by the cancel listener registered in initUI and checked on every 500 ms poll of a
     * running download.
     */
    private boolean updateCanceled = Boolean.FALSE;
    private boolean isClientNI;
    private ExternalClientConfiguration config;
    private MainInstallerFrame installerFrame;
    /**
     * The distribution root; initDirs sets it, and the update and tmp folders are its siblings.
     */
    private File target;
    private File update;
    private File tmp;
    private Proxy proxy;
    /**
     * Reused for three lock names in lockDistributive; the last lock it takes is released by
     * unlockDistributive.
     */
    private FileLocker locker;
    private LockHandler autoUpdateLock;
    /**
     * Stays null until initFileLog, so the log listener is registered only once per instance.
     */
    private LogEventHandler.LogListener fileLogger;
    /**
     * Formatted download size, set by askUpdate and passed on to runUpdater at the end of
     * update().
     */
    private String sizeString;
    /**
     * Base address of the chosen mirror. It prefixes the descriptor, whole-file and archive-entry
     * URLs.
     */
    private String dataUrl;

    /**
     * Reads the external client configuration and the local build information. Neither a network
     * nor a file-system step runs here.
     */
    public PreUpdater2(final boolean clientNI) throws ConfigurationException, ConfigurationParameterException {
        this.isClientNI = clientNI;
        this.locker = new FileLocker();
        this.proxy = null;
        this.fileLogger = null;

        config = Configurator.getConfiguration(ExternalClientConfiguration.class);
        // Boolean.valueOf gives false for anything other than "true", so a missing flag means no
        // proxy. A non-numeric port makes Integer.parseInt throw out of the constructor.
        final boolean useProxy = Boolean.valueOf(config.getParameter(ExternalConfigurationParameter.WS_USE_PROXY));
        if (useProxy) {
            this.proxy = new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress(config.getParameter(ExternalConfigurationParameter.WS_PROXY_URL),
                    Integer.parseInt(config.getParameter(ExternalConfigurationParameter.WS_PROXY_PORT))));
        }

        BuildInformationDelegateImpl buildInfo = new BuildInformationDelegateImpl();
        BuildInformationDto localBuildInfo = buildInfo.getRefreshedBuildInfo(false);

        this.clientVersion = localBuildInfo.getBuildNumber() + "_" + localBuildInfo.getBuildBranch();
        this.clientRevision = localBuildInfo.getBuildRevision();

        // Overwrites the shared static, so a value chosen before this constructor ran is lost.
        downloadType = SettingsKeyHolder.SETTINGS_AUTOUPDATE_DOWNLOAD_TYPE_FAST.name();
    }

    /**
     * Retrieves descriptor.xml hosted on a remote server.
     *
     * @return remote installation descriptor.
     * @throws UpdateException if an error occurred
     */
    public SeparatedInstallation getUpdateXMLList() throws UpdateException {
        // The order matters: initDirs sets target, which the later lock step needs, and
        // initDataUrl must set dataUrl before the descriptor URL is built below.
        initFileLog();

        initDirs();

        initDataUrl();

        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DOWNLOAD_BEGIN));

        UniversalUrlClient client = new UniversalUrlClient();
        if (proxy != null) {
            client.setProxy(proxy);
        }
        // The descriptor is expected at the root of the chosen mirror.
        String url = PathUtil.pathPlusFileName(dataUrl, "descriptor.xml"); //$NON-NLS-1$
        Reader reader = null;

        try {
            client.setUrl(url);
            // Sets up the static proxy connector for the protocol of this URL before any reader is
            // opened.
            if (client.isFtp()) {
                UniversalUrlClient.initProxyConnectorFtp(url, proxy);
            } else {
                UniversalUrlClient.initProxyConnectorHttp(url, proxy);
            }

            reader = client.createReader();
            xmlInstallation = SeparatedInstallationParser.unmarshalSeparatedInstallation(reader);
        } catch (Exception e) {
            // The URL is appended to the message so the log shows which mirror failed; the cause
            // goes only to the stack-trace log.
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                        AutoUpdateKeyHolder.CAN_NOT_READ_XML) + " " + url);
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            throw new UpdateException(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CAN_NOT_READ_XML)
                + " " + url);
        } finally {
            // Reader and connection are closed only when a reader was created. A failure while
            // closing is logged as not critical and does not hide a successful read.
            if (reader != null) {
                try {
                    reader.close();
                    client.closeConnetcion();
                } catch (Exception ioe) {
                    LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                            AutoUpdateKeyHolder.NOT_CRITICAL));
                    LogEventHandler.getLogEventHandler().logStackTrace(ioe);
                }
            }
        }

        LogEventHandler.getLogEventHandler().log(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.NEW_INSTALL_DESC_SUCCESSFULL));

        return xmlInstallation;
    }

    /**
     * Each step either returns or throws, so the first UpdateException stops the run and the later
     * steps never start. Step one prepares and compares, step two downloads and checks the lock
     * files, and step three hands off to the frame.
     */
    public void update() throws UpdateException, IOException, InterruptedException {
        initUI();

        LOGGER.debug("Launch of the first step");
        installerFrame.setStep(AutoUpdateStepEnum.FIRST);

        // Taken before any files in the update directory are touched, so a second auto-update
        // cannot prune or merge the same folder.
        lockFromOtherAutoUpdate();
        deleteRedundantFiles();

        // Finishes a copy listed in ../lastCopied.txt before the merge below reads the update
        // directory.
        reWriteLastCopiedFile();

        /* Copy the distribution to the directory for updates */
        copyTargetToUpdateScared();

        // The marker is removed after the merge, whether or not reWriteLastCopiedFile could use
        // it.
        new File("../lastCopied.txt").delete();

        /* Compare the local files with the remote descriptor,
         * then ask the user to confirm the download size.
         */
        compareFileLists();

        // Throws when the user does not confirm, so nothing is downloaded without consent.
        askUpdate();
        LOGGER.debug("First step is completed successfully");

        LOGGER.debug("Launch of the second step");
        installerFrame.setStep(AutoUpdateStepEnum.SECOND);

        downloadNewFiles();

        // lockDistributive returns only once no client holds a lock, and it leaves install.lck
        // held; unlockDistributive releases it right away.
        lockDistributive();
        unlockDistributive();
        LOGGER.debug("Second step is completed successfully");

        LOGGER.debug("Launch of the third step");

        // Hands the formatted size to the frame, which carries out the third step.
        installerFrame.runUpdater(sizeString);
    }

    private void initUI() {
        // The frame is a shared instance, so the cancel listener added below stays attached to it.
        installerFrame = MainInstallerFrame.getInstance();
        installerFrame.pack();
        installerFrame.setLocationRelativeTo(null);
        installerFrame.setAlwaysOnTop(Boolean.TRUE);
        installerFrame.setVisible(Boolean.TRUE);
        installerFrame.setClientNI(isClientNI);
        // The listener only sets a flag; a running download sees it at its next poll in
        // downloadFile0.
        installerFrame.addCancelUpdateListener(new CancelUpdateListener() {
            public void updateCanceled() {
                PreUpdater2.this.updateCanceled = Boolean.TRUE;
            }
        });
    }

    /** Locks Auto-update.
     */
    private void lockFromOtherAutoUpdate() throws UpdateException {
        LOGGER.debug("Starting the auto lock");
        // The subclass turns a lock held by another process into an UpdateException with the
        // "already started" message.
        autoUpdateLock = new LockHandler() {
            protected void onLockFound() throws UpdateException {
                LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                        AutoUpdateKeyHolder.AUTOUPDATE_ALREADY_STARTED));
                throw new UpdateException(GuiBundleHolder
                        .getMessage(AutoUpdateKeyHolder.AUTOUPDATE_ALREADY_STARTED));
            }
        };

        // The same autoupdate.lck next to the distribution serves as this run's own lock and as
        // the file checked for other runs.
        File autoUpdateLockFile = new File(target.getParent(), "autoupdate.lck");
        autoUpdateLock.setOwnLock(autoUpdateLockFile);
        autoUpdateLock.addLockerFile(autoUpdateLockFile);
        try {
            autoUpdateLock.checkAndLock();
        } catch (Exception e) {
            LogEventHandler.getLogEventHandler().log(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ERROR_LOCK_CHECKING));
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            throw new UpdateException(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ERROR_LOCK_CHECKING));
        }
        LOGGER.debug("Successful completion of auto lock");
    }

    /** Deletes files in the update directory that are not listed in the remote descriptor.
     */
    private void deleteRedundantFiles() throws UpdateException {
        LOGGER.debug("Start removing old files");
        DirectoryDeleter deleter = new DirectoryDeleter(Integer.valueOf(0), Integer.valueOf(12));
        // Every path from the remote descriptor becomes a name restriction for the deleter, and
        // the count is logged.
        ForbiddenNamesContainsRestriction doNotDeleteFilesWithNewMd5 = new ForbiddenNamesContainsRestriction();
        List<String> pathList = new LinkedList<String>();
        for (InstallationFile f : xmlInstallation.getFiles()) {
            String s = f.getPath();
            pathList.add(s);
        }
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder
                .getMessage(AutoUpdateKeyHolder.LAST_VERSION_FILE_COUNT, pathList.size()));
        final String[] paths = new String[pathList.size()];
        pathList.toArray(paths);
        doNotDeleteFilesWithNewMd5.setFileNameRestrictions(paths);
        deleter.addRestriction(doNotDeleteFilesWithNewMd5);

        try {
            // The deleter walks the update directory with those restrictions in place.
            deleter.parse(update);
        } catch (Exception e) {
            LogEventHandler.getLogEventHandler().log(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CANNOT_DELETE_OLD_FILES));
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            throw new UpdateException(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CANNOT_DELETE_OLD_FILES));
        }

        // The frame is given the update directory only after the walk succeeds.
        installerFrame.setUpdate(update);
        LOGGER.debug("Old files are deleted successfully");
    }

    /** Merges the distribution into the update directory; directories named "data" are restricted.
     * @throws UpdateException
     */
    private void copyTargetToUpdateScared() throws UpdateException {
        LOGGER.debug("Copy the distribution to the directory for updates");
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                AutoUpdateKeyHolder.COPY_DISTRIBUTION));
        // Merges the running distribution into the update directory, so the diff later starts from
        // the current files.
        DirectoryScaredMerger merger = new DirectoryScaredMerger(
                                        target, update,
                                        Integer.valueOf(12), Integer.valueOf(60));
        NameRestriction keepChangesDoneDuringDownloading = new ForbiddenNamesRestriction();
        // Restricts directories named "data" during the merge.
        keepChangesDoneDuringDownloading.setDirectoryNameRestrictions("data");
        merger.addRestriction(keepChangesDoneDuringDownloading);
        try {
            merger.parse(target);
        } catch (Exception e) {
            LogEventHandler.getLogEventHandler().log(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_COPY_DIST));
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            throw new UpdateException(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_COPY_DIST));
        }
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                AutoUpdateKeyHolder.COPY_DIST_FINISHED));
        LOGGER.debug("Successful completion of the distribution up to the directory for updates");
    }

    /** Scans the list of local files, creating its xml-similar-description, then
     * compared to the key file list, deriving the lists of those that need to be updated.
     * @throws UpdateException
     */
    protected void compareFileLists() throws UpdateException {
        LOGGER.debug("Start forming the list of uploads");
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                AutoUpdateKeyHolder.FORMING_DOWNLOADING_LIST_BEGIN));
        Installator installator = new Installator();

        // Both folders point at the update directory, so the local description reflects the merged
        // copy, not the running distribution.
        installator.setFolder(update);
        installator.setRemoteFileFolder(update);
        installator.setRevision(clientRevision);
        installator.setNumber(clientVersion);
        try {
            // Any failure while scanning becomes an UpdateException, and the diff below is not
            // built.
            installation = installator.createSeparatedInstallation(true);
        } catch (Exception e) {
            LogEventHandler.getLogEventHandler().log(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CAN_NOT_GET_LOCAL_XML));
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            throw new UpdateException(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CAN_NOT_GET_LOCAL_XML));
        }

        // The local description is compared with the remote descriptor. This updater is passed in
        // as well; its public getPartUpdateXML reads archive descriptors from the same mirror.
        difference = new RemotableMD5InstallationDiff();
        difference.setLocal(installation);
        difference.setStandard(xmlInstallation);
        difference.setPreUpdaterOptimized(this);
        difference.generateDifference();
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                AutoUpdateKeyHolder.DOWNLOADING_FILE_LIST_FORMED));
        LOGGER.debug("Successful completion of forming the list of uploads");
    }

    /** Shows the user dialog window with a question of whether he wants to continue updates.
     * Also shows how much information is to download updates from the web site.
     * If the user clicks CANCEL, stops the update process.
     * @throws UpdateException
     */
    private void askUpdate() throws UpdateException {
        // The total is the diff's byte count, formatted once and reused for the log, the frame and
        // the dialog text.
        sizeString = PathUtil.getSizeString((double) difference.getTotalSize());
        LOGGER.debug("Volume updates " + sizeString);
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                AutoUpdateKeyHolder.UPDATE_SIZE, sizeString));
        installerFrame.setSize(sizeString);
        InstallerMessageDialog dialog = new InstallerMessageDialog(installerFrame,
                                                                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.OK),
                                                                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CANCEL),
                                                                isClientNI);
        dialog.setMessage(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.TOTAL_SIZE, sizeString),
                InstallerMessageTypeEnum.WARNING, false, null);
        dialog.setTitle(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.TOTAL_SIZE_TITLE));
        dialog.pack();
        dialog.setLocationRelativeTo(installerFrame);
        dialog.disableAddInfoBtn();
        dialog.setVisible(Boolean.TRUE);
        // Blocks this thread by polling every 100 ms until the dialog is hidden; interruptions are
        // ignored.
        while (dialog.isVisible()) {
           try {
                Thread.sleep(100);
            } catch (InterruptedException e) { /* NOPMD */ }
        }
        // Any way of closing other than OK counts as a cancel and stops the update.
        if (!dialog.isOkClicked()) {
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                    AutoUpdateKeyHolder.AUTOUPDATE_STOPPED_BY_USER));
            throw new UpdateException(GuiBundleHolder
                    .getMessage(AutoUpdateKeyHolder.AUTOUPDATE_STOPPED_BY_USER));
        }
    }

    /** We go through the list of files required to download, and both download from the site. */
    protected void downloadNewFiles() throws UpdateException {
        // Progress is split: removals fill 0 to 5 percent and downloads fill 5 to 100. E.g. with 4
        // removals, the second sets (int)(5 * 0.5) = 2. With no removals the loop body never runs,
        // so nothing is divided by zero.
        int countRemove = difference.getRemoved().size();
        int k = 0;
        for (RemotableInstallationFile file : difference.getRemoved()) {
            String path = file.getPath();
            // resolveInside rejects descriptor paths that would reach outside the update
            // directory.
            File destFile = resolveInside(update.getPath(), path);
            if (destFile.exists()) {
                // A file that cannot be deleted is only logged, and the run goes on.
                if (!destFile.delete()) {
                    LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                            AutoUpdateKeyHolder.CANNOT_DELETE_FILE, destFile.getAbsolutePath()));
                }
            }
            k++;
            installerFrame.setProgress((int) (5 * ((double) k / countRemove)));
        }
        long toDownload = difference.getTotalSize();
        int downloaded = 0;

        UniversalUrlClient client = new UniversalUrlClient();
        if (proxy != null) {
            client.setProxy(proxy);
        }
        // One counter numbers files across the added and updated lists in the log.
        int i = 0;
        for (RemotableInstallationFile aFile : difference.getAdded()) {
            i++;
            downloadFile(client, i, aFile);
            downloaded += aFile.getLength();
            installerFrame.setProgress((int) (5 + 95 * ((double) downloaded / toDownload)));
        }

        for (RemotableInstallationFile file : difference.getUpdated()) {
            i++;
            boolean fast = true;
            // Only jars can be updated entry by entry. Other changed files are always downloaded
            // whole.
            if (PathUtil.isJar(file)) {
                if (downloadType.equals(SettingsKeyHolder.SETTINGS_AUTOUPDATE_DOWNLOAD_TYPE_MIX.name())) {
                    if (file.getLength() < 307200) { // 300 Kb
                        fast = true;
                    } else {
                        Long partSize = difference.getPartSize(file);
                        Integer fileSize = file.getLength().intValue();
                        // With MIX, a jar is downloaded whole when its changed part is at least 60
                        // percent of it. E.g. 650,000 changed bytes of 1,000,000 give 65, so
                        // whole; 500,000 give 50, so entry by entry.
                        fast = (partSize * 100) / fileSize >= 60;
                    }
                } else {
                    fast = false;
                }
            }
            if (fast) {
                downloadFile(client, i, file);
                downloaded += file.getLength();
            } else {
                // Returns the bytes of the changed entries, or -1 when the jar could not be
                // rebuilt; -1 stops the update for that file.
                int partDownloaded = remoteFileUpdate(client, file);
                if (partDownloaded < 0) {
                    throw new UpdateException(
                            GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DOWNLOAD_FILE_ERROR, file.getPath()));
                }
                // Only the bytes actually fetched count toward progress, so a partial update may
                // leave the bar short of 100 percent.
                downloaded += partDownloaded;
            }
            installerFrame.setProgress((int) (5 + 95 * ((double) downloaded / toDownload)));
        }
    }

    private void lockDistributive() throws UpdateException {
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                AutoUpdateKeyHolder.WORKING_APP_SEARCH));
        boolean clientsFound = false;

        // Lock files are looked up in the folder that holds both the update directory and the
        // distribution.
        locker.setDirectory(update.getParentFile());
        locker.setLockerName("client.lck");
        // If this process cannot take the lock, another process holds it and counts as a running
        // client.
        locker.tryLock();
        if (!locker.isLocked()) {
            clientsFound = true;
            askToCloseClients();
        }
        // The lock is released before the name changes, so the locker holds only one file at a
        // time.
        locker.tryUnlock();

        locker.setLockerName("restore.lck");
        locker.tryLock();
        if (!locker.isLocked()) {
            clientsFound = true;
            askToCloseClients();
        }
        locker.tryUnlock();

        // install.lck is left locked here; unlockDistributive releases it.
        locker.setLockerName("install.lck");
        locker.tryLock();
        if (!locker.isLocked()) {
            clientsFound = true;
            askToCloseClients();
        }
        if (!clientsFound) {
            LogEventHandler.getLogEventHandler().log(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.WORKING_APP_NOT_FOUND));
        }
    }

    /** Releases the lock taken in lockDistributive.
     */
    private void unlockDistributive() {
        locker.tryUnlock();
    }

    /** Initializes the class field fileLogger. */
    private void initFileLog() {
        // The guard keeps repeated calls from adding a second listener and writing each message
        // twice.
        if (fileLogger == null) {
            fileLogger = new Log4jLogListener();
            LogEventHandler.getLogEventHandler().addLogListener(fileLogger);
        }
    }

    /** Initializes the folders we need to update.
     */
    private void initDirs() {
        FileUtils fileUtils = new FileUtils();
        final String currentPath = fileUtils.getCurrentPath();
        // Two levels above the current path is the distribution. E.g. /opt/app/client/bin gives
        // target /opt/app, update /opt/update and tmp /opt/tmp.
        target = new File(currentPath).getParentFile().getParentFile();
        update = new File(target.getParent() + FILE_SEPARATOR + "update");
        tmp = new File(target.getParent() + FILE_SEPARATOR + "tmp");

    }

    /** Asks the user to close running client applications; on Continue the locks are checked again.
     * @throws UpdateException if the user clicks "Cancel".
     */
    private void askToCloseClients() throws UpdateException {
        // Blocks on the same 100 ms polling pattern as askUpdate.
        InstallerMessageDialog d = new InstallerMessageDialog(installerFrame,
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CONTINUE),
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CANCEL),
                isClientNI);
        d.setMessage(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.WORKING_APP_FOUND),
                InstallerMessageTypeEnum.WARNING, false, null);
        d.pack();
        d.setLocationRelativeTo(installerFrame);
        d.disableAddInfoBtn();
        d.setResizable(Boolean.FALSE);
        d.setVisible(Boolean.TRUE);
        while (d.isVisible()) {
            try {
                 Thread.sleep(100);
            } catch (InterruptedException e) { /* NOPMD */ }
        }
        if (d.isOkClicked()) {
            // Continue reruns the whole check from client.lck on, so the dialog comes back until
            // every lock is free or the user cancels.
            lockDistributive();
        } else {
            LogEventHandler.getLogEventHandler().log(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.AUTOUPDATE_STOPPED_BY_USER));
            throw new UpdateException(GuiBundleHolder
                    .getMessage(AutoUpdateKeyHolder.AUTOUPDATE_STOPPED_BY_USER));
        }
    }

    /**
     * Downloads one file to downloadTo plus its relative path, with up to five attempts. A worker
     * thread fetches the file while this thread watches for cancel, stalls and the final size.
     */
    private void downloadFile0(UniversalUrlClient client, int i, InstallationFile<MD5Key> file,
            String downloadTo, RemotableInstallationFile fileDesc) throws UpdateException {
        String path = file.getPath();
        File destFile = resolveInside(downloadTo, path);
        // An old copy is deleted first. For a new file, its missing parent folders are created
        // before the client writes to it.
        if (destFile.exists()) {
            if (!destFile.delete()) {
                LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                        AutoUpdateKeyHolder.CANNOT_DELETE_FILE, destFile.getAbsolutePath()));
            }
        } else {
            while (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            LogEventHandler.getLogEventHandler().log(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.NEW_FILE, destFile.getName()));
        }
        client.setDestination(destFile);
        // The server path depends on the caller. Whole files come from "update/<path>", archive
        // entries from "remotedata/<srcPath>/<entry path>". E.g. lib\a.jar becomes
        // update/lib/a.jar after the '/' replacement below.
        if (fileDesc != null) {
            path = "remotedata" + FILE_SEPARATOR + fileDesc.getSrcPath() + FILE_SEPARATOR + file.getPath();
        } else {
            path = "update" + FILE_SEPARATOR + path;
        }
        path = path.replace(File.separatorChar, '/');
        String fullPath = PathUtil.pathPlusFileName(dataUrl, path);

        // Cleared per file, so a success left over from the previous file cannot end this loop
        // early.
        success = Boolean.FALSE;

        // Attempts continue while success is false; both a stall and a size mismatch lead to the
        // next attempt.
        for (int k = 0; !success && k < 5; k++) {
            LogEventHandler.getLogEventHandler().log(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ATTEMPT_FROM, k + 1, 5));
            try {
                client.setUrl(new URL(fullPath));

                // success is set only after both the download and the close return without an
                // exception.
                Thread downloadThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            client.download();
                            client.closeConnetcion();
                            success = Boolean.TRUE;
                        } catch (Exception e) {
                            LogEventHandler.getLogEventHandler().logStackTrace(e);
                        }
                    }
                });
                // Daemon, so a hung download thread does not keep the JVM alive.
                downloadThread.setDaemon(Boolean.TRUE);
                downloadThread.start();

                // Starting at -1 means the first poll never matches the client's count, so it
                // resets the stall counter and logs a percentage.
                long downloaded = -1;
                int hanged = 0;
                long totalSize = file.getLength();
                boolean error = Boolean.FALSE;
                LogEventHandler.getLogEventHandler().log(
                        GuiBundleHolder.getMessage(AutoUpdateKeyHolder.FILE_SIZE, totalSize));
                while (!success && !error) {
                    try {
                        Thread.sleep(500);
                        // Cancel stops only this attempt. updateCanceled stays true, so later
                        // attempts end at their first poll unless the file completes, and the run
                        // ends in the download error below.
                        if (updateCanceled) {
                            client.stopWithError();
                            downloadThread.stop();
                            error = Boolean.TRUE;
                        }
                        if (!success && !error) {
                            // hanged counts consecutive 500 ms polls without new bytes. Every
                            // tenth, about 5 seconds, logs network trouble, and the 41st, about 20
                            // seconds, aborts the attempt.
                            if (downloaded == client.getTotalDowloaded()) {
                                hanged++;
                                if (hanged % 10 == 0) {
                                    LogEventHandler.getLogEventHandler().log(
                                        GuiBundleHolder.getMessage(AutoUpdateKeyHolder.NETWORK_FAILURES));
                                }
                            } else {
                                hanged = 0;
                                downloaded = client.getTotalDowloaded();
                                double perc = 0;
                                if (totalSize != 0) {
                                    // Long division runs before the conversion to double, so the
                                    // percentage is whole, e.g. 512 of 2048 bytes gives 25.0.
                                    perc = (downloaded * 100) / totalSize;
                                }
                                LogEventHandler.getLogEventHandler().log(
                                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DOWNLOADS, perc));
                            }
                            if (hanged > 40) {
                                client.stopWithError();
                                downloadThread.stop();
                                error = Boolean.TRUE;
                            }
                        }
                    } catch (InterruptedException e) {
                        LogEventHandler.getLogEventHandler().logStackTrace(e);
                    }
                }
                // The size on disk must match the descriptor length; any difference, including a
                // partial file after a stop, sends the loop to another attempt.
                long downloadedFileLength = new File(client.getDestination().getAbsolutePath()).length();
                if (downloadedFileLength != file.getLength()) {
                    LogEventHandler.getLogEventHandler().log(
                        GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RESTART_DOWNLOADS, downloadedFileLength, file
                                .getLength()));
                    success = Boolean.FALSE;
                }

            } catch (MalformedURLException e) {
                LogEventHandler.getLogEventHandler().log(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.NOT_VALID_URL));
                LogEventHandler.getLogEventHandler().logStackTrace(e);
                throw new UpdateException(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.NOT_VALID_URL));
            } catch (IOException e) {
                LogEventHandler.getLogEventHandler().log(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DOWNLOAD_ERROR, client.getDestination()
                            .getAbsolutePath()));
                LogEventHandler.getLogEventHandler().logStackTrace(e);
                throw new UpdateException(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CAN_NOT_LOAD));
            }
            // Logged after every attempt, including failed ones.
            LogEventHandler.getLogEventHandler().log(
                i + ". " + GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UPDATED)
                + client.getDestination().getAbsolutePath());
        }
        if (!success) {
            throw new UpdateException(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DOWNLOAD_FILE_ERROR, file.getPath()));
        }
    }


    /**
     * Whole-file download into the update directory; the null description selects the "update/"
     * server path.
     */
    private void downloadFile(UniversalUrlClient client, int i, RemotableInstallationFile file) throws UpdateException {
        downloadFile0(client, i, file, update.getPath(), null);
    }

    /** Resolves a relative path against a base folder and rejects paths that lead outside it. */
    private static File resolveInside(String base, String path) throws UpdateException {
        // Canonical paths resolve ".." and links before the check. E.g. base /opt/update and path
        // ../tmp/x resolve to /opt/tmp/x and are rejected. The added separator keeps /opt/update2
        // from passing as a child. The base itself is accepted.
        File resolved = new File(base + File.separator + path);
        try {
            String basePath = new File(base).getCanonicalPath();
            String resolvedPath = resolved.getCanonicalPath();
            if (!resolvedPath.equals(basePath) && !resolvedPath.startsWith(basePath + File.separator)) {
                throw new UpdateException(
                        GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DOWNLOAD_FILE_ERROR, path));
            }
        } catch (IOException e) {
            throw new UpdateException(
                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.DOWNLOAD_FILE_ERROR, path));
        }
        return resolved;
    }

    private void downloadFile(UniversalUrlClient client, int i, RemoteMD5ArchiveEntry f,
            RemotableInstallationFile fileDesc) throws UpdateException, IOException {

        // Entries go into tmp/<srcPath>, the same folder where remoteFileUpdate unpacked the jar,
        // so fetched entries replace the unpacked ones.
        final String s = tmp.getCanonicalPath() + FILE_SEPARATOR + fileDesc.getSrcPath();
        downloadFile0(client, i, f, s, fileDesc);
    }

    /** Reads the list of mirror URLs from the configured auto-update address,
     * keeps the reachable ones and picks one of them at random as dataUrl.
     * @throws UpdateException if the mirror list cannot be read
     */
    private void initDataUrl() throws UpdateException {
        LOGGER.debug("Start definition of a server installation");
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                AutoUpdateKeyHolder.DEFINE_INSTALL_SERVER));
        // Reads a plain-text mirror list from the configured address and keeps each line that
        // answers a connection test.
        UniversalUrlClient client = new UniversalUrlClient();
        if (proxy != null) {
            client.setProxy(proxy);
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                    AutoUpdateKeyHolder.USE_PROXY, proxy));
        }
        BufferedReader reader = null;
        List<String> urls = new LinkedList<String>();
        try {
            String url = config.getParameter(ExternalConfigurationParameter.AUTO_UPDATE_URL);
            client.setUrl(new URL(url));
            reader = client.createReader();

            String path;
            while ((path = reader.readLine()) != null) {
                // Each line is tested with the protocol of the list's own address, FTP or HTTP,
                // through the proxy when one is set.
                if (client.isFtp()
                        ? PathUtil.isConnectFtp(proxy, path) : PathUtil.isConnectHttp(proxy, path)) {
                    urls.add(path);
                }
            }

        } catch (Exception ioe) {
            LogEventHandler.getLogEventHandler().log(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CAN_NOT_READ_MIRROR_LIST));
            LogEventHandler.getLogEventHandler().logStackTrace(ioe);
            // A read failure aborts the whole update, because no later step can work without
            // dataUrl.
            throw new UpdateException(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CAN_NOT_READ_MIRROR_LIST));
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    client.closeConnetcion();
                } catch (Exception iioe) {
                    LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                            AutoUpdateKeyHolder.NOT_CRITICAL));
                    LogEventHandler.getLogEventHandler().logStackTrace(iioe);
                }
            }
        }

        // One reachable mirror is chosen at random, and dataUrl points to it for the rest of the
        // run.
        ListRandom<String> random = new ListRandom<String>();
        random.setList(urls);
        dataUrl = random.getRandomElement();

        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                AutoUpdateKeyHolder.INSTALLATION_SERVER,
                System.getProperty("line.separator") + dataUrl));
        LOGGER.debug("The server installation is successfully defined " + dataUrl);
    }

    /**
     * Reads an archive descriptor at dataUrl plus path, using the same proxy setup as
     * getUpdateXMLList, so it needs initDataUrl to have run.
     */
    public RemoteUnpackedArchive getPartUpdateXML(String path) throws UpdateException {
        UniversalUrlClient client = new UniversalUrlClient();
        if (proxy != null) {
            client.setProxy(proxy);
        }
        String descriptorUrl = PathUtil.pathPlusFileName(dataUrl, path); //$NON-NLS-1$
        Reader reader = null;
        RemoteUnpackedArchive unpackedArchive;
        try {
            client.setUrl(descriptorUrl);
            if (client.isFtp()) {
                UniversalUrlClient.initProxyConnectorFtp(descriptorUrl, proxy);
            } else {
                UniversalUrlClient.initProxyConnectorHttp(descriptorUrl, proxy);
            }

            reader = client.createReader();
            // Parsing failures and network failures both surface as the same "cannot read XML"
            // UpdateException with the URL.
            unpackedArchive = SeparatedInstallationParser.unmarshalRemoteArchive(reader);
            reader.close();
        } catch (Exception e) {
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                        AutoUpdateKeyHolder.CAN_NOT_READ_XML) + " " + descriptorUrl);
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            throw new UpdateException(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CAN_NOT_READ_XML)
                + " " + descriptorUrl);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    client.closeConnetcion();
                } catch (Exception ioe) {
                    LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                            AutoUpdateKeyHolder.NOT_CRITICAL));
                    LogEventHandler.getLogEventHandler().logStackTrace(ioe);
                }
            }
        }
        return unpackedArchive;
    }

    /**
     * Rebuilds a changed jar: it unpacks the current jar from the update directory into
     * tmp/<srcPath>, applies the per-jar diff there, and packs the folder back over the original
     * path. It returns the bytes of the fetched entries, or -1 on any failure.
     */
    private int remoteFileUpdate(UniversalUrlClient client, RemotableInstallationFile fileDesc) {
        int downloaded = 0;
        String path = fileDesc.getPath();
        try {
            File dstFile = resolveInside(update.getPath(), path);
            File tmpJar = resolveInside(tmp.getPath(), fileDesc.getSrcPath());
            tmpJar.mkdirs();
            // The local copy in the update directory, merged from the distribution, serves as the
            // base, so only entries that differ are downloaded.
            AbstractUnArchiver.unpackFile(dstFile, tmpJar);
            InstallationDiff<RemoteMD5ArchiveEntry> diff = difference.getDiff(fileDesc);

            // Removed entries are deleted from the unpacked folder; a failed delete is only
            // logged.
            for (RemoteMD5ArchiveEntry f : diff.getRemoved()) {
                String partPath = f.getPath();
                File destFile = resolveInside(tmpJar.getPath(), partPath);
                if (destFile.exists() && !destFile.delete()) {
                    LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(
                            AutoUpdateKeyHolder.CANNOT_DELETE_FILE, destFile.getAbsolutePath()));
                }
            }
            int i = 0;
            // Added and updated entries both go through the archive-entry download, so each uses
            // the remotedata server path and the retry logic.
            for (RemoteMD5ArchiveEntry f : diff.getAdded()) {
                i++;
                downloadFile(client, i, f, fileDesc);
                downloaded += f.getLength();
            }

            for (RemoteMD5ArchiveEntry f : diff.getUpdated()) {
                i++;
                downloadFile(client, i, f, fileDesc);
                downloaded += f.getLength();
            }

            JarArchiver jarArchiver = new JarArchiver();
            jarArchiver.setFrom(tmpJar);
            // The rebuilt archive overwrites the jar at its original path in the update directory.
            File to = resolveInside(update.getPath(), fileDesc.getPath());
            jarArchiver.setTo(to);
            jarArchiver.process();
        } catch (Exception e) {
            LogEventHandler.getLogEventHandler().logStackTrace(e);
            // Every exception, including an UpdateException from a download, becomes -1;
            // downloadNewFiles then throws the file error.
            downloaded = -1;
        }

        // The whole tmp folder is cleared on success and on failure, so the next jar starts from
        // an empty folder.
        deleteDirRecursive(tmp);
        return downloaded;
    }

    /**
     * Depth-first: files and subfolders go first, then the folder itself. The return value is only
     * the result of deleting the given path.
     */
    private boolean deleteDirRecursive(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirRecursive(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * Reads ../lastCopied.txt relative to the working directory and joins its lines without
     * separators into one path. It then copies the matching file from the "target" tree over that
     * path. E.g. x/update/lib/a.jar is overwritten with x/target/lib/a.jar.
     */
    private void reWriteLastCopiedFile() throws UpdateException {
        File lastCopiedFile = new File("../lastCopied.txt");
        BufferedReader bfReader = null;
        StringBuilder builder = null;
        if (lastCopiedFile.exists()) {
            try {
                bfReader = new BufferedReader(new FileReader("../lastCopied.txt")); //NOPMD
                builder = new StringBuilder();
                String buf;
                while ((buf = bfReader.readLine()) != null) {
                    builder.append(buf);
                }
            } catch (IOException e) {
                //NOPMD
            } finally {
                if (bfReader != null) {
                    try {
                        bfReader.close();
                    } catch (IOException e) {
                        /* NOPMD */
                    }
                }
            }


            if (builder != null && builder.toString().trim().length() != 0) {
               // Only the first "update" in the path is swapped for "target". A path without
               // "update" copies nothing and leaves the marker in place.
               int indexOf = builder.indexOf("update");
               if (indexOf != -1) { // contains 'update'
                   File out = new File(builder.toString());
                   String inFileName = builder.replace(indexOf, indexOf + "update".length(), "target").toString();
                   File in = new File(inFileName);
                   try {
                       // The marker is deleted only after a successful copy; a failed copy stops
                       // the update with an installation error.
                       FileUtils.copyFile(in, out);
                       lastCopiedFile.delete();
                   } catch (IOException e) {
                       LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INSTALLATION_ERROR));
                       LogEventHandler.getLogEventHandler().logStackTrace(e);
                       throw new UpdateException(
                               GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INSTALLATION_ERROR));
                   }
               }
            }
        }
    }

}
