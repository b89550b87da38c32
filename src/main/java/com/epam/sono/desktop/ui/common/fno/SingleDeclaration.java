/*
 * Swing editor for one tax form: it lays out the form view, an information page with the error
 * list, and a row of action buttons, and it drives loading payer data, registering and saving,
 * printing, validating and clearing the form. initStaticComponents builds the layout once, and
 * initDynamicComponents rebuilds the form view whenever the current form changes. Loading
 * (fillingByRnn) looks up the payer by RNN and/or IIN/BIN and fills registration data through a
 * FnoDataHelper kept in helper; the field-value setters and the VAT listeners depend on that
 * helper. Saving checks the identifiers, registers through a FnoRegistrationBean held in register,
 * and then saves through the inherited saveOrSendFno. Forms coded "342.00" and "343.00" get extra
 * behaviour: cause checkboxes, unregistration buttons, and for 343.00 reason radio buttons whose
 * selection derives a dismissal date.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.PrintDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.helper.fno.importing.multiple.MultipleFormHelper;
import com.epam.sono.app.helper.fno.save.AbstractDeclarationSaveStrategy;
import com.epam.sono.app.helper.fno.view.AbstractFieldsEditingManager;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.fno.FnoSaveCaseEnum;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.common.util.vat.VatUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.notification.VatUnregDecision;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DefinedTitleTypeException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.LockedDeclarationException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.FnoRegistrationException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.exception.business.ValidateException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.FnoPrintDialog;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.event.IFieldActionListener;
import com.epam.sono.desktop.ui.common.fno.information.InformationPageImpl;
import com.epam.sono.desktop.ui.common.fno.largeforms.LargeTableModel;
import com.epam.sono.desktop.ui.common.fno.page.CFnoPage;
import com.epam.sono.desktop.ui.ni.fno.FnoRegistrationBean;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFnoImpl;
import com.epam.sono.desktop2.repo.RepositoryContext;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.np.SonoClientNP;
import com.epam.sono.resources.NotificationCustomReport;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Call initStaticComponents before initDynamicComponents: the second empties and refills the
 * formPanel that the first creates, and it hands over the listener lists that initListeners
 * allocates during the first.
 */
