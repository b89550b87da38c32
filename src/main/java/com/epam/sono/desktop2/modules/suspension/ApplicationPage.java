/*
 * Builds a search page for suspension applications: a filter panel of text fields, a tax-code
 * chooser, a date period and status combos sits above a results table, split by a divider.
 * Pressing the search button turns the current filter values into a DocumentSearchCriteria, asks
 * the suspension delegate for matching SuspensionDTOs and loads them into the table model.
 * Selecting a row drives two menu actions that share the table model: one opens the selected
 * application, logging the action with the criteria first, and the other looks up its
 * notifications and raises a page event for the history journal. init must create the table and
 * its model before the filter and table panels are built, and must create the menu actions before
 * initListeners attaches handlers to them.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.SuspensionDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.helper.search.ERegistrationHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.SuspensionDTO;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DebtStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoSearchHelper;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Column widths have eleven entries, indices 0 to 10, and index 10 is HIDDEN_COLUMN_ID, the slot
 * the history action overwrites in a copied row. In every combo array, index 0 is an empty entry
 * that means no filter, and the order of the other entries must match the index checks in
 * getSearchCriteria.
 */
public class ApplicationPage extends ZAbstractModulePage {
	/** Columns width */
	private static final int[] COLUMNS_WIDTH = new int[] { 30, 90, 150, 130,
										  100, 140, 150, 100,
										  100, 200, 100};

	/** Hidden column id*/
	public static final int HIDDEN_COLUMN_ID = 10;

