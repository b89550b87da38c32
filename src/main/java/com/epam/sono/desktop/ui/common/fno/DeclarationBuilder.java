/*
 * Opens a stored declaration document in the declaration editor, either as a page shown through a
 * page listener or inside a modal dialog. Both open paths run the same steps in order: close any
 * declaration already open, load the document data, build the model, optionally prepare large-form
 * local storage, then assemble the declaration UI with its tree and listeners. The open
 * declaration, its model and its panel are static, so only one can be open at a time across all
 * builders, and each new open must clear the previous one first. In modal mode, saving closes the
 * dialog and reports the saved document id to the registered save listeners.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.fno.event.ChangesListener;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.event.InputSubmitListener;
import com.epam.sono.desktop.ui.common.fno.event.ModelToDeclarationAdapter;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleFnoTree;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class DeclarationBuilder {

    private final static Logger LOGGER = Logger.getLogger(DeclarationBuilder.class);

    private static final String CONFIRM =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATIONOPENER_CONFIRM);

    private static final String CLOSE_OPENED_DECLARATION =
            GuiBundleHolder.getMessage(DesktopKeyHolder.NIDECLARATIONOPENER_CLOSE_OPENED_DECLARATION);

    /**
     * May be null, in which case showDeclarationPage does nothing.
     */
    private ZShowPageEventListener showPageListener;
    private DeclarationType declarationType;

    /**
     * Shared by every builder instance; a non-null value means a declaration is currently open,
     * which checkOldDeclaration relies on.
     */
    protected static CDeclaration declaration;

    protected FNO fno;
    protected EditorMode editorMode;
    protected Long documentId;

    /**
     * Static like declaration and cleared together with it in resetDeclaration.
     */
    protected static FnoModel fnoModel;

    protected LargeLocalDBGroup largeLocalDBGroup;
    /**
     * Replaced by a new panel on every buildDeclaration call, so getDeclarationPanel returns the
     * panel of the most recent build.
     */
    protected static JPanel declarationPanel;
    protected TabDelegate tabDelegate = new TabDelegateImpl();
    protected FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    /**
     * Only set by openDeclarationInModalDialog; the save listener added in modal mode hides it.
     */
    protected JDialog modalDialog;
    /**
     * Receives the saved document id through fireSaveDeclaration.
     */
    private ArrayList<ActionListener> saveDeclListeners = new ArrayList<>();

    /**
     * The FNO, type and mode checks of the delegated constructor run before the document id check,
     * since this(...) has to come first.
     */
    protected DeclarationBuilder(Long documentId, FNO fno,
                                 DeclarationType declarationType,
                                 EditorMode editorMode,
                                 ZShowPageEventListener showPageListener) {
        this(fno, declarationType, editorMode, showPageListener);
        if (documentId == null) {
            throw new NullPointerException("The document ID should not be null");
        }
        this.documentId = documentId;
    }

    /**
     * Only fno and declarationType are required; editorMode and showPageListener may be null.
     */
    protected DeclarationBuilder(FNO fno,
                                 DeclarationType declarationType,
                                 EditorMode editorMode,
                                 ZShowPageEventListener showPageListener) {
        if (fno == null) {
            throw new NullPointerException("An instance of FNO should not be null");
        }
        if (declarationType == null) {
            throw new NullPointerException("The type of the declaration should be specified");
        }
        this.declarationType = declarationType;
        this.fno = fno;
        this.editorMode = editorMode;
        this.showPageListener = showPageListener;
    }

    /**
     * The order matters: the old declaration must be cleared before the static state is
     * overwritten, and fnoModel must exist before shouldOpenAsLargeFNO and buildDeclaration read
     * it. If the user refuses to close the open declaration, the cancel is logged and nothing else
     * happens.
     */
    public void openDeclaration() throws BusinessException {
        try {
            checkOldDeclaration();
            FnoData fnoData = buildFnoData();
            buildFnoModel(fnoData);
            if (shouldOpenAsLargeFNO()) {
                buildLargeLocalDBGroup();
            }
            buildDeclaration();
            showDeclarationPage(createShowPageEvent());
        } catch (OperationCancelledException ignored) {
            LOGGER.info("The open operation cancelled by user");
        }
    }

    /**
     * Runs the same loading steps as openDeclaration, but builds in modal mode and shows the panel
     * in a modal dialog over parentDialog instead of firing a page event.
     */
    public void openDeclarationInModalDialog(JDialog parentDialog) throws BusinessException {
        try {
            checkOldDeclaration();
            FnoData fnoData = buildFnoData();
            buildFnoModel(fnoData);
            if (shouldOpenAsLargeFNO()) {
                buildLargeLocalDBGroup();
            }
            buildDeclaration(true);
            modalDialog = new JDialog(parentDialog,
                    GuiBundleHolder.getMessage(DialogsKeyHolder.IMPORT_MESSAGE), true);
            // A fixed 960 by 740 pixel window.
            modalDialog.setSize(960, 740);
            modalDialog.add(getDeclarationPanel());
            // Closing the window without saving releases the document lock and clears the static
            // state, so the next open does not ask to close it.
            modalDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    declaration.unlockCurrentDoc();
                    resetDeclaration();
                }
            });
            GuiUtils.centerAndShow(modalDialog);
        } catch (OperationCancelledException ignored) {
            LOGGER.info("The open operation cancelled by user");
        }
    }

    public JPanel getDeclarationPanel() {
        return declarationPanel;
    }



    /**
     * If any declaration is already open, asks the user whether to close it. Yes (the confirm
     * dialog returns 0, the value of both OK_OPTION and YES_OPTION) unlocks and clears it. No or
     * closing the prompt throws OperationCancelledException, which both open methods catch.
     */
    protected void checkOldDeclaration() throws OperationCancelledException {
        if (declaration != null) {
            int option = JOptionPane.showConfirmDialog(declarationPanel, CLOSE_OPENED_DECLARATION,
                    CONFIRM, JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.OK_OPTION) {
                declaration.unlockCurrentDoc();
                resetDeclaration();
            } else {
                throw new OperationCancelledException();
            }
        }
    }

    protected void resetDeclaration() {
        declaration = null;
        fnoModel = null;
    }

    /**
     * Loads data in editable form only for INPUT, COMPLEMENT and CORRECTION; any other mode,
     * including null, loads it read-only.
     */
    protected FnoData buildFnoData() throws BusinessException {
        boolean isEditable = EditorMode.INPUT.equals(editorMode) ||
                EditorMode.COMPLEMENT.equals(editorMode) ||
                EditorMode.CORRECTION.equals(editorMode);
        return fnoDataDelegate.findFnoDataByDocId(documentId, isEditable);
    }

    /**
     * createFilledFnoData is called before setFnoData, so the loaded data is set after the filled
     * data has been created.
     */
    protected void buildFnoModel(FnoData fnoData) {
        fnoModel = new FnoModel();
        fnoModel.setFno(fno);
        fnoModel.createFilledFnoData();
        fnoModel.setFnoData(fnoData);
        fnoModel.setEditable(editorMode);
    }

    protected boolean shouldOpenAsLargeFNO() throws BusinessException {
        return FnoHelper.shouldProcessAsLargeFNO(fnoModel);
    }

    protected void buildLargeLocalDBGroup() throws BusinessException {
        //will be redefined
    }

    /**
     * Needs both a listener and an event, otherwise the page is silently not shown.
     */
    protected void showDeclarationPage(ZShowPageEvent event) {
        if (showPageListener != null && event != null) {
            showPageListener.showPage(event);
        }
    }

    /**
     * The event carries this builder as its source.
     */
    protected ZShowPageEvent createShowPageEvent() {
        ZShowPageEvent event = new ZShowPageEvent(this, "fno-view");
        event.setIndex(4);
        return event;
    }

    protected void buildDeclaration() {
        buildDeclaration(false);
    }

    /**
     * Builds the declaration from the factory by declarationType, then wires the model, the form
     * tree and the listeners before initDynamicComponents lays it out. The two casts to
     * NIDeclaration require the factory to return an NIDeclaration or a subtype, otherwise a
     * ClassCastException is thrown.
     */
    protected void buildDeclaration(boolean modalMode) {
        declarationPanel = new JPanel();
        declarationPanel.setLayout(new BorderLayout());
        declaration = DeclarationFactory.getInstance().createCDeclaration(declarationType);
        declaration.setModel(new FnoDomModelImpl(fno));
        declaration.initStaticComponents();
        // largeLocalDBGroup stays null unless the document was opened as a large form and a
        // subclass filled it.
        declaration.setLargeDBGroup(largeLocalDBGroup);
        declaration.setFnoModel(fnoModel);
        declaration.setCurrentForm(fnoModel.getOpenedForm());
        SimpleFnoTree fnoTree = new SimpleFnoTree();
        fnoTree.setDeclaration(declaration);
        fnoTree.initStaticComponents();
        fnoTree.initDynamicComponents();
        declaration.setFnoTree(fnoTree);

        // The input and change listeners are each registered on all four listener lists, input
        // first, so every element, action and key event reaches both.
        InputSubmitListener inputListener = new InputSubmitListener(fnoModel, declaration.getInformationPage());
        declaration.getPgElementListenerList().add(inputListener);
        declaration.getActionListenerList().add(inputListener);
        declaration.getKeyListenerList().add(inputListener);
        declaration.getFormKeyListenerList().add(inputListener);

        ChangesListener changes = new ChangesListener(fnoModel, declaration, null);
        declaration.getPgElementListenerList().add(changes);
        declaration.getActionListenerList().add(changes);
        declaration.getKeyListenerList().add(changes);
        declaration.getFormKeyListenerList().add(changes);

        // A fresh form-add list is set so the tree and declaration registered below are the only
        // form-add listeners.
        fnoModel.setFormAddListenerList(new ArrayList<>());

        // Existing change listeners are removed so the adapter added next is the model's only
        // change listener.
        fnoModel.removeChangeListeners();
        fnoModel.getFormAddListenerList().add(fnoTree);
        fnoModel.getFormAddListenerList().add((NIDeclaration) declaration);

        ModelToDeclarationAdapter adapter = new ModelToDeclarationAdapter(declaration, fnoModel);
        fnoModel.addChangeListener(adapter);
        FormChooseListener formShooseListener = new FormChooseListener(fnoModel);
        declaration.setCalc(new ScriptWorkDelegateImpl(fnoModel.getFnoData(), fno));
        declaration.setFormChooseListener(formShooseListener);
        fnoTree.addTreeSelectionListener(formShooseListener);
        declaration.initDynamicComponents();
        // Build the panel
        declarationPanel.removeAll();
        declarationPanel.add(declaration.getPanel(), BorderLayout.CENTER);
        declarationPanel.revalidate();

        declaration.setCalc(new ScriptWorkDelegateImpl(fnoModel.getFnoData(), fno));
        // hide declaration buttons and tree popup menu in review mode
        if (declaration instanceof NPDeclaration) {
            // Only REVIEW hides the buttons and the tree popup menu. A null editorMode does not
            // hide them.
            boolean editable = !EditorMode.REVIEW.equals(editorMode);
            declaration.setButtonsVisible(editable);
            ((SimpleFnoTree) declaration.getFnoTree()).setPopupMenuActive(editable);
        }

        NIDeclaration niDecl = (NIDeclaration) declaration;
        niDecl.enableButtons();
        // In modal mode the notice and print buttons are hidden, and saving finishes the dialog.
        // The lock is released before resetDeclaration, because unlockCurrentDocument does nothing
        // once the static declaration is null. documentId is updated before fireSaveDeclaration so
        // the listeners get the id of the saved document.
        if (modalMode) {
            niDecl.setNoticeButtonVisible(false);
            niDecl.setPrintButtonVisible(false);
            niDecl.addSaveDeclarationListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    documentId = (Long) e.getSource();
                    unlockCurrentDocument();
                    resetDeclaration();
                    modalDialog.setVisible(false);
                    fireSaveDeclaration();
                }
            });
        }
    }

    /**
     * Safe to call when no declaration is open.
     */
    public void unlockCurrentDocument() {
        if (declaration != null) {
            declaration.unlockCurrentDoc();
        }
    }

    public void addSaveDeclarationListener(ActionListener listener) {
        saveDeclListeners.add(listener);
    }

    public void removeSaveDeclarationListener(ActionListener listener) {
        saveDeclListeners.remove(listener);
    }

    /**
     * Listeners are copied to an array first, so a listener may add or remove listeners during
     * dispatch without a ConcurrentModificationException.
     */
    protected void fireSaveDeclaration() {
        ActionListener[] listeners = new ActionListener[saveDeclListeners.size()];
        saveDeclListeners.toArray(listeners);
        for (ActionListener listener : listeners) {
            // Listeners read the document id from getSource() as a Long; the id is 1 and the
            // command is empty.
            listener.actionPerformed(new ActionEvent(documentId, 1, ""));
        }
    }


    /**
     * Each map key names a large-form local database; each entry's rows are saved in a batch
     * within their own transaction on that database. A FnoNotFoundException is logged and the
     * remaining entries are skipped, while other business exceptions propagate.
     */
    protected void saveLargeRowData(Map<String, List<RowDataLarge>> largeData, FnoData fnoData) throws BusinessException {
        FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();
        TabDocStatus docStatus = tabDelegate.findDocStatusByDocId(documentId);
        try {
            largeLocalDBGroup = LargeLocalDBGroup.newInstanceIfNotExists(fnoData, docStatus);
            for (Map.Entry<String, List<RowDataLarge>> entry : largeData.entrySet()) {
                dataDelegate.beginTransaction(largeLocalDBGroup.getLargeLocalDB(entry.getKey()).getAdaptedInstance());
                dataDelegate.saveLargeDataInBatch(entry.getValue());
                dataDelegate.commitTransaction();
            }
        } catch (FnoNotFoundException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

}
