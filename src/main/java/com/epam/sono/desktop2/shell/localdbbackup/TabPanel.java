/*
 * Provides a Swing page that either backs up the local database into a chosen directory or
 * restores it from a chosen archive file, with the mode fixed by the constructor flag.
 * Construction builds the layout, then wires the button listeners, then publishes the bordered
 * contents panel as the page's start panel. Pressing start disables the button and queues a task
 * on the Swing event thread. That task checks the typed path, calls the delegate's backup or
 * restore, and reports progress to the read-only log area and the status label. The chooser button
 * fills the path field from a file dialog set up for the same mode.
 */
package com.epam.sono.desktop2.shell.localdbbackup;

import com.epam.sono.app.delegate.LocalDBBackupDelegate;
import com.epam.sono.app.delegate.LocalDBBackupDelegateImpl;
import com.epam.sono.app.exception.BackUpLocalDbException;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ShellKeyHolder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.filechooser.FileFilter;

/**
 * Each instance serves one mode: arhMode true backs up into a directory, false restores from an
 * archive file, and that flag decides the labels, the path checks and the chooser setup.
 */
public class TabPanel extends ZAbstractModulePage {

    private static final String ERROR_INIT = "Error init page com.epam.sono.desktop2.shell.backup.TabPanel";

    /**
     * The insets are top, left, bottom, right = 1, 0, 0, 0, so only a one-pixel white line is
     * drawn along the top edge of the status bar.
     */
    private static final Border MAIN_BORDER = BorderFactory
            .createMatteBorder(1, 0, 0, 0, Color.WHITE);
    /**
     * Preferred size of the upper panel, which holds the path field and both buttons.
     */
    private static final Dimension PR_SIZE = new Dimension(660, 125);
    private static final int TEXT_FIELD_WIDTH = 380;
    private static final int LBL_FIELD_WIDTH = 150;
    /**
     * Restore accepts a file only when its lowercased name starts with START_MASK and ends with
     * this suffix, so Backup_1.BZ2 passes but data.bz2 does not; the chooser filter and the
     * invalid-file message use the same pair.
     */
    private static final String EXT_MASK = ".bz2";
    private static final String START_MASK = "backup_";
    private static final String NEW_LINE = "\n";
    /**
     * Assigned once in the constructor and read afterwards by configUpPanel, by the start task and
     * by chooseFile.
     */
    private boolean arhMode;
    private ZwBorderedPanel contents;
    private ZwPanel upPanel;
    private ZwPanel centerPanel;
    private ZwPanel statusBar;
    private ZwLabel statusLabel;
    private ZwTextArea log;
    private ZLabeledTextField fileName;
    private ZwButton chooseFileBtn;
    private ZwButton startBtn;
    /**
     * Created lazily on the first chooseFile call and reused on later opens.
     */
    private JFileChooser fileChooser;

    private LocalDBBackupDelegate delegate = new LocalDBBackupDelegateImpl();

    /**
     * arhMode must be set before initComponents runs, because configUpPanel reads it to pick the
     * label texts.
     */
    public TabPanel(boolean arhMode) {
        super();
        this.arhMode = arhMode;
        this.initComponents();
    }

    /**
     * Publishes contents as the page's start panel, so builtLayout must already have run;
     * initComponents calls this only while startPagePanel is still null.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = contents;
    }

    /**
     * Order matters: the layout creates startBtn and chooseFileBtn, which initListeners then uses,
     * and init needs contents to exist.
     */
    private void initComponents() {
        builtLayout();
        initListeners();
        if (startPagePanel == null) {
            try {
                init();
            } catch (ZCannotInitModulePageException e) {
                // A failure is only logged here, and the constructor still returns normally.
                logger.error(ERROR_INIT);
            }
        }
    }

