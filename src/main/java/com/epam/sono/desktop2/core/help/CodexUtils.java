/*
 * Finds, downloads and unpacks yearly tax law book archives from an FTP server into a local help
 * directory, then opens the unpacked index page in a browser. A lazily created single instance
 * reads FTP host, credentials, remote path and local target from configuration in its instance
 * initializer and keeps them in fields that later calls rewrite. checkUpdate compares the remote
 * listing with local archives by year and size and drives the status bar indicator.
 * showUpdateDialog and showDialog ask the user and then call downloadAndUnZip, which streams the
 * archive on a background thread behind a progress dialog. Local names carry a "_year_locale"
 * suffix, which the listing, removal and index lookup code all parse back out.
 */
package com.epam.sono.desktop2.core.help;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.util.configuration.ExternalClientConfiguration;
import com.epam.sono.app.util.help.HelpConfiguration;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.SocketUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.configuration.ExternalConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.help.HelpMapKey;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellMenuBar;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Represent provider of updates for codex
 */
public final class CodexUtils {

    /**
     * Help map settings; stays null if HelpConfiguration construction throws, which the
     * initializer only logs.
     */
    private HelpConfiguration config;
    /**
     * Created by getInstance on first use; callers of getInstance share this one object and its
     * mutable fields.
     */
    private static CodexUtils instance;
    private static final Logger LOG = Logger.getLogger(HelpUtils.class);
    public static final int UPDATE_CODEX = 1;

    /**
     * Remote archive size in bytes from the FTP listing; downloadAndUnZip sets it and uses it both
     * as the progress bar maximum and as the divisor for the percentage label.
     */
    private long sizeFile = 0;
    private String host = null;
    private String user = null;
    private String password = null;
    /**
     * Remote archive path; downloadAndUnZip rewrites its year in place, so later calls start from
     * the last year requested rather than the configured one.
     */
    private String path = null;
    /**
     * Local archive name, the last segment of path; rewritten together with path so both name the
     * same year.
     */
    private String fileName = null;
    /**
     * Help directory built from the class location plus the configured target; it starts with
     * file:/ when the class is loaded from a jar, and helpDir is the same value without that
     * prefix.
     */
    private String targetUrl = null;
    private String helpDir = null;
    /**
     * Index page of the configured law book placed under helpDir; opened when the user declines a
     * download in showDialog.
     */
    private String codexUrl = null;
    /**
     * Locale-specific law book URL from the help configuration; only its tail from the last
     * /TaxLawBook is reused.
     */
    private String url = null;

    /**
     * Set by checkUpdate when a remote archive has the same year as a local one but a different
     * size; chooses the update tooltip.
     */
    private boolean isUpdate;
    /**
     * Set by checkUpdate when no local files exist; keeps the status bar indicator hidden.
     */
    private boolean isFirstTime;
    /**
     * Progress dialog of the current download; the loader thread shows and hides it.
     */
    private ZwDialog dialog;
    /**
     * Streams of the running download, opened and closed by the loader thread.
     */
    private OutputStream out;
    private InputStream is;
    /**
     * Set by the progress dialog's close handler when the user confirms interruption; the loader
     * loop checks it after every block and resets it when the download ends.
     */
    private boolean dialogClosed;
    /**
     * Keep-or-remove choice that showDialog creates only when local files exist; its selection
     * enables or disables the per-year removal buttons.
     */
    private ZwRadioButton bYes;
    private ZwRadioButton bNo;
    /**
     * Maps each offered older year to its Yes button, sorted by year; rebuilt on every showDialog
     * call and read by the OK handler to decide which years to delete.
     */
    private SortedMap<Integer, ZwRadioButton> removingYears;
    /**
     * All per-year Yes and No buttons, toggled together by bYes and bNo.
     */
    private ArrayList<ZwRadioButton> rButtons;

    {
        // Initialize configuration
        try {
            // Must run before initHelpParameters, which reads the law book URL from this
            // configuration.
            config = new HelpConfiguration();
        } catch (ConfigurationException e) {
            LOG.error("Help configuration is in illegal state", e);
        }

        // Initialize help map parameters
        initHelpParameters();
    }

    /**
     * Creates the instance on first call; construction runs the initializer, so configuration is
     * read once per instance.
     */
    public static CodexUtils getInstance() {
        if (instance == null) {
            instance = new CodexUtils();
        }
        return instance;
    }

