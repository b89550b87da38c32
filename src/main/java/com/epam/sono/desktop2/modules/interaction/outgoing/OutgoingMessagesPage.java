/*
 * Provides a desktop page that searches the history of outgoing messages, shows them in a paged,
 * colour-coded table and lets the user inspect, resend or export them. A search gathers the filter
 * widgets into an EISSearchDto in getFilter, and findMessages sends it to the history delegate,
 * refills the table model and recomputes the paging labels and buttons. The page counter is shared
 * by the search, previous and next buttons. The last filter is kept in dto so the Excel export can
 * rerun it with a larger row count. Selecting a row fills the text and error tabs and enables
 * saving its body as XML.
 */
package com.epam.sono.desktop2.modules.interaction.outgoing;

import com.epam.sono.app.delegate.EISHistoryDelegate;
import com.epam.sono.app.delegate.EISHistoryDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.renderers.ComboBoxToolTipRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ReportFileFilter;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.interaction.exporting.dialogs.ExcelExportHistoryDialog;
import com.epam.sono.desktop2.modules.service.ServiceKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Module page with a filter panel on top, a toolbar in the middle and a split result area below,
 * all assembled into startPagePanel by init.
 */
public class OutgoingMessagesPage extends ZAbstractModulePage {

	private ZwBox toolbarBox;
	private ZwBox filterBox;
	private ZwBox resultBox;

	private ZwPanel resultPanel;

	private ZwSplitPane split;
	private ZwTextArea textArea;
	private ZwTextArea errorArea;
	private ZwTabbedPane infoTabbedPanel;

	private ZRnnField rnnControl;
	private ZIinField iinControl;
	private ZwTextField chainIdText;
	private ZDatePeriod sendDate;
	private ZwDateChooser dateChooser;
	private ZwComboBox systemCombo;
	private ZwTextField messageIdText;
	private ZwComboBox messageTypeCombo;
	private ZwComboBox countCombo;
	private ZwComboBox transportCombo;
	private ZwLabel typeInfoLabel;
	private ZwComboBox errorCombo;
	private ZwTextField correlationIdText;
	/**
	 * Maps each target system name to its message types; initFilter adds an ALL entry holding
	 * every outgoing type, and changeType reads that entry when ALL is chosen.
	 */
	private Map<String, List<String>> systemsMap;
	/**
	 * Maps the labels of the result combo to the status codes 0 to 4 sent in the search filter;
	 * ALL maps to 0.
	 */
	private Map<String, Integer> statusMap;
	/**
	 * Filter of the last search, built by findMessages and reused by export. It is null until the
	 * first search, and export starts only from the Excel button, which findMessages enables after
	 * a search returns rows.
	 */
	private EISSearchDto dto;

	private ZwButton prev;
	private ZwButton next;
	private ZwLabel lbRowCount;
	private ZwLabel lbRowNumber;
	private ZwButton saveXMLButton;
	private ZwButton saveExcelButton;
	private ZwTable resultTable;
	/**
	 * Holds the current page of results for the visible table; the selection listener, the
	 * renderer, resend and XML saving read messages from it by row index.
	 */
	private OutgoingMessagesTableModel model;
	/**
	 * Separate model that only export fills, with the full result set for the Excel dialog, so the
	 * visible page is not replaced.
	 */
	private OutgoingMessagesTableModel modelForExport;

	private EISHistoryDelegate historyDelegate;
	/**
	 * Maps a message type code to the description shown under the type combo; filled in init and
	 * read through getTypeInfo.
	 */
	private HashMap<String, String> typeInfo;
	/**
	 * One-based page number sent in the filter; a search resets it to 1, and the previous and next
	 * buttons decrement or increment it before searching again.
	 */
	private Integer page = 1;
	private Integer pagesCount = 1;

	private static final int CLIENT_WIDTH = 1200;
	private static final int FILTER_HEIGHT = 160;
	private static final int TOOLBAR_HEIGHT = 25;
	private static final int ROW_HEIGHT = 20;
	private static final int COMBO_HEIGHT = 25;
	private static final int COMBO_WIDTH = 60;
	private static final int LABEL_WIDTH = 1000;
	private static final int BUTTON_WIDTH = 120;
	private static final int BUTTON_HEIGHT = 25;
	private static final double MINIMUM_LOCATION = 1d;
	private static final double PROPORTIONAL_LOCATION = 0.5d;

	/**
	 * Checks the date period fields against the dd.MM.yyyy pattern; attached to sendDate in
	 * initFilter.
	 */
	private Validator dateValidator = ValidatorFactory.getInstance().getDateValidator("dd.MM.yyyy", true);
	/**
	 * Maps a document type to the version required for resending, loaded at the end of init and
	 * compared with each row's version in resendMessages.
	 */
	private Map<String, Integer> messageOutTypes;

