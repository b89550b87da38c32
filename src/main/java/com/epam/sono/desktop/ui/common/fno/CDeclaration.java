package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.ScriptWorkDelegate;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorHelper;
import com.epam.sono.app.helper.autonumbering.factory.LargeFNOAutoEnumeratorFactory;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.helper.fno.export.FNOExportStrategy;
import com.epam.sono.app.helper.fno.export.FNOExportStrategyFactory;
import com.epam.sono.app.helper.fno.save.AbstractDeclarationSaveStrategy;
import com.epam.sono.app.helper.fno.save.SaveDeclarationStrategyFactory;
import com.epam.sono.app.largeforms.LargeCheckerByScriptWrapper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.model.fno.listeners.FieldChangeListener;
import com.epam.sono.app.model.fno.listeners.FieldChangedEvent;
import com.epam.sono.app.security.ClientKeyStore;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.InterruptedOperationException;
import com.epam.sono.business.util.exception.OperationCancelledException;
import com.epam.sono.business.util.exception.SCFSecurityException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.dialogs.AddressDialog;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.FnoExportPage;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop.ui.common.dialogs.SplashProgressDialog;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.event.FormKeyListener;
import com.epam.sono.desktop.ui.common.fno.event.IFieldActionListener;
import com.epam.sono.desktop.ui.common.fno.event.IFieldKeyListener;
import com.epam.sono.desktop.ui.common.fno.information.InformationPage;
import com.epam.sono.desktop.ui.common.fno.page.CFnoPage;
import com.epam.sono.desktop.ui.common.fno.tree.FnoTree;
import com.epam.sono.desktop.ui.common.listeners.LongProcessListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.PageChooseListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.ViewItemChooseListener;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.WidgetChooseListener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.CheckKeyStore;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Class is intended for working with declaration, describes logic of
 * declaration editing, saving, sending
 * 
 */
public abstract class CDeclaration extends Observable implements IControllerLife, Controller {

    /** logger. */
    private static final Logger LOGGER = Logger.getLogger(CDeclaration.class);

    /** suffix using for temporary files. */
    private static final String TMP_FILE_SUFFIX = ".tmp";

