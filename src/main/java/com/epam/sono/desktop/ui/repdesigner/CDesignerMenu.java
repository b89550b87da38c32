/*
 * Builds the report designer's menu bar and connects each menu item to a listener that opens a
 * dialog, a frame or a background task for the declaration open in the designer main window.
 * initStaticComponents creates the File, View and Edit menus and their item fields.
 * initDynamicComponents attaches listeners to those same fields, so it must run after
 * initStaticComponents, and setMenuItemsEnabled also needs the items to exist. Listeners that keep
 * a frame implement the private MainMenuActionListener so disposeDialogs can close that frame
 * later. The constructor also stores the main window in a static field that getRepoEditor returns.
 */
package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.description.FormProperties;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.FnoDomModel;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelDesignerImpl;
import com.epam.sono.desktop.ui.common.fno.tree.StructuralFnoTree;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.creation.CreateFNOListener;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.edit.SaveRevisionDialog;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.update.CTreeComparator;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.EditFormPropertiesListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.EditLocalizationsPane;
import com.epam.sono.desktop.ui.repdesigner.properties.listeners.FnoTreeUpdateListener;
import com.epam.sono.desktop.ui.repdesigner.rules.RulesDialog;
import com.epam.sono.desktop.ui.repdesigner.search.DesignerSearchPage;
import com.epam.sono.desktop.ui.util.FnoUtility;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.core.util.properties.DesktopProperties;
import com.epam.sono.desktop2.core.util.properties.LastChosenPathKind;
import com.epam.sono.desktop2.repo.RepositoryContext;
import com.epam.sono.desktop2.repo.dialogs.CreateFnoDescriptionDialog;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Implements the controller life cycle, but only initStaticComponents and initDynamicComponents do
 * any work; initData, die and closeDialogs are empty.
 */
public class CDesignerMenu implements IControllerLife
{

    /**
     * Used only by the import listener, to log a failure to parse or open the chosen folder.
     */
    private static final Logger LOGGER = Logger.getLogger(CDesignerMenu.class);

    /**
     * Static, so every instance shares it: it holds the main window passed to the most recent
     * constructor call, and stays null until the first one.
     */
    private static CDesignerMainWindow repoEditor;
    private CDesignerMainWindow designerMainWindow;
    private JMenuBar menuBar;
    /**
     * These menu and item fields are null until initStaticComponents runs, so listeners and
     * setMenuItemsEnabled depend on that call having happened.
     */
    private JMenu file, view, edit;
    private JMenuItem save, importItem, exportItem, createFNO, fnoListItem, updateFromXDP, editFromProperties, editLocalization,
        changeLanguage;
    /**
     * Holds the FNO search page frame; it is created only on the first use of the FNO list item
     * and reused after that.
     */
    private JFrame cDesignerMenuFrame;

