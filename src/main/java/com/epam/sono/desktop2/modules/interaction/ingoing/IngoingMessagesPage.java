/*
 * Builds and drives a Swing page for searching the history of received (ingoing) integration
 * messages and for exporting them. init builds the filter form, the toolbar and a split result
 * area. It then fills a map from message-type codes to descriptions, which is shown under the type
 * combo. A search reads the form into an EISSearchDto through getFilter, asks EISHistoryDelegate
 * for one page of rows, loads them into the table model and updates the paging buttons and labels.
 * Selecting a row shows its received text and error in the lower tabs, and the XML button saves
 * that text to a file. The Excel export reuses the last search's dto to fetch up to
 * MAX_COUNT_LINE_FOR_XLSX rows into a second model, then hands them to ExcelExportHistoryDialog.
 */
package com.epam.sono.desktop2.modules.interaction.ingoing;

import com.epam.sono.app.delegate.EISHistoryDelegate;
import com.epam.sono.app.delegate.EISHistoryDelegateImpl;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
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

public class IngoingMessagesPage extends ZAbstractModulePage {

    /**
     * Horizontal strip with the row-count combo, the paging buttons and labels, and the find,
     * clear and Excel buttons; init places it between the filter form and the result panel.
     */
    private ZwBox toolbarBox;
    private ZwBox filterBox;
    private ZwBox resultBox;
    private ZwPanel resultPanel;

    /**
     * Vertical split with the result table on top and the text/error tabs below; its divider is
     * moved to PROPORTIONAL_LOCATION when a row is selected and back to MINIMUM_LOCATION on every
     * search and clear.
     */
    private ZwSplitPane split;
    private ZwTextArea textArea;
    private ZwTextArea errorArea;
    private ZwTabbedPane infoTabbedPanel;

    private ZRnnField rnnControl;
    private ZIinField iinControl;
    private ZwTextField chainIdText;
    private ZwTextField requestNumberText;

    private ZDatePeriod receiptDate;

    private ZwDateChooser dateChooser;
    private ZwComboBox systemCombo;
    private ZwTextField messageIdText;
    private ZwComboBox messageTypeCombo;
    private ZwComboBox countCombo;
    private ZwComboBox transportCombo;
    private ZwLabel typeInfoLabel;
    private ZwComboBox errorCombo;
    private ZwTextField correlationIdText;
    private ZwButton prev;
    private ZwButton next;
    private ZwLabel lbRowCount;
    private ZwLabel lbRowNumber;
    private ZwButton saveXMLButton;
    private ZwButton saveExcelButton;

    private ZwTable resultTable;

    /**
     * Rows of the current page shown in resultTable; the selection listener, the cell renderer and
     * saveXML all index into model.getRows() by the selected or rendered row number, so they
     * depend on the rows staying in this order.
     */
    private IngoingMessagesTableModel model;
    /**
     * Separate model filled only by export(), so the bulk export never disturbs the page on
     * screen; fileSaving clears it when the save dialog is cancelled.
     */
    private IngoingMessagesTableModel modelForExport;
    /**
     * Maps each source-system name from the delegate to its message types; initFilter adds an ALL
     * entry holding every ingoing type, so changeType can look up the ALL item like any other
     * system.
     */
    private Map<String, List<String>> systemsMap;

    private EISHistoryDelegate historyDelegate;

    /**
     * Message-type code to human-readable description, read by getTypeInfo for the label under the
     * type combo.
     */
    private HashMap<String, String> typeInfo;

    /**
     * Filter of the most recent search; export() reuses it, so Excel export follows the last
     * search, not the current state of the form.
     */
    private EISSearchDto dto;

    /**
     * Current 1-based page number; prev/next change it before searching, and a new search or a
     * clear resets it to 1.
     */
    private Integer page = 1;

    private Integer pagesCount = 1;

    private static final int CLIENT_WIDTH = 1200;
    private static final int FILTER_HEIGHT = 160;
    private static final int TOOLBAR_HEIGHT = 25;
    private static final int ROW_HEIGHT = 20;
    private static final int COMBO_HEIGHT = 25;
    private static final int COMBO_WIDTH = 60;
    private static final int LABEL_WIDTH = 500;
    private static final int BUTTON_WIDTH = 120;
    private static final int BUTTON_HEIGHT = 25;
    /**
     * Divider positions handed to split.setDividerLocation as fractions: 1.0 after search and
     * clear, 0.5 once a row is selected.
     */
    private static final double MINIMUM_LOCATION = 1D;
    private static final double PROPORTIONAL_LOCATION = 0.5D;

    /**
     * Shared date validator attached to the receipt-date period in initFilter.
     */
    private Validator dateValidator = ValidatorFactory.getInstance().getDateValidator("dd.MM.yyyy", true);

