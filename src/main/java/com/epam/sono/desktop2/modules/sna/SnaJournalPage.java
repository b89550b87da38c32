/*
 * Swing page that searches a journal of waybill documents of three kinds, with a filter form above
 * a paged result table. initFilters builds the form and the kind selector. The selector's choice
 * swaps the shared delegate field that every query, print, export and protocol update goes
 * through. initSearchResultTable builds the action bar, the table and the pager. Each query passes
 * through getFilterParams, which turns the current form state into WayBillFilterParams, and then
 * through search, which fetches one page plus one extra row to tell whether a next page exists.
 * Table selection decides which action buttons are enabled, and the view, journal, print and
 * protocol actions all map the selected row back to its search result through getSelectedEntity.
 */
package com.epam.sono.desktop2.modules.sna;

import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.SnDelegate;
import com.epam.sono.app.delegate.SnaDelegateImpl;
import com.epam.sono.app.delegate.SnnDelegateImpl;
import com.epam.sono.app.delegate.SntiDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.StatusFilter;
import com.epam.sono.business.entity.alco.WayBillDto;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.alco.WayBillStatus;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.waybill.AbstractWayBill;
import com.epam.sono.business.entity.waybill.AbstractWayBillSearchResult;
import com.epam.sono.business.entity.waybill.oil.OilWayBill;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.FileOperationException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ProgressDialog;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.api.validation.validator.MaxLengthValidator;
import com.epam.sono.desktop2.modules.sna.print.SnaCustomReport;
import com.epam.sono.desktop2.modules.sna.print.SnnCustomReport;
import com.epam.sono.desktop2.modules.sna.print.SntiCustomReport;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

public class SnaJournalPage extends ZAbstractModulePage {

    /**
     * Lower bound for both ends of both date pickers. It is also the registration start date that
     * getFilterParams uses whenever the date filter is left empty.
     */
    public static final Date MAGIC_START_DATE = DateUtil.parseDate("01.03.2011", DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    /**
     * Maps column header keys to pixel widths, fifteen columns in all. LinkedHashMap keeps
     * insertion order, so the keySet given to the table model and the values given to
     * setColumnsWidths line up column by column. Moving an entry here moves its header and its
     * width together.
     */
    public static Map<ResourceKeyHolder, Integer> COLUMNS = new LinkedHashMap<ResourceKeyHolder, Integer>() {
        private static final long serialVersionUID = 4000963799241477713L;

        {
            put(CommonKeyHolder.NUMBER_SIGN, 40);
            put(SnaKeyHolder.DATE, 90);
            put(SnaKeyHolder.SNA_NUMBER, 280);
            put(SnaKeyHolder.NOTIFICATION_STATUS, 120);
            put(SnaKeyHolder.NOTIFICATION_VIEW_DATE, 120);
            put(SnaKeyHolder.ACCEPT_REJECT_DATE_COLUMN, 120);
            put(SnaKeyHolder.STATUS_COLUMN, 110);
            put(SnaKeyHolder.CODE_NO_SUPPLIER, 90);
            put(SnaKeyHolder.CODE_NO_RECIPIENT, 90);
            put(SnaKeyHolder.SUPPLIER_RNN, 120);
            put(SnaKeyHolder.SUPPLIER_IIN, 120);
            put(SnaKeyHolder.RECIPIENT_RNN, 120);
            put(SnaKeyHolder.RECIPIENT_IIN, 120);
            put(SnaKeyHolder.PROCESSING_DATE, 90);
            put(SnaKeyHolder.PROTOCOL_NUMBER, 90);
        }
    };
    /**
     * exportToFile appends this when the chosen path lacks it. The export file chooser matches it
     * without regard to letter case.
     */
    private static final String EXPORT_FILE_EXTENSION = ".html";
    /**
     * Combo indexes for the document kinds. Index 1, the SN_TYPE_SNN entry, has no constant here.
     * It is the only index for which SnTypeChangeListener shows the hierarchical tax-org checkbox.
     */
    private static final int SN_CHOICE_SNA=0;
    private static final int SN_CHOICE_SNTI=2;
    /**
     * One delegate per document kind, in the same order as the entries of snChoicesCombo. The
     * selected combo index therefore indexes this array directly.
     */
    private static final SnDelegate[] delegates = { new SnaDelegateImpl(), new SnnDelegateImpl(), new SntiDelegateImpl() };
    // search
    private ZwTextField snaNumber;
    private ZwCheckbox notificationExists;

    private ZwTextField supplierRNN;
    private ZwLabel supplierRNNLabel;
    private ZwTextField recipientRNN;
    private ZwLabel recipientRNNLabel;
    private ZwTextField supplierIIN;
    private ZwTextField recipientIIN;

    private ZDatePeriod snaProcessingDate;
    /**
     * Order matters here. getFilterParams maps positions 0 to 3 to SENDED, CONFIRMED, ANNULMENT
     * and REFUSAL, and ClearListener re-checks position 0.
     */
    private ArrayList<ZwCheckbox> statusList;
    private ZDatePeriod snaDate;
    /**
     * Current delegate, replaced by SnTypeChangeListener whenever the kind combo fires. Every
     * query, print, export, log entry and protocol update on this page goes through it.
     */
    private SnDelegate delegate = delegates[0];
    // result
    private SnaJournalTableModel resultModel;
    private ZSearchableChooser codeNO;
    private ZwTable resultTable;
    private ZwComboBox recordsPerPageCombo;
    /**
     * Zero-based page index. The Find button resets it to 0, and the Prev and Next buttons move it
     * by one before re-running search.
     */
    private int currentPage = 0;
    /**
     * Page size used by search. It is read from recordsPerPageCombo only when Find is pressed, so
     * changing the combo alone does not affect Next or Prev.
     */
    private Integer recordsPerPage = 10;
    /**
     * Set by search when the fetch returned more rows than one page holds. updatePagination uses
     * it to enable Next.
     */
    private boolean hasMorePages;
    private ZwButton nextButton;
    private ZwButton prevButton;
    private ZwButton htmlExport;
    private ZwButton issueProtocol;
    private ZwCheckbox snaProcessed;
    private ZwCheckbox snaNotProcessed;
    private ZwCheckbox protocolIssued;
    private ZwCheckbox protocolNotIssued;
    private ZwButton operationJournalButton;
    private ZwButton viewButton;
    private ZwButton printButton;
    /**
     * Department code of the logged-in account. It is the default tax-org selection, and
     * ClearListener restores it.
     */
    private String currentTaxOrgCode;
    private ZwCheckbox codeNoForSupplier;
    private ZwCheckbox codeNoForRecipient;
    private ZwComboBox snChoicesCombo;
    private ZwCheckbox codeNoHierarchical;

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.panelBordered();
        // init
        ZwSplitPane splitPane = ContainerFactory.splitPaneVertical(initFilters(), initSearchResultTable());
        splitPane.setDividerLocation(splitPane.getMaximumDividerLocation());
        startPagePanel.add(splitPane);
    }

