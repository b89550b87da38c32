/*
 * Builds a page that searches stored tax-form documents through FnoDataDelegate and shows the
 * matches in a table, with an action journal for the selected document below it. init assembles
 * the containers, the top toolbar, the result table and the journal table; the filter panel is
 * filled later, on the first refreshLocale call. Pressing Find checks both date periods, copies
 * the form values into the shared filterRecord, runs the query and rebuilds the table from the
 * returned documents via createRow. Selecting a row enables actions according to the status id
 * stored in that row and loads its journal entries. The look, print, export and send actions then
 * work on the selected row's document id.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchCriteria;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchResult;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.entity.fnodata.authority.Stub;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.FnoPrintDialog;
import com.epam.sono.desktop.ui.uo.UODeclarationOpener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwPopupButton;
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
import com.epam.sono.desktop2.modules.common.uo.pages.EventJournalTableModel;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoConsiderationProtocolExport;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoConsiderationProtocolReport;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoUOExport;
import com.epam.sono.desktop2.modules.common.uo.pages.ImportFnoFromServer;
import com.epam.sono.desktop2.modules.common.uo.pages.SendFnoToServer;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Поиск принятых ФНО.
 */
public class AcceptedFnoDialog extends ZAbstractModulePage{

	private static final Logger LOGGER = Logger.getLogger(AcceptedFnoDialog.class);

	/**
	 * Maximum length accepted by the payer-name text field, enforced by the validator added in
	 * initFilter; separate from that field's fixed display width of 430.
	 */
	private static final Integer SYMBOLS_NAME_FIELD = 450;
	/**
	 * Index of the status-id cell in each row built by createRow, read back when choosing which
	 * actions to enable or which export to run.
	 */
	private static final Integer STATUS_COL_NUMBER = 10;

	/**
	 * Set by the first refreshLocale call so that the filter panel is built only once.
	 */
	private boolean inited;
    /**
     * Stays false until the first successful Find press and is never reset, so updateResult (also
     * reached from updateForm, import and send) does nothing until a search has been run.
     */
    private boolean findPressed;
	/**
	 * splitersReseted guards the one-time reset of splitResult on the first search; spliterReseted
	 * guards the one-time placement of the journal divider; messageShowed stops the "nothing
	 * found" dialog from reappearing after refreshes until Find is pressed again.
	 */
	private boolean splitersReseted;
	private boolean messageShowed;
	private boolean spliterReseted;

	private ZwPanel content, result;
	private ZwBox toolbarBox, filterBox, resultToolbarBox, resultBox, journalBox;
	private ZwSplitPane splitResult, splitJournal;

	private ZLabeledTextField rnnField, iinField;
	private ZwComboBox taxPayerName;
	private ZwTextField taxPayerNameTextField;
	private ZwLabel taxPayerLabel;
	private ZwBox taxPayerBox;
	private ZLabeledCombo codeFNO, stateFNO;
	private ZDatePeriod datePeriodGet, datePeriodAssurance;
	private ZwBox buttonBox;

	/** Таблица активных документов. */
	private ZwTable resultTabel, journalTabel;
	private AcceptedFnoTableModel tableModel;
	private EventJournalTableModel journalModel;

	/** Список документов. */
	private List<AcceptedRegistrySearchResult> documents;
	/** Запись фильтра. */
	private AcceptedRegistrySearchCriteria filterRecord;

	private ZwButton importButton;
	private ZwButton getButton;
	private ZwPopupButton lookButton;
	private ZwButton exportButton;
	private ZwButton sendButton;
	private ZwPopupButton printButton;

	/**
	 * Menu keys for the Look and Print popups, kept in TreeMaps ordered by MenuComparator, so
	 * their order follows the localized labels, not insertion order.
	 */
	private SortedMap<ResourceKeyHolder, Boolean> lookMenuItems;
	private SortedMap<ResourceKeyHolder, Boolean> printMenuItems;

	private FnoDataDelegate delegate;
	private FnoActionJournalDelegate actionJournalDelegate;

	private UODeclarationOpener declarationOpener;