    private static final String DEFAULT_FILE_NAME_XML = "Message_";
    private static final String DESCRIPTION_XML = "XML (*.xml)";
    private static final String EXTENSION_XML = "xml";
    private static final int INDEX_XML = 0;

    private static final String SHEET_TITLE =
        GuiBundleHolder.getMessage(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_EXCEL_SHEET_TITLE);
    private static final String EXPORT_EXCEL_TITLE =
        GuiBundleHolder.getMessage(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_EXCEL_DIALOG_TITLE);
    private static final String DATE_FORMAT_FOR_SAVE = "yyyy_MM_dd_HH_mm";
    private static final String EXTENSION_EXCEL = "xls";
    private static final String EXTENSION_EXCEL_2007 = "xlsx";
    private static final String DESCRIPTION_EXCEL = "Microsoft Excel (*.xls)";
    private static final String DESCRIPTION_EXCEL_2007 = "Microsoft Excel 2007 (*.xlsx)";
    private static final String DEFAULT_FILE_NAME = "ReceiveHistory_";
    private static final int INDEX_EXCEL = 0;
    private static final int INDEX_EXCEL_2007 = 1;

    /**
     * Row limits for the Excel export: the .xls limit is checked in fileSaving's approveSelection,
     * and the .xlsx limit is the row count export() asks the delegate for.
     */
    private static final int MAX_COUNT_LINE_FOR_XLS = 65510;
    private static final int MAX_COUNT_LINE_FOR_XLSX = 1048555;

    public IngoingMessagesPage() {
        super();
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(ServiceKeyHolder.ITEM_INGOING_MESSAGES);
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        historyDelegate = new EISHistoryDelegateImpl();
        initContainers();
        initToolbar();
        initFilter();
        initResult();
        ZwPanel content = ContainerFactory.box(false);
        content.add(filterBox);
        content.add(toolbarBox);
        content.add(resultPanel);
        startPagePanel = content;
        // Filled after the widgets are built; the type combo's listener only reads this map when
        // the selection changes. A code missing from the map gets an empty description from
        // getTypeInfo.
        typeInfo = new HashMap<String, String>();
        typeInfo.put("ekna-notice", IngoingMessagesPageConst.EKNA_NOTICE);
        typeInfo.put("ekna-notice-reply", IngoingMessagesPageConst.EKNA_NOTICE_REPLY);
        typeInfo.put("ekna-broadcastnotice", IngoingMessagesPageConst.EKNA_BROADCASTNOTICE);
        typeInfo.put("inisrk-tab-charge-confirms", IngoingMessagesPageConst.INISRK_TAB_CHARGE_CONFIRMS);
        typeInfo.put("inis-tp-reg", IngoingMessagesPageConst.INIS_TP_REG);
        typeInfo.put("inis-tp-ainfo", IngoingMessagesPageConst.INIS_TP_AINFO);
        typeInfo.put("inis-tp-ainfo-error", IngoingMessagesPageConst.INIS_TP_AINFO_ERROR);
        typeInfo.put("inisrk-tab-charge-callback", IngoingMessagesPageConst.INISRK_TAB_CHARGE_CALLBACK);
        typeInfo.put("inisrk-tab-charge-callback-confirm", IngoingMessagesPageConst.INISRK_TAB_CHARGE_CALLBACK_CONFIRM);
        typeInfo.put("rn-refuse", IngoingMessagesPageConst.RN_REFUSE);
        typeInfo.put("STM_Form911_Printed", IngoingMessagesPageConst.FORM911_PRINTED);
        typeInfo.put("STM_Condemn_Errors", IngoingMessagesPageConst.CONDEMN_ERRORS);
        typeInfo.put("STM_Condemn_Sys_Errors", IngoingMessagesPageConst.CONDEMN_SYS_ERRORS);
        typeInfo.put("ehd-data-report", IngoingMessagesPageConst.EHD_DATA_REPORT);
        typeInfo.put("STM_Form_Finish", IngoingMessagesPageConst.FORM_FINISH);
        typeInfo.put("tp-inactivity-statuses-response", IngoingMessagesPageConst.TP_INACTIVITY_STATUSES_RESPONSE);
        typeInfo.put("BT_INIS_SONO_NOTIFY15", IngoingMessagesPageConst.BT_INIS_SONO_NOTIFY15);
        typeInfo.put("egov-fno-document", IngoingMessagesPageConst.EGOV_FNO_DOCUMENT);
        typeInfo.put("STM_Notice_Response", IngoingMessagesPageConst.NOTICE_RESPONSE);
        typeInfo.put("STM_Notice_Error_Response", IngoingMessagesPageConst.NOTICE_ERROR_RESPONSE);
        typeInfo.put("egov-end-process", IngoingMessagesPageConst.EGOV_END_PROCESS);
        typeInfo.put("inis-tp-liquidation", IngoingMessagesPageConst.INIS_TP_LIQUIDATION);
        typeInfo.put("P1.33", IngoingMessagesPageConst.P1_33);
        typeInfo.put("inis-tp-suspension-reply", IngoingMessagesPageConst.INIS_TP_SUSPENSION_REPLY);
        typeInfo.put("inis-abort-registration", IngoingMessagesPageConst.INIS_ABORT_REGISTRATION);
    }

