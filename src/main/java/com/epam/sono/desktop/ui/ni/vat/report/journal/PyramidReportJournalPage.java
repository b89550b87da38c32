/*
 * Builds the Swing journal page that lists pyramid reports and lets a user create them from a
 * dialog or a file import, open, save, stop and print them, and download their reason attachments.
 * Guide lists loaded by reasonGuidesInitData feed both the search panel and the creation dialogs,
 * so initData must run before createPanel. setButtonsCurrentState keeps toolbar buttons and
 * context menu items in step, deriving their enabled state from the selected row's status and the
 * account's permissions. New IN_PROGRESS reports go to an inner poller, whose background thread
 * queries their status every five minutes and pushes changes into the table on the event thread.
 * Two maps keyed by report id track the report tabs already open.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.PyramidReportDelegateImpl;
import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.registration.vat.dto.CreateBatchPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreateReasonedPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReasonAttachment;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.IncorrectXdpFormatException;
import com.epam.sono.business.util.exception.business.PyramidReasonException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.AbstractRegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationController;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.RegistrationWindowConst;
import com.epam.sono.desktop.ui.ni.certificate.dialog.ErrorDialog;
import com.epam.sono.desktop.ui.ni.vat.DisableSave;
import com.epam.sono.desktop.ui.ni.vat.SortedTableModel;
import com.epam.sono.desktop.ui.ni.vat.SortedTableRegistrationController;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.SaveResultDialog;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.PyramidReportPage;
import com.epam.sono.desktop.ui.ni.vat.report.customer.CustomerPyramid2009ReportPage;
import com.epam.sono.desktop.ui.ni.vat.report.customer.CustomerPyramidReportPage;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.CustomerDataRequestDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.MultiLevelSupplierDataRequestDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.PyramidReportDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.SupplierDataRequestDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ImportDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ImportErrorLogDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ReportFileFilter;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportDialog;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.MultiLevelSupplierReportPage;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.SupplierPyramid2009ReportPage;
import com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;
import com.epam.sono.desktop2.modules.vat.VatModule;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ModuleManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

/**
 * The PyramidReportJournalPage class is panel component for display the pyramid report journal data
 *
 */
public class PyramidReportJournalPage extends SortedTableRegistrationController<PyramidReportJournalTableModel> {
    /**
     * Used only to log failures in creating a report and in saving a reason attachment.
     */
    private static final Logger LOG = Logger.getLogger(PyramidReportJournalPage.class);

    //   indent for hierarchy items
    private static final String LEVEL_INDENT = "      ";
    /**
     * Indent passed for root organisations; createGovOrgHierarchy prefixes names only when the
     * indent is non-empty, so root names stay unchanged.
     */
    private static final String DEFAULT_INDENT = "";
    /**
     * Descriptions for the single file filter in saveReasonAttachment, chosen by the attachment
     * extension: rar, zip, or any other.
     */
    private static final String RAR_FULL_NAME = "WinRAR archive";
    private static final String ZIP_FULL_NAME = "ZIP archive";
    private static final String ATTACHMENT_FULL_NAME = "Reason attachment";
    private static final int ONE = 1;

    /**
     * Prefix of the Jasper parameters built in print: the header of column i is passed as
     * COL_NAME_ followed by i, so the first column's header arrives as COL_NAME_0.
     */
    protected static final String COL_NAME = "COL_NAME_";
    /**
     * PyramidReportJournalTabel columns widths
     */
    protected static final int[] COLUMNS_WIDTHS = {250, 140, 140, 75, 160, 105, 205, 145, 110, 105, 70, 120, 200, 120, 120, 120, 120, 120};

    /**
     * Buttons on tool bar
     */
    protected JButton saveReportButton;
    /**
     * refreshButton is never disabled in this class; the other buttons are switched by
     * initControlInitialState and setButtonsCurrentState.
     */
    protected JButton refreshButton;
    protected JButton viewReportButton;
    protected JButton printJournalButton;
    protected JButton saveJournalButton;
    protected JButton stopReportButton;

    /**
     * Context menu from JournalTable table
     */
    protected JPopupMenu contextMenu;

    /**
     * Elements of Context menu from JournalTable table
     */
    protected JMenuItem saveReportItem;
    protected JMenuItem viewReportItem;
    /**
     * viewLogPageItem is never disabled here, while downloadAttachment is toggled only while a row
     * is selected.
     */
    protected JMenuItem viewLogPageItem;
    protected JMenuItem stopReportItem;
    protected JMenuItem downloadAttachment;

    /**
     * Helper for calling the methods of business logic
     */
    protected PyramidReportHelper reportHelper;

    /**
     * Holds the report kinds the account may create, built by getCreateReportItems; the create
     * button opens the request dialog of the selected wrapper.
     */
    protected JComboBox reportTypeCombobox;

    /**
     * One tab per report: key is the report id, value the panel returned when the page was added
     * to the parent window, used to reselect that tab instead of opening a second one.
     */
    private HashMap<Long, JPanel> openedPagesTabContent = new HashMap<>();
    /**
     * Same keys as openedPagesTabContent; keeps the page itself so a successful save can call
     * disableSaveAction on it. removeOpenedReport clears both maps together.
     */
    private HashMap<Long, DisableSave> openedPagesDisableSaveInterface = new HashMap<>();

    /**
     * Tracks reports added in IN_PROGRESS status and writes their status changes back into the
     * table.
     */
    private JournalPoolingExecutor poolingExecutor;

    protected SecurityContext securityContext = SecurityContext.getInstance();
    /**
     * Records user actions on reports (view, stop, print, import, creation, attachment download,
     * operation log view) in the action journal.
     */
    protected FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    /**
     * Search panel built in createPanel; it is null until then, which reasonGuidesInitData and
     * print check for.
     */
    protected PyramidReportSearchPanel upperPanel;

    /**
     * Filled by reasonGuidesInitData. reasonsFormReports and the all- lists feed the search panel;
     * userReasonFormReport, reasonGovOrgs and reasonEmployees feed the creation and import
     * dialogs.
     */
    protected List<ReasonsFormReport> reasonsFormReports;
    protected List<ReasonsFormReport> userReasonFormReport;
    protected List<GovOrg> reasonGovOrgs;
    protected List<CaKgdEmployee> reasonEmployees;
    protected List<GovOrg> allReasonGovOrgs;
    protected List<CaKgdEmployee> allReasonEmployees;

    /**
     * Constructor for create a new instance of the class PyramidReportJournalPage.
     *
     * @param parent (RegistrationWindow)
     */
    public PyramidReportJournalPage(RegistrationWindow parent) {
        // The journal model passed here has no helper; initData later assigns model a new journal
        // model bound to the helper it creates.
        super(parent, new PyramidReportJournalTableModel(null));
        poolingExecutor = new JournalPoolingExecutor();
    }

    /**
     * Constructor for create a new instance of the class PyramidReportJournalPage.
     *
     * @param parent (RegistrationWindow)
     * @param model (PyramidReportArchiveTableModel)
     */
    public PyramidReportJournalPage(RegistrationWindow parent, PyramidReportArchiveTableModel model) {
        // Archive variant: viewPyramidReport and print test for PyramidReportArchiveTableModel to
        // log archive-specific actions.
        super(parent, model);
        poolingExecutor = new JournalPoolingExecutor();
    }

    /**
     * init items for table model: PyramidReportHelper - helper for
     * business logic calls
     */
    @Override
    protected void initData() {
        // The helper is created before the model because the model is built around it, and the
        // poller, status updates and attachment download use the same instance.
        reportHelper = new PyramidReportHelper();
        model = new PyramidReportJournalTableModel(reportHelper);
        // Loads the guide lists here so they exist when createPanel hands them to the search
        // panel.
        reasonGuidesInitData();
    }