    /**
     * Initialize help configuration parameters
     */
    private void initHelpParameters() {

        // The Kazakh locale picks the Kazakh book and FTP path; any other locale falls back to
        // Russian.
        if (LocaleUtil.getLocale().equals(LocaleUtil.KAZ_LOCALE)) {
            url = config.getParameter(HelpMapKey.TAX_LAW_BOOK_KAZ);
        } else {
            url = config.getParameter(HelpMapKey.TAX_LAW_BOOK_RUS);
        }

        ExternalClientConfiguration ecc = null;

        // It is used to get the path to class file
        String className = getClass().getName();

        // Determine path for managed codex files with respect to Application
        // path
        if (!className.startsWith("/")) {
            // Turns the class name into a resource path, for example a.b.X into /a/b/X.class, so
            // getResource returns the location of this class file.
            className = "/" + className.replace('.', '/') + ".class";
        }
        URL fileUrl = getClass().getResource(className);
        try {
            ecc =
                    Configurator
                    .getConfiguration(ExternalClientConfiguration.class);
            host =
                    ecc.getParameter(ExternalConfigurationParameter.FTP_TAXLAWBOOK_HOST);
            if (LocaleUtil.getLocale().equals(LocaleUtil.KAZ_LOCALE)) {
                path =
                        ecc.getParameter(ExternalConfigurationParameter.FTP_TAXLAWBOOK_PATH_KAZ);
            } else {
                path =
                        ecc.getParameter(ExternalConfigurationParameter.FTP_TAXLAWBOOK_PATH_RUS);
            }
            // Keeps the segment after the last slash, for example /codex/TaxLawBook_2019_rus.zip
            // gives TaxLawBook_2019_rus.zip; a path without a slash stays as it is.
            fileName = path.replaceAll(".+/(.+.{3})$", "$1");
            user =
                    ecc.getParameter(ExternalConfigurationParameter.FTP_TAXLAWBOOK_USER);
            password =
                    ecc.getParameter(ExternalConfigurationParameter.FTP_TAXLAWBOOK_PASSWORD);
            // For a jar location the first replacement drops the jar name, its four parent
            // directories and the entry part, e.g. file:/a/b/c/d/e/f/x.jar!/a/X.class gives
            // file:/a/b/; for a classes directory the second keeps everything before the last
            // classes/ segment; the configured target is then appended.
            targetUrl =
                    fileUrl.getFile()
                            .replaceAll("(^.+)/(.+/){4}.+\\.jar!/.+", "$1/")
                            .replaceAll("(^.+/)classes/.+", "$1")
                            + ecc.getParameter(ExternalConfigurationParameter.TAXLAWBOOK_TARGET);
            // Drops a leading file:/ so the value works as a file system path, e.g.
            // file:/C:/app/help becomes C:/app/help.
            helpDir = targetUrl.replaceAll("file:/(.+)", "$1");
            // Greedy .+ keeps the tail from the last /TaxLawBook, so
            // .../help/TaxLawBook/index.html becomes helpDir followed by /TaxLawBook/index.html.
            codexUrl = helpDir + url.replaceAll(".+(/TaxLawBook.+)", "$1");
        } catch (ConfigurationParameterException e) {
            // Configuration failures are only logged; fields assigned before the failure keep
            // their values and the rest stay null.
            LOG.error("FTP TAXLAWBOOK Configuration Parameter Exception", e);
        } catch (ConfigurationException e) {
            LOG.error("Configuration Exception", e);
        }
    }

