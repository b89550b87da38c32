/*
 * Collects a new FNO's code, name and version description plus an XDP prototype, then builds the
 * FNO in a ThreadWithProgressDialog task and hands it to the designer main window. The static
 * phase lays out the parameter and prototype panels. The dynamic phase attaches the inner listener
 * to the Done button. On Done the listener fetches the parameters, builds a MainForm from the
 * prototype, and wraps it in an FNO with its scripts and localizations. It then publishes these to
 * RepositoryContext, and after a good run closes the frame and opens the declaration.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.creation;

import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelDesignerImpl;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMainWindow;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog;
import com.epam.sono.desktop.ui.repdesigner.panels.FnoParametersPanel;
import com.epam.sono.desktop.ui.repdesigner.panels.PrototypePanel;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Dialog for creating FNO pattern
 * 
 */
public class CreateFNODialog extends DialogTemplate {
    public static final String THREAD_DIALOG_NAME = "CreateFNO";
    //Screen resources
    public static final String THREAD_DIALOG_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CREATEFNODIALOG_THREADANDPROGRESS);
    private static final String DEFINE_SETTINGS = GuiBundleHolder.getMessage(DesktopKeyHolder.CREATEFNODIALOG_DEFINE_SETTINGS);

    private static final Logger LOGGER = Logger.getLogger(CreateFNODialog.class);

    //Components
    private JLabel lbDefineSettings;
    private JPanel fnoPane;
    private FnoParametersPanel fnoParametersPanel;
    private PrototypePanel prototypePanel;
    //Additional components
    private JSeparator separator;
    //contains main window reference to display new tree panel
    private CDesignerMainWindow mainWindow;
    /**
     * Set through setMenuReference. The deferred creation step disables its items and
     * doAfterGoodRun re-enables them, so it must be non-null before Done is pressed.
     */
    private CDesignerMenu menu;

    @Override
    public void setMenuReference(CDesignerMenu menu) {
        this.menu = menu;
    }

    public CreateFNODialog(JFrame parentFrame, CDesignerMainWindow mainWindow) {
        super(parentFrame);
        // parentFrame is an inherited field. It holds the frame that carries this dialog, and that
        // frame is disposed when creation succeeds.
        this.parentFrame = parentFrame;
        this.mainWindow = mainWindow;
    }

    @Override
    public void initStaticComponents() {
        super.initStaticComponents();
        //"Define Settings" label
        lbDefineSettings = new JLabel(DEFINE_SETTINGS);
        mainPanel.add(lbDefineSettings, BorderLayout.NORTH);

        fnoPane = new JPanel();
        fnoPane.setLayout(new GridBagLayout());
        fnoPane.setPreferredSize(new Dimension(200, 400));

        Insets insets = new Insets(0, 5, 0, 5);
        //anchor
        int anch = GridBagConstraints.LINE_START;
        int fillHor = GridBagConstraints.HORIZONTAL;
        int fillBoth = GridBagConstraints.BOTH;

        //fno parameters

        //fill component
        setFnoParametersPanel(new FnoParametersPanel());
        // Both init phases of the parameter panel run here. The prototype panel's dynamic init
        // waits for initDynamicComponents.
        getFnoParametersPanel().initStaticComponents();
        getFnoParametersPanel().initDynamicComponents();

        //place component
        fnoPane.add(getFnoParametersPanel().getPanel(),
            new GridBagConstraints(0, 0, 3, 3,
                1.0, 5.0, anch,
                fillBoth, insets, 0, 0));

        //separator
        separator = new JSeparator(SwingConstants.HORIZONTAL);
        // Parameters span rows 0-2, the separator sits on row 9 and the prototype spans rows
        // 10-12. Rows 3-8 hold nothing and take no height. Weights 5.0, 1.0 and 5.0 split spare
        // height roughly 5:1:5, so 110 spare pixels give about 50 to each panel and 10 to the
        // separator.
        fnoPane.add(separator,
            new GridBagConstraints(0, 9, 3,
                1, 1.0, 1.0, anch,
                fillHor, insets, 0, 0));

        //prototype panel

        //fill component
        prototypePanel = new PrototypePanel();
        prototypePanel.initStaticComponents();

        //place component
        fnoPane.add(prototypePanel.getPanel(),
            new GridBagConstraints(0, 10, 3, 3,
                1.0, 5.0, anch,
                fillBoth, insets, 0, 0));

        mainPanel.add(fnoPane, BorderLayout.CENTER);
    }

    @Override
    public void initDynamicComponents() {
        super.initDynamicComponents();

        // The listener reads this dialog's parameter and prototype panels, so initStaticComponents
        // must already have created them.
        CreateFNODialogListener listener = new CreateFNODialogListener(this);
        doneBttn.addActionListener(listener);
        // The listener matches on the action command. Without this value Swing would report the
        // button's text instead, and the listener would do nothing.
        doneBttn.setActionCommand("Done");

        prototypePanel.initDynamicComponents();
    }

    public CDesignerMainWindow getDesignerMainWindow() {
        return mainWindow;
    }

    public JFrame getParentFrame() {
        return parentFrame;
    }

    public String getXdpPrototype() {
        return prototypePanel.getXdpPrototype();
    }

    public boolean isFillForm() {
        return prototypePanel.isFillForm();
    }

    public FnoParametersPanel getFnoParametersPanel() {
        return fnoParametersPanel;
    }

    public void setFnoParametersPanel(FnoParametersPanel fnoParametersPanel) {
        this.fnoParametersPanel = fnoParametersPanel;
    }

    /**
     * Inner class-listener for this concrete dialog
     */
    private class CreateFNODialogListener implements ActionListener {

        private CreateFNODialog dialog;
        /**
         * Set only by the deferred runnable in executeInThread. doAfterGoodRun opens the
         * declaration only when it is non-null.
         */
        protected FnoDomModelDesignerImpl fnoDomModel;

        public CreateFNODialogListener(CreateFNODialog dialog) {
            this.dialog = dialog;
            CreateFNODialog.this.fnoParametersPanel = dialog.getFnoParametersPanel();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                if ("Done".equals(e.getActionCommand())) {

                    // A null result stops here: no task runs and the frame stays open.
                    final FnoParameters params = fnoParametersPanel.fetchFnoParameters();
                    if (params != null) {
                        ThreadWithProgressDialog td = new ThreadWithProgressDialog(parentFrame, THREAD_DIALOG_TITLE, THREAD_DIALOG_TITLE, getPanel()) {

                            @Override
                            protected void executeInThread() throws FnoNotFoundException, IncorrectXdpFormatException {
                                if (params != null) {
                                    MainForm mainForm = FnoDOMFactory.createMainForm();
                                    String code = params.getCode();
                                    // Code and title are applied before the prototype is read, so
                                    // fillFormFromXDP works on a form that already carries them.
                                    mainForm.defineCode(code);
                                    mainForm.setTitle(fnoParametersPanel.getFnoName());
                                    Set<Script> formScripts = new LinkedHashSet<>();
                                    // Scripts met while filling are collected here. LinkedHashSet
                                    // keeps insertion order and drops duplicates by equals.
                                    prototypePanel.fillFormFromXDP(mainForm, false, formScripts);
                                    final FNO fno = FnoDOMFactory.createFNO();
                                    fno.setMainForm(mainForm);

                                    // Each script gets the new FNO's id and a back-reference, so
                                    // the FNO must exist before this loop.
                                    for (Script s : formScripts) {
                                        s.setFnoId(fno.getId());
                                        s.setFno(fno);
                                    }
                                    // Merges into an existing script set. When the FNO has none,
                                    // it installs formScripts itself, so that set becomes the
                                    // FNO's list.
                                    Set<Script> fnoScripts = fno.getScriptList();
                                    if (fnoScripts != null) {
                                        fnoScripts.addAll(formScripts);
                                    } else {
                                        fno.setScriptList(formScripts);
                                    }
                                    // Localizations are built from the finished form first. Adding
                                    // the version description then stores its message code on
                                    // params before params reaches FnoDomModelDesignerImpl.
                                    final LocalisationItems locHolder = createLocalizations(mainForm);
                                    addFnoVersDescToLocals(locHolder, params);

                                    // Publishing to RepositoryContext, disabling the menu and
                                    // building the designer model are handed to
                                    // ZSpecialFactory.invokeLater rather than done directly in
                                    // this method.
                                    ZSpecialFactory.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            RepositoryContext context = RepositoryContext.context();
                                            context.setFno(fno);
                                            context.setLocalizationHolder(locHolder);
                                            context.setAction(RepositoryContext.RepositoryAction.CREATE_FNO);

                                            menu.setMenuItemsEnabled(false);
                                            fnoDomModel = new FnoDomModelDesignerImpl(fno, locHolder, params);
                                        }
                                    });
                                }
                            }

                            @Override
                            protected void doAfterGoodRun() {
                                //close settings dialog and open fno structure dialog
                                CreateFNODialogListener.this.dialog.getParentFrame().dispose();
                                // If the deferred runnable has not yet set fnoDomModel, the
                                // declaration is not opened and the menu is not re-enabled here.
                                if (fnoDomModel != null) {
                                    CreateFNODialogListener.this.dialog.getDesignerMainWindow().openDeclaration(fnoDomModel);
                                    menu.setMenuItemsEnabled(true);
                                }
                            }
                        };
                        td.doRun();
                    }

                }

            }
            catch (BusinessException be) {
                // Business errors from this handler are only logged: nothing is shown to the user
                // and the frame stays open.
                LOGGER.error(be.getMessage() + be.getStackTrace().toString());
            }
        }

        /**
         * Starts from a holder with empty maps and lets LocalizationDelegateImpl add the entries
         * derived from the form.
         */
        private LocalisationItems createLocalizations(MainForm form) {
            LocalisationItems locHolder = LocalisationItems.createWithEmptyMaps();
            final LocalizationDelegateImpl delegate = new LocalizationDelegateImpl();
            delegate.fillForm(form, locHolder);
            return locHolder;
        }

        private void addFnoVersDescToLocals(LocalisationItems locHolder, FnoParameters params) {
            LocalizationDelegateImpl delegate = new LocalizationDelegateImpl();
            // A fresh message code is generated and the version description is registered under it
            // as a HEADER entry, with the same text passed for both text arguments. The code is
            // then written back to params.
            Long messageCode = delegate.generateMessageCode();
            locHolder.addLocalizations(messageCode, params.getVersionDescription(), params.getVersionDescription(), LocalizationType.HEADER);
            params.setVersionDescrCode(messageCode);
        }

    }
}