    /**
     * Reloads every guide list from the guides delegate; called from initData and again from
     * refreshState.
     */
    protected void reasonGuidesInitData() {
        GuidesDelegate guideDelegate = new GuidesDelegateImpl();
        reasonsFormReports = guideDelegate.getGuideRecords(ReasonsFormReport.class);
        // An account whose tax department has no higher department code gets the
        // getReasonFormReportIsAccessCa reason list; every other account gets
        // getReasonFormReportIsAccessArea.
        if (securityContext.getCurrentAccount().getTaxDepartment().getHigherDepartmentCode() == null) {
            userReasonFormReport = guideDelegate.getReasonFormReportIsAccessCa();
        } else {
            userReasonFormReport = guideDelegate.getReasonFormReportIsAccessArea();
        }
        // The false and true flags fetch two org hierarchies; each list is then re-indented in
        // place by createGovOrgHierarchy, which expects parents to be listed before their
        // children.
        reasonGovOrgs = guideDelegate.getHierarchyGovOrg(false);
        allReasonGovOrgs = guideDelegate.getHierarchyGovOrg(true);
        createGovOrgHierarchy(reasonGovOrgs, 0, null, DEFAULT_INDENT);
        createGovOrgHierarchy(allReasonGovOrgs, 0, null, DEFAULT_INDENT);
        // Creation dialogs receive only active employees, while the search panel receives every
        // employee record.
        reasonEmployees = guideDelegate.getActiveGuideRecords(true, CaKgdEmployee.class);
        allReasonEmployees = guideDelegate.getGuideRecords(CaKgdEmployee.class);

        // On the first call from initData the search panel does not exist yet; on later calls the
        // reloaded lists are pushed into it.
        if (upperPanel != null) {
            upperPanel.updateReasonData(reasonsFormReports, allReasonGovOrgs, allReasonEmployees);
        }
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        //если таблица пуста, то в кнопках тулбара включим те, которые не зависят от таблицы
        setButtonsCurrentState();
    }

    /**
     * Refresh data.
     */
    public void refreshData() {
        // Reloads the model, then recomputes button states because the row count and selection may
        // have changed.
        model.refreshData();
        setButtonsCurrentState();
    }

    @Override
    protected String createTitle() {
        return PyramidReportJournalPageConst.TITLE_PYRAMID_REPORT_JOURNAL;
    }

