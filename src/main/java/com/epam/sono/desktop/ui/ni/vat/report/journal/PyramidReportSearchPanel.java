/*
 * Builds the search and paging controls for a journal of pyramid reports and turns the user's
 * filter choices into a PyramidReportSearchParamDto. Construction lays out a filter panel above a
 * paging panel. The Search button validates the IIN/RNN and the tax period, builds the DTO, hands
 * it to the table model to load and show pages, then records a view action through the journal
 * delegate. The DTO is kept in searchParameters and shared with the paging buttons, which change
 * its page number and ask the model to show the current page. The reason, government organ and
 * initiator combos are rebuilt from the lists set by updateReasonData when refresh is called,
 * keeping the previous selection where its id still exists.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.search.PyramidReportStatusComboWrapper;
import com.epam.sono.app.helper.search.PyramidReportTypeComboWrapper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.control.FormDataComboBoxControl;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.renderers.CaKgdEmployeeListItemRenderer;
import com.epam.sono.desktop.ui.common.renderers.GovOrgListItemRenderer;
import com.epam.sono.desktop.ui.common.renderers.ReasonsFormReportListItemRenderer;
import com.epam.sono.desktop.ui.common.renderers.TaxDepartmentListItemRenderer;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Vertical box panel owned by a journal page; in archive mode the status filter is not shown and
 * the search sends a null status.
 */
public class PyramidReportSearchPanel extends JPanel {

    private static final long serialVersionUID = 6662982069764678768L;
    /**
     * Each combo starts with an "all" item whose enum value is null, so picking it leaves that
     * filter unset.
     */
    private JComboBox reportTypeCombobox;
    /**
     * Created only when the panel is not in archive mode, so it stays null on archive pages;
     * searchReports reads it only when isArchive is false.
     */
    private JComboBox reportStatusCombobox;

    /**
     * Receives the search DTO, builds the pages and reports row and page counts back to this
     * panel.
     */
    private PyramidReportJournalTableModel model;

    /**
     * Accepts either an IIN or an RNN; an empty field is allowed, while a non-empty value must be
     * valid before a search runs.
     */
    private ZIinRnnField iinRnnField;

    /**
     * Built in initTaxDepartmentsControl; the code of its selected department becomes the
     * department filter of the search.
     */
    private FormDataComboBoxControl<TaxDepartment> nkControl;

    /**
     * Report creation date range, passed to the DTO as a DateInterval.
     */
    private JDateChooser creationDateFrom;
    private JDateChooser creationDateTo;

    /**
     * Tax period range; the search refuses to run when the end date falls before the start date,
     * ignoring time of day.
     */
    private JDateChooser fromCalendar;
    private JDateChooser tillCalendar;
    private JTextField taxOfficerFio;
    /**
     * Rows per page, limited to 1..100 with a default of 30.
     */
    private JSpinner rowCountSpinner;

    /**
     * These three combos hold a placeholder with a null id at index 0 followed by the items of the
     * matching list.
     */
    private JComboBox reason;
    private JComboBox govOrg;
    private JComboBox caKgdStaff;

    private PyramidReportJournalPage pyramidReportJournalPage;

    /**
     * Null until the first search; the paging buttons do nothing until then and afterwards change
     * the page on this same object.
     */
    private PyramidReportSearchParamDto searchParameters;

    /**
     * Shows "current page, page label, page total".
     */
    private JLabel pageNumLabel;

    private boolean isArchive;

    /**
     * Pixel height shared by the officer name field and every date chooser.
     */
    private static int height = 22;

    /**
     * Step used by the paging buttons to move one page back or forward.
     */
    private static final int ONE = 1;
    /**
     * Six spaces prepended to a department name for each level it sits below the root.
     */
    private static final String TAX_DEP_LEVEL_INDENT = "      ";
    /**
     * Accounts whose department has this code get an extra "all" item in the department combo.
     */
    private static final String HEAD_TAX_ORG_CODE = "0101";

    private static final int SMALL_STRUTS = 10;

