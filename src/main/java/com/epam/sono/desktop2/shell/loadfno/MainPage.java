/*
 * Builds and runs the single window of the template loading tool: a tab with a path chooser, a
 * publish checkbox and Load, Stop and Clear buttons, a read-only log area below it, and a status
 * bar. The constructor's steps run in a fixed order because each one creates containers or
 * controls that a later one fills or wires, and listeners are attached last. Pressing Load starts
 * a LoadFnoThread on the currently chosen FnoTemplateFile with the current autoPublish flag, while
 * Stop only sets that thread's stop flag. In offline mode publishing starts switched on, and
 * closing the window first shuts down the local database.
 */
package com.epam.sono.desktop2.shell.loadfno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZFileFilter;
import com.epam.sono.desktop2.api.combined.ZFnoTemplateChooser;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.properties.DesktopProperties;
import com.epam.sono.desktop2.core.util.properties.LastChosenPathKind;
import com.epam.sono.desktop2.shell.ShellKeyHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.border.Border;

/**
 * GUI for all logic of loadfno module.
 */
public final class MainPage extends JFrame {
    private static final long serialVersionUID = -8692534096417615875L;

    /**
     * The one shared window, created lazily by getInstance; it is also the owner passed to the
     * shutdown progress dialog.
     */
    private static MainPage page;