	private static final String DEFAULT_FILE_NAME_XML = "Message_";
	private static final String DESCRIPTION_XML = "XML (*.xml)";
	private static final String EXTENSION_XML = "xml";
	private static final int INDEX_XML = 0;
	private static final String SHEET_TITLE = GuiBundleHolder
			.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_EXCEL_SHEET_TITLE);
	private static final String EXPORT_EXCEL_TITLE = GuiBundleHolder
			.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_EXCEL_DIALOG_TITLE);
	private static final String DATE_FORMAT_FOR_SAVE = "yyyy_MM_dd_HH_mm";
	private static final String EXTENSION_EXCEL = "xls";
	private static final String EXTENSION_EXCEL_2007 = "xlsx";
	private static final String DESCRIPTION_EXCEL = "Microsoft Excel (*.xls)";
	private static final String DESCRIPTION_EXCEL_2007 = "Microsoft Excel 2007 (*.xlsx)";
	private static final String DEFAULT_FILE_NAME = "SendHistory_";
	private static final int INDEX_EXCEL = 0;
	private static final int INDEX_EXCEL_2007 = 1;
	/**
	 * Row caps for the two Excel formats, kept below the 65,536-row limit of .xls and the
	 * 1,048,576-row limit of .xlsx. The first gates the .xls choice in fileSaving; the second is
	 * the fetch size in export.
	 */
	private static final int MAX_COUNT_LINE_FOR_XLS = 65510;
	private static final int MAX_COUNT_LINE_FOR_XLSX = 1048555;

	/**
	 * Заголовок страницы.
	 * 
	 * @return Заголовок страницы.
	 */
	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(ServiceKeyHolder.ITEM_OUTGOING_MESSAGES);
	}

	/**
	 * Builds the page. The delegate must exist before initFilter, which loads systems, types and
	 * transports from it. initContainers must run first because the toolbar and result steps add
	 * into the boxes, split pane and text areas it creates. typeInfo and messageOutTypes are
	 * filled last; they are read only by event handlers and resendMessages.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {

		historyDelegate = new EISHistoryDelegateImpl();
		initContainers();
		initToolbar();
		initFilter();
		initResult();
		// Stacks the filter, toolbar and result area vertically. The result becomes the inherited
		// startPagePanel, which findMessages and saveInXMLFile use as the parent of their dialogs.
		ZwPanel content = ContainerFactory.box(false);
		content.add(filterBox);
		content.add(toolbarBox);
		content.add(resultPanel);
		this.startPagePanel = content;

		typeInfo = new HashMap<>();
		typeInfo.put("el-reg", OutgoingMessagesPageConst.EL_REG);
		typeInfo.put("nds-reg", OutgoingMessagesPageConst.NDS_RED);
		typeInfo.put("inis-tp-ainfo", OutgoingMessagesPageConst.INIS_TP_AINFO);
		typeInfo.put("inisrk-tab-charges", OutgoingMessagesPageConst.INISRK_TAB_CHARGES);
		typeInfo.put("inisrk-tab-charge-callback", OutgoingMessagesPageConst.INISRK_TAB_CHARGE_CALLBACK);
		typeInfo.put("ekna-notice", OutgoingMessagesPageConst.EKNA_NOTICE);
		typeInfo.put("tp-inactivity-statuses-request", OutgoingMessagesPageConst.TP_INACTIVITY_STATUSES_REQUEST);
		typeInfo.put("BT_SONO_INIS_NOTIFY15_CONFIRM", OutgoingMessagesPageConst.BT_SONO_INIS_NOTIFY15_CONFIRM);
		typeInfo.put("cits-confirm-reply", OutgoingMessagesPageConst.CITS_CONFIRM_REPLY);
		typeInfo.put("inis-tp-ainfo-error", OutgoingMessagesPageConst.INIS_TP_AINFO_ERROR);
		// This type maps to empty text, the same result getTypeInfo returns for a code that is not
		// in the map.
		typeInfo.put("ehd-notice", "");
		typeInfo.put("STM_Form911", OutgoingMessagesPageConst.FORM911);
		typeInfo.put("STM_Patent_Start", OutgoingMessagesPageConst.PATENT_START);
		typeInfo.put("STM_SimpleDecl_Start", OutgoingMessagesPageConst.SIMPLE_DECL_START);
		typeInfo.put("STM_Patent_Stop", OutgoingMessagesPageConst.PATENT_STOP);
		typeInfo.put("STM_SimpleDecl_Stop", OutgoingMessagesPageConst.SIMPLE_DECL_STOP);
		typeInfo.put("STM_Notice", OutgoingMessagesPageConst.NOTICE);
		typeInfo.put("egov-notification", OutgoingMessagesPageConst.EGOV_NOTIFICATION);
		typeInfo.put("P1.33", OutgoingMessagesPageConst.P1_33);
		typeInfo.put("inis-tp-suspension", OutgoingMessagesPageConst.INIS_TP_SUSPENSION);
		typeInfo.put("inis-abort-reg-response", OutgoingMessagesPageConst.INIS_ABORT_REGISTRATION_RESPONSE);

		messageOutTypes = historyDelegate.getAllMessageOutTypes();
	}

	/**
	 * Creates the boxes and the detail area. The detail area is a tabbed pane with the message
	 * text in tab 0 and the error text in tab 1, and a right-aligned save-XML button above it. A
	 * vertical split puts the results box on one side and the detail panel on the other.
	 */
	private void initContainers() {

		toolbarBox = ContainerFactory.box(true, false);
		filterBox = ContainerFactory.box(false, false);
		resultBox = ContainerFactory.box(false, false);
		ZwPanel textPanel = ContainerFactory.box(false);
		textArea = ComponentFactory.textArea();
		textArea.setEditable(false);
		textPanel.add(ContainerFactory.scrollPane(textArea));
		ZwPanel errorPanel = ContainerFactory.box(false);
		errorArea = ComponentFactory.textArea();
		errorArea.setEditable(false);
		errorPanel.add(ContainerFactory.scrollPane(errorArea));
		infoTabbedPanel = ContainerFactory.panelTabbed(true);
		infoTabbedPanel.addTab(
				ComponentFactory.tabWithPanel(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TEXT, textPanel));
		// Added second, so the errors tab has index 1, the index the row selection listener
		// enables or disables.
		infoTabbedPanel.addTab(
				ComponentFactory.tabWithPanel(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_ERRORS, errorPanel));
		saveXMLButton = ComponentFactory.button(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_BUTTON,
				"/save.png");
		saveXMLButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				OutgoingMessagesPage.this.saveXML();
			}
		});
		// Starts disabled because saveXML reads the selected row; the selection listener enables
		// it only for a selected message with a non-empty body.
		saveXMLButton.setEnabled(false);

		ZwBox box = ContainerFactory.box(true, false);
		box.glue();
		box.add(saveXMLButton);
		ZwPanel infoPanel = ContainerFactory.box(false);
		infoPanel.add(box);
		infoPanel.add(infoTabbedPanel);
		resultPanel = ContainerFactory.box(false);
		split = ContainerFactory.splitPaneVertical(resultBox, infoPanel);
		resultPanel.add(split);
	}

	/**
	 * Builds the toolbar row. It holds the page size combo, the previous and next buttons with the
	 * page and row-count labels, and the search, clear, resend and Excel export buttons pushed to
	 * the right by glue.
	 */
	private void initToolbar() {

		// Page sizes offered; each parses as an integer in getFilter, and the first one, 10, is
		// the selection clearResult restores.
		String[] counts = { "10", "50", "100", "500", "1000" };
		countCombo = ComponentFactory.comboBox(counts);
		countCombo.setMinSize(new Dimension(COMBO_WIDTH, COMBO_HEIGHT));
		countCombo.setSize(new Dimension(COMBO_WIDTH, COMBO_HEIGHT));

		ZwButton searchButton = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
		searchButton.setMinSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
		searchButton.addActionListener(new SearchListener());

		ZwButton cleanButton = ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png");
		cleanButton.setMinSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
		cleanButton.addActionListener(new CleanListener());

		ZwButton resendButton = ComponentFactory.button(CommonKeyHolder.RESEND, "/table_refresh.png");
		resendButton.setMinSize(new Dimension(BUTTON_WIDTH + 80, BUTTON_HEIGHT));
		resendButton.addActionListener(new ResendListener());

		saveExcelButton = ComponentFactory.button(
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SAVE_EXCEL_BUTTON, "/save.png");
		saveExcelButton.setMinSize(new Dimension(BUTTON_WIDTH + 80, BUTTON_HEIGHT));
		saveExcelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				OutgoingMessagesPage.this.export();
			}
		});
		// Starts disabled; findMessages enables it only when a search returns rows, because export
		// reuses that search's dto.
		saveExcelButton.setEnabled(false);

		prev = ComponentFactory.button("<<");
		prev.setMinSize(new Dimension(50, BUTTON_HEIGHT));
		prev.setFixSize(new Dimension(50, BUTTON_HEIGHT));
		next = ComponentFactory.button(">>");
		next.setMinSize(new Dimension(50, BUTTON_HEIGHT));
		next.setFixSize(new Dimension(50, BUTTON_HEIGHT));
		lbRowCount = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_COUNT, new Object[] { "" });
		lbRowNumber = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_NUMBER, "1", "1");
		// The leading space separates the count from the label text, matching the " " + count
		// format used by findMessages.
		lbRowCount.setResourceParams(" 0");
		prev.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The page is changed before the search so that getFilter sends the new page;
				// findMessages enables this button only above page 1.
				OutgoingMessagesPage.this.page--;
				OutgoingMessagesPage.this.findMessages();
			}
		});

		next.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// findMessages enables this button only while page times page size is below the
				// full count, so the incremented page starts inside the result set.
				OutgoingMessagesPage.this.page++;
				OutgoingMessagesPage.this.findMessages();
			}
		});

		toolbarBox.setAlignmentY(Component.CENTER_ALIGNMENT);
		toolbarBox.strut();
		toolbarBox.add(ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_COUNT));
		toolbarBox.strut();
		toolbarBox.add(countCombo);
		toolbarBox.strut();
		toolbarBox.add(prev);
		toolbarBox.add(next);
		toolbarBox.strut(10);
		toolbarBox.add(lbRowNumber);
		toolbarBox.strut(10);
		toolbarBox.add(lbRowCount);
		toolbarBox.glue();
		toolbarBox.add(searchButton);
		toolbarBox.strut();
		toolbarBox.add(cleanButton);
		toolbarBox.strut();
		toolbarBox.add(resendButton);
		toolbarBox.strut();
		toolbarBox.add(saveExcelButton);
		// Both paging buttons start disabled; findMessages sets them from the page number and
		// total count after each search.
		prev.setEnabled(false);
		next.setEnabled(false);
	}

	/**
	 * Loads the systems, message types and transports from the delegate, builds every filter
	 * control and lays them out in a grid with a colour legend under a titled box. The system,
	 * type, transport and result combos list ALL first. getFilter turns ALL in the system and type
	 * combos into a null filter value.
	 */
	private void initFilter() {

		this.systemsMap = historyDelegate.getOutSourceSystems();
		// The system list is copied from the map's keys before the ALL entry is put in below, so
		// ALL is added here by hand at the top.
		List<String> systems = new ArrayList<>();
		systems.add(OutgoingMessagesPageConst.ALL);
		for (Map.Entry<String, List<String>> entry : systemsMap.entrySet()) {
			systems.add(entry.getKey());
		}
		// Gives ALL every outgoing message type, so choosing ALL in the system combo lists all
		// types.
		systemsMap.put(OutgoingMessagesPageConst.ALL, historyDelegate.getMessageOutTypes());
		List<String> transports = new ArrayList<>();
		transports.add(OutgoingMessagesPageConst.ALL);
		transports.addAll(historyDelegate.getTransports());
		statusMap = new HashMap<>();
		// Result filter choices; their labels are the keys of statusMap below, so the array and
		// the map must stay in step.
		String[] errors = { OutgoingMessagesPageConst.ALL, OutgoingMessagesPageConst.SEND,
				OutgoingMessagesPageConst.DELIVERED, OutgoingMessagesPageConst.WITH_ERROR,
				OutgoingMessagesPageConst.WITHOUT_ERROR };
		statusMap.put(OutgoingMessagesPageConst.ALL, 0);
		statusMap.put(OutgoingMessagesPageConst.SEND, 1);
		statusMap.put(OutgoingMessagesPageConst.DELIVERED, 2);
		statusMap.put(OutgoingMessagesPageConst.WITH_ERROR, 3);
		statusMap.put(OutgoingMessagesPageConst.WITHOUT_ERROR, 4);

		ValidatorFactory vFactory = ValidatorFactory.getInstance();
		// Accepts digits only; attached to the message id field, whose text getFilter parses as a
		// Long.
		Validator digitValidator = vFactory.getPatternValidator("\\d+", false);

		rnnControl = new ZRnnField();
		rnnControl.textField().setFixWidth(100);
		rnnControl.label().setFixWidth(248);
		iinControl = new ZIinField();
		iinControl.textField().setFixWidth(100);
		iinControl.label().setFixWidth(248);
		chainIdText = ComponentFactory.textField(300);
		// Both ends of the period start at today. The last argument depends on whether the default
		// locale is Kazakh.
		sendDate = ZFactory.datePeriod(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_DATE, new Date(), new Date(),
				false, false, LocaleUtil.defaultLocaleIsKazakh() ? 137 : 98);
		sendDate.addValidators(dateValidator);
		typeInfoLabel = ComponentFactory.label();
		Font font = typeInfoLabel.getJComponent().getFont();
		typeInfoLabel.setFont(new Font(font.getName(), Font.BOLD, font.getSize() - 1));
		typeInfoLabel.getJComponent().setMaximumSize(new Dimension(LABEL_WIDTH, COMBO_HEIGHT));
		typeInfoLabel.getJComponent().setPreferredSize(new Dimension(LABEL_WIDTH, COMBO_HEIGHT));
		Font fontInfo = new Font(null, Font.BOLD, 12);
		typeInfoLabel.setFont(fontInfo);

		List<String> messageTypes = new ArrayList<>();
		messageTypes.add(OutgoingMessagesPageConst.ALL);
		messageTypes.addAll(systemsMap.get(OutgoingMessagesPageConst.ALL));

		messageTypeCombo = ComponentFactory.comboBox(messageTypes);
		ComboBoxToolTipRenderer renderer = new ComboBoxToolTipRenderer();
		messageTypeCombo.getComboBox().setRenderer(renderer);
		// Each item's tooltip is its own text, in the same order as the items.
		renderer.setTooltips(new ArrayList<>(messageTypes));
		messageTypeCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// update Info about type
				if (messageTypeCombo.getSelectedItem() != null) {
					typeInfoLabel.setText(OutgoingMessagesPage.this.getTypeInfo(messageTypeCombo.getSelectedItem()
							.toString()));
				}
			}
		});

		systemCombo = ComponentFactory.comboBox(systems);
		// Changing the system rebuilds the type list through changeType.
		systemCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				changeType();
			}
		});

		messageIdText = ComponentFactory.textField(300);
		messageIdText.addValidators(digitValidator);

		correlationIdText = ComponentFactory.textField(300);
		transportCombo = ComponentFactory.comboBox(transports);
		errorCombo = ComponentFactory.comboBox(errors);

		ZwLabel legend = ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_LEGEND);
		ZwLabel infoDeliv = ComponentFactory.label(OutgoingMessagesPageConst.DELIVERED);
		infoDeliv.setFont(fontInfo);
		ZwLabel infoSend = ComponentFactory.label(OutgoingMessagesPageConst.SEND);
		infoSend.setForeground(Color.BLUE);
		infoSend.setFont(fontInfo);

		ZwLabel infoError = ComponentFactory.label(OutgoingMessagesPageConst.WITH_ERROR);
		infoError.setForeground(Color.RED);
		infoError.setFont(fontInfo);
		// The fourteen cells added below fill this 7 by 2 grid in pairs; empty boxes fill the
		// slots that follow the transport, IIN and RNN fields.
		ZwPanel grid = ContainerFactory.panelGrided(7, 2);

		ZwBox legendBox = ContainerFactory.box(true, false);
		legendBox.add(legend);
		legendBox.add(ComponentFactory.label(" "));
		legendBox.add(infoDeliv);
		legendBox.add(ComponentFactory.label(", "));
		legendBox.add(infoSend);
		legendBox.add(ComponentFactory.label(", "));
		legendBox.add(infoError);

		ZwBox chainIdBox = ContainerFactory.box(true, false);
		chainIdBox.add(ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_CHAIN_ID));
		chainIdBox.strut(230);
		chainIdBox.add(chainIdText);
		chainIdBox.strut();

		ZwBox dateBox = ContainerFactory.box(true, false);
		dateBox.add(sendDate);
		dateBox.strut();

		ZwBox systemBox = ContainerFactory.box(true, false);
		systemBox.add(ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TARGET_SYSTEM));
		// The strut widths here and in the boxes below depend on the locale, since each label's
		// text has a different length per locale.
		systemBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 116 : 19);
		systemBox.add(systemCombo);
		systemBox.strut();

		ZwBox idBox = ContainerFactory.box(true, false);
		idBox.add(ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_ID));
		idBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 120 : 114);
		idBox.add(messageIdText);
		idBox.strut();

		ZwBox typeBox = ContainerFactory.box(true, false);
		typeBox.add(ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TYPE));
		typeBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 185 : 176);
		typeBox.add(messageTypeCombo);
		typeBox.strut();

		ZwBox typeInfoBox = ContainerFactory.box(true, false);
		typeInfoBox.add(typeInfoLabel);

		ZwBox transportBox = ContainerFactory.box(true, false);
		transportBox.add(ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TRANSPORT));
		transportBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 148 : 128);
		transportBox.add(transportCombo);
		transportBox.strut();

		ZwBox errorBox = ContainerFactory.box(true, false);
		errorBox.add(ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESULT));
		errorBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 186 : 151);
		errorBox.add(errorCombo);
		errorBox.strut();

		ZwBox correlationBox = ContainerFactory.box(true, false);
		correlationBox.add(ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_CORRELATION_ID));
		correlationBox.strut(202);
		correlationBox.add(correlationIdText);
		correlationBox.strut();

		grid.add(dateBox);
		grid.add(idBox);
		grid.add(systemBox);
		grid.add(correlationBox);
		grid.add(typeBox);
		grid.add(errorBox);
		grid.add(typeInfoBox);
		grid.add(chainIdBox);
		grid.add(transportBox);
		grid.add(ContainerFactory.box(true, false));

		grid.add(iinControl);
		grid.add(ContainerFactory.box(true, false));
		grid.add(rnnControl);
		grid.add(ContainerFactory.box(true, false));

		ZwBox titledBox = ContainerFactory.box(false, false,
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_HISTORY_BOX_TITLE);
		titledBox.add(grid);
		titledBox.add(legendBox);
		titledBox.glue();
		filterBox.add(titledBox);
	}

	/**
	 * Replaces the type combo's items with ALL followed by the types mapped to the selected
	 * system, installs a fresh tooltip renderer for the new list and resets the selection to ALL.
	 * The selected system is always a key of systemsMap, because the system combo was built from
	 * those keys plus the ALL entry that initFilter adds.
	 */
	private void changeType() {

		messageTypeCombo.removeAllItems();
		List<String> messageTypes = new ArrayList<>();
		messageTypes.add(OutgoingMessagesPageConst.ALL);
		messageTypes.addAll(systemsMap.get(systemCombo.getSelectedItem().toString()));
		messageTypeCombo.addItems(messageTypes);
		ComboBoxToolTipRenderer renderer = new ComboBoxToolTipRenderer();
		messageTypeCombo.getComboBox().setRenderer(renderer);
		renderer.setTooltips(new ArrayList<>(messageTypes));
		messageTypeCombo.setSelectedIndex(0);
	}

	/**
	 * Creates a multi-selection table over model with nine columns. It adds a listener that shows
	 * the selected message in the detail tabs and installs a status-colouring renderer on every
	 * column.
	 */
	private void initResult() {
		ResourceKeyHolder[] columns = { InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_ID,
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_CORRELATION_ID,
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SYSTEM,
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TYPE,
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_COLUMN_SEND_DATE,
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_COLUMN_RESPONSE_DATE,
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESPONSE_ID,
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_TRANSPORT,
				InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_ERRORS };

		resultTable = ComponentFactory.table();
		resultTable.setRowHeight(ROW_HEIGHT);
		// 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION; resendMessages reads several
		// selected rows through getSelectedRows.
		resultTable.setSelectionMode(2);
		resultTable.setDefaultTableCellRenderer();

		ListSelectionModel selection = resultTable.getSelectionModel();
		selection.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// The selected row index is used as an index into model's rows; -1 means no
				// selection and disables XML saving.
				int rowIndex = resultTable.getSelectedRow();
				if (rowIndex != -1) {
					// Moving the divider to the middle reveals the detail pane, which findMessages
					// and clearResult collapse with location 1.
					split.setDividerLocation(0.5D);
					EISOutMessage message = model.getRows().get(rowIndex);
					textArea.setText(message.getBody());
					textArea.setCaretPosition(0);
					errorArea.setText(message.getError());
					errorArea.setCaretPosition(0);
					// Tab 1 is the errors tab, so it is enabled only for messages that report an
					// error.
					infoTabbedPanel.setEnabledAt(1, message.hasError());
					saveXMLButton.setEnabled(!StringUtil.isEmptyString(message.getBody()));
				} else {
					saveXMLButton.setEnabled(false);
				}
			}
		});
		model = new OutgoingMessagesTableModel(columns);
		// The export model is given the same column keys as the visible model.
		modelForExport = new OutgoingMessagesTableModel(columns);
		resultTable.setModel(model);

		// The loop runs after setModel, so getColumnCount counts the columns of the installed
		// model.
		for (int i = 0; i < resultTable.getColumnCount(); i++) {
			resultTable.getColumnModel().getColumn(i).setCellRenderer(new TableCellRenderer());
		}
		ZwScrollPane scroll = ComponentFactory.scrollTable(resultTable);
		this.resultBox.add(scroll);
	}

	/**
	 * Restores every filter to its default, resets paging to page 1 with a row count of 0, empties
	 * the table and detail text and collapses the detail pane. No query is sent.
	 */
	private void clearResult() {
		rnnControl.setText("");
		iinControl.setText("");
		chainIdText.setText("");
		correlationIdText.setText("");
		countCombo.setSelectedIndex(0);
		sendDate.setStartDate(new Date());
		sendDate.setEndDate(new Date());
		messageIdText.setText("");
		messageTypeCombo.setSelectedIndex(0);
		systemCombo.setSelectedIndex(0);
		errorCombo.setSelectedIndex(0);
		transportCombo.setSelectedIndex(0);

		lbRowNumber.setResourceParams(1, 1);
		lbRowCount.setResourceParams(" 0");
		lbRowNumber.refreshLocale();
		lbRowCount.refreshLocale();
		correlationIdText.setText("");
		typeInfoLabel.setText("");

		prev.setEnabled(false);
		next.setEnabled(false);
		page = 1;
		model.clear();
		model.fireTableDataChanged();
		// Removes the sort indicator from the header so the emptied table shows no sort state.
		resultTable.removeSortingStateFromHeader();
		resultTable.revalidate();
		split.setDividerLocation(1d);
		textArea.setText("");
		errorArea.setText("");
	}

	/**
	 * Splits the selected rows into those eligible for resending and those rejected, then passes
	 * both groups to ResendOutgoingMessagesDialog. A row is eligible when it has a document type
	 * and a version, has no response date, and its version equals the one messageOutTypes holds
	 * for its type. For example, three selected rows where one is eligible, one has a response
	 * date and one lacks a type give counts 3 and 1, one id and two reasons.
	 */
	private void resendMessages() {

		List<Long> messageIds = new ArrayList<>();
		List<Integer> removeSelectionRows = new ArrayList<>();
		Map<Long, String> errorMessages = new HashMap<>();
		int fullCountSelected = resultTable.getSelectedRows().length;
		int correctCountMessages = 0;
		// These are the selected indices; the eligible ones are also collected into
		// removeSelectionRows for the dialog.
		for (int i : resultTable.getSelectedRows()) {
			EISOutMessage row = model.getRowByRowIndex(i);
			if (row.getDocumentType() != null && row.getVersion() != null && row.getResponseDate() == null
					&& messageOutTypes.get(row.getDocumentType()).equals(row.getVersion())) {
				messageIds.add(row.getId());
				correctCountMessages++;
				removeSelectionRows.add(i);
			}
			// The reason chain runs apart from the eligibility test and checks, in order, missing
			// type, missing version, response received and wrong version. An eligible row passes
			// every check and gets no reason.
			if (row.getDocumentType() == null) {
				errorMessages.put(row.getId(), GuiBundleHolder
						.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON_MIS_TYPE));
			} else if (row.getVersion() == null) {
				errorMessages
						.put(row.getId(),
								GuiBundleHolder
										.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON_MIS_VERSION));
			} else if (row.getResponseDate() != null) {
				errorMessages.put(row.getId(), GuiBundleHolder
						.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON_RESPONSE));
			} else if (!messageOutTypes.get(row.getDocumentType()).equals(row.getVersion())) {
				errorMessages
						.put(row.getId(),
								GuiBundleHolder
										.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_RESEND_TABLE_REASON_INCORRECT_VERSION));
			}
		}

		new ResendOutgoingMessagesDialog(fullCountSelected, correctCountMessages, this.resultTable, messageIds,
				removeSelectionRows, errorMessages);
	}

	/**
	 * Copies the filter widgets and the current page into a new EISSearchDto. ALL in the type or
	 * system combo becomes null, an empty message id or correlation id becomes null, and the page
	 * size is parsed from the count combo.
	 */
	private EISSearchDto getFilter() {
		EISSearchDto dto = new EISSearchDto();
		dto.setRnn(rnnControl.getText());
		dto.setIin(iinControl.getText());
		dto.setChainId(chainIdText.getText());
		dto.setStartDate(sendDate.getStartDate());
		dto.setEndDate(sendDate.getEndDate());
		dto.setPage(page);
		dto.setCorrelationId(correlationIdText.getText());
		String item = messageTypeCombo.getSelectedItem().toString();
		dto.setDocumentType(OutgoingMessagesPageConst.ALL.equals(item) ? null : item);
		item = systemCombo.getSelectedItem().toString();
		dto.setSystem(OutgoingMessagesPageConst.ALL.equals(item) ? null : item);

		if (StringUtil.isEmptyString(messageIdText.getText())) {
			dto.setItemId(null);
		} else {
			dto.setItemId(new Long(messageIdText.getText()));
		}

		// Overrides the correlation id set above, so empty text is sent as null.
		if (StringUtil.isEmptyString(correlationIdText.getText())) {
			dto.setCorrelationId(null);
		} else {
			dto.setCorrelationId(correlationIdText.getText());
		}

		// The offered sizes all parse; if parsing fails the count is left null.
		try {
			dto.setCount(Integer.parseInt(countCombo.getSelectedItem().toString()));
		} catch (NumberFormatException e) {
			dto.setCount(null);
		}

		item = transportCombo.getSelectedItem().toString();
		dto.setTransportId(OutgoingMessagesPageConst.ALL.equals(item) ? null : Long.valueOf(0L));
		// The result label is turned into its status code through statusMap; for example, the
		// with-error choice becomes 3.
		dto.setStatus(statusMap.get(errorCombo.getSelectedItem().toString()));

		return dto;
	}

	/**
	 * Runs the search for the current page and refills model; a null result is treated as an empty
	 * one. An empty result shows a not-found dialog and disables the Excel export. The method then
	 * updates the page label, the row-count label and the paging buttons.
	 */
	private void findMessages() {
		dto = getFilter();
		ListModel<EISOutMessage> messages = this.historyDelegate.findOutgoingMessages(dto);
		model.clear();
		if (messages != null) {
			for (EISOutMessage msg : messages.getRows()) {
				model.addRow(msg);
			}
		}
		// Collapses the detail pane, since the earlier selection no longer refers to the new rows.
		split.setDividerLocation(1.0D);
		model.fireTableDataChanged();
		resultTable.revalidate();
		if (messages != null && messages.getRowCount() != 0) {
			saveExcelButton.setEnabled(true);
		} else {
			JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
					OutgoingMessagesPageConst.NOT_FOUND_MESSAGE, OutgoingMessagesPageConst.NOT_FOUND_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			saveExcelButton.setEnabled(false);
		}

		// The full count covers every matching row, not only the rows of this page; it drives the
		// labels and paging below.
		long fullRowCount = messages != null ? messages.getFullCount() : 0L;
		int rowOnPage = dto.getCount();

		int pageNumber = dto.getPage();
		// The page count is the full count divided by the page size, rounded up. For example, 125
		// rows at 50 per page give quotient 2 and remainder 25, so 3 pages.
		int pageCount = (int) fullRowCount % rowOnPage;
		int fullPageCount = (int) fullRowCount / rowOnPage;

		if (pageCount > 0) {
			fullPageCount += 1;
		}

		// With no rows the page count is 0, so the label shows 1 of 1 instead.
		lbRowNumber.setResourceParams(pageNumber, fullPageCount == 0 ? 1 : fullPageCount);
		lbRowNumber.refreshLocale();

		lbRowCount.setResourceParams(" " + fullRowCount);
		lbRowCount.refreshLocale();

		// Rows covered up to this page; for example, page 2 at 50 per page gives 100, which is
		// below 125, so next stays enabled.
		long currentMaxRow = rowOnPage * pageNumber;
		prev.setEnabled(pageNumber > 1);
		next.setEnabled(currentMaxRow < fullRowCount);
	}

	/**
	 * Every search from the button starts at page 1. invokeLater runs the query in a later pass of
	 * the event thread instead of inside the button's action handling.
	 */
	private class SearchListener implements ActionListener, Runnable {

		@Override
		public void actionPerformed(ActionEvent e) {
			SwingUtilities.invokeLater(this);
		}

		@Override
		public void run() {
			OutgoingMessagesPage.this.page = 1;
			OutgoingMessagesPage.this.findMessages();
		}
	}

	private class CleanListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			OutgoingMessagesPage.this.clearResult();
		}
	}

	private class ResendListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			OutgoingMessagesPage.this.resendMessages();
		}
	}

	/**
	 * Colours every cell of a row by message state, matching the legend in initFilter. Cells are
	 * red when the message has an error, the default colour once a response date exists, and blue
	 * otherwise. Each branch sets the foreground because one renderer component draws many cells.
	 * The row index is read straight from model.
	 */
	private class TableCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1790242103477237670L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			EISOutMessage message = OutgoingMessagesPage.this.model.getRows().get(row);
			if (message.hasError()) {
				comp.setForeground(Color.RED);
			} else if (message.getResponseDate() != null) {
				comp.setForeground(null);
			} else {
				comp.setForeground(Color.BLUE);
			}
			return comp;
		}
	}

	/**
	 * Returns the description for a type code, or empty text for an unknown code, which clears the
	 * info label.
	 */
	public String getTypeInfo(String key) {
		if (typeInfo.containsKey(key)) {
			return typeInfo.get(key);
		}
		return "";
	}

	/**
	 * Writes the selected row's body to a file the user picks. It needs a selected row; the save
	 * button is enabled only while one with a body is selected. The default name is Message_ plus
	 * the id, and the extension is appended when missing, so Message_42 becomes Message_42.xml.
	 */
	private void saveXML() {
		int rowIndex = resultTable.getSelectedRow();
		EISOutMessage message = model.getRows().get(rowIndex);

		String defFile = DEFAULT_FILE_NAME_XML + message.getId();

		JFileChooser fileChooser = new JFileChooser() {

			private static final long serialVersionUID = 4101868672742797049L;

			@Override
			public void approveSelection() {
				ReportFileFilter filter = (ReportFileFilter) getFileFilter();
				int index = filter.getIndex();
				if (index == INDEX_XML) {
					super.approveSelection();
				}
			}
		};

		fileChooser.setDialogTitle(GuiBundleHolder
				.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_TITLE));
		fileChooser.setFileFilter(new ReportFileFilter(DESCRIPTION_XML, EXTENSION_XML, INDEX_XML));
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setSelectedFile(new File(defFile));

		int result = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());

		if (result == JFileChooser.APPROVE_OPTION) {
			ReportFileFilter filter = (ReportFileFilter) fileChooser.getFileFilter();
			String extension = filter.getExtension();
			String fileAndExtension = fileChooser.getSelectedFile().getAbsolutePath();
			fileAndExtension = fileAndExtension.endsWith("." + extension) ? fileAndExtension : (fileAndExtension + "."
					+ extension);
			saveInXMLFile(message, fileAndExtension);
		}
	}

	/**
	 * Prints the message body followed by a line separator to the given path. It shows a success
	 * dialog after writing, or an error dialog when the file cannot be opened. The writer is
	 * closed in finally on both paths.
	 */
	private void saveInXMLFile(EISOutMessage message, String filePath) {
		PrintWriter out = null;
		try {
			out = new PrintWriter(new File(filePath).getAbsoluteFile());
			out.println(message.getBody());
			JOptionPane.showMessageDialog(
					startPagePanel.getJComponent(),
					GuiBundleHolder
							.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_SUCCESS_MESSAGE),
					GuiBundleHolder
							.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_TITLE),
					JOptionPane.INFORMATION_MESSAGE);

		} catch (FileNotFoundException ex) {
			JOptionPane.showMessageDialog(
					startPagePanel.getJComponent(),
					GuiBundleHolder
							.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_ERROR_MESSAGE),
					GuiBundleHolder
							.getMessage(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_TITLE),
					JOptionPane.ERROR_MESSAGE);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Lets the user save the rows already loaded into modelForExport as .xls or .xlsx. The default
	 * name is SendHistory_ plus the current time in the yyyy_MM_dd_HH_mm pattern. On approval the
	 * extension is appended when missing and the export starts. A cancelled dialog empties the
	 * export model.
	 */
	private void fileSaving(final EISSearchDto parameters) {
		String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
		final String defFile = DEFAULT_FILE_NAME + defaultDate;

		final JFileChooser fileChooser = new JFileChooser() {

			private static final long serialVersionUID = -5315873880276811110L;

			@Override
			public void approveSelection() {
				ReportFileFilter filter = (ReportFileFilter) getFileFilter();
				int index = filter.getIndex();
				if (index == INDEX_EXCEL) {
					// The .xls choice is refused with an error dialog at 65,510 rows or more;
					// approveSelection is not called, so the chooser stays open for another
					// choice.
					if (modelForExport.getRowCount() < MAX_COUNT_LINE_FOR_XLS) {
						super.approveSelection();
					} else {
						JOptionPane.showMessageDialog(
								this,
								GuiBundleHolder
										.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_EXPORT_EXCEL_SIZE_BODY_ERROR),
								GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR),
								JOptionPane.ERROR_MESSAGE);
					}
				} else {
					super.approveSelection();
				}
			}
		};

		fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
		fileChooser.setFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL, EXTENSION_EXCEL, INDEX_EXCEL));
		fileChooser.addChoosableFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL_2007, EXTENSION_EXCEL_2007,
				INDEX_EXCEL_2007));
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setSelectedFile(new File(defFile));

		fileChooser.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Switching between the Excel filters resets the name to the default and refreshes
				// the chooser's UI.
				if (evt.getPropertyName().equals("fileFilterChanged")) {
					fileChooser.setSelectedFile(new File(defFile));
					fileChooser.updateUI();
				}
			}
		});

		int result = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());

		if (result == JFileChooser.APPROVE_OPTION) {
			ReportFileFilter filter = (ReportFileFilter) fileChooser.getFileFilter();
			String extension = filter.getExtension();
			String fileAndExtension = fileChooser.getSelectedFile().getAbsolutePath();
			fileAndExtension = fileAndExtension.endsWith("." + extension) ? fileAndExtension : (fileAndExtension + "."
					+ extension);
			saveInFile(fileAndExtension, parameters);
		}

		if (result == JFileChooser.CANCEL_OPTION) {
			modelForExport.clear();
		}
	}

	/**
	 * Passes the export model, the path, the sheet and dialog titles and the search parameters to
	 * ExcelExportHistoryDialog, then starts the export.
	 */
	private void saveInFile(String filePath, EISSearchDto parameters) {
		ExcelExportHistoryDialog exportDialog = new ExcelExportHistoryDialog(this.modelForExport, filePath,
				SHEET_TITLE, EXPORT_EXCEL_TITLE, 1, parameters);
		exportDialog.startExport();
	}

	/**
	 * Reruns the last search from page 1 with the count raised to MAX_COUNT_LINE_FOR_XLSX and
	 * loads the rows into modelForExport. It then opens the save dialog through fileSaving and
	 * restores the previous page size afterwards. The page in dto stays at 1, and the next
	 * findMessages builds a fresh dto through getFilter.
	 */
	private void export() {
		int oldRowCount = dto.getCount();
		dto.setPage(1);
		dto.setCount(MAX_COUNT_LINE_FOR_XLSX);
		ListModel<EISOutMessage> messages = this.historyDelegate.findOutgoingMessages(dto);
		modelForExport.clear();
		if (messages != null) {
			for (EISOutMessage msg : messages.getRows()) {
				modelForExport.addRow(msg);
			}
		}
		fileSaving(dto);
		dto.setCount(oldRowCount);
	}

}