    /**
     * These two labels go before their date chooser, or after it when the default locale is
     * Kazakh.
     */
    protected static final String LABEL_FROM = GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_LABEL_FROM);

    protected static final String LABEL_TILL =  GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDREPORTDIALOG_LABEL_TILL);

    /**
     * Used only to log each search as a view action.
     */
    private FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

    private SecurityContext securityContext = SecurityContext.getInstance();

    /**
     * Read again on every init*Control call, so they must not be null; replaced through
     * updateReasonData.
     */
    private List<ReasonsFormReport> reasonsFormReports;
    private List<GovOrg> reasonGovOrgs;
    private List<CaKgdEmployee> reasonEmployees;


    /**
     * Every field used by the search is set up by initPanels before this returns, so the lists
     * must already be non-null here.
     */
    public PyramidReportSearchPanel(PyramidReportJournalTableModel model, PyramidReportJournalPage pyramidReportJournalPage, boolean isArchivePage,
                                    final List<ReasonsFormReport> reasonsFormReports,
                                    final List<GovOrg> reasonGovOrgs,
                                    final List<CaKgdEmployee> reasonEmployees) {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        this.reasonsFormReports = reasonsFormReports;
        this.reasonGovOrgs = reasonGovOrgs;
        this.reasonEmployees = reasonEmployees;
        this.model = model;
        this.pyramidReportJournalPage = pyramidReportJournalPage;
        this.isArchive = isArchivePage;
        initPanels();
    }

    /**
     * Rebuilds the three reason combos from the stored lists and returns false when any combo lost
     * a real selection. The non-short-circuit & makes sure all three combos are rebuilt even after
     * an earlier one returns false.
     */
    public boolean refresh(){
        boolean res = true;
        res = res & initReasonControl();
        res = res & initGovOrgControl();
        res = res & initStaffControl();
        return res;
    }

    /**
     * Prefixes department names with an indent that grows with depth, walking the array once by
     * recursion and changing the shared indent builder in place. Example with root A and array [A,
     * B(parent A), C(parent B), D(parent A)] started at index 1 with one level: B gets 6 spaces
     * and becomes childCode; C's parent is B so the indent grows to 12 and C gets 12 spaces; D's
     * parent A is not C, so one level is removed and D gets 6 spaces.
     */
    private void createTaxDepHierarchy(TaxDepartment[] taxDeps, int index, String parentCode, StringBuilder indent) {
        String childCode = null;
        // Consumes the run of consecutive entries that share parentCode, remembering the last
        // one's code as a possible parent of the next entry.
        for (; index < taxDeps.length && taxDeps[index].getHigherDepartmentCode().equals(parentCode); index++) {
            taxDeps[index].setDepartmentOfficalName(indent + taxDeps[index].getDepartmentOfficalName());
            taxDeps[index].setDepartmentRusName(indent + taxDeps[index].getDepartmentRusName());
            childCode = taxDeps[index].getDepartmentCode();
        }

        // At the first entry with another parent: if its parent is the last entry just named, go
        // one level deeper, otherwise remove one indent level and continue with that entry's own
        // parent.
        if (index < taxDeps.length) {
            if (taxDeps[index].getHigherDepartmentCode().equals(childCode)) {
                createTaxDepHierarchy(taxDeps, index, childCode, indent.append(TAX_DEP_LEVEL_INDENT));
            } else {
                createTaxDepHierarchy(taxDeps, index, taxDeps[index].getHigherDepartmentCode(), indent.delete(0, TAX_DEP_LEVEL_INDENT.length()));
            }
        }
    }


    /**
     * "All" comes first so that index 0, which clearFilter selects, means no report type filter.
     */
    private Object[] getReportTypes() {
        List<PyramidReportTypeComboWrapper> itemList = new ArrayList<>();

        itemList.add(new PyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_ALL, null));
        itemList.add(new PyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_CUSTOMER_PYRAMID_REPORT,
                PyramidReportType.BY_CUSTOMERS));
        itemList.add(new PyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_CUSTOMER_PYRAMID_REPORT_2009,
                PyramidReportType.BY_CUSTOMERS_2009));
        itemList.add(new PyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_SUPPLIER_PYRAMID_REPORT,
                PyramidReportType.BY_SUPPLIERS));
        itemList.add(new PyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_SUPPLIER_PYRAMID_REPORT_2009,
                PyramidReportType.BY_SUPPLIERS_2009));
        itemList.add(new PyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_MULTI_LEVEL_SUPPLIER_PYRAMID_REPORT,
                PyramidReportType.MULTILEVEL_BY_SUPPLIERS));
        return itemList.toArray();
    }

    /**
     * "All" comes first with a null status, so selecting it sends no status filter.
     */
    private Object[] getReportStatuses(){

        List<PyramidReportStatusComboWrapper> itemList = new ArrayList<>();

        itemList.add(new PyramidReportStatusComboWrapper(PyramidReportJournalPageConst.ITEM_ALL, null));
        itemList.add(new PyramidReportStatusComboWrapper(PyramidReportJournalPageConst.ITEM_PYRAMID_REPORT_STATUS_SAVED,
                PyramidReportStatus.SAVED));
        itemList.add(new PyramidReportStatusComboWrapper(PyramidReportJournalPageConst.ITEM_PYRAMID_REPORT_STATUS_IN_QUEUE,
                PyramidReportStatus.IN_QUEUE));
        itemList.add(new PyramidReportStatusComboWrapper(PyramidReportJournalPageConst.ITEM_PYRAMID_REPORT_STATUS_IN_PROGRESS,
                PyramidReportStatus.IN_PROGRESS));
        itemList.add(new PyramidReportStatusComboWrapper(PyramidReportJournalPageConst.ITEM_PYRAMID_REPORT_STATUS_FORMED,
                PyramidReportStatus.FORMED));
        itemList.add(new PyramidReportStatusComboWrapper(PyramidReportJournalPageConst.ITEM_PYRAMID_REPORT_STATUS_EMPTY_INVOICES,
                PyramidReportStatus.EMPTY_INVOICES));
        itemList.add(new PyramidReportStatusComboWrapper(PyramidReportJournalPageConst.ITEM_PYRAMID_REPORT_STATUS_ERROR,
                PyramidReportStatus.ERROR));
        itemList.add(new PyramidReportStatusComboWrapper(PyramidReportJournalPageConst.PYRAMID_REPORT_REASON_MANUAL_STOPPING,
                PyramidReportStatus.MANUALLY_STOPPING));
        itemList.add(new PyramidReportStatusComboWrapper(PyramidReportJournalPageConst.PYRAMID_REPORT_REASON_MANUAL_STOPPED,
                PyramidReportStatus.MANUALLY_STOPPED));

        return itemList.toArray();
    }

    /**
     * The search panel is added first, so in the vertical box layout it sits above the paging
     * panel.
     */
    private void initPanels() {
        initSearchPanel();
        initPagingPanel();
    }

    private void searchReports() {
        //validate fields
        if (!iinRnnField.isEmpty() && !iinRnnField.isValid()) {
            JOptionPane.showMessageDialog(this.getParent(),
                    PyramidReportJournalPageConst.PYRAMID_SEARCH_RNN_NOT_VALID,
                    PyramidReportJournalPageConst.PYRAMID_REPORT_SEARCH_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Runs only when both dates are set; a same-day range passes because time of day is
        // ignored.
        if (tillCalendar.getDate() != null && fromCalendar.getDate() != null && DateUtil.compareWithoutTime(tillCalendar.getDate(), fromCalendar.getDate()) < 0) {
            JOptionPane.showMessageDialog(this.getParent(),
                    PyramidReportJournalPageConst.PYRAMID_SEARCH_PERIOD_NOT_VALID,
                    PyramidReportJournalPageConst.PYRAMID_REPORT_SEARCH_TITLE,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // create search properties DTO
        searchParameters = new PyramidReportSearchParamDto(iinRnnField.getRnn(),
                nkControl.getValue().getDepartmentCode(),
                ((PyramidReportTypeComboWrapper) reportTypeCombobox.getSelectedItem()).getPyramidReportType(),
                !isArchive ? ((PyramidReportStatusComboWrapper) reportStatusCombobox.getSelectedItem()).getPyramidReportStatus() : null,
                taxOfficerFio.getText(),
                fromCalendar.getDate(),
                tillCalendar.getDate(),
                null,
                (Number) rowCountSpinner.getValue(),
                isArchive,
                iinRnnField.getIin()

        );
        // The locale of the search follows the language in the current user's settings.
        searchParameters.setLocale(securityContext.getCurrentSetting().getLangType());

//        Created Date filter
        if (creationDateFrom != null || creationDateTo != null) {
            // The interval ends are the chooser dates as they are, each of which may be null.
            DateInterval creationDateInterval = new DateInterval();
            creationDateInterval.setStartDate(creationDateFrom.getDate());
            creationDateInterval.setEndDate(creationDateTo.getDate());
            searchParameters.setReportCreationDateInterval(creationDateInterval);
        }

//        Reason filter
        if (reason.getSelectedItem() != null && ((ReasonsFormReport) reason.getSelectedItem()).getId() != null) {
            searchParameters.setReason(((ReasonsFormReport) reason.getSelectedItem()).getId());
        }
        if (govOrg.getSelectedItem() != null && ((GovOrg) govOrg.getSelectedItem()).getId() != null) {
            searchParameters.setGovOrg(((GovOrg) govOrg.getSelectedItem()).getId());
        }
        if (caKgdStaff.getSelectedItem() != null && ((CaKgdEmployee) caKgdStaff.getSelectedItem()).getId() != null) {
            searchParameters.setInitiator(((CaKgdEmployee) caKgdStaff.getSelectedItem()).getId());
        }

        // The row count is read after showCurrentPage, so the nothing-found message reflects the
        // page actually shown.
        model.initPyramidReportPages(searchParameters);
        model.showCurrentPage();
        if (model.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this.getParent(),
                    PyramidReportJournalPageConst.PYRAMID_SEARCH_NOTHING_FOUND,
                    PyramidReportJournalPageConst.PYRAMID_REPORT_SEARCH_TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
        }
        // The label takes the page number from the DTO and the page total from the model.
        pageNumLabel.setText(searchParameters.getPage() + " " + PyramidReportJournalPageConst.PYRAMID_LABEL_PAGE + " " + model.getPageCounts());

        // Non-archive searches are logged as journal views and archive searches as archive views,
        // both with the current account id and the DTO's RNN, BIN and description.
        if(!searchParameters.isArchive()){
            fnoActionJournalDelegate.savePyramidAction(searchParameters.getRnn(),searchParameters.getBin(), PyramidActionType.VIEW_LOG_JOURNAL_PYRAMID_REPORT,null,null,null,null,securityContext.getCurrentAccount().getId(),searchParameters.getDescription());
        }else{
            fnoActionJournalDelegate.savePyramidAction(searchParameters.getRnn(),searchParameters.getBin(), PyramidActionType.VIEW_PYRAMID_REPORT_ARCHIVE,null,null,null,null,securityContext.getCurrentAccount().getId(),searchParameters.getDescription());
        }
    }

    /**
     * Resets filter controls only; the status combo, the row count and the current results and
     * searchParameters are left as they are until the next search.
     */
    private void clearFilter() {
        taxOfficerFio.setText(null);
        // Index 0 is the "all" item in both this combo and the department combo.
        reportTypeCombobox.setSelectedIndex(0);
        iinRnnField.setIin(null);
        iinRnnField.setRnn(null);
        ((JComboBox)nkControl.getFunctionalComponent()).setSelectedIndex(0);
        creationDateFrom.setDate(null);
        creationDateTo.setDate(null);
        fromCalendar.setDate(null);
        tillCalendar.setDate(null);
        // Index -1 leaves no selection, so getSelectedItem returns null and the search skips these
        // filters.
        reason.setSelectedIndex(-1);
        govOrg.setSelectedIndex(-1);
        caKgdStaff.setSelectedIndex(-1);
    }

    private void initSearchPanel() {

        JPanel searchPanel = new JPanel(); // creating panel Поиск по параметрам
        searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.PAGE_AXIS));
        // Caps the panel at 180 pixels high, and at the screen width, so the box layout does not
        // stretch it vertically.
        searchPanel.setMaximumSize(new Dimension(getToolkit().getScreenSize().width, 180));
        searchPanel.setBorder(CreatorUtil.createTitledBorder(PyramidReportJournalPageConst.LABEL_SEARCH_PARAMETER));

        JPanel personPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));// creating panel with RNN and nk field
        iinRnnField = new ZIinRnnField();
        personPanel.add(iinRnnField.getJComponent());
        personPanel.add(Box.createHorizontalStrut(SMALL_STRUTS));
        // Must run before the department control's component is added on the next line.
        initTaxDepartmentsControl();
        personPanel.add(nkControl.getComponent());

        // creating panel Including report type
        JPanel reportDataPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        reportDataPanel.add(new JLabel(PyramidReportJournalPageConst.LABEL_REPORT_TYPE));
        reportTypeCombobox = new JComboBox(getReportTypes()); // Fill the combobox with data
        reportDataPanel.add(reportTypeCombobox);
// if archive page then dont paint report statuses
        if (!isArchive) {
            reportDataPanel.add(Box.createHorizontalStrut(SMALL_STRUTS));
            reportDataPanel.add(new JLabel(PyramidReportJournalPageConst.LABEL_REPORT_STATUS));
            reportStatusCombobox = new JComboBox(getReportStatuses()); // Fill the combobox with data
            reportDataPanel.add(reportStatusCombobox);
        }
        reportDataPanel.add(Box.createHorizontalStrut(SMALL_STRUTS));
        reportDataPanel.add(new JLabel(PyramidReportJournalPageConst.LABEL_TAX_PERIOD));
        fromCalendar = new JDateChooser();
        prepareDateChooser(fromCalendar);
        tillCalendar = new JDateChooser();
        prepareDateChooser(tillCalendar);

        // Kazakh locale places each label after its chooser; every other locale places it before.
        if (!LocaleUtil.defaultLocaleIsKazakh()) {

            reportDataPanel.add(new JLabel(LABEL_FROM));
            reportDataPanel.add(fromCalendar);
            reportDataPanel.add(new JLabel(LABEL_TILL));
            reportDataPanel.add(tillCalendar);
        } else if (LocaleUtil.defaultLocaleIsKazakh()) {

            reportDataPanel.add(fromCalendar);
            reportDataPanel.add(new JLabel(LABEL_FROM));
            reportDataPanel.add(tillCalendar);
            reportDataPanel.add(new JLabel(LABEL_TILL));
        }

// create panel including fio
        JPanel taxOfficerDataPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        taxOfficerDataPanel.add(new JLabel(PyramidReportJournalPageConst.LABEL_FIO));
        taxOfficerFio = new JTextField();
        taxOfficerFio.setPreferredSize(new Dimension(500, height));
        taxOfficerDataPanel.add(taxOfficerFio);
        taxOfficerDataPanel.add(Box.createHorizontalStrut(SMALL_STRUTS));
// crearting period date
        taxOfficerDataPanel.add(new JLabel(PyramidReportJournalPageConst.LABEL_PYARMID_REPORT_CREATE_DATE));
        creationDateFrom = new JDateChooser();
        prepareDateChooser(creationDateFrom);
        creationDateTo = new JDateChooser();
        prepareDateChooser(creationDateTo);
        if (!LocaleUtil.defaultLocaleIsKazakh()) {

            taxOfficerDataPanel.add(new JLabel(LABEL_FROM));
            taxOfficerDataPanel.add(creationDateFrom);
            taxOfficerDataPanel.add(new JLabel(LABEL_TILL));
            taxOfficerDataPanel.add(creationDateTo);
        } else if (LocaleUtil.defaultLocaleIsKazakh()) {

            taxOfficerDataPanel.add(creationDateFrom);
            taxOfficerDataPanel.add(new JLabel(LABEL_FROM));
            taxOfficerDataPanel.add(creationDateTo);
            taxOfficerDataPanel.add(new JLabel(LABEL_TILL));
        }

// creating panel with reason data
        JPanel reasonFilterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // On this first call each combo field is still null, so the init*Control methods create
        // the combos; later calls from refresh take their rebuild branch instead.
        initReasonControl();
        reasonFilterPanel.add(new JLabel(PyramidReportJournalPageConst.LABEL_PYARMID_REPORT_REASON));
        reasonFilterPanel.add(reason);
        initGovOrgControl();
        reasonFilterPanel.add(new JLabel(PyramidReportJournalPageConst.LABEL_PYARMID_REPORT_GOV_ORG));
        reasonFilterPanel.add(govOrg);
        JPanel reasonFilterPart2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        initStaffControl();
        reasonFilterPart2Panel.add(new JLabel(PyramidReportJournalPageConst.LABEL_PYARMID_REPORT_INITIATOR));
        reasonFilterPart2Panel.add(caKgdStaff);
//     create panel with count panels counts and button
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(new JLabel(PyramidReportJournalPageConst.LABEL_ROW_COUNTS_SHOW));
        // Default 30 rows, minimum 1, maximum 100, step 1.
        SpinnerNumberModel spinnerNumberModel = new SpinnerNumberModel(30, 1, 100, 1);
        rowCountSpinner = new JSpinner(spinnerNumberModel);
        buttonPanel.add(rowCountSpinner);


        JButton clearButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_CLEAR_FILTER, "table_refresh.png");

        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearFilter();
            }
        });

        JButton searchButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_SEARCH_PYRAMID_REPORT, "find.png");
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // After searching, the journal page is asked to update its own button state.
                searchReports();
                pyramidReportJournalPage.setButtonsCurrentState();
            }
        });
        buttonPanel.add(clearButton);
        buttonPanel.add(searchButton);
        searchPanel.add(personPanel);
        searchPanel.add(reportDataPanel);
        searchPanel.add(taxOfficerDataPanel);
        searchPanel.add(reasonFilterPanel);
        searchPanel.add(reasonFilterPart2Panel);
        searchPanel.add(buttonPanel);
        add(searchPanel);
    }


    /**
     * Paging reads and changes searchParameters, so these buttons act only after a search has run.
     */
    private void initPagingPanel() {
        JPanel pagingPanel = new JPanel();

        JButton previousButton = ComponentFactory.getButtonComponentFactory().createButton("<<", null);
        previousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Moves back only when the model confirms the target page exists; the page is
                // changed on the same DTO the model was given before showCurrentPage is called.
                if (searchParameters != null && model.hasPage(searchParameters.getPage() - ONE)) {
                    searchParameters.setPage(searchParameters.getPage() - ONE);
                    pageNumLabel.setText(searchParameters.getPage() + " " + PyramidReportJournalPageConst.PYRAMID_LABEL_PAGE + " " + String.valueOf(model.getPageCounts()));
                    model.showCurrentPage();
                }
            }
        });
        JButton nextButton = ComponentFactory.getButtonComponentFactory().createButton(">>", null);
        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same rule going forward: the model must report that the next page exists.
                if (searchParameters != null && model.hasPage(searchParameters.getPage() + ONE)) {

                    searchParameters.setPage(searchParameters.getPage() + ONE);
                    pageNumLabel.setText(searchParameters.getPage() + " " + PyramidReportJournalPageConst.PYRAMID_LABEL_PAGE + " " + String.valueOf(model.getPageCounts()));
                    model.showCurrentPage();
                }
            }
        });
        // Shows page 1 of 1 before any search has run.
        pageNumLabel = new JLabel(ONE + " " + PyramidReportJournalPageConst.PYRAMID_LABEL_PAGE + " " + ONE);

        // The panel keeps JPanel's default FlowLayout, so the components appear in the order they
        // are added: previous, label, next.
        pagingPanel.add(previousButton, BorderLayout.WEST);
        pagingPanel.add(pageNumLabel);
        pagingPanel.add(nextButton, BorderLayout.EAST);
        add(pagingPanel);

    }

    /**
     * Returns the index of the first item whose non-null id equals the current selection's id, or
     * -1. Example: selection id 7 and items [placeholder, id 3, id 7] give 2. A null selection, or
     * the placeholder with its null id, always gives -1.
     */
    private int mapCurrentSelectToNew(final Identifiable[] newGuidesObj, final Identifiable currentSelect){
        int res = -1;
        if (currentSelect != null) {
            for (int i = 0; i < newGuidesObj.length; i++) {
                if (newGuidesObj[i].getId()!= null && newGuidesObj[i].getId().equals(currentSelect.getId())) {
                    res = i;
                    break;
                }
            }
        }
        return res;
    }


    private void reinitCombo(final JComboBox combo, final Identifiable[] values) {
        // Items are replaced in array order, so the indexes from mapCurrentSelectToNew stay valid
        // for the rebuilt combo.
        combo.removeAllItems();
        for (Identifiable value: values) {
            combo.addItem(value);
        }
    }


    // TODO разобраться с каким айди приходит причина формирования.
    private boolean initReasonControl() {
        // Builds the placeholder followed by the reasons in list order. The first call creates the
        // combo; later calls rebuild it and restore the selection by id. Returns false only when a
        // real selection vanished: with id 5 selected and no id 5 in the new list, the index is
        // -1, the selection is cleared and the result is false.
        boolean res = true;
        ReasonsFormReport[] reasons = new ReasonsFormReport[reasonsFormReports.size()+1];

        // A single-space name makes the placeholder render as a blank row, and all flags are off.
        ReasonsFormReport nullReason = new ReasonsFormReport();
        nullReason.setId(null);
        nullReason.setNameRus(" ");
        nullReason.setNameKaz(" ");
        nullReason.setInactiveFlag(false);
        nullReason.setAccessArea(false);
        nullReason.setAccessCa(false);
        nullReason.setChangeGo(false);
        nullReason.setFillNumAndDate(false);
        nullReason.setChangeInitiator(false);
        nullReason.setAttachDoc(false);

        reasons[0] = nullReason;
        for (int i = 0; i < reasonsFormReports.size(); i++) {
            reasons[i+1] = reasonsFormReports.get(i);
        }
        if (reason == null) {
            reason = ComponentFactory.getComboBoxComponentFactory().createUneditableComboBox(reasons);
            reason.setRenderer(new ReasonsFormReportListItemRenderer());
            reason.setPreferredSize(new Dimension(300, 20));
        } else {
            int newSelectCurrent = mapCurrentSelectToNew(reasons, (Identifiable) reason.getSelectedItem());
            // A selected placeholder has a null id and does not count as a lost selection.
            if (reason.getSelectedItem() != null && ((Identifiable) reason.getSelectedItem()).getId() != null && newSelectCurrent == -1){
                res = false;
            }
            reinitCombo(reason, reasons);
            // An index of -1 clears the selection.
            reason.setSelectedIndex(newSelectCurrent);
            // Refreshes the combo's UI delegate after its items changed.
            reason.updateUI();
        }
        return res;
    }

    /**
     * Same scheme as the reason combo: a blank placeholder with a null id, then the organs in list
     * order, with the selection kept by id when rebuilt.
     */
    private boolean initGovOrgControl() {
        boolean res = true;
        GovOrg[] govOrgs = new GovOrg[reasonGovOrgs.size() + 1];

        GovOrg nullGov = new GovOrg();
        nullGov.setId(null);
        nullGov.setFullNameRus(" ");
        nullGov.setFullNameKaz(" ");
        govOrgs[0] = nullGov;
        for (int i = 0; i < reasonGovOrgs.size(); i++) {
            govOrgs[i + 1] = reasonGovOrgs.get(i);
        }
        if (govOrg == null) {
            govOrg = ComponentFactory.getComboBoxComponentFactory().createUneditableComboBox(govOrgs);
            govOrg.setRenderer(new GovOrgListItemRenderer());
            govOrg.setPreferredSize(new Dimension(300, 20));
        } else {
            int newSelectCurrent = mapCurrentSelectToNew(govOrgs, (Identifiable) govOrg.getSelectedItem());
            if (govOrg.getSelectedItem() != null && ((Identifiable) govOrg.getSelectedItem()).getId() != null && newSelectCurrent == -1){
                res = false;
            }
            reinitCombo(govOrg, govOrgs);
            govOrg.setSelectedIndex(newSelectCurrent);
            govOrg.updateUI();
        }
        return res;
    }

    /**
     * Same scheme for initiators; the placeholder's names are empty strings.
     */
    private boolean initStaffControl() {
        boolean res = true;
        CaKgdEmployee[] staff  = new CaKgdEmployee[reasonEmployees.size()+1];

        CaKgdEmployee nullStaff = new CaKgdEmployee();
        nullStaff.setId(null);
        nullStaff.setFirstName("");
        nullStaff.setLastName("");
        nullStaff.setMiddleName("");
        staff[0] = nullStaff;
        for (int i = 0; i < reasonEmployees.size(); i++) {
            staff[i + 1] = reasonEmployees.get(i);
        }
        if (caKgdStaff == null) {
            caKgdStaff = ComponentFactory.getComboBoxComponentFactory().createUneditableComboBox(staff);
            caKgdStaff.setRenderer(new CaKgdEmployeeListItemRenderer());
            caKgdStaff.setPreferredSize(new Dimension(300, 20));
        } else {
            int newSelectCurrent = mapCurrentSelectToNew(staff, (Identifiable) caKgdStaff.getSelectedItem());
            if (caKgdStaff.getSelectedItem() != null && ((Identifiable) caKgdStaff.getSelectedItem()).getId() != null && newSelectCurrent == -1){
                res = false;
            }
            reinitCombo(caKgdStaff, staff);
            caKgdStaff.setSelectedIndex(newSelectCurrent);
        }
        return res;
    }

    /**
     * Uses the current account's department as the root, loads its hierarchy in the current
     * locale, indents the names by depth and builds the department control. Head-department
     * accounts get an extra "all" item with an empty code that is preselected; other accounts get
     * the list itself with its first entry preselected.
     */
    private void initTaxDepartmentsControl() {
        final String rootTaxOrgCode =
                SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
        List<TaxDepartment> list = new RegistryDelegateImpl()
                .findTaxDepartmentHierarchy(rootTaxOrgCode, new LocaleWrapper(LocaleUtil.getLocale()));

        if (list != null && !list.isEmpty()) {
            // The indent step below changes the names on these department objects, which are the
            // ones later shown in the combo.
            final TaxDepartment[] taxDepartmentsTemp = list.toArray(new TaxDepartment[list.size()]);

            StringBuilder indent = new StringBuilder(TAX_DEP_LEVEL_INDENT);

            // Starts at index 1 under the root code, so the entry at index 0 keeps its name
            // without indent.
            createTaxDepHierarchy(taxDepartmentsTemp, 1, rootTaxOrgCode, indent);

            TaxDepartment[] taxDepartments;
            if (HEAD_TAX_ORG_CODE.equals(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode())) {

                // One extra slot in front for the "all" item.
                taxDepartments = new TaxDepartment[list.size() + 1];
                final TaxDepartment allTaxDepartment = new TaxDepartment();
                // Choosing "all" sends an empty department code to the search.
                allTaxDepartment.setDepartmentCode("");
                allTaxDepartment.setDepartmentRusName(PyramidReportJournalPageConst.ITEM_ALL);
                allTaxDepartment.setDepartmentOfficalName(PyramidReportJournalPageConst.ITEM_ALL);
                taxDepartments[0] = allTaxDepartment;

                for (int i = 0; i < list.size(); i++) {
                    taxDepartments[i + 1] = taxDepartmentsTemp[i];
                }

                if (taxDepartments != null && taxDepartments.length > 0) {
                    nkControl = new FormDataComboBoxControl<TaxDepartment>(
                            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_NK), taxDepartments, allTaxDepartment, false);
                            nkControl.setItemRenderer(new TaxDepartmentListItemRenderer());
                } else {
                    nkControl.setEnabled(false);
                }

            } else {
                if (taxDepartmentsTemp != null && taxDepartmentsTemp.length > 0) {
                    nkControl =
                            new FormDataComboBoxControl<TaxDepartment>(
                                    GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_REPAYMENT_PAGE_CONST_LABEL_NK),
                                    taxDepartmentsTemp, taxDepartmentsTemp[0],
                                    false);
                            nkControl.setItemRenderer(new TaxDepartmentListItemRenderer());
                } else {
                    nkControl.setEnabled(false);
                }
            }

            // Caps every combo inside the control at its minimum size so a layout that honours
            // maximum size cannot stretch it.
            for (Component comps : nkControl.getComponent().getComponents()) {
                if (comps instanceof JComboBox) {
                    comps.setMaximumSize(comps.getMinimumSize());
                }
            }
        }

    }

    /**
     * Keeps the chooser's preferred width, sets the shared row height, starts it empty and uses a
     * day.month.year format.
     */
    private void prepareDateChooser(JDateChooser dateChooser){
        dateChooser.setPreferredSize(new Dimension(dateChooser.getPreferredSize().width, height));
        dateChooser.setDate(null);
        dateChooser.setDateFormatString("dd.MM.yyyy");
    }

    /**
     * Returns the live DTO that the paging buttons change, or null before the first search.
     */
    public PyramidReportSearchParamDto getSearchParameters() {
        return searchParameters;
    }

    /**
     * Only stores the new lists; the combos change when refresh is called next, and each list must
     * be non-null for that call.
     */
    public void updateReasonData(final List<ReasonsFormReport> reasonsFormReports,
                                 final List<GovOrg> reasonGovOrgs,
                                 final List<CaKgdEmployee> reasonEmployees) {
        this.reasonsFormReports = reasonsFormReports;
        this.reasonGovOrgs = reasonGovOrgs;
        this.reasonEmployees = reasonEmployees;
    }


}