    /**
     * Asks the user to update the local book for the given year; the modal dialog blocks in
     * setVisible until a button hides it, and OK starts downloadAndUnZip in update mode.
     */
    public void showUpdateDialog(final int year) {
        final ZwPanel contaner = ContainerFactory.panel();
        final ZwDialog confirmDialog =
                new ZwDialog(AbstractSonoClient.getApplicationFrame(),
                        GuiBundleHolder.getMessage(CommonKeyHolder.CODEX_UPDATING),
                        true);
        final ZwLabel downloadTitle =
                ComponentFactory.label(GuiBundleHolder.getMessage(CommonKeyHolder.CODEX_UPDATE_REQUEST));
        downloadTitle.setIcon(ZSpecialFactory.icon("/notification.png"));
        ZwPanel center = ContainerFactory.panel();
        center.setLayout(new FlowLayout(FlowLayout.CENTER));
        center.add(downloadTitle);

        ZwPanel buttonsPanel = ContainerFactory.panel();
        buttonsPanel.setLayout(new FlowLayout());
        ZwButton buttonYes =
                ComponentFactory.button(GuiBundleHolder.getMessage(CommonKeyHolder.OK));
        buttonYes.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The indicator is hidden before downloading and stays hidden even if the download
                // then returns early.
                ShellStatusBar.getInstance().getUpdateCodex().setVisible(false);

                // Download codex, then unzip files into resources and open
                // browser
                downloadAndUnZip(true, year);
                // downloadAndUnZip returns once the loader thread has started, so this modal
                // dialog closes while the download continues behind the progress dialog.
                confirmDialog.setVisible(false);
            }
        });
        ZwButton buttonNo =
                ComponentFactory.button(GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC));
        buttonNo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                confirmDialog.setVisible(false);
            }
        });

        buttonsPanel.add(buttonYes);
        buttonsPanel.add(buttonNo);
        confirmDialog.setSize(new Dimension(370, 100));
        contaner.setLayout(new BorderLayout());
        confirmDialog.add(contaner);
        contaner.add(center, BorderLayout.CENTER);
        contaner.add(buttonsPanel, BorderLayout.SOUTH);
        confirmDialog.setLocationRelativeTo(AbstractSonoClient.getApplicationFrame());
        confirmDialog.setVisible(true);
    }

    /**
     * Offers the given year's book for download and, when local files exist, lets the user pick
     * older years to delete first; the dialog is modal, so the button handlers run while
     * setVisible blocks.
     */
    public void showDialog(final int choice) {

        final ZwPanel contaner = ContainerFactory.panel();
        final ZwDialog confirmDialog =
                new ZwDialog(AbstractSonoClient.getApplicationFrame(),
                        GuiBundleHolder.getMessage(CommonKeyHolder.CODEX_VERSIONS),
                        true);

        ZwPanel north = ContainerFactory.panel();
        north.setLayout(new FlowLayout());
        final ZwLabel downloadTitle =
                ComponentFactory
                        .label(GuiBundleHolder.getMessage(CommonKeyHolder.CODEX_DOWNLOAD_REQUEST,
                                choice));
        downloadTitle.setIcon(ZSpecialFactory.icon("/notification.png"));
        north.add(downloadTitle);

        // Only regular files count, so unpacked folders alone do not make the keep-or-remove
        // question appear.
        final ArrayList<File> files = listFiles(targetUrl);

        // Check whether files are exist on file system
        if (files.size() != 0) {
            // bYes and bNo are assigned only here; when no local files exist they keep whatever an
            // earlier call left, or null.
            bYes = ComponentFactory.radioButton(GuiBundleHolder.getMessage(CommonKeyHolder.YES_LC));
            bYes.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Selecting Yes enables every per-year removal button; selecting No disables
                    // them again.
                    if (bYes.isSelected() && rButtons != null) {
                        for (ZwRadioButton b : rButtons) {
                            b.setEnabled(true);
                        }
                    }
                }
            });

            // Second radio button
            bNo = ComponentFactory.radioButton(GuiBundleHolder.getMessage(CommonKeyHolder.NO_LC));
            bNo.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (bNo.isSelected() && rButtons != null) {
                        for (ZwRadioButton b : rButtons) {
                            b.setEnabled(false);
                        }
                    }
                }
            });

            // Add radio buttons in one group
            final ZwPanel radioPanel = ContainerFactory.panel();
            ZwRadioGroup radioGroup = new ZwRadioGroup();
            radioGroup.add(bYes);
            radioGroup.add(bNo);
            radioPanel.add(bYes);
            radioPanel.add(bNo);

            // Add radio buttons panel on dialog
            north.add(radioPanel);
        }

        ZwPanel center = ContainerFactory.panel();
        center.setLayout(new BoxLayout(center.getJComponent(), BoxLayout.Y_AXIS));
        // The short locale code, such as rus, is built into the file name patterns below.
        String locale = getLocale();

        int year;
        rButtons = new ArrayList<ZwRadioButton>();
        removingYears = new TreeMap<Integer, ZwRadioButton>();

        // Each file named like TaxLawBook_2019_rus.zip yields its year; with choice 2020 the year
        // 2019 is older and gets its own delete question.
        for (File file : files) {
            if (file.getName().matches(".+?_\\d{4}_" + locale + ".+")) {
                year =
                        Integer.parseInt(file.getName().replaceAll(
                                ".+?_(\\d{4})_" + locale + ".+", "$1"));

                // Only years before the requested one are offered; a file of the same or a later
                // year gets no row.
                if (year < choice) {
                    ZwPanel panel = ContainerFactory.panel();
                    panel.setLayout(new FlowLayout());
                    final ZwLabel removingTitle =
                            ComponentFactory
                            .label(GuiBundleHolder.getMessage(CommonKeyHolder.CODEX_DELETE_REQUEST,
                                    year));
                    removingTitle.setIcon(ZSpecialFactory.icon("/notification.png"));
                    panel.add(removingTitle);
                    final ZwRadioButton yes =
                            ComponentFactory.radioButton(GuiBundleHolder.getMessage(CommonKeyHolder.YES_LC));
                    // Per-year buttons start disabled with neither selected, so nothing is removed
                    // unless the user picks Yes at the top and then Yes for that year.
                    yes.setEnabled(false);
                    final ZwRadioButton no =
                            ComponentFactory.radioButton(GuiBundleHolder.getMessage(CommonKeyHolder.NO_LC));
                    no.setEnabled(false);
                    ZwPanel radPanel = ContainerFactory.panel();
                    ZwRadioGroup radGroup = new ZwRadioGroup();
                    radGroup.add(yes);
                    radGroup.add(no);
                    radPanel.add(yes);
                    radPanel.add(no);
                    rButtons.add(yes);
                    rButtons.add(no);
                    // Keyed by year, so each year is removed at most once however many files carry
                    // it.
                    removingYears.put(year, yes);
                    panel.add(radPanel);
                    center.add(panel);
                }
            }
        }

        // Add OK button and exit button
        ZwPanel buttonsPanel = ContainerFactory.panel();
        buttonsPanel.setLayout(new FlowLayout());
        ZwButton buttonYes =
                ComponentFactory.button(GuiBundleHolder.getMessage(CommonKeyHolder.OK));
        buttonYes.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // With no local files bYes was not created in this call; the isEmpty test
                // short-circuits before bYes is read, and the download always proceeds.
                if (files.isEmpty() || bYes.isSelected()) {
                    // before download files should be remove
                    for (Map.Entry<Integer, ZwRadioButton> entry : removingYears.entrySet()) {
                        if (entry.getValue().isSelected()) {
                            // removeFiles deletes every file and folder whose name holds that year
                            // and the current locale.
                            removeFiles(entry.getKey());
                        }
                    }
                    ShellStatusBar.getInstance().getUpdateCodex().setVisible(false);
                    downloadAndUnZip(false, choice);
                }
                confirmDialog.setVisible(false);
            }
        });

        ZwButton buttonNo =
                ComponentFactory.button(GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC));
        buttonNo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                confirmDialog.setVisible(false);
                // Declining still opens the index page held in codexUrl, on its own thread.
                new Thread(new BrowserInvokerRunner(codexUrl)).start();
            }
        });

        buttonsPanel.add(buttonYes);
        buttonsPanel.add(buttonNo);
        confirmDialog.setSize(new Dimension(670, 190));
        contaner.setLayout(new BorderLayout());
        contaner.add(north, BorderLayout.NORTH);
        contaner.add(center, BorderLayout.CENTER);
        contaner.add(buttonsPanel, BorderLayout.SOUTH);
        confirmDialog.add(contaner);
        confirmDialog.setLocationRelativeTo(AbstractSonoClient.getApplicationFrame());
        confirmDialog.setVisible(true);
    }

    /**
     * Download and unzip codex file
     */
    public void downloadAndUnZip(boolean update, int choice) {

        // Connects, rewrites path and fileName to the chosen year, checks that the remote file
        // exists, then starts a named background thread for the transfer and returns; update only
        // selects the progress dialog title. The connection is opened before the reachability
        // check below.
        final FtpUtil ftpService = new FtpUtil();
        final FTPClient client = ftpService.connect(host, user, password, true);
        try {
            // Replaces the first _yyyy_ group with choice, e.g. /codex/TaxLawBook_2019_rus.zip
            // with choice 2020 becomes /codex/TaxLawBook_2020_rus.zip; the result stays in the
            // field.
            path =
                    path.replaceAll("(.+?_)(\\d\\d\\d\\d)(_.+)", "$1"
                            + choice + "$3");
            fileName =
                    fileName.replaceAll("(.+?_)(\\d\\d\\d\\d)(_.+)", "$1"
                            + choice + "$3");
            // Port 21 is the standard FTP control port; if it does not answer, the user sees a
            // message and nothing is downloaded.
            if (!SocketUtil.ping(host, 21)) {
                javax.swing.JOptionPane.showMessageDialog(null,
                        GuiBundleHolder.getMessage(CommonKeyHolder.LABEL_FTP_UNCONNECTED));
                return;
            }
            FTPFile[] ftpFiles = client.listFiles(path);
            // The size of the first listed entry becomes the expected byte count for progress.
            if (ftpFiles.length > 0) {
                sizeFile = ftpFiles[0].getSize();
            } else {
                // If the requested year is not on the server, one year earlier is tried, e.g. 2020
                // falls back to 2019; a second miss shows a warning naming host and path and
                // stops.
                choice--;
                path =
                        path.replaceAll("(.+?_)(\\d\\d\\d\\d)(_.+)", "$1"
                                + choice + "$3");
                fileName =
                        fileName.replaceAll("(.+?_)(\\d\\d\\d\\d)(_.+)", "$1"
                                + choice + "$3");
                ftpFiles = client.listFiles(path);
                if (ftpFiles.length > 0) {
                    sizeFile = ftpFiles[0].getSize();
                } else {
                    javax.swing.JOptionPane
                            .showMessageDialog(null, GuiBundleHolder.getMessage(CommonKeyHolder.TAX_LAWBOOK_NOT_FOUND, host, path), GuiBundleHolder
                            .getMessage(CommonKeyHolder.TAX_LAWBOOK_TITLE), javax.swing.JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
        } catch (IOException e) {
            // Listing failures are only logged; no progress dialog appears.
            LOG.error("FTP IO Exception", e);
            return;
        }

        // Check helpDirectory to existence
        File directory = new File(helpDir);
        if (!directory.exists()) {
            directory.mkdir();
        }

        // Alternative path to zip file name
        final File zipCodex = new File(helpDir + "/" + fileName);

        // Both titles use a non-modal dialog, so this method returns while the download runs.
        if (update) {
            dialog =
                    new ZwDialog(AbstractSonoClient.getApplicationFrame(),
                            GuiBundleHolder.getMessage(CommonKeyHolder.LABEL_UPDATE_FTP),
                            false);
        } else {
            dialog =
                    new ZwDialog(AbstractSonoClient.getApplicationFrame(),
                            GuiBundleHolder.getMessage(CommonKeyHolder.LABEL_FTP),
                            false);
        }
        dialog.setLayout(new BorderLayout());
        dialog.setSize(new Dimension(270, 60));
        // Closing the window does not hide it; the listener below asks whether to interrupt and
        // only sets dialogClosed.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        ZwPanel progressDialog = ContainerFactory.panel();
        dialog.add(progressDialog);
        final ZwLabel start = ComponentFactory.label("0");
        final ZwBox bStart = ContainerFactory.box(true, false);
        bStart.setFixSize(new Dimension(30, 50));
        bStart.add(start);
        bStart.add(ComponentFactory.label("%"));
        final ZwBox bProgress = ContainerFactory.box(false, false);
        bProgress.setFixSize(new Dimension(200, 50));
        final ZwProgressBar progress = ComponentFactory.progressBar();
        bProgress.add(progress);
        progressDialog.add(bStart, BorderLayout.WEST);
        progressDialog.add(bProgress, BorderLayout.CENTER);
        progress.setMinimum(0);
        // The progress maximum is the byte count, and the values set below are cumulative bytes.
        progress.setMaximum((int) sizeFile);

        // Copy of choice after any fallback, so unpacking and the browser use the year actually
        // downloaded.
        final int year = choice;
        Runnable loader = new Runnable() {

            public void run() {

                // succesfully turns false only on an IOException; an interruption leaves it true
                // and is checked separately through dialogClosed.
                boolean succesfully = true;
                is = ftpService.getFtpFile(client, path);

                // Read the file from the server
                try {
                    out = new FileOutputStream(zipCodex);
                    int rest = 0;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    dialog.setVisible(true);
                    progress.setVisible(true);
                    progress.setValue(0);

                    // Stops at end of stream or after the user confirms interruption; an
                    // interrupted archive is not unpacked.
                    while ((len = is.read(buf)) > 0 && !dialogClosed) {
                        rest += len;
                        // The long cast keeps rest * 100 from overflowing int for archives above
                        // about 21 MB; e.g. 512000 of 2048000 bytes shows 25.
                        start.setText(String
                                .valueOf((int) ((long) rest * 100 / sizeFile)));
                        progress.setValue(rest);
                        out.write(buf, 0, len);
                    }
                } catch (IOException ex) {
                    LOG.error("IO Exception", ex);
                    succesfully = false;
                } finally {
                    // Streams close, the dialog hides and the FTP session ends whether the copy
                    // succeeded or not.
                    FileUtil.safeClose(is, "is", out, "out");
                    dialog.setVisible(false);
                    try {
                        client.disconnect();
                    } catch (IOException ioe) {
                        LOG.error("FTP client disconnect Exception", ioe);
                    }
                }
                // Un zip file
                if (succesfully && !dialogClosed) {
                    // Unpacks into the configured folder name plus suffix, e.g. folder_2020_rus,
                    // and opens that year's index page only if unpacking succeeds.
                    boolean succ =
                            UnZip.unZipFile(zipCodex, getFolderName(String.valueOf(year), getLocale(), true));
                    if (succ) {
                        new Thread(new BrowserInvokerRunner(
                                getFileName(String.valueOf(year), getLocale())))
                                .start();
                    }
                }
                // Help menus are refreshed after each attempt, successful or not; NP clients
                // refresh the help_np module, NI and UO clients the shell menu bar.
                if (ClientContext.getInstance().isNP()) {
                    ModuleManager.getInstance().getModule("help_np").refreshLocale();
                } else if (ClientContext.getInstance().isNI()
                        || ClientContext.getInstance().isUO()) {
                    ShellMenuBar.getInstance().refreshLocale();
                }
                // Reset so the next download is not stopped at its first block by an earlier
                // interruption.
                dialogClosed = false;
            }
        };
        // The transfer runs off the calling thread, so the caller's confirm dialog can close at
        // once.
        Thread stream = new Thread(loader, "ftp loader");
        stream.start();
        dialog.addWindowListener(new java.awt.event.WindowListener() {

            // ask whether the download should be interrupted
            public void windowClosing(WindowEvent e) {
                int res =
                        javax.swing.JOptionPane
                        .showConfirmDialog(null, GuiBundleHolder.getMessage(CommonKeyHolder.LABEL_FTP_INTERRUPT_BODY), GuiBundleHolder
                        .getMessage(CommonKeyHolder.LABEL_FTP_INTERRUPT_TITLE), javax.swing.JOptionPane.YES_NO_OPTION,
                        javax.swing.JOptionPane.WARNING_MESSAGE);
                // Only a Yes answer flags the interruption; the loader notices it at its next read
                // and hides the dialog itself.
                if (res == javax.swing.JOptionPane.YES_OPTION) {
                    dialogClosed = true;
                }
            }

            public void windowOpened(WindowEvent e) {
            }

            public void windowIconified(WindowEvent e) {
            }

            public void windowDeactivated(WindowEvent e) {
            }

            public void windowDeiconified(WindowEvent e) {
            }

            public void windowClosed(WindowEvent e) {
            }

            public void windowActivated(WindowEvent e) {
            }
        });
    }

    /**
     * getFiles returns list of local files
     * @param targetUrl path to resources/help
     * @return the instance of ArrayList<File>
     */
    private static ArrayList<File> listFiles(String targetUrl) {
        // A null target, or a path that is not a readable directory, yields an empty list, so
        // callers need no null checks; only regular files are kept.
        ArrayList<File> fileList = new ArrayList<File>();
        File[] list = null;
        if (targetUrl != null) {
            // Strips a leading file:/ before using the value as a path.
            list = new File(targetUrl.replaceAll("file:/(.+)", "$1")).listFiles();
        }
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].isFile()) {
                    fileList.add(list[i]);
                }
            }
        }
        return fileList;
    }

    /**
     * This method is used to return codex index.html files. Before return check files for existence
     * @return ArrayList of codex start index.html files 
     */
    public ArrayList<String> getCodexIndexFiles() {
        // For each local file whose name contains the locale, derives that year's index page URL
        // and keeps it only if the page exists after unpacking.
        ArrayList<String> indexFiles = new ArrayList<String>();
        ArrayList<File> files = listFiles(getTargetUrl());
        String fileName;
        for (File file : files) {
            if (file.getName().contains(getLocale())) {
                // Greedy .+ makes the last four-digit run the year, e.g. TaxLawBook_2019_rus.zip
                // gives 2019.
                fileName =
                        getFileName(
                                file.getName().replaceAll(".+(\\d{4}).+", "$1"),
                                getLocale());
                // Existence is checked on the path without file:/, but the list holds the URL
                // form.
                if (new File(fileName.replaceAll("file:/(.+)", "$1")).exists()) {
                    indexFiles.add(fileName);
                }
            }
        }
        return indexFiles;
    }

    /**
     * Returns suffix to folder and zip files for local storing
     * @param year current year
     * @param locale current locale: kaz or rus
     * @return file and folder suffix
     */
    public String endFolderAndFile(String year, String locale) {
        // E.g. year 2020 and locale rus give _2020_rus, used for both archive and folder names.
        return "_" + year + "_" + locale;
    }

    /**
     * Recomputes the same location as the targetUrl field from the class location and
     * configuration; returns null if configuration cannot be read.
     */
    private String getTargetUrl() {
        String targetUrl = null;

        // It is used to get the path to class file
        String className = getClass().getName();

        // Determine path for managed codex files with respect to Application
        // path
        if (!className.startsWith("/")) {
            className = "/" + className.replace('.', '/') + ".class";
        }
        URL fileUrl = getClass().getResource(className);

        try {
            ExternalClientConfiguration ecc =
                    Configurator
                    .getConfiguration(ExternalClientConfiguration.class);
            targetUrl =
                    fileUrl.getFile()
                            .replaceAll("(^.+)/(.+/){4}.+\\.jar!/.+", "$1/")
                            .replaceAll("(^.+/)classes/.+", "$1")
                            + ecc.getParameter(ExternalConfigurationParameter.TAXLAWBOOK_TARGET);
        } catch (ConfigurationParameterException e) {
            LOG.error(
                    "Configuration Parameter Exception",
                    ExternalConfigurationParameter.TAXLAWBOOK_TARGET
                    .getName(), e);
        } catch (ConfigurationException e) {
            LOG.error(
                    "Configuration Exception",
                    ExternalConfigurationParameter.TAXLAWBOOK_TARGET
                    .getName(), e);
        }
        return targetUrl;
    }

    /**
     * Get folder name for downloading the files (zip and unzip algorithm) All parameters used for generate suffix
     * @param year current year
     * @param locale locale: kaz or rus
     * @param relative for unzip algorithm is true
     * @return folder name 
     */
    private String getFolderName(String year, String locale, boolean relative) {
        // Only relative names are requested in this class, for unpacking and for building index
        // paths.
        if (relative) {
            return config.getParameter(HelpMapKey.TAX_LAW_BOOK_FOLDER)
                    + endFolderAndFile(year, locale);
        }
        return getTargetUrl() + "/"
                + config.getParameter(HelpMapKey.TAX_LAW_BOOK_FOLDER)
                + endFolderAndFile(year, locale);
    }

    /**
     * Get file name for opening in browser.
     * @param year current year
     * @param locale locale: kaz or rus
     * @return file name
     */
    private String getFileName(String year, String locale) {
        String fileName;
        fileName =
                config.getParameter(HelpMapKey.TAX_LAW_BOOK_FILE);
        // Inserts the suffix before the extension: index.html with 2020 and rus becomes
        // index_2020_rus.html, keeping the name before the first dot and the extension from the
        // last dot.
        fileName =
                fileName.replaceAll("(.+?)\\..+", "$1")
                + endFolderAndFile(year, locale)
                + fileName.replaceAll(".+(\\..+)", "$1");
        // Gives target/folder_2020_rus/index_2020_rus.html for the example above.
        return getTargetUrl() + "/" + getFolderName(year, locale, true) + "/"
                + fileName;
    }

    /**
     * Deletes every entry in the help directory whose name contains both the year and the locale,
     * which covers the archive and its unpacked folder; folders are emptied recursively first.
     */
    private void removeFiles(int year) {
        File[] list =
                new File(targetUrl.replaceAll("file:/(.+)", "$1")).listFiles();
        for (int i = 0; i < list.length; i++) {
            // Both patterns need at least one character before the year or locale, so a name
            // starting with them is skipped.
            if (list[i].getName().matches(".+" + year + ".*")
                    && list[i].getName().matches(".+" + getLocale() + ".*")) {
                if (list[i].isDirectory()) {
                    if (!deleteDir(list[i])) {
                        LOG.info("Couldn't delete directory: ", list[i]);
                    }
                }
                list[i].delete();
            }
        }
    }

    /**
     * Delete directory
     */
    public static boolean deleteDir(File dir) {
        // Depth-first: children are deleted before their parent, and the first failure stops the
        // walk and returns false, leaving the rest in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * @return "kaz" or "rus" depends on current locale
     */
    private String getLocale() {
        // Short locale code used in file names; anything but the Kazakh locale maps to rus.
        if (LocaleUtil.getLocale().equals(LocaleUtil.KAZ_LOCALE)) {
            return "kaz";
        } else {
            return "rus";
        }
    }

    /**
     * Compares the remote archive listing with local archives for the current locale, updates the
     * status bar indicator on the event thread and returns the year to offer; the result comes
     * from the last matching remote entry, its year, or 0 if a local archive of that year has the
     * same size.
     */
    public int checkUpdate() {
        int returnValue = 0;
        ArrayList<File> files = listFiles(targetUrl);
        final FtpUtil ftpService = new FtpUtil();
        final FTPClient client =
                ftpService.connect(host, user, password, true);
        try {
            // Without a connection nothing is listed, the indicator is left unchanged and 0 is
            // returned.
            if (client.isConnected()) {
                FTPFile[] ftpFiles =
                        client.listFiles(path.replaceAll("(.+)/.+", "$1"));
                for (int i = 0; i < ftpFiles.length; i++) {
                    String ftpName = ftpFiles[i].getName();
                    String locale = getLocale();
                    if (ftpName.matches(".+?_\\d{4}_" + locale + ".+")) {
                        int ftpYear =
                                Integer.parseInt(ftpName.replaceAll(
                                        ".+?_(\\d{4})_" + locale + ".+", "$1"));
                        // Each matching remote entry overwrites returnValue, so the last one in
                        // listing order decides the result.
                        returnValue = ftpYear;
                        if (files.size() == 0) {
                            // in case of a first run of the application
                            setFirstTime(true);
                        }
                        for (File file : files) {
                            String name = file.getName();
                            if (name.matches(".+?_\\d{4}_" + locale + ".+")) {
                                int year =
                                        Integer.parseInt(name.replaceAll(
                                                ".+?_(\\d{4})_" + locale
                                                + ".+", "$1"));
                                if (ftpYear > year) {
                                    returnValue = ftpYear;
                                } else if (ftpYear == year) {
                                    // Same year with a different byte size marks an update and
                                    // keeps the year; equal sizes reset the result to 0, e.g.
                                    // remote 2020 of 5000 bytes against a local 2020 file of 5000
                                    // bytes gives 0.
                                    if (ftpFiles[i].getSize() != file.length()) {
                                        setUpdate(true);
                                    } else {
                                        returnValue = 0;
                                    }
                                }
                            } else {
                                continue;
                            }
                        }

                    }
                }
                client.disconnect();

                // If there were the result
                final int finalReturnValue = returnValue;
                // The indicator is Swing state, so it is changed on the event dispatch thread with
                // the final result captured.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        final ZwLabel updateCodex =
                                ShellStatusBar.getInstance().getUpdateCodex();
                        updateCodex.setVisible(true);
                        // in case of a newest directory
                        if (!isUpdate() && finalReturnValue != 0){
                            updateCodex
                                    .setToolTipText(GuiBundleHolder
                                            .getMessage(CommonKeyHolder.CODEX_PUBLISHED));
                        // in case of a update found
                        } else if (isUpdate()) {

                            updateCodex
                                    .setToolTipText(GuiBundleHolder
                                            .getMessage(CommonKeyHolder.CODEX_UPDATE, finalReturnValue));
                        }
                        // A first run or a 0 result hides the indicator again, whatever tooltip
                        // was set.
                        if (isFirstTime() || finalReturnValue == 0) {
                            updateCodex.setVisible(false);
                        }
                    }
                });
            }
        } catch (IOException e) {
            LOG.error("FTP IO Exception", e);
        }
        return returnValue;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    /**
     * Helper class to open links into browser
     */
    private static class BrowserInvokerRunner implements Runnable {

        private String url;

        /**
         * Rejects null here, so the error surfaces in the thread that builds the runner rather
         * than in the started thread.
         */
        public BrowserInvokerRunner(String url) {
            super();
            if (url == null) {
                throw new IllegalArgumentException("url cannot be null.");
            }
            this.url = url;
        }

        @Override
        public void run() {
            BrowserInvoker.getInstance().invoke(url);
        }
    }
}
