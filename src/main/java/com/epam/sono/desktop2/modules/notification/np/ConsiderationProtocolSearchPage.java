/*
 * Provides a search page for consideration protocols of the current tax payer profile, with an
 * optional filter by FNO form, a result table, and actions to view or print one protocol or to
 * open the whole table as a report. init creates the delegates, then builds the containers, the
 * result toolbar, the filter area and the result area in that order, because the later steps use
 * buttons and boxes made by the earlier ones. A search validates the RNN and IIN fields, builds a
 * ProtocolSearchCriteria, fetches protocols and keeps those matching the chosen FNO. fillTable
 * then rebuilds the table model and switches the toolbar and the empty-result message. The row
 * actions read the document id from the hidden last column of the model and load the FnoData by
 * that id.
 */
package com.epam.sono.desktop2.modules.notification.np;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegate;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria;
import com.epam.sono.business.entity.fnodata.authority.ProtocolSearchResult;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.util.taxpayerprofile.ClientCertificateChecker;
import com.epam.sono.desktop2.modules.common.uo.pages.FnoConsiderationProtocolReport;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.NotificationConst;
import com.epam.sono.desktop2.modules.notification.common.SearchResultsTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.NotificationCustomReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JOptionPane;

public class ConsiderationProtocolSearchPage extends ZAbstractModulePage {

