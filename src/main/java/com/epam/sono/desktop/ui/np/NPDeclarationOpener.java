/*
 * Opens taxpayer declarations inside one reusable Swing panel. The empty, filled-from-database,
 * imported, from-server and tax-period entry points all go through internalOpenByFno, which
 * creates the declaration, attaches the model, optional large local DB group, tree, listeners and
 * script calculator, and then swaps the declaration's panel into declarationPanel. Most callers
 * then run fill, which sets the editing mode and whether buttons and the tree popup are active,
 * and showFnoFillingPage, which asks the registered listener to switch pages. addModulePage and
 * addShowPageEventListener should be called before opening, because the stored page is handed to
 * the new declaration and the page switch is skipped when no listener is set.
 */
package com.epam.sono.desktop.ui.np;

import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.DeclarationOpener;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelImpl;
import com.epam.sono.desktop.ui.common.fno.NPDeclaration;
import com.epam.sono.desktop.ui.common.fno.event.ChangesListener;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.event.InputSubmitListener;
import com.epam.sono.desktop.ui.common.fno.event.ModelToDeclarationAdapter;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleFnoTree;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.modules.applications.DeclarationTypeChooser;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NPDeclarationOpener extends DeclarationOpener {

    /*
     * static variables
     */
    private static final Logger LOGGER = Logger.getLogger(NPDeclarationOpener.class);
    private static final String ERROR_TITLE = GuiBundleHolder.getMessage( DesktopKeyHolder.NPDECLARATIONOPENER_ERROR);
    private static final String FNO_MISSING = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_FNO_MISSING);

    /**
     * One container shared by every declaration this opener shows; its contents are replaced on
     * each open.
     */
    private JPanel declarationPanel;

    /**
     * Read when a declaration is opened and passed to its ChangesListener and to the declaration
     * itself, so it is null there if addModulePage has not been called yet.
     */
    private ZAbstractModulePage declarationPage;

    private ZShowPageEventListener showPageListener;

    private TabDelegate tabDelegate = new TabDelegateImpl();
    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();


    public NPDeclarationOpener() {
        super();
        declarationPanel = new JPanel();
        declarationPanel.setLayout(new BorderLayout());
    }

    @Override
    public CDeclaration openByFno(FNO fno) {
        // Empty declaration: no filled data, a model built from the FNO and no local DB group, so
        // a large FNO gets a new group.
        return internalOpenByFno(fno, null, initFnoModelFromFno(fno), null);
    }

    private CDeclaration internalOpenByFno(FNO fno, FnoData filledData, FnoModel dataModel, LargeLocalDBGroup localDBGroup) {
    	
    	// Application codes get the application declaration type, all other codes the regular one.
    	// The steps below work on the inherited declaration field.
    	if (PleaUtil.isApplicationsCode(fno.getCode())) {
	    	// new empty Application
	        createNewDeclaration(DeclarationType.CAPPLICATION_CLIENT_NP);
    	} else
    	{
	    	// new empty Declaration
	        createNewDeclaration(DeclarationType.CDECLARATION_CLIENT_NP);
    	}

    	declaration.initStaticComponents();
        declaration.setModel(new FnoDomModelImpl(fno));
        // initialize LargeLocalDBGroup
        if (localDBGroup == null && FnoHelper.shouldProcessAsLargeFNO(dataModel)) {
            // A group is only built when the caller passed none and the model counts as a large
            // FNO. Filled data reuses an existing group, with the status taken from the loaded
            // document or otherwise looked up by document id. Empty data gets a new group unless
            // one already exists.
            try {
                if (filledData != null) {
                    // filled FNO case
                    TabDocStatus status = filledData.getDocument() != null ? filledData.getDocument().getDocStatus()
                            : tabDelegate.findDocStatusByDocId(filledData.getDocumentId());

                    localDBGroup = LargeLocalDBGroup.existingInstance(filledData, status);
                } else {
                    localDBGroup = LargeLocalDBGroup
                            .newInstanceIfNotExists(dataModel.getFnoData(), null);
                }
            } catch (FnoNotFoundException e) {
                // A missing FNO is logged and shown as a warning, and opening continues with
                // localDBGroup still null.
                LOGGER.error(e.getMessage(), e);
                JOptionPane.showMessageDialog(declarationPanel, FNO_MISSING, ERROR_TITLE,
                        JOptionPane.WARNING_MESSAGE);
            }
        }
        declaration.setLargeDBGroup(localDBGroup);
        declaration.setFnoModel(dataModel);
        declaration.addAddressFieldListener();
        declaration.setCurrentForm(dataModel.getOpenedForm());

        // создаем дерево
        SimpleFnoTree fnoTree = new SimpleFnoTree();
        fnoTree.setDeclaration(declaration);
        fnoTree.initStaticComponents();
        fnoTree.initDynamicComponents();
        declaration.setFnoTree(fnoTree);

        // заполнение листенеров на "раздаче"
        InputSubmitListener inputListener = new InputSubmitListener(dataModel, declaration
                .getInformationPage());
        // The same InputSubmitListener instance goes on all four lists, so it sees element,
        // action, key and form key events alike. ChangesListener is registered the same way below.
        declaration.getPgElementListenerList().add(inputListener);
        declaration.getActionListenerList().add(inputListener);
        declaration.getKeyListenerList().add(inputListener);
        declaration.getFormKeyListenerList().add(inputListener);
        ChangesListener changes = new ChangesListener(dataModel, declaration, declarationPage);
        declaration.getPgElementListenerList().add(changes);
        declaration.getActionListenerList().add(changes);
        declaration.getKeyListenerList().add(changes);
        declaration.getFormKeyListenerList().add(changes);
		// listeners for DeclarationTypeChooser (if FNO = 007.00)
		if ("007.00".equals(fno.getCode()))
			declaration.getPgElementListenerList().add(new DeclarationTypeChooser(declaration.getFnoModel(), "f7_1", "f7_2"));
        // form add listeners
        dataModel.getFormAddListenerList().add(fnoTree);
        // The declaration is cast to NPDeclaration here and further down, so both declaration
        // types created above must be NPDeclaration instances.
        dataModel.getFormAddListenerList().add((NPDeclaration)declaration);
        ModelToDeclarationAdapter adapter = new ModelToDeclarationAdapter(declaration, dataModel);
        // Keeps the declaration in step with later changes to the model.
        dataModel.addChangeListener(adapter);
        FormChooseListener formShooseListener = new FormChooseListener(dataModel);
        // The calculator is built on the model's current data; fill later replaces it with a fresh
        // one built from the model.
        declaration.setCalc(new ScriptWorkDelegateImpl(dataModel.getFnoData(), fno));
        declaration.setFormChooseListener(formShooseListener);
        fnoTree.addTreeSelectionListener(formShooseListener);
        // Dynamic components are built only after the model, tree, listeners and calculator are
        // all in place.
        declaration.initDynamicComponents();
        // need to be removed some components in case the panel was filled by
        // previous declaration (instead of declarations mixed on the panel)
        declarationPanel.removeAll();
        declarationPanel.add(declaration.getPanel(), BorderLayout.CENTER);
        // Revalidation makes Swing lay out the newly added declaration panel.
        declarationPanel.revalidate();
        ((NPDeclaration)declaration).addModulePage(declarationPage);
        return declaration;
    }

    public void openFilledDeclaration(String code, Integer version, Long docId, EditorMode editable) {
        // If no FNO exists for this code and version, the call does nothing.
        FNO fno = new FnoDOMDelegateImpl().getFNO(code, version, null);
        if (fno != null) {
            // found corresponding FNO
            FnoData fnoData = null;
            try {
                // Data is always loaded in REVIEW mode, which getFnoData turns into a false flag
                // for the delegate, whatever editable mode was passed in.
                fnoData = getFnoData(docId, EditorMode.REVIEW, fno);
                TabDocStatus docStatus = fnoData.getDocument().getDocStatus();
                // Only drafts and documents waiting for either side are restamped with today's
                // submit date; other statuses keep the stored date.
                if (DocStatusEnum.DRAFT.getStatusId().equals(docStatus.getId()) ||
                		DocStatusEnum.WAITING_TO_NK.getStatusId().equals(docStatus.getId()) ||
                		DocStatusEnum.WAITING_TO_NP.getStatusId().equals(docStatus.getId()))
                    changeSubmitDateProxy(fnoData);
            } catch (BusinessException e) {
                // If loading throws, fnoData stays null and the declaration opens on a model with
                // no data.
                Logger.getLogger(getClass()).debug(e.getMessage());
                // nothing to do. just working with empty data 
                }
            FnoModel model = initFnoModelFromFno(fno);
            model.setFnoData(fnoData);
            // Passing the loaded data means a large FNO reuses an existing local DB group instead
            // of creating a new one.
            internalOpenByFno(fno, fnoData, model, null);

            // заполнение declaration' а данными 
            fill(editable, fnoData);

            // errors
            showFnoErrors(docId);

            showFnoFillingPage();
        }
    }

    /**
     * Imported data is always restamped with today's submit date, whatever its status, and opens
     * in INPUT mode.
     */
    public void openImportedDeclaration(FNO fno, FnoData fnoData, LargeLocalDBGroup localDBGroup) {

        // set today's date as SubmitDate
        changeSubmitDateProxy(fnoData);

        FnoModel model = initFnoModelFromFno(fno);
        model.setFnoData(fnoData);
        // The caller's group is used as given; a group is only built from the imported data when
        // it is null.
        internalOpenByFno(fno, fnoData, model, localDBGroup);

        fill(EditorMode.INPUT, fnoData);

        showFnoFillingPage();
    }

    /**
     * Walks every form, sheet group, sheet and field, and sets each field named submit_date (in
     * any letter case) to today's date in the DD_MM_YYYY_DOTS format. The FnoData is changed in
     * place.
     */
    public void changeSubmitDateProxy(FnoData fnoData){
        List<FormData> formDatas = fnoData.getFormDatas();
        for(FormData formData: formDatas) {
            List<SheetGroupData> groupDatas = formData.getSheetGroupDatas();
            for(SheetGroupData groupData: groupDatas) {
                List<SheetData> sheetDatas = groupData.getSheetDatas();
                for(SheetData sh: sheetDatas) {
                    Set<FieldData> fdatas = sh.getFieldDatas();
                    for(FieldData fd: fdatas) {
                        if(fd.getName().equalsIgnoreCase("submit_date")) {
                            fd.setData(DateUtil.formatDate(new Date(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike openFilledDeclaration, the caller supplies the model, the submit date is not
     * restamped and stored errors are not shown. The declaration always opens read-only in REVIEW
     * mode.
     */
    public void openFilledDeclarationFromServer(FNO fno, FnoData fnoData, FnoModel model, LargeLocalDBGroup dbGroup) {
        model.setFnoData(fnoData);
        internalOpenByFno(fno, fnoData, model, dbGroup);

        // заполнение declaration' а данными 
        fill(EditorMode.REVIEW, fnoData);

        showFnoFillingPage();
    }

    /**
     * Opens an empty declaration, then prepares it for client input: it sets the tax period,
     * copies values from the taxpayer profile into the model, and switches to CLIENT_NP mode.
     */
    public void setFnoAndTaxPeriod(FNO fno, TaxPeriod taxPeriod, TaxPayerProfile takPayerProfile) {
        internalOpenByFno(fno,null, initFnoModelFromFno(fno), null);

        if(declaration != null)
        {
            declaration.setTaxPeriod(taxPeriod);
            declaration.getFnoModel().setTaxpayerProfile(takPayerProfile);
            declaration.getFnoModel().setValueFromTaxpayerProfile();
            declaration.getFnoModel().setEditable(EditorMode.CLIENT_NP);
            // Rebuilt so the profile values and the new mode show up in the components.
            declaration.initDynamicComponents();
            ((NPDeclaration)declaration).enableButtons();
        }
    }

    public FnoData getFnoData(Long docId, EditorMode mode, FNO fno) throws BusinessException{
        // The flag sent to the delegate is true for every mode except REVIEW.
        return  fnoDataDelegate.findFnoDataByDocId(docId, !mode.equals(EditorMode.REVIEW));
    }


    /**
     * Sets the mode on the current model and replaces the calculator with one built from the
     * model's data and FNO. Buttons and the tree popup menu are active only outside REVIEW mode.
     */
    public void fill(EditorMode mode, FnoData fnoData) {
        declaration.getFnoModel().setEditable(mode);
        declaration.setCalc(new ScriptWorkDelegateImpl(declaration.getFnoModel().getFnoData(),
                declaration.getFnoModel().getFno()));
        boolean editable = !mode.equals(EditorMode.REVIEW);
        declaration.setButtonsVisible(editable);
        ((SimpleFnoTree) declaration.getFnoTree()).setPopupMenuActive(editable);
        ((NPDeclaration)declaration).enableButtons();        
    }

    private void showFnoErrors(Long docId){
        // A null list means there are no errors. Each error marks every model field with the
        // error's field name, and the information page is rebuilt after each mark is added.
        List<FnoError> fnoErrors =  fnoDataDelegate.findFnoErrorsByDocId(docId);
        if (fnoErrors != null) {
            for (FnoError fnoError : fnoErrors) {
                //to mark with red Fields
                for (Field field : declaration.getFnoModel().findFieldsByName(fnoError.getField())) {
                    declaration.getInformationPage().getErrorPage()
                            .addFlkError(field, fnoError.getMessage());
                    declaration.getInformationPage().initDynamicComponents();
                }
            }
        }
    }

    public JPanel getPanel() {
        return declarationPanel;
    }

    public void addShowPageEventListener(ZShowPageEventListener showPageListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.showPageListener = showPageListener;
    }

    public void addModulePage(ZAbstractModulePage modulePage) {
        this.declarationPage = modulePage;
    }

    public ZAbstractModulePage getModulePage() {
        return this.declarationPage;
    }

    public void showFnoFillingPage() {
        // Without a listener nothing is shown; otherwise the page named fno_filling_page is
        // requested at index 3.
        if (showPageListener != null) {
            ZShowPageEvent event = new ZShowPageEvent(this, "fno_filling_page");
            event.setIndex(3);
            showPageListener.showPage(event);
        }
    }

    public boolean isDocumentExists(Long docId) {
        // True exactly when the delegate finds a document for the id.
        Document doc = fnoDataDelegate.findDocumentById(docId);
        return doc != null;
    }
}