    /** constant for message declaration is successfully saved. */
    private static final String SAVE_SUCCESS_MESSAGE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_SAVE_SUCCESS_MESSAGE);

    /** constant for message declaration is successfully saved. */
    private static final String SAVE_EEDECL_SUCCESS_MESSAGE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_SAVE_EEDECL_SUCCESS_MESSAGE);

    /** constant for message declaration is successfully sent. */
    private static final String SEND_SUCCESS_MESSAGE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_SEND_SUCCESS_MESSAGE);

    private static final String FNO_VERSION_TITLE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.CDECLARATION_FNO_VERSION_TITLE);

    private static final String FNO_VERSION = "v";

    private static final String FNO_REVISION = "r";

    /**
     * FNO codes whose tax applications get the address popup. They are compared with the FNO code
     * by exact string match.
     */
    private List<String> applicationsWithAddress = new ArrayList<String>() {
        private static final long serialVersionUID = 275411293226455544L;

        {
            add("003.00");
            add("004.00");
        }
    };

    /** Эелемент, содержащий информацию о координатах и размерах областей большой формы на экране. */
    private Map<String, Rectangle> lageFormAreas;

    /** Right panel after selecting some element on the left panel. */
    private CForm openedForm;

    /** Child model. */
    private FnoModel fnoModel;

    /** Body model. */
    private FnoDomModel fnoDomModel;

    /** Listener, which performs notification about form choose. */
    private FormChooseListener formChooseListener;

    /** Property specify currently opened form. */
    private Form currentForm;

    /** Class, which provides access to server-side side of script module. */
    private ScriptWorkDelegate calc;

    /** {@link FnoTree}. */
    private FnoTree fnoTree;

    /** Page with declaration information and errors. */
    private InformationPage informationPage;

    /**  List of listeners, which listen action with elements on the form (with components). */
    private List<FieldChooseListener> pgElementListenerList;

    /** List of listeners, which listen clicking row on the form (with components) for large form. */
    private List<IFieldActionListener> actionListenerList;

    /** List of listeners, which listen interation from keyboard with form components. */
    private List<IFieldKeyListener> keyListenerList;

    /**  List of listeners, which listen action with elements on the tabs and forms panels. */
    private List<FormKeyListener> formKeyListenerList;

    /** List of listeners, which listen when element with form header selected. */
    private List<ViewItemChooseListener> pgViewItemsListenerList = new ArrayList<ViewItemChooseListener>();

    /** List of listeners, which listen page choose. */ 
    private List<PageChooseListener> pgPageChooseListenerList = new ArrayList<PageChooseListener>();

    /** List of listeners, which listen widget choose. */
    private List<WidgetChooseListener> pgWidgetChooseListenerList = new ArrayList<WidgetChooseListener>();
    

    /** Wrapper of several local DB repositories for working with large tables. */
    private LargeLocalDBGroup largeDBGroup;
    
    /** Indicate if allowed automatic add row to large form tables. */
    private boolean isRowAutoAddEnabled;
    
    private LargeCheckerByScriptWrapper fieldValidator;
    
    /** Dialog box with progress line for savings big declaration. */
    private SplashProgressDialog splashDialog;

    /**
     * Selects both the splash text and the success message used for saves.
     */
    private boolean savingEEDecl;

    public boolean isSavingEEDecl() {
        return savingEEDecl;
    }

    public void setSavingEEDecl(boolean savingEEDecl) {
        this.savingEEDecl = savingEEDecl;
    }


    /**
     * Constructor.
     */
    CDeclaration() {
        // openedForm is created here because setLargeDBGroup and setCalc forward to it. Those
        // setters rely on it already existing.
        this.openedForm = new CForm(this);
        lageFormAreas = new HashMap<>();
    }

    /**
     * Method sets model of element.
     * 
     * @param fnoDomModel Model of element
     */
    public void setModel(final FnoDomModel fnoDomModel) {
        this.fnoDomModel = fnoDomModel;
    }

    /**
     * Method returns model of element.
     * 
     * @return Model of element
     */
    public FnoDomModel getModel() {
        return fnoDomModel;
    }

    @Override
    public void initData() {
        this.fnoModel = new FnoModel();
    }

    @Override
    public void die() {
        // Only large FNOs own a local DB group to release.
        if (FnoHelper.shouldProcessAsLargeFNO(fnoModel)) {
            largeDBGroup.close();
        }
    }

    /**
     * Sets tax period of the FNO.
     * @param taxPeriod
     *            - FNO period
     */
    public void setTaxPeriod(final TaxPeriod taxPeriod) {
        fnoModel.setTaxPeriod(taxPeriod);
    }

    /**
     * Method returns right panel which is used for displaying data that are located on the left tree.
     * 
     * @return {@link CForm} instance
     */
    public CForm getOpenedForm() {
        return openedForm;
    }

    public FnoModel getFnoModel() {
        return fnoModel;
    }

    /**
     * При установке модели производится установка обработчика события изменения данных в необходимых формах для
     * корректной работы автонумерации.
     * @param model
     */
    public void setFnoModel(FnoModel model) {
        fnoModel = model;
        if (informationPage != null) {
            informationPage.getErrorPage().setFnoModel(fnoModel);
        }
        if (openedForm != null) {
            openedForm.setInvalidFields(fnoModel.getInvalidFields());
        }
        // The validator is built with whatever largeDBGroup holds at this moment. setLargeDBGroup
        // must therefore come first for the validator to get a group.
        initializeFieldValidator(fnoModel);
        fnoModel.setFieldValidator(fieldValidator);
        // The auto-numbering listener is attached only for large FNOs or FNOs with multiple rows.
        // Each call to this method adds another listener to the model it is given.
        if (FnoHelper.shouldProcessAsLargeFNO(fnoModel) || FnoHelper.hasMultipleRow(fnoModel)) {
            fnoModel.addFieldChangeListener(new FieldChangeListener() {
                @Override
                public void fieldChanged(FieldChangedEvent event) {
                    FnoModel model = (FnoModel) event.getSource();
                    if (FNOAutoEnumeratorHelper.isFieldAffectsAutoNumbering(event.getField().getFieldName())) {
                        if (FnoHelper.shouldProcessAsLargeFNO(model)) {
                            // For large forms, numbering lives in the local DB group. Grids are
                            // touched only when the enumerator actually changed.
                            if (LargeFNOAutoEnumeratorFactory.changeEnumerator(largeDBGroup,
                                    FnoDataHelper.defineFnoTypeList(model.getFnoData()))) {
                                // Open cell edits are dropped rather than committed before the
                                // large grids are reloaded with the new numbering.
                                cancelEditingInLargeDataTables();
                                CDeclaration.this.updateLargeCaches();
                            }
                        } else {
                            model.changeFNOAutoEnumerator();
                        }
                    }
                }
            });
        }
    }

    /**
     * Protected method for creation and setting validator instance on {@link FnoModel}. This method can be overridden in <code>CDeclaration</code>
     * descendants for setting particular type of validator for particular declaration.
     * @param model Model.
     */
    protected void initializeFieldValidator(FnoModel model) {
        this.fieldValidator = new LargeCheckerByScriptWrapper(model, largeDBGroup);
    }

    public LargeLocalDBGroup getLargeDBGroup() {
        return largeDBGroup;
    }

    public void setLargeDBGroup(LargeLocalDBGroup largeDBGroup) {
        this.largeDBGroup = largeDBGroup;
        openedForm.setLargeDBGroup(largeDBGroup);
    }

    public FnoTree getFnoTree() {
        return fnoTree;
    }

    public void setFnoTree(FnoTree fnoTree) {
        this.fnoTree = fnoTree;
    }

    public void setCurrentForm(Form currentForm) {
        this.currentForm = currentForm;

    }

    public Form getCurrentForm() {
        return currentForm;
    }

    public InformationPage getInformationPage() {
        return informationPage;
    }

    public void setInformationPage(InformationPage informationPage) {
        this.informationPage = informationPage;
    }

    public List<FieldChooseListener> getPgElementListenerList() {
        return pgElementListenerList;
    }

    public void setPgElementListenerList(List<FieldChooseListener> pgElementListenerList) {
        this.pgElementListenerList = pgElementListenerList;
    }

    public FormChooseListener getFormChooseListener() {
        return formChooseListener;
    }

    public void setFormChooseListener(FormChooseListener formChooseListener) {
        this.formChooseListener = formChooseListener;
    }

    public List<IFieldActionListener> getActionListenerList() {
        return actionListenerList;
    }

    public void setActionListenerList(List<IFieldActionListener> actionListenerList) {
        this.actionListenerList = actionListenerList;
    }

    public List<IFieldKeyListener> getKeyListenerList() {
        return keyListenerList;
    }

    public void setKeyListenerList(List<IFieldKeyListener> keyListenerList) {
        this.keyListenerList = keyListenerList;
    }

    public List<FormKeyListener> getFormKeyListenerList() {
        return formKeyListenerList;
    }

    public void setFormKeyListenerList(List<FormKeyListener> formKeyListenerList) {
        this.formKeyListenerList = formKeyListenerList;
    }

    public List<ViewItemChooseListener> getPgViewItemsListenerList() {
        return pgViewItemsListenerList;
    }

    public List<PageChooseListener> getPgPageChooseListenerList() {
        return pgPageChooseListenerList;
    }
    
    public List<WidgetChooseListener> getPgWidgetChooseListenerList() {
        return pgWidgetChooseListenerList;
    }
    

    /**
     * Sets visible buttons (save, send) under panels with form data.
     * @param visible Visibility property
     */

    public abstract void setButtonsVisible(boolean visible);

    /**
     * Method clears list of error messages.
     */
    public void clearErrors() {
        informationPage.getErrorPage().clear();
    }

    /**
     * If current declaration opened for edition it should be unlocked.
     */
    public void unlockCurrentDoc() {
        EditorMode editorMode = getFnoModel().getEditable();
        // In review mode nothing is unlocked. A document with an id is also required, since an
        // unsaved declaration holds no lock.
        if (editorMode != null && editorMode.compareTo(EditorMode.REVIEW) != 0
                && getFnoModel().getFnoData().getDocument() != null) {
            Long docID = getFnoModel().getFnoData().getDocument().getId();
            if (docID != null) {
                FnoDataDelegate delegate = new FnoDataDelegateImpl();
                delegate.unlockDoc(docID);
            }
        }
    }

    /**
     * Method executed save or send operations depending on {@link FnoSaveCaseEnum} type. If an exception occurred
     * during saving procedure, error dialog will be shown and method returns <code>false</code>, otherwise succ saving
     * dialog is showed and method returns <code>true</code>.
     * 
     * @param fnoSaveCase
     *            - case type
     * @return true if save/send operation completed successfully, otherwise - false
     */
    public boolean saveOrSendFno(FnoSaveCaseEnum fnoSaveCase) {
        // Pending cell edits in large tables are committed first, so the save strategy reads the
        // values the user typed last.
        stopEditingInLargeDataTables();

        // 1. Call save strategy - pass callback to the strategy
        final AbstractDeclarationSaveStrategy.Result[] result = new AbstractDeclarationSaveStrategy.Result[1];
        final Exception[] exception = new Exception[1];

        String savingMessage = "";
        if (savingEEDecl) {
            savingMessage = CommonBundleHolder.getMessage(AppKeyHolder.C_DECLARATION_SAVING_DECLARATION);
        } else {
            savingMessage = CommonBundleHolder.getMessage(AppKeyHolder.C_DECLARATION_SAVING_FNO);
        }
        splashDialog = new SplashProgressDialog(AbstractSonoClient.getApplicationFrame(), savingMessage);
        // The save strategy runs off the EDT. Every exception it throws, including cancellation,
        // is caught here and stored in exception[0] instead of escaping the thread.
        new Thread("Save declaration thread") {
            @Override
            public void run() {
                try {
                    AbstractDeclarationSaveStrategy saveStrategy = SaveDeclarationStrategyFactory.getInstance()
                            .getSaveStrategy(fnoSaveCase, fnoModel);
                    result[0] = saveStrategy.saveOrSendFno(createSaveCallback());
                } catch (SaveDocumentException e) {
                    LOGGER.debug("During save FNO the error has occurred.", e);
                    // Field names and messages in SaveDocumentException are parallel lists indexed
                    // together.
                    for (int i = 0; i < e.getFieldNames().size(); i++) {
                        LOGGER.debug("Field name: " + e.getFieldNames().get(i));
                        LOGGER.debug("Error message: " + e.getFieldMessages().get(i));
                    }
                    exception[0] = e;
                } catch (SCFSecurityException e) {
                    LOGGER.error("Restricted attempt to operate with FOK form", e);
                    exception[0] = e;
                } catch (BusinessException e) {
                    LOGGER.error("Restricted attempt to operate with form", e);
                    exception[0] = e;
                } catch (Exception e) {
                    LOGGER.error("An error occurs in save declaration thread", e);
                    exception[0] = e;
                } finally {
                    // The splash dialog is closed on the EDT from finally, so it closes after
                    // success, failure and cancellation alike.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            splashDialog.die();
                        }
                    });
                }
            }
        }.start();
        try {
            // The results are read as soon as this call returns, so it must not return before the
            // save thread's finally block has closed the dialog. Otherwise result and exception
            // would still be empty when they are checked below.
            if (EventQueue.isDispatchThread()) {
                splashDialog.initStaticComponents();
            } else {
                // SwingUtilities.invokeAndWait throws an Error when called on the event dispatch
                // thread, so the dialog is shown directly there and handed to the EDT from any
                // other thread.
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
						splashDialog.initStaticComponents();
                    }
                });
            }
        } catch (InterruptedException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (InvocationTargetException e) {
            LOGGER.error(e.getMessage(), e);
        }

        // 2. Post-save procedure:
        if (exception[0] != null) {
            // A cancelled save shows no error dialog, but the method still reports false.
            if (!(exception[0] instanceof OperationCancelledException)) {
                onSaveOperationFailed(exception[0]);
            }
            return false;
        } else {
            // Save and send buttons are hidden only after a final save or send. Drafts, partially
            // filled saves, barcode saves and subclasses that override isPreventedFromDisabling
            // keep them visible.
            if (!FnoSaveCaseEnum.SAVE_DRAFT.equals(fnoSaveCase)
                    && !FnoSaveCaseEnum.SAVE_PARTIALLY_FILLED_FNO.equals(fnoSaveCase) && !isPreventedFromDisabling()
                    && !FnoSaveCaseEnum.SAVE_FROM_BARCODE.equals(fnoSaveCase)) {
                setButtonsVisible(false);
            }
            showSuccessMessage(result[0]);
            return true;
        }
    }

    /**
     * These callbacks are called by the save strategy on the save thread. Any exception they throw
     * ends up in exception[0].
     */
    private AbstractDeclarationSaveStrategy.SaveDeclarationCallback createSaveCallback() {
        return new AbstractDeclarationSaveStrategy.SaveDeclarationCallback() {
            @Override
            public ClientKeyStore requestClientKeyStore() {
                TaxPayerProfile taxPayerProfile = ClientContext.getInstance().getTaxPayerProfile();
                if (taxPayerProfile == null) {
                    throw new IllegalArgumentException("Current profile can't be null");
                }
				// Requires a non-null profile, which the check above ensures because checkRnnIin
				// reads it without a check.
				if (!checkRnnIin()) {
					throw new InterruptedOperationException(
							"RNN or IIN in current profile not corresponds specified RNN or IIN");
				}
                return new ClientKeyStore(taxPayerProfile.getRnn());
            }

            @Override
            public TaxPayerProfile getTaxPayerProfile() {
                TaxPayerProfile taxPayerProfile = ClientContext.getInstance().getTaxPayerProfile();
                if (taxPayerProfile == null) {
                    throw new IllegalArgumentException("Current profile can't be null");
                }
                String rnnInFno = FnoDataHelper.getRnnOnFirstForm(fnoModel.getFnoData());
                String iinBinInFno = FnoDataHelper.getIinBinOnFirstForm(fnoModel.getFnoData());
                // проверяем что ИИН/БИН или РНН профиля = ИИН/БИН или РНН декларации (rnnInFno);
                if ((rnnInFno != null && rnnInFno.equals(taxPayerProfile.getRnn()))
                        || (iinBinInFno != null && iinBinInFno.equals(taxPayerProfile.getBin()))) {
					// A matching profile is still rejected unless it holds information about a
					// valid signing key.
					if (!CheckKeyStore.checkKeyInfoForSign(taxPayerProfile)) {
                        throw new InterruptedOperationException(
						        "There is no info about valid key for sign in taxpayer profile "
								+ taxPayerProfile.getName());
                    }
                    return taxPayerProfile;
                } else {
                    final String errorMessage = buildErrorMessage(rnnInFno, iinBinInFno);
                    // This runs on the save thread, so the dialog is posted to the EDT and the
                    // exception is thrown without waiting for the user.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                                    errorMessage,
                                    GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_SEND),
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                    });
                    throw new InterruptedOperationException("Current profile must be with RNN=" + rnnInFno
                            + " or IIN/BIN=" + iinBinInFno);
                }
            }

            @Override
			public File exportDeclaration(Long documentId) throws BusinessException {
				File exportFile = LargeFormsHelper.getPathToLargeUploadFile(documentId);
				// The document id is written into the FNO data before exporting, so the exported
				// content carries it.
				fnoModel.getFnoData().setDocumentId(documentId);
				FNOExportStrategy strategy = FNOExportStrategyFactory.getInstance().getFnoExportStrategy(false);
				// The export page writes to the target path plus ".tmp", while the caller receives
				// the path without the suffix.
				FnoExportPage exportPage = new FnoExportPage(
						new File(exportFile.getPath() + CDeclaration.TMP_FILE_SUFFIX),
						strategy, fnoModel, largeDBGroup);
				exportPage.startExportStep(null);
				return exportFile;
            }

            @Override
            public LargeLocalDBGroup getLargeDBGroup() {
                return largeDBGroup;
            }

            @Override
            public Document getExistingDocument() {
                // This controller never offers an existing document to the save strategy.
                return null;
            }
        };
    }

    /**
     * Метод проверяет соответствие РНН или ИИН в декларации и в профиле налогоплательщика
     * @return <code>true</code> если соответствуют, иначе вывод сообщения и <code>false</code>
     */
    private boolean checkRnnIin() {
        TaxPayerProfile taxPayerProfile = ClientContext.getInstance().getTaxPayerProfile();
        String rnnInProfile = taxPayerProfile.getRnn();
        String rnnOnFirstForm = FnoDataHelper.getRnnOnFirstForm(fnoModel.getFnoData());

        boolean isRnnOfCurrentTaxPayer = true;
        // An empty RNN on the first form always passes. A non-empty form RNN passes only if the
        // profile has an equal, non-empty RNN. For example, form "X" with an empty profile RNN
        // fails.
        if (!StringUtil.isEmptyString(rnnOnFirstForm)) {
            if (!StringUtil.isEmptyString(rnnInProfile)) {
                isRnnOfCurrentTaxPayer = rnnInProfile.equals(rnnOnFirstForm);
            } else{
                isRnnOfCurrentTaxPayer = false;
            }
        }
        if (!isRnnOfCurrentTaxPayer) {
            JOptionPane.showMessageDialog(getPanel(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.CDECLARATION_CHECK_RNN_IN_PROFILE_ERROR),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.CDECLARATION_ERRORMESSAGE),
                    JOptionPane.INFORMATION_MESSAGE);
        }
        return isRnnOfCurrentTaxPayer;
    }

    /**
     * Build error message for case when it not possible to save/send declaration because current taxpayer profile don't matches declaration's RNN/BIN.
     * @param rnnInFno Declaration RNN.
     * @param iinBinInFno Declaration BIN/IIN.
     * @return Error messages with specified RNN and/or IIN.
     */
    private String buildErrorMessage(String rnnInFno, String iinBinInFno) {
        // Four cases: both identifiers, RNN only, IIN/BIN only, or neither. Each one selects its
        // own bundle message.
        if (rnnInFno != null && iinBinInFno != null) {
            return GuiBundleHolder.getMessage(DialogsKeyHolder.KEYSTORE_CHANGE_PROFILE_RNN_AND_IIN_BIN, rnnInFno,
                    iinBinInFno);
        }
        if (iinBinInFno == null && rnnInFno != null) {
            return GuiBundleHolder.getMessage(DialogsKeyHolder.KEYSTORE_CHANGE_PROFILE_RNN, rnnInFno);
        } else if (iinBinInFno != null) {
            return GuiBundleHolder.getMessage(DialogsKeyHolder.KEYSTORE_CHANGE_PROFILE_IIN_BIN, iinBinInFno);
        } else {
            return GuiBundleHolder.getMessage(DialogsKeyHolder.FNO_RNN_AND_IIN_BIN_ABSENTS);
        }
    }

    /** It is supposed this method will be overridden in declarations for which this behavior must be changed. */
    protected void showSuccessMessage(final AbstractDeclarationSaveStrategy.Result result) {

        // message value used for messages displaying.
        String savingMessage = savingEEDecl ? SAVE_EEDECL_SUCCESS_MESSAGE : SAVE_SUCCESS_MESSAGE;

        // A null result, as when the save thread was interrupted before storing one, shows no
        // message at all.
        if (result == null) {
            return;
        }

        // A sent declaration always gets the send message, whatever savingEEDecl says.
        String message = result.equals(AbstractDeclarationSaveStrategy.Result.DECLARATION_SENT_RESULT)
                ? SEND_SUCCESS_MESSAGE : savingMessage;

        // The dialog branch is chosen by message text. This relies on the EE save message
        // differing from both the ordinary save message and the send message.
        if (!message.equals(SAVE_EEDECL_SUCCESS_MESSAGE)) {
            // The 1 is JOptionPane.INFORMATION_MESSAGE. Because a custom options array is
            // supplied, the buttons come from that array, not from the option type.
            JOptionPane.showOptionDialog(getPanel(), message,
                    GuiBundleHolder.getMessage(DesktopKeyHolder.CDECLARATION_OPERATIONRESULT),
                    JOptionPane.DEFAULT_OPTION, 1, null,
                    new String[] {GuiBundleHolder.getMessage(CommonKeyHolder.OK) }, null);
        } else {
            // An EE declaration save gets a single "yes" button, which is also the default
            // selection.
            Object[] options = {GuiBundleHolder.getMessage(DesktopKeyHolder.CDECLARATION_OPTION_YES)};
            JOptionPane.showOptionDialog(getPanel(), message,
                    GuiBundleHolder.getMessage(DesktopKeyHolder.CDECLARATION_OPERATIONRESULT),
                    JOptionPane.YES_OPTION, 1, null, options, options[0]);
        }
    }

    /**
     * This method can be overridden in case when it is necessary to perform some additional operations after save failure.
     * @param e Save operation exception.
     */
    protected void onSaveOperationFailed(Exception e) {
        if (e instanceof BusinessException) {
            JOptionPane.showMessageDialog(getPanel(), e.getLocalizedMessage(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.COMMON_MESSAGE_ERROR),
                    JOptionPane.WARNING_MESSAGE);
            processSaveDocumentException((BusinessException) e);
        } else {
            // Any other failure is reported with the same dialog, but has no field errors to add.
            JOptionPane.showMessageDialog(getPanel(), e.getLocalizedMessage(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.COMMON_MESSAGE_ERROR),
                    JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Process situation when {@link SaveDocumentException} was raised.
     * Method adds messages occurred during saving declaration to error page.
     *
     */
    protected void processSaveDocumentException(BusinessException ex) {
        if (ex instanceof SaveDocumentException) {
            SaveDocumentException e = (SaveDocumentException) ex;
            if (!e.getFieldNames().isEmpty()) {
                addFlkErrors(e.getFieldNames(), e.getFieldMessages());
            }
        }
    }

    /**
     * Method adds errors.
     * @param fields Names of fields with errors.
     * @param messages Error messages for the fields.
     */
    protected void addFlkErrors(List<String> fields, List<String> messages) {
        // fields and messages are parallel lists. messages must hold at least as many entries as
        // fields, or get(i) fails.
        for (int i = 0; i < fields.size(); i++) {
            String fieldName = fields.get(i);
            String fieldError = messages.get(i);
            List<String> types = Arrays.asList("dt_main", "dt_regular", "dt_final", "dt_additional", "dt_notice");
            // Declaration-type fields dt_main, dt_regular, dt_final, dt_additional and dt_notice
            // are reported on dt_w when the form has a dt_w field. Otherwise they keep their own
            // name.
            if (types.contains(fieldName) && fnoModel.findFieldsByName("dt_w").size() > 0) {
                fieldName = "dt_w";
            }

            List<Field> fieldList = fnoModel.findFieldsByName(fieldName);
            if (!fieldList.isEmpty()) {
                for (Field field : fnoModel.findFieldsByName(fieldName)) {
                    informationPage.getErrorPage().addFlkError(field, fieldError);
                }
            } else {
                // An error for a field name absent from the model is still shown, as a field-less
                // error.
                informationPage.getErrorPage().addFlkUnknownError(fieldError);
            }
            // The information page is re-initialised after every error added, not once at the end.
            informationPage.initDynamicComponents();
        }
    }

    /**
     * The declaration saving and sending can be started with some delay, so it is necessary to disable large data form
     * until some process is finished. This listener is attached to CDeclaration instance and behavior depends on
     * declaration type.
     *
     * @return LongProcessListener instance
     */
    public LongProcessListener createSaveProccessListener() {
        return new LongProcessListener() {
            @Override
            public void processStarted(Object ctx) {
                // Large tables stay hidden while a save or send is running and reappear when it
                // finishes.
                setLargeDataVisible(false);
            }

            @Override
            public void processFinished(Object ctx) {
                setLargeDataVisible(true);
            }
        };
    }

    /**
     * This method can be overridden for forbidding disabling buttons after declaration saved/sent.
     *
     * @return {@code true} if buttons must not be disabled, otherwise {@code false}
     */
    public boolean isPreventedFromDisabling() {
        return false;
    }

    /**
     * Sets visible fields for large data forms.
     * @param visible Visibility property.
     */
    public void setLargeDataVisible(boolean visible) {
        // Only large pages have a data table. Other pages are skipped.
        List<CFnoPage> pages = getOpenedForm().getFnoPages();
        for (CFnoPage page : pages) {
            if (page.isLarge()) {
                page.getLargeDataTable().setVisible(visible);
            }
        }
    }

    /**
     * Perform auto-calculation procedures before FNO save.
     */
    public void autocalculateAllFields() {
        // Pending edits are committed so the calculation scripts see the latest values.
        stopEditingInLargeDataTables();
        final ProgressDialog progressDialog = new ProgressDialog(CommonBundleHolder.getMessage(AppKeyHolder.C_DECLARATION_AUTOCALCULATION),
                CommonBundleHolder.getMessage(AppKeyHolder.C_DECLARATION_AUTOCALCULATION));
        progressDialog.setLabelText(CommonBundleHolder.getMessage(AppKeyHolder.C_DECLARATION_CALCULATED));

        final Thread autocalcThread = calc.executeAllCalcScripts(largeDBGroup, progressDialog);
        progressDialog.setCancelOperation(new Runnable() {
            @Override
            public void run() {
                // Cancel interrupts only the calculation thread. The waiter then finishes normally
                // and still closes the dialog.
                autocalcThread.interrupt();
            }
        });

        // It is necessary to wrap auto-calculation thread in another thread in order to prevent blocking EDT
        Thread waiter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (autocalcThread.isAlive()) {
                        autocalcThread.join();
                    }
                } catch (InterruptedException e) {
                    LOGGER.error("Auto-calculation interrupted");
                    // The return does not skip finally, so the dialog is closed and caches
                    // refreshed even when waiting is interrupted.
                    return;
                } finally {
                    // Closing the dialog, refreshing large grids and notifying the model all run
                    // together on the UI thread, in that order.
                    ZSpecialFactory.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.die();
                            updateLargeCaches();
                            getFnoModel().dataUpdated();
                        }
                    });
                    LOGGER.debug("Auto-calculation done");
                }
            }
        }, "Auto-calculation waiter. For disposing progress dialog.");
        waiter.start();

        // The waiter is started before the dialog is shown because the waiter is the only code
        // that closes it.
        progressDialog.initStaticComponents();
    }

    /**
     * This method is necessary for updating large grid cache after some modification of large data repositories.
     */
    public void updateLargeCaches() {
        List<CFnoPage> pages = getOpenedForm().getFnoPages();
        for (CFnoPage page : pages) {
            if (page.isLarge()) {
                // The row provider is reinitialised before the change event, so listeners read the
                // new repository contents.
                page.getLargeDataTable().getRowProvider().reinitialize();
                page.getLargeDataTable().fireRowDataChanged();
            }
        }
    }

    /**
     * @param scriptWorkDelegate Script EJB invocation wrapper.
     */
    public void setCalc(ScriptWorkDelegate scriptWorkDelegate) {
        calc = scriptWorkDelegate;
        openedForm.setScriptDelegate(scriptWorkDelegate);
    }

    public Map<String, Rectangle> getLageFormAreas() {
        return lageFormAreas;
    }

    /**
     * put results of editing from large data tables to data source.
     */
    public void stopEditingInLargeDataTables() {
        for (CFnoPage page : openedForm.getFnoPages()) {
            if (page.isLarge()) {
                page.getLargeDataTable().stopEditing();
            }
        }
    }

    /**
     * Отменяет редактирование данных в таблицах на больших целевых формах.
     */
    public void cancelEditingInLargeDataTables() {
        for (CFnoPage page : openedForm.getFnoPages()) {
            if (page.isLarge()) {
                page.getLargeDataTable().cancelEditing();
            }
        }
    }

    /**
     * @return {@code true} if automatic row addition for large forms data table is enabled
     */
    public boolean isRowAutoAddEnabled() {
        return isRowAutoAddEnabled;
    }

    /**
     * If {@code true} - automatic row addition for large forms data table will be enabled
     * @param isLargeFormRowAutoAddEnabled declines enabling
     */
    public void setRowAutoAddEnabled(boolean isLargeFormRowAutoAddEnabled) {
        this.isRowAutoAddEnabled = isLargeFormRowAutoAddEnabled;
    }

    public String getFnoVersion() {
        StringBuilder builder = new StringBuilder();
        if (fnoModel != null) {
            FNO fno = fnoModel.getFno();
            // Application forms show the main form title instead of a version string. If fno is
            // non-null, its main form must be too.
            if (fno != null && !PleaUtil.isApplicationsCode(fno.getMainForm().getCode())) {
                TabDocVersion version = fno.getDocVersion();
                if (version != null) {
                    TabDoc doc = version.getDoc();
                    if (doc != null) {
                        String code = doc.getCode();

                        // Each present part ends with a dot. For example, code "100", version 3
                        // and revision 2 give the title followed by "100.v3.r2.". The string is
                        // empty when no model is set.
                        builder.append(FNO_VERSION_TITLE);
                        builder.append(code);
                        builder.append(".");
                    }
                    Integer ver = version.getVersion();
                    if (ver != null) {
                        builder.append(FNO_VERSION);
                        builder.append(ver.toString());
                        builder.append(".");
                    }
                }
                Integer rev = fno.getRevisionNumber();
                if (rev != null) {
                    builder.append(FNO_REVISION);
                    builder.append(rev.toString());
                    builder.append(".");
                }
            } else if (fno != null) {
                return fno.getMainForm().getTitle();
            }
        }

        return builder.toString();
    }

    /**
     * This method adds listener if declaration is tax application with address field. Listener adds functionality for
     * call popup in order to fill fields.
     */
    public void addAddressFieldListener() {
        if (isApplicationWithAddress()) {
            // The listener list must already be set, since this adds to it directly.
            getPgElementListenerList().add(new TaxApplicationAddressListener());
        }
    }

    /**
     * False whenever the model, FNO or code is missing.
     */
    protected boolean isApplicationWithAddress() {
        return getFnoModel() != null && getFnoModel().getFno() != null && getFnoModel().getFno().getCode() != null 
                && applicationsWithAddress.contains(getFnoModel().getFno().getCode());
    }

    /**
     * This nested class is designed for handling address popup for almost all tax application depends on
     * specified page and field on it.
     */
    private class TaxApplicationAddressListener implements FieldChooseListener {

        /**
         * List of field names that will be handled when user select it and push enter. 
         */
        private List<String> addressFieldNames = new ArrayList<String>() {
            private static final long serialVersionUID = -8116415214313879632L;
            {
                // Only these field names open the address dialog. Every other field is ignored.
                add("mesto1");
                add("mesto2");
                add("mesto3");
                add("mesto4");
                add("mesto5");
                add("mesto6");
                add("mesto7");
                add("mesto8");
            }
        };

        /**
         * Find field data on the first form for same single-related field.
         *
         * @param fieldName Field name.
         * @return Field data.
         */
        private FieldData findFieldDataByName(String fieldName) {
            // Looks only at the first form, its first sheet group and its first sheet. Returns
            // null when the name is not there.
            FormData formData = CDeclaration.this.getFnoModel().getFnoData().getFormDatas().get(0);
            Set<FieldData> fields = formData.getSheetGroupDatas().get(0).getSheetDatas().get(0).getFieldDatas();
            for (FieldData field : fields) {
                if (fieldName.equals(field.getName())) {
                    return field;
                }
            }
            return null;
        }

        @Override
        public void fieldChosen(Field field, JComponent c) {
            if (field.getFieldName() != null && addressFieldNames.contains(field.getFieldName())) {
                final AddressDialog addressDialog = new AddressDialog();
                ActionListener saveListener = new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The dialog reports the target field name as the action command and the
                        // new address as the event source.
                        String fieldName = e.getActionCommand();
                        String address = (String) e.getSource();
                        LOGGER.debug("-------------START ADDRESS SAVING-----------");
                        FieldData fieldData = findFieldDataByName(fieldName);
                        // An address for a field that cannot be found is dropped, but the model is
                        // still notified.
                        if(fieldData != null){
                            fieldData.setData(address);
                        }
                        getFnoModel().dataUpdated();
                        LOGGER.debug("-------------END ADDRESS SAVING-----------");
                    }
                };
                addressDialog.addSaveSpecificationsListener(saveListener);
                FieldData fieldData = findFieldDataByName(field.getFieldName());
                addressDialog.initStaticComponents(fieldData.getData(), field.getFieldName());
                c.setFocusable(false);
                c.setFocusable(true);
            }
        }

        @Override
        public void fieldUnchosen(Field field, JComponent c) {
        }

    }

}