    private static final Dimension WINDOW_MIN_SIZE = new Dimension(660, 700);
    private static final Dimension TAB_PANEL_SIZE = new Dimension(660, 210);
    private static final Border MAIN_BORDER = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.WHITE);

    /**
     * Extensions accepted by the chooser's filter; directories can be picked as well, because the
     * chooser is set to files and directories.
     */
    public static final String[] VALID_FILE_EXT = new String[] { "bz2", "tar" };

    private ZwTabbedPane tabPanel;
    private ZwPanel downPanel;
    private ZwBox upInnerPanel;
    private ZwTextArea log;

    private ZwPanel statusBar;
    private ZwLabel statusLabel;

    private ZwButton loadButton;
    private ZwButton stopButton;
    private ZwButton clearButton;

    private ZFnoTemplateChooser fileChooser;
    /**
     * Whether loaded templates are published. It is read when each load thread is created, so
     * toggling the checkbox during a load affects only the next load.
     */
    private boolean autoPublish = false;
    /**
     * Source for the next load: it starts at the remembered directory and is replaced by each
     * chooser selection and by a start path.
     */
    private FnoTemplateFile loadable;

    /**
     * The most recently started load thread; Stop signals this one.
     */
    private LoadFnoThread loadThread;

    private ZwCheckbox publicCheckBox;

    /**
     * Returns the one window and builds it on the first call only, so the path is used then and
     * ignored on every later call.
     */
    public static MainPage getInstance(final String path) {
        if (page == null) {
            page = new MainPage(path);
        }
        return page;
    }

    private MainPage(final String path) {
        // Set before the controls are built, so the publish checkbox is created already checked in
        // offline mode.
        if (ClientContext.getInstance().isLFOffline()) {
            autoPublish = Boolean.TRUE;
        }
        // Order matters: buildLayout creates the tab, log and status containers that the config
        // steps fill, and initListeners needs the buttons, chooser and checkbox made in
        // configTabPanel.
        configMainPage();
        buildLayout();
        configTabPanel();
        configDownPanel();
        initListeners();
        // A non-empty start path overrides the remembered directory and starts loading at once;
        // for example, a path of /data loads from that directory without any click.
        if (path != null && !"".equals(path)) {
            loadable = new FnoTemplateDir(new File(path));
            actLoad(true);
        }
    }

    private void configMainPage() {
        setSize(WINDOW_MIN_SIZE);
        // The size equals the minimum and resizing is off, so the window stays at 660 by 700.
        setMinimumSize(WINDOW_MIN_SIZE);
        setTitle(GuiBundleHolder.getMessage(ShellKeyHolder.LOADFNO_TITLE));
        setIconImage(ZSpecialFactory.icon("/logo_small.png").getImage());
        // Swing runs the window listeners before this default close action ends the process.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setResizable(false);

    }
    
    private void buildLayout() {
        ZwBorderedPanel contents = ContainerFactory.panelBordered();

        // tab panel
        ZwPanel upOutPanel = ContainerFactory.panelOneCell();
        upOutPanel.setPreferredSize(TAB_PANEL_SIZE);
        tabPanel = ContainerFactory.panelTabbed(true);
        upOutPanel.setLayout(new BorderLayout());
        upOutPanel.add(tabPanel);
        contents.addNorth(upOutPanel);

        // out place for panel with log
        downPanel = ContainerFactory.panelOneCell();
        contents.addCenter(downPanel);

        // status bar
        statusBar = ContainerFactory.panelBordered();
        // Must follow creating statusBar; it also creates statusLabel, which actLoad updates.
        configStatusBar();
        contents.addSouth(statusBar);

        // set content pane
        setContentPane(contents.getJComponent());
    }

    private void configTabPanel() {
        upInnerPanel = ContainerFactory.box(false, true);

        configUpInnerPanel();

        tabPanel.addTab(ComponentFactory.tabWithPanel(ShellKeyHolder.LOADFNO_TABTITLE, upInnerPanel));
    }

    private void configUpInnerPanel() {
        // Starts from the directory remembered under the BZ2 kind, which the selection listener
        // updates on each pick.
        loadable = new FnoTemplateDir(new File(DesktopProperties.getLastChosenPath(LastChosenPathKind.BZ2)));

        final ZFileFilter formFilter =
                new ZFileFilter(VALID_FILE_EXT, GuiBundleHolder.getMessage(ShellKeyHolder.LOADFNO_TEMPLATE_PATH));
        fileChooser =
                new ZFnoTemplateChooser(ShellKeyHolder.LOADFNO_TEMPLATE_PATH, null, loadable.getDir().getAbsolutePath(),
                        true, GuiDecoration.TAB_BG_COLOR, formFilter);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        publicCheckBox = ComponentFactory.checkBox(ShellKeyHolder.LOADFNO_PUBLISH, autoPublish);
        publicCheckBox.getJComponent().setBackground(GuiDecoration.TAB_BG_COLOR);
        publicCheckBox.getJComponent().setFont(GuiDecoration.FONT_COMPONENT);

        upInnerPanel.addLine(1, fileChooser);
        upInnerPanel.addLine(1, publicCheckBox);

        loadButton = ComponentFactory.button(ShellKeyHolder.LOADFNO_LOAD);
        stopButton = ComponentFactory.button(ShellKeyHolder.LOADFNO_STOP);
        // Stop stays disabled until a load starts.
        stopButton.setEnabled(false);
        clearButton = ComponentFactory.button(ShellKeyHolder.LOADFNO_CLEAR);
        clearButton.setFixWidth(125);

        upInnerPanel.addLine(2, loadButton, stopButton, clearButton);
    }

    private void configDownPanel() {
        log = ComponentFactory.textArea();
        // The log is output-only; within this class only Clear changes its text.
        log.setEditable(false);
        ZwScrollPane scPane = ContainerFactory.scrollPane(log);
        downPanel.add(scPane);
    }

    private void configStatusBar() {
        statusBar.getJComponent().setBorder(MAIN_BORDER);
        statusBar.getJComponent().setBackground(GuiDecoration.COLOR_STATUS_BAR_BGD);
        statusBar.getJComponent().setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);

        final ZwBox center = ContainerFactory.box(true, true);

        statusLabel = ComponentFactory.label(ShellKeyHolder.LOADFNO_STATUS);
        statusLabel.getJComponent().setFont(GuiDecoration.FONT_STATUS_BAR);
        statusLabel.getJComponent().setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);

        center.add(statusLabel);

        center.getJComponent().setBackground(GuiDecoration.COLOR_STATUS_BAR_BGD);
        center.getJComponent().setForeground(GuiDecoration.COLOR_DEFAULT_FOREGROUND);

        statusBar.add(center);
    }

    private void initListeners() {
        addWindowListener(new WindowAdapter() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void windowClosing(final WindowEvent we) {
                // Only offline mode has a local database to shut down; the shutdown runs as a task
                // behind a progress dialog owned by this window.
                if (ClientContext.getInstance().isLFOffline()) {
                    // shutdown local DB
                    ThreadWithProgressDialog shutdownDialog =
                            new ThreadWithProgressDialog(page, GuiBundleHolder
                                    .getMessage(ShellKeyHolder.LOADFNO_SHUTDOWN), "shutdownDB", page) {
                                @Override
                                protected void executeInThread() throws FnoNotFoundException,
                                        IncorrectXdpFormatException, BusinessException {
                                    MainPage.this.shutdownDB();
                                }

                                // Nothing has to happen after a successful shutdown.
                                @Override
                                protected void doAfterGoodRun() {
                                }
                            };
                    shutdownDialog.doRun();
                }
            }
        });

        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                actLoad(true);
            }
        });

        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                actLoad(false);
            }
        });

        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                log.setText("");
            }
        });

        fileChooser.addSelectionListener(new ZFnoTemplateChooser.FilesSelectionListener() {
            @Override
            public void onFilesSelected(final FnoTemplateFile newLoadable) {
                // The pick becomes the next load's source, and storing its directory makes it the
                // starting path on the next launch.
                loadable = newLoadable;
                DesktopProperties.storeLastChosenPath(LastChosenPathKind.BZ2, loadable.getDir().getAbsolutePath());
            }
        });

        publicCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                autoPublish = publicCheckBox.isSelected();
            }
        });
    }

    /**
     * With true, Load is disabled, Stop is enabled and a new thread begins; with false, the
     * running thread is flagged to stop and the stopping status is shown. In both cases Stop's
     * enabled state follows the flag.
     */
    private void actLoad(final boolean isStart) {
        stopButton.setEnabled(isStart);
        if (isStart) {
            loadButton.setEnabled(false);
            loadFiles(loadable);
            statusLabel.setResKeyAndRefreshLocale(ShellKeyHolder.LOADFNO_TITLE);
        } else {
            loadThread.setNeedStop(true);
            statusLabel.setResKeyAndRefreshLocale(ShellKeyHolder.LOADFNO_STOPPING);
        }

    }

    private void loadFiles(final FnoTemplateFile loadable) {
        // A fresh thread is created for each load and receives the source, the publish flag, the
        // log, both buttons and the status label.
        loadThread = new LoadFnoThread(loadable, autoPublish, log, loadButton, stopButton, statusLabel);
        loadThread.start();
    }

    /**
     * Delegates to the shared service instance; it is called from the close handler's background
     * task.
     */
    private void shutdownDB() {
        LoadFNOServiceImpl service = LoadFNOServiceImpl.getInstance();
        service.shutdownDB();
    }
}