    /**
     * Lays the contents out in three regions: path controls to the north, the log in the centre
     * and the status bar to the south.
     */
    private void builtLayout() {
        contents = ContainerFactory.panelBordered();
        upPanel = ContainerFactory.panelOneCell();
        configUpPanel();
        centerPanel = ContainerFactory.panelOneCell();
        configCenterPanel();
        statusBar = ContainerFactory.panelBordered();
        cofigStatusBar();

        contents.addNorth(upPanel);
        contents.addCenter(centerPanel);
        contents.addSouth(statusBar);
    }

    private void configUpPanel() {
        upPanel.setPreferredSize(PR_SIZE);
        ZwBox box = ContainerFactory.box(false, true);
        String lbl;
        String txt;
        // The field's default text also comes from the bundle, and the start task reads that text
        // as a path if the user leaves it unchanged.
        if (arhMode) {
            lbl = GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_DIRLABEL);
            txt = GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_FILEDIR);
        } else {
            lbl = GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_FILELABEL);
            txt = GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_FILETXT);
        }

        fileName = ZFactory.labeledTextField(lbl);
        fileName.setText(txt);
        fileName.setFixWidth(TEXT_FIELD_WIDTH);
        fileName.label().setFixWidth(LBL_FIELD_WIDTH);
        // This small button opens chooseFile; the path field stays editable, so the user can also
        // type a path by hand.
        chooseFileBtn = ComponentFactory.button("...");
        chooseFileBtn.setFixWidth(40);

        startBtn = ComponentFactory.button(GuiBundleHolder
                .getMessage(ShellKeyHolder.TABPANEL_START));
        startBtn.setFixWidth(LBL_FIELD_WIDTH);

        // Row one pairs the path field with the chooser button, and row two holds the start button
        // alone.
        box.addLine(2, fileName, chooseFileBtn);
        box.addLine(1, startBtn);

        upPanel.add(box);

    }

    private void configCenterPanel() {
        log = ComponentFactory.textArea();
        // The user cannot edit the log; only the start task appends to it, one message per line.
        log.setEditable(false);
        ZwScrollPane scPane = ContainerFactory.scrollPane(log);
        centerPanel.add(scPane);
    }

    private void cofigStatusBar() {
        // Gives the status bar and its inner box the same background and foreground, so the label
        // sits on one uniform strip.
        statusBar.getJComponent().setBorder(MAIN_BORDER);
        statusBar.getJComponent().setBackground(GuiDecoration.COLOR_STATUS_BAR_BGD);
        statusBar.getJComponent().setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);

        ZwBox center = ContainerFactory.box(true, true);
        statusLabel = ComponentFactory
                .label(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_STATUS));
        statusLabel.getJComponent().setFont(GuiDecoration.FONT_STATUS_BAR);
        statusLabel.getJComponent().setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        center.add(statusLabel);
        center.getJComponent().setBackground(GuiDecoration.COLOR_STATUS_BAR_BGD);
        center.getJComponent().setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);
        statusBar.add(center);
    }

    private void initListeners() {
        startBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disabled while the queued task runs; the task turns it back on as its last step.
                startBtn.setEnabled(false);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty path skips all file checks and logs the
                        // invalid-directory or invalid-file message for the current mode.
                        if (fileName.getText() != null && !"".equals(fileName.getText())) {
                            File file = new File(fileName.getText());
                            if (arhMode) {
                                // Backup needs an existing directory; anything else is logged as
                                // an invalid directory and the delegate is not called.
                                if (file.isDirectory()) {
                                    try {
                                        log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_ARH_START) + NEW_LINE);
                                        statusLabel.setText(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_LBL_START));
                                        // On BackUpLocalDbException the delegate's own message is
                                        // logged; any other exception logs the generic unknown
                                        // message; in both cases the status label shows the
                                        // failure text.
                                        delegate.backup(file.getAbsolutePath());
                                        log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_ARH_STOP) + NEW_LINE);
                                        statusLabel.setText(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_LBL_STOP));
                                    } catch (BackUpLocalDbException e) {
                                        statusLabel.setText(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_LBL_FAIL));
                                        log.append(e.getMessage() + NEW_LINE);
                                    } catch (Exception e) {
                                        statusLabel.setText(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_LBL_FAIL));
                                        log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_UNKNOWN) + NEW_LINE);
                                    }
                                } else {
                                    log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_INVALIDDIR) + NEW_LINE);
                                }
                            } else {
                                // The same lowercase prefix and suffix check as the chooser
                                // filter, plus a check that the path is a regular file, so a
                                // directory named backup_x.bz2 is rejected.
                                if (file.isFile() && file.getName().toLowerCase().startsWith(START_MASK) && file.getName().toLowerCase().endsWith(EXT_MASK)) {
                                    try {
                                        // isLocked can also throw BackUpLocalDbException; the
                                        // outer catch then only logs its message and leaves the
                                        // status label unchanged.
                                        if (!delegate.isLocked()) {
                                            try {
                                                log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_RESTORE_START) + NEW_LINE);
                                                statusLabel.setText(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_LBL_START));
                                                delegate.restore(file.getAbsolutePath());
                                                log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_RESTORE_STOP) + NEW_LINE);
                                                statusLabel.setText(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_LBL_STOP));
                                            } catch (BackUpLocalDbException e) {
                                                statusLabel.setText(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_LBL_FAIL));
                                                log.append(e.getMessage() + NEW_LINE);
                                            } catch (Exception e) {
                                                statusLabel.setText(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_LBL_FAIL));
                                                log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_UNKNOWN) + NEW_LINE);
                                            }
                                        } else {
                                            // When the database is locked, the user gets an
                                            // information dialog instead of a restore, and nothing
                                            // is written to the log.
                                            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                                                    GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_DBLOCKED),
                                                    GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_TITLE),
                                                    JOptionPane.INFORMATION_MESSAGE);
                                        }
                                    } catch (BackUpLocalDbException e) {
                                        log.append(e.getMessage() + NEW_LINE);
                                    }
                                } else {
                                    // START_MASK and EXT_MASK are passed as arguments, so the
                                    // message can show the required name pattern.
                                    log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_INVALIDFILE, START_MASK, EXT_MASK) + NEW_LINE);
                                }
                            }
                        } else {
                            if (arhMode) {
                                log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_INVALIDDIR) + NEW_LINE);
                            } else {
                                log.append(GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_INVALIDFILE, START_MASK, EXT_MASK) + NEW_LINE);
                            }
                        }
                        startBtn.setEnabled(true);
                    }
                };
                // invokeLater queues the task on the Swing event thread, and it runs after this
                // click handler returns.
                SwingUtilities.invokeLater(runnable);
            }
        });
        chooseFileBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                chooseFile();
            }
        });

    }

    private void chooseFile() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
        }
        // The chooser instance is reused, so its filters are cleared on every open to keep
        // repeated opens from piling up copies of the custom filter.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.resetChoosableFileFilters();
        if (arhMode) {
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // In directory mode, the accept-all filter is the active one, and only directories can
            // be selected.
            fileChooser.setFileFilter(fileChooser.getAcceptAllFileFilter());
        } else {
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setFileFilter(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    String fileNameChooser = f.getName().toLowerCase();
                    // Directories always pass so the user can move through folders, while files
                    // must match the backup name pattern.
                    return f.isDirectory() || (fileNameChooser.startsWith(START_MASK) && fileNameChooser.endsWith(EXT_MASK));
                }

                @Override
                public String getDescription() {
                    return GuiBundleHolder.getMessage(ShellKeyHolder.TABPANEL_ARHIVE, START_MASK, EXT_MASK);
                }
            });
        }
        // Every open starts in the process working directory, not at the last folder used.
        fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
        // Cancelling or closing the dialog leaves the path field unchanged.
        if (fileChooser.showOpenDialog(getJComponent()) == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            fileName.setText(file.getAbsolutePath());
        }
    }
}
