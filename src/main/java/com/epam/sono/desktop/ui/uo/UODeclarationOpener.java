package com.epam.sono.desktop.ui.uo;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.DeclarationOpener;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelImpl;
import com.epam.sono.desktop.ui.common.fno.UODeclaration;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.event.ModelToDeclarationAdapter;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleFnoTree;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Opens the CDeclaration by means of fno data/fno.
 */
public class UODeclarationOpener extends DeclarationOpener {

    /**
     * One panel is reused for every opened declaration; its content is swapped on each open.
     */
    private JPanel declarationPanel = new JPanel();

    private ZShowPageEventListener showPageListener;

    public UODeclarationOpener() {
        declarationPanel.setLayout(new BorderLayout());
    }

    /**
     * {@inheritDoc} <br/>
     * Creates a {@link CDeclaration} object by {@link FNO}
     */
    @SuppressWarnings("unchecked")
    @Override
    public CDeclaration openByFno(FNO fno) {

        // The page listener is handed over here, so addShowPageEventListener must be called before
        // this to take effect.
        createNewDeclaration(DeclarationType.CDECLARATION_CLIENT_UO);
        ((UODeclaration) declaration).addShowPageEventListener(showPageListener);
        declaration.initStaticComponents();
        declaration.setModel(new FnoDomModelImpl(fno));

        FnoModel dataModel = new FnoModel();
        dataModel.setFno(fno);
        dataModel.createFilledFnoData();

        declaration.setFnoModel(dataModel);
        declaration.setCurrentForm(dataModel.getOpenedForm());

        SimpleFnoTree fnoTree = new SimpleFnoTree();

        fnoTree.setDeclaration(declaration);
        fnoTree.initStaticComponents();
        fnoTree.initDynamicComponents();

        declaration.setFnoTree(fnoTree);

        // The tree and the declaration are told about forms added to the model later.
        dataModel.getFormAddListenerList().add(fnoTree);
        dataModel.getFormAddListenerList().add((UODeclaration) declaration);

        ModelToDeclarationAdapter adapter = new ModelToDeclarationAdapter(declaration, dataModel);
        dataModel.addChangeListener(adapter);

        FormChooseListener formChooseListener = new FormChooseListener(dataModel);
        declaration.setFormChooseListener(formChooseListener);
        declaration.setCalc(new ScriptWorkDelegateImpl(dataModel.getFnoData(), fno));

        fnoTree.addTreeSelectionListener(formChooseListener);
        declaration.initDynamicComponents();
        // Clear the old declaration first so that only one is shown; revalidate then lays out the
        // new content.
        declarationPanel.removeAll();
        declarationPanel.add(declaration.getPanel(), BorderLayout.CENTER);
        declarationPanel.revalidate();
        return declaration;
    }

    /**
     * Open declaration with data.
     * @param code - code state
     * @param version - version
     * @param docId - id doc
     * @param editable - {@link EditorMode}
     * @param showPage - show page
     */
    public void openFilledDeclaration(String code, Integer version, Long docId, EditorMode editable, boolean showPage) {
        FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();
        // When no FNO is found for the code and version, nothing is opened and no page is shown.
        FNO fno = fnoDOMDelegate.getFNO(code, version, null);
        if (fno != null) {
            FnoData fnoData = null;
            try {
                // Data is always fetched in REVIEW mode, which is read-only, whatever the
                // requested mode. If the lookup fails, the error is logged at debug level only and
                // nothing is opened.
                fnoData = getFnoData(docId, EditorMode.REVIEW);
            } catch (BusinessException e) {
                Logger.getLogger(getClass()).debug(e.getMessage());
                return;
            }
            openByFno(fno);
            fill(editable, fnoData);
            if (showPage) {
                showFnoViewingPage();
            }
        }
    }

    /**
     * Get {@link FnoData} structure by id.
     * @param docId - id document
     * @param mode - {@link EditorMode}
     * @return {@link FnoData}
     * @throws BusinessException when something goes wrong
     */
    public FnoData getFnoData(Long docId, EditorMode mode) throws BusinessException {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        // Any mode other than REVIEW fetches the data as editable.
        boolean isEditable = mode.compareTo(EditorMode.REVIEW) != 0;
        return delegate.findFnoDataByDocId(docId, isEditable);
    }

    /**
     * Fill {@link CDeclaration} with data.
     * @param mode - {@link EditorMode}
     * @param fnoData - {@link FnoData}
     */
    public void fill(EditorMode mode, FnoData fnoData) {
        // Button enabling depends on the document status, so it is skipped when the data has no
        // document.
        if (fnoData.getDocument() != null) {
            ((UODeclaration) declaration).setButtonsEnabled(fnoData.getDocument().getDocStatus());
        }
        declaration.getFnoModel().setFnoData(fnoData);
        declaration.getFnoModel().setEditable(mode);

        // Only REVIEW mode hides the edit buttons and turns off the tree popup menu.
        boolean editable = !mode.equals(EditorMode.REVIEW);
        declaration.setButtonsVisible(editable);
        ((SimpleFnoTree) declaration.getFnoTree()).setPopupMenuActive(editable);
    }

    public JPanel getPanel() {
        return declarationPanel;
    }

    /**
     * Add listener for ability of switching pages.
     * @param showPageListener the listener to add
     */
    public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
        // Only one listener is kept; a second call replaces the first.
        this.showPageListener = showPageListener;
    }

    /**
     * Shows the fno data viewing page.
     */
    public void showFnoViewingPage() {
        // Without a registered listener this does nothing. The event asks for the page named
        // fno_viewing_page at index 1.
        if (showPageListener != null) {
            ZShowPageEvent event = new ZShowPageEvent(this, "fno_viewing_page");
            event.setIndex(1);
            showPageListener.showPage(event);
        }
    }

}