    /**
     * Labels and messages are read from the GUI bundle once, when the class is initialised, so
     * these constants keep the text of the locale in effect at that moment.
     */
    private static final String FILE = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_FILE);
    private static final String SAVE = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_SAVE);
    private static final String EDIT = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_EDIT);
    private static final String PUBLISH = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_PUBLISH);
    private static final String IMPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_IMPORT);
    private static final String EXPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_EXPORT);
    private static final String SAVE_REVISION_TITLE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_SAVE_REVISION_TITLE);
    private static final String VIEW = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_VIEW);
    private static final String FNO_LIST = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_FNO_LIST);
    private static final String CREATE_FNO = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_CREATE_FNO);

    private static final String UPDATE_FROM_XDP = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_UPDATE_FROM_XDP);
    private static final String XDP_FILE_FILTER = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_XDP_FILE_FILTER);

    private static final String EDIT_FORM_PROPERTIES = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_EDIT_FORM_PROPERTIES);
    private static final String EDIT_LOCALIZATIONS = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_EDIT_LOCALIZATIONS);
    private static final String CHANGE_LANGUAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_CHANGE_LANGUAGE);
    private static final String EDIT_LOCALIZATIONS_TITLE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_EDIT_LOCALIZATIONS_TITLE);

    private static final String CHANGE_LANGUAGE_TITLE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_CHANGE_LANGUAGE_TITLE);
    private static final String WARN_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_WARN_TITLE);
    private static final String IMPORT_WARN_MESSAGE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_IMPORT_WARN_MESSAGE);

    /**
     * Shown when the folder holds fno.xml but parsing or opening fails; IMPORT_WARN_MESSAGE covers
     * a folder without fno.xml.
     */
    private static final String IMPORT_ERROR_MESSAGE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDESIGNERMENU_IMPORT_ERROR_MESSAGE);

    /**
     * Also shown by the form properties and update from XDP actions whenever no declaration is
     * open.
     */
    private static final String EXPORT_WARN_MESSAGE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_EXPORT_WARN_MESSAGE);
    private static final String LOCALIZATION_WARN_MESSAGE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_LOCALIZATION_WARN_MESSAGE);
    /**
     * Title of the information dialogs that refuse an XDP merge and of the error dialog for
     * IncorrectXdpFormatException.
     */
    private static final String INCOMPATIBLE_MERGE_OPERATION_TITLE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_UNCOMPATIBLE_MEGRE_OPERATION_TITLE);
    private static final String INCOMPATIBLE_SELECTED_FORM_MESSAGE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_UNCOMPATIBLE_SELECTED_FORM_MESSAGE);
    private static final String UNSAVED_MERGE_FORM_MESSAGE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_UNSAVED_MERGE_FORM_MESSAGE);
    private static final String UNIDENTIFIED_MERGE_FORM_SELECTED_MESSAGE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_UNIDENTIFIED_MERGE_FORM_SELECTED_MESSAGE);

    /**
     * Used as a String.format pattern, with the base form's code as its argument, to build the
     * comparator frame's title.
     */
    private static final String COMPARATOR_FRAME_TITLE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_COMPARATOR_FRAME_TITLE);

    /**
     * Public, unlike its sibling constants, so code outside this class can read it.
     */
    public static final String UPDATE_IMPOSSIBLE_TITLE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_UPDATE_IMPOSSIBLE_TITLE);
    private static final String UPDATE_IMPOSSIBLE_MESSAGE = GuiBundleHolder
        .getMessage(DesktopKeyHolder.CDESIGNERMENU_UPDATE_IMPOSSIBLE_MESSAGE);

    /**
     * Returned by getFnoProvider; the import, export and update actions in this class create their
     * own FnoDOMDelegateImpl instead of using this one.
     */
    private FnoDOMDelegate fnoProviderDOM = new FnoDOMDelegateImpl();

    /**
     * Static access to the main window stored by the latest constructor call, or null if none has
     * been made.
     */
    public static CDesignerMainWindow getRepoEditor()
    {
        return repoEditor;
    }

    /**
     * Stores the window both in this instance and in the shared static field; it builds no
     * components, which is left to initStaticComponents.
     */
    public CDesignerMenu(CDesignerMainWindow desMainWindow)
    {
        designerMainWindow = desMainWindow;
        repoEditor = designerMainWindow;
    }

    /**
     * Items that need an open declaration start disabled; create FNO, import, FNO list and update
     * from XDP start enabled until setMenuItemsEnabled changes them.
     */
    @Override
    public void initStaticComponents()
    {
        file = new JMenu(FILE);
        createFNO = new JMenuItem(CREATE_FNO);
        file.add(createFNO);
        file.addSeparator();
        save = new JMenuItem(SAVE);
        file.add(save);
        file.addSeparator();
        importItem = new JMenuItem(IMPORT);
        exportItem = new JMenuItem(EXPORT);
        file.add(importItem);
        file.add(exportItem);

        view = new JMenu(VIEW);
        fnoListItem = new JMenuItem(FNO_LIST);
        view.add(fnoListItem);

        edit = new JMenu(EDIT);
        updateFromXDP = new JMenuItem(UPDATE_FROM_XDP);
        edit.add(updateFromXDP);
        editFromProperties = new JMenuItem(EDIT_FORM_PROPERTIES);
        edit.add(editFromProperties);
        editLocalization = new JMenuItem(EDIT_LOCALIZATIONS);
        edit.add(editLocalization);
        changeLanguage = new JMenuItem(CHANGE_LANGUAGE);
        edit.add(changeLanguage);

        // Save, export and the three declaration-dependent edit items stay off until
        // setMenuItemsEnabled turns them on.
        save.setEnabled(false);
        exportItem.setEnabled(false);
        editFromProperties.setEnabled(false);
        editLocalization.setEnabled(false);
        changeLanguage.setEnabled(false);

        // Menus appear on the bar in the order they are added: File, View, Edit.
        menuBar = new JMenuBar();
        menuBar.add(file);
        menuBar.add(view);
        menuBar.add(edit);

    }

    public void closeDialogs()
    {
        // currently, nothing to do here
    }

    /**
     * Save and update from XDP also need the designer not to be read-only. When the current FNO is
     * marked not saved, these two ignore the enabled argument. Example: read-only false, not saved
     * true, enabled false turns save and update on but turns form properties, localizations and
     * change language off. With read-only true, both stay off whatever the other values are.
     */
    public void setMenuItemsEnabled(boolean enabled)
    {
        final boolean isEditEnabled = !DesignerContext.getInstance().isReadOnly();
        RepositoryContext context = RepositoryContext.context();
        if (context.isCurrentFnoNotSaved())
        {
            updateFromXDP.setEnabled(isEditEnabled);
            save.setEnabled(isEditEnabled);
        }
        else
        {
            updateFromXDP.setEnabled(enabled && isEditEnabled);
            save.setEnabled(enabled && isEditEnabled);
        }

        // Export does not depend on the enabled argument: it is on only when the repository
        // context has an FNO with a non-null id.
        exportItem.setEnabled(context.getFno() != null && context.getFno().getId() != null);
        editFromProperties.setEnabled(enabled);
        editLocalization.setEnabled(enabled);
        changeLanguage.setEnabled(enabled);
    }

    /**
     * Each call registers a new listener instance on each item; since addActionListener adds
     * rather than replaces, calling this twice makes every click fire twice.
     */
    @Override
    public void initDynamicComponents()
    {
        CreateFNOListener cfl = new CreateFNOListener(this);
        createFNO.addActionListener(cfl);

        ImportListener il = new ImportListener(this);
        importItem.addActionListener(il);

        ExportListener el = new ExportListener(this);
        exportItem.addActionListener(el);

        SaveListener sl = new SaveListener(this);
        save.addActionListener(sl);

        FnoListListener fll = new FnoListListener(this);
        fnoListItem.addActionListener(fll);

        EditFormPropListener efpl = new EditFormPropListener(this);
        editFromProperties.addActionListener(efpl);

        EditLocalizationsListener ell = new EditLocalizationsListener(this);
        editLocalization.addActionListener(ell);

        UpdateFromXDPListener ufxl = new UpdateFromXDPListener(this);
        updateFromXDP.addActionListener(ufxl);

        changeLanguage.addActionListener(new ChangeLanguageListener(this));
        
    }

    /**
     * Visits the five items whose listeners can hold a frame through MainMenuActionListener; the
     * FNO list frame is not handled here.
     */
    public void disposeDialogs()
    {
        disposeDialogs(editLocalization);
        disposeDialogs(editFromProperties);
        disposeDialogs(save);
        disposeDialogs(changeLanguage);
        disposeDialogs(updateFromXDP);
    }

    /**
     * Only listeners that implement MainMenuActionListener are asked to dispose, and others are
     * skipped. Each implementation decides for itself whether it closes only a visible frame.
     */
    public void disposeDialogs(JMenuItem item)
    {
        for (ActionListener al : item.getActionListeners())
        {
            if (al instanceof MainMenuActionListener)
                ((MainMenuActionListener)al).disposeFrame();
        }
    }

    @Override
    public void initData()
    {
        // currently no boot data
    }

    @Override
    public void die()
    {
        // currently, nothing to do here

    }

    public JMenuBar getMenuBar()
    {
        return menuBar;
    }

    public CDesignerMainWindow getDesignerMainWindow()
    {
        return designerMainWindow;
    }

    public FnoDOMDelegate getFnoProvider()
    {
        return fnoProviderDOM;
    }

    /**
     * Imports an FNO from a folder the user chooses. The folder must contain a file named fno.xml.
     * The whole folder path is then parsed and opened as a new declaration in the main window.
     */
    public class ImportListener implements ActionListener
    {
        private CDesignerMenu cDesignerMenu;

        public ImportListener(CDesignerMenu cDesignerMenu)
        {
            this.cDesignerMenu = cDesignerMenu;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            final CDesignerMainWindow mainWindow = cDesignerMenu.getDesignerMainWindow();
            JFileChooser fc = new JFileChooser(DesktopProperties.getLastChosenPath(LastChosenPathKind.XDP));
            // Directories only, because parseFNOFromXDP receives a folder path rather than a
            // single file.
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            int returnVal = fc.showOpenDialog(mainWindow.getPanel());
            File selectedDir = fc.getSelectedFile();
            // The path is stored only after an approved choice, so cancelling keeps the previous
            // folder. The XDP kind is shared with the update from XDP chooser, so each one starts
            // where the other last ended.
            if (selectedDir != null && returnVal == JFileChooser.APPROVE_OPTION)
            {
                DesktopProperties.storeLastChosenPath(LastChosenPathKind.XDP, selectedDir);
                // fno.xml is only checked for existence here; the delegate reads the folder
                // itself.
                File fnoXml = new File(selectedDir.getPath() + File.separator + "fno.xml");
                if (fnoXml.exists())
                {
                    try
                    {
                        String path = selectedDir.getPath();
                        FNO fno = new FnoDOMDelegateImpl().parseFNOFromXDP(path);
                        // The designer model is built with a new holder whose maps are empty, not
                        // with localisation items from an already open model.
                        LocalisationItems holder = LocalisationItems.createWithEmptyMaps();
                        mainWindow.openDeclaration(new FnoDomModelDesignerImpl(fno, holder));
                    }
                    catch (Exception ex)
                    {
                        // Any exception, checked or runtime, from parsing or opening is logged and
                        // reported with the error message, using the chooser as the dialog's
                        // parent.
                        LOGGER.error("In designer menu.", ex);
                        JOptionPane.showMessageDialog(fc, CDesignerMenu.IMPORT_ERROR_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(fc, CDesignerMenu.IMPORT_WARN_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }

    /**
     * Renders the open declaration's FNO into a folder the user chooses, in the repository context
     * language, through a ThreadWithProgressDialog owned by the designer's main frame.
     */
    public class ExportListener implements ActionListener
    {
        private CDesignerMenu cDesignerMenu;

        public ExportListener(CDesignerMenu cDesignerMenu)
        {
            this.cDesignerMenu = cDesignerMenu;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            final CDesignerMainWindow mainWindow = cDesignerMenu.getDesignerMainWindow();
            // With no open declaration there is nothing to render, so the action warns and stops
            // before any chooser appears.
            if (mainWindow.getDeclaration() == null)
            {
                JOptionPane.showMessageDialog(mainWindow.getPanel(), EXPORT_WARN_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
                return;
            }
            JFileChooser fc = new JFileChooser(DesktopProperties.getLastChosenPath(LastChosenPathKind.XDP_EXPORT));
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            int returnVal = fc.showSaveDialog(mainWindow.getPanel());
            final File selectedDir = fc.getSelectedFile();
            if (selectedDir != null && returnVal == JFileChooser.APPROVE_OPTION)
            {
                // A folder name typed in the chooser that does not exist yet is created, together
                // with any missing parents, before rendering.
                if (!selectedDir.exists())
                {
                    selectedDir.mkdirs();
                }
                DesktopProperties.storeLastChosenPath(LastChosenPathKind.XDP_EXPORT, selectedDir);
                // The rendering is done in executeInThread, and doRun starts it; doAfterGoodRun is
                // left empty.
                ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(
                    CDesignerMenu.this.getDesignerMainWindow().getMainWindow(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.CDESIGNERMENU_THREADANDPROGRESS), "ExportToXDP",
                    CDesignerMenu.this.getDesignerMainWindow().getMainWindow())
                {

                    @Override
                    protected void executeInThread() throws FnoNotFoundException, BusinessException
                    {
                        // The FNO and the language are read when executeInThread runs, not when
                        // the menu item was clicked.
                        FNO fno = mainWindow.getDeclaration().getModel().getFno();
                        FnoDOMDelegate fnoDelegate = new FnoDOMDelegateImpl();
                        fnoDelegate.renderFNO(fno, selectedDir.getPath(), RepositoryContext.context().getLanguage());
                    }

                    @Override
                    protected void doAfterGoodRun()
                    {
                        // Do nothing
                    }

                };
                threadAndProgress.doRun();
            }

        }
    }

    /**
     * Opens a new save-revision frame on every click and keeps a reference to the latest one, so
     * disposeFrame can close it while it is visible.
     */
    public class SaveListener implements MainMenuActionListener
    {
        private CDesignerMenu cDesignerMenu;
        private JFrame frame;

        public SaveListener(CDesignerMenu cDesignerMenu)
        {
            this.cDesignerMenu = cDesignerMenu;
        }

        @Override
        public void disposeFrame()
        {
            if (frame != null && frame.isVisible())
                frame.dispose();
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The field is replaced on every click, so only the most recent frame can be reached
            // by disposeFrame.
            frame = ComponentFactory.getContainerFactory().createDefaultJFrame();
            DialogTemplate dialog = new SaveRevisionDialog(frame, cDesignerMenu);
            // The dialog goes through its life-cycle calls in order (static components, dynamic
            // components, data) before its panel is added to the frame.
            dialog.initStaticComponents();
            dialog.initDynamicComponents();
            dialog.initData();
            frame.add(dialog.getPanel());

            frame.setTitle(SAVE_REVISION_TITLE);
            frame.setSize(new Dimension(500, 200));
            GuiUtils.centerOverOwnerAndShow(frame, cDesignerMenu.getDesignerMainWindow().getMainWindow());
        }
    }

    /**
     * Shows the FNO search page in the outer cDesignerMenuFrame field, so getCDesignerMenuFrame
     * returns this same frame.
     */
    public class FnoListListener implements ActionListener
    {
        private CDesignerMenu cDesignerMenu;

        public FnoListListener(CDesignerMenu cDesignerMenu)
        {
            this.cDesignerMenu = cDesignerMenu;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {

            // The page is built and centred only on the first click; later clicks make the same
            // frame visible again without recentring it, so the page keeps its state.
            if (cDesignerMenuFrame == null)
            {
                cDesignerMenuFrame = ComponentFactory.getContainerFactory().createDefaultJFrame();
                DesignerSearchPage searchPage = new DesignerSearchPage(cDesignerMenu);
                searchPage.initStaticComponents();
                searchPage.initDynamicComponents();
                searchPage.initData();
                cDesignerMenuFrame.add(searchPage.getPanel());
                cDesignerMenuFrame.setTitle(FNO_LIST);
                cDesignerMenuFrame.setSize(new Dimension(900, 700));
                GuiUtils.centerOverOwnerAndShow(cDesignerMenuFrame, CDesignerMenu.this.getDesignerMainWindow().getMainWindow());
            }
            else
            {
                cDesignerMenuFrame.setVisible(true);
            }
        }

    }

    /**
     * Lets disposeDialogs close a listener's frame. Because it is private, only classes nested in
     * CDesignerMenu can implement it.
     */
    private interface MainMenuActionListener extends ActionListener
    {
        public void disposeFrame();
    }

    /**
     * Opens the form properties editor for the form shown in the open declaration and registers a
     * listener that updates the structural tree.
     */
    public class EditFormPropListener implements MainMenuActionListener
    {
        private CDesignerMenu cDesignerMenu;
        private EditFormPropertiesListener editFormPropertiesListener;

        public EditFormPropListener(CDesignerMenu cDesignerMenu)
        {
            this.cDesignerMenu = cDesignerMenu;
        }

        @Override
        public void disposeFrame()
        {
            // Before the first click there is no editor and so no frame to close.
            if (editFormPropertiesListener == null)
                return;
            JFrame frame = editFormPropertiesListener.getFrame();
            if (frame != null && frame.isVisible())
                frame.dispose();
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            final CDesignerMainWindow mainWindow = cDesignerMenu.getDesignerMainWindow();
            CDeclaration declaration = mainWindow.getDeclaration();
            if (declaration == null)
            {
                JOptionPane.showMessageDialog(mainWindow.getPanel(), EXPORT_WARN_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
                return;
            }
            FnoDomModel model = declaration.getModel();
            Form form = declaration.getOpenedForm().getForm();
            // The model is cast to FnoDomModelDesignerImpl, and the tree at 493 to
            // StructuralFnoTree, so these concrete types are preconditions; any other type throws
            // ClassCastException.
            LocalisationItems formModel = ((FnoDomModelDesignerImpl)model).getLocalisationItems();
            // A new editor is created on each click and replaces the previous one, so disposeFrame
            // only reaches the latest editor's frame.
            editFormPropertiesListener = new EditFormPropertiesListener(formModel, form, mainWindow.getMainWindow());
            StructuralFnoTree tree = (StructuralFnoTree)declaration.getFnoTree();
            // The tree listener is registered before formChosen is called.
            editFormPropertiesListener.addFormPropertiesChangeListener(new FnoTreeUpdateListener(tree));
            editFormPropertiesListener.formChosen(form);
        }
    }

    /**
     * Edits the open model's localisation items in one frame that is reused across clicks. On each
     * click the frame's content is replaced by a new EditLocalizationsPane. disposeFrame also
     * clears the field, so the next click builds a new frame.
     */
    public class EditLocalizationsListener implements MainMenuActionListener
    {
        private CDesignerMenu cDesignerMenu;
        private JFrame localizationFrame;

        public EditLocalizationsListener(CDesignerMenu cDesignerMenu)
        {
            this.cDesignerMenu = cDesignerMenu;
        }

        @Override
        public void disposeFrame()
        {
            if (localizationFrame != null)
            {
                localizationFrame.dispose();
                localizationFrame = null;
            }
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            final CDesignerMainWindow mainWindow = cDesignerMenu.getDesignerMainWindow();
            // Returns silently when there is no main window.
            if (mainWindow == null)
                return;
            CDeclaration declaration = mainWindow.getDeclaration();
            if (declaration == null)
            {
                JOptionPane.showMessageDialog(mainWindow.getPanel(), LOCALIZATION_WARN_MESSAGE, WARN_TITLE,
                    JOptionPane.WARNING_MESSAGE);
                return;
            }
            FnoDomModelDesignerImpl modelFromDesignerMainWindow = (FnoDomModelDesignerImpl)declaration.getModel();

            LocalisationItems localizationItems = modelFromDesignerMainWindow.getLocalisationItems();
            EditLocalizationsPane editLocalizationsCustomizer = new EditLocalizationsPane(localizationItems);
            StructuralFnoTree fnoTree = (StructuralFnoTree)declaration.getFnoTree();
            editLocalizationsCustomizer.addFormPropertiesChangeListener(new FnoTreeUpdateListener(fnoTree));
            if (localizationFrame == null)
            {
                localizationFrame = ComponentFactory.getContainerFactory().createDefaultJFrame();
                localizationFrame.setSize(new Dimension(900, 900));
                localizationFrame.setTitle(EDIT_LOCALIZATIONS_TITLE);
                localizationFrame.add(editLocalizationsCustomizer.getPanel());
            }
            editLocalizationsCustomizer.setFrame(localizationFrame);
            editLocalizationsCustomizer.setFrame(localizationFrame);
            // The content pane is cleared before the new pane is added, so the frame ends up with
            // exactly one pane, whether it was just built or reused.
            localizationFrame.getContentPane().removeAll();
            localizationFrame.add(editLocalizationsCustomizer.getPanel());
            localizationFrame.validate();
            localizationFrame.setSize(new Dimension(900, 900));
            localizationFrame.setTitle(EDIT_LOCALIZATIONS_TITLE);

            GuiUtils.centerOverOwnerAndShow(localizationFrame, cDesignerMenu.getDesignerMainWindow().getMainWindow());

            // The localisation fields are refreshed after the frame has been shown.
            editLocalizationsCustomizer.refreshLocalizationFields();

        }

        public JFrame getLocalizationFrame()
        {
            return localizationFrame;
        }
    }

    /**
     * Merges an XDP file into the form open in the designer. It builds a new form of the same kind
     * and code from the file and checks that its ids match the base form. It then shows a
     * CTreeComparator frame in which the user can accept the changes.
     */
    public class UpdateFromXDPListener implements MainMenuActionListener
    {
        private CDesignerMenu cDesignerMenu;

        private JFrame frame;

        public UpdateFromXDPListener(CDesignerMenu cDesignerMenu)
        {
            this.cDesignerMenu = cDesignerMenu;
        }

        @Override
        public void disposeFrame()
        {
            if (frame != null)
                frame.dispose();
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            final CDesignerMainWindow mainWindow = cDesignerMenu.getDesignerMainWindow();
            final CDeclaration declaration = mainWindow.getDeclaration();
            final RepositoryContext context = RepositoryContext.context();

            if (declaration == null)
            {
                JOptionPane.showMessageDialog(mainWindow.getPanel(), EXPORT_WARN_MESSAGE, WARN_TITLE, JOptionPane.WARNING_MESSAGE);
                return;
            }

            Form baseForm = declaration.getOpenedForm().getForm();
            // Only a base form with an id can be updated; a form without one stops here with the
            // unsaved form message.
            if (baseForm.getId() == null)
            {
                JOptionPane.showMessageDialog(mainWindow.getPanel(), UNSAVED_MERGE_FORM_MESSAGE, INCOMPATIBLE_MERGE_OPERATION_TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            JFileChooser fc = new JFileChooser(DesktopProperties.getLastChosenPath(LastChosenPathKind.XDP));
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Directories are accepted so the user can move between folders. Files are accepted
            // only when the name ends with .xdp, and the test is case-sensitive, so a file named
            // FORM.XDP is hidden.
            fc.setFileFilter(new FileFilter()
            {
                @Override
                public boolean accept(File f)
                {
                    if (f.isDirectory() || f.getName().endsWith(".xdp"))
                        return true;
                    return false;
                }

                @Override
                public String getDescription()
                {
                    return XDP_FILE_FILTER;
                }
            });
            int returnVal = fc.showOpenDialog(mainWindow.getMainWindow());
            File selectedFile = fc.getSelectedFile();
            if (selectedFile != null && returnVal == JFileChooser.APPROVE_OPTION)
            {
                // Stores the chosen file itself, not its folder, under the XDP kind that import
                // also uses.
                DesktopProperties.storeLastChosenPath(LastChosenPathKind.XDP, selectedFile);
                try
                {
                    Form importedForm = null;
                    // The new form copies the base form's subtype (main, attachment or additional)
                    // and takes its code before it is filled.
                    if (baseForm instanceof MainForm)
                    {
                        importedForm = FnoDOMFactory.createMainForm();
                    }
                    else if (baseForm instanceof AttachmentForm)
                    {
                        importedForm = FnoDOMFactory.createAttachmentForm();
                    }
                    else if (baseForm instanceof AdditionalForm)
                    {
                        importedForm = FnoDOMFactory.createAdditionalForm();
                    }
                    importedForm.setCode(baseForm.getCode());
                    FormProperties formProp = new FormProperties();
                    // fillFormFromXDP fills importedForm from the file path, given the base form,
                    // and places the file's language and scripts into formProp, which is read just
                    // below.
                    new FnoDOMDelegateImpl().fillFormFromXDP(importedForm, baseForm, selectedFile.getPath(), formProp);
                    final Localizations langOfImportedForm = formProp.getLang();
                    final Set<Script> importedFormScripts = formProp.getFormScripts();
                    

                    // The row field correction runs before any id check or comparison.
                    FnoUtility.performRowFieldsCorrection(importedForm);

                    boolean isEmptyForm = false;
                    boolean allowCompare = true;
                    // check for empty form
                    SheetGroup group = baseForm.getSheetGroup();
                    // A base form with a sheet group but no sheets counts as empty. Its imported
                    // form and scripts have their ids cleared and the id checks are skipped. A
                    // base form with no sheet group at all is not treated as empty.
                    if (group != null && group.getSheets().size() == 0)
                    {
                        isEmptyForm = true;
                        FnoUtility.nullifyIDs(importedForm);
                        FnoUtility.nullifyIDs(importedFormScripts);
                    }

                    // For a non-empty base, the imported form must have its own id and must pass
                    // isImportedFormMatchBase. Either failure shows a message and blocks the
                    // comparator.
                    if (!isEmptyForm)
                    {
                        if (importedForm.getId() == null)
                        {
                            JOptionPane.showMessageDialog(mainWindow.getPanel(), UNIDENTIFIED_MERGE_FORM_SELECTED_MESSAGE,
                                INCOMPATIBLE_MERGE_OPERATION_TITLE, JOptionPane.INFORMATION_MESSAGE);
                            allowCompare = false;
                        }
                        else if (!isImportedFormMatchBase(baseForm, importedForm))
                        {
                            JOptionPane.showMessageDialog(mainWindow.getPanel(), UPDATE_IMPOSSIBLE_MESSAGE, UPDATE_IMPOSSIBLE_TITLE,
                                    JOptionPane.ERROR_MESSAGE);
                            allowCompare = false;
                        }
                    }
                    // If form is not empty and id is null or selected has not the same id with base form's one
                    // that is phisycally impossible to apply changes to an existing one
                    if (allowCompare)
                    {
                        // The comparator receives the base form, the base FNO's script list, the
                        // imported form, the imported language and the model's localisation items,
                        // all before initDynamicComponents runs.
                        final CTreeComparator comparator = new CTreeComparator(cDesignerMenu.getDesignerMainWindow().getMainWindow());
                        comparator.initStaticComponents();
                        frame = ComponentFactory.getContainerFactory().createDefaultJFrame();
                        frame.add(comparator.getComponent());
                        comparator.setBaseForm(baseForm);
                        comparator
                            .setBaseScriptList(mainWindow.getDeclaration().getFnoModel().getFno().getScriptList());
                        comparator.setImportedForm(importedForm);
                        comparator.setImportedFormLang(langOfImportedForm);
                        comparator
                            .setLocalisationItems(((FnoDomModelDesignerImpl)mainWindow.getDeclaration().getModel())
                                .getLocalisationItems());
                        comparator.setOuterFrameForCloseOperation(frame);
                        String frameTitle = String.format(COMPARATOR_FRAME_TITLE, baseForm.getCode());
                        comparator.setFrameTitle(frameTitle);

                        // On accept, the declaration's dynamic components are rebuilt.
                        // Localisations are reapplied only when the imported language differs from
                        // the context language; equals is called on the context language, so that
                        // language must be non-null.
                        comparator.addAcceptChangesListener(new ActionListener()
                        {
                            @Override
                            public void actionPerformed(ActionEvent e)
                            {
                                mainWindow.getDeclaration().initDynamicComponents();
                                if (!context.getLanguage().equals(langOfImportedForm))
                                {
                                    context.repaintDesignerApplyLocalizations();
                                }
                            }
                        });

                        comparator.initDynamicComponents();

                        // the comparator is shown only if comparing found no errors
                        if (!comparator.getChangedFormElementsModel().isHasErrors())
                        {
                            GuiUtils.centerOverOwnerAndShow(frame, cDesignerMenu.getDesignerMainWindow().getMainWindow());
                        }

                    }
                }
                catch (IncorrectXdpFormatException ex)
                {
                    // Only IncorrectXdpFormatException is caught, and its localised message is
                    // shown as it is; runtime exceptions from the merge leave the listener.
                    JOptionPane.showMessageDialog(mainWindow.getPanel(), ex.getLocalizedMessage(), INCOMPATIBLE_MERGE_OPERATION_TITLE,
                        JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        
        /**
         * Returns true when both forms are non-null, their sheet groups have the same id, and
         * either the base has no sheets or at least one base sheet id appears among the imported
         * sheet ids. Example: base sheets 1 and 2 against imported sheets 2 and 5 match on 2; base
         * sheets 1 and 2 against imported sheet 3 give false. Group ids are compared with
         * longValue, so equal numbers match even in different Long objects.
         */
        private boolean isImportedFormMatchBase(Form baseForm, Form importedForm)
        {
            boolean result = false;
            if (baseForm != null && importedForm != null)
            {
                SheetGroup baseGroup = baseForm.getSheetGroup();
                SheetGroup importedGroup = importedForm.getSheetGroup();
                
                if (baseGroup.getId().longValue() == importedGroup.getId().longValue())
                {
                    List<Sheet> baseSheets = baseGroup.getSheets();
                    List<Sheet> importedSheets = importedGroup.getSheets();
                    if (baseSheets.size() > 0)
                    {
                        // A set of the imported ids makes each base lookup cheap, and the loop
                        // stops at the first shared id because one is enough.
                        Set<Long> importedIDs = new HashSet<Long>();
                        for (Sheet importedSheet : importedSheets)
                        {
                            Long id = importedSheet.getId();
                            importedIDs.add(id);
                        }
                        
                        boolean match = false;
                        for (Sheet baseSheet : baseSheets)
                        {
                            if (importedIDs.contains(baseSheet.getId()))
                            {
                                match = true;
                                break;
                            }
                        }
                        
                        result = match;
                    }
                    else
                    {
                        result = true;
                    }
                }
            }
            
            return result;
        }
        
        /**
         * Returns true for a null form, a missing sheet group, or a null or empty sheet list; it
         * returns false only when there is at least one sheet.
         */
        @SuppressWarnings("unused")
        private boolean isBaseFormEmpty(Form baseForm)
        {
            boolean result = true;
            if (baseForm != null)
            {
                SheetGroup group = baseForm.getSheetGroup();
                if (group != null)
                {
                    List<Sheet> sheets = group.getSheets();
                    if (sheets != null && sheets.size() > 0)
                    {
                        result = false;
                    }
                }
            }
            
            return result;
        }
    }

    /**
     * Builds the change-language frame on the first click and shows the same frame object again on
     * later clicks. disposeFrame disposes it but keeps the reference, so the next click shows that
     * same frame again.
     */
    public class ChangeLanguageListener implements MainMenuActionListener
    {
        private CDesignerMenu cDesignerMenu;
        private JFrame frame;

        public ChangeLanguageListener(CDesignerMenu cDesignerMenu)
        {
            this.cDesignerMenu = cDesignerMenu;
        }

        @Override
        public void disposeFrame()
        {
            if (frame != null && frame.isVisible())
                frame.dispose();
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (frame == null)
            {
                frame = ComponentFactory.getContainerFactory().createDefaultJFrame();
                DialogTemplate dialog = new ChangeLanguageDialog(frame, cDesignerMenu);
                dialog.initStaticComponents();
                dialog.initDynamicComponents();
                dialog.initData();
                frame.add(dialog.getPanel());

                frame.setTitle(CHANGE_LANGUAGE_TITLE);
                frame.setSize(new Dimension(500, 200));
            }
            GuiUtils.centerOverOwnerAndShow(frame, cDesignerMenu.getDesignerMainWindow().getMainWindow());
        }
    }
    
    /**
     * Creates a new RulesDialog over the designer's main frame on each action and keeps it so
     * disposeFrame can close it while it is visible. It does not implement MainMenuActionListener,
     * so disposeDialogs does not reach it.
     */
    public class EditRulesListener implements ActionListener 
    {
        private CDesignerMenu menu;
        private JDialog dialog; 
        
        
        public EditRulesListener(CDesignerMenu menu) 
        {
            this.menu = menu;
        }

        public void disposeFrame()
        {
            if (dialog != null && dialog.isVisible())
                dialog.dispose();
        }
        
        @Override
        public void actionPerformed(ActionEvent e)
        {
            CDesignerMainWindow designer = menu.getDesignerMainWindow();
            JFrame frame = designer.getMainWindow();
                
            dialog = new RulesDialog(frame);
            dialog.pack();
            dialog.setVisible(true);
            dialog.setResizable(false);
            dialog.setModal(true);
            dialog.setAlwaysOnTop(true);
            
            GuiUtils.centerAndShow(dialog);
        }
        
    }

    /**
     * Opens a new CreateFnoDescriptionDialog on each action and uses no state from the menu.
     */
    public class CreateFnoDescriptionListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            CreateFnoDescriptionDialog createDialog = new CreateFnoDescriptionDialog();
            createDialog.show();
        }

    }

    /**
     * Null until the FNO list item is first used; after that it is the frame shared with
     * FnoListListener.
     */
    public JFrame getCDesignerMenuFrame()
    {
        return cDesignerMenuFrame;
    }

}
