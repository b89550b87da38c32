package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.properties.DesktopProperties;
import com.epam.sono.desktop2.core.util.properties.LastChosenPathKind;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.loadfno.FnoTemplateDir;
import com.epam.sono.desktop2.shell.loadfno.FnoTemplateFile;
import com.epam.sono.desktop2.shell.loadfno.FnoTemplateFiles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * The class is responsible for launching of folder selection menu
 */
public class ZFnoTemplateChooser extends ZCombinedComponent {

    // title of the message
    private String messageTitle;
    private ResourceKeyHolder messageTitleRes;
    private boolean useRes;

    // list of selected files
    private JEditorPane filesList;

    // standard Swing file chooser
    private JFileChooser chooser;

    // button to open file chooser window
    private ZwButton chooseFileBtn;

    // list of file filters to apply to a file chooser
    private ZFileFilter filters[];

    // listeners which will be notified on selection event
    private Set<FilesSelectionListener> listeners = new HashSet<FilesSelectionListener>();

    // parent frame for the file chooser dialog
    private JFrame extraFrame;

    private Color backGround;

    // initial file path
    private String filePath;

    // if files list edit is disabled
    private boolean disableEdit;

    // currently selected template files or directory
    private FnoTemplateFile loadable;

    // directory path;
    private String directoryPath = "";

    // file selection mode {file, directory, both(created to load both individual files and directory)}. Default = file.
    private int fileSelectionMode = JFileChooser.FILES_ONLY;

    // checkbox and container to store both checkbox and button
    private ZwCheckbox enableCheckbox;
    private ZwBox messageBox;

    // if set to true file chooser will be opened after selecting of checkbox
    private boolean immediatelyShowFileChooser = false;

    // if false isFilled() will return false. True only after adding of file to the list by the user.
    private boolean hasFilePath = false;

    public ZFnoTemplateChooser(ResourceKeyHolder messageTitleRes, ResourceKeyHolder fileTitleRes, String filePath,
                  boolean disableEdit, Color backGround, ZFileFilter... filters) {
        // Passing an explicit null instead of the varargs array fails here, before any field is
        // set; an empty array means "no custom filters".
        if (filters == null) {
            throw new NullPointerException("Filters should not be null, use empty array if no filter is needed");
        }

        this.messageTitleRes = messageTitleRes;
        this.useRes = true;
        this.filters = filters;
        this.backGround = backGround;

        // With no initial path, the text field starts empty and the dialog opens in the last
        // directory stored under COMMON. directoryPath stays "" only when a path was given and
        // nothing has been chosen yet.
        if(filePath == null){
            this.filePath = "";
            this.directoryPath = DesktopProperties.getLastChosenPath(LastChosenPathKind.COMMON);
            this.loadable = new FnoTemplateDir(new File(this.directoryPath));
        } else{
            this.filePath = filePath;
            this.directoryPath = "";
            // The given path is wrapped as a directory, so getFilePath() returns its absolute form
            // until the user picks something.
            this.loadable = new FnoTemplateDir(new File(this.filePath));
        }
        this.disableEdit = disableEdit;
        // init() reads useRes, messageTitleRes, filePath, directoryPath, disableEdit and
        // backGround, so it must run after all of them are assigned.
        init();
    }

    public void setFrame(JFrame frame) {
        this.extraFrame = frame;
    }