	private static final String FNO_NAME_CHOICE_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.CONSIDERATION_PROTOCOL_SEARCH_PAGE_FNO_NAME_CHOICE_TITLE);

	private static final String RNN_COMBO_TITLE = GuiBundleHolder
			.getMessage(NotificationKeyHolder.CONSIDERATION_PROTOCOL_SEARCH_PAGE_RNN_COMBO_TITLE);
	
	private static final String IIN_BIN = GuiBundleHolder.getMessage(NotificationKeyHolder.CONSIDERATION_PROTOCOL_SEARCH_PAGE_IIN_BIN);

	/**
	 * Model index of the ID column: the model columns run FNO_NAME 0, RNN 1, BIN 2, TAX_PERIOD 3,
	 * CREATE_DATE 4, ID 5, so 5 addresses the column that LocalSearchResults hides.
	 */
	private static final int NUMBER_OF_HIDDEN_COLUMN = 5;

	private ZwPanel content;

	private ZwBox toolbarBox;

	private ZwBox resultToolbarBox;

	private ZwBox filterBox;

	private ZwBox resultBox;

	private ZwBox buttonBox;

	private ZwSplitPane split;

	private ZwScrollPane scrollPane;

	private ZwButton printButton;

	private ZwButton viewButton;

	private ZwButton printTableButton;

	private ZLabeledCombo rnnCombo;
	
	private ZIinField iinField;

	private ZChoicedField fnoNameChoice;

	private ZwButton defaultValueButton;

	private ZwButton applyButton;

	private ZwLabel resultLabel;

	private ZwTable resultTable;

	private ZwScrollPane resultTableScrollPane;

	private ZwBox foundNothingMessageBox;

	/**
	 * Tracks whether foundNothingMessageBox is currently detached from resultBox. It starts true
	 * so the first call with false, made from initResults, attaches the box once.
	 */
	private boolean hasResultPrevVal = Boolean.TRUE;

	private SearchResultsTableModel<ProtocolSearchResult> model;

	/**
	 * Rows from the last search. fillTable redraws from this list.
	 */
	private List<ProtocolSearchResult> protocols;
	
	/**
	 * Criteria of the last search. getSearchCriteriaMap reads it back for the printed table
	 * header, so it stays null until a search has run.
	 */
	private ProtocolSearchCriteria searchCriteria;
	
	/**
	 * Maps an FNO id string to its display label. The null key with an empty label is put first so
	 * the blank choice heads the LinkedHashMap order.
	 */
	private Map<String, String> fnoNames;
	
	private FnoDataDelegateImpl fnoDataDelegate;
	
	private LocalizationDelegate localizationDelegate;
	
	private FnoDOMDelegate fnoDOMDelegate;

	private ShowViewListener showViewListener = new ShowViewListener();

	private PrintSelectedRowListener printSelectedRowListener = new PrintSelectedRowListener();

	private ViewTableListener viewTableListener = new ViewTableListener();

	private static final int DEFAULT_BUTTON_WIDTH = 200;

	private static final int APPLY_BUTTON_WIDTH = 150;

	private static final int RNN_COMBOBOX_WIDTH = 200;
	
	private static final int IIN_FIELD_WIDTH = 200;

	private static final int NAME_COMBOBOX_WIDTH = 700;

	private static final int RNN_MAX_LENGTH = 12;

	@Override
	public void init() throws ZCannotInitModulePageException {
		fnoDataDelegate = new FnoDataDelegateImpl();
		localizationDelegate = new LocalizationDelegateImpl();
		fnoDOMDelegate = new FnoDOMDelegateImpl();
		startPagePanel = ContainerFactory.box(false);
		// initResultToolbar must run before initResults, which places resultToolbarBox in the
		// result line and enables or disables its buttons. initFilter runs before initResults, so
		// the fillTable call reached through changedProfile finds model still null and does
		// nothing.
		initContainers();
		initResultToolbar();
		initFilter();
		initResults();
		content.add(toolbarBox);
		content.add(scrollPane);
		setAsContent(content);
	}

	private void initContainers() {
		content = ContainerFactory.box(false);
		toolbarBox = ContainerFactory.box(true, false);
		resultToolbarBox = ContainerFactory.box(true, false);
		filterBox = ContainerFactory.box(false, false,
				NotificationKeyHolder.SEARCH_CRITERIA_TITLE);
		resultBox = ContainerFactory.box(false, false,
				NotificationKeyHolder.SEARCH_RESULR_TITLE);
		buttonBox = ContainerFactory.box(true, false);
		split = ContainerFactory.splitPaneVertical(filterBox, resultBox);
		scrollPane = ContainerFactory.scrollPane(split);
	}

	private void initResultToolbar() {
		viewButton = ComponentFactory.button(NotificationKeyHolder.VIEW_TITLE,
				"/more_search.png");
		viewButton.addActionListener(showViewListener);
		viewButton.setFixWidth(150);

		printButton = ComponentFactory.button(
				NotificationKeyHolder.PRINT_TITLE, "/printer.png");
		printButton.addActionListener(printSelectedRowListener);
		printButton.setFixWidth(150);

		printTableButton = ComponentFactory.button(
				NotificationConst.PRINT_TABLE_TITLE, "/printer.png");
		printTableButton.addActionListener(viewTableListener);
		printTableButton.setFixWidth(200);

		resultToolbarBox.add(viewButton);
		resultToolbarBox.add(printButton);
		resultToolbarBox.add(printTableButton);
	}

	/**
	 * Reloads the RNN combo and IIN field from the profile in ClientContext and empties the table.
	 * Both fields are disabled, so they only show the profile's values and the user cannot edit
	 * them. With no profile the combo stays empty and the IIN text is left as it was.
	 */
	public void changedProfile() {
		rnnCombo.combo().removeAllItems();
		TaxPayerProfile profile = ClientContext.getInstance()
				.getTaxPayerProfile();
		if (profile != null) {
			rnnCombo.combo().addItems(new String[] { profile.getRnn() });
			iinField.setText(profile.getBin());
		}
		protocols = new ArrayList<ProtocolSearchResult>();
		fillTable(protocols);
	}

	private void initFilter() {
		rnnCombo = ZFactory.labeledCombo(CommonKeyHolder.RNN, new String[0],
				true);
		rnnCombo.combo().setFixWidth(RNN_COMBOBOX_WIDTH);
		rnnCombo.combo().setEnabled(false);
		
		iinField = ZFactory.iinField();
		iinField.setFixWidth(IIN_FIELD_WIDTH);
		iinField.setEnabled(false);

		changedProfile();
		
		fnoNames = new LinkedHashMap<String, String>();
        // An empty-labelled null entry lets the user pick no form.
        fnoNames.put(null, "");
        try {
            // If the service lookup fails, the choice offers only the blank entry and the failure
            // is logged at info level.
            fnoNames.putAll(getfnoNames(Localizations.RUS.name()));
        } catch (ServiceLocationException ex) {
            Logger.getLogger(getClass()).info("initFilter()" + ex.getMessage());
        }
		
		fnoNameChoice = ZFactory.choiceField(
		        NotificationKeyHolder.CONSIDERATION_PROTOCOL_SEARCH_PAGE_FNO_NAME_CHOICE_TITLE,
				fnoNames);
		fnoNameChoice.choice().setFixWidth(NAME_COMBOBOX_WIDTH);
		fnoNameChoice.setEditable(Boolean.FALSE);

		defaultValueButton = ComponentFactory.button(CommonKeyHolder.CLEAR,
				"/reload.png");
		defaultValueButton.setFixWidth(DEFAULT_BUTTON_WIDTH);
		defaultValueButton.addActionListener(new ApplyDefValListener());

		applyButton = ComponentFactory.button(CommonKeyHolder.FIND);
		applyButton.setFixWidth(APPLY_BUTTON_WIDTH);
		applyButton.addActionListener(new ShowResultsListener());

		buttonBox.glue();
		buttonBox.add(defaultValueButton);
		buttonBox.strut();
		buttonBox.add(applyButton);

		// Puts the RNN combo, IIN field and form choice on one line, with the Clear and Find
		// buttons below.
		filterBox.addLine(2, rnnCombo, iinField, fnoNameChoice);
		filterBox.strut();
		filterBox.add(buttonBox);
		
		initFieldValidators();
		initDefFilterValues();
	}

    private void initFieldValidators() {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // The RNN text must pass three checks together: digits only, the RNN validator, and at
        // most RNN_MAX_LENGTH (12) characters. ShowResultsListener checks them through
        // combo().validate().
        Validator onlyDigitsValidator = vFactory.getPatternValidator("\\d+", false);
        Validator rnnValidator = vFactory.getRnnValidator();
        Validator rnnMaxLengthValidators = ValidatorFactory.getInstance().getMaxLengthValidator(RNN_MAX_LENGTH,
                false);
        rnnCombo.combo().addValidators(onlyDigitsValidator, rnnValidator, rnnMaxLengthValidators);
    }

	/**
	 * Resets the filter to the first RNN entry, if any, and the blank form choice. The Clear
	 * button and loadComboDatas both call it. The IIN field is not reset here.
	 */
	private void initDefFilterValues() {
		
		if (rnnCombo.combo().getRowCount() > 0) {
			rnnCombo.combo().setSelectedIndex(0);
		}
		
		fnoNameChoice.setDefaultValue("");
		fnoNameChoice.switchToDefaultValue();
	}

	private void initFindProtocols() {
        // Without a valid client certificate the user is warned and the method returns, leaving
        // protocols and searchCriteria unchanged.
        if (!ClientCertificateChecker.checkCertificate(true)) {
            JOptionPane.showOptionDialog(
                AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(NotificationKeyHolder.CONSIDERATIONPROTOCOLSEARCHPAGE_SEARCH_NOT_ALLOWED),
                GuiBundleHolder
                        .getMessage(NotificationKeyHolder.CONSIDERATIONPROTOCOLSEARCHPAGE_MESSAGEDIALOG_TITTLE),
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE, null,
                new String[] { GuiBundleHolder.getMessage(CommonKeyHolder.OK) }, null);
            return;
        }
        searchCriteria = new ProtocolSearchCriteria();
        Object item = rnnCombo.combo().getSelectedItem();
        // Empty or missing RNN and BIN values are left out of the criteria rather than sent as
        // empty strings.
        if ((item != null) && (item.toString().length() > 0)) {
            searchCriteria.setNpRnn(item.toString());
        }
		String iin = iinField.getText();
        if (!StringUtil.isEmptyString(iin)) {
        	searchCriteria.setNpBin(iin);
        }
        if (fnoNameChoice.getText() != null) {
            // A non-null choice text is parsed as a long FNO id. Text that is not a number makes
            // Long.parseLong throw NumberFormatException.
            searchCriteria.setFnoId(Long.parseLong(fnoNameChoice.getText()));
        }
        try {
            protocols = findProtocols(searchCriteria, Localizations.RUS.name());
        } catch (ServiceLocationException ex) {
            Logger.getLogger(getClass()).error("initFindProtocols()", ex.getMessage());
        }
	}

	private void initResults() {
		resultTable = ComponentFactory.table();
		// The ID column is passed last so that getColumnCount can hide it by trimming one column
		// while its value stays reachable at NUMBER_OF_HIDDEN_COLUMN.
		model = new LocalSearchResults(
				CommonTableColumn.FNO_NAME, CommonTableColumn.RNN,
				CommonTableColumn.BIN, CommonTableColumn.TAX_PERIOD,
				CommonTableColumn.CREATE_DATE, CommonTableColumn.ID);
		resultTable.setModel(model);

		// The popup items reuse the toolbar listeners, so right-click View and Print act on the
		// same selected row as the buttons.
		ZModuleMenuAction viewMenuAction = ZFactory.moduleMenuAction(
				NotificationKeyHolder.VIEW_TITLE, 1);

		viewMenuAction.addActionListener(showViewListener);

		ZModuleMenuAction printMenuAction = ZFactory.moduleMenuAction(
				NotificationKeyHolder.PRINT_TITLE, 2);

		printMenuAction.addActionListener(printSelectedRowListener);

		ZwLabel label = ComponentFactory.label(NotificationKeyHolder.RESULT_LABEL);
        resultLabel = ComponentFactory.label("0");

		resultBox.addLine(2, label, resultLabel, resultToolbarBox);
		resultBox.strut(5);

		resultTable.setPopupItems(viewMenuAction, printMenuAction);

		resultTableScrollPane = ComponentFactory.scrollTable(resultTable);
		resultBox.add(resultTableScrollPane);
		resultBox.strut();
		foundNothingMessageBox = ContainerFactory.box(false, false);
		foundNothingMessageBox.glue();
		foundNothingMessageBox.addLine(-1000, ComponentFactory
				.label(NotificationConst.FOUND_NOTHING_MESSAGE));
		foundNothingMessageBox.glue();

		// Starts in the no-result state. Because hasResultPrevVal is true at this point, the call
		// attaches foundNothingMessageBox, and the next line hides it until a search finds
		// nothing.
		swithResultDependsEltsState(Boolean.FALSE);
		foundNothingMessageBox.setVisible(Boolean.FALSE);

	}

	private class LocalSearchResults extends SearchResultsTableModel<ProtocolSearchResult> {

		private static final long serialVersionUID = -1725843852191093079L;

		public LocalSearchResults(CommonTableColumn... columns) {
			super(columns);
		}

		// the last (ID) column is kept in the model but not shown
		@Override
		public int getColumnCount() {
			// With six columns passed in, this reports 5, so the table shows columns 0 to 4 only.
			return super.getColumnCount() - 1;
		}

		@Override
		public Object getId(int row) {
			return null;
		}
	}

	private class ShowResultsListener implements ActionListener {

		public ShowResultsListener() {
			// Resets the shared result list when the listener is built in initFilter, so a search
			// that never fills it still leaves an empty list for fillTable.
			protocols = new ArrayList<ProtocolSearchResult>();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					// Both the RNN combo and the IIN field must validate before a search runs.
					// Otherwise an error dialog is shown and the table keeps its rows.
					if (rnnCombo.combo().validate() && iinField.textField().validate()) {
						initFindProtocols();
						// Runs even after initFindProtocols returned early or failed, so the table
						// is redrawn from whatever protocols holds at that point.
						fillTable(protocols);
					} else {
						JOptionPane
								.showMessageDialog(
										AbstractSonoClient.getApplicationFrame(),
										GuiBundleHolder
												.getMessage(NotificationKeyHolder.CONSIDERATIONPROTOCOLSEARCHPAGE_MESSAGEDIALOG_MESSAGE),
										GuiBundleHolder
												.getMessage(NotificationKeyHolder.CONSIDERATIONPROTOCOLSEARCHPAGE_MESSAGEDIALOG_TITTLE),
										JOptionPane.ERROR_MESSAGE);
					}
				}
			};
			ZSpecialFactory.invokeLater(runner);

		}

	}

	/**
	 * Does nothing while model is null, which is the case during initFilter. Otherwise it sets the
	 * toolbar and message state from the list size, replaces every row, and shows the count in
	 * resultLabel, for example "0" for an empty list.
	 */
	private void fillTable(List<ProtocolSearchResult> protocols) {
		if (model != null) {
			swithResultDependsEltsState(protocols.size() > 0);
			model.clear();
			for (ProtocolSearchResult protocol : protocols) {
				model.addRow(protocol);
			}
			split.resetToPrefferedSizes();
			model.fireTableDataChanged();
			resultTable.revalidate();
			resultLabel.setText(String.valueOf(protocols.size()));
		}
	}

	/**
	 * Enables the three result buttons and shows the table only when hasResult is true. The
	 * message box is added to or removed from resultBox only when the state actually changes, so
	 * it is never attached twice.
	 */
	private void swithResultDependsEltsState(boolean hasResult) {
		viewButton.setEnabled(hasResult);
		printButton.setEnabled(hasResult);
		printTableButton.setEnabled(hasResult);
		resultTableScrollPane.setVisible(hasResult);
		foundNothingMessageBox.setVisible(!hasResult);
		if (hasResultPrevVal != hasResult) {
			if (hasResult) {
				resultBox.removeLast(foundNothingMessageBox);
			} else {
				resultBox.add(foundNothingMessageBox);
			}
			hasResultPrevVal = hasResult;
		}
		resultBox.repaint();
	}

	private class ApplyDefValListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent event) {
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					initDefFilterValues();
				}
			};
			ZSpecialFactory.invokeLater(runner);
		}
	}

	private class ShowViewListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
		    ZShowPageEvent event = new ZShowPageEvent(e,
                    "fno_consideration_protocol_preview_page");
		    // The page event is sent whenever a row is selected. If loading the FnoData throws
		    // BusinessException, the page is still shown, without a send object.
		    event.setIndex(NotificationNPModule.PROTOCOL_PREVIEW_PAGE);

			int selectedRow = resultTable.getSelectedRow();
			if (selectedRow >= 0) {
				// The document id comes from the hidden ID column, read through the model. The
				// model index is not affected by the table's visible column count.
				Long docId = Long.parseLong(model.getValueAt(selectedRow,
						NUMBER_OF_HIDDEN_COLUMN).toString());
					try {
					    event.setSendObject(fnoDataDelegate.findFnoDataByDocId(docId, false));
                    } catch (BusinessException ex) {
                        Logger.getLogger(getClass()).error("Protocol preview error. ", ex.getMessage());
                    }
					getShowPageListener().showPage(event);	
			}
		}
	}
	
	private class PrintSelectedRowListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			int selectedRow = resultTable.getSelectedRow();
			if (selectedRow >= 0) {
			    try {
			        FnoData fnoData = null;
                    Long docId = Long.parseLong(model.getValueAt(selectedRow, NUMBER_OF_HIDDEN_COLUMN).toString());
                    fnoData = fnoDataDelegate.findFnoDataByDocId(docId, false);
                    // Prints the selected protocol's report straight away instead of opening a
                    // preview. With no selected row nothing happens.
                    ZFactory.jasperReport(new FnoConsiderationProtocolReport(fnoData)).print();
                } catch (BusinessException ex) {
                    Logger.getLogger(getClass()).error("Protocol print error. ", ex.getMessage());
                }
			}
		}
	}

	private class ViewTableListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// Only opens when the table has rows. It passes NUMBER_OF_HIDDEN_COLUMN so the report
			// can treat the ID column separately, and passes the last search's criteria as header
			// values.
			if (model != null && model.getRowCount() > 0) {
				ZFactory.jasperReport(
						new NotificationCustomReport(
								NUMBER_OF_HIDDEN_COLUMN, model, 
								getSearchCriteriaMap()))
						.viewInNewFrame();
			}
		}
	}
	
	@Override
	public void performShowPageEvent(ZShowPageEvent event) {
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(
				NotificationKeyHolder.CONSIDERATIONPROTOCOLSEARCHPAGE_MODULENAME);
	}
	
	public void loadComboDatas() {
		initDefFilterValues();
	}
	
	/**
	 * Returns null before any search. Otherwise it returns a TreeMap of localized titles to
	 * values, sorted by title. The form entry appears only when an FNO id was chosen, and its
	 * label is looked up in fnoNames by the id string. The RNN and BIN entries may hold null
	 * values.
	 */
	private Map<String, Object> getSearchCriteriaMap() {
		Map<String, Object> searchCriteriaMap = null;
		if (searchCriteria != null) {
			searchCriteriaMap = new TreeMap<String, Object>();
			if (searchCriteria.getFnoId() != null) {
				searchCriteriaMap.put(FNO_NAME_CHOICE_TITLE, 
                        fnoNames.get(searchCriteria.getFnoId().toString()));
			}
			searchCriteriaMap.put(RNN_COMBO_TITLE, searchCriteria.getNpRnn());
			searchCriteriaMap.put(IIN_BIN, searchCriteria.getNpBin());
		}
		return searchCriteriaMap;
	}

	/**
	 * Builds the form choices from documents with DECLINED status. Each document's FnoData gives a
	 * code and version, which resolve to an FNO. The label is the code, a space, and the localized
	 * title of the FNO's main form. Entries are keyed by FNO id, so several documents of the same
	 * form yield one entry. A document whose lookup throws BusinessException is skipped.
	 */
	private Map<String, String> getfnoNames(String locale) {
        Map<String, String> itemsMap = new LinkedHashMap<String, String>();
        DocumentSearchCriteria docSearchCriteria = new DocumentSearchCriteria();
        docSearchCriteria.setStatus(DocStatusEnum.DECLINED);
        List<DocumentDTO> docs = fnoDataDelegate.findDocumentsLight(docSearchCriteria);
        FnoData fnoData = null;
        FNO fno = null;
        for (DocumentDTO doc : docs) {
            try {
                fnoData = fnoDataDelegate.findFnoDataByDocId(doc.getId(), Boolean.FALSE);
                fno = fnoDOMDelegate.getFNO(fnoData.getCode(), fnoData.getVersion(), locale);
                Map<Long, String> localizationMap = localizationDelegate.getLocalizationForFNO(fno.getId(), locale);
                String val = fnoData.getCode() + " " + localizationMap.get(fno.getMainForm().getTitleCode());
                itemsMap.put(fno.getId().toString(), val);
            } catch (BusinessException ex) {
                Logger.getLogger(getClass()).info(ex.getMessage());
            }
        }
 
        return itemsMap;
    }
	
	/**
	 * Fetches protocols for the criteria, then checks each one locally by resolving its document's
	 * FNO. A protocol is kept when no FNO id was chosen or when its FNO id equals the chosen one.
	 * A protocol whose lookup throws BusinessException is dropped and logged at info level.
	 */
	private List<ProtocolSearchResult> findProtocols(ProtocolSearchCriteria searchCriteria, String locale) {
        List<ProtocolSearchResult> result = new ArrayList<ProtocolSearchResult>();
        List<ProtocolSearchResult> tmpCollection = fnoDataDelegate.findProtocols(searchCriteria);
        FnoData fnoData = null;
        FNO fno = null;
        for (ProtocolSearchResult protocol : tmpCollection) {
            try {
                fnoData = fnoDataDelegate.findFnoDataByDocId(protocol.getDocId(), Boolean.FALSE);
                fno = fnoDOMDelegate.getFNO(fnoData.getCode(), fnoData.getVersion(), locale);
                if (searchCriteria.getFnoId() == null || fno.getId().equals(searchCriteria.getFnoId())) {
                    result.add(protocol);
                }
            } catch (BusinessException e) {
                Logger.getLogger(getClass()).info("Declaration locked for document Id " + protocol.getDocId());
            }
        }
        return result;
    }
}