    private ZwPanel initSearchResultTable() {
        // UI stuff
        ZwPanel panel = new ZwPanel(new BorderLayout(0, 10));

        // create buttons bar
        ZwBox fl = ContainerFactory.box(true, false);
        fl.glue();
        // Export starts disabled. search enables it only when the fetched page has rows.
        htmlExport = new ZwButton(SnaKeyHolder.EXPORT_TO_HTML, null);
        htmlExport.setEnabled(false);
        fl.add(htmlExport);

        // create strut
        fl.strut();

        // Both permission-gated buttons are created whatever the permission, because
        // SelectionListener toggles them unconditionally. Without the permission they are just
        // never added to the bar and get no listener.
        operationJournalButton = new ZwButton(SnaKeyHolder.OPERATION_JOURNAL, null);
        if (canProcessSN()) {
            operationJournalButton.addActionListener(new ShowOperationJournal());
            operationJournalButton.setEnabled(false);
            fl.add(operationJournalButton);

            // create strut
            fl.strut();
        }

        // View, Print and Operation journal stay disabled until SelectionListener sees a row that
        // resolves to a search result.
        viewButton = new ZwButton(SnaKeyHolder.VIEW, "/document-16x16.png");
        viewButton.addActionListener(new ShowListener());
        viewButton.setEnabled(false);
        fl.add(viewButton);

        // create strut
        fl.strut();

        printButton = new ZwButton(DesktopKeyHolder.FNOSEARCHRESULTPANEL_PRINT, "/printer.png");
        printButton.addActionListener(new PrintListener());
        printButton.setEnabled(false);
        fl.add(printButton);

        // create strut
        fl.strut();
        issueProtocol = new ZwButton(SnaKeyHolder.ISSUE_PROTOCOL, null);
        if (canProcessSN()) {
            issueProtocol.addActionListener(new IssueProtocolListener());
            issueProtocol.setEnabled(false);
            fl.add(issueProtocol);
            // create strut
            fl.strut();
        }

        // add to panel
        panel.add(fl, BorderLayout.PAGE_START);

        // create table
        resultTable = new ZwTable();
        // The key array is built in COLUMNS order. exportToFile repeats the same construction, so
        // the exported table has the same columns as the one on screen.
        resultModel = new SnaJournalTableModel(COLUMNS.keySet().toArray(new ResourceKeyHolder[COLUMNS.keySet().size()]));
        resultTable.setRowHeight(20);
        // Single selection keeps the one-row lookup in getSelectedEntity unambiguous.
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultTable.setModel(resultModel);
        resultTable.getTableHeader().setPreferredSize(new Dimension(10000, 55));
        resultTable.setFont(resultTable.getFont().deriveFont(11.0F));
        resultTable.setColumnsWidths(COLUMNS.values());
        // add to panel
        panel.add(ComponentFactory.scrollTable(resultTable), BorderLayout.CENTER);

        // create pagination panel
        ZwBox pagerPanel = ContainerFactory.box(true, false);
        ZwLabel l2 = new ZwLabel(SnaKeyHolder.RECORDS_PER_PAGE);
        l2.getJComponent().setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        pagerPanel.add(l2);
        pagerPanel.strut(5);
        // Page size choices. search sees a new value only after the next Find.
        recordsPerPageCombo = new ZwComboBox(new Integer[] { 10, 20, 50, 100 });
        pagerPanel.add(recordsPerPageCombo);

        pagerPanel.glue();

        prevButton = new ZwButton(SnaKeyHolder.PREV, "/resultset_previous.png");
        pagerPanel.add(prevButton);

        pagerPanel.strut(10);

        nextButton = new ZwButton(SnaKeyHolder.NEXT, "/resultset_next.png");
        pagerPanel.add(nextButton);
        pagerPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 20, 10));

        panel.add(pagerPanel, BorderLayout.PAGE_END);
        // add listeners
        nextButton.addActionListener(new ActionListener() {
            // Moves one page forward and re-runs the query from the current form state. Filter
            // edits made since the last Find therefore apply to this page as well.
            public void actionPerformed(ActionEvent e) {
                currentPage++;
                search();
            }
        });
        prevButton.addActionListener(new ActionListener() {
            // Reachable only when currentPage is not 0, because updatePagination disables Prev on
            // the first page.
            public void actionPerformed(ActionEvent e) {
                currentPage--;
                search();
            }
        });
        htmlExport.addActionListener(new ExportListener());
        resultTable.getSelectionModel().addListSelectionListener(new SelectionListener());
        // Before any search, hasMorePages is false and currentPage is 0, so both pager buttons
        // start disabled.
        updatePagination();
        return panel;
    }

    /**
     * Permission check used in two places: when building the button bar, and when deciding whether
     * opening a document marks it as processed.
     */
    private boolean canProcessSN() {
        return SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_SNA_JOURNAL_PROCESSING);
    }

    private void exportToFile(String filePath) throws FileOperationException {
        // Builds the query from the current form rather than from the last search. It fetches from
        // row 0 up to Integer.MAX_VALUE, so every match is exported regardless of paging.
        final WayBillFilterParams filterParams = getFilterParams();
        List<AbstractWayBillSearchResult> entities = delegate.getWayBillByParams(filterParams,
                0, Integer.MAX_VALUE, true, WayBillSortableColumn.ID);
        SnaJournalTableModel tableToExport = new SnaJournalTableModel(COLUMNS.keySet().toArray(new ResourceKeyHolder[COLUMNS.keySet().size()]));
        tableToExport.update(entities);
        // "report" becomes "report.html", and "report.html" is kept as is. The check is
        // case-sensitive, so "report.HTML" becomes "report.HTML.html".
        final String path = filePath.endsWith(EXPORT_FILE_EXTENSION) ? filePath : filePath + EXPORT_FILE_EXTENSION;
        SnaUtil.writeHtmlToFileFromTableModel(tableToExport, 0, path);
        // Runs only after the file write returns. A FileOperationException from the write skips
        // this log call and propagates to ExportListener. The log text comes from a fresh call to
        // getFilterParams.
        delegate.logEvent(null, 8L, SnaUtil.filterParamsToString(getFilterParams()));
    }

    private ZwBox initFilters() {
        ZwBox box = ContainerFactory.box(false, true);
        // change SN chooser
        ZwBox snChoicesBox = ContainerFactory.box(true, false);
        
        snChoicesCombo = new ZwComboBox(new String[]{GuiBundleHolder.getMessage(SnaKeyHolder.SN_TYPE_SNA),
                GuiBundleHolder.getMessage(SnaKeyHolder.SN_TYPE_SNN),GuiBundleHolder.getMessage(SnaKeyHolder.SN_TYPE_SNTI)});
        // The listener is attached before setSelectedIndex, so selecting the first kind here can
        // run SnTypeChangeListener while the fields created later in this method are still null.
        // This is why that listener checks each field before touching it.
        snChoicesCombo.addActionListener(new SnTypeChangeListener());
        snChoicesCombo.setSelectedIndex(SN_CHOICE_SNA);
        snChoicesCombo.setPreferredSize(new Dimension(600,23));
        snChoicesBox.add(new ZwLabel(SnaKeyHolder.SN_TYPE));
        snChoicesBox.strut();
        snChoicesBox.add(snChoicesCombo);
        snChoicesBox.glue();
        box.add(snChoicesBox);
        // left stuff
        ZwBox leftBox = ContainerFactory.box(false, false);

        ZwPanel grid = new ZwPanel(new GridLayout(6, 1, 0, 1));
        // register date filter
        Dimension maximumSize = new Dimension(120, 25);
        snaDate = new ZDatePeriod();
        // Both ends of each period reject dates before MAGIC_START_DATE. The upper end of the
        // range is left open with null.
        snaDate.getStartDateChooser().setSelectableDateRange(MAGIC_START_DATE, null);
        snaDate.getEndDateChooser().setSelectableDateRange(MAGIC_START_DATE, null);
        // Both ends start empty. getFilterParams then substitutes MAGIC_START_DATE for the missing
        // start.
        snaDate.setStartDate(null);
        snaDate.setEndDate(null);
        setDatePeriodSize(snaDate, maximumSize);
        grid.add(createBox(true, new ZwLabel(SnaKeyHolder.DATE), snaDate));

        snaNumber = new ZwTextField();

        // limit the length of the number filter
        MaxLengthValidator maxLengthValidator = new MaxLengthValidator();
        // Limits the number filter to 35 characters.
        maxLengthValidator.init(35);
        snaNumber.addValidators(maxLengthValidator);
        snaNumber.setFixWidth(266);
        grid.add(createBox(true, new ZwLabel(SnaKeyHolder.SNA_NUMBER), snaNumber));
        // Checked by default. getFilterParams applies it only while it is enabled, and
        // processingListener enables it only while the Sent status is checked.
        notificationExists = new ZwCheckbox(SnaKeyHolder.NOTIFICATION_EXISTS_FILTER,  true);
        grid.add(notificationExists);
        // kno
        Map<String,String> taxOrgs = new TreeMap<String, String>();
        // add current user tax org.
        TaxOrg department = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment();
        currentTaxOrgCode = department.getDepartmentCode();
        taxOrgs.put(currentTaxOrgCode, department.getDepartmentRusName());
        // add sub local tax org
        List<TaxDepartment> taxDepartmentHierarchy = new RegistryDelegateImpl().findTaxDepartmentHierarchy(currentTaxOrgCode, null);
        if(taxDepartmentHierarchy != null){
            for (TaxDepartment taxDepartment : taxDepartmentHierarchy) {
                taxOrgs.put(taxDepartment.getDepartmentCode(), taxDepartment.getDepartmentRusName());
            }
        }

        codeNO = new ZSearchableChooser(SnaKeyHolder.CODE_NO, taxOrgs) {
            @Override
            protected void init(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout, Integer strutValue) {
                // Passes a strut of 50 to the base class, whatever strut value the caller gave.
                super.init(title, body, isGlue, horizontalLayout, 50);
            }
        };
        codeNO.addChangeSelectedItemListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // After every change of selected item, select(0,0) is called on the chooser's
                // choice component, which resets its selection range to the start.
                codeNO.choice().select(0,0);
            }
        });
        // Defaults to the user's department. The chooser is not editable, so only codes from
        // taxOrgs can be chosen.
        codeNO.setSelectedItem(currentTaxOrgCode);
        codeNO.setEditable(false);
        grid.add(codeNO);

        // kno search options
        ZwBox codeNoBox = new ZwBox(true, false);
        codeNoHierarchical = new ZwCheckbox(SnaKeyHolder.CODE_NO_HIERARCHICAL, false);
        // Hidden at first. SnTypeChangeListener shows it only for combo index 1, and
        // getFilterParams honours it only while it is visible.
        codeNoHierarchical.setVisible(false);
        codeNoBox.add(codeNoHierarchical);
        codeNoBox.glue();
        // The defaults are supplier unchecked and recipient checked. With these, getFilterParams
        // filters by the receiver tax-org list alone.
        codeNoForSupplier = new ZwCheckbox(SnaKeyHolder.CODE_NO_FOR_SUPPLIER, false);
        codeNoBox.add(codeNoForSupplier);
        codeNoBox.strut();
        codeNoForRecipient = new ZwCheckbox(SnaKeyHolder.CODE_NO_FOR_RECIPIENT, true);
        codeNoBox.add(codeNoForRecipient);

        grid.add(codeNoBox);

        // finally add grid
        leftBox.add(grid);

        snaProcessingDate = new ZDatePeriod();
        snaProcessingDate.getStartDateChooser().setSelectableDateRange(MAGIC_START_DATE, null);
        snaProcessingDate.getEndDateChooser().setSelectableDateRange(MAGIC_START_DATE, null);
        snaProcessingDate.setStartDate(null);
        snaProcessingDate.setEndDate(null);

        setDatePeriodSize(snaProcessingDate, maximumSize);
        // Becomes the sixth and last row of the six-row grid, below the tax-org options.
        grid.add(createBox(true, new ZwLabel(SnaKeyHolder.ACCEPT_REJECT_DATE), snaProcessingDate));


        leftBox.glue();

        // middle stuff
        ZwBox middleBox = ContainerFactory.box(false, true);

        // statuses panel
        final ZwPanel statuses = new ZwPanel(new GridLayout(2, 2, 10, 5));
        statuses.getJComponent().setBorder(BorderFactory.createTitledBorder(GuiBundleHolder.getMessage(SnaKeyHolder.STATUS)));
        statusList = new ArrayList<>();

        // Sent is the only status checked by default. It is kept in a local so that
        // processingListener can read it.
        final ZwCheckbox statusSent = new ZwCheckbox(SnaKeyHolder.STATUS_SENT, true);
        statusList.add(statusSent);
        statusList.add(new ZwCheckbox(SnaKeyHolder.STATUS_ACCEPTED, false));
        statusList.add(new ZwCheckbox(SnaKeyHolder.STATUS_REVOKED, false));
        statusList.add(new ZwCheckbox(SnaKeyHolder.STATUS_REJECTED, false));
        for (ZwCheckbox checkbox : statusList) {
            statuses.add(checkbox);
        }
        middleBox.add(statuses);
        middleBox.strut();
        // RNN panel
        final ZwPanel rnns = new ZwPanel(new GridLayout(5, 2, 10, 3));
        // All four ID fields share one width. The RNN labels are kept in fields so that
        // SnTypeChangeListener can hide them together with their inputs.
        final int FIELD_WIDTH = 50;
        supplierRNN = new ZwTextField();
        supplierRNN.setFixWidth(FIELD_WIDTH);
        supplierRNNLabel= new ZwLabel(SnaKeyHolder.SUPPLIER_RNN);
        rnns.add(supplierRNNLabel);
        rnns.add(supplierRNN);

        recipientRNN = new ZwTextField();
        recipientRNN.setFixWidth(FIELD_WIDTH);
        recipientRNNLabel = new ZwLabel(SnaKeyHolder.RECIPIENT_RNN);
        rnns.add(recipientRNNLabel);
        rnns.add(recipientRNN);

        supplierIIN = new ZwTextField();
        supplierIIN.setFixWidth(FIELD_WIDTH);
        rnns.add(new ZwLabel(SnaKeyHolder.SUPPLIER_IIN));
        rnns.add(supplierIIN);

        recipientIIN = new ZwTextField();
        recipientIIN.setFixWidth(FIELD_WIDTH);
        rnns.add(new ZwLabel(SnaKeyHolder.RECIPIENT_IIN));
        rnns.add(recipientIIN);

        // Must run after the four ID fields exist, because it attaches validators to them.
        initFieldValidators();

        ZwPanel p1 = ContainerFactory.panelBordered();
        p1.add(rnns, BorderLayout.PAGE_START);

        middleBox.add(p1);
        middleBox.glue();
        // right stuff
        ZwBox rightBox = ContainerFactory.box(false, false);
        final ZwPanel processingStatus = new ZwPanel(new GridLayout(2, 1, 0, 10));
        processingStatus.setBorder(BorderFactory.createTitledBorder(GuiBundleHolder.getMessage(SnaKeyHolder.PROCESSING_STATUS)));

        snaProcessed = new ZwCheckbox(SnaKeyHolder.PROCESSED, false);
        processingStatus.add(snaProcessed);

        // The processing pair and the protocol pair both default to their "not" side.
        // getFilterParams filters on a pair only when exactly one of its two boxes is checked.
        snaNotProcessed = new ZwCheckbox(SnaKeyHolder.NOT_PROCESSED, true);
        processingStatus.add(snaNotProcessed);
        rightBox.add(processingStatus);

        rightBox.strut();

        final ZwPanel protocol = new ZwPanel(new GridLayout(2, 1, 0, 10));
        protocol.setBorder(BorderFactory.createTitledBorder(GuiBundleHolder.getMessage(SnaKeyHolder.PROTOCOL)));

        protocolIssued = new ZwCheckbox(SnaKeyHolder.PROTOCOL_ISSUED, false);
        protocol.add(protocolIssued);

        protocolNotIssued = new ZwCheckbox(SnaKeyHolder.PROTOCOL_NOT_ISSUED, true);
        protocol.add(protocolNotIssued);

        rightBox.add(protocol);
        // The protocol panel starts disabled to match the defaults, since processingListener
        // enables it only when Processed is enabled and checked.
        protocol.setEnabled(false);

        rightBox.glue();

        // Keeps the dependent filters consistent. The notification checkbox and the processing
        // panel are usable only while Sent is checked, and the protocol panel only while Processed
        // is enabled and selected.
        ActionListener processingListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                notificationExists.setEnabled(statusSent.isSelected());
                processingStatus.setEnabled(statusSent.isSelected());
                protocol.setEnabled(snaProcessed.isEnabled() ? snaProcessed.isSelected() : false);
            }
        };
        statusSent.addActionListener(processingListener);
        snaProcessed.addActionListener(processingListener);
        snaNotProcessed.addActionListener(processingListener);

        ZwBox top = ContainerFactory.box(true, false);
        top.add(leftBox);
        top.strut(5);
        top.add(middleBox);
        top.strut(5);
        top.add(rightBox);
        top.glue();

        ZwBorderedPanel p2 = ContainerFactory.panelBordered();
        p2.add(top, BorderLayout.LINE_START);


        // general box
        box.strut(10);
        box.add(snChoicesBox);
        box.strut(10);
        box.add(p2);
        box.strut(20);

        ZwButton search = new ZwButton(CommonKeyHolder.FIND, "/find.png");
        search.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Find always restarts at the first page, using the page size currently shown in
                // the combo.
                currentPage = 0;
                recordsPerPage = (Integer) recordsPerPageCombo.getSelectedItem();
                search();
                // search has already set the export button from the result size. This adds an
                // information dialog when the first page came back empty.
                if(resultModel.getData().isEmpty()) {
                    htmlExport.setEnabled(false);
                    JOptionPane.showMessageDialog(getJComponent(), GuiBundleHolder.getMessage(SnaKeyHolder.NOTHING_FOUND),
                            GuiBundleHolder.getMessage(CommonKeyHolder.MENU_SNA_JOURNAL), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    htmlExport.setEnabled(true);
                }
            }
        });
        ZwButton clear = new ZwButton(CommonKeyHolder.CLEAR, "/reload.png");
        clear.addActionListener(new ClearListener());
        box.add(createBox(false, search, clear));
        box.strut(30);
        box.glue();
        return box;
    }

    private WayBillFilterParams getFilterParams() {
        // search main entity as filter
        final WayBillFilterParams params = new WayBillFilterParams();
        // The number text is passed as entered, including when it is empty.
        params.setRegNumber(snaNumber.getText());
        // set filter
        boolean someSelected = false;
        for (ZwCheckbox checkbox : statusList) {
            someSelected |= checkbox.isSelected();
        }
        StatusFilter statusFilter = new StatusFilter();
        statusFilter.setSupplierRnn(supplierRNN.getText());
        statusFilter.setSupplierIinBin(supplierIIN.getText());
        statusFilter.setReceiverRnn(recipientRNN.getText());
        statusFilter.setReceiverIinBin(recipientIIN.getText());
        params.addStatusFilter(statusFilter);
        // The index-to-status mapping follows statusList order. For example, with only Accepted
        // and Rejected checked, the filter gets CONFIRMED and REFUSAL.
        for (int i = 0; i < statusList.size(); i++) {
            ZwCheckbox checkbox = statusList.get(i);
            if (checkbox.isSelected() || !someSelected) {
                switch (i) {
                    case 0:
                        statusFilter.addStatuses(WayBillStatus.SENDED);
                        break;
                    case 1:
                        statusFilter.addStatuses(WayBillStatus.CONFIRMED);
                        break;
                    case 2:
                        statusFilter.addStatuses(WayBillStatus.ANNULMENT);
                        break;
                    case 3:
                        statusFilter.addStatuses(WayBillStatus.REFUSAL);
                        break;
                    default:
                        break;
                }
            }
        }
        // An empty start date falls back to MAGIC_START_DATE, so the registration lower bound is
        // never null. The end date may be null.
        if (snaDate.getStartDate() == null) {
            params.setRegistrationDateStart(MAGIC_START_DATE);
        } else {
            params.setRegistrationDateStart(snaDate.getStartDate());
        }
        params.setRegistrationDateEnd(snaDate.getEndDate());

        params.setConfirmDateStart(snaProcessingDate.getStartDate());
        params.setConfirmDateEnd(snaProcessingDate.getEndDate());
        // When the checkbox is disabled (Sent unchecked), the notification criterion is left unset
        // rather than set to false.
        if (notificationExists.isEnabled()) {
            params.setNotificationIssued(notificationExists.isSelected());
        }
        // If both Issued and Not issued are checked, or neither is, no protocol criterion is set
        // and either state matches. Checking Issued alone sets true, and checking Not issued alone
        // sets false. The processing pair below works the same way.
        if (protocolIssued.isEnabled() && (protocolIssued.isSelected() != protocolNotIssued.isSelected())) {
            params.setProtocolIssued(protocolIssued.isSelected());
        }
        if (snaProcessed.isEnabled() && (snaProcessed.isSelected() != snaNotProcessed.isSelected())) {
            params.setProcessed(snaProcessed.isSelected());
        }
        // The list always starts with the chosen code. Sub-departments are appended only in
        // hierarchical mode, which is visible only for combo index 1.
        final String kno = codeNO.getText();
        List<String> taxOrgs = new ArrayList<>();
        taxOrgs.add(kno);
        if(codeNoHierarchical.isVisible() && codeNoHierarchical.isSelected()) {
            // sub local tax org
            List<TaxDepartment> taxDepartmentHierarchy = new RegistryDelegateImpl().findTaxDepartmentHierarchy(kno, null);
            if (taxDepartmentHierarchy != null) {
                for (TaxDepartment taxDepartment : taxDepartmentHierarchy) {
                    taxOrgs.add(taxDepartment.getDepartmentCode());
                }
            }
        }
        boolean searchSupplier = codeNoForSupplier.isSelected();
        boolean searchRecipient = codeNoForRecipient.isSelected();
        // Supplier and recipient both checked sets both lists and strict true. Supplier only sets
        // just the supplier list, and recipient only sets just the receiver list. Neither checked
        // sets both lists with strict false.
        params.setKnoSearchStrict(searchSupplier && searchRecipient);
        if (!((!searchSupplier) && searchRecipient)) {
            // set senders tax org if need to search for supplier or to search nothing
            params.setSupplierKNO(taxOrgs);
        }
        if (!(searchSupplier && (!searchRecipient))) {
            // set recipient tax org if need to search for recipient or to search nothing
            params.setReceiverKNO(taxOrgs);
        }
        return params;
    }

    private void initFieldValidators() {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Each of the four ID fields gets a kind-specific check (RNN or BIN), a 12-character limit
        // and a digits-only pattern. The supplier and recipient fields share the same validator
        // instances.
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);

        // RNN
        Validator rnnValidator = vFactory.getRnnValidator();
        Validator rnnMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);
        // BIN
        Validator iinValidator = vFactory.getBinValidator();
        Validator innMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);

        supplierRNN.addValidators(rnnValidator, rnnMaxLengthValidators, digitValidator);
        supplierIIN.addValidators(iinValidator, innMaxLengthValidators, digitValidator);
        recipientRNN.addValidators(rnnValidator, rnnMaxLengthValidators, digitValidator);
        recipientIIN.addValidators(iinValidator, innMaxLengthValidators, digitValidator);

    }

    /**
     * Applies one size as both maximum and preferred size to the start and end choosers of a
     * period. The parameter name hides the snaDate field only inside this method.
     */
    private void setDatePeriodSize(ZDatePeriod snaDate, Dimension maximumSize) {
        snaDate.getStartDateChooser().dateChooser().setMaximumSize(maximumSize);
        snaDate.getStartDateChooser().dateChooser().setPreferredSize(maximumSize);
        snaDate.getEndDateChooser().dateChooser().setMaximumSize(maximumSize);
        snaDate.getEndDateChooser().dateChooser().setPreferredSize(maximumSize);
    }

    /**
     * Puts glue or a strut between components, never before the first or after the last. For
     * example, (true, a, b, c) yields a, glue, b, glue, c.
     */
    private ZwBox createBox(boolean glue, ZwAbstractComponent... components) {
        ZwBox box = new ZwBox(true, false);
        boolean first = true;
        for (ZwAbstractComponent component : components) {
            if (!first) {
                if (glue) {
                    box.glue();
                } else {
                    box.strut();
                }
            }
            first = false;
            box.add(component);
        }
        return box;
    }

    private AbstractWayBillSearchResult getSelectedEntity() {
        // Reads the id from element 0 of the selected model row, which must be a Long, then scans
        // the journal entries for the entry with that id. Returns null when no row is selected or
        // no entry matches.
        int row = resultTable.getSelectedRow();
        if (row != -1) {
            Long id = (Long) ((Object[]) resultModel.getData().get(row))[0];
            for (AbstractWayBillSearchResult entry : resultModel.getJournalEntries()) {
                if (entry.getId().equals(id)) {
                    return entry;
                }
            }
        }
        return null;
    }

    private class SnTypeChangeListener implements ActionListener{

        @Override
        public void actionPerformed(ActionEvent e) {
            // Switches the delegate and adapts the form. The hierarchy checkbox is shown only for
            // index 1. For the third kind the RNN fields and their labels are hidden and emptied,
            // so hidden text can no longer filter. The result rows are cleared because they came
            // from the previous delegate.
            int selectedIndex = snChoicesCombo.getSelectedIndex();
            delegate = delegates[selectedIndex];
            if(codeNoHierarchical != null) {
                codeNoHierarchical.setVisible(!(isSNA() || isSNTI()));
            }
            if (supplierRNN != null) {
                supplierRNN.setVisible(!isSNTI());
                if (! supplierRNN.isVisible()) {
                    supplierRNN.setText("");
                }
            }
            if (supplierRNNLabel != null) {
                supplierRNNLabel.setVisible(!isSNTI());
            }
            if (recipientRNN != null){
                recipientRNN.setVisible(!isSNTI());
                if (! recipientRNN.isVisible()) {
                    recipientRNN.setText("");
                }
            }
            if (recipientRNNLabel != null) {
                recipientRNNLabel.setVisible(!isSNTI());
            }
            if(resultModel!=null){
                resultModel.clear();
            }
        }
    }

    private class IssueProtocolListener implements ActionListener {
        /**
         * Passed to the input field's constructor.
         */
        private static final int MAX_PROTOCOL_NUMBER_LENGTH = 256;

        @Override
        public void actionPerformed(ActionEvent e) {
            final ZwPanel messagePanel = new ZwPanel(new BorderLayout(5, 5));
            messagePanel.add(new ZwLabel(SnaKeyHolder.ISSUE_PROTOCOL_INPUT_MESSAGE), BorderLayout.PAGE_START);
            final ZwTextField message = new ZwTextField(MAX_PROTOCOL_NUMBER_LENGTH);
            messagePanel.add(message, BorderLayout.PAGE_END);

            Object[] options = {GuiBundleHolder.getMessage(CommonKeyHolder.SAVE),
                    GuiBundleHolder.getMessage(CommonKeyHolder.CANCEL)
            };

            // showOptionDialog returns the index of the chosen option. Save is index 0, which
            // equals OK_OPTION, so only Save goes on. Cancel returns 1 and closing the dialog
            // returns -1, and both do nothing.
            int ret = JOptionPane.showOptionDialog(
                    getJComponent(),
                    messagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(SnaKeyHolder.PROTOCOL_NUMBER_TITLE),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null, options, options[0]);

            if (ret == JOptionPane.OK_OPTION) {
                final String protocolNumber = message.getText();
                // Input that is blank after trimming is rejected with a warning, and nothing is
                // saved.
                if (!StringUtil.isEmptyStringTrim(protocolNumber)) {
                    // Uses the selected row. SelectionListener enables this button only while a
                    // row resolves to an entity.
                    final AbstractWayBillSearchResult selectEntity = getSelectedEntity();
                    delegate.updateProtocolNumber(selectEntity.getId(), protocolNumber);
                    // Re-runs the current page, so the new protocol number appears and the
                    // selection-driven button states are recomputed.
                    search();
                } else {
                    JOptionPane.showMessageDialog(getJComponent(),
                            GuiBundleHolder.getMessage(SnaKeyHolder.PROTOCOL_NUMBER_EMPTY),
                            GuiBundleHolder.getMessage(SnaKeyHolder.PROTOCOL_NUMBER_TITLE), JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }

    private class ShowListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            AbstractWayBillSearchResult entity = getSelectedEntity();
            if (entity != null) {
                // Opening a document that qualifies (see shouldProcessWaybill) first marks it as
                // processed, before the view page is shown.
                if (shouldProcessWaybill(entity)) {
                    processWayBill(entity);
                }
                // Hands the view page the entity, the current delegate and a fresh copy of the
                // current filter.
                ZShowPageEvent event = new ZShowPageEvent(SnaJournalPage.this, "SnaView");
                event.setSendObject(new SnaInteractionObject(entity, delegate, getFilterParams()));
			    event.setIndex(2);
                getShowPageListener().showPage(event);
            }
        }

        private void processWayBill(AbstractWayBillSearchResult wayBillJournalEntity) {
            // Stamps the local entity with the current time, then persists the processed state,
            // records a PROCESSED event and logs it. The modal notice waits for Continue before
            // the page is refreshed. The entity passed on to the view page is this same object, so
            // it already carries the date.
            wayBillJournalEntity.setProcessingDate(new Date());
            delegate.markWayBillAsProcessed(wayBillJournalEntity.getId());
            delegate.saveSnEvent(wayBillJournalEntity.getId(), SnaEvent.PROCESSED);
            delegate.logEvent(wayBillJournalEntity.getId(), 6L, SnaUtil.formatId(wayBillJournalEntity.getId()));
            // need process message.
            JOptionPane.showOptionDialog(getJComponent(), 
                    GuiBundleHolder.getMessage(SnaKeyHolder.DIALOG_NEED_PROCESS), 
                    GuiBundleHolder.getMessage(SnaKeyHolder.DIALOG_NEED_PROCESS_HEADER),
                    JOptionPane.YES_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                    new Object[] { GuiBundleHolder.getMessage(SnaKeyHolder.DIALOG_CONTINUE) }, null);
            search();
        }

        private boolean shouldProcessWaybill(AbstractWayBillSearchResult entity) {
            // All conditions must hold: permission, a non-null notification flag (true or false
            // both qualify), a receiver tax org equal to the inspector's department, and no
            // processing date yet.
            return canProcessSN() && (entity.isNotification() != null)
                   && (entity.getReceiverKno() != null)
                   && entity.getReceiverKno().equals(getInspectorKno())
                   && (entity.getProcessingDate() == null);
        }
    }

    private class ShowOperationJournal implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
        	// Opens the operation journal for the selected entity with a null filter, unlike the
        	// view page, which receives the current filter.
        	AbstractWayBillSearchResult entity = getSelectedEntity();
            if (entity != null) {
            	 ZShowPageEvent event = new ZShowPageEvent(SnaJournalPage.this, "OperationJournal");
                 event.setSendObject(new SnaInteractionObject(entity, delegate, null));
			     event.setIndex(1);
                 getShowPageListener().showPage(event);
            }
        }
    }

    private void search() {
        WayBillFilterParams params = getFilterParams();
        // Requests rows starting at currentPage * recordsPerPage, with a second bound one past the
        // page end. Page 2 with 10 rows per page passes 20 and 31.
        List<AbstractWayBillSearchResult> result = delegate.getWayBillByParams(params, currentPage * recordsPerPage,
                                                                                (currentPage + 1) * recordsPerPage + 1,
                                                                                true, WayBillSortableColumn.ID);
        // One extra row is the look-ahead. For example, if 11 rows come back with a page size of
        // 10, hasMorePages becomes true and only the first 10 are shown.
        hasMorePages = result.size() >= (recordsPerPage + 1);
        if (hasMorePages) {
            result = result.subList(0, recordsPerPage);
        }
        if (result.size() > 0) {
            htmlExport.setEnabled(true);
        } else {
            htmlExport.setEnabled(false);
        }
        resultModel.update(result);
        updatePagination();
    }

    private void updatePagination() {
        // Prev is off on the first page. Next follows the look-ahead of the last search.
        prevButton.setEnabled(currentPage != 0);
        nextButton.setEnabled(hasMorePages);
    }

    private class ClearListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Restores the form defaults: empty dates and texts, only Sent checked, notification
            // checked, the "not" side of each pair, the user's department and the first document
            // kind. No search is run here.
            snaDate.setStartDate(null);
            snaDate.setEndDate(null);

            snaProcessingDate.setStartDate(null);
            snaProcessingDate.setEndDate(null);

            snaNumber.setText("");
            supplierRNN.setText("");
            supplierIIN.setText("");
            recipientRNN.setText("");
            recipientIIN.setText("");
            for (ZwCheckbox checkbox : statusList) {
                checkbox.setChecked(false);
            }
            statusList.get(0).setChecked(true);
            notificationExists.setChecked(true);
            protocolIssued.setChecked(false);
            protocolNotIssued.setChecked(true);
            snaProcessed.setChecked(false);
            snaNotProcessed.setChecked(true);
            codeNO.setSelectedItem(currentTaxOrgCode);
            snChoicesCombo.setSelectedIndex(0);
        }
    }

    private class PrintListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            final AbstractWayBillSearchResult selectedEntity = getSelectedEntity();
            if (selectedEntity != null) {
                // Loads the full document by id, because the report classes take the document
                // itself, not the search result.
                AbstractWayBill wayBill = delegate.getWayBillById(selectedEntity.getId(), true);
                final ZJasperCustomReport jasperCustomReport = getJasperCustomReport(delegate, wayBill);
                if (jasperCustomReport != null) {
                    final ZJasperReport jpv = ZFactory.jasperReport(jasperCustomReport);
                    jpv.print();
                    delegate.saveSnEvent(wayBill, SnaEvent.PRINTED);
                    delegate.logEvent(selectedEntity.getId(), 9L,
                            SnaUtil.filterParamsToString(getFilterParams()));
                }
            }
        }

        private ZJasperCustomReport getJasperCustomReport(SnDelegate delegate, AbstractWayBill wayBill) {
            // Chooses the report by the runtime class of the document and casts the delegate to
            // the matching implementation, so the current delegate must belong to the same kind.
            // Any other class returns null, and then printing, the PRINTED event and the log entry
            // are all skipped.
            if ((Object) wayBill instanceof WayBillDto) {
                return new SnaCustomReport((WayBillDto) (Object) wayBill, (SnaDelegateImpl) delegate);
            } else if ((Object) wayBill instanceof OilWayBill) {
                return new SnnCustomReport((OilWayBill) (Object) wayBill, (SnnDelegateImpl) delegate);
            } else if ((Object) wayBill instanceof TobaccoWayBill) {
                return new SntiCustomReport((TobaccoWayBill) (Object) wayBill, (SntiDelegateImpl) delegate);
            }
            return null;
        }
    }

    private class ExportListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            final JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileFilter(new FileFilter() {

                public boolean accept(File f) {
                    // Directories are listed so the user can navigate, along with files ending in
                    // .html in any letter case.
                    return f.getName().toLowerCase().endsWith(EXPORT_FILE_EXTENSION) || f.isDirectory();
                }

                public String getDescription() {
                    return GuiBundleHolder.getMessage(SnaKeyHolder.FILE_HTML_DESCRIPTION);
                }
            });

            // Any result other than approval, such as cancel or a dialog error, ends the action
            // with nothing exported.
            int saveDialogResult = fileChooser.showSaveDialog(getJComponent());

            if (saveDialogResult == JFileChooser.APPROVE_OPTION) {
                final ProgressDialog progressDialog = new ProgressDialog(null,
                        GuiBundleHolder.getMessage(SnaKeyHolder.FILE_EXPORT_MESSAGE),
                        GuiBundleHolder.getMessage(SnaKeyHolder.FILE_EXPORT_IN_PROGRESS),
                        GuiBundleHolder.getMessage(SnaKeyHolder.FILE_EXPORT_PLEASE_WAIT),
                        true);
                // The export runs on its own thread, and every dialog it raises is posted back
                // through ZSpecialFactory.invokeLater. The finally block closes the progress
                // dialog whether the export succeeds or fails. Only a FileOperationException gets
                // the error message.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            exportToFile(fileChooser.getSelectedFile().getPath());
                            ZSpecialFactory.invokeLater(new Runnable() {
                                public void run() {
                                    JOptionPane.showMessageDialog(getJComponent(),
                                            GuiBundleHolder.getMessage(SnaKeyHolder.FILE_SUCCESSFULLY_EXPORTED),
                                            GuiBundleHolder.getMessage(SnaKeyHolder.FILE_EXPORT_MESSAGE), JOptionPane.INFORMATION_MESSAGE);
                                }
                            });
                        } catch (final FileOperationException ex) {
                            ZSpecialFactory.invokeLater(new Runnable() {
                                public void run() {
                                    JOptionPane.showMessageDialog(getJComponent(),
                                            GuiBundleHolder.getMessage(SnaKeyHolder.FILE_EXPORT_ERROR),
                                            GuiBundleHolder.getMessage(SnaKeyHolder.FILE_EXPORT_MESSAGE), JOptionPane.ERROR_MESSAGE);

                                }
                            });
                        } finally {
                            ZSpecialFactory.invokeLater(new Runnable() {
                                public void run() {
                                    progressDialog.die();
                                }
                            });
                        }
                    }
                });
                thread.start();
                // Called after start, so the worker is already running by the time the progress
                // dialog's components are set up.
                progressDialog.initStaticComponents();
            }
        }
    }

    private class SelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            final AbstractWayBillSearchResult selectedEntity = getSelectedEntity();
            // View, Print and Operation journal need only a resolved entity. Issue protocol also
            // needs a processed document with an empty protocol number whose receiver tax org
            // matches the inspector's department. That comparison treats null and empty strings
            // safely.
            boolean selectionNotEmpty = selectedEntity != null;
            viewButton.setEnabled(selectionNotEmpty);
            printButton.setEnabled(selectionNotEmpty);
            operationJournalButton.setEnabled(selectionNotEmpty);
            if (selectionNotEmpty) {
                final Date processingDate = selectedEntity.getProcessingDate();
                final String receiverKno = selectedEntity.getReceiverKno();
                final String inspectorKno = getInspectorKno();
                final String protocolNumber = selectedEntity.getProtocolNumber();
                if (processingDate != null &&
                        StringUtil.isEmptyString(protocolNumber) &&
                        StringUtil.equalsNullEmptySafe(inspectorKno, receiverKno)) {
                    issueProtocol.setEnabled(true);
                } else {
                    issueProtocol.setEnabled(false);
                }
            } else {
                issueProtocol.setEnabled(false);
            }
        }
    }

    private String getInspectorKno() {
        // Returns the department code of the logged-in account, or null when there is no current
        // account.
        final AccountLite account = SecurityContext.getInstance().getCurrentAccount();
        if (account != null) {
            return account.getTaxDepartment().getDepartmentCode();
        }
        return null;
    }

       /**
        * Reads the combo index directly. Index 1 satisfies neither this check nor isSNTI.
        */
       private boolean isSNA(){
        return snChoicesCombo.getSelectedIndex() == SN_CHOICE_SNA;
    }

    private boolean isSNTI(){
        return snChoicesCombo.getSelectedIndex() == SN_CHOICE_SNTI;
    }

}