	public AcceptedFnoDialog(UODeclarationOpener declarationOpener) {
		this.declarationOpener = declarationOpener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refreshLocale() {
		// The filter panel is built here on the first call rather than in init, so the filter
		// fields stay null until refreshLocale has run once.
		super.refreshLocale();

		if (!this.inited) {
			this.initFilter();
			this.inited = true;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {

		// инициализация делегата работы с бд
		this.delegate = new FnoDataDelegateImpl();
		// Both delegates are created before any panel exists, because the filter's form-code list
		// and every later query and journal lookup depend on them.
		this.actionJournalDelegate = new FnoActionJournalDelegateImpl();

		// инициализация записи поиска
		this.filterRecord = new AcceptedRegistrySearchCriteria();

		this.startPagePanel = ContainerFactory.box(false);

		// initContainers must run first, because initToolbar, initResults and initEventJournal add
		// their parts into the boxes it creates.
		this.initContainers();
		this.initToolbar();
		this.initResults();
		this.initEventJournal();
				
		// Only the top toolbar and the filter/results split go directly into content; the journal
		// sits inside splitResult through the result panel.
		this.content.add(this.toolbarBox);
		this.content.add(this.splitResult);

		GuiUtils.fixMinWidth(this.toolbarBox);
		GuiUtils.fixMinWidth(this.splitResult);

		this.setAsContent(this.content);
		GuiUtils.fixMinWidth(this.startPagePanel);
	}

	/**
	 * Инициализация контейнеров
	 */
	private void initContainers() {
		
		this.content = ContainerFactory.box(false);
		this.result = ContainerFactory.box(false);

		this.toolbarBox = ContainerFactory.box(true, false);
		this.resultToolbarBox = ContainerFactory.box(true, false);
		this.filterBox = ContainerFactory.box(false, true, UOShellKeyHolder.FILTER_DIALOG_TITLE);

		this.resultBox = ContainerFactory.box(false, false);
		this.journalBox = ContainerFactory.box(false, false);
		this.buttonBox = ContainerFactory.box(true, false);

		// The result list and the journal share one split pane, which is itself placed inside the
		// result panel paired with the filter box in splitResult.
		this.splitJournal = ContainerFactory.splitPaneVertical(this.resultBox, this.journalBox);
		result.add(this.splitJournal);

		GuiUtils.fixMinWidth(this.filterBox);
		GuiUtils.fixMinWidth(this.result);
		GuiUtils.fixMinWidth(this.content);
		GuiUtils.fixMinWidth(this.toolbarBox);

		this.splitResult = ContainerFactory.splitPaneVertical(this.filterBox, this.result);
	}

	/**
	 * Инициализация панели кнопок над таблицей данных
	 */
	private void initToolbar() {
		
		// Import opens the import dialog and re-runs the last search; Get only creates an
		// ImportFnoFromServer.
		importButton = ComponentFactory.button(UOShellKeyHolder.IMPORT_BUTTON);
		importButton.addActionListener(new ImportUOListener());
		getButton = ComponentFactory.button(UOShellKeyHolder.GET_BUTTON);
		getButton.addActionListener(new GetFromServerListener());

		toolbarBox.strut();
		toolbarBox.glue();

		toolbarBox.addAndJam2End(importButton);
		toolbarBox.strut();
		toolbarBox.addAndJam2End(getButton);
		toolbarBox.strut();
	}

	/**
	 * Инициализация панели фильтра
	 */
	private void initFilter() {

		// Runs from refreshLocale and fills filterBox line by line: RNN/IIN, payer name, form code
		// with status, submission period, then certification period with the Find and Clear
		// buttons.
		rnnField = new ZRnnField();
		iinField = new ZIinField(UOShellKeyHolder.IIN_FIELD_TITLE);
		filterBox.addLine(2, rnnField, iinField);

		// LinkedHashMap keeps the insertion order, and initFindAcceptedFnoRecords reads the combo
		// by index: 0 equals, 1 contains, 2 begins with, so these puts and that method must change
		// together.
		Map<ResourceKeyHolder, ResourceKeyHolder> prefix = new LinkedHashMap<ResourceKeyHolder, ResourceKeyHolder>();
		prefix.put(UOShellKeyHolder.EQUALS, UOShellKeyHolder.EQUALS);
		prefix.put(UOShellKeyHolder.WORD_CONSIST, UOShellKeyHolder.WORD_CONSIST);
		prefix.put(UOShellKeyHolder.BEGIN_WITH, UOShellKeyHolder.BEGIN_WITH);

		taxPayerLabel = ComponentFactory.label(UOShellKeyHolder.TAX_PAYER_NAME_FIELD_TITLE);

		taxPayerName = ComponentFactory.comboBox(prefix);
		taxPayerNameTextField = ComponentFactory.textField();
		taxPayerNameTextField.setFixWidth(430);
		// Default validators are dropped so that only the 450-character limit applies to the name
		// text.
		taxPayerNameTextField.removeValidators();
		ValidatorFactory validFactory = ValidatorFactory.getInstance();
		taxPayerNameTextField.addValidators(validFactory.getMaxLengthValidator(SYMBOLS_NAME_FIELD, false));

		taxPayerBox = ContainerFactory.box(true, false);
		taxPayerBox.setAlignmentY(0.5f);
		taxPayerBox.add(taxPayerLabel);
		taxPayerBox.strut();
		// Under the Kazakh default locale the name text comes before the match-condition combo;
		// otherwise the combo comes first.
		if (LocaleUtil.defaultLocaleIsKazakh()) {
			taxPayerBox.add(taxPayerNameTextField);
			taxPayerBox.strut();
			taxPayerBox.add(taxPayerName);
		} else {
			taxPayerBox.add(taxPayerName);
			taxPayerBox.strut();
			taxPayerBox.add(taxPayerNameTextField);
		}

		filterBox.addLine(2, taxPayerBox);

		TabDelegate tabDelegate = new TabDelegateImpl();
        // The list starts with a blank entry so the cleared filter can select "no form code"; the
        // codes from TabDelegate follow it.
        List<String> list = getFirstEmptyValueComboList();
        list.addAll(tabDelegate.findDocCodes());
		
        codeFNO = ZFactory.labeledCombo(UOShellKeyHolder.CODE_FNO_FIELD_TITLE, list);

		// Order matters: initFindAcceptedFnoRecords maps index 0 to no status filter and indexes 1
		// to 5 to a DocStatusEnum value each, in the order of these puts.
		prefix = new LinkedHashMap<ResourceKeyHolder, ResourceKeyHolder>();
		prefix.put(UOShellKeyHolder.ANY, UOShellKeyHolder.ANY);
		prefix.put(UOShellKeyHolder.FOR_ASSURANCE, UOShellKeyHolder.FOR_ASSURANCE);
		prefix.put(UOShellKeyHolder.CERTIFIED, UOShellKeyHolder.CERTIFIED);
		prefix.put(UOShellKeyHolder.DECLINED, UOShellKeyHolder.DECLINED);
		prefix.put(UOShellKeyHolder.WAITED, UOShellKeyHolder.WAITED);
		prefix.put(UOShellKeyHolder.SENDED, UOShellKeyHolder.SENDED);
		stateFNO = ZFactory.labeledCombo(UOShellKeyHolder.STATE_FNO_FIELD_TITLE, ComponentFactory.comboBox(prefix), false);

		filterBox.addLine(2, codeFNO, stateFNO);

		// One date validator with the dd.MM.yyyy pattern is shared by both period fields.
		Validator dateValidator = ValidatorFactory.getInstance().getDateValidator("dd.MM.yyyy", true);

		datePeriodGet = ZFactory.datePeriod(UOShellKeyHolder.SEND_DATE_FIELD_TITLE, false, null);
		datePeriodGet.addValidators(dateValidator);

		filterBox.addLine(2, datePeriodGet);

		datePeriodAssurance = ZFactory.datePeriod(UOShellKeyHolder.ASSURANCE_DATE_FIELD_TITLE, false, 26);
		datePeriodAssurance.addValidators(dateValidator);

		// initButtonBox fills the buttonBox field created in initContainers; that field, not the
		// return value, is what gets placed on the line.
		initButtonBox();
		filterBox.addLine(2, datePeriodAssurance, buttonBox);

		// Applies the blank defaults once the fields exist; the Clear button reuses the same
		// method.
		setDefaultFilterValues();
	}

	/**
	 * Инициализация панели кнопок фильтра
	 * 
	 * @return the z box
	 */
	private ZwBox initButtonBox() {
		
		ZwButton defaultValueButton = ComponentFactory.button(UOShellKeyHolder.CLEAR_BUTTON, "/table_refresh.png");
		defaultValueButton.addActionListener(new ApplyDefValListener());

		ZwButton applyButton = ComponentFactory.button(UOShellKeyHolder.FIND_BUTTON, "/find.png");
		// Constructing ShowResultsListener also sets documents to an empty list, so it is non-null
		// before any search.
		applyButton.addActionListener(new ShowResultsListener());

		buttonBox.glue();

		applyButton.setFixWidth(100);
		buttonBox.add(applyButton);
		buttonBox.strut();

		defaultValueButton.setFixWidth(110);
		buttonBox.add(defaultValueButton);

		return buttonBox;
	}

	/**
	 * Установка значений фильтра по умолчанию.
	 */
	private void setDefaultFilterValues() {
		
		// Each field gets an empty default and is then switched to it, which clears whatever the
		// user typed; both combos go back to their first entry.
		this.rnnField.setDefaultValue("");
		this.rnnField.switchToDefaultValue();

		this.iinField.setDefaultValue("");
		this.iinField.switchToDefaultValue();

		this.taxPayerName.setSelectedIndex(0);
		this.taxPayerNameTextField.setText("");

		this.codeFNO.setDefaultValue("");
		this.codeFNO.switchToDefaultValue();

		this.stateFNO.combo().setSelectedIndex(0);

		this.datePeriodGet.getStartDateChooser().setDefaultValue("");
		this.datePeriodGet.getStartDateChooser().switchToDefaultValue();
		this.datePeriodGet.getEndDateChooser().setDefaultValue("");
		this.datePeriodGet.getEndDateChooser().switchToDefaultValue();

		this.datePeriodAssurance.getStartDateChooser().setDefaultValue("");
		this.datePeriodAssurance.getStartDateChooser().switchToDefaultValue();
		this.datePeriodAssurance.getEndDateChooser().setDefaultValue("");
		this.datePeriodAssurance.getEndDateChooser().switchToDefaultValue();
	}

	/**
	 * Инициализация панели результатов
	 */
	private void initResults() {
		
		this.initResultToolbar();
		this.resultBox.add(this.resultToolbarBox);

		// The table model receives rows built by createRow and also supplies the document id, form
		// code and version of a row to the action listeners.
		this.tableModel = new AcceptedFnoTableModel();

		this.resultTabel = ComponentFactory.table();
		this.resultTabel.setModel(this.tableModel);
		// Selection changes made by mouse are what enable the action buttons and load the journal;
		// nothing here reacts to keyboard selection.
		this.resultTabel.addMouseListener(new SetButtonsMouseListener());

		ZwScrollPane scroll = ComponentFactory.scrollTable(this.resultTabel);

		this.resultBox.add(scroll);
		this.resultBox.strut();

		GuiUtils.fixMinWidth(this.resultTabel);
		GuiUtils.fixMinWidth(this.resultBox);
	}

	/**
	 * Инициализация кнопок панели результатов
	 */
	private void initResultToolbar() {
		
		// Both popups hold the same three keys (FNO, protocol, stub); the Boolean given with each
		// key is passed on to createPopupButton.
		this.lookMenuItems = new TreeMap<ResourceKeyHolder, Boolean>(new MenuComparator());

		this.lookMenuItems.put(UOShellKeyHolder.FNO, true);
		this.lookMenuItems.put(UOShellKeyHolder.PROTOCOL, false);
		this.lookMenuItems.put(UOShellKeyHolder.CORESHOK, false);
		
		this.lookButton = ComponentFactory.createPopupButton(UOShellKeyHolder.LOOK_BUTTON, this.lookMenuItems, new LookListener());
		this.lookButton.setFixWidth(120);
		// All four result buttons start disabled and are enabled only by resultButtonsManager once
		// a row is selected.
		this.lookButton.setEnabled(false);

		this.exportButton = ComponentFactory.button(UOShellKeyHolder.EXPORT_BUTTON);
		this.exportButton.addActionListener(new FileExportListener());
		this.exportButton.setEnabled(false);
		this.exportButton.setFixWidth(130);

		this.sendButton = ComponentFactory.button(UOShellKeyHolder.SEND_TO_SERVER_BUTTON);
		this.sendButton.addActionListener(new SendToServerListener());
		this.sendButton.setFixWidth(160);
		this.sendButton.setEnabled(false);
		
		this.printMenuItems = new TreeMap<ResourceKeyHolder, Boolean>(new MenuComparator());

		this.printMenuItems.put(UOShellKeyHolder.FNO, true);
		this.printMenuItems.put(UOShellKeyHolder.PROTOCOL, false);
		this.printMenuItems.put(UOShellKeyHolder.CORESHOK, false);
				
		this.printButton = ComponentFactory.createPopupButton(UOShellKeyHolder.PRINT_BUTTON, this.printMenuItems, new PrintListener());
		this.printButton.setEnabled(false);
				
		this.resultToolbarBox.glue();

		this.resultToolbarBox.addAndJam2End(this.lookButton);
		this.resultToolbarBox.strut();
		this.resultToolbarBox.addAndJam2End(this.exportButton);
		this.resultToolbarBox.strut();
		this.resultToolbarBox.addAndJam2End(this.sendButton);
		this.resultToolbarBox.strut();
		this.resultToolbarBox.addAndJam2End(this.printButton);
		this.resultToolbarBox.strut();

		GuiUtils.fixMinWidth(this.resultToolbarBox);
	}

	/**
	 * Инициализация журнала событий
	 */
	private void initEventJournal() {
		
		// The journal table is empty until showRecordActions fills it for a selected row.
		this.journalModel = new EventJournalTableModel();
		this.journalTabel = ComponentFactory.table();
		this.journalTabel.setModel(this.journalModel);
		ZwScrollPane scroll = ComponentFactory.scrollTable(this.journalTabel);
		this.journalBox.add(scroll);
		this.journalBox.strut();
		GuiUtils.fixMinWidth(this.journalBox);
	}

	/**
	 * Слушатель для кнопки поиска
	 */
	private class ShowResultsListener implements ActionListener {
		
		public ShowResultsListener() {
			// Runs when the Find button is built, so documents starts as an empty list rather than
			// null.
			documents = new ArrayList<AcceptedRegistrySearchResult>();
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// The period check and search run inside a Runnable handed to
			// ZSpecialFactory.invokeLater, not directly in the listener.
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					// Both the submission and the certification periods must pass checkPeriod;
					// otherwise no flag changes and no search runs.
					if (datePeriodGet.checkPeriod() && datePeriodAssurance.checkPeriod()) {
						// Clearing messageShowed lets a new empty result show the "not found"
						// dialog again; findPressed unlocks updateResult for all later refreshes.
						messageShowed = false;
						findPressed = true;
						updateResult();
					}
				}
			};
			ZSpecialFactory.invokeLater(runner);
		}
	}

	/**
	 * Обновление таблицы результатов поиска.
	 */
	private void updateResult() {

        // Re-queries with the current filter values each time, then rebuilds both tables from
        // scratch and disables the row-dependent buttons, since the selection is cleared and the
        // journal emptied.
        if (findPressed) {
        	// формируем критерии для запроса к БД
            this.initFindAcceptedFnoRecords();
            
            tableModel.clear();
			journalModel.clear();
            lookButton.setEnabled(false);
            printButton.setEnabled(false);
            exportButton.setEnabled(false);
            sendButton.setEnabled(false);
            resultTabel.clearSelection();

            for (AcceptedRegistrySearchResult document : this.documents) {
                Object[] row = this.createRow(document);
                if (row != null) {
                    tableModel.addRow(row);
                }
            }
            // The filter/result split is reset to preferred sizes only on the first search, so
            // later searches keep any divider position the user set.
            if (!splitersReseted) {
                splitResult.resetToPrefferedSizes();
                splitersReseted = true;
            }
            tableModel.fireTableDataChanged();
            journalModel.fireTableDataChanged();
            resultTabel.revalidate();
            journalTabel.revalidate();

            // Если список документов пуст, выведем сообщение
            if (!messageShowed && this.documents.isEmpty()) {
                // Shown once per Find press: after it, messageShowed stays true, so refreshes from
                // send, import or updateForm that again find nothing stay silent.
                JOptionPane.showMessageDialog(getJComponent(),
                		GuiBundleHolder.getMessage(UOShellKeyHolder.DOC_NOT_FIND_MSG),
                		GuiBundleHolder.getMessage(UOShellKeyHolder.MSG),
                		JOptionPane.INFORMATION_MESSAGE);
                messageShowed = true;
            } else {
                // The selection was cleared just above, so this only changes buttons if the table
                // still reports a selected row.
                resultButtonsManager();
            }
        }
    }

	/**
	 * Слушатель для установки кнопок при выборе записи в таблице результатов
	 */
	public class SetButtonsMouseListener extends MouseAdapter {
		
		@Override
		public void mouseClicked(MouseEvent e) {
			// mouseClicked and mousePressed do the same work, so the buttons and journal update as
			// soon as the mouse goes down on a row.
			int row = resultTabel.getSelectedRow();
			if (row != -1) {
				resultButtonsManager();
				showRecordActions();
			}
		}

		@Override
		public void mousePressed(MouseEvent e) {
			int row = resultTabel.getSelectedRow();
			if (row != -1) {
				resultButtonsManager();
				showRecordActions();
			}
		}
	}

	/**
	 * Управление доступностью кнопок по статусу выбранной записи.
	 */
	private void resultButtonsManager() {
		
		// With no selected row, the buttons keep their current state.
		int row = resultTabel.getSelectedRow();
		if (row != -1) {
			lookButton.setEnabled(true);
			printButton.setEnabled(true);
			
			
			// The popup entries are taken by position 1 and 2; entry 0 is never toggled here, and
			// which keys sit at 1 and 2 follows from how the menus were built from the
			// label-sorted maps.
			Component lookItem1 = lookButton.getPopupMenu().getPopupMenu().getComponent(1);			
			Component lookItem2 = lookButton.getPopupMenu().getPopupMenu().getComponent(2);

			Component printItem1 = printButton.getPopupMenu().getPopupMenu().getComponent(1);			
			Component printItem2 = printButton.getPopupMenu().getPopupMenu().getComponent(2);
			
			// Column 10 holds the status id string put there by createRow. For example, a row
			// whose status id equals CERTIFICATED's id disables entry 1 and enables entry 2 in
			// both popups and enables export and send; DECLINED does the opposite for the popups
			// and also enables export and send.
			String status = (String) tableModel.getValueAt(row, STATUS_COL_NUMBER);
			
			/*
			 * Ассоциация кнопок с статусами документа
			 */
			if (DocStatusEnum.CERTIFICATED.getStatusId().toString().equals(status)) {						
				lookItem1.setEnabled(false);
				lookItem2.setEnabled(true);
				
				printItem1.setEnabled(false);
				printItem2.setEnabled(true);
				
				exportButton.setEnabled(true);
				sendButton.setEnabled(true);
				
			} else if (DocStatusEnum.DECLINED.getStatusId().toString().equals(status)) {
				lookItem1.setEnabled(true);
				lookItem2.setEnabled(false);

				printItem1.setEnabled(true);
				printItem2.setEnabled(false);

				exportButton.setEnabled(true);
				sendButton.setEnabled(true);
			} else {
				// Any other status, including a null cell, disables both toggled popup entries and
				// export and send, while Look and Print themselves stay enabled.
				lookItem1.setEnabled(false);
				lookItem2.setEnabled(false);

				printItem1.setEnabled(false);
				printItem2.setEnabled(false);

				exportButton.setEnabled(false);
				sendButton.setEnabled(false);
			}			
		}
	}

	/**
	 * Слушатель для кнопки "Очистить".
	 */
	private class ApplyDefValListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent event) {
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					// Resets only the filter fields; the result table and journal keep their
					// contents until the next search.
					setDefaultFilterValues();
				}
			};
			ZSpecialFactory.invokeLater(runner);
		}
	}

	/**
	 * Слушатель для кнопки "Посмотреть".
	 */
	private class LookListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent event) {
			
			// Each popup entry's action command is its key's name(), which is how the branches
			// below tell FNO, stub and protocol apart.
			int rowIndex = resultTabel.getSelectedRow();
			if (rowIndex != -1) {
				Long docId = tableModel.getDocumentId(rowIndex);
				if (event.getActionCommand().equals(UOShellKeyHolder.FNO.name())) {
					String formCode = tableModel.getFormCode(rowIndex);
					Integer formVersion = tableModel.getVersion(rowIndex);
					// Opens the filled form in REVIEW mode, using the code, version and document
					// id stored in the selected row.
					declarationOpener.openFilledDeclaration(formCode, formVersion, docId,
							EditorMode.REVIEW, Boolean.TRUE);
					LOGGER.debug("Open declaration with Code: " + formCode + " Version: " + formVersion
							+ " DocId: " + docId);
				} else if (event.getActionCommand().equals(UOShellKeyHolder.CORESHOK.name())) {
					showStubPage(docId);
				} else if (event.getActionCommand().equals(UOShellKeyHolder.PROTOCOL.name())) {
					showFnoConsiderationProtocolPreview(docId);
				}					
			}								
		}
	}

	/**
	 * Слушатель для кнопки "Печать".
	 */
	private class PrintListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent event) {
			
			int rowIndex = resultTabel.getSelectedRow();
			if (rowIndex != -1) {
				Long docId = tableModel.getDocumentId(rowIndex);
				if (event.getActionCommand().equals(UOShellKeyHolder.FNO.name())) {
					// printFno reads the selected row itself, so docId is used only by the stub
					// and protocol branches.
					printFno();	
				} else if (event.getActionCommand().equals(UOShellKeyHolder.CORESHOK.name())) {
					Stub stub = delegate.findStubByDocId(docId);
					// The stub printing is recorded in the journal as PRINTED_STUB only when
					// print(true) returns true.
					if (ZFactory.jasperReport(new StubPreviewReport(stub)).print(true)) {
						actionJournalDelegate.saveLocalAuthorityAction(docId, AuthActionEnum.PRINTED_STUB.getStatusId());						
					}
				} else if (event.getActionCommand().equals(UOShellKeyHolder.PROTOCOL.name())) {
					showFnoConsiderationProtocolPrint(docId);
				}					
				// Reloads the journal after any print choice, so a newly saved print action shows
				// at once.
				showRecordActions();
			}								
		}
	}

	/**
	 * Слушатель для кнопки "Экспортировать".
	 */
	private class FileExportListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent event) {
			int rowIndex = resultTabel.getSelectedRow();
			if (rowIndex != -1) {
				Long docId = tableModel.getDocumentId(rowIndex);				
				String status = (String) tableModel.getValueAt(rowIndex, STATUS_COL_NUMBER);
				// A declined document exports its consideration protocol; any other status exports
				// the form itself. The button is enabled only for certified or declined rows.
				if (DocStatusEnum.DECLINED.getStatusId().toString().equals(status)) {
					FnoConsiderationProtocolExport listener = new FnoConsiderationProtocolExport(docId);
					listener.export();
				} else {
					FnoUOExport fnoExport = new FnoUOExport(docId);
					fnoExport.export();
				}				
				showRecordActions();
			}
		}
	}

	/**
	 * Слушатель для кнопки "Отправить на сервер".
	 */
	private class SendToServerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			int rowIndex = resultTabel.getSelectedRow();
			if (rowIndex != -1) {
				Long docId = tableModel.getDocumentId(rowIndex);
                SendFnoToServer sender = new SendFnoToServer();
                // After sending, the whole search is re-run, which clears the selection and the
                // journal and disables the row buttons again.
                sender.sendToServer(docId);				
                updateResult();
			}			
		}
	}

	/**
	 * Слушатель для кнопки "Загрузить".
	 */
	private class ImportUOListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			ImportDialogUO importDialog = new ImportDialogUO();
			try {
				// If init fails, the error is only logged at debug level and initData is still
				// called on the same dialog.
				importDialog.init();
			} catch (ZCannotInitModulePageException ex) {
				Logger.getLogger(AcceptedFnoDialog.class).debug(ex.getMessage());
			}
			importDialog.initData();
			// Refreshes the results only if a search has already been run.
			updateResult();
		}
	}

	/**
	 * Слушатель для кнопки "Получить с сервера"
	 */
	private class GetFromServerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The new ImportFnoFromServer object is not kept; the result table is not refreshed
			// here.
			new ImportFnoFromServer();
		}
	}

	/**
	 * Формирование записи для поиска. Запись заполняется данными с формы.
	 */
	private void initFindAcceptedFnoRecords() {
		
		/* формируем данные для фильтра */

		// код ФНО
		filterRecord.setFormCode(codeFNO.combo().getSelectedItem().toString());

		// РНН
		filterRecord.setPayerRnn(rnnField.getText());

		// Состояние ФНО
		if (new Integer(1).equals(stateFNO.combo().getSelectedIndex())) {
			// Status combo index mapping: 1 ON_CERTIFICATION, 2 CERTIFICATED, 3 DECLINED, 4
			// WAITING_TO_NP, 5 SENDED_TO_NP. For example, picking the fourth entry (index 3) sets
			// DECLINED, while index 0 ("any") or no selection (-1) falls through to a null status.
			filterRecord.setStatus(DocStatusEnum.ON_CERTIFICATION);
		} else if (new Integer(2).equals(stateFNO.combo().getSelectedIndex())) {
			filterRecord.setStatus(DocStatusEnum.CERTIFICATED);
		} else if (new Integer(3).equals(stateFNO.combo().getSelectedIndex())) {
			filterRecord.setStatus(DocStatusEnum.DECLINED);
		} else if (new Integer(4).equals(stateFNO.combo().getSelectedIndex())) {
			filterRecord.setStatus(DocStatusEnum.WAITING_TO_NP);
		} else if (new Integer(5).equals(stateFNO.combo().getSelectedIndex())) {
			filterRecord.setStatus(DocStatusEnum.SENDED_TO_NP);
		} else {
			filterRecord.setStatus(null);
		}

		// ИИН
		filterRecord.setPayerINN(iinField.getText());

		// ФИО
		filterRecord.setPayerName(taxPayerNameTextField.getText());

		// Условие фамилии
		if (new Integer(0).equals(taxPayerName.getSelectedIndex())) {
			// Name condition copies the combo index 0, 1 or 2 directly; index -1 with nothing
			// selected falls back to 1, the "contains" entry.
			filterRecord.setCondName(0);
		} else if (new Integer(1).equals(taxPayerName.getSelectedIndex())) {
			filterRecord.setCondName(1);
		} else if (new Integer(2).equals(taxPayerName.getSelectedIndex())) {
			filterRecord.setCondName(2);
		} else {
			filterRecord.setCondName(1);
		}

		// Дата передачи
		filterRecord.setAcceptedFromDate(datePeriodGet.getStartDate());
		// Dates come straight from the period choosers, so a blank chooser passes whatever
		// getStartDate or getEndDate returns for it.
		filterRecord.setAcceptedToDate(datePeriodGet.getEndDate());

		// Дата принятия
		filterRecord.setCertFromDate(datePeriodAssurance.getStartDate());
		filterRecord.setCertToDate(datePeriodAssurance.getEndDate());

		// ищем документы по фильтру
		this.documents = delegate.findDocuments(this.filterRecord);
	}

	/**
	 * Создание массива объектов которые должна содержать строка таблицы.
	 * 
	 * @param record - строка результатов
	 * @return уместный массив
	 */
	private Object[] createRow(AcceptedRegistrySearchResult record) {
		
		// дата добавления данного отчета в БД
		Date dateAdded = record.getSubmitDate();
		
		// дата, когда отчет обработан властью И имеет определенный статус по обработке
		Date dateAction = record.getCertifiedDate();
		
		// ФИО того, кто создал или обработал данный отчет
		String officialFIO = record.getOfficialName();
		
		// код текущего документа
		String fnoCode = record.getCodeFNO();
		
		// РНН того, кто подал отчет
		String rnn = record.getPayerRnn();
		
		// ИИН того, кто подал отчет
		String iin = record.getPayerIin();
		
		// название налогоплательщика
		String taxPayer = "";
		// A missing payer name becomes an empty string so the name cell is never null.
		if(record.getPayerName() != null) {
			taxPayer = record.getPayerName();
		}
		
		// статус документа
		String statusFNO = record.getDocStatus().getStatusDesc();
		
		// сведения, нужные для дальнейшей обработки в "ФНО"
		String docId = record.getDocId().toString();
		String docVersion = record.getDocVersion().toString();
		// The status id is stored as text, matching the string comparisons against DocStatusEnum
		// ids elsewhere in the class.
		String docStatusId = record.getDocStatus().getId().toString();

		// Cell order is fixed: 0 submit date, 1 certified date, 2 official, 3 form code, 4 RNN, 5
		// IIN, 6 payer name, 7 status text, 8 doc id, 9 version, 10 status id, which is why
		// STATUS_COL_NUMBER is 10.
		return new Object[]{dateAdded, dateAction, officialFIO, fnoCode, rnn, iin, taxPayer, statusFNO, docId, 
				docVersion, docStatusId};
	}

	/**
	 * Получение списка с пустым первым значением для combo.
	 * 
	 * @return Список с одним пустым значением
	 */
	private List<String> getFirstEmptyValueComboList() {
		// Returns a fresh mutable list each time, so callers can append to it with addAll.
		List<String> list = new ArrayList<String>();
		list.add("");
		return list;
	}

	/**
	 * Класс сравнения полей.
	 */
	private class MenuComparator implements Comparator<ResourceKeyHolder> {
		
		@Override
		public int compare(ResourceKeyHolder o1, ResourceKeyHolder o2) {
			// Orders keys by localized label in reverse: for labels "A" and "B", compareTo is
			// negative, so 1 is returned and "B" sorts first; equal labels give 0, so the TreeMap
			// keeps only one of two keys with the same text.
			String s1 = GuiBundleHolder.getMessage(o1);
			String s2 = GuiBundleHolder.getMessage(o2);
			if (s1.compareTo(s2) < 0) {
				return 1;
			} else if (s1.compareTo(s2) > 0) {
				return -1;
			} else {
				return 0;
			}

		}
	}

	public void showStubPage(Long docId) {
		// Without a registered show-page listener nothing happens. If the data lookup throws, the
		// error is logged and the page is still shown, without a send object.
		ZShowPageEventListener listener = getShowPageListener();
		if (listener != null) {
			ZShowPageEvent event = new ZShowPageEvent(this, "fno_stub_page");
			event.setIndex(4);
			try {
				event.setSendObject(delegate.findFnoDataByDocId(docId, false));
			} catch (BusinessException e) {
				LOGGER.error(e.getMessage());
			}
			listener.showPage(event);
		}
	}

	/**
	 * Вывод записи с журнала действий.
	 */
	private void showRecordActions() {
		
		// Replaces the journal contents with the actions found for the selected document's id;
		// rows for which journalModel.createRow returns null are skipped.
		int rowIndex = resultTabel.getSelectedRow();
		if (rowIndex != -1) {
			
			Long docId = tableModel.getDocumentId(rowIndex);
			List<Action> actions = actionJournalDelegate.findLocalAuthorityActions(docId);
			
			journalModel.clear();
			
			/* Формируем таблицу журнала действий */
			
			for (Action action : actions) {
				Object[] row = journalModel.createRow(action);
				if (row != null) {
					journalModel.addRow(row);
				}							
			}
			
			if (!spliterReseted) {
				// The journal divider is set to 70% of the split only the first time a journal is
				// shown.
				splitJournal.setDividerLocation(0.7);
				spliterReseted = true;
			}
			journalModel.fireTableDataChanged();
			journalTabel.revalidate();
		}
	}

	/**
	 * Распечатка ФНО.
	 */
	private void printFno() {
		
		// Loads the form description by the row's code and version plus the stored data, then
		// shows a modal 300x200 print dialog; the three init calls run in order before the panel
		// is added.
		int rowIndex = resultTabel.getSelectedRow();
		if (rowIndex != -1) {
			
			FnoDOMDelegate domDelegate = new FnoDOMDelegateImpl();
			
			try {
				FNO fno = domDelegate.getFNO(tableModel.getFormCode(rowIndex), tableModel.getVersion(rowIndex), null);				
				FnoData fnoData = delegate.findFnoDataByDocId(tableModel.getDocumentId(rowIndex), false);
								
				JDialog d = new JDialog();
				d.setTitle(GuiBundleHolder.getMessage(UOShellKeyHolder.PRINT_FNO_DIALOG_TITLE));
				d.setModal(true);
				
				FnoPrintDialog printDialog = new FnoPrintDialog(d, fno, fnoData);
				printDialog.initStaticComponents();
				printDialog.initDynamicComponents();
				printDialog.initData();
				d.add(printDialog.getPanel());
				d.setSize(new Dimension(300, 200));
				GuiUtils.centerAndShow(d);

			} catch (BusinessException ex) {
				// A BusinessException from either lookup is logged at debug level, and no dialog
				// opens.
				LOGGER.debug(ex.getMessage());
			}
		}
	}

	private void showFnoConsiderationProtocolPreview(Long docId) {
		// Same flow as showStubPage but for the protocol preview page: if the lookup fails, the
		// page is still shown without a send object.
		ZShowPageEventListener listener = getShowPageListener();
		if (listener != null) {
			ZShowPageEvent event = new ZShowPageEvent(this, "fno_consideration_protocol_preview_page");
			event.setIndex(6);
			try {
				event.setSendObject(delegate.findFnoDataByDocId(docId, false));
			} catch (BusinessException e) {
				LOGGER.error("Error in method showFnoConsiderationProtocolPreview(..). " + e.getMessage());
			}
			listener.showPage(event);
		}		
	}

	private void showFnoConsiderationProtocolPrint(Long docId) {
		try {
			// Builds the protocol report from the stored data and writes PRINTED_PROTOCOL to the
			// journal only when print(true) returns true; a lookup failure is logged and nothing
			// is printed.
			if (ZFactory.jasperReport(new FnoConsiderationProtocolReport(delegate.findFnoDataByDocId(docId, false))).print(true)) {
				actionJournalDelegate.saveLocalAuthorityAction(docId, AuthActionEnum.PRINTED_PROTOCOL.getStatusId());
			}
		} catch (BusinessException e) {
			LOGGER.error("Error in method showFnoConsiderationProtocolPrint(..). " + e.getMessage());
		}
		
	}

	@Override
	public void updateForm() {
		// External refresh requests re-run the last search, but only after Find has been pressed
		// at least once.
		updateResult();
	}
}