	/** Menu entry name */
	private static final String OPEN = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_OPEN);
	private static final String HISTORY = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_HISTORY);

	/** Application status */
	private final String[] statuses = new String[] { "", 
			GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_SENT), //отправлен
			GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_ACCEPTED2), //принят
			GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_NOT_ACCEPTED), //не принят
			GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_PROCESSED) //обработан
		}; 
	
	/** Source data type */
	private final String[] TYPE_MEDIA = new String[] { "", GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_INTERNET), 
		GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_PAPER), 
		GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_EMAIL) };
	
	/** Debt status */
	private final String[] debtStatuses = new String[] { "",
			GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_DEBT_NO),
			GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_DEBT_YES),
			GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_DEBT_CLARIFY),
			GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_DEBT_ERROR) };
	
	/** EHD notification status */
	private final String[] ehdStatuses = new String[] { "",
			GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_EHD_STATUS_NO),
			GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_EHD_STATUS_YES),
			GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_EHD_STATUS_CLARIFY),
			GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_EHD_STATUS_ERROR) };
	
	/** Results table and its model. */
	private ZwTable table;
	/**
	 * Filled by the search button and read by row index in openFno, the history action and the
	 * selection listener.
	 */
	private ApplicationTableModel tableModel;

	/**  Width of the search button. */
	private static final int BUTTON_WIDTH = 150;

	/** Filter fields */
	private ZwTextField tfIIN;
	private ZwTextField tfRNN;
	private ZwTextField tfTaxPayer;
	private ZwTextField tfRegNumber;
	private ZSearchableChooser codeNO;
	private ZwComboBox docStatus;
	private ZwComboBox debtStatus;
	private ZwComboBox ehdStatus;
	private ZwComboBox sourceCombo;
	/**
	 * Created with the field so it already exists when initFilter sets its width and adds its
	 * search listener.
	 */
	private ZwButton btSearch = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
	/**
	 * Taken once from getInstance and used by openFno to show the selected application.
	 */
	private NIDeclarationOpener niOpener = NIDeclarationOpener.getInstance();
	private ZDatePeriod acceptPeriod;

	/**
	 * Steps run in a fixed order: the table and model come first because initFilter and initTable
	 * both use them, and the menu actions come before initListeners, which adds handlers to them.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {

		startPagePanel = ContainerFactory.box(false);

		tableModel = new ApplicationTableModel();
		table = ComponentFactory.table();
		table.setModel(tableModel);
		table.setColumnsWidths(COLUMNS_WIDTH);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		ZwSplitPane split = ContainerFactory.splitPaneVertical(initFilter(), initTable());
		// Moves the divider to its largest allowed position once both panels are in place.
		split.setDividerLocation(split.getMaximumDividerLocation());
		startPagePanel.add(split);

		// These actions are only enabled here; the selection listener later switches them on or
		// off for each selected row.
		openItem = ZFactory.moduleMenuAction(OPEN, 1);
		openItem.setEnabled(true);
		
		historyItem = ZFactory.moduleMenuAction(HISTORY, 2);
		historyItem.setEnabled(true);
		
		List<ZModuleMenuAction> popupItems = new ArrayList<ZModuleMenuAction>();
		popupItems.add(openItem);
		popupItems.add(historyItem);

		table.setPopupItems(popupItems);
		
		initListeners();
	}

	/**
	 * Called at the end of initFilter, because tfRNN and tfIIN must already exist. Each field gets
	 * a format validator, a 12-character limit and a digits-only pattern.
	 */
	private void initFieldValidators() {
		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
		
		Validator rnnValidator = vFactory.getRnnValidator(); 
		Validator rnnMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);
		Validator iinValidator = vFactory.getBinValidator();
		Validator innMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);
		
		// rnn
		tfRNN.addValidators(rnnValidator, rnnMaxLengthValidators, digitValidator); 
		
		// iin
		tfIIN.addValidators(iinValidator, innMaxLengthValidators, digitValidator); 
	}

	/**
	 * Init filter panel.
	 * 
	 * @return Search filter panel component.
	 */
	private ZwBox initFilter() {

		// One shared width so the inputs line up in the filter column.
		final int FIELD_WIDTH = 300;
		
		ZwBox filterBox = ContainerFactory.box(false, false);

		// type
		sourceCombo = ComponentFactory.comboBox(TYPE_MEDIA);
		sourceCombo.setFixWidth(FIELD_WIDTH);
		filterBox.strut();
		filterBox.add(labelEdit(DesktopKeyHolder.FNOREGISTRATIONPAGE_MEDIA_TYPE, sourceCombo));
		filterBox.strut();
		
		// РНН
		tfRNN = new ZwTextField();
		tfRNN.setFixWidth(FIELD_WIDTH);
		filterBox.add(labelEdit(CommonKeyHolder.RNN, tfRNN));
		filterBox.strut();

		// ИИН
		tfIIN = new ZwTextField();
		tfIIN.setFixWidth(FIELD_WIDTH);
		filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_IIN, tfIIN));
		filterBox.strut();

		// ФИО налогоплательщика
		tfTaxPayer = ComponentFactory.textField(FIELD_WIDTH);
		filterBox.add(labelEdit(CommonKeyHolder.TAX_PAYER_NAME, tfTaxPayer));
		filterBox.strut();

		// рег. номер
		tfRegNumber = ComponentFactory.textField(FIELD_WIDTH);
		filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_REG_NUMBER, tfRegNumber));
		filterBox.strut();
		
		// код гну
		codeNO = new ZSearchableChooser((String) null, FnoRegistrationHelper.getTaxCodesWithNames()) {
			@Override
			protected void init(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout, Integer strutValue) {
				super.init(title, body, isGlue, horizontalLayout, 0);
			}
		};
		// Fixes the width at FIELD_WIDTH and keeps the chooser's own preferred height.
		codeNO.setFixSize(new Dimension(FIELD_WIDTH, (int) codeNO.getJComponent().getPreferredSize().getHeight()));
		filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_CODE_NO, codeNO));
		filterBox.strut();
		
		acceptPeriod = ZFactory.datePeriod((String) null, false, 0);
		// Clears any fixed maximum size on both date choosers so they are not held to a preset
		// maximum inside the date panel.
		acceptPeriod.getStartDateChooser().dateChooser().setMaximumSize(null);
		acceptPeriod.getEndDateChooser().dateChooser().setMaximumSize(null);
		
		ZwPanel datePanel = ContainerFactory.panelOneCell();
		datePanel.add(acceptPeriod);
		// Gives the date panel the same size as the tax-code chooser so the two rows align, which
		// is why codeNO must be built first.
		datePanel.setFixSize(codeNO.getJComponent().getPreferredSize());
		// Clears the period so that no date range is preset when the page opens.
		acceptPeriod.clear();
		
		filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_ACCEPT_PERIOD, datePanel));
		filterBox.strut();

		// статус заявления
		docStatus = ComponentFactory.comboBox(statuses);
		docStatus.setFixWidth(FIELD_WIDTH);
		filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_STATUS, docStatus));
		filterBox.strut();
		
		// признак задолженности
		debtStatus = ComponentFactory.comboBox(debtStatuses);
		debtStatus.setFixWidth(FIELD_WIDTH);
		filterBox.add(labelEdit(SuspensionKeyHolder.DEBT_STATUS,
				debtStatus));
		filterBox.strut();
				
		// статус уведомлений ЭНД
		ehdStatus = ComponentFactory.comboBox(ehdStatuses);
		ehdStatus.setFixWidth(FIELD_WIDTH);
		filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_NOTIFICATIONS,
				ehdStatus));
		
		ZwBox buttons = ContainerFactory.box(true, true);

		btSearch.setFixWidth(BUTTON_WIDTH);
		btSearch.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// The old rows are cleared before the new list is added so results from earlier
				// searches don't remain, then the table is notified to repaint. The delegate call
				// runs inside the listener, so the UI waits for it.
				tableModel.clear();
				List<SuspensionDTO> suspensionList = new SuspensionDelegateImpl().findSuspensionDTOs(getSearchCriteria());
				tableModel.populateRows(suspensionList);
				tableModel.fireTableDataChanged();
			}
		});

		buttons.add(btSearch);
		filterBox.add(buttons);
		
		initFieldValidators();

		return filterBox;
	}
	
	
	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(SuspensionKeyHolder.SUSPESION_APPLICATION_PAGE_NAME);
	}

	/**
	 * Init result table panel.
	 * 
	 * @return result table panel.
	 */
	private ZwPanel initTable() {
		ZwBox resultToolbarBox = ContainerFactory.box(false, false);
		ZwBox bottomPane = ContainerFactory.box(false, false);
		
		ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
		// The table starts empty until the first search.
		tableModel.clear();

		ZwButton openBtn = ComponentFactory.button(DesktopKeyHolder.FNOSEARCHRESULTPANEL_OPEN, "/document-16x16.png");
		openBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				openFno();
			}
		});
		resultToolbarBox.add(openBtn);

		// The label holds an empty string and sits on the same line as the toolbar with the open
		// button.
		ZwLabel resultLabel = ComponentFactory.label("");
		bottomPane.addLine(1, resultLabel, resultToolbarBox);
		bottomPane.strut(5);
		bottomPane.add(scrollingTable);
		return bottomPane;
	}

	/**
	 * Create new document SearchCriteria.
	 * @see {@link DocumentSearchCriteria}
	 * 
	 * @return DocumentSearchCriteria.
	 */
	private DocumentSearchCriteria getSearchCriteria() {
		// Builds the criteria from the current field values each time it is called, including
		// registry and taxpayer lookups, so both the search and the journal entry in openFno
		// trigger these lookups.
		DocumentSearchCriteria docSearchCriteria = new DocumentSearchCriteria();

		docSearchCriteria.setFormCode(FnoCodeEnum.SUSPENSION.getCode());	
		docSearchCriteria.setTaxCode(codeNO.getText());
		// The typed RNN is the default payer filter, but a non-empty IIN replaces it below.
		docSearchCriteria.setPayerRnn(tfRNN.getText());
		docSearchCriteria.setRegisterNumber(tfRegNumber.getText());

		// When an IIN is typed, its RNN is looked up and used in place of the typed RNN. If the
		// lookup throws FnoCheckException, the warning is logged and rnn stays null.
		if (!StringUtil.isEmptyString(tfIIN.getText())) {
			String rnn = null;
			try {
				rnn = TaxPayerHelper.findTaxPayerRnnByIinBin(tfIIN.getText());
				docSearchCriteria.setPayerRnn(rnn);

			} catch (FnoCheckException e) {
				logger.warn(e.getMessage(), e);
			} finally {
				// Runs on success and on failure, so a null result or an exception both leave the
				// literal RNN_NOT_FOUND as the payer RNN instead of the typed one or none.
				if (rnn == null) {
					docSearchCriteria.setPayerRnn("RNN_NOT_FOUND");
				}
			}
		}

		// A name is matched to a list of RNNs. An empty match becomes a one-element list holding
		// RNN_NOT_FOUND, so the list set on the criteria is never empty.
		if (!StringUtil.isEmptyString(tfTaxPayer.getText())) {
			List<String> rnns = TaxPayerHelper.findRnnsByFullname(tfTaxPayer.getText());
			if (rnns.isEmpty()) {
				rnns.add("RNN_NOT_FOUND");
			}
			docSearchCriteria.setPayerRnns(rnns);
		}

		// A Set removes duplicates; for example, if the hierarchy lookup returns the current
		// department again, its code is kept once.
		Set<String> taxOrgCodes = new HashSet<>();
		String currentTaxOrgCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
		taxOrgCodes.add(currentTaxOrgCode);

		List<TaxDepartment> taxDepartmentHierarchy = new RegistryDelegateImpl().findTaxDepartmentHierarchy(currentTaxOrgCode, null);
		// The hierarchy may be null, and then only the current department code is used, plus any
		// previous registrations.
		if (taxDepartmentHierarchy != null) {
			for (TaxDepartment taxDepartment : taxDepartmentHierarchy) {
				taxOrgCodes.add(taxDepartment.getDepartmentCode());
			}
		}

		// Earlier registrations are added only when an RNN or an IIN was typed; both raw texts are
		// passed, even if one is empty.
		if(!StringUtil.isEmptyString(tfRNN.getText()) || !StringUtil.isEmptyString(tfIIN.getText())) {
			Set<String> registrations = ERegistrationHelper.getPreviousRegistrations(tfRNN.getText(),tfIIN.getText(),currentTaxOrgCode);
			for (String taxOrgCode : registrations) {
				taxOrgCodes.add(taxOrgCode);
			}
		}

		docSearchCriteria.setTaxCodes(new ArrayList<>(taxOrgCodes));

		docSearchCriteria.setAcceptedFromDate(acceptPeriod.getStartDate());
		docSearchCriteria.setAcceptedToDate(acceptPeriod.getEndDate());
		
		// The indices follow the statuses array: 1 sent, 2 accepted, 3 not accepted, 4 processed.
		// Index 4 sets a status list with both processed variants rather than a single status.
		if (docStatus.getSelectedIndex() != 0) {
			if (docStatus.getSelectedIndex() == 1) {
				docSearchCriteria.setStatus(DocStatusEnum.SENT);
			}
			if (docStatus.getSelectedIndex() == 2) {
				docSearchCriteria.setStatus(DocStatusEnum.ACCEPTED);
			}
			if (docStatus.getSelectedIndex() == 3) {
				docSearchCriteria.setStatus(DocStatusEnum.NOT_ACCEPTED);
			}
			if (docStatus.getSelectedIndex() == 4) {
				docSearchCriteria.setStatusList(
						new DocStatusEnum[] {
								DocStatusEnum.PROCESSED_BY_NK_SUSPENSION,
								DocStatusEnum.PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION
							});
			}
			if (docStatus.getSelectedIndex() == 5) {
				docSearchCriteria.setStatus(DocStatusEnum.PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION);
			}
			
		}
		
		// Indices follow TYPE_MEDIA; index 3, the email entry, maps to MediaTypeEnum.MAIL.
		if (sourceCombo.getSelectedIndex() != 0) {
			switch (sourceCombo.getSelectedIndex()) {
			case 1:
				docSearchCriteria.setMediaType(new MediaTypeEnum[] { MediaTypeEnum.INTERNET });
				break;
			case 2:
				docSearchCriteria.setMediaType(new MediaTypeEnum[] { MediaTypeEnum.PAPER });
				break;
			case 3:
				docSearchCriteria.setMediaType(new MediaTypeEnum[] { MediaTypeEnum.MAIL }); 
				break;
			}
		}
		
		// Indices follow debtStatuses, and the criteria store the enum's status id rather than the
		// enum itself.
		if (debtStatus.getSelectedIndex() != 0) {
			switch (debtStatus.getSelectedIndex()) {
			case 1:
				docSearchCriteria.setDebt(DebtStatusEnum.NO.getStatusId());
				break;
			case 2:
				docSearchCriteria.setDebt(DebtStatusEnum.YES.getStatusId());
				break;
			case 3:
				docSearchCriteria.setDebt(DebtStatusEnum.IN_PROCESS.getStatusId());
				break;
			case 4:
				docSearchCriteria.setDebt(DebtStatusEnum.ERROR.getStatusId());
				break;
			}
		}
		
		// Indices follow ehdStatuses and store the id of the matching EhdNotificationStatusEnum.
		if (ehdStatus.getSelectedIndex() != 0) {
			switch (ehdStatus.getSelectedIndex()) {
			case 1:
				docSearchCriteria.setEhdStatus(EhdNotificationStatusEnum.NOTIFICATIONS_NOT_FOUND.getStatusId());
				break;
			case 2:
				docSearchCriteria.setEhdStatus(EhdNotificationStatusEnum.SUCCESSFULLY_PROCCESSED.getStatusId());
				break;
			case 3:
				docSearchCriteria.setEhdStatus(EhdNotificationStatusEnum.IN_PROCESS_STATUS.getStatusId());
				break;
			case 4:
				docSearchCriteria.setEhdStatus(EhdNotificationStatusEnum.ANY_ERROR.getStatusId());
				break;
			}
		}
		
		return docSearchCriteria;
	}

	/**
	 * Puts the label in a left box of fixed 550 by 23 size and the given components in a right
	 * box, so every filter row has its inputs starting at the same horizontal offset.
	 */
	private ZwBox labelEdit(ResourceKeyHolder label, ZwAbstractComponent... components) {
		ZwBox box = ContainerFactory.box(true, false);
		ZwBox leftBox = ContainerFactory.box(true, true);
		ZwBox rightBox = ContainerFactory.box(true, true);
		leftBox.add(ComponentFactory.label(label));

		leftBox.setFixSize(new Dimension(550, 23));
		
		for (ZwAbstractComponent element : components) {
			rightBox.add(element);
		}
		
		box.add(leftBox);
		box.add(rightBox);
		return box;
	}

	/**
	 * Does nothing when no row is selected (-1) or the model has no document for that row.
	 * Otherwise it writes a journal entry before opening the viewer.
	 */
	private void openFno() {
		int row = table.getSelectedRow();
		if (row != -1) {
			DocumentDTO documentDTO = tableModel.getDocByRowId(row);
            if (documentDTO == null) {
                return;
            }
			TabDocVersion tabDocVersion = documentDTO.getDocVersion();
			String code = tabDocVersion.getDoc().getCode();
			Integer version = tabDocVersion.getVersion();
	
			Long docId = documentDTO.getId();
			
			FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
			// The journal entry records the document id, the fixed action code 9, the current
			// account id and the current filter as text, rebuilt by a new getSearchCriteria call.
			fnoActionJournalDelegate.saveFnoAction(docId,
					9L,
					SecurityContext.getInstance().getCurrentAccount().getId(), null,
					FnoSearchHelper.documentSearchCriteriaToString(getSearchCriteria()));
			
			// The viewer is opened with the form code and version from the document's version
			// record, plus the document id.
			niOpener.viewSuspensionApplication(code, version, docId);
		}
	}
	
	/**
	 * Package-private and set in init; initListeners must not run before both are assigned, or
	 * adding the handlers fails.
	 */
	ZModuleMenuAction openItem;
	ZModuleMenuAction historyItem;

	private void initListeners() {
		// Open is enabled for any selected row. History is enabled only when column 8 of that row
		// holds a non-empty string; with no selection, both are disabled.
		ListSelectionListener selListener = new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int selectedRow = table.getSelectedRow();
				if (selectedRow == -1) {
					openItem.setEnabled(false);
					historyItem.setEnabled(false);
				} else {
					openItem.setEnabled(true);
					String deptStatus = (String) tableModel.getRow(selectedRow)[8];
					historyItem.setEnabled(!StringUtil.isEmptyString(deptStatus));
				}
			}
		};
		table.getSelectionModel().addListSelectionListener(selListener);
		// The listener is added to both the row and column selection models, so a change in either
		// one updates the menu state.
		table.getColumnModel().getSelectionModel().addListSelectionListener(selListener);

		openItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openFno();
			}
		});

		historyItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int selectedRow = table.getSelectedRow();
				if (selectedRow >= 0) {
					// The row is cloned so that writing the notification id into slot
					// HIDDEN_COLUMN_ID does not change the array held by the model.
					Object[] objects = tableModel.getRow(selectedRow).clone();
					Long docId = tableModel.getDocId(selectedRow);
		            if (docId == null) {
		                return;
		            }
					List<Long> notificationIds = new NotificationDelegateImpl()
							.findNotificationIdsByDocIds(SuspensionReception.class, docId);
					// If the document has no notifications, the action returns without a message.
					if (notificationIds == null || notificationIds.isEmpty()) {
						return;
					}
					// Only the first notification id returned is passed on to the history page.
					objects[HIDDEN_COLUMN_ID] = notificationIds.get(0);
					SuspensionInteractionObject obj = new SuspensionInteractionObject();
					obj.setNotificationData(objects);
					ZShowPageEvent event = new ZShowPageEvent(e, "HistoryJournal", 5);
					event.setSendObject(obj);
					// The event index is set to its own id before the show-page listener receives
					// it.
					event.setIndex(event.getId());
					getShowPageListener().showPage(event);
				}
			}
		});
	}
}