    @Override
    public void init() {

        ZwPanel content = ContainerFactory.box(false);

        ZwBox verticalBox = ContainerFactory.box(false,false);
        messageBox = ContainerFactory.box(true,false);
        // This constructor always sets useRes, so the label appears only when messageTitleRes is
        // non-null.
        if (useRes && messageTitleRes != null || ( !useRes && !"".equals(messageTitle))) {
            messageBox.add(useRes ? ComponentFactory.label(messageTitleRes) : ComponentFactory.label(messageTitle));
        }

        ZwBox chooseBox = ContainerFactory.box(true,false);

        filesList = new JEditorPane();
        filesList.setMaximumSize(new Dimension(390,50));
        filesList.setSize(new Dimension(390,50));
        JScrollPane fileListScroll = new JScrollPane(filesList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        filesList.setText(filePath);
        if(StringUtil.isEmptyString(filePath) && !StringUtil.isEmptyString(directoryPath)){
        }
        filesList.setEnabled(!disableEdit);

        // set border
        Border border = BorderFactory.createLineBorder(Color.BLACK);
        filesList.setBorder( BorderFactory.createCompoundBorder(border,
                BorderFactory.createEmptyBorder(0,0,0,0)));

        // Button to open the file chooser window
        chooseFileBtn = ComponentFactory.button("...");

        chooseFileBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {

                showDialog();
            }
        });

        chooseFileBtn.setFixWidth(30);

        // hide button border
        ((JButton) (chooseFileBtn.getJComponent())).setBorderPainted(false);

        messageBox.getJComponent().add(Box.createHorizontalStrut(10));
        messageBox.add(ContainerFactory.getWrapped(fileListScroll));
        messageBox.getJComponent().add(Box.createHorizontalStrut(10));
        messageBox.add(chooseFileBtn);

        verticalBox.add(messageBox);
        verticalBox.add(chooseBox);

        content.add(verticalBox);

        // A null background leaves every container with its default colour.
        if(backGround != null){
            messageBox.getJComponent().setBackground(backGround);
            chooseBox.getJComponent().setBackground(backGround);
            verticalBox.getJComponent().setBackground(backGround);
            content.getJComponent().setBackground(backGround);
            componentPanel.getJComponent().setBackground(backGround);
        }