@SuppressWarnings("rawtypes")
public class SingleDeclaration extends CDeclaration {
	/**
	 * Captions are read from the message bundle once, when the class initialises, so they keep the
	 * locale that was active at that moment.
	 */
	protected static final String SAVE = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_SAVE);
    protected static final String PRINT = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_PRINT);
    protected static final String LOAD = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_LOAD);
    protected static final String CLEAN = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_CLEAN);
    private static final String RECALCULATE = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_RECALCULATE);

    /**
     * Pixel positions for the split pane divider. 700 is set when the layout is built; other code
     * moves it to 750 after a successful save and to 600 when field errors from a save are listed.
     */
    protected static final int MIDDLE_DEVIDER_LOCATION = 700;
	protected static final int DIVIDER_LOCATION = 200;
	private static final String PRINT_ICON = "printer.png";
	/**
	 * Form codes compared with the model or FNO code. 342.00 also drives the per-instance flags
	 * and the special buttons, and 009.02 shares the IIN/BIN-first load path with it.
	 */
	private static final String VAT_DECLARATION = "342.00";

	private static final String FNO_009_02_CODE = "009.02";
	/**
	 * Column keys passed to the guide lookup in checkReferenceValue to fetch the code lists that
	 * paired row fields are checked against.
	 */
	private static final String MINERAL_CODE = "MineralCode";
	private static final String ICK_CODE = "InternatConventionsKindCode";
	
	/**
	 * Prefix written into the action journal before a document's register number when a 342.00 or
	 * 343.00 form is printed.
	 */
	private static final String ADD_INFO_STRING = GuiBundleHolder.getMessage(CommonKeyHolder.SINGLE_DECLARATION_REG_NUMBER) + " ";

	private static final String WARNING = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_WARNING);
	protected static final String ERROR = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR);
	
    private static final String VALIDATE_ALL = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_VALIDATE_ALL);
	
	private static final String ERROR_MSG_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR_MSG_TITLE);
	
	// Unreg Btns 
	private static final String BUTTON_UNREG_REJECT = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_UNREG_REJECT);
	private static final String BUTTON_PRING_REQ_UNREG_REJECT = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_PRINT_UNREG_REJECT);
	
	//	Actions
	protected static final String ACTION_VALIDATE = "ACTION_VALIDATE";
	protected static final String ACTION_SEND = "ACTION_SEND";

    private static final Logger LOGGER = Logger.getLogger(SingleDeclaration.class);
	
	/**
	 * Set only by registerDeclaration after a successful registration. saveDeclaration uses its
	 * null state to choose between registering and marking the registered document SENT.
	 */
	private FnoRegistrationBean register;
	/**
	 * Guide values keyed by field name, fetched lazily in checkReferenceValue and kept for the
	 * lifetime of this instance, so validating again does not fetch them again.
	 */
	private Map<String, List<String>> guidesCache = new HashMap<String, List<String>>();
	/**
	 * Display labels put on fields before save errors are listed; filled by setLabelValues.
	 */
	private Map<String, String> labelValues = new HashMap<String, String>();
	private FnoActionJournalDelegateImpl logDelegate = new FnoActionJournalDelegateImpl();
	private VatRegistrationDelegate registrationDelegate = new VatRegistrationDelegateImpl();
	/**
	 * Used to find unregistration decisions, both for the print-decline button and for deciding
	 * whether that button is shown.
	 */
	private NotificationDelegate notificationDelegate = new NotificationDelegateImpl(true);
	
	protected JPanel formPanel;
    protected JPanel mainPanel;
    protected JSplitPane middlePanel;
	protected JButton btnValidateAll;
	protected JButton btnSaveDecl;
    protected JButton btnPrintDecl;
    protected JButton btnLoad;
    protected JButton btnClean;
    protected JButton btnProcessDoc;
    protected JButton btnUnregDecline;
    protected JButton btnPrintUnregDecline;
    
    private JButton btnRecalcAll;
    
    /**
     * Read only while createButtonsPanel runs, so showRecalculateButton must be called before
     * initStaticComponents to have any effect.
     */
    private boolean showRecalculateButton;
    
    /**
     * Owning module page; when it is set, its changed flag is cleared after each success message.
     */
    private ZAbstractModulePage parent;

    public ZAbstractModulePage getParent() {
		return parent;
	}

	public void setParent(ZAbstractModulePage parent) {
		this.parent = parent;
	}

	/**
	 * Hooks run during a load: doCheckRnn or doCheckIinBin before the data is filled, and
	 * onCheckError after a generic business failure. They run in insertion order.
	 */
	private List<CustomeRnnIinCheckListener> customeRnnIinCheckListenerList = new ArrayList<CustomeRnnIinCheckListener>();
	/**
	 * Set in initStaticComponents from the model code and read by many methods, so both are false
	 * until that call.
	 */
	private boolean isVatFno342 = false;
	private boolean isVatFno343 = false;

	/**
	 * Cached answer of the server query, shared by all instances; null means it has not been asked
	 * yet.
	 */
	private static Boolean isIinBinRequiredForRegNds = null;

	private static final RegistryDelegate registryDelegate = new RegistryDelegateImpl();

	/**
	 * Replaced by a new helper on every load and null before the first one; the VAT listeners
	 * check for null to ignore events fired before any data is loaded.
	 */
	private FnoDataHelper helper;
    
	/**
	 * The first call asks a new VatRegistrationDelegateImpl and stores the answer. Later calls
	 * return the stored value, so a later change on the server is not seen while the class stays
	 * loaded.
	 */
	public static Boolean getIinBinRequiredForRegNds() {
		if (isIinBinRequiredForRegNds == null) {
			isIinBinRequiredForRegNds = new VatRegistrationDelegateImpl().isIinBinRequiredForRegNDS();
		}
 		return isIinBinRequiredForRegNds;
	}

    @Override
    public void initStaticComponents() {
        getOpenedForm().initStaticComponents();

        // The flags are computed before createButtonsPanel runs because the print button caption
        // depends on them. initListeners runs afterwards and reads the model code again.
        isVatFno342 = getModel() != null && VAT_DECLARATION.equals(getModel().getCode());
        isVatFno343 = getModel() != null && "343.00".equals(getModel().getCode());
        
        Component fPanel = getOpenedForm().getPanel();

        // formPanel holds the opened form view; initDynamicComponents empties it and adds the
        // rebuilt view.
        formPanel = new JPanel();
        formPanel.setLayout(new BorderLayout());
        formPanel.add(fPanel);
        // The information page hosts the error list that save, load and validation write to, and
        // it shares the split pane with the form.
        setInformationPage(new InformationPageImpl());
		getInformationPage().initStaticComponents();
		middlePanel = ComponentFactory.getContainerFactory().createVerticalSplitPane(formPanel, getInformationPage().getComponent());
		middlePanel.setDividerLocation(MIDDLE_DEVIDER_LOCATION);

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(createButtonsPanel(), BorderLayout.NORTH);

        mainPanel.add(middlePanel, BorderLayout.CENTER);
        
        // Listener lists are created here, before any initDynamicComponents call passes them on to
        // the opened form.
        initListeners();
        
        setLabelValues();
    }

    /**
     * The listener lists are handed to the opened form between its static and dynamic
     * initialisation, so the components built in initDynamicComponents are created with them in
     * place.
     */
    @Override
    public void initDynamicComponents() {
        formPanel.removeAll();
        getOpenedForm().setForm(getCurrentForm());
        
        getOpenedForm().initStaticComponents();
        getOpenedForm().setPgElementListenerList(getPgElementListenerList());
        initOpenedFormListener();
        getOpenedForm().initDynamicComponents();
        
        
        formPanel.add(getOpenedForm().getPanel(), BorderLayout.CENTER);
    }
    
    /**
     * Keys are field names that can appear in a SaveDocumentException; addSaveDocumetException
     * puts these texts on the matching fields before it lists the errors.
     */
    private void setLabelValues() {
        labelValues.put("rnn", "РНН");
        labelValues.put("field_000_00_004_A", "Причина подачи заявления");
        labelValues.put("iin", "ИИН/БИН");
        labelValues.put("rating_auth_code", "ОГД");
        labelValues.put("number_sogl_sign", "Номер соглашения");
        labelValues.put("date_sogl_sign", "Дата соглашения");
	}

	@Override
    public JPanel getPanel() {
        return mainPanel;
    }
    
    /**
     * Gate for VatUnregReasonsActionListener, which ignores every event while this is false; in
     * the shown code it is only ever true.
     */
    boolean needRefresh = true;
    
    protected void initListeners() {
        // Each call replaces all four lists with empty ones, so any listeners added earlier are
        // dropped. Form 343.00 then gets the reason listener, and form 342.00 gets an anonymous
        // listener for the cause checkboxes.
        setPgElementListenerList(new ArrayList<>());
        setActionListenerList(new ArrayList<>());
        setKeyListenerList(new ArrayList<>());
        setFormKeyListenerList(new ArrayList<>());
        
        if (getModel() != null && "343.00".equals(getModel().getCode())) {
        	getActionListenerList().add(new VatUnregReasonsActionListener());
        }

		if (getModel() != null && VAT_DECLARATION.equals(getModel().getCode())) {
			getActionListenerList().add(new IFieldActionListener() {
				@Override
				public void fieldAction(Field field, JComponent component) {
					// Events that arrive before the first load, while helper is still null, are
					// ignored.
					if (helper == null) {
						return;
					}

					// Selecting cb_cause_pr enables both reason radio buttons; a deselection does
					// nothing.
					if (field.getFieldName().equals("cb_cause_pr")) {
						boolean isSelected = ((AbstractButton) component).isSelected();
						if(isSelected == false)
							return;

						setEnabledField("prich_post_obyaz", true);
						setEnabledField("prich_post_dobr", true);
					}

					// Selecting cb_cause_sr or cb_cause_zs clears and disables both reason radio
					// buttons, then marks their model fields non-editable with null data.
					if (field.getFieldName().equals("cb_cause_sr") || field.getFieldName().equals("cb_cause_zs")) {
						boolean isSelected = ((AbstractButton) component).isSelected();
						if(isSelected == false)
							return;

						resetFields();

						setEditableFields("prich_post_dobr", false);
						setEditableFields("prich_post_obyaz", false);
					}
				}

				// Works only on the components of the currently opened page. Inside a ButtonGroup,
				// setSelected(false) does not clear a selected model, so both buttons get fresh
				// unselected models that refer to the same group, which leaves neither shown as
				// selected.
				private void resetFields() {
					JRadioButton button1 = (JRadioButton) getOpenedForm().getFnoPages().get(getOpenedForm().getOpenedPageIndex())
							.getComponentByName("prich_post_obyaz");

					JRadioButton button2 = (JRadioButton) getOpenedForm().getFnoPages().get(getOpenedForm().getOpenedPageIndex())
							.getComponentByName("prich_post_dobr");

					JToggleButton.ToggleButtonModel oldModel = (JToggleButton.ToggleButtonModel) button1.getModel();
					oldModel.setSelected(false);

					JToggleButton.ToggleButtonModel newModel1 = new JToggleButton.ToggleButtonModel();
					JToggleButton.ToggleButtonModel newModel2 = new JToggleButton.ToggleButtonModel();
					newModel1.setGroup(oldModel.getGroup());
					newModel2.setGroup(oldModel.getGroup());

					button1.setModel(newModel1);
					button2.setModel(newModel2);

					button1.setEnabled(false);
					button2.setEnabled(false);
				}
			});
		}
    }

	/**
	 * Applies to every model field with this name and nulls its stored value, whether status is
	 * true or false.
	 */
	private void setEditableFields(String name, boolean status) {
		List<Field> fieldList = getFnoModel().findFieldsByName(name);
		for(Field foundedField : fieldList) {
			foundedField.setEditable(status);
			getFnoModel().setValueToFieldData(foundedField.getFieldName(), null);
		}
	}

    /**
     * Copies this declaration's four listener lists into the opened form; initDynamicComponents
     * calls it after the form has been replaced.
     */
    protected void initOpenedFormListener() {
        getOpenedForm().setPgElementListenerList(getPgElementListenerList());
        getOpenedForm().setActionListenerList(getActionListenerList());
        getOpenedForm().setKeyListenerList(getKeyListenerList());
        getOpenedForm().setFormKeyListenerList(getFormKeyListenerList());
    }
    
    protected void addBtnSaveDecl(JPanel buttonsPanel) {
        btnSaveDecl = new JButton(SAVE);
        btnSaveDecl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e){
                // On the NI client the VAT form first starts a background validation. That runs on
                // its own thread, and saveDeclaration goes ahead without waiting for it.
                if (ClientContext.getInstance().isNI() && VAT_DECLARATION.equals(getFnoCode().getCode())) {
                    initValidationProgress();
                    validateActionPerformed(ACTION_VALIDATE, getFnoCode());
                }
                saveDeclaration();
            }
        });
        buttonsPanel.add(btnSaveDecl);
    }
    
	/**
	 * Checks that the form's RNN and IIN/BIN belong to one registry payer, clears old errors, and
	 * requires a head name when cb_cause_pr is chosen. It then registers on the first pass, or
	 * marks the registered document SENT on later passes, and saves only if nothing failed. Every
	 * business exception stops the save and is shown as a warning.
	 */
	private void saveDeclaration() {
		boolean isProcess = true;
		try {

			String rnn = getDataByName("rnn");
			String iinBin = getDataByName("iin");
			
			// The RNN lookup is used whenever the RNN text is non-null; the IIN/BIN lookup is the
			// fallback.
			TaxPayer taxPayer = rnn != null ? registryDelegate.findTaxPayerByRnn(rnn) : registryDelegate.findTaxPayerByIinBin(iinBin);
			
			// A payer without an IIN/BIN is rejected before the match check, which calls equals on
			// that IIN/BIN.
			if (taxPayer != null && taxPayer.getIinBin() == null) {
				throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_BUSINESS_EXCEPTION_TAX_PAYER_DO_NOT_HAVE_IIN_BIN);
			}
			
			// Both identifiers must equal the payer's exactly. For example, a form RNN that
			// differs from the registry RNN of the found payer fails here.
			if (taxPayer == null || !taxPayer.getIinBin().equals(iinBin) || !taxPayer.getRnn().equals(rnn)) {
				throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_NOT_MATCH_NEW);
			}

			getInformationPage().getErrorPage().clear();
			getInformationPage().initDynamicComponents();
			// проверка на наличие причины подачи
			if (getOpenedForm().getFnoPages().get(0).getComponentByName("cb_cause_pr") != null
					&& ((JRadioButton) getOpenedForm().getFnoPages().get(0).getComponentByName("cb_cause_pr")).isSelected()) {
				// проверка на заполнение руководителя
				if (!(getOpenedForm().getFnoPages().get(0).getComponentByName("head_name") == null)
						&& StringUtil.isEmptyString(((JTextField) getOpenedForm().getFnoPages().get(0).getComponentByName("head_name"))
								.getText())) {
					// A missing head name stops the save with a warning; the form stays as it is.
					isProcess = false;
					JOptionPane.showMessageDialog(getPanel(),
							CommonBundleHolder.getMessage(ExceptionKeyHolder.MESSAGE_ID_FNO_INPUT,
									new Object[] { GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_HEAD_NAME_FIELD) }),
							ERROR, JOptionPane.WARNING_MESSAGE);
				} else {
					isProcess = true;
				}
			}
			// The first successful pass registers. Later passes on the same instance only set the
			// registered document's status to SENT, and both paths then reach saveDecl. If
			// registerDeclaration throws, register stays null and the next click registers again.
			if (isProcess && register == null) {
				registerDeclaration();
			} else if (isProcess && register.getDocument() != null) {
				FnoDataDelegate delegate = new FnoDataDelegateImpl();
				delegate.updateDocStatusOnServer(register.getDocument().getId(), DocStatusEnum.SENT);
			}

		} catch (com.epam.sono.business.util.exception.SaveDocumentException ex) {
			isProcess = false;
			// With field names, the errors go to the error page and a one-button dialog is shown;
			// without them, only the exception text is shown.
			if (!ex.getFieldNames().isEmpty()) {
				addSaveDocumetException(ex);
				Object[] options = { GuiBundleHolder.getMessage(DesktopKeyHolder.CDECLARATION_OPTION_YES) };
				JOptionPane.showOptionDialog(getPanel(),
						GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_DECL_FILL_ERROR), "",
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);

			} else {
				JOptionPane.showMessageDialog(getPanel(), ex.getMessage(), ERROR, JOptionPane.WARNING_MESSAGE);
			}
		} catch(LockedDeclarationException ex) {
			isProcess = false;
			JOptionPane.showMessageDialog(getPanel(), ex.getMessage(), ERROR, JOptionPane.WARNING_MESSAGE);
		} catch (BusinessException ex) {
			isProcess = false;
			JOptionPane.showMessageDialog(getPanel(), ex.getMessage(), ERROR, JOptionPane.WARNING_MESSAGE);
		}

		// вызываем сохранение только если не выпало ошибок
		if (isProcess && register != null) {
			// register is checked again because a failed first registration leaves it null.
			saveDecl();
			minimizeErrorPage();
		}
	}
	
	/**
	 * Moves the divider to 750, past the 700 set at build time, once a save has gone through.
	 */
	private void minimizeErrorPage() {
		middlePanel.setDividerLocation(750);
	}

	/**
	 * Field names and messages are parallel lists matched by index. Each model field with that
	 * name gets the message, and its label is replaced first when labelValues maps the name; an
	 * error on "iin", for example, is listed under the mapped text. The divider then moves to 600.
	 */
	public void addSaveDocumetException(SaveDocumentException ex) {
		for (int i = 0; i < ex.getFieldNames().size(); i++) {
			String fieldName = ex.getFieldNames().get(i);
			String fieldError = ex.getFieldMessages().get(i);
			for (Field field : getFnoModel().findFieldsByName(fieldName)) {
				String labelValue = labelValues.get(fieldName);
                if(labelValue != null) {
                    field.setLabel(labelValue);
                }
				getInformationPage().getErrorPage().addFlkError(field, fieldError);
				getInformationPage().initDynamicComponents();
			}
		}
		middlePanel.setDividerLocation(600);
	}
	
	// Добавление кнопки обработки решения
	protected void addBtnProcessDocDecl(JPanel buttonsPanel) {
		btnProcessDoc = new JButton(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_UNREG));
		btnProcessDoc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Only forms whose first page has cb_cause_pr send the request; the special
					// buttons are then recomputed from the server document before the message is
					// shown.
					if(getOpenedForm().getFnoPages().get(0).getComponentByName("cb_cause_pr") != null) {
						TaxPayerHelper.processVatRequest(getFnoModel().getFnoData().getDocumentId());
					}
					setSpecBtnsVisibility();
					JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_PAYER_UNREGISTERED), "",
							JOptionPane.INFORMATION_MESSAGE);
				} catch (BusinessException ex) {
					JOptionPane.showMessageDialog(mainPanel, ex.getMessage(), "", JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		buttonsPanel.add(btnProcessDoc);
	}

	// Отклонение решения
	protected void addBtnUnregDecline(JPanel buttonsPanel) {
		btnUnregDecline = new JButton(BUTTON_UNREG_REJECT);
		btnUnregDecline.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The document's register number and payer RNN come from the server copy, not from
				// the form; setSpecBtnsVisibility then re-reads the status to decide which buttons
				// remain.
				DocumentLight doc = new FnoDataDelegateImpl().findDocumentLightById(getFnoModel().getFnoData().getDocumentId());
				String docRegNumber = doc.getRegisterNumber();
				String rnn = doc.getPayerRnn();
				try {
					TaxPayerHelper.declineUnregVatRequest(rnn, docRegNumber);
					setSpecBtnsVisibility();
					JOptionPane.showMessageDialog(getPanel(), 
							GuiBundleHolder.getMessage(DialogsKeyHolder.DECLINE_ALLRIGHT), 
							GuiBundleHolder.getMessage(DesktopKeyHolder.DECLINEACTIONLISTENER_UNREG_DECLINEDIALOG_SETTITLE),
							JOptionPane.INFORMATION_MESSAGE);
				} catch (BusinessException ex) {
					JOptionPane.showMessageDialog(mainPanel, ex.getMessage(), "", JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		buttonsPanel.add(btnUnregDecline);
	}
	
	// Печать решения об отклонении
	protected void addBtnPrintUnregDecline(JPanel buttonsPanel) {
		btnPrintUnregDecline = new JButton(BUTTON_PRING_REQ_UNREG_REJECT);
		btnPrintUnregDecline.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The report is built from the first decision found for this document, and nothing
				// happens when there is none.
				List<VatUnregDecision> decisions = notificationDelegate.findNotificationsByDocIds(VatUnregDecision.class, 
						new Long[] {getFnoModel().getFnoData().getDocumentId()});
				if(decisions != null && !decisions.isEmpty()) {
					ZFactory.jasperReport(new NotificationCustomReport(1, decisions.get(0)))
					.viewInNewFrameWithoutSaveButton(BUTTON_PRING_REQ_UNREG_REJECT);
				}
			}
		});
		buttonsPanel.add(btnPrintUnregDecline);
	} 

	/**
	 * Starts with all three special buttons hidden and shows them only for form 342.00 with a
	 * saved document that the server reports as fully filled. Process and decline appear when the
	 * status is ACCEPTED or UNREG_DECLINED and cb_cause_sr reads "true", each one enabled only
	 * with its permission. Print-decline appears at PROCESSED_BY_NK when at least one decision
	 * exists; an ACCEPTED document with cb_cause_sr unchecked shows none of them.
	 */
	public void setSpecBtnsVisibility() {
		btnProcessDoc.setVisible(false);
		btnUnregDecline.setVisible(false);
		btnPrintUnregDecline.setVisible(false);
		if (isVatFno342 && getFnoModel() != null) {
			if (getFnoModel().getFnoData() != null && getFnoModel().getFnoData().getDocumentId() != null) {
				DocumentLight doc = new FnoDataDelegateImpl().findDocumentLightById(getFnoModel().getFnoData().getDocumentId());

				if (doc != null && DocFillingStatusEnum.FULLY.equals(doc.getFillingStatus())) {
					Long statusId = doc.getDocStatus().getId();

					if ((DocStatusEnum.ACCEPTED.getStatusId().equals(statusId)
							|| DocStatusEnum.UNREG_DECLINED.getStatusId().equals(statusId))
							&& Boolean.valueOf(getDataByName("cb_cause_sr"))) {
						btnProcessDoc.setEnabled(SecurityContext
								.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REG_DECISION));
						btnUnregDecline.setEnabled(SecurityContext.getInstance()
								.checkPermission(FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS));

						btnProcessDoc.setVisible(true);
						btnUnregDecline.setVisible(true);
					}
					// This status check is independent of the one above, so either group of
					// buttons can be shown on its own.
					if (DocStatusEnum.PROCESSED_BY_NK.getStatusId().equals(statusId)) {
						List<Long> notificationIdsByDocIds = notificationDelegate
								.findNotificationIdsByDocIds(VatUnregDecision.class, doc.getId());
						if (notificationIdsByDocIds != null && !notificationIdsByDocIds.isEmpty()) {
							btnPrintUnregDecline.setVisible(true);
						}
					}
				}
			}
		}
	}

    protected void addBtnPrintDecl(JPanel buttonsPanel) {
		// The caption depends on the 342/343 flags, so this must run after initStaticComponents
		// has set them.
		String printButtonTitle = (isVatFno342 || isVatFno343) 
				? GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_VAT_PRINT) : PRINT;

        btnPrintDecl = ComponentFactory.getButtonComponentFactory().createButton(printButtonTitle, PRINT_ICON);
        btnPrintDecl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e){
            	// Other forms: pending edits in large tables are committed, then the print dialog
            	// opens at 300 by 200 pixels.
            	if (!(isVatFno342 || isVatFno343)) { 
	            	stopEditingInLargeDataTables();
	            	JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(getPanel()));
	            	dialog.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_DIALOG_SETTITLE));
	            	FnoPrintDialog printDialog = new FnoPrintDialog(dialog, SingleDeclaration.this);
	            	printDialog.initStaticComponents();
	            	printDialog.initDynamicComponents();
	            	printDialog.initData();
	            	dialog.add(printDialog.getPanel());
	            	dialog.setSize(new Dimension(300, 200));
	            	GuiUtils.centerAndShow(dialog);
	            	
					// On the NI client the print is journalled with the document id as additional
					// info, or null while the document is unsaved.
					if (ClientContext.getInstance().isNI()){
						String additionalInfo = null;
						if (getFnoModel().getFnoData().getDocumentId() != null ){
							additionalInfo = getFnoModel().getFnoData().getDocumentId().toString();
						}
			            logDelegate.saveFnoAction(getFnoModel().getFnoData().getDocumentId(),
			            		12L, 
			            		SecurityContext.getInstance().getCurrentAccount().getId(), 
			            		null,
			            		CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, 
			            				new Object[] { additionalInfo }));
					}
            	} else {
            		// 342.00 and 343.00 forms print directly with their data. The journal's
            		// operation type comes from the data code and stays null when the code matches
            		// neither known code, and no entry is written while the data has no document.
            		Document doc = (getFnoModel().getFnoData().getDocument());
            		new PrintDelegateImpl().printFnoWithData(getModel().getFno(), getFnoModel().getFnoData(), true);
            		
            		String docCode = getFnoModel().getFnoData().getCode();
            		Long operationType = null;
                	
                	if (FnoCodeEnum.REQ_VAT_FNO.getCode().equals(docCode)) {
                		operationType = RegNdsActionType.PRINT_TAX_ANNOUNCEMENT;
                	}
                	if (FnoCodeEnum.RES_VAT_DISMS.getCode().equals(docCode)) {
                		operationType = RegNdsActionType.PRINT_DECISION_ON_REMOVAL_REGISTRATION;
                	}

                	if (doc != null) {
                		FnoActionJournalDelegateImpl logDelegate = new FnoActionJournalDelegateImpl();
                    	logDelegate.saveRegNdsAction(doc.getPayerRnn(), operationType, doc.getId(), null, 
                    			null, SecurityContext.getInstance().getCurrentAccount().getId(), ADD_INFO_STRING + doc.getRegisterNumber());
                	}
            	}
            }
        });
        buttonsPanel.add(btnPrintDecl);
    }

	/**
	 * Loads registration data into the form from the entered RNN and/or IIN/BIN. Old errors are
	 * cleared, the model returns to INPUT mode, and a fresh helper is made for each attempt.
	 * Success enables the identifier fields and the save button; the catches below handle failures
	 * by exception type.
	 */
	private void fillingByRnn() {
		getInformationPage().getErrorPage().clear();
		getInformationPage().initDynamicComponents();
        getFnoModel().setEditableUnfired(EditorMode.INPUT);
        String rnn = getDataByName("rnn");
        String iinBin = getDataByName("iin");
        helper = new FnoDataHelper();
        try {
			FnoData fnoData = null;
				// For forms 009.02 and 342.00 the RNN is taken from the IIN/BIN: it becomes the
				// registry payer's RNN, stays as typed when no payer is found, and is blanked when
				// no IIN/BIN was entered. The result is written back into the rnn field.
				if (FNO_009_02_CODE.equals(getFnoModel().getFno().getCode()) || VAT_DECLARATION.equals(getFnoModel().getFno().getCode())) {
					if (!StringUtil.isEmptyString(iinBin)) {
						TaxPayer taxPayer = registryDelegate.findTaxPayerByIinBin(iinBin);
						if (taxPayer != null) {
							rnn = taxPayer.getRnn();
						}
					} else {
						rnn = "";
					}
					getOpenedForm().getFnoPages().get(0).addComponentByName("rnn");
					getOpenedForm().getFnoPages().get(0).setValueToField("rnn", rnn);
				}
				// The four identifier branches are separate if statements, but their
				// empty/non-empty tests exclude each other and neither value changes inside them,
				// so exactly one runs. IIN/BIN only: the payer must exist, the custom IIN check
				// runs, and data is filled by IIN/BIN.
				if (!StringUtil.isEmptyString(iinBin) && StringUtil.isEmptyString(rnn)) {
					TaxPayer taxPayer = registryDelegate.findTaxPayerByIinBin(iinBin);
					if(taxPayer == null) {
						throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_IIN_BIN_NOT_FOUND, new Object[] {  }));
					}
					if (isVatFno342) {
						setEnabledField("cb_cause_pr", true);
						setEnabledField("cb_cause_zs", true);
					}
					customeCheckIIN(iinBin);
					fnoData = helper.fillRegistrationData(getFnoModel(), null, iinBin);
				}
				// RNN only: on form 342.00 a payer without an IIN/BIN has its cause and reason
				// fields made non-editable and emptied.
				if (!StringUtil.isEmptyString(rnn) && StringUtil.isEmptyString(iinBin)) {
					TaxPayer taxPayer = registryDelegate.findTaxPayerByRnn(rnn);
					if (taxPayer == null) {
						throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_RNN_NOT_FOUND, new Object[] { rnn }));
					}
					if (isVatFno342 && taxPayer.getIinBin() == null) {
						setEditableFields("cb_cause_pr", false);
						setEditableFields("cb_cause_zs", false);
						setEditableFields("prich_post_dobr", false);
						setEditableFields("prich_post_obyaz", false);
					}
					customeCheckRNN(rnn);
					fnoData = helper.fillRegistrationData(getFnoModel(), rnn, null);
				}
				// Both given: the IIN/BIN lookup goes first. If it finds nothing, the RNN payer
				// must exist and carry the same IIN/BIN, and data is filled by RNN; otherwise the
				// payer's RNN must equal the entered one, and data is filled by IIN/BIN. Example:
				// an unknown IIN/BIN with an RNN whose payer has another IIN/BIN gives the
				// not-match error.
				if (!StringUtil.isEmptyString(iinBin) && !StringUtil.isEmptyString(rnn)) {
					TaxPayer taxPayer = registryDelegate.findTaxPayerByIinBin(iinBin);
					if (taxPayer == null) {
						taxPayer = registryDelegate.findTaxPayerByRnn(rnn);
						if (taxPayer == null) {
							throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_INCORRECT_RNN_AND_IIN_BIN, new Object[] {}));
						} else if (!iinBin.equals(taxPayer.getIinBin())) {
							throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_IIN_BIN_AND_RNN_NOT_MATCH_NEW, new Object[] {}));
						}
						customeCheckRNN(rnn);
						fnoData = helper.fillRegistrationData(getFnoModel(), rnn, null);
					} else {
						if (!rnn.equals(taxPayer.getRnn())) {
							throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_IIN_BIN_AND_RNN_NOT_MATCH_NEW, new Object[] { }));
						}
						if (isVatFno342) {
							setEnabledField("cb_cause_pr", true);
							setEnabledField("cb_cause_zs", true);
						}
						customeCheckIIN(iinBin);
						fnoData = helper.fillRegistrationData(getFnoModel(), null, iinBin);
					}
				}
				// Neither given: for 009.02 and 342.00 the message asks only for an IIN/BIN, while
				// other forms ask for either identifier.
				if (StringUtil.isEmptyString(iinBin) && StringUtil.isEmptyString(rnn)) {
					if (!FNO_009_02_CODE.equals(getFnoModel().getFno().getCode()) && !VAT_DECLARATION.equals(getFnoModel().getFno().getCode()))
						throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_NEED_ENTER_RNN_OR_INN_BIN, new Object[] {}));
					else
						throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.MESSAGE_NEED_ENTER_INN_BIN, new Object[] {}));
				}

				// Reached only when no exception was thrown, so fnoData here is the filled result
				// of the single branch that ran.
				getFnoModel().setFnoData(fnoData);
				setEnabledField("rnn", true);
				setEnabledField("iin", true);
				if (!this.btnSaveDecl.isEnabled()) {
					this.btnSaveDecl.setEnabled(true);
				}
        } catch (DefinedTitleTypeException ex) {
        	// Registration-type failures wipe the data the helper filled, put the model in REVIEW
        	// mode through setAllDisabled, and disable save until a load succeeds.
        	this.btnSaveDecl.setEnabled(false);
        	FnoData fnoData = getFnoModel().getFnoData();
        	helper.clearRegData(fnoData);
        	getFnoModel().setFnoData(fnoData);
        	setAllDisabled();
            int type = ex.getMessageType();
            String message = ex.getMessage();
            String title = ex.getMessageTitle();
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), message, title, type);
        } catch (FnoRegistrationException fre) {
        	// Same clean-up as above, but the message uses the fixed error title.
        	this.btnSaveDecl.setEnabled(false);
        	FnoData fnoData = getFnoModel().getFnoData();
        	helper.clearRegData(fnoData);
        	getFnoModel().setFnoData(fnoData);
        	setAllDisabled();
        	JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), fre.getMessage(), ERROR_MSG_TITLE, JOptionPane.ERROR_MESSAGE);
		} catch (BusinessException e) {
			// Other business failures only disable save, show the message and notify the custom
			// listeners; the form data is left as it was.
			this.btnSaveDecl.setEnabled(false);
			JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), e.getMessage(), ERROR_MSG_TITLE, JOptionPane.WARNING_MESSAGE);
			onRnnError();
		}
	}
	
	private void onRnnError() {
		for (CustomeRnnIinCheckListener l : customeRnnIinCheckListenerList) {
			l.onCheckError();
		}
	}

	/**
	 * Listeners run in insertion order; the first one to throw ends the loop, and its exception
	 * reaches fillingByRnn's handlers.
	 */
	private void customeCheckRNN(String rnn) throws BusinessException {
		for (CustomeRnnIinCheckListener l : customeRnnIinCheckListenerList) {
			l.doCheckRnn(rnn);
		}
	}

	private void customeCheckIIN(String iin) throws BusinessException {
		for (CustomeRnnIinCheckListener l : customeRnnIinCheckListenerList) {
			l.doCheckIinBin(iin);
		}
	}

	/**
	 * The listeners are kept in a list, so a listener added twice runs twice, and removal drops
	 * only its first occurrence.
	 */
	public void addCustomeRnnCheckListener(CustomeRnnIinCheckListener listener) {
		customeRnnIinCheckListenerList.add(listener);
	}
	
	public void removeCustomeRnnCheckListener(CustomeRnnIinCheckListener listener) {
		customeRnnIinCheckListenerList.remove(listener);
	}
	
	/**
	 * Does nothing when no form or page is open. Otherwise it disables the registration-derived
	 * fields (dates, document fields, identifiers and names) and disables rating_auth_code only on
	 * forms with cb_cause_pr, while cb_ip and cb_lawyer stay enabled. Address fields are then
	 * locked when a payer-type box is selected: on 342.00 any of cb_ul, cb_n, cb_ip or cb_lawyer
	 * counts, on other forms only cb_ul or cb_n.
	 */
	public void updateFieldsAvailability() {
		if (getOpenedForm() != null && getOpenedForm().getFnoPages() != null && !getOpenedForm().getFnoPages().isEmpty()) {
			CFnoPage firstPage = getOpenedForm().getFnoPages().get(0);
			
			if (firstPage.getComponentByName("cb_cause_pr") != null) {
				setEnabledField("rating_auth_code", false); // ogd
			}

			setEnabledField("submit_date", false); //дата подачи
			setEnabledField("accept_date", false); //дата принятия

			setEnabledField("series", false);
	        setEnabledField("number", false);
	        setEnabledField("date_v", false);
	        setEnabledField("receptor_name", false);

	        setEnabledField("rnn", false);
	        setEnabledField("iin", false);

	        setEnabledField("payer_name1", false);
	        setEnabledField("payer_name2", false);
	        setEnabledField("payer_name3", false);

	        setEnabledField("fio1", false);
	        setEnabledField("fio2", false);
	        setEnabledField("fio3", false);

	        setEnabledField("cb_du", false);
	        setEnabledField("cb_ip", true);
	        setEnabledField("cb_ul", false);
	        setEnabledField("cb_n", false);

	        setEnabledField("cb_lawyer", true);

			updateVatResolutionFieldsState();

	        JComponent juridicalPerson = firstPage.getComponentByName("cb_ul");
	        JComponent notResident = firstPage.getComponentByName("cb_n");
			JComponent individualPerson = firstPage.getComponentByName("cb_ip");
			JComponent lawyerPerson = firstPage.getComponentByName("cb_lawyer");
	        String codeForm = getOpenedForm().getForm().getCode();

			if (codeForm.equals(VAT_DECLARATION)) {
				if ((juridicalPerson != null && ((AbstractButton) juridicalPerson).isSelected())
						|| (notResident != null && ((AbstractButton) notResident).isSelected())
						|| (individualPerson != null && ((AbstractButton) individualPerson).isSelected())
						|| (lawyerPerson != null && ((AbstractButton) lawyerPerson).isSelected())
						) {
					setEnabledField("area", false); // РАЙОН
					setEnabledField("town", false); // ГОРОД
					setEnabledField("street", false); // УЛИЦА
					setEnabledField("house", false); // ДОМ
					setEnabledField("flat", false); // КВАРТИРА
				}
			} else {
				if ((juridicalPerson != null && ((AbstractButton) juridicalPerson).isSelected())
						|| (notResident != null && ((AbstractButton) notResident).isSelected())) {
					setEnabledField("area", false); // РАЙОН
					setEnabledField("town", false); // ГОРОД
					setEnabledField("street", false); // УЛИЦА
					setEnabledField("house", false); // ДОМ
					setEnabledField("flat", false); // КВАРТИРА
				}
			}
		}
	}
	
	/**
	 * For 343.00 outside REVIEW mode: when the helper knows the last unregistration reason, every
	 * reason button is disabled and only the reasons VatUtil allows to repeat after it are enabled
	 * again. Each reason's dependent fields are then enabled to match its current selection;
	 * isChanged is false, so no values are cleared.
	 */
	private void updateVatResolutionFieldsState() {
		if (isVatFno343) {
			setEnabledField("rating_auth_code", false);
			setEnabledField("date_post_reg_uch", false);
			setEnabledField("date_sniat_ter_uch", false);
			setEnabledField("date_prin_solve", false);

			if (!EditorMode.REVIEW.equals(getFnoModel().getEditable())) {
				if (helper != null && helper.getLastUnregReason() != null) {
					setEnabledReasonRadioButtons(false);
					VatUnregReasonEnum lastReason = helper.getLastUnregReason();
					enableUnregReasons4RepeatedRemoval(lastReason);
				}

                boolean isBSelected = isRadioButtonSelected(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_PLACE.getValue());
                processVioBusPlaceDismissReasonSelection(isBSelected, false);

                boolean isCSelected = isRadioButtonSelected(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_MATTER.getValue());
                processVioBusMatterDismissReasonSelection(isCSelected, false);

                boolean isDSelected = isRadioButtonSelected(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION.getValue());
                processVioInvalidRegistrationDismissReasonSelection(isDSelected, false);

				boolean isESelected = isRadioButtonSelected(VatFieldEnum.KEY_VAT_DISMS_REASON_UNREG_INACTIVE_REREGISTRATION_SUD.getValue());
                processInactiveReregistrationDismissReasonSelection(isESelected, false);

				boolean isGSelected = isRadioButtonSelected(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579.getValue());
                processInactiveOnArts579DismissReasonSelection(isGSelected, false);
			}
		}
	}

    /**
     * No dependent fields; the listener still calls it with the same arguments as the other
     * handlers.
     */
    @SuppressWarnings("UnusedParameters")
    private void processVioTaxDocDismissReasonSelection(boolean isSelected, boolean isChanged) {
        //nothing to do here
    }
    
    /**
     * Shared pattern for the reason handlers: isSelected sets the enabled state of the dependent
     * fields, and only a user-driven deselection (isChanged true) clears their values; blank
     * values are left alone.
     */
    private void processVioBusPlaceDismissReasonSelection(boolean isSelected, boolean isChanged) {
        setEnabledField("date_create", isSelected);

        // in case selected item is changed to other item
        if (!isSelected && isChanged) {
            String vatDateCreate = getDataByName("date_create");
            if (!StringUtil.isEmptyStringTrim(vatDateCreate)) {
                resetFieldValue("date_create");
            }
        }
    }

    private void processVioBusMatterDismissReasonSelection(boolean isSelected, boolean isChanged) {
        setEnabledField("number_plea", isSelected);
        setEnabledField("date_prin_sud_act", isSelected);
        setEnabledField("date_start_act", isSelected);

		// in case selected item is changed to other item
        if (!isSelected && isChanged) {
			String vatSudNumberCreate = getDataByName("number_plea");
			if (!StringUtil.isEmptyStringTrim(vatSudNumberCreate)) {
				resetFieldValue("number_plea");
			}

			String vatSudDateCreate = getDataByName("date_prin_sud_act");
			if (!StringUtil.isEmptyStringTrim(vatSudDateCreate)) {
				resetFieldValue("date_prin_sud_act");
			}

			String vatDateActCreate = getDataByName("date_start_act");
			if (!StringUtil.isEmptyStringTrim(vatDateActCreate)) {
				resetFieldValue("date_start_act");
			}
		}
    }

    /**
     * Unlike the other handlers, this one keeps date_start_act1 disabled. On a user selection that
     * field is filled with the payer's first registration date in dotted day-month-year form, but
     * only while it is blank; on deselection all three fields are cleared.
     */
    private void processVioInvalidRegistrationDismissReasonSelection(boolean isSelected, boolean isChanged) {
        setEnabledField("number_plea1", isSelected);
        setEnabledField("date_prin_sud_act1", isSelected);
        setEnabledField("date_start_act1", false);

        // in case selected item is changed to other item
        if (isChanged) {
            String vatDismissFirstRegDate = getDataByName("date_start_act1");
            if (isSelected && StringUtil.isEmptyStringTrim(vatDismissFirstRegDate)) {
                Date firstRegDate = getFirstRegistrationDate();
                if (firstRegDate != null) {
                    String dateToSet = DateUtil.formatDate(firstRegDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
                    setFieldValue("date_start_act1", dateToSet);
                }
            }
            if (!isSelected) {
                if (!StringUtil.isEmptyStringTrim(vatDismissFirstRegDate)) {
                    resetFieldValue("date_start_act1");
                }
                String vatSudNumberCreate = getDataByName("number_plea1");
                if (!StringUtil.isEmptyStringTrim(vatSudNumberCreate)) {
                    resetFieldValue("number_plea1");
                }
                String vatSudDateCreate = getDataByName("date_prin_sud_act1");
                if (!StringUtil.isEmptyStringTrim(vatSudDateCreate)) {
                    resetFieldValue("date_prin_sud_act1");
                }
            }
        }
    }

	private void processInactiveReregistrationDismissReasonSelection(boolean isSelected, boolean isChanged) {
		setEnabledField(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT.getValue(), isSelected);
		setEnabledField(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT_DATE.getValue(), isSelected);
		setEnabledField(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_REREG_DATE.getValue(), isSelected);

		// in case selected item is changed to other item
		if (!isSelected && isChanged) {
			String sudAct = getDataByName(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT.getValue());
			if (!StringUtil.isEmptyStringTrim(sudAct)) {
				resetFieldValue(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT.getValue());
			}

			String sudActDate = getDataByName(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT_DATE.getValue());
			if (!StringUtil.isEmptyStringTrim(sudActDate)) {
				resetFieldValue(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_SUD_ACT_DATE.getValue());
			}

			String reregDate = getDataByName(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_REREG_DATE.getValue());
			if (!StringUtil.isEmptyStringTrim(reregDate)) {
				resetFieldValue(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_REREG_DATE.getValue());
			}
		}
	}

    @SuppressWarnings("UnusedParameters")
    private void processLackExceedingDismissReasonSelection(boolean isSelected, boolean isChanged) {
        //nothing to do here
    }

    @SuppressWarnings("UnusedParameters")
    private void processHeadDismissReasonSelection(boolean isSelected, boolean isChanged) {
        //nothing to do here
    }

	private void processInactiveOnArts579DismissReasonSelection(boolean isSelected, boolean isChanged) {
		setEnabledField(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_DATE.getValue(), isSelected);
		setEnabledField(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_NUMBER.getValue(), isSelected);

		// in case selected item is changed to other item
		if (!isSelected && isChanged) {
			String orderNumber = getDataByName(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_NUMBER.getValue());
			if (!StringUtil.isEmptyStringTrim(orderNumber)) {
				resetFieldValue(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_NUMBER.getValue());
			}

			String orderDate = getDataByName(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_DATE.getValue());
			if (!StringUtil.isEmptyStringTrim(orderDate)) {
				resetFieldValue(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_DATE.getValue());
			}
		}
	}

    /**
     * Returns null when the source date for the reason is blank or cannot be found. Each branch
     * picks a source date, and a common final step raises any result earlier than the date in
     * date_post_reg_uch to that date, unless cb_bus_mat_vio1 is selected.
     */
    private Date calculateDismissSolutionDate(String reasonFieldName) {
		Date dismDate = null;
		// cb_bus_mat_vio uses date_start_act, replaced by the stored unregistration date when that
		// is earlier; an act date a month after the stored unregistration date therefore yields
		// the unregistration date.
		if ("cb_bus_mat_vio".equals(reasonFieldName)) {
			String sActDate = getDataByName("date_start_act");
			Date actDate = obtainDate(sActDate);
			if (actDate != null) {
				String rnn = getDataByName("rnn");
				VatRegistration registration = TaxPayerHelper.getVatRegistration(rnn);
				Date unregDate = null;
				if (registration != null) {
					unregDate = registration.getUnRegistrationDate();
				}
				if (unregDate != null && unregDate.compareTo(actDate) < 0) {
					dismDate = unregDate;
				} else {
					dismDate = actDate;
				}
			}
		} else if (VatFieldEnum.KEY_VAT_DISMS_REASON_LACK_EXCEEDING.getValue().equals(reasonFieldName)) {
            // These two reasons take their date straight from the VAT registration: the first
            // registration date for lack-exceeding, and the registration date for cb_bus_mat_vio1,
            // or null when no registration is found.
            dismDate = VatUtil.getFirstRegistrationDate(TaxPayerHelper.getVatRegistration(getDataByName("rnn")));
        } else if ("cb_bus_mat_vio1".equals(reasonFieldName)) {
			VatRegistration vatRegistration = TaxPayerHelper.getVatRegistration(getDataByName("rnn"));
			if(vatRegistration != null) {
				dismDate = vatRegistration.getRegistrationDate();
			}
        } else if(VatFieldEnum.KEY_VAT_DISMS_REASON_UNREG_INACTIVE_REREGISTRATION_SUD.getValue().equals(reasonFieldName)) {
			// Same earlier-of rule as cb_bus_mat_vio, with the rereg date field as the source.
			String sReregDate = getDataByName(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_REREG_DATE.getValue());
			Date reregDate = obtainDate(sReregDate);
			if (reregDate != null) {
				String rnn = getDataByName("rnn");
				VatRegistration registration = TaxPayerHelper.getVatRegistration(rnn);
				Date unregDate = null;
				if (registration != null) {
					unregDate = registration.getUnRegistrationDate();
				}
				if (unregDate != null && unregDate.compareTo(reregDate) < 0) {
					dismDate = unregDate;
				} else {
					dismDate = reregDate;
				}
			}
		} else if(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579.getValue().equals(reasonFieldName)) {
			// The order-date reason uses its order date unchanged, apart from the final clamp.
			String sOrderDate = getDataByName(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_DATE.getValue());
			dismDate = obtainDate(sOrderDate);
		} else {
			// All remaining reasons use the date typed into date_prin_solve.
			String sPrinSolDate = getDataByName("date_prin_solve");
			dismDate = obtainDate(sPrinSolDate);
		}

		// if dismiss date is smaller than registration date then therefore should use registration date as dismiss date
		// example: when cb_bus_mat_vio is checked
		String sRegDate = getDataByName("date_post_reg_uch");
		Date regDate = obtainDate(sRegDate);
		// Example: a computed date one day before the registration date becomes the registration
		// date; cb_bus_mat_vio1 is exempt because it already uses that date.
		if (dismDate != null && regDate != null && dismDate.compareTo(regDate) < 0
				&& !isRadioButtonSelected("cb_bus_mat_vio1")) {
			dismDate = regDate;
		}

		return dismDate;
    }

    private Date getFirstRegistrationDate() {
        String rnn = getDataByName("rnn");
        VatRegistration registration = TaxPayerHelper.getVatRegistration(rnn);
		return VatUtil.getFirstRegistrationDate(registration);
    }

    /**
     * Clears the field by writing an empty string through the same three-way update as
     * setFieldValue.
     */
    private void resetFieldValue(String fieldName) {
        setFieldValue(fieldName, "");
    }

    /**
     * Writes one value to the helper, the model and every page that shows the field, keeping the
     * three in step. helper must already exist, which is true only after a load.
     */
    private void setFieldValue(String fieldName, String fieldValue) {
        helper.setFieldData(fieldName, fieldValue);
        getFnoModel().setValueToFieldData(fieldName, fieldValue);
        for(CFnoPage cFnoPage: getOpenedForm().getFnoPages()) {
            cFnoPage.setValueToField(fieldName, fieldValue);
        }
    }

    /**
     * Works for any toggle, since getDataByName gives checkboxes and radio buttons as "true" or
     * "false"; a missing field reads "" and so counts as unselected.
     */
    private boolean isRadioButtonSelected(String fieldName) {
        return "true".equals(getDataByName(fieldName));
    }

	private void setEnabledReasonRadioButtons(boolean isEnabled) {
		for (String fieldName : VatUtil.VAT_343_REASON_FIELD_NAMES) {
			setEnabledField(fieldName, isEnabled);
		}
	}

	private void enableUnregReasons4RepeatedRemoval(VatUnregReasonEnum lastUnregReason) {
		// Enables only the buttons mapped from the allowed repeat reasons; the caller has just
		// disabled them all, so every other reason stays off.
		Set<VatUnregReasonEnum> possibleRepeatUnregReasons = VatUtil.getPossibleRepeatUnregReasons(lastUnregReason);
		for (VatUnregReasonEnum possibleRepeatUnregReason : possibleRepeatUnregReasons) {
			VatFieldEnum reasonFieldName = VatEnumMapper.getFieldName(possibleRepeatUnregReason);
			setEnabledField(reasonFieldName.getValue(), true);
		}
	}

	/**
	 * Acts on every page that shows the name and skips pages that don't, so names absent from the
	 * current form are harmless.
	 */
	private void setEnabledField(String name, boolean isEnabled) {
    	for (CFnoPage page : getOpenedForm().getFnoPages()) {
			JComponent comp = page.getComponentByName(name);
			if (comp != null) {
				comp.setEnabled(isEnabled);
			}
		}
    }

    /**
     * Looks only at the first page; a field missing there counts as disabled.
     */
    private boolean isFieldEnabled(String name) {
    	JComponent comp = getOpenedForm().getFnoPages().get(0).getComponentByName(name);
    	return (comp != null && comp.isEnabled());
    }

	protected void addBtnLoadData(JPanel buttonsPanel) {
        btnLoad = new JButton(LOAD);
        btnLoad.setToolTipText(LOAD);
        // Ctrl+Enter anywhere in the focused window triggers a load on key release, just like a
        // click.
        btnLoad.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, true), "press");
        btnLoad.getActionMap().put("press", new AbstractAction() {
            private static final long serialVersionUID = 1L;
            public void actionPerformed(ActionEvent e) {
                // Focus moves to the button before loading, as it would on a mouse click.
                btnLoad.requestFocus();
                fillingByRnn();
            }
        });
        btnLoad.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e){
                fillingByRnn();
            }});
        buttonsPanel.add(btnLoad);
	}

    /**
     * The bean gets the current model data and the rnn text. register is assigned only after
     * register() returns, so a failed registration leaves it null and the next save tries again.
     */
    protected void registerDeclaration() throws BusinessException {
		FnoRegistrationBean rb = new FnoRegistrationBean();
		rb.setFnoData(getFnoModel().getFnoData());
		rb.setRnn(getDataByName("rnn"));
        rb.register();
		register = rb;
    }

	/**
	 * Returns the value of the first page component with this name that is a text component,
	 * checkbox, radio button or date chooser. Toggles give "true" or "false" and date choosers
	 * give their editor text; pages where the name maps to another component type are passed over,
	 * and the result is "" when nothing matches.
	 */
	private String getDataByName(String name) {
		for (CFnoPage page : getOpenedForm().getFnoPages()) {
			JComponent component = page.getComponentByName(name);
			if (component instanceof JTextComponent) {
				JTextComponent tcomponent = (JTextComponent) component;
				return tcomponent.getText();
			} else {
				if (component instanceof JCheckBox) {
					JCheckBox ccomponent = (JCheckBox) component;
					return ccomponent.isSelected() ? "true" : "false";
				} else {
		
					if (component instanceof JRadioButton) {
						JRadioButton ccomponent = (JRadioButton) component;
						return ccomponent.isSelected() ? "true" : "false";
					} else {
						if (component instanceof JDateChooser) {
							JDateChooser dateComp = (JDateChooser) component;
		
							return ((JTextField) dateComp.getDateEditor()).getText();
						}
					}
				}
			}
		}
		return "";
	}
	
	private void setDataByName(FnoData fnoData, String name) {
		String value = getDataByName(name);
		setDataByName(fnoData, name, value);
	}
	
	/**
	 * Writes only into the first form, first sheet group and first sheet of the data, stopping at
	 * the first field with the name; a name that isn't there is silently ignored.
	 */
	private void setDataByName(FnoData fnoData, String name, String value) {
		Set<FieldData> fields = fnoData.getFormDatas().iterator().next().getSheetGroupDatas().iterator().next()
				.getSheetDatas().iterator().next().getFieldDatas();

		for (FieldData field : fields) {
			if (name.equals(field.getName())) {
				field.setData(value);
				return;
			}
		}
	}

    /**
     * True as soon as any 343.00 reason field reads "true".
     */
    private boolean isDismissReasonChosen() {
    	for (String fieldName : VatUtil.VAT_343_REASON_FIELD_NAMES) {
    		if (isRadioButtonSelected(fieldName)) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Copies the on-screen cause and reason toggles into the registered data, so the saved data
     * carries their current state rather than their state at registration.
     */
    private void setNewValuesToRadioButtons() {
    	setDataByName(register.getFnoData(), "cb_cause_pr");
    	setDataByName(register.getFnoData(), "cb_cause_sr");
    	setDataByName(register.getFnoData(), "cb_cause_zs");
    	for (String fieldName : VatUtil.VAT_343_REASON_FIELD_NAMES) {
    		setDataByName(register.getFnoData(), fieldName);
    	}
	}

	/**
	 * Blank input gives null; other text is parsed in dotted day-month-year form, and DateUtil
	 * decides what happens with text it cannot parse.
	 */
	private Date obtainDate(String dateValue) {
		if (StringUtil.isEmptyString(dateValue)) {
			return null;
		}
		return DateUtil.parseDate(dateValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }
	    
    
    /**
     * Puts the model in REVIEW mode, then hands the identifier names for this form to the first
     * page's setEnableByNames: iin and rnn on 342.00/343.00, rnn plus iin on 009.02, and rnn alone
     * otherwise.
     */
    public void setAllDisabled() {
        this.getFnoModel().setEditable(EditorMode.REVIEW);
        List<String> names = new ArrayList<>();
        if (isVatFno342 || isVatFno343) {
            names.add("iin");
            names.add("rnn");
        } else {
            names.add("rnn");
            if (FNO_009_02_CODE.equals(getOpenedForm().getForm().getCode())) {
                names.add("iin");
            }
        }
        this.getOpenedForm().getFnoPages().get(0).setEnableByNames(names);
    }
	
	/**
	 * Runs after registration, and the current toggles are copied into the registered data first.
	 * For 343.00 the dismissal date is recomputed, the registered document id and document are
	 * copied into the model's own data, and the reasons are locked once one is chosen; other forms
	 * take the registered data as their model data. If saveOrSendFno reports failure, the cause
	 * choices and (for 343.00) the reasons are enabled again and the availability rules reapplied.
	 */
	protected void saveDecl() {
		setNewValuesToRadioButtons();
		if (isVatFno343) {
			updateDismissDate();
			setDocumentToFnoData();
			if (isDismissReasonChosen()) {
				setEnabledReasonRadioButtons(false);
			}
		} else {
			getFnoModel().setFnoData(register.getFnoData());
		}

		if (!saveOrSendFno(FnoSaveCaseEnum.SAVE_FULLY_FILLED_FNO)) {
			if ("true".equals(getDataByName("cb_cause_pr"))) {
				setEnabledField("prich_post_dobr", true);
				setEnabledField("prich_post_obyaz", true);
			}

			if (isVatFno343) {
				setEnabledReasonRadioButtons(true);
				updateFieldsAvailability();
			}
		}
	}
	
	/**
	 * Finds the reason stored in the model data and recomputes date_sniat_ter_uch from it; nothing
	 * changes when no reason is filled.
	 */
	private void updateDismissDate() {
		FnoModel fnoModel = getFnoModel();
		String filledReasonFieldName = VatUtil.findFilledReasonFieldName(fnoModel.getFnoData());
		if (filledReasonFieldName != null) {
			updateDismissDate(filledReasonFieldName, true);
		}
	}
    
    private void updateDismissDate(String fieldName, boolean isSelected) {
        // A deselection leaves the date untouched. A selection writes the computed date, or an
        // empty string when none can be computed.
        if (isSelected) {
            Date vatDismissSolutionDate = calculateDismissSolutionDate(fieldName);
            String vatDismissSolutionDateToSet = "";
            if (vatDismissSolutionDate != null) {
                vatDismissSolutionDateToSet = DateUtil.formatDate(vatDismissSolutionDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            }
            setFieldValue("date_sniat_ter_uch", vatDismissSolutionDateToSet);
        }
    }
	
	private void setDocumentToFnoData() {
		getFnoModel().getFnoData().setDocumentId(register.getFnoData().getDocumentId());
		getFnoModel().getFnoData().setDocument(register.getFnoData().getDocument());
	}
    
    @Override
	protected void showSuccessMessage(AbstractDeclarationSaveStrategy.Result result) {
		// A saved 342.00 or 343.00 declaration gets its own message; every other result goes to
		// the parent's handling.
		if ((isVatFno342 || isVatFno343) && result.equals(AbstractDeclarationSaveStrategy.Result.DECLARATION_SAVED_RESULT)) {
			JOptionPane.showMessageDialog(getPanel(),
					GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_SAVE_SUCCESS_MESSAGE),
					GuiBundleHolder.getMessage(DesktopKeyHolder.CDECLARATION_OPERATIONRESULT), JOptionPane.INFORMATION_MESSAGE);
		} else {
			super.showSuccessMessage(result);
		}

		// The owning page's changed flag is cleared after any success message, so it stops
		// reporting unsaved changes.
		if(parent != null) {
			parent.setChanged(Boolean.FALSE);
		}
	}

	protected JPanel createButtonsPanel() {
        // Buttons appear in the order they are added. The clean button is not among them, and the
        // recalculate button is added only when the flag was set earlier.
        ZwPanel zwPanel = ContainerFactory.panel();
        zwPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel panel = (JPanel) zwPanel.getJComponent();

        //Добавление кнопки сохранения
        addBtnSaveDecl(panel);
        //Добавление кнопки печати
        addBtnPrintDecl(panel);
        // Добавление кнопки загрузки формы
        addBtnLoadData(panel);
        //Добавление кнопки обработки документа для отработки декларации
        addBtnProcessDocDecl(panel);
        //Добавление кнопки отклонения документа для отработки декларации
        addBtnUnregDecline(panel);
        //Добавление кнопки печати при отклонении решения
        addBtnPrintUnregDecline(panel);
        //Добавление кнопки валидации документа
        addBtnValidateAll(panel);
        if(showRecalculateButton) {
            addBtnRecalcAll(panel);
        }
        return panel;
    }
	
    protected void processBusinessException(BusinessException e) {
        // Shows the message first. NoRequiredAttributeException and ActionNotPermittedException
        // are not logged, and a SaveDocumentException with field names also has those errors
        // listed per field.
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), e.getLocalizedMessage(),
                GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERRORMESSAGE), JOptionPane.WARNING_MESSAGE);
        
        if(!(e instanceof NoRequiredAttributeException) && !(e instanceof ActionNotPermittedException) ) {
            LOGGER.error("There is an error while saving the document", e);
        }
        if (e instanceof SaveDocumentException) {
            SaveDocumentException e1 = (SaveDocumentException) e;
            if (!e1.getFieldNames().isEmpty()) {
                addFlkErrors(e1.getFieldNames(), e1.getFieldMessages());
            }
        }
    }

    @Override
    public void setButtonsVisible(boolean visible) {
        // The print and process buttons are not touched here. The final setSpecBtnsVisibility call
        // overrides the visibility just given to the decline and print-decline buttons with the
        // status-based rule.
        this.btnLoad.setVisible(visible);
        this.btnSaveDecl.setVisible(visible);
        this.btnValidateAll.setVisible(visible);
        this.btnUnregDecline.setVisible(visible);
        this.btnPrintUnregDecline.setVisible(visible);
        setSpecBtnsVisibility();
    }

    public JButton getBtnSaveDecl() {
		return btnSaveDecl;
	}

	public JButton getBtnPrintDecl() {
		return btnPrintDecl;
	}

	public JButton getBtnLoad() {
		return btnLoad;
	}

	public JButton getBtnProcessDoc() {
		return btnProcessDoc;
	}

	public JButton getBtnUnregDecline() {
		return btnUnregDecline;
	}
	
	public JButton getBtnValidateAll() {
		return btnValidateAll;
	}

	public JButton getBtnPrintUnregDecline() {
		return btnPrintUnregDecline;
	}
	
	protected void addBtnRecalcAll(JPanel buttonsPanel) {
		btnRecalcAll = new JButton(RECALCULATE);
		btnRecalcAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				recalcAll();
			}
		});
		buttonsPanel.add(btnRecalcAll);
    }
	
	private void recalcAll(){
		// Recalculates every field, then hands the opened form back to the model.
		autocalculateAllFields();
		getFnoModel().setOpenedForm(getOpenedForm().getForm());
	}
	
	public void showRecalculateButton(boolean show){
		this.showRecalculateButton = show;
	}
	
    // validation
	protected void addBtnValidateAll(JPanel buttonsPanel) {
		btnValidateAll = new JButton(VALIDATE_ALL);
		btnValidateAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// In-progress table edits are committed before validating. A progress dialog
				// starts validation when the NP application frame exists or the repository context
				// holds a non-zero FnoID; otherwise the button is disabled, a message is shown and
				// no validation starts. validateActionPerformed is called in every case.
				stopEditingInLargeDataTables();
				if (SonoClientNP.getApplicationFrame() != null) {
					initValidationProgress();
				} else {
					if (0 != RepositoryContext.context().getFnoID()) {
						initValidationProgress();
					} else {
						btnValidateAll.setEnabled(false);
						JOptionPane.showMessageDialog(new JPanel(new GridBagLayout()), GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_SAVEFORM));
					}

				}
				validateActionPerformed(ACTION_VALIDATE, getFnoCode());
			}
		});
		buttonsPanel.add(btnValidateAll);
	}
	
	private void initValidationProgress() {
		// The worker start is posted first and the dialog is initialised afterwards, on the
		// calling thread.
		final ProgressDialog progressDialog = new ProgressDialog("Валидация", "Валидация");
		progressDialog.setLabelText("Провалидировано");
		// The worker thread is started from a task posted with invokeLater, so the dialog is set
		// up before validation starts, and validation runs off the UI thread.
		ZSpecialFactory.invokeLater(new Runnable() {
			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						validateAll(progressDialog);
					}
				}).start();
			}
		});
		progressDialog.initStaticComponents();
	}
	
	/**
	 * In this class it only logs and returns true; fnoCode must be non-null because its code is
	 * logged.
	 */
	public boolean validateActionPerformed(String action, FnoCodeEnum fnoCode) {
		LOGGER.debug("validateActionPerformed, action={}, fnoCode={}", action, fnoCode.getCode());
		return true;
	}

	protected FnoCodeEnum getFnoCode() {
		// Null when there is no model or FNO; otherwise the code is mapped through FnoCodeEnum.
		if (getFnoModel() != null && getFnoModel().getFno() != null) {
			return FnoCodeEnum.getFnoCodeType(getFnoModel().getFno().getCode());
		}
		return null;
	}
	
    /**
     * Runs either on a worker thread with a progress dialog or on the calling thread with null.
     * With a dialog, every error-page and model update is posted to the event thread. The steps
     * are: clear errors, validate fields with model state changes suppressed, run the server
     * parameter check, then redraw.
     */
    public void validateAll(final com.epam.sono.desktop.ui.common.dialogs.ProgressDialog progressDialog) {
        final boolean isThreadCustom = progressDialog != null;
        if (isThreadCustom) {
            ZSpecialFactory.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getInformationPage().getErrorPage().clear();
                }
            });
        } else {
            getInformationPage().getErrorPage().clear();
        }
        if (isThreadCustom) {
            addObserver(progressDialog);

            final Thread validationThread = Thread.currentThread();
            // Cancelling sets the stop flag, interrupts the thread that called validateAll and
            // closes the dialog.
            progressDialog.setCancelOperation(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setStopValidation(true);
                    validationThread.interrupt();
                    progressDialog.die();
                }
            });
        }
        // Suppression is switched off in finally even when validation throws or stops at the error
        // limit, and dataUpdated then fires once.
        try {
        	getFnoModel().setSkipStateChange(true);
            validateFNO(getLargeDBGroup());
        } catch (Exception e) {
            LOGGER.error("Failure while trying to validate large rows", e);
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_INNERERROR), WARNING, JOptionPane.WARNING_MESSAGE);
        } finally {
            if (progressDialog != null) {
                progressDialog.die();
                deleteObserver(progressDialog);
            }
            getFnoModel().setSkipStateChange(false);
            if (isThreadCustom) {
                ZSpecialFactory.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        getFnoModel().dataUpdated();
                    }
                });

            } else {
                getFnoModel().dataUpdated();
            }
        }
        // The server parameter check runs after field validation. Its field errors are added only
        // to fields that do not already carry a validation error.
        try {
            final FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
            fnoDataDelegate.checkFnoParameters(getFnoModel().getFnoData());
        } catch (FnoCheckException ex) {
            for (int i = 0; i < ex.getFieldNames().size(); i++) {
                String fieldName = ex.getFieldNames().get(i);
                // Errors on the period-type fields are shown on dt_w when the form contains that
                // field.
                List<String> types = Arrays.asList("dt_main", "dt_regular", "dt_final", "dt_additional", "dt_notice");
                if (types.contains(fieldName) && getFnoModel().findFieldsByName("dt_w").size() > 0) {
                    fieldName = "dt_w";
                }
                final String fieldError = ex.getFieldMessages().get(i);
                for (final Field field_ : getFnoModel().findFieldsByName(fieldName)) {
                    if (getInformationPage().getErrorPage().containsValidateError(field_)) {
                        continue;
                    }
                    if (isThreadCustom) {
                        ZSpecialFactory.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the event thread because errors posted earlier
                                // may have been added in the meantime.
                                if (!getInformationPage().getErrorPage().containsValidateError(field_)) {
                                    getInformationPage().getErrorPage().addFlkError(field_, fieldError);
                                }
                            }
                        });
                    } else {
                        getInformationPage().getErrorPage().addFlkError(field_, fieldError);
                    }
                }
            }
        } // to show validation errors:
        // invokeLater keeps order, so this redraw runs after all the error additions posted above.
        if (isThreadCustom) {
            ZSpecialFactory.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getFnoModel().setOpenedForm(getFnoModel().getOpenedForm());
                    getInformationPage().getErrorPage().initDynamicComponents();
                }
            });
        } else {
            getFnoModel().setOpenedForm(getFnoModel().getOpenedForm());
            getInformationPage().getErrorPage().initDynamicComponents();
        }
    }
    
    /**
     * Validates the model's own data and FNO directly.
     */
    public void validateFNO() throws BusinessException {
    	validateFNO(getFnoModel().getFnoData(), getFnoModel().getFno());
    }
    
    public void validateFNO(LargeLocalDBGroup largeLocalDBGroup) throws BusinessException {
    	// Validates proxies from LargeFormsHelper that combine the model data and FNO with the
    	// large local DB group, instead of the model's own objects.
    	validateFNO(
    			LargeFormsHelper.createFnoDataProxy(getFnoModel().getFnoData(), getFnoModel().getFno(), largeLocalDBGroup, null),
    			LargeFormsHelper.createFnoProxy(getFnoModel().getFno(), largeLocalDBGroup)
    			);
    }

    /**
     * The first pass estimates the total field count, which is used only for progress percentages;
     * the second walks the data and validates.
     */
    private void validateFNO(FnoData validationFnoData, FNO validationFno) throws BusinessException {
        int fieldTotalCount = 0;
        int fieldCount = 0;
        
        for (FormData formData : validationFnoData.getFormDatas()) {
            if (formData.getSheetGroupDatas().size() > 0 && formData.getSheetGroupDatas().get(0).getSheetDatas().size() > 0) {
                SheetData firstSheetData = formData.getSheetGroupDatas().get(0).getSheetDatas().get(0);
                // Example: two sheets in the first group, with 10 fields on the first sheet, give
                // 20; if that sheet has 3 rows, row 0 holds 4 fields on one sheet and 5 on the
                // other, and there are 2 sheet groups, the rows add 3*2*9 = 54, for 74 in total.
                fieldTotalCount += firstSheetData.getFieldDatas().size() * formData.getSheetGroupDatas().get(0).getSheetDatas().size();
                if (firstSheetData.getRowDatas().size() > 0) {
                    int fieldsPerAllSheetsRow = 0;
                    for (SheetData sheetData : formData.getSheetGroupDatas().get(0).getSheetDatas()) {
                        List<RowData> rowDatas = sheetData.getRowDatas();
                        if (rowDatas != null && rowDatas.size() > 0) {
                            fieldsPerAllSheetsRow += rowDatas.get(0).getFieldDatas().size();
                        }
                    }
                    fieldTotalCount += firstSheetData.getRowDatas().size() * formData.getSheetGroupDatas().size()  * fieldsPerAllSheetsRow;
                }
            }
        }

        for (int i = 0; i < validationFnoData.getFormDatas().size(); i++) {
            FormData formData = validationFnoData.getFormDatas().get(i);
            
            Form form = null;
            // The form layout is matched to the data as the main form by name, else an attachment
            // by name and multiplied number, else an attachment's additional form by name; a later
            // match replaces an earlier one. A match must exist, because its sheet group is read
            // next.
            if (validationFno.getMainForm().getFormName().equals(formData.getName())) {
                form = validationFno.getMainForm();
            } else {
                for (AttachmentForm att : validationFno.getMainForm().getAttachmentForms()) {
                    if (att.getFormName().equals(formData.getName()) && att.getMultipliedNumber() == formData.getMultipliedNumber()) {
                        form = att;
                    } else {
                        for (AdditionalForm add : att.getAdditionalForms()) {
                            if (add.getFormName().equals(formData.getName())) {
                                form = add;
                            }
                        }
                    }
                }
            }

            SheetGroup group = form.getSheetGroup();
            // row offsets per sheet, accumulated over the sheet groups
            final int[] sheetRowCounts = new int[group.getSheets().size()];
            
            for (int j = 0; j < formData.getSheetGroupDatas().size(); j++) {
                SheetGroupData sheetGroupData = formData.getSheetGroupDatas().get(j);
                // FormField iterate
                if (j == 0) {
                    // Fields outside rows (no parent row) are validated only for the first sheet
                    // group; row fields are handled by the loop below.
                    for (int k = 0; k < sheetGroupData.getSheetDatas().size(); k++) {
                        SheetData sheetData = sheetGroupData.getSheetDatas().get(k);
                        Sheet sheet = group.getSheets().get(k);
                        for (FieldData fieldData : sheetData.getFieldDatas()) {
                        	Field field = null;
                            for (Field f : sheet.getFields()) {
                                if (f.getFieldName().equals(fieldData.getName())) {
                                    field = f;
                                    break;
                                }
                            }
                            if (fieldData.getParentRowData() == null) {
                                validateField(field, fieldData, fieldCount, fieldTotalCount);
                                fieldCount++;
                            }
                        }
                    }
                }

                // Row fields of these six forms are not validated here.
                if (!form.getFormName().equals("form_328_00") && !form.getFormName().equals("form_328_03")
                        && !form.getFormName().equals("form_100_00") && !form.getFormName().equals("form_220_00")
                        && !form.getFormName().equals("form_240_00") && !form.getFormName().equals("form_913_00")) {
                    
                    // data rows iterate
                    for (int sheetDataNum = 0; sheetDataNum < sheetGroupData.getSheetDatas().size(); sheetDataNum++) {
                        SheetData sheetData = sheetGroupData.getSheetDatas().get(sheetDataNum);
                        Sheet sheet = group.getSheets().get(sheetDataNum);
                        
                        int rowsInSheetData = sheetData.getRowDatas().size();
                        for (int rowNum = 0; rowNum < rowsInSheetData; rowNum++) {
                            RowData rowData = sheetData.getRowDatas().get(rowNum);
                            // Layout row = rows already seen for this sheet in earlier groups +
                            // rowNum. Example: if group 0 had 3 rows on sheet 0, the first row of
                            // group 1 on sheet 0 maps to layout row 3.
                            Row row = sheet.getRows().get(sheetRowCounts[sheetDataNum] + rowNum);
                            
                            for (FieldData fieldData: rowData.getFieldDatas()) {
                            	Field field = null;
	                            for (Field f : row.getFields()) {
	                                if (f.getFieldName().equals(fieldData.getName())) {
	                                    field = f;
	                                    break;
	                                }
	                            }
	                            validateField(field, fieldData, fieldCount, fieldTotalCount);
	                            fieldCount++;
                            }
                        }
                        
                        sheetRowCounts[sheetDataNum] += rowsInSheetData;
                    }
                }
            }
        }
        
    }

    /**
     * Data without a matching layout field is logged and skipped. A field is checked only when its
     * name is marked as validated and it is editable, marked as validated anyway, or is
     * period_quarter on a sheet whose name starts with page_531.
     */
    private void validateField(Field field, FieldData fieldData, int fieldCount, int fieldTotalCount) throws BusinessException {
        if (field == null) {
            LOGGER.error("Field not found for field data with name: {}", fieldData.getName());
        } else {
            try {
				if (AbstractFieldsEditingManager.isValidated(field.getFieldName())
						&& (field.isEditable() || AbstractFieldsEditingManager.isValidatedAnyway(field.getFieldName())
								|| (field.getFieldName().equals("period_quarter")
										&& fieldData.getParentSheetData().getName().startsWith("page_531")))) {
					getFnoModel().checkField(field, fieldData);
					checkReferenceValue(field, fieldData);
				}
            } catch (ValidateException e) {
                addValidateError(field, e.getMessage());
                // A failure adds the error and validation continues, until the error page reports
                // its limit and the BusinessException ends the whole run.
                if (getInformationPage().getErrorPage().isErrorLimitReached()) {
                	throw new BusinessException("Too many errors, validation aborted");
                }
            } finally {
	            // Runs on every 10000th field counted, including 0; the percent is
	            // fieldCount*100/fieldTotalCount, so 20000 of 50000 reports 40.
	            if (fieldCount % 10000 == 0) {
	              setChanged();
	              notifyObservers(fieldCount * 100 / fieldTotalCount);
	            }
            }
        }
    }


    /**
     * Posted to the event thread because validation may run on a worker thread.
     */
    private void addValidateError(final Field field, final String message) {
        ZSpecialFactory.invokeLater(new Runnable() {
            @Override
            public void run() {
                getInformationPage().getErrorPage().addValidateError(field, message);
                getInformationPage().getErrorPage().initDynamicComponents();
            }
        });
    }
    
    /**
     * Only InputFields with a non-blank value and both reference keys are checked; the value must
     * appear in the field's guide list, apart from the exemptions below.
     */
    private void checkReferenceValue(Field field, FieldData fieldData) throws ValidateException{
        final String enteredVal = fieldData.getData();
        if (field instanceof InputField && !StringUtil.isEmptyString(enteredVal)) {
            final InputField iField = (InputField) field;
            
            if(iField.getReferenceKey() != null && iField.getReferenceColumnKey() != null) {
                 
                List<String> guideItems = guidesCache.get(iField.getFieldName());
                if (guideItems == null) {
                    guideItems = new GuideToFnoImpl().getSimpleGuideValuesList(iField.getReferenceKey(), iField.getReferenceColumnKey());
                    guidesCache.put(iField.getFieldName(), guideItems);
                }
                
                // field_200_02_J is skipped when the row's field_200_02_I is "22"; if the row has
                // no field_200_02_I, nothing is checked.
                if ("field_200_02_J".equals(iField.getFieldName())) {
                    RowData rowData = fieldData.getParentRowData();
                    for (FieldData rfd : rowData.getFieldDatas()) {
                        if ("field_200_02_I".equals(rfd.getName())) {
                            boolean isCheck;
                            if (!StringUtil.isEmptyString(rfd.getData())) {
                            	isCheck = !"22".equals(rfd.getData());
                            } else {
                            	isCheck = true;
                            }
                            
                            if (isCheck) {
                                if (guideItems != null && !guideItems.contains(enteredVal)) {
                                    throw new ValidateException(GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_VALIDATEEXCEPTION));
                                }
                            }
                        }
                    }
                } else if ("rate".equals(iField.getFieldName())) {
                    // rate is skipped only when the row's currency is "398" and the rate is "1";
                    // if the row has no currency field, nothing is checked.
                    RowData rowData = fieldData.getParentRowData();
                    for (FieldData rfd : rowData.getFieldDatas()) {
                        if ("currency".equals(rfd.getName())) {
                            boolean isCheck;
                            if (!StringUtil.isEmptyString(rfd.getData())) {
                            	isCheck = !"398".equals(rfd.getData()) || !"1".equals(enteredVal);
                            } else {
                            	isCheck = true;
                            }

                            if (isCheck) {
                                if (guideItems != null && !guideItems.contains(enteredVal)) {
                                    throw new ValidateException(GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_VALIDATEEXCEPTION));
                                }
                            }
                        }
                    }
                } else {
                    if (guideItems != null && !guideItems.contains(enteredVal)){
                        throw new ValidateException(GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_VALIDATEEXCEPTION));
                    }
                }
                
                // Paired check: C's position in its guide list must equal B's position in the
                // MineralCode list. Example: a B value at index 2 needs a C value at index 2.
                if ("field_531_01_001_C".equals(iField.getFieldName())) {
                    RowData rowData = fieldData.getParentRowData();
                    for (FieldData rfd : rowData.getFieldDatas()) {
                        if ("field_531_01_001_B".equals(rfd.getName()) && !StringUtil.isEmptyString(rfd.getData())) {
                            List<String> guideItemsCode = guidesCache.get(rfd.getName());
                            if (guideItemsCode == null) {
                                // The cache is read under B's name but not filled here, so the
                                // code list is fetched on each check.
                                guideItemsCode = new GuideToFnoImpl().getSimpleGuideValuesList(iField.getReferenceKey(), MINERAL_CODE);
                            }
                            
                            if (guideItemsCode != null && guideItemsCode.contains(rfd.getData())) {
                                if (guideItems.indexOf(enteredVal) != guideItemsCode.indexOf(rfd.getData())) {
                                    throw new ValidateException(GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_VALIDATEEXCEPTION_FNO_531_B_C));
                                }
                            }
                        }
                    }
                }
                
                if ("field_531_02_001_C".equals(iField.getFieldName())) {
                    RowData rowData = fieldData.getParentRowData();
                    for (FieldData rfd : rowData.getFieldDatas()) {
                        if ("field_531_02_001_B".equals(rfd.getName()) && !StringUtil.isEmptyString(rfd.getData())) {
                            List<String> guideItemsCode = guidesCache.get(rfd.getName());
                            if (guideItemsCode == null) {
                                guideItemsCode = new GuideToFnoImpl().getSimpleGuideValuesList(iField.getReferenceKey(), MINERAL_CODE);
                            }

                            if (guideItemsCode != null && guideItemsCode.contains(rfd.getData())) {
                                if (guideItems.indexOf(enteredVal) != guideItemsCode.indexOf(rfd.getData())) {
                                    throw new ValidateException(GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_VALIDATEEXCEPTION_FNO_531_B_C));
                                }
                            }
                        }
                    }
                }

                // Same index pairing for field_200_02_J against field_200_02_I, using the
                // InternatConventionsKindCode list and skipping I = "22".
                if ("field_200_02_J".equals(iField.getFieldName())) {
                    RowData rowData = fieldData.getParentRowData();
                    for (FieldData rfd : rowData.getFieldDatas()) {
                        if ("field_200_02_I".equals(rfd.getName()) && !StringUtil.isEmptyString(rfd.getData()) && !"22".equals(rfd.getData())) {
                            List<String> guideItemsCode = guidesCache.get(rfd.getName());
                            if (guideItemsCode == null) {
                                guideItemsCode = new GuideToFnoImpl().getSimpleGuideValuesList(iField.getReferenceKey(), ICK_CODE);
                            }

                            if (guideItemsCode != null && guideItemsCode.contains(rfd.getData())) {
                                if (guideItems.indexOf(enteredVal) != guideItemsCode.indexOf(rfd.getData())) {
                                    throw new ValidateException(GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_VALIDATEEXCEPTION_FNO_200_I_J));
                                }
                            }
                        }
                    }
                }
                
            }
        }
    }

    // cleaning
    protected void addBtnCleanAll(JPanel buttonsPanel) {
        btnClean = new JButton(CLEAN);
        btnClean.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clear();
            }
        });
        buttonsPanel.add(btnClean);
    }
    
    /**
     * Errors are cleared first, and then only the current page is cleared.
     */
    protected void clear() {
        clearErrors();
        CFnoPage currentPage = getOpenedForm().getFnoPages().get(getOpenedForm().getOpenedPageIndex()); 
        // Large pages: any cell edit is stopped before the rows are removed, and the Designer
        // preview leaves them untouched.
        if (currentPage.isLarge()) {
            if (ClientContext.getInstance().isDesigner()) {
                LOGGER.debug("interaction with Large forms in Designer Preview is not realised");
            }
            else {
                final JTable currentTable = currentPage.getLargeDataTable().getTable();
                if (currentTable.isEditing()) {
                    currentTable.getCellEditor().stopCellEditing();
                }
                
                ((LargeTableModel) currentTable.getModel()).removeAll();
            }
        } else {
            getFnoModel().clearCurrentSheet(true,getOpenedForm().getOpenedSheet().getPageName()); 
            
            getOpenedForm().getFnoPages().get(getOpenedForm().getOpenedPageIndex()).resetRadioButtons();
          
            Form openedForm = getFnoModel().getOpenedForm();
            FormData formData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber(getFnoModel().getFnoData(), openedForm.getFormName(), openedForm.getMultipliedNumber());
            // If the form has no filled row left (-1), every sheet of the form is cleared and
            // radio buttons are reset on all pages, not only the current one.
            int lastFilledRowIndex = MultipleFormHelper.getLastFilledRowIndex(formData, false);
            if (lastFilledRowIndex == -1) {
                SheetGroup sheetGroup = openedForm.getSheetGroup();
                for (Sheet sheet : sheetGroup.getSheets()) {
                	getFnoModel().clearCurrentSheet(true, sheet.getPageName());
                }
                for (CFnoPage fnoPage : getOpenedForm().getFnoPages()) {
                    fnoPage.resetRadioButtons();
                }
            }
        }
    }

    /**
     * 343.00 reason listener. Each reason recomputes the dismissal date when selected, then
     * updates its dependent fields with isChanged true so that a deselection clears them.
     */
    private class VatUnregReasonsActionListener implements IFieldActionListener {
        @Override
        public void fieldAction(Field field, JComponent component) {
        	// Ignores events before the first load (helper still null) and while needRefresh is
        	// false.
        	if (helper == null || !needRefresh) {
        		return;
        	}
        	
			String fieldName = field.getFieldName();
			if (fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_TAX_DOC.getValue())) {
				boolean isSelected = ((AbstractButton) component).isSelected();
				updateDismissDate(fieldName, isSelected);
                processVioTaxDocDismissReasonSelection(isSelected, true);
	        } else if (fieldName.equals("cb_place_vio")) {
				boolean isSelected = ((AbstractButton) component).isSelected();
				updateDismissDate(fieldName, isSelected);
                processVioBusPlaceDismissReasonSelection(isSelected, true);
	        } else if (fieldName.equals("cb_bus_mat_vio")) {
				boolean isSelected = ((AbstractButton) component).isSelected();
				updateDismissDate(fieldName, isSelected);
                processVioBusMatterDismissReasonSelection(isSelected, true);
	        } else if (fieldName.equals("cb_bus_mat_vio1")) {
				boolean isSelected = ((AbstractButton) component).isSelected();
				updateDismissDate(fieldName, isSelected);
                processVioInvalidRegistrationDismissReasonSelection(isSelected, true);
			} else if (fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_UNREG_INACTIVE_REREGISTRATION_SUD.getValue())) {
				boolean isSelected = ((AbstractButton) component).isSelected();
				updateDismissDate(fieldName, isSelected);
				processInactiveReregistrationDismissReasonSelection(isSelected, true);
	        } else if (fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_LACK_EXCEEDING.getValue())) {
				boolean isSelected = ((AbstractButton) component).isSelected();
				updateDismissDate(fieldName, isSelected);
                processLackExceedingDismissReasonSelection(isSelected, true);
	        } else if (   fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_INCOMPETENT_OR_MISSING.getValue())
	        		   || fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_DEAD_MORE_THAN_6_MONTHS.getValue())
	        		   || fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_192_216_217_222.getValue())
	        		   || fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_216_238_240_245.getValue())
	        		   || fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_WANTED.getValue())
	        		   || fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_FOREIGNER_OR_HOMELESS.getValue())
					   || fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE.getValue())
					   || fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_INACTIVE.getValue())
					   || fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_TERM_ACTIVITY.getValue())) {
				boolean isSelected = ((AbstractButton) component).isSelected();
				updateDismissDate(fieldName, isSelected);
                processHeadDismissReasonSelection(isSelected, true);
			} else if (fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579.getValue())) {
				boolean isSelected = ((AbstractButton) component).isSelected();
				updateDismissDate(fieldName, isSelected);
				processInactiveOnArts579DismissReasonSelection(isSelected, true);
			} else if (fieldName.equals("date_start_act") ||
					   fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_REREGISTRATION_REREG_DATE.getValue()) ||
					   fieldName.equals(VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579_ORDER_DATE.getValue())) {
				// A change in one of the source date fields recomputes the dismissal date from the
				// reason stored in the model data.
				updateDismissDate();
			}
        }
    }

}