    /**
     * Set disable/enable the buttons on the tool bar and menu item on the
     * contextMenu according to the current state of patterns generation.
     */
    protected void initControlInitialState() {
        // Called once while the toolbar is built and checks only whether rows exist, so the stop
        // button starts enabled for any non-empty table until setButtonsCurrentState narrows it by
        // status.
        boolean isEnabled = !isNothingFound();

        printJournalButton.setEnabled(isEnabled);
        saveJournalButton.setEnabled(isEnabled);
        stopReportButton.setEnabled(isEnabled);
        // The combo is shown when any of five creation permissions is held, including the two _OLD
        // ones, while its items come only from the three non-_OLD permissions checked in
        // getCreateReportItems.
        reportTypeCombobox.setVisible(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER) ||
                SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER_OLD) ||
                SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER) ||
                SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER_OLD) ||
                SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_MULTI_LEVEL_REPORT_PYRAMID));


        // The context menu may not exist yet when the toolbar is built, so its items are touched
        // only once it has been created.
        if (contextMenu != null) {
            viewReportItem.setEnabled(isEnabled && (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_LOOK_JOURNAL_REPORT_PYRANID) || SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_LOOK_REPORT_PYRAMID_TA)));
            saveReportItem.setEnabled(isEnabled && SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SAVE_REPORT));
        }
    }

    /**
     * Set current state for buttons and menu items depending on the status of report
     */
    protected void setButtonsCurrentState() {
        boolean isEnabled = !isNothingFound();
        printJournalButton.setEnabled(isEnabled);
        saveJournalButton.setEnabled(isEnabled);

        // Stopping is allowed only for a selected report that is still IN_PROGRESS or IN_QUEUE,
        // and needs either the manual-stop or the manage permission.
        if (stopReportButton != null) {
            stopReportButton.setEnabled(isEnabled &&
                    (PyramidReportStatus.IN_PROGRESS.equals(getSelectedReportStatus())
                            || PyramidReportStatus.IN_QUEUE.equals(getSelectedReportStatus()))
                    && (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_PYRAMID_MANUAL_STOP)
                    || SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_MANAGE_PYRAMID)));
        }

        // From here isEnabled means rows exist and the selected report is finished: FORMED, ERROR,
        // ARCHIVE, EMPTY or EMPTY_INVOICES. Any other status, or a null status, disables view and
        // save. compareTo returning 0 on an enum means the same constant.
        if (isEnabled) {
            PyramidReportStatus status = getSelectedReportStatus();
            isEnabled = status != null && ((PyramidReportStatus.FORMED).compareTo(status) == 0 || (PyramidReportStatus.ERROR).compareTo(status) == 0 || (PyramidReportStatus.ARCHIVE).compareTo(status) == 0 || (PyramidReportStatus.EMPTY).compareTo(status) == 0 || (PyramidReportStatus.EMPTY_INVOICES).compareTo(status) == 0);
        }

        // View needs one of two look permissions; save needs the save-report permission, and menu
        // items below follow the same rules.
        viewReportButton.setEnabled(isEnabled && (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_LOOK_JOURNAL_REPORT_PYRANID) || SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_LOOK_REPORT_PYRAMID_TA)));
        saveReportButton.setEnabled(isEnabled && SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SAVE_REPORT));

        if (contextMenu != null) {
            viewReportItem.setEnabled(isEnabled && (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_LOOK_JOURNAL_REPORT_PYRANID) || SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_LOOK_REPORT_PYRAMID_TA)));
            saveReportItem.setEnabled(isEnabled && SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SAVE_REPORT));

            // stopReportItem copies the button's state, so the button must already have been
            // updated above.
            if (stopReportItem != null)
                stopReportItem.setEnabled(stopReportButton.isEnabled());

            // Attachment download follows whether the selected row has an attachment id; with no
            // selected row the item keeps whatever state it had before.
            if (downloadAttachment != null) {
                if (getTable().getSelectedRow() >= 0) {
                    downloadAttachment.setEnabled(getModel().getRowAt(getTable().getSelectedRow()).getAttachmentId() != null);
                }
            }
        }
    }

    @Override
    protected JPanel createToolbar() {
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // Items depend on the account's permissions; with none granted the combo is empty and the
        // create button below is disabled.
        reportTypeCombobox = new JComboBox(getCreateReportItems());
        //создание кнопок
        JButton createButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_CREATE, "document-16x16.png");
        JButton createFromFileButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_CREATE_FROM_FILE, "document-16x16.png");
        printJournalButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_PRINT, "printer.png");
        viewReportButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_VIEW_REPORT, "time_go.png");
        saveReportButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_SAVE_REPORT, "page_save.png");
        refreshButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_REFRESH, "reload.png");
        saveJournalButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_SAVE_JOURNAL, "page_save.png");
        stopReportButton = ComponentFactory.getButtonComponentFactory().createButton(PyramidReportJournalPageConst.BUTTON_STOP_REPORT_CREATION, "delete.png");

        CreatorUtil.fitSizeforButton(printJournalButton);
        CreatorUtil.fitSizeforButton(viewReportButton);
        CreatorUtil.fitSizeforButton(saveReportButton);
        CreatorUtil.fitSizeforButton(refreshButton);
        CreatorUtil.fitSizeforButton(createButton);
        CreatorUtil.fitSizeforButton(createFromFileButton);
        CreatorUtil.fitSizeforButton(saveJournalButton);
        CreatorUtil.fitSizeforButton(stopReportButton);

        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showRequestDialog((PyramidReportTypeComboWrapper) reportTypeCombobox.getSelectedItem());
            }
        });
        // Enabled under exactly the three permissions that fill the combo, so the create button is
        // active only when the combo holds at least one item.
        createButton.setEnabled(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER) ||
                SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER) ||
                SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_MULTI_LEVEL_REPORT_PYRAMID));
        createFromFileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showImportDialog();
            }
        });
        // Import from file has its own permission, independent of the creation permissions above.
        createFromFileButton.setEnabled(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_IMPORT_PYRAMID_FROM_FILE));

        viewReportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                viewPyramidReport();
            }
        });

        saveReportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showSaveDialog();
            }
        });

        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshData();
            }
        });

        printJournalButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { //print
                // Picks the Kazakh or Russian report layout according to the default locale.
                print(LocaleUtil.defaultLocaleIsKazakh() ? "reports/PyramidReportJournal_KZ.jrxml" : "reports/PyramidReportJournal_RU.jrxml");
            }
        });

        saveJournalButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Saves the whole journal model, not a single report.
                SaveResultDialog.showSaveDialog(getParent().getMainFrame(), getModel());
            }
        });

        stopReportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopPyramidReportCreation();
            }
        });

        //настроить доступность кнопок
        initControlInitialState();

        JPanel pyramidTypePanel = new JPanel();
        pyramidTypePanel.setBorder(CreatorUtil.createTitledBorder(PyramidReportJournalPageConst.TITLE_REPORT_CREATION_TYPE));
        pyramidTypePanel.add(reportTypeCombobox);
        toolbar.add(pyramidTypePanel);
        toolbar.add(createButton);
        toolbar.add(createFromFileButton);
        toolbar.add(refreshButton);
        toolbar.add(viewReportButton);
        toolbar.add(saveReportButton);

        toolbar.add(printJournalButton);
        toolbar.add(saveJournalButton);
        toolbar.add(stopReportButton);

        return toolbar;
    }

    /**
     * Customer permission adds the current and 2009 customer reports, provider permission the two
     * supplier reports, and multi-level permission one more item, so the array holds between 0 and
     * 5 items in that order.
     */
    protected Object[] getCreateReportItems() {
        List<PyramidReportTypeComboWrapper> itemList = new ArrayList<>();

        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER)) {
            itemList.add(new CustomerPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_CUSTOMER_PYRAMID_REPORT, PyramidReportType.BY_CUSTOMERS));
            itemList.add(new CustomerPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_CUSTOMER_PYRAMID_REPORT_2009, PyramidReportType.BY_CUSTOMERS_2009));
        }
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER)) {
            itemList.add(new SupplierPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_SUPPLIER_PYRAMID_REPORT, PyramidReportType.BY_SUPPLIERS));
            itemList.add(new SupplierPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_SUPPLIER_PYRAMID_REPORT_2009, PyramidReportType.BY_SUPPLIERS_2009));
        }

        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_MULTI_LEVEL_REPORT_PYRAMID)) {
            itemList.add(new MultiLevelPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_MULTI_LEVEL_SUPPLIER_PYRAMID_REPORT, PyramidReportType.MULTILEVEL_BY_SUPPLIERS));
        }

        return itemList.toArray();
    }

    @Override
    public boolean refreshState() {
        reasonGuidesInitData();
        // A false result from the search panel's refresh clears the inherited init flag; the
        // method itself returns true in every case.
        if (!upperPanel.refresh()) {
            init = false;
        }
        return true;
    }

    /**
     * Create contextMenu for the menu-panel for this instance of PyramidReportJournalPage.
     * Instantiate items for contextMenu and setting actionListeners for them
     *
     * @return listener of menu
     */
    @Override
    protected JPopupMenu createContextMenu() {
        contextMenu = new JPopupMenu();

        viewReportItem = new JMenuItem(PyramidReportJournalPageConst.ITEM_VIEW_REPORT);
        viewReportItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                viewPyramidReport();
            }
        });

        saveReportItem = new JMenuItem(PyramidReportJournalPageConst.ITEM_SAVE_REPORT);
        saveReportItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showSaveDialog();
            }
        });

        viewLogPageItem = new JMenuItem(GuiBundleHolder.getMessage(VatKeyHolder.MENU_ITEM_OPERATION_JOURNAL));
        viewLogPageItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the operation log page for this report: the event carries the selected
                // report id and page index 1 to the VAT module, then the view is recorded with the
                // report id in the description.
                final String ACTION = "LOG_JOURNAL_VIEW";
                LoggerInteractionObject loggerInteractionObject = new LoggerInteractionObject();
                loggerInteractionObject.setPyramidId(getSelectedReportId());
                final ZShowPageEvent showPageEvent = new ZShowPageEvent(this, ACTION);
                showPageEvent.setIndex(1);
                showPageEvent.setSendObject(loggerInteractionObject);
                ((VatModule) ModuleManager.getInstance().getModule(VatModule.staticName())).showPage(showPageEvent);

                fnoActionJournalDelegate.savePyramidAction(getSelectedRnn(), getSelectedBin(), PyramidActionType.VIEW_OPERATION_JOURNAL, null, getSelectedReportId(), null, null,
                        securityContext.getCurrentAccount().getId(), GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT) + ": " + getSelectedReportId());
            }
        });

        // Menu text reuses the stop button's label with HTML tags removed by removeHTMLTags.
        stopReportItem = new JMenuItem(StringUtil.removeHTMLTags(PyramidReportJournalPageConst.BUTTON_STOP_REPORT_CREATION));
        stopReportItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopPyramidReportCreation();
            }
        });

        //создание пуктов отчетов
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER)) {
            // Menu order differs from the combo: supplier items first, then customer, then
            // multi-level; each item opens the same request dialog as choosing it in the combo and
            // pressing create.
            contextMenu.add(addReportMenu(new SupplierPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_SUPPLIER_PYRAMID_REPORT, PyramidReportType.BY_SUPPLIERS)));
            contextMenu.add(addReportMenu(new SupplierPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_SUPPLIER_PYRAMID_REPORT_2009, PyramidReportType.BY_SUPPLIERS_2009)));
        }
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER)) {
            contextMenu.add(addReportMenu(new CustomerPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_CUSTOMER_PYRAMID_REPORT, PyramidReportType.BY_CUSTOMERS)));
            contextMenu.add(addReportMenu(new CustomerPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_CUSTOMER_PYRAMID_REPORT_2009, PyramidReportType.BY_CUSTOMERS_2009)));
        }
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_SHAPE_MULTI_LEVEL_REPORT_PYRAMID)) {
            contextMenu.add(addReportMenu(new MultiLevelPyramidReportTypeComboWrapper(PyramidReportJournalPageConst.ITEM_MULTI_LEVEL_SUPPLIER_PYRAMID_REPORT, PyramidReportType.MULTILEVEL_BY_SUPPLIERS)));
        }

        // Enabled only when the selected row has an attachment id; the label is the button text
        // with HTML tags removed.
        downloadAttachment = new JMenuItem(StringUtil.removeHTMLTags(PyramidReportJournalPageConst.BUTTON_SAVE_REASON_ATTACHMENT));
        downloadAttachment.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveReasonAttachment();
            }
        });

        // Fixed items follow the creation items; setButtonsCurrentState sets their enabled state,
        // and skips them until contextMenu is non-null.
        contextMenu.add(viewReportItem);
        contextMenu.add(saveReportItem);
        contextMenu.add(stopReportItem);
        contextMenu.add(downloadAttachment);
        contextMenu.add(viewLogPageItem);

        return contextMenu;
    }

    //записывает иерархию организаций (добавляет отступ к начальному представлению)
    private int createGovOrgHierarchy(List<GovOrg> govOrgs, int index, Long parentCode, String indent) {
        // Walks a list ordered depth-first, prefixing each org's Russian and Kazakh names with one
        // LEVEL_INDENT per depth, and returns the index of the first org that is not a child of
        // parentCode. Example [A root, B under A, C under B, D under A, E root]: A stays
        // unprefixed, B gets six spaces, C twelve. C's call stops at D and returns 3, B's call
        // returns 3, A's level takes D with six spaces and stops at E, and the root level takes E
        // and returns 5.
        boolean continueIterateLevel = true;

        while (index < govOrgs.size() && continueIterateLevel) {
            GovOrg org = govOrgs.get(index);
            // A root matches only when both parent ids are null; otherwise the org's parent id
            // must equal parentCode.
            if ((org.getParentId() == null && parentCode == null) || (org.getParentId() != null && org.getParentId().equals(parentCode))) {
                if (indent.length() > 0) {
                    org.setFullNameRus(indent + org.getFullNameRus());
                    org.setFullNameKaz(indent + org.getFullNameKaz());
                }
                // The recursive call consumes every following descendant and returns the index
                // where this level continues.
                index = createGovOrgHierarchy(govOrgs, index + 1, org.getId(), indent + LEVEL_INDENT);
            } else {
                // The first org that belongs to another parent ends this level; the caller resumes
                // from the same index.
                continueIterateLevel = false;
            }
        }

        return index;
    }

    /**
     * The menu item is labelled by the wrapper's toString, and its listener captures the final
     * parameter, whatever kind of wrapper is passed.
     */
    private JMenuItem addReportMenu(final PyramidReportTypeComboWrapper itemSupplierPyramidReport) {
        JMenuItem supplierReportItem = new JMenuItem(itemSupplierPyramidReport.toString());
        supplierReportItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showRequestDialog(itemSupplierPyramidReport);
            }
        });
        return supplierReportItem;
    }

    /**
     * Placeholder that createPanel adds at the north of the table panel; here it is an empty
     * panel.
     */
    protected JComponent createInfoPanel() {
        return new JPanel();
    }

    /**
     * Calls the parent's createPanel, which this class overrides, to get the table panel for the
     * lower half of the split.
     */
    protected JPanel initPanel() {
        return super.createPanel();
    }

    /**
     * create the main panel with the editing fields and the table
     */
    @Override
    protected JPanel createPanel() {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

        // The search panel gets every org level and every employee, so reasonGuidesInitData must
        // have run before this point.
        upperPanel = new PyramidReportSearchPanel(model, this, false, reasonsFormReports, allReasonGovOrgs, allReasonEmployees);
        JPanel lowerPannel = initPanel();
        // Vertical split with search criteria above and the table below; one-touch expand lets the
        // user collapse either side.
        JSplitPane pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, upperPanel, lowerPannel);
        pane.setBorder(CreatorUtil.createEmptyBorder(0));
        pane.setOneTouchExpandable(true);
        pane.setContinuousLayout(true);

        mainPanel.add(pane);

        clickColumnHeader(3);
        clickColumnHeader(3);
        lowerPannel.add("North", createInfoPanel());

        if (getTable() != null) {
            // COLUMNS_WIDTHS holds 18 widths applied in column order; auto-resize off keeps them
            // fixed, and single selection matches the getters that read one selected row.
            setColumnsWidths(COLUMNS_WIDTHS);    //set columns widths
            getTable().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            getTable().setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
            // Row 0 is preselected when rows exist; the selection listener is attached only below,
            // so this does not trigger onSelection.
            if (getTable().getRowCount() > 0) {
                getTable().setRowSelectionInterval(0, 0);
            }
        }

        // Column index 8 is drawn by ProgressCellRenderer.
        getTable().getColumnModel().getColumn(8).setCellRenderer(new ProgressCellRenderer());
        getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Each selection change passes the selected view row to onSelection.
                int rowNum = getTable().getSelectedRow();
                onSelection(rowNum);
            }
        });

        return mainPanel;
    }

    @Override
    protected void onSelection(int rowNum) {
        // A cleared selection reports -1 and is ignored, so the buttons keep the state of the last
        // selected row.
        if (rowNum >= 0) {
            setButtonsCurrentState();
        }
    }

    /**
     * Get SELECTED_REPORT_ID (Long): Returns the report Id which is selected in
     * the table
     *
     * @return id (Long)
     */
    protected Long getSelectedReportId() {
        // Index -1 is also what findReportRow reads through the model's getValueAt, so both agree
        // on which value is the report id.
        return (Long) getSelectedValue(-1);
    }

    /**
     * Get SELECTED_REPORT_TYPE (PyramidReportType): Returns the report type
     * which is selected in the table
     *
     * @return PyramidReportType
     */
    private PyramidReportType getSelectedReportType() {
        // getSelectedValue results are cast directly: indexes -2, -3 and -4 give type, status and
        // tax period, while 1, 2 and 9 give RNN, BIN and progressed RNN.
        return (PyramidReportType) getSelectedValue(-2);
    }

    /**
     * Get SELECTED_RNN (String): Returns the RNN which is selected in the table
     *
     * @return RNN (String).
     */
    protected String getSelectedRnn() {
        return (String) getSelectedValue(1);
    }

    /**
     * Get SELECTED_BIN (String): Returns the BIN which is selected in the table
     *
     * @return BIN (String).
     */
    protected String getSelectedBin() {
        return (String) getSelectedValue(2);
    }

    /**
     * Get SELECTED_REPORT_STATUS (ReportStatus): Returns the report status
     * which is selected in the table
     *
     * @return ReportStatus (enum)
     */
    private PyramidReportStatus getSelectedReportStatus() {
        return (PyramidReportStatus) getSelectedValue(-3);
    }

    /**
     * Get TAX PERIOD parameter from current selected row
     *
     * @return TAX PERIOD (DateInterval).
     */
    private DateInterval getSelectedTaxPeriod() {
        return (DateInterval) getSelectedValue(-4);
    }

    /**
     * Get PROGRESSED_RNN parameter from current selected row
     *
     * @return PROGRESSED_RNN (Long).
     */
    private Long getProgressedRnn() {
        return (Long) getSelectedValue(9);
    }

    /**
     * View the report
     */
    public void viewPyramidReport() {
        System.out.println("+++++++++++++++==   viewPyramidReport ");
        // With no selected report id nothing is opened or logged.
        Long reportId = getSelectedReportId();
        if (reportId == null)
            return;
        // A first view builds the page for the report type and records it in both maps; later
        // views of the same id only reselect the stored tab.
        if (!openedPagesTabContent.containsKey(reportId)) {
            System.out.println("+++++++++++++++ !openedPagesTabContent.containsKey " + reportId);
            DisableSave ds =
                    getNeedPage(getSelectedReportType(), reportId, getSelectedRnn(), getSelectedTaxPeriod(), getProgressedRnn());
            // getNeedPage returns null for a type it does not handle, and then nothing is added to
            // the maps.
            if (ds != null) {
                JPanel contentPanel = getParent().add((RegistrationController) ds);
                openedPagesTabContent.put(reportId, contentPanel);
                openedPagesDisableSaveInterface.put(reportId, ds);
            }
            // The new page takes the journal page's preferred and maximum size.
            updateSize(ds);
            setButtonsCurrentState();
        } else {
            System.out.println("+++++++++++++++ else openedPagesTabContent.containsKey " + reportId);
            getParent().selectTab(openedPagesTabContent.get(reportId));
        }

        // The logged action depends on whether this page holds the archive model or the journal
        // model; the description carries the report id.
        Long actionType = null;
        if (model instanceof PyramidReportArchiveTableModel) {
            actionType = PyramidActionType.VIEW_PYRAMID_REPORT_FROM_ARCHIVE;
        } else {
            actionType = PyramidActionType.VIEW_GENERATED_PYRAMID_REPORT;
        }
        if (actionType != null) {
            fnoActionJournalDelegate.savePyramidAction(getSelectedRnn(), getSelectedBin(), actionType, null, getSelectedReportId(), null, null,
                    securityContext.getCurrentAccount().getId(), GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_REPORT) + ": " + getSelectedReportId());
        }
    }

    private void saveReasonAttachment() {
        // Works on the selected row's DTO; its attachment extension picks the filter description
        // and is appended to the chosen file name.
        PyramidReportDto report = getModel().getRowAt(getTable().getSelectedRow());
        JFileChooser fileChooser = new JFileChooser();
        ArrayList<ReportFileFilter> fileFilters;
        // rar and zip get their archive descriptions; any other extension gets the generic
        // attachment description.
        if (report.getAttachmentExtension().equals("rar")) {
            fileFilters = SaveDialog.createFilters(new String[][]{{RAR_FULL_NAME, report.getAttachmentExtension()}});
        } else if (report.getAttachmentExtension().equals("zip")) {
            fileFilters = SaveDialog.createFilters(new String[][]{{ZIP_FULL_NAME, report.getAttachmentExtension()}});
        } else {
            fileFilters = SaveDialog.createFilters(new String[][]{{ATTACHMENT_FULL_NAME, report.getAttachmentExtension()}});
        }
        // createFilters receives one entry here, so the loop only sets it as the active filter,
        // and turning off accept-all leaves it as the sole choice.
        for (int i = 0; i < fileFilters.size(); i++) {
            if (i == 0) {
                fileChooser.setFileFilter(fileFilters.get(i));
            } else {
                fileChooser.addChoosableFileFilter(fileFilters.get(i));
            }
        }
        fileChooser.setAcceptAllFileFilterUsed(false);
        int res = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
        if (res == JFileChooser.APPROVE_OPTION) {
            // Example: choosing the name report for a zip attachment writes to report.zip in the
            // chosen folder.
            File file = new File(fileChooser.getSelectedFile() + "." + report.getAttachmentExtension());
            // The attachment bytes are fetched from the server only after the user confirms the
            // dialog.
            PyramidReasonAttachment attachment = reportHelper.findAttachment(report.getAttachmentId());

            FileOutputStream stream = null;
            try {
                // An existing file is reused; FileOutputStream then truncates and overwrites it.
                if (!file.exists() && !file.createNewFile()) {
                    throw new IOException("Could not create file!");
                }
                stream = new FileOutputStream(file);
                stream.write(attachment.getAttachment());
                stream.flush();
                // The download is recorded in the action journal only after the bytes were written
                // and flushed.
                fnoActionJournalDelegate.savePyramidAction(report.getRnn(), report.getBin(), PyramidActionType.ATTACH_DOWNLOAD, null, report.getReportId(), null, null,
                        securityContext.getCurrentAccount().getId(), GuiBundleHolder.getMessage(CommonKeyHolder.FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_REPORT) + ": " + report.getReportId());
            } catch (FileNotFoundException fex) {
                // Failures are only logged; the user gets no message.
                LOG.error("Could not save attachment for report: " + report.getReportId(), fex);
            } catch (IOException ioex) {
                LOG.error("Could not save attachment for ");
            } finally {
                // The stream is closed whether or not writing succeeded; a failure while closing
                // is swallowed.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ioex) {
                    }
                }
            }
        }
    }

    /**
     * Stops generation of the selected report after a yes/no confirmation, subject to permission
     * and the report's current server status.
     */
    private void stopPyramidReportCreation() {
        int res = JOptionPane.showOptionDialog(
                AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_PYRAMID_STOP_CONFIRM),
                GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_PYRAMID_STOP),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null
        );
        // The status is fetched from the server instead of taken from the table row, which the
        // poller refreshes only every five minutes.
        PyramidReportDto dto = new PyramidReportHelper().getReportStatus(getSelectedReportId());
        if (res == JOptionPane.YES_OPTION) {
            // The user must hold the manage permission or belong to the department whose code
            // equals the report's getInspectorKno value; otherwise a permission-denied message is
            // shown.
            if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_VAT_REPAY_MANAGE_PYRAMID)
                    || SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode().equals(dto.getInspectorKno())) {
                // A report that is finished, saved, empty, stopped or already stopping only gets a
                // warning.
                if (PyramidReportStatus.FORMED.equals(dto.getStatus())
                        || PyramidReportStatus.MANUALLY_STOPPING.equals(dto.getStatus())
                        || PyramidReportStatus.SAVED.equals(dto.getStatus())
                        || PyramidReportStatus.EMPTY_INVOICES.equals(dto.getStatus())
                        || PyramidReportStatus.EMPTY.equals(dto.getStatus())
                        || PyramidReportStatus.MANUALLY_STOPPED.equals(dto.getStatus())
                        ) {
                    JOptionPane.showOptionDialog(
                            AbstractSonoClient.getApplicationFrame(),
                            GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_PYRAMID_STOP_ERROR),
                            GuiBundleHolder.getMessage(VatKeyHolder.PYRAMID_REPORT), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                            null, null, null
                    );
                } else {
                    // Any other status, such as IN_PROGRESS or IN_QUEUE, is switched to
                    // MANUALLY_STOPPING through updateReportStatus, and then the stop is recorded.
                    updateReportStatus(getSelectedReportId(), PyramidReportStatus.MANUALLY_STOPPING);
                    fnoActionJournalDelegate.savePyramidAction(getSelectedRnn(), getSelectedBin(), PyramidActionType.PYRAMID_MANUAL_STOP, null, getSelectedReportId(), null, null,
                            securityContext.getCurrentAccount().getId(), GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_PYRAMID_STOP));
                }
            } else {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                        GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_PYRAMID_STOP_PERMISSION_DENIED),
                        GuiBundleHolder.getMessage(VatKeyHolder.MANUAL_PYRAMID_STOP), JOptionPane.ERROR_MESSAGE
                );
            }
        }
    }

    /**
     * Update the page size in the MainPanel
     *
     * @param ds - the page (controller) to resize.
     */
    private void updateSize(DisableSave ds) {
        ((AbstractRegistrationController) ds).getPanel().setPreferredSize(this.getPanel().getPreferredSize());
        ((AbstractRegistrationController) ds).getPanel().setMaximumSize(getPanel().getMaximumSize());
    }

    /**
     * Select and create implemented DisableSave depending on the REPORT_TYPE,
     * which is selected by row in a PyramidReportJournalTable
     *
     * @param selectedReportType - type of the report
     * @param reportId - id of the report
     * @param selectedRnn - RNN selected in the table
     * @param selectedTaxPeriod - selected tax period
     * @param progressedRnn - progressed RNN of the report
     * @return DisableSave
     */
    private DisableSave getNeedPage(PyramidReportType selectedReportType, Long reportId, String selectedRnn, DateInterval selectedTaxPeriod, Long progressedRnn) {
        // Maps each report type to its page class; only the BY_SUPPLIERS page is built without
        // this journal and without progressedRnn, and any other type yields null.
        System.out.println("getNeedPage method START " + selectedReportType);
        if (selectedReportType.equals(PyramidReportType.BY_SUPPLIERS)) {
            System.out.println("ReportType ----> BY_SUPPLIERS");
            return new PyramidReportPage(getParent(), selectedRnn, reportId, selectedTaxPeriod);
        } else if (selectedReportType.equals(PyramidReportType.BY_CUSTOMERS)) {
            System.out.println("ReportType ----> BY_CUSTOMERS");
            return new CustomerPyramidReportPage(getParent(), this, reportId, selectedRnn, selectedTaxPeriod);
        } else if (selectedReportType.equals(PyramidReportType.BY_CUSTOMERS_2009)) {
            System.out.println("ReportType ----> BY_CUSTOMERS_2009");
            return new CustomerPyramid2009ReportPage(getParent(), this, reportId, selectedRnn, selectedTaxPeriod, progressedRnn);
        } else if (selectedReportType.equals(PyramidReportType.BY_SUPPLIERS_2009)) {
            System.out.println("ReportType ----> BY_SUPPLIERS_2009");
            return new SupplierPyramid2009ReportPage(getParent(), this, reportId, selectedRnn, selectedTaxPeriod, progressedRnn);
        } else if (selectedReportType.equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
            System.out.println("ReportType ----> MULTILEVEL_BY_SUPPLIERS");
            return new MultiLevelSupplierReportPage(getParent(), this, reportId, selectedRnn, selectedTaxPeriod, progressedRnn);
        }
        return null;
    }

    /**
     * showing a dialog window was save the report
     *
     * @return resultCode of the save dialog, or -1 if no report is selected
     */
    public int showSaveDialog() {
        // Returns -1 when no report is selected, before any dialog opens.
        Long reportId = getSelectedReportId();
        if (reportId == null)
            return -1;
        // The DTO is built from the selected row and stamped with the current date and the current
        // account name.
        PyramidReportDto dto = new PyramidReportDto(reportId, getSelectedRnn(), getSelectedReportStatus(), getSelectedReportType(), getSelectedTaxPeriod(), new Date(), PyramidReportHelper.getAccountName());
        dto.setProgressedRnn((Long) getSelectedValue(9));
        dto.setBin(getSelectedBin());
        int result = SaveReportDialog.showSaveDialog(getParent().getMainFrame(), dto, null, 0, true);
        // Result 1 means success: the report becomes SAVED on the server and in the table, and an
        // open page for it loses its save action.
        if (result == 1) {
            updateReportStatus(reportId, PyramidReportStatus.SAVED);
            if (openedPagesDisableSaveInterface.containsKey(reportId)) {
                openedPagesDisableSaveInterface.get(reportId).disableSaveAction();
            }
        }
        return result;
    }

    /**
     * Show the dialog for setting parameters of creation pyramid report and the
     * incoming parameters to add the request for pyramid generation.
     *
     * @param item - report type item
     */
    private void showRequestDialog(PyramidReportTypeComboWrapper item) {
        // The dialog returns null when cancelled, and then nothing is created.
        CreateReasonedPyramidReportDto requestData = item.getReportDialog().showAndGetValue();

        if (requestData != null) {
            // The current account is set on the creation parameters before the server call.
            requestData.getCreationParameters().setAccount(SecurityContext.getInstance().getCurrentAccount());
            PyramidReport newReport = null;
            try {
                // createPyramidReportJournalRecord may throw PyramidReasonException, which is
                // shown in an error dialog and logged.
                newReport = reportHelper.createPyramidReportJournalRecord(requestData);
                if (newReport != null) {
                    // The new id is written back into the creation parameters before the row is
                    // added.
                    requestData.getCreationParameters().setReportId(newReport.getId());
                    addRecordToTable(requestData, newReport);
                }
                if (newReport == null) {
                    return;
                }
                // BY_CUSTOMERS logs CREATE_BUYERS_PYRAMID_REPORT_BEFORE, BY_CUSTOMERS_2009 logs
                // CREATE_BUYERS_PYRAMID_REPORT, BY_SUPPLIERS logs
                // CREATE_SUPPLIERS_PYRAMID_REPORT_BEFORE, MULTILEVEL_BY_SUPPLIERS logs its own
                // action, and any other type, such as BY_SUPPLIERS_2009, logs
                // CREATE_SUPPLIERS_PYRAMID_REPORT. The import path uses the same mapping.
                PyramidReportType reportType = item.pyramidReportType;
                if (reportType.equals(PyramidReportType.BY_CUSTOMERS)) {
                    dataBaseLogWriter(newReport, requestData.getCreationParameters(), PyramidActionType.CREATE_BUYERS_PYRAMID_REPORT_BEFORE);
                } else if (reportType.equals(PyramidReportType.BY_CUSTOMERS_2009)) {
                    dataBaseLogWriter(newReport, requestData.getCreationParameters(), PyramidActionType.CREATE_BUYERS_PYRAMID_REPORT);
                } else if (reportType.equals(PyramidReportType.BY_SUPPLIERS)) {
                    dataBaseLogWriter(newReport, requestData.getCreationParameters(), PyramidActionType.CREATE_SUPPLIERS_PYRAMID_REPORT_BEFORE);
                } else if (reportType.equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
                    dataBaseLogWriter(newReport, requestData.getCreationParameters(), PyramidActionType.CREATE_MULTI_LEVEL_SUPPLIERS_PYRAMID_REPORT);
                } else {
                    dataBaseLogWriter(newReport, requestData.getCreationParameters(), PyramidActionType.CREATE_SUPPLIERS_PYRAMID_REPORT);
                }
            } catch (PyramidReasonException ex) {
                new ErrorDialog(AbstractSonoClient.getApplicationFrame(), ex.getMessage()).show();
                LOG.error("Could not create pyramid! Required parameters were not filled!", ex);
            }
        }
    }

    /**
     * Builds the table row for a report created with reason data: report fields come from the
     * saved report, reason fields from the request.
     */
    private void addRecordToTable(CreateReasonedPyramidReportDto requestData, PyramidReport report) {
        PyramidReportDto newRecord = new PyramidReportDto(
                report.getId(),
                report.getTaxPayer().getRnn(),
                report.getReportStatus(),
                report.getReportType().ordinal(),
                DateUtil.getDateOnly(report.getPeriodStartDate()),
                DateUtil.getDateOnly(report.getPeriodEndDate()),
                report.getReportDate(),
                report.getAccount() != null ? PyramidReportHelper.getAccountName(report.getAccount()) : null,
                report.getProgress(),
                report.getProgressedRnn(),
                report.getStartProgress(),
                report.getLevelCount(),
                report.getEndProgress(),
                report.getTaxPayer().getIinBin()
        );

        // The initiator is shown as last, first and middle name separated by spaces.
        if (requestData.getInitiator() != null) {
            newRecord.setInitiatorFullName(requestData.getInitiator().getLastName() + " " + requestData.getInitiator().getFirstName() + " " + requestData.getInitiator().getMiddleName());
        }

        // Org and reason names follow the default locale; the org is optional, but the reason is
        // read without a null check, so it must be present.
        if (LocaleUtil.defaultLocaleIsKazakh()) {
            if (requestData.getGovOrg() != null) {
                newRecord.setGovOrg(requestData.getGovOrg().getNameKaz());
            }
            newRecord.setReason(requestData.getReason().getNameKaz());
        } else {
            if (requestData.getGovOrg() != null) {
                newRecord.setGovOrg(requestData.getGovOrg().getNameRus());
            }
            newRecord.setReason(requestData.getReason().getNameRus());
        }
        newRecord.setComment(requestData.getComment());

        newRecord.setDocumentDate(requestData.getDocumentDate());
        newRecord.setDocumentNum(requestData.getDocumentNumber());

        // The selection index taken before addRow is re-applied after it; with no selection, row 0
        // is selected.
        int selectedRow = getTable().getSelectedRow();
        if (selectedRow < 0) {
            selectedRow = 0;
        }

        getModel().addRow(newRecord);
        getTable().setRowSelectionInterval(selectedRow, selectedRow);

        setButtonsCurrentState();

        // Only IN_PROGRESS reports are handed to the poller; rows created in any other status
        // change only on refreshData.
        if (PyramidReportStatus.IN_PROGRESS.equals(newRecord.getStatus())) {
            poolingExecutor.add(report.getId(), newRecord.getStatus());
        }
    }

    /**
     * Variant for a plain creation request: RNN, BIN, type and account name come from the request
     * rather than the report, the report id is written into the request first, and no reason
     * columns are filled.
     */
    private void addRecordToTable(CreatePyramidReportDto requestData, PyramidReport report) {
        requestData.setReportId(report.getId());
        PyramidReportDto newRecord = new PyramidReportDto(
                report.getId(),
                requestData.getTaxPayer().getRnn(),
                report.getReportStatus(),
                requestData.getReportType().ordinal(),
                DateUtil.getDateOnly(report.getPeriodStartDate()),
                DateUtil.getDateOnly(report.getPeriodEndDate()),
                report.getReportDate(),
                PyramidReportHelper.getAccountName(requestData.getAccount()),
                report.getProgress(),
                report.getProgressedRnn(),
                report.getStartProgress(),
                report.getLevelCount(),
                report.getEndProgress(),
                requestData.getTaxPayer().getIinBin()
        );

        int selectedRow = getTable().getSelectedRow();
        if (selectedRow < 0) {
            selectedRow = 0;
        }

        getModel().addRow(newRecord);
        getTable().setRowSelectionInterval(selectedRow, selectedRow);

        setButtonsCurrentState();

        if (PyramidReportStatus.IN_PROGRESS.equals(newRecord.getStatus())) {
            poolingExecutor.add(report.getId(), newRecord.getStatus());
        }
    }

    /**
     * Parses the chosen file into creation requests, lets the user accept parse errors, asks once
     * for the reason data shared by every request, then creates all reports on a background thread
     * behind a progress dialog.
     */
    public void showImportDialog() {
        ImportDialog importDialog = new ImportDialog();
        int response = importDialog.showImportDialog(AbstractSonoClient.getApplicationFrame());
        if (response == JFileChooser.APPROVE_OPTION) {
            String fileName = importDialog.getFile().getAbsolutePath();
            AccountLite currentAccount = SecurityContext.getInstance().getCurrentAccount();
            StringBuilder message = new StringBuilder();
            try {
                // Parse problems are appended to message rather than thrown; an IOException ends
                // in the error message at the bottom.
                final List<CreatePyramidReportDto> pyramidReportDtos = new PyramidReportFileLoader().getDTOs(fileName, message);    //парсим файл
                if (message.toString().equals("") || ImportErrorLogDialog.showImportErrorDialog(message.toString(), importDialog.getFile().getParent()) == 0) {     //если пуст message или пользователь разрешил продолжить импорт
                    // The reason dialog receives the same reduced lists as the single-report
                    // dialogs.
                    final ImportDataRequestDialog importDataRequestDialog = new ImportDataRequestDialog(AbstractSonoClient.getApplicationFrame(), true, null,
                            userReasonFormReport, reasonGovOrgs, reasonEmployees);
                    importDataRequestDialog.initializeComponents();
                    final CreateReasonedPyramidReportDto dto = importDataRequestDialog.showAndGetValue();    //получаем данные об отчетах и о причине из диалога
                    if (dto != null) {
                        final CreateBatchPyramidReportDto reportDto = new CreateBatchPyramidReportDto(pyramidReportDtos, dto);    //создаем объект для выгрузки данных
                        ThreadWithProgressDialog progressDialog = new ThreadWithProgressDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(DesktopKeyHolder.PYRAMIDIMPORTDIALOG_WAIT), "PyramidImport", getPanel()) {
                            @Override
                            protected void executeInThread() throws FnoNotFoundException, IncorrectXdpFormatException, BusinessException {   //выгрузка данных
                                // Runs off the event thread; each entry of the returned list may
                                // be null, and entry i is matched to request i below.
                                List<PyramidReport> report = new PyramidReportDelegateImpl().createPyramidReportJournalRecord(reportDto);
                                for (int i = 0; i < report.size(); i++) {   //все пирамиды логируются отдельно
                                    if (report.get(i) != null) {
                                        final PyramidReport currentReport = report.get(i);
                                        // Table changes are posted to the event thread; each row
                                        // uses the shared reason dto, so every imported row shows
                                        // the same initiator, org, reason, comment and document
                                        // fields.
                                        SwingUtilities.invokeLater(new Runnable() {
                                            @Override
                                            public void run() {
                                                addRecordToTable(dto, currentReport);
                                            }
                                        });
                                        // Same type-to-action mapping as showRequestDialog.
                                        Long actionType;
                                        if (currentReport.getReportType().equals(PyramidReportType.BY_CUSTOMERS)) {
                                            actionType = PyramidActionType.CREATE_BUYERS_PYRAMID_REPORT_BEFORE;
                                        } else if (currentReport.getReportType().equals(PyramidReportType.BY_CUSTOMERS_2009)) {
                                            actionType = PyramidActionType.CREATE_BUYERS_PYRAMID_REPORT;
                                        } else if (currentReport.getReportType().equals(PyramidReportType.BY_SUPPLIERS)) {
                                            actionType = PyramidActionType.CREATE_SUPPLIERS_PYRAMID_REPORT_BEFORE;
                                        } else if (currentReport.getReportType().equals(PyramidReportType.MULTILEVEL_BY_SUPPLIERS)) {
                                            actionType = PyramidActionType.CREATE_MULTI_LEVEL_SUPPLIERS_PYRAMID_REPORT;
                                        } else {
                                            actionType = PyramidActionType.CREATE_SUPPLIERS_PYRAMID_REPORT;
                                        }
                                        // Index i pairs each report with its own request, which
                                        // supplies the confirmation flag and repayment id for the
                                        // log entry.
                                        dataBaseLogWriter(currentReport, reportDto.getReportRequests().get(i), actionType);
                                    }
                                }
                            }
                            @Override
                            protected void doAfterGoodRun() {
                            }
                        };
                        // After doRun the import as a whole is logged once, without taxpayer,
                        // report or description.
                        progressDialog.doRun();
                        fnoActionJournalDelegate.savePyramidAction(null, null, PyramidActionType.IMPORT_PYRAMIDS_FROM_FILE, null, null, null, null,
                                currentAccount.getId(), null);
                    }
                }
            } catch (IOException e) {
                // Any IOException from parsing shows one generic import error.
                JOptionPane.showMessageDialog(getPanel(), GuiBundleHolder.getMessage(DesktopKeyHolder.EXCELIMPORTDIALOG_ERROR_IMPORT), RegistrationWindowConst.TITLE_PYRAMID_REPORT, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Records a creation with description RNN: value, tax period: from start till end, built from
     * bundle labels; confirmation requests go through savePyramidActionForConfirmation, others
     * through savePyramidAction, both with the repayment id.
     */
    private void dataBaseLogWriter(PyramidReport newReport, CreatePyramidReportDto requestData, Long actionType) {
        // A new formatter per call, since this runs on the event thread and on the import thread
        // and SimpleDateFormat is not thread-safe; dd.MM.yyyy pads day and month, so day 5 of
        // month 3 begins 05.03.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        if (requestData.isConfirmation()) {
            fnoActionJournalDelegate.savePyramidActionForConfirmation(newReport.getTaxPayer().getRnn(), newReport.getTaxPayer().getIinBin(), actionType, null, newReport.getId(), null, requestData.getVatRepaymentId(),
                    SecurityContext.getInstance().getCurrentAccount().getId(),
                    GuiBundleHolder.getMessage(com.epam.sono.desktop2.CommonKeyHolder.RNN) + ": " + newReport.getTaxPayer().getRnn() + ",  " + GuiBundleHolder.getMessage(com.epam.sono.desktop2.CommonKeyHolder.TAX_PERIOD) + ": "
                            + GuiBundleHolder.getMessage(com.epam.sono.desktop2.CommonKeyHolder.FROM) + " " + sdf.format(newReport.getPeriodStartDate()) + " "
                            + GuiBundleHolder.getMessage(com.epam.sono.desktop2.CommonKeyHolder.TILL) + " " + sdf.format(newReport.getPeriodEndDate()));
        } else {
            fnoActionJournalDelegate.savePyramidAction(newReport.getTaxPayer().getRnn(), newReport.getTaxPayer().getIinBin(), actionType, null, newReport.getId(), null, requestData.getVatRepaymentId(),
                    SecurityContext.getInstance().getCurrentAccount().getId(), GuiBundleHolder.getMessage(com.epam.sono.desktop2.CommonKeyHolder.RNN) + ": " + newReport.getTaxPayer().getRnn() + ",  " + GuiBundleHolder.getMessage(com.epam.sono.desktop2.CommonKeyHolder.TAX_PERIOD) + ": "
                            + GuiBundleHolder.getMessage(com.epam.sono.desktop2.CommonKeyHolder.FROM) + " " + sdf.format(newReport.getPeriodStartDate()) + " "
                            + GuiBundleHolder.getMessage(com.epam.sono.desktop2.CommonKeyHolder.TILL) + " " + sdf.format(newReport.getPeriodEndDate()));
        }
    }

    /**
     * Sends the PyramidReport id and the requested status to the server and
     * gets back the resulting status ordinal. Archived reports are not
     * updated (0 is returned). If the resulting status is SAVED or
     * MANUALLY_STOPPING, the row of the report in the table model (see method
     * {@link #findReportRow(Long) findReportRow}) is updated.
     *
     * @param reportId - PyramidReport's id (Long)
     * @param status - PyramidReport status (see {@link PyramidReportStatus
     * PyramidReportStatus} enum)
     * @return ordinal status (int).
     */
    public int updateReportStatus(Long reportId, PyramidReportStatus status) {
        // Returns 0 without a server call when the selected row is archived; the check reads the
        // selected row, so callers pass the selected report's id.
        if (getSelectedReportStatus().equals(PyramidReportStatus.ARCHIVE)) {
            return 0;
        }

        // The server answers with a status ordinal that values() maps back, so the client enum
        // must keep the server's order of constants.
        int statusOrdinal = reportHelper.updateReportStatus(reportId, status);

        PyramidReportStatus st = PyramidReportStatus.values()[statusOrdinal];
        // Only SAVED and MANUALLY_STOPPING are mirrored into the table here; other results leave
        // the row to the poller or a refresh.
        if (st.equals(PyramidReportStatus.SAVED) || st.equals(PyramidReportStatus.MANUALLY_STOPPING)) {
            int rowIndex = findReportRow(reportId);
            int selectedRow = getTable().getSelectedRow();
            // With no selection, the updated report's row is selected instead.
            if (selectedRow < 0) {
                selectedRow = rowIndex;
            }
            PyramidReportDto dto = getModel().getRowAt(rowIndex);
            dto.setStatus(st);
            ((AbstractTableModel) getTable().getModel()).fireTableDataChanged();
            getTable().invalidate();
            // fireTableDataChanged makes JTable clear its selection, so it is restored here and
            // the buttons recomputed.
            getTable().setRowSelectionInterval(selectedRow, selectedRow);
            setButtonsCurrentState();
        }
        return statusOrdinal;
    }

    /**
     * Remove opened report DisableSave page and save interface from maps
     *
     * @param reportId - PyramidReport's id (Long)
     */
    public void removeOpenedReport(Long reportId) {
        // Dropping both entries makes the next view of this report build a fresh page.
        if (openedPagesTabContent.containsKey(reportId)) {
            openedPagesTabContent.remove(reportId);
            openedPagesDisableSaveInterface.remove(reportId);
        }
    }

    /**
     * Find the report model row for a given PyramidReport's id
     *
     * @param reportId - PyramidReport's id (Long)
     * @return report model row (int).
     */
    private int findReportRow(Long reportId) {
        // Linear scan from row 0 comparing the value at index -1 with reportId; it returns the
        // first match, and the id is expected to be in the model.
        int rowIndex = 0;

        @SuppressWarnings("unchecked")
        SortedTableModel<PyramidReportDto> model = (SortedTableModel<PyramidReportDto>) getModel();

        while (!reportId.equals(model.getValueAt(rowIndex, -1))) {
            ++rowIndex;
        }

        return rowIndex;
    }

    public void print(String reportDefinitionFileName) {
        // The data source is the table model itself, so the printout covers the rows currently
        // loaded.
        Map<String, Object> params = new HashMap<String, Object>();

        TableModel model = getModel();
        Long actionType = null;
        String searchParams = null;

        for (int i = 0; i < model.getColumnCount(); i++) {
            params.put(COL_NAME + Integer.toString(i), model.getColumnName(i));
        }

        // Archive and journal printing are logged as different actions; the search panel's
        // criteria description, when present, becomes the log text.
        if (model instanceof PyramidReportArchiveTableModel) {
            actionType = PyramidActionType.PRINT_PYRAMID_ARCHIVE_REPORT;
        } else {
            actionType = PyramidActionType.PRINT_PYRAMID_JOURNAL_REPORT;
        }
        if (upperPanel != null && upperPanel.getSearchParameters() != null) {
            searchParams = upperPanel.getSearchParameters().getDescription();
        }
        if (actionType != null) {
            fnoActionJournalDelegate.savePyramidAction(null, null, actionType, null, null, null, null,
                    securityContext.getCurrentAccount().getId(), searchParams);
        }
        new JasperPrinter(new JRTableModelDataSource(model), params, reportDefinitionFileName);
    }

    /**
     * Combo and menu entry pairing a display label with a report type; subclasses decide which
     * request dialog opens.
     */
    abstract class PyramidReportTypeComboWrapper {

        protected String type;
        protected PyramidReportType pyramidReportType;

        /**
         * Called for each creation, so every request starts with a new, initialized dialog.
         */
        public abstract PyramidReportDialog getReportDialog();

        PyramidReportTypeComboWrapper(String type, PyramidReportType pyramidReportType) {
            this.type = type;
            this.pyramidReportType = pyramidReportType;
        }

        /**
         * The label serves as both the combo text and the menu item text.
         */
        @Override
        public String toString() {
            return type;
        }

        public PyramidReportType getPyramidReportType() {
            return pyramidReportType;
        }
    }

    class SupplierPyramidReportTypeComboWrapper extends PyramidReportTypeComboWrapper {

        SupplierPyramidReportTypeComboWrapper(String type, PyramidReportType pyramidReportType) {
            super(type, pyramidReportType);
        }

        @Override
        public PyramidReportDialog getReportDialog() {
            // Dialogs get the account's reason list, reasonGovOrgs and the active employees;
            // initializeComponents runs before the caller's showAndGetValue.
            PyramidReportDialog dialog = new SupplierDataRequestDialog(getParent().getMainFrame(), true, pyramidReportType, userReasonFormReport, reasonGovOrgs, reasonEmployees);
            dialog.initializeComponents();
            return dialog;
        }
    }

    class CustomerPyramidReportTypeComboWrapper extends PyramidReportTypeComboWrapper {
        CustomerPyramidReportTypeComboWrapper(String type, PyramidReportType pyramidReportType) {
            super(type, pyramidReportType);
        }

        @Override
        public PyramidReportDialog getReportDialog() {
            // Same lists as the supplier dialog, with the customer dialog class.
            PyramidReportDialog dialog = new CustomerDataRequestDialog(getParent().getMainFrame(), true, pyramidReportType, userReasonFormReport, reasonGovOrgs, reasonEmployees);
            dialog.initializeComponents();
            return dialog;
        }
    }

    class MultiLevelPyramidReportTypeComboWrapper extends PyramidReportTypeComboWrapper {
        MultiLevelPyramidReportTypeComboWrapper(String type, PyramidReportType pyramidReportType) {
            super(type, pyramidReportType);
        }

        @Override
        public PyramidReportDialog getReportDialog() {
            // Same lists as the supplier dialog, with the multi-level dialog class.
            PyramidReportDialog dialog = new MultiLevelSupplierDataRequestDialog(getParent().getMainFrame(), true, pyramidReportType, userReasonFormReport, reasonGovOrgs, reasonEmployees);
            dialog.initializeComponents();
            return dialog;
        }
    }

    /**
     * Executes every 5 minutes. Map keys is Id of processing pyramid reports,
     * values is previous pyramid report statuses.
     * <p/>
     * Method {@link #add(Long, PyramidReportStatus) add()} put new elements in
     * internal map, when the internal thread extracts the id of existing
     * elements and for each element gets its current status and sets it to
     * table model. If element not changes his status remaining in a map and
     * waits next cycle. When his status changes that element is removed from
     * the map.
     * <p/>
     * If the value {@link #ids} is empty, the internal thread stops. Method
     * {@link #setAlive(boolean) setAlive(boolean)} allows to re-run internal
     * thread when {@link #ids} has elements again.
     */
    class JournalPoolingExecutor {
        /**
         * Report id mapped to the status last seen; a ConcurrentHashMap because add runs on the
         * event thread while the polling thread iterates and removes.
         */
        private Map<Long, PyramidReportStatus> ids = new ConcurrentHashMap<>();
        /**
         * true while no polling thread runs; the thread sets it false when it starts and true once
         * the map is empty.
         */
        private boolean alive = true;
        /**
         * 300000 ms, which is five minutes between polls.
         */
        private static final int PAUSE_REFRESH_STATUS_IN_MS = 300000;

        /**
         * A new id starts polling; adding an id already tracked only replaces its stored status.
         */
        public void add(Long id, PyramidReportStatus status) {
            // Example: add(7, IN_PROGRESS) on an empty map gets null from put, so startThread
            // runs; the first poll happens at once, later ones every five minutes.
            if (ids.put(id, status) == null) {
                startThread();
            }
        }

        private void startThread() {
            // If a polling thread is already running, it picks up the new id on its next pass.
            if (getAlive()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        setAlive(false);
                        // Each pass queries every tracked id and updates the table for those whose
                        // status changed. Example: report 7 still IN_PROGRESS stays, and once the
                        // server reports FORMED its row is updated and 7 is dropped; an empty map
                        // ends the loop.
                        while (ids.size() != 0) {
                            Set<Long> newIds = new HashSet<>();
                            for (final Long id : ids.keySet()) {
                                PyramidReportDto dto = reportHelper.getReportStatus(id);
                                if (!dto.getStatus().equals(ids.get(id))) {
                                    newIds.add(id);
                                    updateTable(id, dto);
                                }
                            }
                            // Changed ids are removed after the pass rather than inside the loop
                            // over keySet.
                            for (Long newId : newIds) {
                                ids.remove(newId);
                            }
                            try {
                                // The sleep also runs after the last id was removed, so the thread
                                // lasts up to five more minutes before ending.
                                Thread.sleep(PAUSE_REFRESH_STATUS_IN_MS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Marks the executor idle so the next add starts a new thread.
                        setAlive(true);
                    }
                };
                new Thread(runnable).start();
            }
        }

        /**
         * Method sets new value to boolean field {@link #alive} for
         * synchronizing treads
         *
         * @param b - new boolean value of field {@link #alive}
         */
        private synchronized void setAlive(boolean b) {
            alive = b;
        }

        /**
         * Method get boolean value of field {@link #alive}. Thread safe.
         */
        private synchronized boolean getAlive() {
            return alive;
        }

        /**
         * Lookup model report page for given report id and update row in table
         * by given data.
         *
         * @param id - report id (type Long)
         * @param newDto - DTO of current report id (type {@link PyramidReportDto
         * PyramidReportDto})
         */
        private void updateTable(final Long id, final PyramidReportDto newDto) {
            // Runs on the event thread because it changes the model and the selection; only
            // status, progress and progressed RNN are copied into the existing row.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() { //обновляем таблицу только для той строки, где важно обновление
                    int updatedRow = findReportRow(id);
                    PyramidReportDto dto = getModel().getRowAt(updatedRow);
                    dto.setStatus(newDto.getStatus());
                    dto.setProgress(newDto.getProgress());
                    dto.setProgressedRnn(newDto.getProgressedRnn());
                    ((AbstractTableModel) getTable().getModel()).fireTableDataChanged();
                    getTable().invalidate();
                    // Selection moves to the updated row, restoring the selection that
                    // fireTableDataChanged cleared before buttons are recomputed.
                    getTable().setRowSelectionInterval(updatedRow, updatedRow);
                    setButtonsCurrentState();
                }
            });
        }
    }
}
