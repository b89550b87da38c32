/*
 * Builds and drives a Swing page for recalling a filed declaration. The user chooses who asked for
 * the recall, identifies the old declaration by IIN/BIN, form code, registration number, tax-organ
 * code, declaration types and tax period, then picks a reason that can reveal extra old/new value
 * panels. init lays out every control; initData, run on the show-page event, fills lists, checkbox
 * titles and listeners once. The recall button validates the input, packs it into a RecallHelper,
 * has docDelegate check the document, walks the result through warnings and yes/no prompts, then
 * recalls on a worker thread behind a progress dialog.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.recall;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.common.util.recall.RecallHelper;
import com.epam.sono.business.common.validation.BinCheck;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.GuideDialog;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop.ui.ni.recall.GUIRecallErrorDescEnum;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.combined.ZTaxPeriodWithoutRandom;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.resources.GUIRecallReasonEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class RecallDialogPage extends ZAbstractModulePage {

	static final Logger LOGGER = Logger.getLogger(RecallDialogPage.class);
	
	/**
	 * Upper bound for the notice number; the notice field also gets a word-character pattern
	 * validator, so both rules must pass for the field to be valid.
	 */
	private final static int NOTICE_NUMBER_LENGTH = 21;
	
	/**
	 * Maximum lengths enforced by validators: the old registration number (20), both currency code
	 * fields (3) and both contract number fields (10).
	 */
	public final static int REG_NUM_LENGTH = 20;
	public final static int CURRENCY_CODE_LENGTH = 3;
	public final static int CONTRACT_NUM_LENGTH = 10;
	
	private ZwBox mainBox;
	/**
	 * Selected by default. Its state decides the recall source, which date and name fields are
	 * shown, validated, cleared and sent, and which reason list getReasons loads.
	 */
	private ZwRadioButton btnNoReques;
	private ZwBox oldDeclarationBox;
	private ZIinField iinField;
	private ZwBox npNameBox;
	private ZwBox npDirectorNameBox;
	private ZLabeledTextField oldNpNameField;
	private ZLabeledTextField oldNpDirectorNameField;
	private ZLabeledCombo oldDeclCodeCombo;
	private ZLabeledTextField oldRegNumberField;
	private ZSearchableChooser nkCodes;
	private ZwBox errorDescBox;
	private ZwList recallErrorList;
	/**
	 * One checkbox per entry of getDeclarationTypes, in the same order. initData, checkInputData
	 * and recallDeclaration all map checkbox index i to element i of that list, so the two orders
	 * must stay aligned.
	 */
	private List<ZwCheckbox> declTypeCheckBoxes;
	private ZTaxPeriodWithoutRandom taxPeriod;
	private ZLabeledDateChooser recallPlaceDateNP;
	private ZLabeledDateChooser recallPlaceDateNO;
	private ZLabeledDateChooser postStampDate;	
	private ZLabeledDateChooser createDate;
	private ZwBox recallMethodBox;

	/**
	 * Visible only for the taxpayer source. Together with btnNoReques it selects between the
	 * deletion and change reason lists in getReasons.
	 */
	private ZwRadioButton btnByDeletion;

	private ZwPanel currencyPanel;
	private ZwTextField currencyCodeOld;
	private ZwTextField currencyCodeNew;
	private ZwPanel residentStatusPanel;
	private ZwRadioButton residentOld;
	private ZwRadioButton notResidentOld;
	private ZwRadioButton residentNew;
	private ZwRadioButton notResidentNew;
	private ZwPanel minePanel;
	private ZLabeledDateChooser mineDateOld;
	private ZLabeledTextField mineNumberOld;
	private ZLabeledDateChooser mineDateNew;
	private ZLabeledTextField mineNumberNew;
	private ZwBox noticeBox;
	private ZLabeledCombo reasonCombo;
	private ZLabeledTextField taxInspectorField;
	private ZLabeledTextField taxDepHeadField;
	private ZwButton recallButton;
	private ZwButton clearButton;
	private ZLabeledTextField noticeNumber;
	private ZLabeledDateChooser noticeDate;
	/**
	 * Full name of the logged-in account, captured in initData. It is sent on its own, separate
	 * from taxInspectorField, which the user can edit or which may be cleared for the taxpayer
	 * source.
	 */
	private String taxInspectorThatEntered;
	private ZwPanel newNkCodePanel;
	/**
	 * The four NK code choosers below fill the old/new grid shown only for the
	 * RECALL_INCORRECT_TAX_ORG_CODE reason; their texts become the OLD_/NEW_CODE_NO and ..._2
	 * entries of the helper's new values.
	 */
	private ZSearchableChooser newNkCode;
	private ZSearchableChooser newNkCode2;
	private ZSearchableChooser oldNkCode;
	private ZSearchableChooser oldNkCode2;
	private ZwPanel newTaxPeriodPanel;
	private ZTaxPeriodWithoutRandom newTaxPeriod;
	private ZwPanel newDeclTypePanel;
	private ZwComboBox newDeclType;
	/**
	 * Maps each localized label from PleaUtil.DECLARATION_TYPES_FOR_RECALL to its declaration
	 * types, in that map's iteration order. The combo built from it has an extra blank item at
	 * index 0 that means no new type chosen.
	 */
	private LinkedHashMap<String, DeclarationTypeEnum[]> newDeclarationTypes;
	/**
	 * Guards initData so that repeated show events do not add the form codes to the combo again or
	 * register the button listeners a second time.
	 */
	private boolean dataInitialized;
	/**
	 * Filled in initData; getTabDeclarationTypeById scans it, so it must be loaded before titles
	 * are set or a recall is built.
	 */
	List<TabDeclarationType> allFnoTypes;

	/**
	 * Used on the event thread for checkDocumentForRecall and from the worker thread started in
	 * recall for recallDocument.
	 */
	private FnoDataDelegate docDelegate;
	
	public RecallDialogPage() {
		super();
		this.docDelegate = new FnoDataDelegateImpl();
	}
	
	/**
	 * Builds the whole component tree in vertical order: source radios, old-declaration
	 * requisites, the notice box, then the button row, separated by struts. Listeners that need
	 * data are attached later in initData, so the page is inert until it is first shown.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		mainBox = ContainerFactory.box( false, true );
		mainBox.strut();
	
		initInformationSourceBox();		
		mainBox.strut();
		initOldDeclarationBox();
		
		mainBox.strut();		
		// initNoticeBox only builds the box; it is added here so it sits below the requisites and
		// above the buttons.
		initNoticeBox();
		mainBox.add( noticeBox );
		mainBox.strut();	
			
		initButtonBox();
		
		mainBox.strut();
		
		// The finished mainBox is wrapped in a one-cell panel and its minimum width fixed, so the
		// wide rows keep their size instead of being squeezed.
		startPagePanel = ContainerFactory.panelOneCell();
		
		GuiUtils.fixMinWidth(mainBox);
		
		startPagePanel.add( mainBox );
		GuiUtils.fixMinWidth(startPagePanel);
		
		setDefaultChangeListener(getPanel().getJComponent());
	}
	
	/**
	 * Two radio buttons in one group, so exactly one source is selected at a time. Each gets its
	 * own SourseChangeAction, which refreshes source, method and reason dependent controls on
	 * every click.
	 */
	private void initInformationSourceBox() {
		ZwBox infoSourceBox = ContainerFactory.box( true, false );
		infoSourceBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_TITLE_SOURSE, new Object()));
		
		ZwRadioGroup infoSourceRadioGroup = new ZwRadioGroup();
		btnNoReques = ComponentFactory.radioButton( GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NO_REQUES, new Object() ) );
		// The tax-organ source is the starting state; switchToDefault restores it the same way.
		btnNoReques.setSelected( true );
		btnNoReques.addActionListener( new SourseChangeAction() );
		infoSourceRadioGroup.add( btnNoReques );		
		ZwRadioButton btnNpReques = ComponentFactory.radioButton( GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NP_REQUES, new Object() ) );
		btnNpReques.addActionListener( new SourseChangeAction() );
		infoSourceRadioGroup.add( btnNpReques );

		ZwBox radioCont = ContainerFactory.box( false, false );
		radioCont.add( btnNoReques );
		radioCont.add( btnNpReques );		
		GuiUtils.fixMinWidth(radioCont);
		infoSourceBox.add( radioCont );		
		infoSourceBox.glue();
		
		GuiUtils.fixMinWidth(infoSourceBox);
		
		mainBox.add( infoSourceBox );
	}
	
	/**
	 * Creates the requisites of the declaration being recalled together with every
	 * reason-dependent panel. The panels are all added here and later shown or hidden as a group
	 * by refreshReasonDependentControls.
	 */
	private void initOldDeclarationBox() {
		oldDeclarationBox = ContainerFactory.box( false, false );
		oldDeclarationBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_TITLE_REQUISITES, new Object()));
		
		iinField = ZFactory.iinField();
		// The form code combo starts empty; initData fills it with the allowed form codes.
		oldDeclCodeCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_DECLARATION_CODE, new ArrayList<String>());
		oldDeclCodeCombo.setFixWidth( 100 );
		oldRegNumberField = ZFactory.labeledTextField(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_DECLARATION_REG_NUMBER );
		oldRegNumberField.setFixWidth( 400 );
		oldRegNumberField.textField().addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(REG_NUM_LENGTH, false));
		oldRegNumberField.setDefaultValue( "" );
		
		// The tax-organ code is mandatory: checkInputData rejects an empty text, and
		// recallDeclaration sends it as the tax organ code.
		nkCodes = ZFactory.labeledSearchableChooser( FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NK_CODE, FnoRegistrationHelper.getTaxCodesWithNames() );
		nkCodes.setDefaultValue( "" );
		
		ZwBox npCont = ContainerFactory.box( true, false );
		npCont.strut();
		npCont.add( iinField );
		npCont.strut();
		GuiUtils.fixMinWidth(npCont);
		oldDeclarationBox.add( npCont );
		oldDeclarationBox.strut();		

		// The payer name and director name rows are shown only for the taxpayer source; for the
		// tax-organ source their values are blanked before the helper is filled.
		npNameBox = ContainerFactory.box( true, false );
		npNameBox.strut();
		oldNpNameField = ZFactory.labeledTextField(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NP_NAME);
		oldNpNameField.label().setFixWidth( 320 );
		oldNpNameField.setDefaultValue( "" );
		npNameBox.add( oldNpNameField );

		npDirectorNameBox = ContainerFactory.box( true, false );
		npDirectorNameBox.strut();
		// Wrapping the text in an HTML paragraph makes the Swing label render it as HTML, so it
		// can wrap inside the fixed 320 by 25 label size.
		oldNpDirectorNameField = ZFactory.labeledTextField( "<html><p>"+GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NP_DIRECTOR_NAME)+"</p></html>" );
		oldNpDirectorNameField.label().setFixSize( new Dimension( 320, 25 ) );
		oldNpDirectorNameField.setDefaultValue( "" );
		npDirectorNameBox.add( oldNpDirectorNameField );	
		
		oldDeclarationBox.add( npNameBox );
		oldDeclarationBox.strut();
		oldDeclarationBox.add( npDirectorNameBox );
		oldDeclarationBox.strut();

		ZwBox codeCont = ContainerFactory.box( true, false );
		codeCont.strut();
		codeCont.add( oldDeclCodeCombo );
		codeCont.strut();
		codeCont.add( oldRegNumberField );
		codeCont.strut();
		codeCont.addLine(1, nkCodes );
		codeCont.glue();		
		GuiUtils.fixMinWidth(codeCont);
		oldDeclarationBox.add( codeCont );
		oldDeclarationBox.strut();
		
		// initDeclarationTypeBox adds its row straight to mainBox, and oldDeclarationBox is only
		// added to mainBox at the end of this method, so the checkbox row appears above the
		// requisites box, not inside it.
		initDeclarationTypeBox();
		oldDeclarationBox.strut();
		
		// The old tax period is required: checkInputData rejects a missing start date, and
		// recallDeclaration resolves its start, end and year into a TaxPeriod through the tab
		// delegate.
		taxPeriod = ZFactory.taxPeriodWithoutRandom(true);
		taxPeriod.switchToDefaultValue();
		GuiUtils.fixMinWidth(taxPeriod);
		oldDeclarationBox.add( taxPeriod );
		oldDeclarationBox.strut();
				
		// Label plus deletion/change radio pair; hidden for the tax-organ source. Deletion starts
		// selected, and both buttons share MethodChangeAction so switching reloads the reason
		// list.
		recallMethodBox = ContainerFactory.box( true, false );
		ZwRadioGroup recallMethodRadioGroup = new ZwRadioGroup();	
		ZwLabel recallMethodLabel = ComponentFactory.label( GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_METHOD, new Object()) );
		btnByDeletion = ComponentFactory.radioButton( GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_DELETION_METHOD, new Object()) );
		btnByDeletion.setSelected( true );
		btnByDeletion.addActionListener( new MethodChangeAction() );
		recallMethodRadioGroup.add( btnByDeletion );	
		ZwRadioButton btnByChange = ComponentFactory.radioButton( GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_CHANGE_METHOD, new Object()) );
		btnByChange.addActionListener( new MethodChangeAction() );
		recallMethodRadioGroup.add( btnByChange );
		ZwBox methodRadioCont = ContainerFactory.box( false, false );
		methodRadioCont.add( btnByDeletion );
		methodRadioCont.add( btnByChange );		
		GuiUtils.fixMinWidth(methodRadioCont);
		recallMethodBox.add( recallMethodLabel );
		recallMethodBox.add( methodRadioCont );
		oldDeclarationBox.add( recallMethodBox );
		
		// Created empty; the reasons are loaded by refreshSourceDependentControls and
		// refreshMethodDependentControls according to the selected source and method.
		reasonCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_REASON, new ArrayList<String>());
		reasonCombo.setItemToolTipEnabled(true);
	
		reasonCombo.combo().setPreferredSize(new Dimension(1500, 23));
		reasonCombo.combo().setSize(new Dimension(1500, 23));
		reasonCombo.label().setFixWidth(123);
		reasonCombo.label().setFixWidth(reasonCombo.label().getPreferedWidth()+7);
		
		// Error description row, visible only for the RECALL_UNREPRESENTED reason; the selected
		// entries are sent as a comma-terminated list of error ids.
		errorDescBox = ContainerFactory.box( true, false );
		ZwLabel errorDescLabel = ComponentFactory.label( FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_BY_REASON );
		errorDescLabel.setFixWidth( 130 );
		
		errorDescBox.addAndJam2Begin( errorDescLabel );
		errorDescBox.getJComponent().setMaximumSize(new Dimension(2000, 86));
		errorDescBox.strut();
		recallErrorList = ComponentFactory.list();
		
		ZwScrollPane zReasonScrollPane = ContainerFactory.scrollPane(recallErrorList);
		((JScrollPane) zReasonScrollPane.getJComponent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);		
			
		// The list holds every GUIRecallErrorDescEnum value; multiple interval selection lets the
		// user pick any combination, and the tool-tip renderer is set for each cell.
		recallErrorList.list().setListData(getErrors());
		recallErrorList.list().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		recallErrorList.list().setCellRenderer(new ToolTipedCellRenderer());
		
		errorDescBox.addAndJam2Begin( zReasonScrollPane );	
		
		ZwBox recallPlaceDateAndOriginatorBox = ContainerFactory.box(true, false);
		// Captured once while the page is built, so the choosers below cap selection at the build
		// day; checkInputData still compares the entered place dates against the current day at
		// submit time.
		Date curDate = new Date();
		// The tax-organ place date and the taxpayer place date are two choosers for the same
		// field; only one is visible at a time, and the switch helpers move a filled date between
		// them.
		recallPlaceDateNO = ZFactory.labeledDateChooser( FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NO );
		recallPlaceDateNO.dateChooser().setSelectableDateRange( null, curDate );
		recallPlaceDateNO.setFixSize( new Dimension( 400, 23 ) );
		recallPlaceDateNO.label().setFixWidth(150);
		recallPlaceDateNO.dateChooser().setFixWidth(95);	
		
		recallPlaceDateNP = ZFactory.labeledDateChooser( FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NP );
		recallPlaceDateNP.dateChooser().setSelectableDateRange( null, curDate );
								
		recallPlaceDateAndOriginatorBox.addAndJam2Begin( recallPlaceDateNO );
		recallPlaceDateAndOriginatorBox.addAndJam2Begin( recallPlaceDateNP );
		
		recallPlaceDateAndOriginatorBox.strut();
		
		// Postal stamp date, visible only for the taxpayer source and sent only then; for the
		// tax-organ source it is cleared before sending.
		postStampDate = ZFactory.labeledDateChooser( FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_POST_STAMP );
		recallPlaceDateAndOriginatorBox.addAndJam2Begin(postStampDate);
		
		SecurityContext context =  SecurityContext.getInstance();
		taxDepHeadField = ZFactory.labeledTextField( FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_FIO_OF_HEAD );
		taxDepHeadField.textField().setFixWidth(430);
		taxDepHeadField.label().setFixWidth(290);
		recallPlaceDateAndOriginatorBox.addAndJam2Begin( taxDepHeadField );
		
		ZwBox recallCreateDateAndOriginatorBox = ContainerFactory.box(true, false);
			
		createDate = ZFactory.labeledDateChooser( FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_REG_DATE_NO );
		createDate.dateChooser().setSelectableDateRange( null, curDate );
		createDate.setFixSize( new Dimension( 400, 23 ) );
		createDate.label().setFixWidth(150);
		createDate.dateChooser().setFixWidth(95);
		recallCreateDateAndOriginatorBox.addAndJam2Begin( createDate );
		
		taxInspectorField = ZFactory.labeledTextField( FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_FIO_OF_OFFICER );
		// Setting both the text and the default value means the clear button puts the logged-in
		// user's full name back instead of leaving the field empty.
		taxInspectorField.setText( context.getCurrentAccount().getFullname() );
		taxInspectorField.setDefaultValue( context.getCurrentAccount().getFullname() );
		taxInspectorField.textField().setFixWidth(430);
		taxInspectorField.label().setFixWidth(290);
		
		recallCreateDateAndOriginatorBox.strut();
		recallCreateDateAndOriginatorBox.addAndJam2Begin( taxInspectorField );
		
		// Reason combo and error list are stacked vertically with a minimum size, so hiding the
		// error list does not collapse the reason row.
		ZwBox reasonCont = ContainerFactory.box( false, false );		
		reasonCont.strut();
		reasonCont.add( reasonCombo );
		reasonCont.strut();
		reasonCont.add( errorDescBox );
		reasonCont.strut();		
		reasonCont.setMinimumSize(new Dimension(978, 80));
		GuiUtils.fixMinWidth(reasonCont);
		oldDeclarationBox.add( reasonCont );	
		
		oldDeclarationBox.add( recallPlaceDateAndOriginatorBox );
		oldDeclarationBox.strut();		
		oldDeclarationBox.strut();		
		oldDeclarationBox.strut();	
		oldDeclarationBox.strut();	
		
		oldDeclarationBox.add(recallCreateDateAndOriginatorBox);
				
		// Each reason-specific panel is built, width-fixed and added in turn;
		// refreshReasonDependentControls shows at most one of them depending on the selected
		// reason.
		initCurrencyCodePanel();
		GuiUtils.fixMinWidth(currencyPanel);
		oldDeclarationBox.add(currencyPanel);
		initMinePanel();
		GuiUtils.fixMinWidth(minePanel);
		oldDeclarationBox.add(minePanel);
		initResidentStatusPanel();
		GuiUtils.fixMinWidth(residentStatusPanel);
		oldDeclarationBox.add(residentStatusPanel);
		initNewNkCodePanel();
		GuiUtils.fixMinWidth(newNkCodePanel);
		oldDeclarationBox.add(newNkCodePanel);
		initNewTaxPeriodPanel();
		GuiUtils.fixMinWidth(newTaxPeriodPanel);
		oldDeclarationBox.add(newTaxPeriodPanel);
		initNewDeclarationTypePanel();
		GuiUtils.fixMinWidth(newDeclTypePanel);
		oldDeclarationBox.add(newDeclTypePanel);

		GuiUtils.fixMinWidth(oldDeclarationBox);
		mainBox.add( oldDeclarationBox );	
	}

	/**
	 * Creates the new declaration type combo. Labels are localized from the PleaUtil map keys; a
	 * blank item is put first so index 0 means nothing chosen, which checkInputData and the reset
	 * code rely on.
	 */
	private void initNewDeclarationTypePanel() {
		newDeclTypePanel = new ZwBox(true, false, FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_DECLARATION_TYPE_NEW_VALUE);
		newDeclTypePanel.setFixSize(new Dimension(300, 75));
		newDeclarationTypes = new LinkedHashMap<String, DeclarationTypeEnum[]>();
		// Map put replaces by key, so if two resource keys localize to the same text only the
		// later entry's types stay reachable from the combo.
		for (Map.Entry<ResourceKeyHolder, DeclarationTypeEnum[]> entry : PleaUtil.DECLARATION_TYPES_FOR_RECALL.entrySet()) {
			newDeclarationTypes.put(CommonBundleHolder.getMessage(entry.getKey(), new Object[0]), entry.getValue());
		}
		List<String> names = new ArrayList<String>();
		names.add("");
		names.addAll(newDeclarationTypes.keySet());
		newDeclType = ComponentFactory.comboBox(names);
		newDeclType.setDefaultValue(names.get(0));
		newDeclType.setFixWidth(250);
		newDeclType.setDefaultValue(names.get(0));
		newDeclTypePanel.add(newDeclType);
	}

	/**
	 * New tax period chooser, titled through its resource key and shown only for the tax-period
	 * change reason; recallDeclaration uses it only when both its start and end dates are set.
	 */
	private void initNewTaxPeriodPanel() {
		newTaxPeriodPanel = new ZwPanel(new BorderLayout());
		newTaxPeriodPanel.setFixSize(new Dimension(400, 120));
		newTaxPeriod = ZFactory.taxPeriodWithoutRandom(false);
		newTaxPeriod.getContentBox().setResKeyAndRefreshLocale(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_TAX_PERIOD_NEW_VALUE);
		newTaxPeriod.switchToDefaultValue();
		GuiUtils.fixMinWidth(taxPeriod);
		newTaxPeriodPanel.add(newTaxPeriod, BorderLayout.PAGE_START);
	}

	/**
	 * Builds a 3 by 3 grid that GridLayout fills row by row: a blank corner, then the old and new
	 * headers; the NK code label with old and new choosers; the NK code 2 label with its old and
	 * new choosers. Changing the add order moves controls to other cells.
	 */
	private void initNewNkCodePanel() {
		newNkCodePanel = new ZwBox(false, false, FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NK_CODE_NEW_VALUE);
		newNkCodePanel.setFixSize(new Dimension(940, 150));
		ZwPanel inner = new ZwPanel(new GridLayout(3,3,5,5));
		newNkCodePanel.add(inner);
		newNkCode = ZFactory.labeledSearchableChooser((String) null, FnoRegistrationHelper.getTaxCodesWithNames());
		newNkCode.setDefaultValue("");
		newNkCode2 = ZFactory.labeledSearchableChooser((String) null, FnoRegistrationHelper.getTaxCodesWithNames());
		newNkCode2.setDefaultValue("");
		oldNkCode = ZFactory.labeledSearchableChooser((String) null, FnoRegistrationHelper.getTaxCodesWithNames());
		oldNkCode.setDefaultValue("");
		oldNkCode2 = ZFactory.labeledSearchableChooser((String) null, FnoRegistrationHelper.getTaxCodesWithNames());
		oldNkCode2.setDefaultValue("");
		inner.add(new ZwLabel());
		inner.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_OLD_VALUE));
		inner.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NEW_VALUE));
		inner.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NK_CODE));
		inner.add(oldNkCode);
		inner.add(newNkCode);
		inner.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NK_CODE_2));
		inner.add(oldNkCode2);
		inner.add(newNkCode2);
		// The note label goes into the outer box below the grid, not into the grid cells.
		newNkCodePanel.add(new ZwLabel(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NK_CODE_2_NOTE));
	}
	
	/**
	 * Creates one untitled checkbox per entry of getDeclarationTypes; titles come later from
	 * initData. The three columns take indexes 0 to 1, 2 to 3 and 4, so the list must have at
	 * least five entries or get throws IndexOutOfBoundsException, and any entry past the fifth is
	 * created but never placed.
	 */
	private void initDeclarationTypeBox() {
		ZwBox declarationTypeBox = ContainerFactory.box(true, false);
		ZwLabel declarationTypeLabel = ComponentFactory.label(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_DECLARATION_TYPE);
		declTypeCheckBoxes = new ArrayList<ZwCheckbox>();
		int length = getDeclarationTypes().size();
		for(int i = 0; i < length; ++i) {
			ZwCheckbox checkBox = ComponentFactory.checkBox((ResourceKeyHolder)null, false);
			declTypeCheckBoxes.add(checkBox);
		}
		declarationTypeBox.add(declarationTypeLabel);
		declarationTypeBox.strut();
		ZwBox box1 = ContainerFactory.box(false, false);
		for(int i = 0; i < 2; ++i) {
			box1.add(declTypeCheckBoxes.get(i));
		}
		declarationTypeBox.add(box1);
		// The 100-pixel struts keep the three checkbox columns spaced apart.
		declarationTypeBox.strut(100);
		
		ZwBox box2 = ContainerFactory.box(false, false);
		for(int i = 2; i < 4; ++i) {
			box2.add(declTypeCheckBoxes.get(i));
		}
		declarationTypeBox.add(box2);
		declarationTypeBox.strut(100);
		
		ZwBox box3 = ContainerFactory.box(false, false);
		for(int i = 4; i < 5; ++i) {
			box3.add(declTypeCheckBoxes.get(i));
		}
		declarationTypeBox.add(box3);
		declarationTypeBox.strut();
		
		mainBox.add(declarationTypeBox);
	}

	/**
	 * Builds a 2 by 3 grid: a blank corner, old and new headers, then the currency label and two
	 * boxes, each holding a text field limited to three characters plus a "..." button.
	 */
	private void initCurrencyCodePanel() {
		ZwButton guideButtonOld = ComponentFactory.button("...");
		ZwButton guideButtonNew = ComponentFactory.button("...");
		currencyPanel = ContainerFactory.panelGrided(2, 3);
		currencyPanel.setFixSize(new Dimension(400, 50));
		currencyCodeOld = ComponentFactory.textField();
		currencyCodeOld.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(CURRENCY_CODE_LENGTH, false));
		currencyCodeNew = ComponentFactory.textField();
		currencyCodeNew.addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(CURRENCY_CODE_LENGTH, false));
		currencyPanel.add(ComponentFactory.label());
		currencyPanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_OLD_VALUE));
		currencyPanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NEW_VALUE));
		currencyPanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_CURRENCY_CODE));

		// Each button opens a GuideDialog for a reference described by key and column, bound to
		// its own text field; the old and new buttons differ only in which field they pass.
		guideButtonOld.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				InputField inputField = new TextField();
				inputField.setReferenceKey("cur_type");
				inputField.setReferenceColumnKey("Symbol");
				GuideDialog guideDialog = new GuideDialog();
				guideDialog.showDialog(inputField, currencyCodeOld.textField());
			}
		});
		guideButtonNew.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				InputField inputField = new TextField();
				inputField.setReferenceKey("cur_type");
				inputField.setReferenceColumnKey("Symbol");
				GuideDialog guideDialog = new GuideDialog();
				guideDialog.showDialog(inputField, currencyCodeNew.textField());
			}
		});
		ZwBox newPanel = ContainerFactory.box(true, false);
		ZwBox oldPanel = ContainerFactory.box(true, false);
		oldPanel.add(currencyCodeOld);
		oldPanel.add(guideButtonOld);
		currencyPanel.add(oldPanel);
		newPanel.add(currencyCodeNew);
		newPanel.add(guideButtonNew);
		currencyPanel.add(newPanel);
		GuiUtils.fixMinWidth(currencyPanel);
	}

	/**
	 * Builds a 3 by 3 grid of contract data: the header row, then old and new contract dates, then
	 * old and new contract numbers limited to ten characters.
	 */
	private void initMinePanel() {
		minePanel = ContainerFactory.panelGrided(3, 3);
		minePanel.setFixSize(new Dimension(500, 60));
		mineDateOld = ZFactory.labeledDateChooser(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_EMPTY_TITLE);
		mineDateNew = ZFactory.labeledDateChooser(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_EMPTY_TITLE);
		mineNumberOld = ZFactory.labeledTextField(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_EMPTY_TITLE);
		mineNumberOld.textField().addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(CONTRACT_NUM_LENGTH, false));
		mineNumberNew = ZFactory.labeledTextField(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_EMPTY_TITLE);
		mineNumberNew.textField().addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(CONTRACT_NUM_LENGTH, false));
		minePanel.add(ComponentFactory.label());
		minePanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_OLD_VALUE));
		minePanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NEW_VALUE));
		minePanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_CONTRACT_DATE));
		minePanel.add(mineDateOld);
		minePanel.add(mineDateNew);
		minePanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_CONTRACT_NUMBER));
		minePanel.add(mineNumberOld);
		minePanel.add(mineNumberNew);
	}

	/**
	 * Old and new resident status each have their own radio group, so one choice per side can be
	 * made independently. Nothing is selected initially; for the resident-status reason
	 * checkInputData requires a new-side choice, and only that choice is sent.
	 */
	private void initResidentStatusPanel() {
		residentStatusPanel = ContainerFactory.panelGrided(2, 3);
		residentStatusPanel.setFixSize(new Dimension(630, 45));
		
		ZwPanel residentStatusOldPanel = ContainerFactory.panelFlowed();
		ZwPanel residentStatusNewPanel = ContainerFactory.panelFlowed();
		
		ZwRadioGroup residentStatusOldRadioGroup = new ZwRadioGroup();		
		residentOld = ComponentFactory.radioButton(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RESIDENT_STATUS_RESIDENT,
				new Object()));	
		residentStatusOldRadioGroup.add(residentOld);	
		notResidentOld = ComponentFactory.radioButton(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RESIDENT_STATUS_NOT_RESIDENT,
				new Object()));	
		residentStatusOldRadioGroup.add(notResidentOld);
		
		ZwRadioGroup residentStatusNewRadioGroup = new ZwRadioGroup();		
		residentNew = ComponentFactory.radioButton(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RESIDENT_STATUS_RESIDENT,
				new Object()));	
		residentStatusNewRadioGroup.add(residentNew);
		notResidentNew = ComponentFactory.radioButton(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RESIDENT_STATUS_NOT_RESIDENT,
				new Object()));	
		residentStatusNewRadioGroup.add(notResidentNew);
		
		residentStatusPanel.add(ComponentFactory.label());
		residentStatusPanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_OLD_VALUE));
		residentStatusPanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NEW_VALUE));
		residentStatusPanel.add(ComponentFactory.label(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RESIDENT_STATUS));
		
		residentStatusOldPanel.add(residentOld);
		residentStatusOldPanel.add(notResidentOld);
		residentStatusNewPanel.add(residentNew);
		residentStatusNewPanel.add(notResidentNew);
		residentStatusPanel.add(residentStatusOldPanel);
		residentStatusPanel.add(residentStatusNewPanel);
		GuiUtils.fixMinWidth(residentStatusPanel);
	}	
	
	/**
	 * Notice of failed execution: number and date, visible only for the tax-organ source.
	 * checkInputData requires both or neither, and for the taxpayer source both are cleared before
	 * sending.
	 */
	private void initNoticeBox() {
		noticeBox = ContainerFactory.box(true, false);
		noticeBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NOTIFICATION_EXECUTION_FAIL));
		
		noticeNumber = ZFactory.labeledTextField(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_NOTICE_NUMBER);
		// In Java regex \w matches letters, digits and underscore, so the number must be one or
		// more of those characters and at most 21 long.
		Validator wordAndDigitValidator = ValidatorFactory.getInstance().getPatternValidator("\\w+", false);
		Validator maxLengthValidator = ValidatorFactory.getInstance().getMaxLengthValidator(NOTICE_NUMBER_LENGTH, false);
		noticeNumber.textField().addValidators(wordAndDigitValidator,maxLengthValidator);
		noticeNumber.setDefaultValue( "" );
		noticeBox.add(noticeNumber);
		noticeBox.strut();
		
		noticeDate = ZFactory.labeledDateChooser( FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_NOTICE_DATE );
		noticeDate.dateChooser().setSelectableDateRange( null, new Date());
		
		noticeBox.add(noticeDate);	
				
		// The width set here is overwritten two lines below, so the number field ends up 180
		// pixels wide.
		noticeNumber.textField().setFixWidth(noticeDate.dateChooser().getJComponent().getPreferredSize().width);
		noticeBox.setFixSize( new Dimension( 500, 50 ) );
		noticeNumber.textField().setFixWidth(180);
	}
	
	/**
	 * The recall and clear buttons get their listeners only in initListeners, called from
	 * initData, so clicks before the page is first shown do nothing.
	 */
	private void initButtonBox() {
		ZwBox buttonBox = ContainerFactory.box( true, false );
		buttonBox.glue();
		
		recallButton = ComponentFactory.button(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL);
		clearButton = ComponentFactory.button(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_CLEAR);
		
		buttonBox.addAndJam2End(recallButton);
		buttonBox.strut();
		buttonBox.addAndJam2End(clearButton);
		GuiUtils.fixMinWidth(buttonBox);
		
		mainBox.add(buttonBox);
	}
	
	/**
	 * Handles the recall button. It validates, drops values from hidden controls, fills a
	 * RecallHelper, asks the server to check the document and prompts the user about each finding,
	 * then recalls and reports success. Every early return leaves the form as it is, so the user
	 * can correct and retry.
	 */
	private void recallDeclaration() {
		// Any failed check has already shown its own warning; nothing is sent in that case.
		if(checkInputData()) {
			// Clearing hidden controls first keeps values typed under another source or reason out
			// of the helper and its new-value map.
			clearNotVisibleDependentControls();
			RecallHelper helper = new RecallHelper();		

			RecallSourceEnum source;
			// The two sources send different dates: the tax-organ source sends its place date and
			// creation date, the taxpayer source sends its place date and the postal stamp date.
			if(btnNoReques.isSelected()) {
				source = RecallSourceEnum.TAX_ORG_REQUEST;
				helper.setRecallPlaceDate(recallPlaceDateNO.dateChooser().getDate());				
				helper.setCreateDate(createDate.dateChooser().getDate());
			} else {
				source = RecallSourceEnum.TAX_PAYER_REQUEST;
				helper.setRecallPlaceDate(recallPlaceDateNP.dateChooser().getDate());
				helper.setPostStampDate(postStampDate.dateChooser().getDate());
			}			
			helper.setRecallSource(source);
			helper.setRegisterNumber(oldRegNumberField.getText());
			String iin = iinField.getText();
			helper.setInnBin(iin);	
			// The RNN lookup is best effort: an FnoCheckException is only logged, the helper's RNN
			// stays unset and the recall continues.
			RegistryDelegate registryDelegate = new RegistryDelegateImpl();
			try {
				String rnn = registryDelegate.findTaxPayerRnnByIinBin(iin);
				helper.setRnn(rnn);
			} catch (FnoCheckException e) {
				LOGGER.error("IIN/BIN is not correct");
			}
			
			// Each selected error contributes its error id followed by a comma, so ids 3 and 7
			// give "3,7,", trailing comma included; with no selection the error description is not
			// set.
			if(((JList) recallErrorList.getJComponent()).getSelectedValue() != null) {				
				StringBuffer sb = new StringBuffer();
				for(Object o : ((JList) recallErrorList.getJComponent()).getSelectedValues()) {
					sb.append((((GUIRecallErrorDescEnum)o).getRecallErrorDesc()).getErrorId());
					sb.append(",");
				}
				helper.setErrorDescr(sb.toString());					
			}
			helper.setNoticeNumber(noticeNumber.textField().getText());
			helper.setNoticeDate(noticeDate.dateChooser().getDate());		
			helper.setFormCode((String)oldDeclCodeCombo.combo().getSelectedItem());
			helper.setTaxOrgCode(nkCodes.getText());			
			helper.setPayerName( oldNpNameField.getText() );
			helper.setPayerDirectorName( oldNpDirectorNameField.getText() );
			
			// The new-value map is filled only for controls with content, so the server receives
			// just the parameters relevant to the chosen reason.
			if (!StringUtil.isEmptyString(currencyCodeNew.getText())) {
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_CURRENCY_CODE, currencyCodeNew.getText());
			}
			
			// The contract date entry is added when either the old or the new date is set, but its
			// value is always the new date formatted as day, month and year with dots.
			if (mineDateNew.dateChooser().getDate()!=null || mineDateOld.dateChooser().getDate()!=null) {
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_CONTRACT_DATE, 
						DateUtil.formatDate(mineDateNew.dateChooser().getDate(),DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
			}
			
			// Same rule for the contract number: the key is added when either side has text, and
			// the value is always the new number.
			if (!StringUtil.isEmptyString(mineNumberNew.getText()) || !StringUtil.isEmptyString(mineNumberOld.getText())) {
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_CONTRACT_NUMBER, mineNumberNew.getText());
			}
		
			// The new-side radio buttons share a group, so at most one of these two puts runs and
			// the status is sent as "true" or "false".
			if (residentNew.isSelected()) {
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_RESIDENT_STATUS, Boolean.TRUE.toString());
			}
			
			if (notResidentNew.isSelected()) {
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_RESIDENT_STATUS, Boolean.FALSE.toString());
			}
			
			if (!StringUtil.isEmptyStringTrim(newNkCode.getText())) {
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_CODE_NO, newNkCode.getText());
			}
			
			if (!StringUtil.isEmptyStringTrim(oldNkCode.getText())) {
				helper.putNewValue(FnoRecallByChangeParamsEnum.OLD_CODE_NO, oldNkCode.getText());
			}
			
			boolean hasTaxCode2New = !StringUtil.isEmptyStringTrim(newNkCode2.getText());
			if (hasTaxCode2New) {
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_CODE_NO_2, newNkCode2.getText());
			}
			
			boolean hasTaxCode2Old = !StringUtil.isEmptyStringTrim(oldNkCode2.getText());
			if (hasTaxCode2Old) {
				helper.putNewValue(FnoRecallByChangeParamsEnum.OLD_CODE_NO_2, oldNkCode2.getText());
			}
			
		    // if only one of the code_no_2 fields is filled, the other one is passed as empty
			if (hasTaxCode2Old != hasTaxCode2New) {
				// For example, old NK code 2 filled and new one empty sends the old code together
				// with an empty NEW_CODE_NO_2.
				if (!hasTaxCode2Old) {
					helper.putNewValue(FnoRecallByChangeParamsEnum.OLD_CODE_NO_2, "");
				}
				if (!hasTaxCode2New) {
					helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_CODE_NO_2, "");
				}
			}
			
			// The tab delegate resolves tax periods from start date string, end date string and
			// year, for both the new and the old period.
			TabDelegate tabDelegate = new TabDelegateImpl();

			// A new period is sent only when both its start and end are set; NEW_TAX_PERIOD goes
			// as an empty marker and the resolved month, quarter, half-year and year follow as
			// separate entries.
			if (newTaxPeriod.getStartDate() != null && newTaxPeriod.getEndDate() != null) {
				TaxPeriod newTp = tabDelegate.findTaxPeriodByStartAndEndDates(newTaxPeriod.getStartDateStr(), 
						newTaxPeriod.getEndDateStr(), newTaxPeriod.getYear());
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD, "");
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_MONTH, newTp.getMonth());
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_QUARTER, newTp.getQuarter());
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_HALF_YEAR, newTp.getHalfYear());
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_YEAR, newTp.getYear());
			}
			
			// The selected label is looked up in the label-to-types map; the blank first item has
			// no types, so nothing is sent then.
			DeclarationTypeEnum[] newDeclTypes = newDeclarationTypes.get(newDeclType.getSelectedItem());
			if (newDeclTypes!=null) {
				// Brackets and commas are stripped from the array text, so types printing as A and
				// B become "A B", separated by the remaining space.
				helper.putNewValue(FnoRecallByChangeParamsEnum.NEW_DECLARATION_TYPE, 
						Arrays.toString(newDeclTypes).replaceAll("[\\[\\],]", ""));
			}
			
			// Resolves the mandatory old tax period; checkInputData has already made sure its
			// start date is set.
			TaxPeriod tp = tabDelegate.findTaxPeriodByStartAndEndDates(taxPeriod.getStartDateStr(), 
					taxPeriod.getEndDateStr(), taxPeriod.getYear());
			
			helper.setTaxPeriod(tp);  
			helper.setRecallReason( getReasonFromComboNullSafe(reasonCombo) );
			helper.setTaxInspector(taxInspectorField.getText() ); 
			helper.setTaxDepHead(taxDepHeadField.getText());		
			helper.setTaxInspectorThatEntered(taxInspectorThatEntered);			
			// Maps each checked box to the type at the same index; the ADDITIONAL_NOTICE box
			// expands into ADDITIONAL and NOTICE. For example, boxes 0 and 3 give PRIMARY,
			// ADDITIONAL, NOTICE.
			List<DeclarationTypeEnum> recallFnoTypes = getDeclarationTypes();	
			List<DeclarationTypeEnum> tmpTypes = new ArrayList<DeclarationTypeEnum>();
			for(int i = 0; i < declTypeCheckBoxes.size(); ++i) {
				if(declTypeCheckBoxes.get(i).isSelected()) {
					DeclarationTypeEnum declarationTypeEnum = recallFnoTypes.get(i);					
					if (!declarationTypeEnum.equals(DeclarationTypeEnum.ADDITIONAL_NOTICE)) {
						tmpTypes.add(recallFnoTypes.get(i));
					}
					else {
						tmpTypes.add(DeclarationTypeEnum.ADDITIONAL);
						tmpTypes.add(DeclarationTypeEnum.NOTICE);
					}
				}
			}
			helper.setDeclTypes(tmpTypes);
			// Converts each chosen type id to its reference row; the HashSet removes duplicates,
			// and an id missing from allFnoTypes adds a null element.
			Set<TabDeclarationType> declarationTypes = new HashSet<TabDeclarationType>();
			for (DeclarationTypeEnum type : tmpTypes) {
				declarationTypes.add(getTabDeclarationTypeById(type.getTypeId()));
			}
			helper.setDeclarationTypes(declarationTypes);
			
			// The helper judges the chosen reason against the collected data; a rejection shows a
			// warning and stops before any server call.
			if (!helper.isValidRecallReason()) {
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_ERROR_RECALL_REASON,  new Object()), 
						GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
				return;
			}
			try {
				// checkResult stays null when the document is not found and the user agrees to go
				// on; a null result skips every check below and goes straight to the recall
				// without the final confirmation.
				DocumentCheckFnoRecallResult checkResult = null;
				try {
					checkResult = docDelegate.checkDocumentForRecall(helper.getRecallInstance(), helper.createDocumentSearchForRecallParameters(), helper.getNewValues());				
				} catch (DocumentNotFoundException e) {
					if (!confirmContinue(e.getMessage() + GuiBundleHolder.getMessage( FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONFIRM_DENAY_RECALL_NOTIFICATION , new Object()))) {
						return;
					}
				}
				// The checks and prompts run only for a document not marked as in the external
				// system; otherwise the recall proceeds with no prompt.
				if (checkResult != null && !checkResult.isInExternalSystem()) {
					if (!checkResult.isFnoCodeMatches()) {
						if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_CODE, new Object())
							+ GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
							return;
						}
					}
					// Each mismatch flag below follows the same pattern: show its message plus the
					// continue question, and abort on anything but Yes.
					if (!checkResult.isTypesSizeMatches()) {
						if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_TYPES_SIZE, new Object())
								+ GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
								return;
							}
					}
					// Mismatched types are joined with ", " for the prompt, for example "A, B".
					if (!checkResult.getMismatchesTypes().isEmpty()) {
						boolean flagAdditionalType=false;
						StringBuilder mistypes = new StringBuilder();
						for (String mistype : checkResult.getMismatchesTypes()) {
							// The two type names are compared as literal strings, so this block
							// depends on the exact text the check result returns. If either
							// appears, the recall is blocked with a warning and the user gets no
							// option to continue.
							if ("Дополнительная".equals(mistype) || "По уведомлению".equals(mistype)) {
								flagAdditionalType = true;
							}
							
							if (mistypes.length()>0) {
								mistypes.append(", ");
							}
							mistypes.append(mistype);
						}
						if (flagAdditionalType)
						{
							JOptionPane.showMessageDialog(getPanel().getJComponent(),
									GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_ERROR_WRONG_TYPE_DECLARATION, new Object()), 
									GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
							return;
						}
						else {
							if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_TYPE_MISSING, 
										new Object()) + " " + mistypes + GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
										return;
									}
						}
					} else if (!checkResult.isTypesSizeMatches()) {
						if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_TYPE_OVER, 
								new Object()) + GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
								return;
							}					
					}
					if (!checkResult.isKnoMatches()) {
						if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_KNO_CODE, new Object())
							+ GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
							return;
						}
					}   
					if (!checkResult.isTaxPeriodExists()) {
						if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_PERIOD, new Object())
							+ GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
							return;
						}
					}
					if (!checkResult.isTaxYearMatches()) {
						if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_YEAR, new Object())
							+ GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
							return;
						}
					}
					if (!checkResult.isTaxPeriodMatches()) {
						if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_INCORRECT_FNO_PERIOD, new Object())
							+ GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CONTINUE, new Object()))) {
							return;
						}
					}
					// When additional declarations exist the user must confirm; unrecallable ones
					// need a second confirmation, and those held in the external system are then
					// listed in a warning.
					if (checkResult.isAdditionals()) {
						if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_WARNING_ADDITIONALS_FOUND, new Object()))) {
							return;
						}
						if (checkResult.isUnrecallableAdditionals() && (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_WARNING_ADDITIONALS_STATUS_ERROR, new Object())))) {
							return;
						}
						if (!checkResult.getInExternalSystemAdditionals().isEmpty()) {
							StringBuilder inExternalSysMessageBuilder = new StringBuilder(GuiBundleHolder.getMessage(
									FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_WARNING_ADDITIONALS_IN_EXTERNAL_STATUSES_INTRO, new Object()));
							// The comma goes before every number after the first, so numbers R1
							// and R2 give the intro, then "\nR1,\nR2", then "\n" and the epilog.
							boolean commaReqired = false;
							for (String regNumber : checkResult.getInExternalSystemAdditionals()) {
								if (!commaReqired) {
									commaReqired = true;
								} else {
									inExternalSysMessageBuilder.append(",");
								}
								inExternalSysMessageBuilder.append("\n").append(regNumber);
							}
							inExternalSysMessageBuilder.append("\n").append(GuiBundleHolder.getMessage(
									FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_WARNING_ADDITIONALS_IN_EXTERNAL_STATUSES_EPILOG, new Object()));
							
							JOptionPane.showMessageDialog(getPanel().getJComponent(),inExternalSysMessageBuilder.toString(), 
									GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);							
						}
					}					

					// Final yes/no before the recall, asked only when the check result was
					// available.
					if (!confirmContinue(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NI_CONFIRM, new Object()))) {
						return;	
					}					
				}
				// recall blocks this method until its worker's outcome is read, so the success
				// message shows only if no exception came back.
				recall(helper);	
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_SUCCESS, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_DENAY_RECALL_NOTIFICATION_CREATED, new Object()), JOptionPane.INFORMATION_MESSAGE);
				return;			
			} catch (BusinessException e) {
				LOGGER.error(e.getMessage(), e);
				if (e.getCause()!=null && e.getCause() instanceof DocumentNotFoundException) {					
					JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_DENAY_RECALL_NOTIFICATION_CREATED, new Object()), 
							GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE,new Object()), JOptionPane.INFORMATION_MESSAGE);					
					return;
				}
				JOptionPane.showMessageDialog(getPanel().getJComponent(),new JLabel( StringUtil.htmlize(e.getMessage(), true) ),GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.ERROR_MESSAGE);
				return;
			}
		}		
	}
	
	/**
	 * Runs recallDocument on a new thread while the progress dialog is shown, then rethrows on the
	 * caller's thread whatever the worker stored, business exception first.
	 */
	private void recall(final RecallHelper helper) throws BusinessException {
		// One-element arrays let the anonymous Runnable store results in captured final locals,
		// which Java does not allow to be reassigned.
		final BusinessException[] exception = {null};
		final RuntimeException[] runtimeException = {null};
		final ProgressDialog progressDialog = new ProgressDialog(
				null,
				GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE),
				GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_IN_PROCESS),
				GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_PLEASE_WAIT),
				true);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					docDelegate.recallDocument(helper.getRecallInstance(),
							helper.createDocumentSearchForRecallParameters(), helper.getNewValues());
				} catch (BusinessException e) {
					exception[0] = e;
				} catch (RuntimeException e) {
					runtimeException[0] = e;
				} finally {
					// This runs in finally so the dialog closes on success and on any exception
					// alike. Business and runtime exceptions are reported back to the caller.
					progressDialog.die();
				}
			}
		});
		thread.start();
		// The stored exceptions are read only after this call returns; the worker's finally block
		// calls die on the dialog on every path.
		progressDialog.initStaticComponents();
		if (null != exception[0]) {
			throw exception[0];
		}
		if (null != runtimeException[0]) {
			throw runtimeException[0];
		}
	}	
	
	/**
	 * Validates in a fixed order and stops at the first failure after showing its message:
	 * declaration type, tax-organ code, source-specific fields, old tax period, IIN/BIN,
	 * registration number, then the fields the chosen reason needs. Returns true only when all
	 * pass.
	 */
	private boolean checkInputData() {
		boolean declTypeSpecified = false;
		// At least one checkbox must be selected; which ones is not checked here.
		for(ZwCheckbox declTypeCheckBoxe : declTypeCheckBoxes) {
			if(declTypeCheckBoxe.isSelected()) {
				declTypeSpecified = true;
			}
		}
		if(!declTypeSpecified) {
			JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_DECLARATION_TYPE_MANDATORY, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
			return false;
		}		
		if(StringUtil.isEmptyString(nkCodes.getText())) {
			JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NK_CODE_MANDATORY, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if(btnNoReques.isSelected()) {
			// Notice number and notice date must be filled together or both left empty; each
			// half-filled case has its own message.
			if((StringUtil.isEmptyString(noticeNumber.getText())) &&(noticeDate.dateChooser().getDate() != null)) {				
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NOTIFICATION_FAIL_ID_MANDATORY, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if((noticeDate.dateChooser().getDate() == null) && (!StringUtil.isEmptyString( noticeNumber.getText()))) {				
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_NOTIFICATION_FAIL_DATE_MANDATORY, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if(recallPlaceDateNO.dateChooser().getDate() == null) {
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NO_EMPTY_ERROR, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
				return false;
			}
			if(createDate.dateChooser().getDate() == null) {
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_REG_DATE_NO_EMPTY_ERROR, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
				return false;
			}		
			if(StringUtil.isEmptyString(taxDepHeadField.getText())) {
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_FIO_OF_HEAD_ERROR, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// Future dates are detected by year, then day of year, ignoring time. With today being
			// 10 March, 11 March is rejected while any time on 10 March passes.
			Calendar recallPlaceDateNOcheck = Calendar.getInstance();
			recallPlaceDateNOcheck.setTime(recallPlaceDateNO.dateChooser().getDate());
			Calendar currentMoment = Calendar.getInstance();
			if (recallPlaceDateNOcheck.get(Calendar.YEAR)>currentMoment.get(Calendar.YEAR) || 
				(recallPlaceDateNOcheck.get(Calendar.YEAR)==currentMoment.get(Calendar.YEAR)) && (recallPlaceDateNOcheck.get(Calendar.DAY_OF_YEAR) > currentMoment.get(Calendar.DAY_OF_YEAR)))
			{
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NO_ERROR, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
				return false;				
			}
			
			// The inspector field starts with the logged-in name, so this fires only if the user
			// erased it.
			if(StringUtil.isEmptyString(taxInspectorField.getText())) {
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_FIO_OF_OFFICER_ERROR, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
				return false;
			}		
		} else {
			if(recallPlaceDateNP.dateChooser().getDate() == null) {
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NP_EMPTY_ERROR, new Object() ), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object() ), JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// Same year and day-of-year future check as for the tax-organ place date, applied to
			// the taxpayer place date.
			Calendar recallPlaceDateNPcheck = Calendar.getInstance();
			recallPlaceDateNPcheck.setTime(recallPlaceDateNP.dateChooser().getDate());
			Calendar currentMoment = Calendar.getInstance();
			if ((recallPlaceDateNPcheck.get(Calendar.YEAR)>currentMoment.get(Calendar.YEAR)) || 
				(recallPlaceDateNPcheck.get(Calendar.YEAR) == currentMoment.get(Calendar.YEAR)) && (recallPlaceDateNPcheck.get(Calendar.DAY_OF_YEAR) > currentMoment.get(Calendar.DAY_OF_YEAR)))
			{
				JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_PLACE_DATE_NP_ERROR, new Object() ), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object() ), JOptionPane.WARNING_MESSAGE);
				return false;				
			}
		}	
		if(taxPeriod.getStartDate() == null) {
			JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_PERIOD_ERROR, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// checkRnnIin shows its own error message before returning false.
		if(!checkRnnIin()) {
			return false;
		}		
		if(StringUtil.isEmptyString(oldRegNumberField.getText())) {
			JOptionPane.showMessageDialog(getPanel().getJComponent(), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_REG_NUM_ERROR, new Object()), GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// Without a selected reason none of the reason-specific checks below run.
		RecallReasonEnum reason = getReasonFromComboNullSafe(reasonCombo);
		if (reason != null) {
			if (reason.equals(RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP)) {
				if ("".equals(currencyCodeNew.getText())) {
					JOptionPane.showMessageDialog(getPanel().getJComponent(),
							GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CHOOSE_CURRENCY, new Object()),
							GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			if (reason.equals(RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP)) {
				if (!residentNew.isSelected() && !notResidentNew.isSelected()) {
					JOptionPane
							.showMessageDialog(
									getPanel().getJComponent(),
									GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CHOOSE_RESIDENT_STATUS, new Object()),
									GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()),
									JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			if (reason == RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE) {
				// NK code 2 counts as present if either its old or its new side is filled; NK code
				// 1 must have old and new either both filled or both empty.
				boolean hasNk1 = !StringUtil.isEmptyStringTrim(newNkCode.getText());
				boolean hasOldNk1 = !StringUtil.isEmptyStringTrim(oldNkCode.getText());
				boolean hasNk2 = !StringUtil.isEmptyStringTrim(newNkCode2.getText());
				hasNk2 |= !StringUtil.isEmptyStringTrim(oldNkCode2.getText());
				if (!hasNk1 && !hasNk2) {
					JOptionPane.showMessageDialog(getPanel().getJComponent(), 
							GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CHOOSE_NK_CODE, new Object()),
							GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()),
							JOptionPane.WARNING_MESSAGE);
					return false;
				}
				
				// For example, a new NK code 1 with no old one gives hasNk1 true and hasOldNk1
				// false, so the input is rejected with the same message.
				if (hasNk1 != hasOldNk1) {
					JOptionPane.showMessageDialog(getPanel().getJComponent(), 
							GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CHOOSE_NK_CODE, new Object()),
							GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()),
							JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			
			if (reason == RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NP && newTaxPeriod.getStartDate() == null) {
				JOptionPane
						.showMessageDialog(
								getPanel().getJComponent(),
								GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CHOOSE_TAX_PERIOD, new Object()),
								GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()),
								JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			// Index 0 is the blank item added in initNewDeclarationTypePanel, so this means no new
			// type was chosen.
			if (reason == RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP && newDeclType.getSelectedIndex() == 0) {
				JOptionPane
						.showMessageDialog(
								getPanel().getJComponent(),
								GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CHOOSE_DECLARATION_TYPE, new Object()),
								GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()),
								JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			// Any one of the four contract fields is enough; no pairing between old and new is
			// required.
			if (reason == RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP) {
				boolean hasNewContractNumber = !StringUtil.isEmptyStringTrim(mineNumberNew.getText());
				boolean hasNewContractDate = mineDateNew.dateChooser().getDate() != null;
				boolean hasOldContractNumber = !StringUtil.isEmptyStringTrim(mineNumberOld.getText());
				boolean hasOldContractDate = mineDateOld.dateChooser().getDate() != null;
				
				if (!hasOldContractNumber && !hasOldContractDate && !hasNewContractNumber && !hasNewContractDate) {
					JOptionPane
							.showMessageDialog(
									getPanel().getJComponent(),
									GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_CHOOSE_CONTRACT_PARAMETERS, new Object()),
									GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()),
									JOptionPane.WARNING_MESSAGE);
					return false;
				}
				
			}
		}
				
		return true;
	}
	
	/**
	 * Checks the IIN/BIN in three steps: filled, valid for BinCheck, known to the registry. The
	 * registry is queried only when the first two pass, and each failure shows its own error
	 * before false is returned.
	 */
	private boolean checkRnnIin() {
		RegistryDelegate registryDelegate = new RegistryDelegateImpl();
		String iin = iinField.getText();
		boolean isIinFilled = !StringUtil.isEmptyString(iin);
		boolean isIinValid = BinCheck.isValid(iin);
		
		taxPeriod.getStartPeriod();
		if (!isIinFilled) {
			JOptionPane.showMessageDialog(getPanel().getJComponent(),
					GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_IIN_REQUIRED), 
					GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE), JOptionPane.ERROR_MESSAGE);
		} else if (!isIinValid) {
			JOptionPane.showMessageDialog(getPanel().getJComponent(),
					GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_IIN_ERROR), 
					GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE), JOptionPane.ERROR_MESSAGE);
		} else if (!registryDelegate.isTaxPayerExistForIinBin(iin)) {
			JOptionPane.showMessageDialog(getPanel().getJComponent(),
					GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_IIN_NOT_FOUND), 
					GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE), JOptionPane.ERROR_MESSAGE);
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * Linear scan of allFnoTypes by id; returns null when no row matches. allFnoTypes must already
	 * be loaded by initData.
	 */
	private TabDeclarationType getTabDeclarationTypeById(Long id) {
		for(TabDeclarationType type : allFnoTypes) {
			if(type.getId().equals(id)) {
				return type;
			}
		}
		return null;
	}	
	
	/**
	 * Runs its body only on the first call. It fills the form code combo, titles the declaration
	 * checkboxes, records the current user, registers the button and reason listeners and applies
	 * the initial visibility.
	 */
	public void initData() {
		if(!dataInitialized) {
			dataInitialized = true;			
			// Removes several specific form codes and all application codes from the list before
			// it is offered, so they cannot be picked as the recalled form.
			List<String> fnoCodesWithMop = FnoRegistrationHelper.getFnoCodesWithMop();
			fnoCodesWithMop.remove(FnoCodeEnum.VAT_REPAYMENT_302.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_328_00.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_323_00.getCode());		
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_017_00.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_018_00.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_019_00.getCode());
			fnoCodesWithMop.remove(FnoCodeEnum.FNO_026_00.getCode());
			fnoCodesWithMop.removeAll(PleaUtil.getApplicationCodes());
			oldDeclCodeCombo.combo().addItems(fnoCodesWithMop);
			
			allFnoTypes = FnoRegistrationHelper.getFnoTypes();
			List<DeclarationTypeEnum> recallFnoTypes = getDeclarationTypes();	
			// Index i of the type list is index i of the checkbox list, as in
			// initDeclarationTypeBox.
			for(int i = 0; i < recallFnoTypes.size(); ++i) {	
				TabDeclarationType declarationType = getTabDeclarationTypeById(recallFnoTypes.get(i).getTypeId());
				ZwCheckbox oldCheckBox = declTypeCheckBoxes.get(i);
				// A type id absent from the loaded reference rows gets an empty title.
				String title = (declarationType != null) ? declarationType.getTypeDesc() : "";				
				oldCheckBox.setTitle(title);
				
				// ADDITIONAL_NOTICE has a localized title of its own instead of the reference
				// description.
				if(recallFnoTypes.get(i).equals(DeclarationTypeEnum.ADDITIONAL_NOTICE)) {
					title = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_ADDTIONAL_BY_NOTICE,  new Object());
					oldCheckBox.setTitle(title);
				}
				
				// The ADDITIONAL and ADDITIONAL_NOTICE checkboxes are disabled, so the user cannot
				// tick them.
				if(recallFnoTypes.get(i).equals(DeclarationTypeEnum.ADDITIONAL_NOTICE)
					|| recallFnoTypes.get(i).equals(DeclarationTypeEnum.ADDITIONAL)) {
					oldCheckBox.setEnabled(false);
				}			
			}
			
			SecurityContext context = SecurityContext.getInstance();		
			taxInspectorThatEntered = context.getCurrentAccount().getFullname();
			initListeners();
			// The refresh order matches SourseChangeAction: source first, then method, then
			// reason, each reading what the previous one set.
			refreshSourceDependentControls();
			refreshMethodDependentControls();
			refreshReasonDependentControls();
		}
	}
		
	/**
	 * Returns a new list on each call. Its order defines checkbox positions, and its five entries
	 * match the column index ranges in initDeclarationTypeBox.
	 */
	private List<DeclarationTypeEnum> getDeclarationTypes() {
		List<DeclarationTypeEnum> declTypes = new ArrayList<DeclarationTypeEnum>();
		declTypes.add(DeclarationTypeEnum.PRIMARY);
		declTypes.add(DeclarationTypeEnum.REGULAR);
		declTypes.add(DeclarationTypeEnum.ADDITIONAL);
		declTypes.add(DeclarationTypeEnum.ADDITIONAL_NOTICE);
		declTypes.add(DeclarationTypeEnum.LIQUIDATION);
		return declTypes;
	}
	
	/**
	 * The tax-organ source always gets valuesForTaxOrg and ignores the method; the taxpayer source
	 * gets the deletion or change set. Reasons whose enum name starts with "RECALL_TS_" are left
	 * out, and the rest are wrapped as GUIRecallReasonEnum items.
	 */
	private List<GUIRecallReasonEnum> getReasons(boolean isNoReques, boolean isByDeletion) {
		List<GUIRecallReasonEnum> reasons = new ArrayList<GUIRecallReasonEnum>();
		RecallReasonEnum[] recallReasons;
		if(isNoReques) {
			recallReasons = RecallReasonEnum.valuesForTaxOrg();
		} else {
			if(isByDeletion) {
				recallReasons = RecallReasonEnum.valuesForTaxPayerAndDeletionMethod();
			} else {
				recallReasons = RecallReasonEnum.valuesForTaxPayerAndChangeMethod();	
			}			
		}
		for (RecallReasonEnum recallReason : recallReasons) {
			if (!recallReason.name().startsWith("RECALL_TS_")) {
				reasons.add(GUIRecallReasonEnum.valueOf(recallReason));
			}
		}
		return reasons;
	}
	
	private GUIRecallErrorDescEnum[] getErrors() {
		return GUIRecallErrorDescEnum.values();
	}
	
	/**
	 * @param reasonCombo combo, must not be null
	 * @return the recall reason of the selected item, or null if no item is selected
	 */
	private RecallReasonEnum getReasonFromComboNullSafe(ZLabeledCombo reasonCombo){
		// The cast holds because the combo is only ever filled from getReasons.
		GUIRecallReasonEnum guiRecallReason = (GUIRecallReasonEnum)reasonCombo.combo().getSelectedItem();
		if (guiRecallReason !=null){
			return guiRecallReason.getRecallReason();
		}
		return null;
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
		// Called on every show; the dataInitialized flag makes only the first call do the work.
		initData();
	}

	@Override
	public String name() {
		return GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALLDIALOGPAGE_RESPONSEFNO);
	}
	
	/**
	 * Returns true only for Yes; No or closing the dialog gives false, which callers treat as
	 * abort.
	 */
	private boolean confirmContinue(String message) {
		return JOptionPane.showConfirmDialog(getPanel().getJComponent(), message, 
							GuiBundleHolder.getMessage(FnoCompletionKeyHolder.RECALL_DIALOG_PAGE_RECALL_MESSAGE, new Object()), JOptionPane.YES_NO_OPTION)
							== JOptionPane.YES_OPTION;
	}
	
	private void initListeners() {
		reasonCombo.combo().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshReasonDependentControls();
			}
		});
		recallButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				recallDeclaration();
			}
		});
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				switchToDefault();
			}
		});
	}

	/**
	 * The method refresh after the source refresh reloads the reason list a second time, and the
	 * reason refresh then adjusts the panels for whatever reason ends up selected.
	 */
	private class SourseChangeAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			refreshSourceDependentControls();
			refreshMethodDependentControls();
			refreshReasonDependentControls();
		}			
	}
	
	/**
	 * A method change keeps the source-dependent visibility and only reloads reasons and the
	 * panels that depend on them.
	 */
	private class MethodChangeAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			refreshMethodDependentControls();
			refreshReasonDependentControls();
		}
	}

	/**
	 * Reloads the reasons for the current source and method, then shows the controls of the
	 * selected source and hides the others. The place-date switch also carries an entered date
	 * over to the newly visible chooser.
	 */
	private void refreshSourceDependentControls() {
		reasonCombo.combo().removeAllItems();
		reasonCombo.combo().addItems(getReasons(btnNoReques.isSelected(),btnByDeletion.isSelected()));
		reasonCombo.combo().repaint();
		reasonCombo.combo().revalidate();
		if (btnNoReques.isSelected()) {
			npNameBox.setVisible(Boolean.FALSE);
			npDirectorNameBox.setVisible(Boolean.FALSE);
			recallMethodBox.setVisible(Boolean.FALSE);			
			taxInspectorField.setVisible(Boolean.TRUE);			
			taxDepHeadField.setVisible(Boolean.TRUE);			
			noticeBox.setVisible(Boolean.TRUE);		
			switchToNoPlaceDate();
			postStampDate.setVisible(Boolean.FALSE);			
		} else {
			npNameBox.setVisible(Boolean.TRUE);
			npDirectorNameBox.setVisible(Boolean.TRUE);
			recallMethodBox.setVisible(Boolean.TRUE);			
			taxInspectorField.setVisible(Boolean.FALSE);			
			taxDepHeadField.setVisible(Boolean.FALSE);			
			noticeBox.setVisible(Boolean.FALSE);
			switchToNpPlaceDate();
			postStampDate.setVisible(Boolean.TRUE);
		}
	}
	
	/**
	 * Reloads the reason list for the current source and method selection.
	 */
	private void refreshMethodDependentControls() {		
		reasonCombo.combo().removeAllItems();
		reasonCombo.combo().addItems(getReasons(btnNoReques.isSelected(),btnByDeletion.isSelected()));	
		reasonCombo.combo().repaint();
		reasonCombo.combo().revalidate();
	}
	
	/**
	 * Shows the error list and the extra value panels that match the selected reason and hides the
	 * rest; with no reason selected it changes nothing.
	 */
	private void refreshReasonDependentControls() {
		RecallReasonEnum reason = getReasonFromComboNullSafe(reasonCombo);
		if (reason != null) {
			if(reason.compareTo(RecallReasonEnum.RECALL_UNREPRESENTED) == 0) {
				errorDescBox.setVisible(Boolean.TRUE);
				oldDeclarationBox.repaint();
				oldDeclarationBox.revalidate();
			} else {
				errorDescBox.setVisible(Boolean.FALSE);			
				oldDeclarationBox.repaint();
				oldDeclarationBox.revalidate();
			}

			if (reason.compareTo(RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP) == 0) {
				currencyPanel.setVisible(Boolean.TRUE);
			} else {
				currencyPanel.setVisible(Boolean.FALSE);
			}

			if (reason.compareTo(RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP) == 0) {
				minePanel.setVisible(Boolean.TRUE);
			} else {
				minePanel.setVisible(Boolean.FALSE);
			}
			
			if (reason.compareTo(RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP) == 0) {
				residentStatusPanel.setVisible(Boolean.TRUE);
			} else {
				residentStatusPanel.setVisible(Boolean.FALSE);
			}
			
			newTaxPeriodPanel.setVisible(reason == RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NP);
			newNkCodePanel.setVisible(reason == RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE);
			newDeclTypePanel.setVisible(reason == RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP);
		}
	}
	
	/**
	 * Mirrors the visibility rules so hidden controls send nothing: the other source's fields are
	 * blanked, and each reason panel except the chosen reason's own is reset. With no reason
	 * selected the reason panels keep their values.
	 */
	private void clearNotVisibleDependentControls() {
		
		if (btnNoReques.isSelected()) {
			oldNpNameField.setText("");
			oldNpDirectorNameField.setText("");
			postStampDate.dateChooser().setDate(null);
		} else {
			taxInspectorField.setText("");
			noticeNumber.setText("");
			noticeDate.dateChooser().setDate(null);
		}
		
		RecallReasonEnum reason = getReasonFromComboNullSafe(reasonCombo);
		if (reason != null) {
			if (reason.compareTo(RecallReasonEnum.RECALL_UNREPRESENTED) != 0) {
				recallErrorList.clearSelection();
			}
			if (reason.compareTo(RecallReasonEnum.RECALL_BY_CURRENCY_CODE_ERROR_NP) != 0) {
				currencyCodeOld.setText("");
				currencyCodeNew.setText("");
			}
			if (reason.compareTo(RecallReasonEnum.RECALL_BY_MINE_CHANGE_NP) != 0) {
				mineDateOld.dateChooser().setDate(null);
				mineDateNew.dateChooser().setDate(null);
				mineNumberOld.setText("");
				mineNumberNew.setText("");
			}
			if (reason.compareTo(RecallReasonEnum.RECALL_BY_RESIDENT_STATUS_ERROR_NP) !=0 ) {
				residentOld.setSelected(Boolean.FALSE);
				residentNew.setSelected(Boolean.FALSE);
				notResidentOld.setSelected(Boolean.FALSE);
				notResidentNew.setSelected(Boolean.FALSE);
			}
			if (reason != RecallReasonEnum.RECALL_BY_DECLARATION_TYPE_CHANGE_NP) {
				newDeclType.setSelectedIndex(0);
			}
			if (reason != RecallReasonEnum.RECALL_INCORRECT_TAX_ORG_CODE) {
				newNkCode.switchToDefaultValue();
				newNkCode2.switchToDefaultValue();
				oldNkCode.switchToDefaultValue();
				oldNkCode2.switchToDefaultValue();
			}
			if (reason != RecallReasonEnum.RECALL_BY_TAX_PERIOD_CHANGE_NP) {
				newTaxPeriod.switchToDefaultValue();
			}
		}
	}
	
	/**
	 * Puts every control back to its default, including the tax-organ source and deletion method.
	 * The refresh calls at the end then apply reason lists and visibility for the restored
	 * selections.
	 */
	private void switchToDefault() {
		btnNoReques.setSelected(true);
		for (ZwCheckbox checkbox : declTypeCheckBoxes) {
			checkbox.setChecked(false);
		}
		newDeclType.setSelectedIndex(0);
		oldDeclCodeCombo.combo().setSelectedIndex(0);
		oldRegNumberField.switchToDefaultValue();
		nkCodes.switchToDefaultValue();
		
		taxPeriod.switchToDefaultValue();
		
		// Selects the first reason of the list loaded for the previous selections; the refresh
		// calls below reload the list for the restored source and method.
		reasonCombo.combo().setSelectedIndex(0);
		recallErrorList.clearSelection();
		
		recallPlaceDateNO.switchToDefaultValue();
		createDate.switchToDefaultValue();
		
		recallPlaceDateNP.switchToDefaultValue();
		taxInspectorField.switchToDefaultValue();
		taxDepHeadField.switchToDefaultValue();
		noticeNumber.switchToDefaultValue();
		noticeDate.switchToDefaultValue();
		
		postStampDate.switchToDefaultValue();
		oldNpNameField.switchToDefaultValue();
		oldNpDirectorNameField.switchToDefaultValue();

		btnByDeletion.setSelected(true);
		
		mineDateOld.switchToDefaultValue();
		mineNumberOld.switchToDefaultValue();
		mineDateNew.switchToDefaultValue();
		mineNumberNew.switchToDefaultValue();
		
		currencyCodeOld.switchToDefaultValue();
		currencyCodeNew.switchToDefaultValue();
		
		residentOld.setSelected(Boolean.FALSE);
		notResidentOld.setSelected(Boolean.FALSE);
		residentNew.setSelected(Boolean.FALSE);
		notResidentNew.setSelected(Boolean.FALSE);
		
		newNkCode.switchToDefaultValue();
		newNkCode2.switchToDefaultValue();
		oldNkCode.switchToDefaultValue();
		oldNkCode2.switchToDefaultValue();
		
		newTaxPeriod.switchToDefaultValue();
		
		refreshSourceDependentControls();
		refreshMethodDependentControls();
		refreshReasonDependentControls();
	}
	
	/**
	 * Carries a taxpayer place date over before showing the tax-organ choosers, so a date entered
	 * under the other source survives the switch: NP 5 May becomes NO 5 May and NP is cleared.
	 */
	private void switchToNoPlaceDate() {
		if (recallPlaceDateNP.dateChooser().getDate()!= null) {
			recallPlaceDateNO.dateChooser().setDate(recallPlaceDateNP.dateChooser().getDate());
			recallPlaceDateNP.dateChooser().setDate(null);			
		}
		recallPlaceDateNO.setVisible(Boolean.TRUE);
		createDate.setVisible(Boolean.TRUE);
		recallPlaceDateNP.setVisible(Boolean.FALSE);
	}
	
	/**
	 * Moves a tax-organ place date into the taxpayer chooser and also clears the creation date,
	 * which the taxpayer source neither shows nor sends.
	 */
	private void switchToNpPlaceDate() {
		if (recallPlaceDateNO.dateChooser().getDate()!= null) {
			recallPlaceDateNP.dateChooser().setDate(recallPlaceDateNO.dateChooser().getDate());
			recallPlaceDateNO.dateChooser().setDate(null);			
		}
		if (createDate.dateChooser().getDate() != null) {
			createDate.dateChooser().setDate(null);
		}
		recallPlaceDateNP.setVisible(Boolean.TRUE);
		createDate.setVisible(Boolean.FALSE);
		recallPlaceDateNO.setVisible(Boolean.FALSE);		
	}
}
