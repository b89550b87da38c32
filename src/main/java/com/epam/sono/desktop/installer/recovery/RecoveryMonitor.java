/*
 * Owns the recovery frame: it creates a RecoveryPanel that holds a reference back to this monitor,
 * and start fills the frame with the panel, a File menu of the panel's store, restore, remove and
 * exit actions, and a Settings menu of two checkboxes that both start selected. The panel reads
 * folders and settings back through the getters here. read forwards to the panel only when the
 * archive folder is set and exists.
 */
package com.epam.sono.desktop.installer.recovery;

import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class RecoveryMonitor {
    private static final String title = GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RESTORE_APP);
    private JFrame dialog;
    private File archiveFolder;
    private File rootFolder;
    private RecoveryPanel recovery;
    private JCheckBoxMenuItem autoStoreItem;
    private JCheckBoxMenuItem autoCrcCheckItem;
    private JMenuItem storeItem;
    private JMenuItem restoreItem;
    private JMenuItem exiteItem;
    public RecoveryMonitor() {
        recovery = new RecoveryPanel(this);
        dialog = new JFrame();
    }
    public void read() {
        if (archiveFolder != null && archiveFolder.exists()) {
            recovery.read();
        }
    }
    /**
     * Starts GUI and enables user interaction.
     */
    public void start() {
        dialog.setTitle(title);
        dialog.add(recovery.getPanel());
        dialog.pack();
        // Closing the frame ends the JVM with status 0.
        dialog.addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                System.exit(0);
              }
            });
        JMenuBar menuBar = new JMenuBar();
        dialog.setJMenuBar(menuBar);
        JMenu fmenu = new JMenu(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.FILE));
        // The store action gets the frame as its owner window; the other actions take no
        // arguments.
        storeItem = new JMenuItem((recovery.new Store(dialog)));
        restoreItem = new JMenuItem((recovery.new Restore()));
        JMenuItem removeItem = new JMenuItem((recovery.new Remove()));
        exiteItem = new JMenuItem((recovery.new Exite()));
        fmenu.add(storeItem);
        fmenu.add(restoreItem);
        fmenu.add(removeItem);
        fmenu.addSeparator();
        fmenu.add(exiteItem);
        menuBar.add(fmenu);
        JMenu pmenu = new JMenu(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SETTINGS));
        autoStoreItem = new JCheckBoxMenuItem(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.AUTOSAVE), true);
        autoCrcCheckItem = new JCheckBoxMenuItem(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CHECK_INTEGRITY), true);
        pmenu.add(autoStoreItem);
        pmenu.add(autoCrcCheckItem);
        menuBar.add(pmenu);
        GuiUtils.centerAndShow(dialog);
    }
    /**
     * Stops GUI and all the user interaction.
     */
    public void stop() {
        dialog.dispose();
    }
    public File getArchiveFolder() {
        return archiveFolder;
    }
    public void setArchiveFolder(File archiveFolder) {
        this.archiveFolder = archiveFolder;
    }
    public File getRootFolder() {
        return rootFolder;
    }
    public void setRootFolder(File rootFolder) {
        this.rootFolder = rootFolder;
    }
    /**
     * Reads the checkbox's live state, so it must not be called before start, since the items are
     * created there.
     */
    public boolean isAutoStored() {
        return autoStoreItem.isSelected();
    }
    public boolean isAutoCrcChecked() {
        return autoCrcCheckItem.isSelected();
    }
    public JFrame getDialog() {
        return dialog;
    }
}
