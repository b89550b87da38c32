/*
 * Builds the Swing panel that lists archive checkpoints and lets the user create, restore and
 * delete them. Its RecoveryTableModel mirrors a map of archive files sorted by timestamp. The
 * buttons run their work on new background threads. Store and restore set up a RecoveryBean from
 * the RecoveryMonitor's folders and flags, wrap the work in tryLock and tryUnlock, show a progress
 * dialog, and report the result through ProgressEventHandler.stop. After any change, archiveChange
 * rescans the archive folder with read and pushes the new map into the table on the event thread.
 */
package com.epam.sono.desktop.installer.recovery;

import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.progress.ui.DialogProgress;
import com.epam.sono.desktop.installer.progress.ui.Log4jLogListener;
import com.epam.sono.desktop.installer.progress.ui.SwingUI;
import com.epam.sono.desktop.installer.util.FileUtils;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;
import com.epam.sono.desktop.installer.progress.events.ProgressEventHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

class RecoveryPanel {
    /**
     * Created by runProgress on the first operation and then kept, so the Log4j listener is added
     * to the shared LogEventHandler only once per panel, however many operations run.
     */
    private LogEventHandler.LogListener fileLogger = null;

    private static final String history = GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CHECKPOINTS);

    /**
     * One preferred size applied to all four buttons, so they line up at 125 by 25 pixels whatever
     * their label length.
     */
    private static final int width = 125;
    private static final int height = 25;

    /**
     * Archive files keyed by last-modified time in milliseconds. The TreeMap keeps them in
     * ascending order, so row 0 is the oldest archive, and when two files share a timestamp only
     * the one put last is kept.
     */
    private TreeMap<Long, File> data;

    private boolean iAmWork;

    /**
     * Supplies the archive and root folders, the auto-check and auto-store flags, the parent
     * dialog for progress, and the stop hook used by the exit button.
     */
    private final RecoveryMonitor dialoger;

    private JPanel panel;
    private JTable historyList;
    private RecoveryTableModel model;

    private JButton exiteButton;
    private JButton restoreButton;
    private JButton removeButton;
    private JButton storeButton;

    /**
     * Places the label on top, the table in the centre and a right-aligned button row at the
     * bottom. The table allows only one selected row, which the actions read as the archive to act
     * on.
     */
    public RecoveryPanel(final RecoveryMonitor dialoger) {
        this.dialoger = dialoger;

        panel = new JPanel();
        panel.setLayout(new BorderLayout());

        final JLabel historyLabel = new JLabel(history);
        historyList = new JTable();
        historyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        model = new RecoveryTableModel();
        historyList.setModel(model);

        final JScrollPane historyScroller = new JScrollPane(historyList);
        panel.add(historyLabel, BorderLayout.NORTH);
        panel.add(historyScroller, BorderLayout.CENTER);

        final JPanel buttonpanel = new JPanel();
        final FlowLayout layout = new FlowLayout();
        layout.setAlignment(FlowLayout.RIGHT);
        buttonpanel.setLayout(layout);

        exiteButton = new JButton(new Exite());
        restoreButton = new JButton(new Restore());
        removeButton = new JButton(new Remove());
        storeButton = new JButton(new Store());

        buttonpanel.add(storeButton);
        buttonpanel.add(restoreButton);
        buttonpanel.add(removeButton);
        buttonpanel.add(exiteButton);
        // установим единую ширину и высоту для кнопок
        storeButton.setPreferredSize(new Dimension(width, height));
        exiteButton.setPreferredSize(new Dimension(width, height));
        restoreButton.setPreferredSize(new Dimension(width, height));
        removeButton.setPreferredSize(new Dimension(width, height));

        // The model is still empty here, so restore and remove start disabled until setData
        // supplies rows.
        checkTableEmpty(historyList);

        panel.add(buttonpanel, BorderLayout.SOUTH);
    }

    /**
     * показываем панель прогресса операции; файловый логгер подключается только при первом вызове
     *
     * @param title заголовок панели прогресса
     */
    private void runProgress(final String title) {
        // The dialog object is built on the calling thread, but its title and init run later on
        // the event thread, so the caller goes on with its work without waiting for the dialog to
        // appear.
        final SwingUI progress = new DialogProgress(dialoger.getDialog());
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                progress.setTitle(title);
                progress.init();
            }
        });
        if (fileLogger == null) {
            fileLogger = new Log4jLogListener();
            LogEventHandler.getLogEventHandler().addLogListener(fileLogger);
        }
    }

    class Restore extends AbstractAction {
        private static final long serialVersionUID = -3943732213509329882L;

        public Restore() {
            super(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RESTORE));
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The work leaves the event thread so the progress dialog can repaint while the
            // restore runs. With no row selected, nothing happens and no progress is shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (historyList.getSelectedRow() == -1) {
                        return;
                    }

                    // A fresh bean is set up from the monitor's current settings on each click, so
                    // changed folders or flags take effect on the next restore.
                    final RecoveryBean restorer = new RecoveryBean();
                    restorer.setArchiveFolder(dialoger.getArchiveFolder());
                    restorer.setRootFolder(dialoger.getRootFolder());
                    restorer.setAutochecked(dialoger.isAutoCrcChecked());
                    restorer.setAutostored(dialoger.isAutoStored());

                    runProgress(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RESTORATION));
                    try {
                        // tryUnlock sits in finally, so it runs after success, after failure, and
                        // after a throw from tryLock itself.
                        restorer.tryLock();
                        // Column -1 is the model's hidden column, which returns the File itself
                        // instead of its display name.
                        final File selected = (File) historyList.getModel().getValueAt(
                                historyList.getSelectedRow(), -1);
                        restorer.saferestore(selected);
                        // The folder is rescanned and the table refreshed before the progress is
                        // closed. stop(true) reports success, while any exception is logged and
                        // reported with stop(false).
                        archiveChange();
                        ProgressEventHandler.getProgressEventHandler().stop(true);
                    } catch (final Exception ex) {
                        LogEventHandler.getLogEventHandler().logStackTrace(ex);
                        ProgressEventHandler.getProgressEventHandler().stop(false);
                    } finally {
                        restorer.tryUnlock();
                    }
                }
            }).start();
        }
    }

    class Remove extends AbstractAction {
        private static final long serialVersionUID = 7735222034583108756L;

        public Remove() {

            super(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RECOVERY_DELETE));
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // Same background pattern as restore. A missing selection is ignored; otherwise the
            // selected File goes to remove, which asks for confirmation first.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (historyList.getSelectedRow() == -1) {
                        return;
                    }
                    remove((File) historyList.getModel().getValueAt(
                            historyList.getSelectedRow(), -1));
                }
            }).start();
        }
    }

    class Store extends AbstractAction {
        private static final long serialVersionUID = 3871447936483766570L;
        /**
         * Owner for the error dialogs. It stays null with the no-argument constructor the panel
         * uses, so those dialogs get Swing's default owner.
         */
        private JFrame parent;

        Store(final JFrame parent) {
            super(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RECOVERY_SAVE));
            this.parent = parent;
        }

        public Store() {
            super(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RECOVERY_SAVE));
        }

        @Override
        public void actionPerformed(final ActionEvent e1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final RecoveryBean storer = new RecoveryBean();
                    storer.setArchiveFolder(dialoger.getArchiveFolder());
                    storer.setRootFolder(dialoger.getRootFolder());
                    // The default extension is passed into the prompt text. A null result means
                    // the user cancelled, and then nothing further happens.
                    final String name = JOptionPane.showInputDialog(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.INPUT_FILE_NAME,
                            FileUtils.getDefaultExtension()));
                    // null означает, что нажат cancel
                    if (name != null) {
                        // A blank or whitespace-only name is rejected with an error dialog before
                        // any lock is taken or progress shown.
                        if (name.trim().length() == 0) {
                            JOptionPane.showMessageDialog(parent, GuiBundleHolder.getMessage(AutoUpdateKeyHolder.FILE_NAME_INPUT),
                                    GuiBundleHolder.getMessage(AutoUpdateKeyHolder.FILE_SAVE_ERROR), JOptionPane.ERROR_MESSAGE);
                            return;
                        } else {
                            // Rejects any name containing a backslash, slash, colon, double quote,
                            // asterisk, question mark, angle bracket, pipe, carriage return or
                            // line feed. For example, "backup?1" fails while "backup 1" passes.
                            final Pattern regex = Pattern.compile("[\\\\/:\"*?<>|\r\n]+",
                                    Pattern.UNICODE_CASE
                                            | Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
                            final Matcher regexMatcher = regex.matcher(name);
                            if (regexMatcher.find()) { // Error in the String
                                JOptionPane.showMessageDialog(parent, GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ERROR_SYMBOLS),
                                        GuiBundleHolder.getMessage(AutoUpdateKeyHolder.FILE_SAVE_ERROR), JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }

                        runProgress(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SAVING));
                        try {
                            storer.tryLock();
                            // The name is passed exactly as typed, without trimming. On success
                            // the progress state is set to the saved message before stop(true)
                            // closes it.
                            storer.store(name);
                            archiveChange();
                            ProgressEventHandler.getProgressEventHandler()
                                    .setState(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SUCCESSFULL_SAVE));
                            ProgressEventHandler.getProgressEventHandler().stop(true);
                        } catch (final Exception ex) {
                            LogEventHandler.getLogEventHandler().logStackTrace(ex);
                            ProgressEventHandler.getProgressEventHandler().stop(false);
                        } finally {
                            storer.tryUnlock();
                        }
                    }
                }
            }).start();
        }
    }

    class Exite extends AbstractAction {
        private static final long serialVersionUID = -6490112437668070688L;

        public Exite() {
            super(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.EXIT));
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // Closing is handed to the monitor.
            dialoger.stop();
        }

    }

    /**
     * Rebuilds data from the files in the archive folder that BZ2FileFilter accepts, and throws
     * IllegalArgumentException if the folder is null or does not exist. Each file is stored under
     * its last-modified time, by canonical path when that resolves and as listed otherwise. For
     * example, files modified at 1000 ms and 2000 ms become rows 0 and 1 in that order.
     */
    public void read() {
        if ((dialoger.getArchiveFolder() == null) || (!dialoger.getArchiveFolder().exists())) {
            throw new IllegalArgumentException();
        }
        // Makes sure data is non-null and empty before the scan. The freshly built tree then
        // replaces it through setData, which also updates the model and the button state.
        if (getData() == null) {
            setData(new TreeMap<>());
        } else {
            getData().clear();
        }

        final TreeMap<Long, File> tree = new TreeMap<>();
        final File[] childs = dialoger.getArchiveFolder().listFiles(new BZ2FileFilter());
        for (final File file : childs) {
            try {
                final File temp = new File(file.getCanonicalPath());
                tree.put(file.lastModified(), temp);
            } catch (final IOException e) {
                tree.put(file.lastModified(), file);
            }
        }
        setData(tree);
    }

    /**
     * Called from worker threads after a store, restore or delete. invokeAndWait blocks the worker
     * until the model holds the new map and the table has been told to redraw, so the messages
     * that follow see the updated list. An interruption or a failure inside the runnable is only
     * printed.
     */
    private void archiveChange() {
        read();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    model.setData(data);
                    model.fireTableDataChanged();
                }
            });
        } catch (final InterruptedException e) {
            e.printStackTrace();
        } catch (final InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, showing the file name. On OK it deletes the archive and then the
     * companion file named by appending ".cnt", for example "x.bz2" and "x.bz2.cnt". If the
     * archive cannot be deleted, the companion is left alone, the list is not refreshed, and a
     * locked-archive message is shown.
     */
    private void remove(final File file) {
        if (JOptionPane.showConfirmDialog(null, MessageFormat.format(
                GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CONFIRM_DELETE_ARCHIVE), file.getName()),
                null, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            final File crcFile = new File(file.getPath() + ".cnt");
            if (file.delete()) {
                crcFile.delete();
                archiveChange();
                JOptionPane.showMessageDialog(null,
                        GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ARCHIVE_DELETE),
                        null, JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(null,
                        GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ARCHIVE_LOCKED),
                        null, JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    public TreeMap<Long, File> getData() {
        return data;
    }

    /**
     * Replaces the map and copies its entries into the model. When the map is non-empty, row 0
     * (the oldest archive) is added to the selection. Restore and remove are then enabled or
     * disabled by the row count.
     */
    public void setData(final TreeMap<Long, File> data) {
        this.data = data;
        model.setData(data);
        if (data.size() > 0) {
            historyList.getSelectionModel().addSelectionInterval(0, 0);
        }
        checkTableEmpty(historyList);
    }

    public JPanel getPanel() {
        return panel;
    }

    public boolean isIAmWork() {
        return iAmWork;
    }

    private void setIAmWork(final boolean iAmWork) {
        this.iAmWork = iAmWork;
    }

    /**
     * Атомарно помечает начало работы, если работа ещё не выполняется
     *
     * @return false если процесс уже выполняется и запускать его нельзя,
     * true если процесс помечен как запущенный и можно работать
     */
    private boolean tryToWork() {
        if (isIAmWork()) {
            return false;
        }
        synchronized (this) {
            if (isIAmWork()) {
                return false;
            }
            setIAmWork(true);
            return true;
        }
    }

    /**
     * Установка активности кнопок восстановления и удаления
     *
     * @param enabled true - кнопки доступны, false - недоступны
     */
    private void setButtonsEnabled(final boolean enabled) {
        restoreButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
    }

    /**
     * Если таблица список резервных копий пустой то и кнопки делаем недоступными для нажатия
     *
     * @param table таблица список резервных копий
     */
    private void checkTableEmpty(final JTable table) {
        setButtonsEnabled(table.getModel().getRowCount() != 0);
    }

}