    /**
     * Creates the three boxes and the lower detail area. The detail area has a read-only text tab
     * at index 0 and an error tab at index 1, which the selection listener enables per row. The
     * XML save button sits above the tabs.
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

        infoTabbedPanel.addTab(ComponentFactory.tabWithPanel(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_TEXT,
            textPanel));
        infoTabbedPanel.addTab(ComponentFactory.tabWithPanel(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_ERRORS,
            errorPanel));

        saveXMLButton = ComponentFactory.button(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_SAVE_XML_BUTTON,
            "/save.png");
        saveXMLButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveXML();
            }
        });

        // to disable if there is nothing to save
        saveXMLButton.setEnabled(false);

        ZwBox box = ContainerFactory.box(true, false);
        box.glue();
        box.add(saveXMLButton);

        ZwPanel infoPanel = ContainerFactory.box(false);
        infoPanel.add(box);
        infoPanel.add(infoTabbedPanel);

        resultPanel = ContainerFactory.box(false);
        // The result box goes in the upper pane and the save button with its tabs in the lower
        // pane.
        split = ContainerFactory.splitPaneVertical(resultBox, infoPanel);
        resultPanel.add(split);
    }

    /**
     * Builds the toolbar: page-size combo, paging buttons, page and row-count labels, then search,
     * clear and Excel export pushed to the right by glue.
     */
    private void initToolbar() {
        // Page sizes the user can pick; getFilter parses the chosen one into dto.setCount, and
        // findMessages divides the full row count by it to get the number of pages.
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

        saveExcelButton = ComponentFactory.button(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_SAVE_EXCEL_BUTTON,
            "/save.png");
        saveExcelButton.setMinSize(new Dimension(BUTTON_WIDTH + 80, BUTTON_HEIGHT));
        saveExcelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                export();
            }

        });

        // Excel export is enabled only by findMessages, and only after a search returns at least
        // one row, so export() runs only after dto has been set.
        saveExcelButton.setEnabled(false);

        prev = ComponentFactory.button("<<");
        prev.setMinSize(new Dimension(50, BUTTON_HEIGHT));
        prev.setFixSize(new Dimension(50, BUTTON_HEIGHT));
        next = ComponentFactory.button(">>");
        next.setMinSize(new Dimension(50, BUTTON_HEIGHT));
        next.setFixSize(new Dimension(50, BUTTON_HEIGHT));
        lbRowCount = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_COUNT, "");
        lbRowNumber = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_NUMBER, "1", "1");
        // The leading space matches the " " + fullRowCount format that findMessages writes into
        // the same label.
        lbRowCount.setResourceParams(" 0");
        prev.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // prev and next change page first and then search again. findMessages enables prev
                // only when the page is above 1 and next only while rows remain, so the counter
                // stays between 1 and the page count.
                page--;
                findMessages();
            }
        });
        next.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                page++;
                findMessages();
            }
        });

        toolbarBox.setAlignmentY(0.5F);
        toolbarBox.strut();
        toolbarBox.add(ComponentFactory.label(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_COUNT));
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
        toolbarBox.add(saveExcelButton);
        // Paging starts disabled; findMessages turns the buttons on according to the result.
        prev.setEnabled(false);
        next.setEnabled(false);

    }

    /**
     * Builds the filter form from lists the delegate returns: source systems, all ingoing types
     * and transports. Each combo gets an ALL item first, and getFilter turns ALL into a null
     * criterion.
     */
    private void initFilter() {
        systemsMap = historyDelegate.getInSourceSystems();
        List<String> systems = new ArrayList<String>();
        systems.add(IngoingMessagesPageConst.ALL);
        // The system names are collected before the ALL key is put into systemsMap, so ALL appears
        // once, at the top of the system combo.
        for (Map.Entry<String, List<String>> entry : systemsMap.entrySet()) {
            systems.add(entry.getKey());
        }
        // Puts the ALL entry into the map the delegate returned, holding every ingoing type, so
        // that selecting ALL in the system combo lists all types.
        systemsMap.put(IngoingMessagesPageConst.ALL, historyDelegate.getMessageInTypes());
        List<String> transports = new ArrayList<String>();
        transports.add(IngoingMessagesPageConst.ALL);
        transports.addAll(historyDelegate.getTransports());
        String[] errors =
            { IngoingMessagesPageConst.ALL, IngoingMessagesPageConst.WITH_ERROR,
                IngoingMessagesPageConst.WITHOUT_ERROR };

        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Digits-only pattern for the message id field, whose text getFilter turns into a Long.
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);

        rnnControl = new ZRnnField();
        rnnControl.textField().setFixWidth(100);
        rnnControl.label().setFixWidth(248);
        iinControl = new ZIinField();
        iinControl.textField().setFixWidth(100);
        iinControl.label().setFixWidth(248);
        chainIdText = ComponentFactory.textField(300);

        requestNumberText = ComponentFactory.textField(300);

        receiptDate =
            ZFactory.datePeriod(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_DATE, new Date(), new Date(), false,
                false, LocaleUtil.defaultLocaleIsKazakh() ? 99 : 109);
        receiptDate.addValidators(dateValidator);

        correlationIdText = ComponentFactory.textField(300);

        // Label under the type combo that shows the description of the selected type code; its
        // size is fixed at LABEL_WIDTH by COMBO_HEIGHT and its font is set to bold.
        typeInfoLabel = ComponentFactory.label();
        final Font font = typeInfoLabel.getJComponent().getFont();
        typeInfoLabel.getJComponent().setFont(new Font(font.getName(), Font.BOLD, font.getSize() - 1));
        typeInfoLabel.getJComponent().setMaximumSize(new Dimension(LABEL_WIDTH, COMBO_HEIGHT));
        typeInfoLabel.getJComponent().setPreferredSize(new Dimension(LABEL_WIDTH, COMBO_HEIGHT));
        Font fontInfo = new Font(null, Font.BOLD, 12);
        typeInfoLabel.setFont(fontInfo);

        List<String> messageTypes = new ArrayList<String>();
        messageTypes.add(IngoingMessagesPageConst.ALL);
        messageTypes.addAll(systemsMap.get(IngoingMessagesPageConst.ALL));
        messageTypeCombo = ComponentFactory.comboBox(messageTypes);

        // The renderer takes a copy of the item list as tooltips, one per item in the same order,
        // so each entry shows its full text on hover.
        ComboBoxToolTipRenderer renderer = new ComboBoxToolTipRenderer();
        messageTypeCombo.getComboBox().setRenderer(renderer);
        renderer.setTooltips(new ArrayList<String>(messageTypes));

        // Shows the description of the newly selected type; the null check covers the moments when
        // changeType has removed every item and none is selected.
        messageTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (messageTypeCombo.getSelectedItem() != null) {
                    typeInfoLabel.setText(getTypeInfo(messageTypeCombo.getSelectedItem().toString()));
                }
            }
        });
        systemCombo = ComponentFactory.comboBox(systems);
        // Changing the source system rebuilds the type combo with that system's types.
        systemCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                changeType();
            }
        });
        messageIdText = ComponentFactory.textField(300);
        messageIdText.addValidators(digitValidator);
        transportCombo = ComponentFactory.comboBox(transports);
        errorCombo = ComponentFactory.comboBox(errors);

        ZwLabel legend = ComponentFactory.label(InteractionKeyHolder.OUTGOING_MESSAGES_PAGE_CONST_LEGEND);
        ZwLabel infoError = ComponentFactory.label(IngoingMessagesPageConst.WITH_ERROR);
        infoError.setFont(fontInfo);
        infoError.setForeground(Color.RED);
        ZwLabel infoWithoutError = ComponentFactory.label(IngoingMessagesPageConst.WITHOUT_ERROR);
        infoWithoutError.setFont(fontInfo);

        // Fourteen cells are added below, in pairs, to fill the 7 by 2 grid; the two empty boxes
        // pad the pairs that have only one real field.
        ZwPanel grid = ContainerFactory.panelGrided(7, 2);

        ZwBox legendBox = ContainerFactory.box(true, false);
        // Legend explaining the table colours: the "with error" sample is red, as
        // TableCellRenderer paints rows with errors, and the other sample keeps the default
        // colour.
        legendBox.add(legend);
        legendBox.add(ComponentFactory.label(" "));
        legendBox.add(infoError);
        legendBox.add(ComponentFactory.label(", "));
        legendBox.add(infoWithoutError);

        ZwBox chainIdBox = ContainerFactory.box(true, false);
        chainIdBox.add(ComponentFactory.label(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_CHAIN_ID));
        chainIdBox.strut(230);
        chainIdBox.add(chainIdText);
        chainIdBox.strut();

        ZwBox requestNumberBox = ContainerFactory.box(true, false);
        requestNumberBox.add(ComponentFactory.label(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_REQUEST_NUMBER));
        // The strut widths before each field differ by locale, so that the inputs line up when the
        // labels are in Kazakh and in the other language.
        requestNumberBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 125 : 166);
        requestNumberBox.add(requestNumberText);
        requestNumberBox.strut();

        ZwBox dateBox = ContainerFactory.box(true, false);
        dateBox.add(receiptDate);
        dateBox.strut();

        ZwBox systemBox = ContainerFactory.box(true, false);
        systemBox.add(ComponentFactory.label(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_SOURCE_SYSTEM));
        systemBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 126 : 20);
        systemBox.add(systemCombo);
        systemBox.strut();

        ZwBox idBox = ContainerFactory.box(true, false);
        idBox.add(ComponentFactory.label(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_ID));
        idBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 120 : 114);
        idBox.add(messageIdText);
        idBox.strut();

        ZwBox typeBox = ContainerFactory.box(true, false);
        typeBox.add(ComponentFactory.label(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_TYPE));
        typeBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 185 : 176);
        typeBox.add(messageTypeCombo);
        typeBox.strut();

        ZwBox typeInfoBox = ContainerFactory.box(true, false);
        typeInfoBox.add(typeInfoLabel);

        ZwBox transportBox = ContainerFactory.box(true, false);
        transportBox.add(ComponentFactory.label(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_TRANSPORT));
        transportBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 148 : 122);
        transportBox.add(transportCombo);
        transportBox.strut();

        ZwBox errorBox = ContainerFactory.box(true, false);
        errorBox.add(ComponentFactory.label(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_RESULT));
        errorBox.strut(LocaleUtil.defaultLocaleIsKazakh() ? 186 : 151);
        errorBox.add(errorCombo);
        errorBox.strut();

        ZwBox correlationBox = ContainerFactory.box(true, false);
        correlationBox.add(ComponentFactory.label(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_CORRELATION_ID));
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

        grid.add(requestNumberBox);
        grid.add(transportBox);

        grid.add(chainIdBox);
        grid.add(iinControl);
        grid.add(ContainerFactory.box(true, false));

        grid.add(rnnControl);
        grid.add(ContainerFactory.box(true, false));

        ZwBox titledBox =
            ContainerFactory.box(false, false, InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_HISTORY_BOX_TITLE);

        titledBox.add(grid);
        titledBox.add(legendBox);
        titledBox.glue();
        filterBox.add(titledBox);

    }

    /**
     * Rebuilds the type combo for the selected system: ALL first, then the types listed in
     * systemsMap for that system name. A new tooltip renderer is set with a matching copy of the
     * list, so the tooltips stay in step with the items. Selecting index 0 leaves the combo on
     * ALL, so the search is not limited by type.
     */
    private void changeType() {
        messageTypeCombo.removeAllItems();
        List<String> messageTypes = new ArrayList<String>();
        messageTypes.add(IngoingMessagesPageConst.ALL);
        messageTypes.addAll(systemsMap.get(systemCombo.getSelectedItem().toString()));
        messageTypeCombo.addItems(messageTypes);
        ComboBoxToolTipRenderer renderer = new ComboBoxToolTipRenderer();
        messageTypeCombo.getComboBox().setRenderer(renderer);
        renderer.setTooltips(new ArrayList<String>(messageTypes));
        messageTypeCombo.setSelectedIndex(0);
    }

    /**
     * Builds the result table with nine columns in the order given by the column keys. Single
     * selection keeps the detail area tied to one message. A custom renderer is set on every
     * column so that whole rows with errors are painted red.
     */
    private void initResult() {
        ResourceKeyHolder[] columns =
            { InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_ID,
                InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_CORRELATION_ID,
                InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_SYSTEM,
                InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_TYPE,
                InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_COLUMN_RECEIVING_DATE,
                InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_COLUMN_RESPONSE_DATE,
                InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_REPLY,
                InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_TRANSPORT,
                InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_ERRORS };
        resultTable = ComponentFactory.table();
        resultTable.setRowHeight(ROW_HEIGHT);
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultTable.setDefaultTableCellRenderer();
        ListSelectionModel selection = resultTable.getSelectionModel();
        selection.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The selected row index is used directly as an index into model.getRows(); -1
                // means the selection was cleared, as happens when the model is refilled, and is
                // ignored.
                int rowIndex = resultTable.getSelectedRow();
                if (rowIndex != -1) {
                    split.setDividerLocation(PROPORTIONAL_LOCATION);
                    EISInMessage message = model.getRows().get(rowIndex);
                    textArea.setText(message.getReceivedText());
                    textArea.setCaretPosition(0);
                    errorArea.setText(message.getError());
                    errorArea.setCaretPosition(0);
                    // Tab 1 is the error tab, so it can only be opened for messages that carry an
                    // error.
                    infoTabbedPanel.setEnabledAt(1, message.hasError());
                    // disable the save button if there is nothing to save
                    saveXMLButton.setEnabled(!StringUtil.isEmptyString(message.getReceivedText()));
                }
            }

        });
        // Both models share the same column keys, so rows exported from modelForExport have the
        // same column layout as the table.
        model = new IngoingMessagesTableModel(columns);
        modelForExport = new IngoingMessagesTableModel(columns);
        resultTable.setModel(model);
        for (int i = 0; i < resultTable.getColumnCount(); i++) {
            resultTable.getColumnModel().getColumn(i).setCellRenderer(new TableCellRenderer());
        }
        ZwScrollPane scroll = ComponentFactory.scrollTable(resultTable);
        resultBox.add(scroll);

    }

    /**
     * Resets every filter control to its default, the page to 1, the labels to "1 of 1" and zero
     * rows, and empties the table, the sort indicator and the detail texts. The Excel and XML
     * buttons keep whatever state they had.
     */
    private void clearResult() {

        rnnControl.setText("");
        iinControl.setText("");

        chainIdText.setText("");
        requestNumberText.setText("");
        correlationIdText.setText("");

        countCombo.setSelectedIndex(0);

        receiptDate.setStartDate(new Date());
        receiptDate.setEndDate(new Date());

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
        requestNumberText.setText("");
        typeInfoLabel.setText("");
        prev.setEnabled(false);
        next.setEnabled(false);

        // The model is cleared and refreshed before the table is revalidated, so it does not keep
        // showing rows that are gone.
        page = 1;
        model.clear();
        model.fireTableDataChanged();
        resultTable.removeSortingStateFromHeader();
        resultTable.revalidate();
        split.setDividerLocation(MINIMUM_LOCATION);
        textArea.setText("");
        errorArea.setText("");
    }

    /**
     * Turns the form into a search dto using the current page field. ALL in the type, system or
     * error combo becomes null. An empty message id or correlation id becomes null. The error
     * combo maps to true for "with error" and false for "without error". The page size comes from
     * the count combo, whose items are all numbers, so the NumberFormatException branch is reached
     * only if the combo holds non-numeric text.
     */
    private EISSearchDto getFilter() {
        EISSearchDto dto = new EISSearchDto();
        dto.setRnn(rnnControl.getText());
        dto.setIin(iinControl.getText());
        dto.setChainId(chainIdText.getText());
        dto.setRequestNumber(requestNumberText.getText());
        dto.setStartDate(receiptDate.getStartDate());
        dto.setEndDate(receiptDate.getEndDate());

        dto.setPage(page);

        dto.setCorrelationId(correlationIdText.getText());
        String item = messageTypeCombo.getSelectedItem().toString();
        dto.setDocumentType(
            IngoingMessagesPageConst.ALL.equals(item) ? null : item);
        item = systemCombo.getSelectedItem().toString();

        dto.setSystem(
            IngoingMessagesPageConst.ALL.equals(item) ? null : item);
        // The message id field only carries a digits validator, and its text is given to new Long
        // here.
        if (StringUtil.isEmptyString(messageIdText.getText())) {
            dto.setItemId(null);
        } else {
            dto.setItemId(new Long(messageIdText.getText()));
        }
        // The correlation id was already set above; this step replaces an empty value with null so
        // that it places no constraint on the search.
        if (StringUtil.isEmptyString(correlationIdText.getText())) {
            dto.setCorrelationId(null);
        } else {
            dto.setCorrelationId(correlationIdText.getText());
        }
        item = errorCombo.getSelectedItem().toString();
        if (IngoingMessagesPageConst.ALL.equals(item)) {
            dto.setError(null);
        } else {
            dto.setError(IngoingMessagesPageConst.WITH_ERROR.equals(item) ? true : false);
        }

        try {
            dto.setCount(Integer.parseInt(countCombo.getSelectedItem().toString()));
        } catch (NumberFormatException e) {
            dto.setCount(null);
        }
        return dto;
    }

    /**
     * Handles the Find button by scheduling the search with invokeLater, so it runs on the event
     * thread after the click has been processed. A new search always starts again from page 1.
     */
    private class SearchListener implements ActionListener, Runnable {

        @Override
        public void actionPerformed(ActionEvent e) {
            SwingUtilities.invokeLater(this);
        }

        @Override
        public void run() {
            page = 1;
            findMessages();
        }
    }

    private class CleanListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            clearResult();
        }
    }

    /**
     * Runs one page of the search and refreshes the paging. It rebuilds dto from the form, loads
     * the returned rows into the table model, or none if the delegate returns null, and collapses
     * the detail pane. With no rows it shows the "not found" dialog and disables Excel export. The
     * page count is the full count divided by the page size, rounded up. Example: 123 rows at 50
     * per page gives 2 remainder 23, so 3 pages.
     */
    private void findMessages() {
        dto = getFilter();
        ListModel<EISInMessage> messages = historyDelegate.findIngoingMessages(dto);
        model.clear();
        if (messages != null) {
            for (EISInMessage msg : messages.getRows()) {
                model.addRow(msg);
            }
        }
        split.setDividerLocation(MINIMUM_LOCATION);
        model.fireTableDataChanged();
        resultTable.revalidate();
        if (messages != null && messages.getRowCount() != 0) {
            saveExcelButton.setEnabled(true);
        } else {
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                IngoingMessagesPageConst.NOT_FOUND_MESSAGE, IngoingMessagesPageConst.NOT_FOUND_TITLE,
                JOptionPane.INFORMATION_MESSAGE);
            saveExcelButton.setEnabled(false);
        }

        // A null result counts as zero rows, which shows one page out of one and disables both
        // paging buttons.
        long fullRowCount = messages != null ? messages.getFullCount() : 0;
        int rowOnPage = dto.getCount();
        int pageNumber = dto.getPage();
        int pageCount = (int) fullRowCount % rowOnPage;
        int fullPageCount = (int) fullRowCount / rowOnPage;
        if (pageCount > 0) {
            fullPageCount++;
        }
        lbRowNumber.setResourceParams(pageNumber, (fullPageCount == 0 ? 1 : fullPageCount));
        lbRowNumber.refreshLocale();
        lbRowCount.setResourceParams(" " + fullRowCount);
        lbRowCount.refreshLocale();
        // next stays enabled while page times page size is below the full count. With 123 rows at
        // 50 per page, pages 1 and 2 give 50 and 100, so next is enabled, and page 3 gives 150, so
        // it is disabled.
        long currentMaxRow = rowOnPage * pageNumber;
        prev.setEnabled(pageNumber > 1);
        next.setEnabled(currentMaxRow < fullRowCount);
    }

    /**
     * Paints a cell's text red when the message in that row has an error. The rendered row number
     * is used to look up the message in model.
     */
    private class TableCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = -2763207858935521647L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            EISInMessage message = model.getRows().get(row);
            if (message.hasError()) {
                comp.setForeground(Color.RED);
            } else {
                // DefaultTableCellRenderer reuses one component for every cell, so the colour is
                // reset to the default here; otherwise red would carry over to rows without
                // errors.
                comp.setForeground(null);
            }

            return comp;
        }
    }

    /**
     * Returns the description for a message-type code, or an empty string when the code has none,
     * which clears the label.
     */
    public String getTypeInfo(String key) {
        if (typeInfo.containsKey(key)) {
            return typeInfo.get(key);
        }
        return "";
    }

    /**
     * Saves the received text of the selected message to a file chosen by the user
     */
    private void saveXML() {
        // Does nothing when no row is selected. The default file name is DEFAULT_FILE_NAME_XML
        // followed by the message id.
        int rowIndex = resultTable.getSelectedRow();
        if (rowIndex == -1) {
            return;
        }
        EISInMessage message = model.getRows().get(rowIndex);

        String defFile = DEFAULT_FILE_NAME_XML + message.getId();

        JFileChooser fileChooser = new JFileChooser() {

            private static final long serialVersionUID = 9121360512265693040L;

            // Approves only while the XML filter is active. It is the only filter offered, since
            // the accept-all filter is turned off below.
            @Override
            public void approveSelection() {
                ReportFileFilter filter = (ReportFileFilter) getFileFilter();
                int index = filter.getIndex();
                if (index == INDEX_XML) {
                    super.approveSelection();
                }
            }
        };

        fileChooser.setDialogTitle(
            GuiBundleHolder.getMessage(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_SAVE_XML_TITLE));
        fileChooser.setFileFilter(new ReportFileFilter(
                DESCRIPTION_XML, EXTENSION_XML, INDEX_XML));
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setSelectedFile(new File(defFile));

        int result = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
        if (result == JFileChooser.APPROVE_OPTION) {
            String fileAndExtension;
            ReportFileFilter filter = (ReportFileFilter) fileChooser.getFileFilter();
            String extension = filter.getExtension();

            // Appends the filter's extension unless the name already ends with it: "Message_42"
            // becomes "Message_42.xml", while "out.xml" stays as it is.
            fileAndExtension = fileChooser.getSelectedFile().getAbsolutePath();
            fileAndExtension =
                fileAndExtension.endsWith("." + extension) ? fileAndExtension
                        : fileAndExtension + "." + extension;
            saveInXMLFile(message, fileAndExtension);
        }
    }

    /**
     * Creates xml file and writes the message into it
     *
     * @param message
     *            message which should be written
     * @param filePath
     *            full file path
     */
    private void saveInXMLFile(EISInMessage message, String filePath) {
        PrintWriter out = null;
        try {
            // PrintWriter creates or overwrites the file and throws FileNotFoundException when the
            // path cannot be opened; that case is shown as an error dialog. The writer is closed
            // in finally, which also flushes the buffered text.
            out = new PrintWriter(new File(filePath).getAbsoluteFile());
            out.println(message.getReceivedText());
            JOptionPane.showMessageDialog(this.startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(
                        InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_SUCCESS_MESSAGE),
                    GuiBundleHolder.getMessage(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_TITLE),
                    JOptionPane.INFORMATION_MESSAGE);

        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this.startPagePanel.getJComponent(),
                GuiBundleHolder.getMessage(
                    InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_ERROR_MESSAGE),
                    GuiBundleHolder.getMessage(InteractionKeyHolder.INGOING_MESSAGES_PAGE_CONST_SAVE_XML_MESSAGE_TITLE),
                JOptionPane.ERROR_MESSAGE);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Shows the Excel save dialog with .xls as the default filter and .xlsx as a second choice.
     * The default name is DEFAULT_FILE_NAME plus the current time, for example ReceiveHistory_
     * followed by year_month_day_hour_minute. On approval it makes sure the name ends with the
     * chosen extension and starts the export with the given search parameters. On cancel it drops
     * the fetched rows.
     */
    private void fileSaving(EISSearchDto parameters) {
        SimpleDateFormat dt = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE);
        String defaultDate = dt.format(new Date());
        String defFile = DEFAULT_FILE_NAME + defaultDate;
        JFileChooser fileChooser = new JFileChooser() {

            private static final long serialVersionUID = -7869085358997460853L;

            @Override
            public void approveSelection() {
                ReportFileFilter filter = (ReportFileFilter) getFileFilter();
                int index = filter.getIndex();
                if (index == INDEX_EXCEL) {
                    // An .xls file is approved only while the fetched rows stay below
                    // MAX_COUNT_LINE_FOR_XLS; otherwise an error is shown and the dialog stays
                    // open, so the user can pick .xlsx or cancel. The .xlsx filter is approved
                    // without a check.
                    if (modelForExport.getRowCount() < MAX_COUNT_LINE_FOR_XLS) {
                        super.approveSelection();
                    } else {
                        JOptionPane
                                .showMessageDialog(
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

        fileChooser.setDialogTitle(
            GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        fileChooser.setFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL, EXTENSION_EXCEL,
                INDEX_EXCEL));
        fileChooser.addChoosableFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL_2007,
                EXTENSION_EXCEL_2007, INDEX_EXCEL_2007));
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setSelectedFile(new File(defFile));
        // Whenever the user switches filters, the selected file is reset to the default name and
        // the UI is refreshed, so the name field shows the default name again.
        fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("fileFilterChanged")) {
                    fileChooser.setSelectedFile(new File(defFile));
                    fileChooser.updateUI();
                }
            }
        });
        int result = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
        if (result == JFileChooser.APPROVE_OPTION) {
            String fileAndExtension;
            ReportFileFilter filter = (ReportFileFilter) fileChooser.getFileFilter();
            String extension = filter.getExtension();

            fileAndExtension = fileChooser.getSelectedFile().getAbsolutePath();
            fileAndExtension =
                    fileAndExtension.endsWith("." + extension) ? fileAndExtension
                            : fileAndExtension + "." + extension;
            saveInFile(fileAndExtension, parameters);
        }
        if (result == JFileChooser.CANCEL_OPTION) {
            modelForExport.clear();
        }
    }

    /**
     * Hands the export model, the target path, the sheet and dialog titles, the literal 2 and the
     * search parameters to ExcelExportHistoryDialog, then starts the export.
     */
    private void saveInFile(String filePath, EISSearchDto parameters) {
        ExcelExportHistoryDialog exportDialog =
                new ExcelExportHistoryDialog(modelForExport, filePath,
                        SHEET_TITLE, EXPORT_EXCEL_TITLE,
                        2, parameters);
        exportDialog.startExport();
    }


    /**
     * Fetches the rows for export using the last search's filter. It forces page 1 and a page size
     * of MAX_COUNT_LINE_FOR_XLSX, so one request can return up to that many matching rows. It
     * fills modelForExport and opens the save dialog. Afterwards only the page size is put back
     * into dto; its page stays 1, but findMessages rebuilds dto from the form and the page field,
     * so later searches are not affected.
     */
    private void export() {
        int oldRowCount = dto.getCount();

        dto.setPage(1);

        dto.setCount(MAX_COUNT_LINE_FOR_XLSX);

        ListModel<EISInMessage> messages = historyDelegate.findIngoingMessages(dto);
        modelForExport.clear();
        if (messages != null) {
            for (EISInMessage msg : messages.getRows()) {
                modelForExport.addRow(msg);
            }
        }
        fileSaving(dto);

        dto.setCount(oldRowCount);
    }

}