        componentPanel.add(content);
    }

    // show a file chooser dialog
    private void showDialog() {
        // init file chooser on the first run only
        if (chooser == null) {
            // The chooser is built once. fileSelectionMode and the filters are applied only here,
            // so setFileSelectionMode() must be called before the first dialog opens.
            chooser = new JFileChooser();
            chooser.setMultiSelectionEnabled(true);
            chooser.setFileSelectionMode(fileSelectionMode);
            chooser.setAcceptAllFileFilterUsed(false);

            for (ZFileFilter filter : filters) {
                chooser.addChoosableFileFilter(filter);
            }

            // add default All Files filter
            chooser.addChoosableFileFilter(chooser.getAcceptAllFileFilter());

            // if at least one user filter is added - choose it else use "All Files" filter
            // since AcceptAll filter was added at the second place if at least one custom filter is added
            if (filters.length > 0) {
                chooser.setFileFilter(filters[0]);
            }
        }

        // With no remembered directory, the current path is preselected. Otherwise the dialog
        // opens inside the remembered directory.
        if("".equals(this.directoryPath)){
            chooser.setSelectedFile(new File(getFilePath()));
        } else{
            chooser.setCurrentDirectory(new File(directoryPath));
        }

        // The application frame is used as the dialog parent and is then kept for later opens.
        if (extraFrame == null) {
            extraFrame = AbstractSonoClient.getApplicationFrame();
        }

        if (chooser.showOpenDialog(extraFrame) == JFileChooser.APPROVE_OPTION) {

            // this one is true if only one directory was chosen
            if ((chooser.getSelectedFiles().length == 1) && chooser.getSelectedFile().isDirectory()) {
                this.loadable = new FnoTemplateDir(chooser.getSelectedFile());
            } else {
                this.loadable = new FnoTemplateFiles(chooser.getSelectedFiles());
            }

            filesList.setText(loadable.getPaths());

            // Listeners run before hasFilePath is set, so an isFilled() call made inside a
            // callback still sees the previous value.
            notifyListeners(loadable);
            hasFilePath = true;

            // The chosen directory is reused as the start point of the next dialog and is stored
            // for later sessions.
            this.directoryPath = this.loadable.getDir().getAbsolutePath();
            DesktopProperties.storeLastChosenPath(LastChosenPathKind.COMMON, this.directoryPath);
        } else {
            // Cancelling before any file was chosen unchecks the box. Its item listener then
            // disables the button again.
            if(enableCheckbox != null && !hasFilePath){
                enableCheckbox.setChecked(false);
            }
        }
    }

    private void notifyListeners(FnoTemplateFile loadable) {

        for (FilesSelectionListener listener : listeners) {
            listener.onFilesSelected(loadable);
        }
    }

    /**
     * Listeners are kept in a HashSet, so a listener added twice is notified once, and the
     * notification order is not defined.
     */
    public void addSelectionListener(FilesSelectionListener listener) {
        listeners.add(listener);
    }

    public void removeSelectionListener(FilesSelectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * This returns the directory of the current selection, not the list of chosen files.
     */
    public String getFilePath(){
        return this.loadable.getDir().getAbsolutePath();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        chooseFileBtn.setEnabled(enabled);
    }

    /**
     * Allows you to use the checkbox that activates the file download button
     * @param immediatelyShowFileChooser if true file chooser will be opened after selecting of checkbox
     */
    public void setEnableCheckbox(boolean immediatelyShowFileChooser){
        // Only the first call has an effect. Later calls change neither the checkbox nor
        // immediatelyShowFileChooser.
        if(enableCheckbox == null){
            enableCheckbox = useRes && messageTitleRes != null ? ComponentFactory.checkBox(messageTitleRes,false)
                    : ComponentFactory.checkBox(messageTitle,false);
            enableCheckbox.addItemListener(new EnableComboListener());
            messageBox.clear();
            messageBox.add(enableCheckbox);
            messageBox.getJComponent().add(Box.createHorizontalStrut(10));
            messageBox.add(ContainerFactory.getWrapped(
                    (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, filesList)));
            messageBox.getJComponent().add(Box.createHorizontalStrut(10));
            messageBox.add(chooseFileBtn);
            // The choose button stays disabled until the checkbox is selected.
            chooseFileBtn.setEnabled(false);
            this.immediatelyShowFileChooser = immediatelyShowFileChooser;
        }
    }

    /**
     * returns false if the field is not filled, true if it is filled
     * @return true if the checkbox is selected and a file has been chosen
     */
    public boolean isFilled(){
        // if checkbox is not enabled - field does not take part in form validation
        if(enableCheckbox == null){
            // Without a checkbox, the field never counts as filled.
            return false;
        }

        return enableCheckbox.isSelected() && hasFilePath;
    }

    private class EnableComboListener implements ItemListener{

        @Override
        public void itemStateChanged(ItemEvent e){

            // Deselecting only disables the button. Files already chosen and hasFilePath are kept.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                chooseFileBtn.setEnabled(true);
                if(immediatelyShowFileChooser){
                    showDialog();
                }
            } else {
                chooseFileBtn.setEnabled(false);
            }
        }

    }

    /**
     * Listeners implementing this interface will be notified when file selection
     * was made.
     */
    public interface FilesSelectionListener {

        // called when selected files are changed
        void onFilesSelected(FnoTemplateFile loadable);
    }

    /**
     *
     * @param fileSelectionMode {0, 1, 2} = {FILES_ONLY, DIRECTORIES_ONLY, FILES_AND_DIRECTORIES}
     * @return true if the mode is valid and was applied, false otherwise
     */
    public boolean setFileSelectionMode(int fileSelectionMode){
        // Any other value leaves the current mode unchanged.
        switch (fileSelectionMode){
            case JFileChooser.FILES_ONLY:
                this.fileSelectionMode = fileSelectionMode;
                return true;
            case JFileChooser.DIRECTORIES_ONLY:
                this.fileSelectionMode = fileSelectionMode;
                return true;
            case JFileChooser.FILES_AND_DIRECTORIES:
                this.fileSelectionMode = fileSelectionMode;
                return true;
        }
        return false;
    }

}
