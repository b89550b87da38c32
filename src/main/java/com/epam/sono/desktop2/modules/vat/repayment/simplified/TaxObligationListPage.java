/*
 * Lists tax-obligation records for VAT repayment in one of two layouts, chosen by the constructor
 * flag. With the flag set, a filter form and a toolbar build a TaxObligationSearchDto, and the
 * delegate's findTaxObligations answers it. Without it, a pagination bar pages through the records
 * of one repayment id via findMessages(Long). Both paths end in showMessages, which refills the
 * shared table model; selecting a row turns on the action buttons and popup items according to
 * permissions, the row's statuses and its department. The actions build Jasper reports, open a
 * details page or record a journal entry. init must run before anything else, since every widget,
 * the delegate and the user's department are set up there.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.VatRepaymentDelegate;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.guides.enums.PostType;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationAdditionalStatus;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationSearchDto;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.VatRepaymentResultPage;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.api.validation.validator.DateOnlyValidator;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;
import com.epam.sono.desktop2.modules.sna.SnaKeyHolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

/**
 * Module page whose start panel is assembled in init; the action buttons are not on that panel and
 * are handed out separately through getToolbar.
 */
public class TaxObligationListPage extends ZAbstractModulePage {

    /**
     * Report templates come in Russian and Kazakh pairs, and LocaleUtil.defaultLocaleIsKazakh
     * picks one of each pair every time a report is built.
     */
    private static final String REQUEST_HEADQUARTERS_REPORT_RU = "reports/TaxObligationRequestHeadquarters_RU.jrxml";
    private static final String REQUEST_HEADQUARTERS_REPORT_KZ = "reports/TaxObligationRequestHeadquarters_KZ.jrxml";
    private static final String REQUEST_SUBDIVISION_REPORT_RU = "reports/TaxObligationRequest_RU.jrxml";
    private static final String REQUEST_SUBDIVISION_REPORT_KZ = "reports/TaxObligationRequest_KZ.jrxml";
    private static final String RESPONSE_REPORT_FILE_RU = "reports/TaxObligationResponse_RU.jrxml";
    private static final String RESPONSE_REPORT_FILE_KZ = "reports/TaxObligationResponse_KZ.jrxml";
    private static final String RESPONSE_SUBREPORT1_FILE_RU = "reports/TaxObligationResponse1_RU.jrxml";
    private static final String RESPONSE_SUBREPORT1_FILE_KZ = "reports/TaxObligationResponse1_KZ.jrxml";
    private static final String RESPONSE_SUBREPORT2_FILE_RU = "reports/TaxObligationResponse2_RU.jrxml";
    private static final String RESPONSE_SUBREPORT2_FILE_KZ = "reports/TaxObligationResponse2_KZ.jrxml";
    private static final String RESPONSE_SUBREPORT3_FILE_RU = "reports/TaxObligationResponse3_RU.jrxml";
    private static final String RESPONSE_SUBREPORT3_FILE_KZ = "reports/TaxObligationResponse3_KZ.jrxml";
    private static final String REPORT_DEFINITION_FILE_RU = "reports/TaxObligationListResultPage_RU.jrxml";
    private static final String REPORT_DEFINITION_FILE_KZ = "reports/TaxObligationListResultPage_KZ.jrxml";
    /**
     * Prefix for the column-header parameters passed to the list report: with the 13 columns built
     * in initListTable, the keys run from COL_NAME_0 to COL_NAME_12.
     */
    private static final String REPORT_COL_NAME = "COL_NAME_";
    private ZwBox toolbarBox;
    private ZwBox filterBox;
    private ZwBox resultBox;
    private ZwPanel resultPanel;
    private ZwDateChooser dateCreateChooser;
    private ZwDateChooser dateProcessingChooser;
    private ZwTextField messageIdText;
    private ZwTextField messageParentIdText;
    private ZIinRnnField messageRnnText;
    private ZwTextField messageNameText;
    private ZwComboBox countCombo;
    private ZwButton requestButton;
    private ZwButton responseButton;
    private ZwButton detailsButton;
    private ZwButton printButton;
    private ZwButton saveButton;

    private ZwButton nextButton;
    private ZwButton prevButton;
    private ZwLabel totalRecordsLabel;

    private ZModuleMenuAction requestItem;
    private ZModuleMenuAction responseItem;
    private ZModuleMenuAction detailsItem;

    private ZwButton searchButton;
    private ZwTable listTable;
    private TaxObligationListTableModel listModel;
    private TaxOrg taxOrg;
    /**
     * Set in init when the user's department code equals HEAD_TAX_ORG_CODE; a true value lets the
     * details button work for rows of any department, not only the user's own.
     */
    private boolean headTaxOrg = false;
    private static final String HEAD_TAX_ORG_CODE = "0101";
    private VatRepaymentDelegate delegate;

    private RegistrationWindow registrationWindow;

    /**
     * True builds the filter and toolbar layout; false builds the pagination bar instead. The
     * value is also passed to the additional-status panel.
     */
    private boolean flag;

    /**
     * Assigned by saveDate just before it loads the template, so its value only matters inside
     * that method.
     */
    private String reportDefinitionFileType;



    private SecurityContext securityContext = SecurityContext.getInstance();

    private TaxObligationAdditionalStatusPanel additionalPanel;
    private FnoActionJournalDelegateImpl fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    /**
     * Zero-based page index for the paged layout; findMessages(Long) turns it into a row offset.
     */
    private int currentPage = 0;
    private Integer recordsPerPage = 10;
    /**
     * Kept as a double because it comes from Math.ceil; for example, 25 records at 10 per page
     * give ceil(2.5) = 3.0.
     */
    private double totalPages;
    private PostType postType;
    /**
     * Forwarded unchanged to the additional-status panel and the details controller.
     */
    private boolean permission;
    private ZwTextField pageNumber;
    private ZwComboBox recordsPerPageCombo;
    private ZwLabel totalPagesLabel;

    /**
     * Only stores its arguments; no widget exists until init runs.
     */
    public TaxObligationListPage(RegistrationWindow registrationWindow, boolean flag, boolean permission) {
        this.registrationWindow = registrationWindow;
        this.flag = flag;
        this.permission = permission;
    }
    
    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(VatKeyHolder.TAX_OBLIGATION_DATA_TITLE);
    }

    private static final int CLIENT_WIDTH = 800;
    private static final int FILTER_HEIGHT = 90;
    private static final int TOOLBAR_HEIGHT = 25;
    /**
     * Pixel sizes for table rows, the count combo and the fixed-width search and clear buttons.
     */
    private static final int ROW_HEIGHT = 20;
    private static final int COMBO_HEIGHT = 25;
    private static final int COMBO_WIDTH = 60;
    private static final int BUTTON_WIDTH = 140;

    /**
     * Does nothing, so returning to the page does not reload or reset anything.
     */
    public void activate() {
    }

    /**
     * Builds the result table, its popup actions and its model. Each column takes its preferred
     * width from the array at the same index, so widths must have at least as many entries as the
     * model has columns, or the loop throws.
     */
    private void initListTable() {
        ResourceKeyHolder[] columns = {
                VatKeyHolder.TAX_OBLIGATION_LIST_ID,
                VatKeyHolder.TAX_OBLIGATION_LIST_PARENT_ID,
                VatKeyHolder.TAX_OBLIGATION_LIST_STATUS,
                VatKeyHolder.TAX_OBLIGATION_LIST_CREATING_DATE,
                VatKeyHolder.TAX_OBLIGATION_LIST_PROCESSING_DATE,
                VatKeyHolder.TAX_OBLIGATION_LIST_RNN,
                CommonKeyHolder.IIN_BIN,
                VatKeyHolder.TAX_OBLIGATION_LIST_NAME,
                VatKeyHolder.TAX_OBLIGATION_LIST_TAXORG,
                VatKeyHolder.TAX_OBLIGATION_LIST_EXECUTOR,
                VatKeyHolder.TAX_OBLIGATION_LIST_NOTE,
                VatKeyHolder.TAX_OBLIGATION_LIST_ADDITIONAL_STATUS,
                VatKeyHolder.TAX_OBLIGATION_LIST_ERROR_AMMOUNT
        };
        // One width per header above, in the same order; for example, 230 goes to both the name
        // column and the executor column.
        int[] widths = {60, 120, 80, 120, 120, 90, 90, 230, 60, 230, 100, 80, 60};

        listTable = ComponentFactory.table();
        listTable.setRowHeight(ROW_HEIGHT);
        // Single selection matters because every action reads just getSelectedRow and works on
        // that one record.
        listTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With auto-resize off the preferred widths are kept as set, and the wide table scrolls
        // sideways inside its scroll pane.
        listTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        listTable.setDefaultTableCellRenderer();
        
        // The popup actions start disabled. The selection listener copies the matching toolbar
        // button's state onto each one, so the popup and the toolbar always offer the same
        // actions.
        requestItem = ZFactory.moduleMenuAction(VatKeyHolder.TAX_OBLIGATION_BUTTON_REQUEST, 1);
        requestItem.setEnabled(false);
        requestItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                showRequestReport();
            }
        });
        responseItem = ZFactory.moduleMenuAction(VatKeyHolder.TAX_OBLIGATION_BUTTON_RESPONSE, 2);
        responseItem.setEnabled(false);
        responseItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                showResponseReport();
            }
        });
        detailsItem = ZFactory.moduleMenuAction(VatKeyHolder.TAX_OBLIGATION_BUTTON_DETAILS, 3);
        detailsItem.setEnabled(false);
        detailsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                showDetailsData();
            }
        });
        listTable.setPopupItems(requestItem, responseItem, detailsItem);
        
        // The model is built from the header keys, and the selection listener, renderer and
        // reports all read its rows list directly.
        listModel = new TaxObligationListTableModel(columns);
        listTable.setModel(listModel);

        final TableColumnModel columnModel = listTable.getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++){
            columnModel.getColumn(i).setPreferredWidth(widths[i]);
            // Each column gets its own renderer instance. Every instance reads the whole row from
            // the model to pick the colour.
            columnModel.getColumn(i).setCellRenderer(new TaxObligationTableCellRenderer());
        }
    }

    /**
     * Empties the model and fires a data-change event so the view drops the old rows; without the
     * event the table would still paint stale rows.
     */
    private void clearListTable() {
        listModel.clear();
        listModel.fireTableDataChanged();
        listTable.revalidate();
    }

    /**
     * The order of steps matters. The delegate must exist before initButtons, which passes it to
     * the additional-status panel. initResult must also come before initButtons, because that
     * panel receives listTable and listModel, which initListTable creates.
     */
    @Override
    public void init() {
        delegate = new VatRepaymentDelegateImpl();
        initContainers();
        initFilter();
        initToolbar();
        initResult();
        initButtons();
        final ZwPanel content = ContainerFactory.box(false);

        // Filter mode stacks the filter box and the toolbar above the results. Paged mode adds no
        // filter at all and appends the pagination bar inside resultPanel, below the table.
        if (flag) {
            content.add(filterBox);
            content.add(toolbarBox);
        } else {
            initPaginationPanel();
        }

        content.add(resultPanel);

        // startPagePanel is the inherited field the framework shows; showMessages also uses it as
        // the parent of its "nothing found" dialog.
        this.startPagePanel = content;

        // When no account is logged in, taxOrg stays null. The selection listener, the renderer
        // and the request report all compare against or read taxOrg, so they assume an account is
        // present.
        final AccountLite account = SecurityContext.getInstance().getCurrentAccount();
        if (account != null) {
            taxOrg = account.getTaxDepartment();
            // Example: a department code of "0101" sets headTaxOrg to true; any other code leaves
            // it false.
            headTaxOrg = account.getTaxDepartment().getDepartmentCode().equals(HEAD_TAX_ORG_CODE);
        }
    }

    /**
     * resultBox sits inside resultPanel so that paged mode can add its bar under the table without
     * touching the scroll pane.
     */
    private void initContainers() {
        toolbarBox = ContainerFactory.box(true, false);
        filterBox = ContainerFactory.box(false, false);
        resultBox = ContainerFactory.box(false, false);
        resultPanel = ContainerFactory.box(false);
        resultPanel.add(resultBox);
    }

    /**
     * The first entry is the localized "all" text. getFilter fails to parse it and sends a null
     * count, while "50" becomes a count of 50.
     */
    private void initToolbar() {
        final String[] counts = {
                GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_FILTER_ALL),
                "10",
                "20",
                "50",
                "100",
                "200",
                "500",
                "1000"
        };

        this.countCombo = ComponentFactory.comboBox(counts);
        this.countCombo.getJComponent().setMaximumSize(new Dimension(COMBO_WIDTH, COMBO_HEIGHT));
        this.countCombo.getJComponent().setPreferredSize(new Dimension(COMBO_WIDTH, COMBO_HEIGHT));

        this.searchButton = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
        this.searchButton.setFixWidth(BUTTON_WIDTH);
        // Starts enabled only for users holding the journal-view permission; checkValidators
        // re-evaluates this together with the field checks.
        this.searchButton.setEnabled(this.securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_VIEW_JOURNAL));
        this.searchButton.addActionListener(new SearchListener());

        // Resets the filter fields and the table through CleanListener; it needs no permission.
        final ZwButton cleanButton = ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png");
        cleanButton.setFixWidth(BUTTON_WIDTH);
        cleanButton.addActionListener(new CleanListener());

        // The glue between the count combo and the buttons pushes the search and clear buttons to
        // the right end of the toolbar.
        this.toolbarBox.setAlignmentY(Component.CENTER_ALIGNMENT);
        this.toolbarBox.strut();
        this.toolbarBox.add(ComponentFactory.label(VatKeyHolder.TAX_OBLIGATION_FILTER_COUNT));
        this.toolbarBox.strut();
        this.toolbarBox.add(countCombo);
        this.toolbarBox.glue();
        this.toolbarBox.add(searchButton);
        this.toolbarBox.strut();
        this.toolbarBox.add(cleanButton);
        this.toolbarBox.strut();
    }

    /**
     * Builds the search form: two optional dates in dd.MM.yyyy, two digit-only id fields, the
     * combined RNN and IIN field, and a free-text name, laid out in a 3 by 2 grid inside a titled
     * box.
     */
    private void initFilter() {

        this.dateCreateChooser = ComponentFactory.dateChooser();
        this.dateCreateChooser.setDateFormatString(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat());

        this.dateProcessingChooser = ComponentFactory.dateChooser();
        this.dateProcessingChooser.setDateFormatString(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat());

        // Passing true makes both dates optional, so an empty chooser still passes validation.
        addDateValidator(this.dateCreateChooser, true);
        addDateValidator(this.dateProcessingChooser, true);

        // One shared listener means any change to either date re-runs checkValidators.
        final ChangeListener changeDateListener = new ChangeDateListener();
        this.dateCreateChooser.addChangeListener(changeDateListener);
        this.dateProcessingChooser.addChangeListener(changeDateListener);
        
        this.messageIdText = ComponentFactory.textField();
        this.messageParentIdText = ComponentFactory.textField();

        this.messageRnnText = new ZIinRnnField();

        this.messageNameText = ComponentFactory.textField();

        // Both id fields accept only strings matching \d+; getFilter still parses them with
        // Long.valueOf and may throw.
        addDigitValidator(messageIdText);
        addDigitValidator(messageParentIdText);

        final CaretListener checkListener = new CheckFieldsListener();
        // The RNN and IIN boxes sit inside the combined field: each change checks the search button again.
        addCaretListener(this.messageRnnText.getJComponent(), checkListener);

        final ZwBox dateCreateBox = ContainerFactory.box(true, false);
        dateCreateBox.add(ComponentFactory.label(VatKeyHolder.TAX_OBLIGATION_LIST_CREATING_DATE));
        dateCreateBox.glue();
        dateCreateBox.add(dateCreateChooser);
        dateCreateBox.strut();

        final ZwBox dateProcessingBox = ContainerFactory.box(true, false);
        dateProcessingBox.add(ComponentFactory.label(VatKeyHolder.TAX_OBLIGATION_LIST_PROCESSING_DATE));
        dateProcessingBox.glue();
        dateProcessingBox.add(dateProcessingChooser);
        dateProcessingBox.strut();

        final ZwBox idBox = ContainerFactory.box(true, false);
        idBox.add(ComponentFactory.label(VatKeyHolder.TAX_OBLIGATION_LIST_ID));
        idBox.glue();
        idBox.add(messageIdText);
        idBox.strut();

        final ZwBox parentIdBox = ContainerFactory.box(true, false);
        parentIdBox.add(ComponentFactory.label(VatKeyHolder.TAX_OBLIGATION_LIST_PARENT_ID));
        parentIdBox.glue();
        parentIdBox.add(messageParentIdText);
        parentIdBox.strut();

        // No label is added here; the combined RNN and IIN field stands alone in its row.
        final ZwBox rnnBox = ContainerFactory.box(true, false);
        rnnBox.glue();
        rnnBox.add(messageRnnText);
        rnnBox.strut();

        final ZwBox nameBox = ContainerFactory.box(true, false);
        nameBox.add(ComponentFactory.label(VatKeyHolder.TAX_OBLIGATION_LIST_NAME));
        nameBox.glue();
        nameBox.add(messageNameText);
        nameBox.strut();

        final ZwPanel grid = ContainerFactory.panelGrided(3, 2);
        grid.add(rnnBox);
        grid.add(parentIdBox);
        grid.add(dateCreateBox);
        grid.add(dateProcessingBox);
        grid.add(idBox);
        grid.add(nameBox);

        final ZwBox titledBox = ContainerFactory.box(true, false, VatKeyHolder.TAX_OBLIGATION_DATA_TITLE);
        titledBox.add(grid);
        titledBox.glue();
        this.filterBox.add(titledBox);
    }

    /**
     * Walks the component tree depth first and attaches the listener to every text component it
     * finds. The JTextComponent test comes first because a text component is itself a Container;
     * without that order the method would descend into the text component instead of attaching the
     * listener to it.
     */
    private static void addCaretListener(final Container container, final CaretListener listener) {
        for (final Component c : container.getComponents()) {
            if (c instanceof JTextComponent) {
                ((JTextComponent) c).addCaretListener(listener);
            } else if (c instanceof Container) {
                addCaretListener((Container) c, listener);
            }
        }
    }

    /**
     * Adds a \d+ pattern validator to the field.
     */
    private void addDigitValidator(final ZwTextField field) {
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        final Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
        field.addValidators(digitValidator);
    }

    private void addRnnValidator(final ZwTextField field) {
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        final Validator rnnValidator = vFactory.getRnnValidator();
        final Validator maxLengthValidator = vFactory.getMaxLengthValidator(12, false);
        final Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
        field.addValidators(digitValidator, maxLengthValidator, rnnValidator);
    }

    /**
     * Also sets the chooser format to dd.MM.yyyy, replacing any format set earlier. When empty
     * values are not allowed, a not-empty check is added ahead of the date check.
     */
    private static void addDateValidator(final ZwDateChooser field, final boolean allowEmpty) {
        final ValidatorFactory vFactory = ValidatorFactory.getInstance();
        final DateOnlyValidator dateValidator = vFactory.getDateOnlyValidator("dd.MM.yyyy", true);
        field.setDateFormatString("dd.MM.yyyy");

        if (allowEmpty) {
            field.addValidators(dateValidator);
        } else {
            final Validator notEmptyValidator = vFactory.getNotEmptyValidator(true);
            field.addValidators(notEmptyValidator, dateValidator);
        }
    }

    /**
     * Fires on every caret move or edit in the RNN and IIN boxes, so the search button's state
     * follows the typing.
     */
    private class CheckFieldsListener implements CaretListener {

        @Override
        public void caretUpdate(final CaretEvent e) {
            checkValidators();
        }
    }

    /**
     * Fires when either date chooser changes.
     */
    private class ChangeDateListener implements ChangeListener {

        @Override
        public void stateChanged(final ChangeEvent e) {
            checkValidators();
        }
    }

    /**
     * The search button is on only when the permission holds and all three checks pass. Because &&
     * short-circuits, an invalid RNN or IIN value means the date choosers' validate calls are not
     * made at all.
     */
    private void checkValidators() {
        this.searchButton.setEnabled(this.securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_VIEW_JOURNAL)
                && this.messageRnnText.isValid()
                && dateCreateChooser.validate()
                && dateProcessingChooser.validate());
    }

    /**
     * Wires row selection to the action buttons, then wraps the table in a scroll pane inside
     * resultBox.
     */
    private void initResult() {
        initListTable();

        final ListSelectionModel selection = listTable.getSelectionModel();
        selection.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                final int rowIndex = listTable.getSelectedRow();
                // When the selection is cleared, for example by clearListTable, the index is -1
                // and every button keeps its previous state.
                if (rowIndex != -1) {
                    final TaxObligationList item = listModel.getRows().get(rowIndex);
                    // True when the record belongs to the user's own department; only the details
                    // rule uses it.
                    final boolean equalsTaxOrg = item.getTaxDepartment().getId().equals(taxOrg.getId());
                    requestButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_VIEW_JOURNAL_QUERY));
                    // A response report needs its permission, a non-null status and an APPROVED
                    // additional status. The null check on status also protects
                    // showResponseReport, which calls getStatus().getStatusGroup() without a
                    // check.
                    responseButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_VIEW_JOURNAL_ANSWER)
                            && item.getStatus() != null
                            && item.getAdditionalStatus() == TaxObligationAdditionalStatus.APPROVED);
                    // Details need their permission, a record from the user's department unless
                    // the user is at the head organisation, and a non-null additional status.
                    detailsButton.setEnabled(securityContext.checkPermission(FunctionCodeEnum.R_VAT_REPAY_VIEW_JOURNAL_DATA)
                            && (headTaxOrg || equalsTaxOrg)
                            && item.getAdditionalStatus() != null);
                    // Print and save export the whole list, yet their state depends only on
                    // whether the selected row has an additional status.
                    printButton.setEnabled(item.getAdditionalStatus() != null);
                    saveButton.setEnabled(item.getAdditionalStatus() != null);
                    // The additional-status panel is given the row first and then re-evaluates its
                    // own process and error buttons against it.
                    additionalPanel.setCurrentItem(item);
                    additionalPanel.enableProcessButton();
                    additionalPanel.enableErrorButton();

                    // This must run after the button updates above, since the popup items copy the
                    // buttons' new states.
                    requestItem.setEnabled(requestButton.isEnabled());
                    responseItem.setEnabled(responseButton.isEnabled());
                    detailsItem.setEnabled(detailsButton.isEnabled());
                }

            }
        });

        resultBox.add(ContainerFactory.scrollPane(listTable));
    }

    /**
     * Builds the bar for paged mode: total record count, page-size combo, previous button,
     * page-number field, page-count label and next button. Every handler changes currentPage or
     * recordsPerPage and then reloads with the repaymentId stored by the last findMessages(Long)
     * call.
     */
    private void initPaginationPanel() {
        final ZwBox bottom = ContainerFactory.box(true, false);
        ZwLabel l = new ZwLabel(SnaKeyHolder.TOTAL_RECORDS);
        l.getJComponent().setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        bottom.add(l);
        bottom.strut(5);

        totalRecordsLabel = new ZwLabel("0");
        totalRecordsLabel.getJComponent().setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        bottom.add(totalRecordsLabel);
        bottom.strut(20);

        l = new ZwLabel(SnaKeyHolder.RECORDS_PER_PAGE);
        l.getJComponent().setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        bottom.add(l);
        bottom.strut(5);

        // The sizes offered per page; the selected Integer is stored as-is in recordsPerPage.
        recordsPerPageCombo = new ZwComboBox(new Integer[]{10, 20, 50, 100});
        recordsPerPageCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Changing the page size queries again from the first page. It uses the
                // repaymentId stored by the last findMessages(Long) call.
                recordsPerPage = (Integer) recordsPerPageCombo.getSelectedItem();
                currentPage = 0;
                findMessages(repaymentId);
            }
        });
        bottom.add(recordsPerPageCombo);

        bottom.glue();
        prevButton = new ZwButton(SnaKeyHolder.PREV, "/resultset_previous.png");
        bottom.add(prevButton);
        bottom.strut(10);

        pageNumber = new ZwTextField();
        pageNumber.setFixWidth(40);
        bottom.add(pageNumber);

        totalPagesLabel = new ZwLabel("");
        totalPagesLabel.getJComponent().setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        bottom.strut(5);
        bottom.add(totalPagesLabel);
        bottom.strut(5);

        nextButton = new ZwButton(SnaKeyHolder.NEXT, "/resultset_next.png");
        bottom.add(nextButton);

        bottom.setBorder(BorderFactory.createEmptyBorder(0, 10, 20, 10));

        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Cannot run past the last page, because updatePagination disables next once
                // currentPage reaches totalPages - 1.
                currentPage++;
                findMessages(repaymentId);
            }
        });

        prevButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Cannot go below zero, because updatePagination disables prev on page 0.
                currentPage--;
                findMessages(repaymentId);
            }
        });

        // The user types a 1-based page number. Example: "3" with totalPages 5 sets currentPage to
        // 2 and, at 10 per page, loads rows from offset 20. Text that is not a number, or is out
        // of range, only rewrites the field to the current page.
        pageNumber.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                int page = -1;
                try {
                    page = Integer.valueOf(pageNumber.getText());
                } catch (final NumberFormatException e1) {
                    // invalid input falls through to resetting the page field
                }
                // Compared against the double page count; with 3.0 pages, input 3 passes and input
                // 4 is rejected.
                if (page > 0 && page <= totalPages) {
                    currentPage = page - 1;
                    findMessages(repaymentId);
                } else {
                    updatePagination();
                }
            }
        });

        resultPanel.add(bottom);

        resultPanel.getJComponent().add(Box.createVerticalGlue());
        // At start totalPages is 0, so the field shows "1" and is disabled, the label is empty,
        // and both prev and next are disabled, since 0 < -1 is false.
        updatePagination();
    }

    /**
     * Shows the 1-based page in the field and in the "page of total" label, and enables the
     * controls for the current position. Example: currentPage 1 of 3 pages puts "2" in the field
     * and enables both prev and next.
     */
    private void updatePagination() {
        pageNumber.setText(String.valueOf(currentPage + 1));
        if (totalPages > 0) {
            totalPagesLabel.setText(GuiBundleHolder.getMessage(SnaKeyHolder.TOTAL_PAGES, currentPage + 1, totalPages));
        } else {
            totalPagesLabel.setText("");
        }

        pageNumber.setEnabled(totalPages > 0);
        prevButton.setEnabled(currentPage != 0);
        // Example: on the last of 3 pages, currentPage is 2, and 2 < 2 is false, so next turns
        // off.
        nextButton.setEnabled(currentPage < totalPages - 1);
    }

    /**
     * Asks the delegate how many records the stored repaymentId has, then divides in float and
     * rounds up. For example, 25 records at 20 per page give ceil(1.25) = 2 pages, and 0 records
     * give 0 pages, which leaves the page field disabled.
     */
    private void updateTotalRecords() {
        final Long totalRecords = delegate.countTaxObligationList(repaymentId);
        totalPages = Math.ceil(((float) totalRecords) / recordsPerPage);
        totalRecordsLabel.setText(totalRecords.toString());
        updatePagination();
    }

    


    /**
     * Creates five icon-only buttons that carry their labels as tooltips, all disabled until a row
     * is selected. The additional-status panel is built last because it needs the table, the model
     * and the delegate that exist by now.
     */
    private void initButtons() {
        requestButton = ComponentFactory.button("", "/table_go.png");
        requestButton.getJComponent().setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_BUTTON_REQUEST));
        CreatorUtil.fitSizeforButton((JButton)requestButton.getJComponent());
        requestButton.setEnabled(false);
        requestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                showRequestReport();
            }
        });
        responseButton = ComponentFactory.button("", "/page_edit.png");
        responseButton.getJComponent().setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_BUTTON_RESPONSE));
        CreatorUtil.fitSizeforButton((JButton)responseButton.getJComponent());
        responseButton.setEnabled(false);
        responseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                showResponseReport();
            }
        });
        detailsButton = ComponentFactory.button("", "/more_search.png");
        detailsButton.getJComponent().setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_BUTTON_DETAILS));
        CreatorUtil.fitSizeforButton((JButton)detailsButton.getJComponent());
        detailsButton.setEnabled(false);
        detailsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                showDetailsData();
            }
        });
        printButton = ComponentFactory.button("", "/printer.png");
        printButton.getJComponent().setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_BUTTON_PRINT));
        CreatorUtil.fitSizeforButton((JButton)printButton.getJComponent());
        printButton.setEnabled(false);
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                printData();
            }
        });
        saveButton = ComponentFactory.button("", "/page_save.png");
        saveButton.getJComponent().setToolTipText(GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_BUTTON_SAVE));
        CreatorUtil.fitSizeforButton((JButton)saveButton.getJComponent());
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                saveDate();
            }
        });
        additionalPanel = new TaxObligationAdditionalStatusPanel(listTable, listModel, delegate, flag, permission);
    }

    /**
     * Exports every row of the model as HTML through a Jasper template chosen by locale. The
     * template is compiled on each call, and ".html" is appended to the chosen path as typed, so a
     * name of report becomes report.html.
     */
    private void saveDate() {
        final JFileChooser dialogSaver = new JFileChooser();
        dialogSaver.setDialogType(JFileChooser.SAVE_DIALOG);

        // The filter only decides which existing files the dialog lists: directories and names
        // ending in .html.
        final FileFilter htmlFilter = new FileFilter() {
            @Override
            public boolean accept(final File f) {
                return f.isDirectory() || f.getName().toLowerCase().endsWith(".html");
            }

            @Override
            public String getDescription() {
                return "Html files";
            }
        };

        dialogSaver.setFileFilter(htmlFilter);

        if (LocaleUtil.defaultLocaleIsKazakh()) {
            reportDefinitionFileType = REPORT_DEFINITION_FILE_KZ;

        } else {
            reportDefinitionFileType = REPORT_DEFINITION_FILE_RU;
        }

        if (dialogSaver.showSaveDialog(getJComponent()) == JFileChooser.APPROVE_OPTION) {
            // Looks up the template on the class path, retrying with a "./" prefix when the plain
            // name is not found; if both lookups fail, nothing is written and no message appears.
            InputStream res = getClass().getClassLoader().getResourceAsStream(reportDefinitionFileType);
            if (res == null) {
                res = getClass().getClassLoader().getResourceAsStream("./" + reportDefinitionFileType);
            }

            if (res != null) {
                try {
                    final HashMap<String, Object> params = new HashMap<String, Object>();
                    // Header texts become COL_NAME_n parameters, followed by the user and date
                    // fields from addPrintParameters.
                    if (listModel != null) {
                        for (int i = 0; i < listModel.getColumnCount(); i++) {
                            params.put(REPORT_COL_NAME + Integer.toString(i), listModel
                                    .getColumnName(i));
                        }
                        addPrintParameters(params);
                    }

                    final JasperReport jr = JasperCompileManager.compileReport(res);
                    // The table model itself is the data source, so the export holds the rows in
                    // their current model order.
                    final JasperPrint jp = JasperFillManager.fillReport(jr, params, new JRTableModelDataSource(listModel));

                    JasperExportManager.exportReportToHtmlFile(jp, dialogSaver.getSelectedFile().getAbsolutePath() + ".html");

                } catch (final JRException e1) {
                    return;
                } finally {
                    FileUtil.safeClose(res, "jasperPrinterRes");
                }
            }
        }

    }

    /**
     * Builds the same header and user parameters as saveDate and hands the model and the locale's
     * list template to JasperPrinter.
     */
    private void printData() {
        if (listModel != null) {
            final HashMap<String, Object> params = new HashMap<String, Object>();

            for (int i = 0; i < listModel.getColumnCount(); i++) {
                params.put(REPORT_COL_NAME + Integer.toString(i), listModel.getColumnName(i));
            }
            addPrintParameters(params);

            new JasperPrinter(new JRTableModelDataSource(listModel), params,
                    LocaleUtil.defaultLocaleIsKazakh() ? REPORT_DEFINITION_FILE_KZ : REPORT_DEFINITION_FILE_RU);

        }
    }

    /**
     * POST receives the account's full name. TAX_DEP_NAME receives the department's official name
     * in the Kazakh locale and its Russian name otherwise, and PRINT_DATE_TIME receives the
     * current time. A logged-in account is required, since account is dereferenced without a
     * check.
     */
    protected void addPrintParameters(final HashMap<String, Object> params) {
        final AccountLite account = SecurityContext.getInstance().getCurrentAccount();
        params.put("POST", account.getFullname());
        params.put("TAX_DEP_NAME", LocaleUtil.defaultLocaleIsKazakh() ?
                account.getTaxDepartment().getDepartmentOfficalName() : account.getTaxDepartment().getDepartmentRusName());
        params.put("PRINT_DATE_TIME", DateUtil.formatDate(new Date(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_SLASH_HH_MM_COLONS));
    }

    /**
     * Builds a new panel on every call but adds the same button components. A Swing component has
     * a single parent, so a second call moves the buttons into the new panel.
     */
    public JPanel getToolbar() {
        final JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolbar.add(requestButton.getJComponent());
        toolbar.add(responseButton.getJComponent());
        toolbar.add(detailsButton.getJComponent());
        toolbar.add(printButton.getJComponent());
        toolbar.add(saveButton.getJComponent());
        toolbar.add(additionalPanel.getJComponent());

        return toolbar;
    }

    /**
     * Resets the count combo to its first entry, the "all" text, clears every filter field and the
     * table sort marks, and empties the table. The action buttons keep whatever state they had.
     */
    private void clearResult() {
        this.countCombo.setSelectedIndex(0);
        this.dateCreateChooser.setDate(null);
        this.dateProcessingChooser.setDate(null);
        this.messageIdText.setText("");
        this.messageParentIdText.setText("");
        this.messageRnnText.setIinRnn("", "");
        this.messageNameText.setText("");

        this.listTable.removeSortingStateFromHeader();
        clearListTable();
    }

    /**
     * Empty id fields are left unset. Non-numeric id text makes Long.valueOf throw
     * NumberFormatException, which findMessages() catches. The name is always passed, possibly as
     * an empty string, and the count is null for the "all" entry.
     */
    private TaxObligationSearchDto getFilter() {
        final TaxObligationSearchDto dto = new TaxObligationSearchDto();
        if (this.messageIdText.getText().length() > 0) {
            dto.setItemId(Long.valueOf(this.messageIdText.getText()));
        }
        if (this.messageParentIdText.getText().length() > 0) {
            dto.setParentId(Long.valueOf(this.messageParentIdText.getText()));
        }
        dto.setDateCreating(this.dateCreateChooser.getDate());
        dto.setDateProcessing(this.dateProcessingChooser.getDate());
        dto.setRnn(this.messageRnnText.getRnn());
        dto.setIin(this.messageRnnText.getIin());
        dto.setName(this.messageNameText.getText());
        try {
            dto.setCount(Integer.parseInt(this.countCombo.getSelectedItem().toString()));
        } catch (final NumberFormatException e) {
            dto.setCount(null);
        }

        return dto;
    }

    /**
     * Replaces the table contents with the given list and applies the model's default sort. A null
     * or empty list leaves the table empty and shows an information dialog instead.
     */
    public void showMessages(final List<TaxObligationList> messages) {
        this.listTable.removeSortingStateFromHeader();
        clearListTable();
        if (messages != null && messages.size() > 0) {
            for (final TaxObligationList msg : messages) {
                this.listModel.addRow(msg);
            }
            this.listModel.defaultSort();
        } else {
            JOptionPane.showMessageDialog(this.startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_NO_FOUND_MESSAGE),
                    GuiBundleHolder.getMessage(VatKeyHolder.TAX_OBLIGATION_NO_FOUND_TITLE),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * The repayment id of the last paged query; updateTotalRecords and every pagination handler
     * read it.
     */
    private Long repaymentId;

    /**
     * Storing the id must come before updateTotalRecords, which reads the field. The requested
     * bounds are currentPage * recordsPerPage and (currentPage + 1) * recordsPerPage; for example,
     * page index 2 at 20 per page asks for 40 and 60. currentPage is not reset here, so a new id
     * is queried from whatever page was last shown.
     */
    public void findMessages(final Long repaymentId) {
        this.repaymentId = repaymentId;
        updateTotalRecords();
        final List<TaxObligationList> messages = delegate.findTaxObligationsByRepaymentId(repaymentId,
                currentPage * recordsPerPage, (currentPage + 1) * recordsPerPage);
        showMessages(messages);
    }

    /**
     * Filter-mode search. A bad id shows the "nothing found" dialog without querying the delegate.
     */
    public void findMessages() {
        final TaxObligationSearchDto filter;
        try {
            filter = getFilter();
        } catch (final NumberFormatException e) {
            // An id that is not a valid number cannot match any message.
            showMessages(null);
            return;
        }
        final List<TaxObligationList> messages = delegate.findTaxObligations(filter);
        showMessages(messages);
    }

    /**
     * invokeLater defers the search to a later pass of the event-dispatch thread, so the click
     * handler returns first; the query itself still runs on that thread.
     */
    private class SearchListener implements ActionListener, Runnable {

        @Override
        public void actionPerformed(final ActionEvent e) {
            SwingUtilities.invokeLater(this);
        }

        @Override
        public void run() {
            findMessages();
        }
    }

    private class CleanListener implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            clearResult();
        }
    }

    /**
     * Prints a request for the selected record. The leader's name comes from the user's own
     * department, not from the record's, and is joined and capitalized. A record with no parent
     * uses the headquarters template, and any other record uses the subdivision template; both get
     * a one-item bean source.
     */
    private void showRequestReport() {
        final int rowIndex = listTable.getSelectedRow();
        if (rowIndex != -1) {
            final TaxObligationList item = listModel.getRows().get(rowIndex);
            String leaderFullName = StringUtil.capitalize(StringUtil.concatenate(taxOrg.getLeaderSurname(),
                    taxOrg.getLeaderName(), taxOrg.getLeaderMiddleName()));
            if (item.getParent() == null) {
                final Map<String, Object> params = new HashMap<String, Object>();
                params.put("leaderFullName", leaderFullName);
                List<TaxObligationList> l = new ArrayList<TaxObligationList>();
                l.add(item);
                final JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(l);

                new JasperPrinter(dataSource, params,
                        LocaleUtil.defaultLocaleIsKazakh() ? REQUEST_HEADQUARTERS_REPORT_KZ : REQUEST_HEADQUARTERS_REPORT_RU);
            } else {
                final Map<String, Object> params = new HashMap<String, Object>();
                params.put("leaderFullName", leaderFullName);
                List<TaxObligationList> l = new ArrayList<TaxObligationList>();
                l.add(item);
                final JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(l);
                
                new JasperPrinter(dataSource, params,
                        LocaleUtil.defaultLocaleIsKazakh() ? REQUEST_SUBDIVISION_REPORT_KZ : REQUEST_SUBDIVISION_REPORT_RU);
            }
        }
    }

    /**
     * Loads and compiles a template from the given class loader, logs an error when the resource
     * is missing, and closes the stream whether compilation succeeds or throws.
     */
    private JasperReport compileReport(String fileName, ClassLoader cl) throws JRException {
        final InputStream is = cl.getResourceAsStream(fileName);
        if (is == null) {
            Logger.getLogger(getClass()).error("Resource " + fileName + " does not exist !");
        }
        try {
            return JasperCompileManager.compileReport(is);
        } finally {
            FileUtil.safeClose(is, fileName);
        }
    }

    /**
     * Compiles three subreports and gives each one the selected record only when the record's
     * status group matches that subreport: ACCEPTED for the first, REJECTED for the second, MISSED
     * for the third. The record therefore appears in at most one of them. After the report is
     * handed to JasperPrinter, a view action is written to the journal.
     */
    private void showResponseReport() {
        int rowIndex = listTable.getSelectedRow();
        if (rowIndex != -1) {
            final TaxObligationList item = listModel.getRows().get(rowIndex);
            try {
                final ClassLoader cl = ZJasperReport.class.getClassLoader();

                final JasperReport subreport1 =
                        compileReport(LocaleUtil.defaultLocaleIsKazakh() ? RESPONSE_SUBREPORT1_FILE_KZ : RESPONSE_SUBREPORT1_FILE_RU,
                                cl);
                final Set<TaxObligationList> items1 = new LinkedHashSet<TaxObligationList>();
                if (TaxObligationStatusGroupEnum.ACCEPTED.equals(item.getStatus().getStatusGroup())) {
                    items1.add(item);
                }

                final JRBeanCollectionDataSource source1 = new JRBeanCollectionDataSource(items1);

                final JasperReport subreport2 =
                        compileReport(LocaleUtil.defaultLocaleIsKazakh() ? RESPONSE_SUBREPORT2_FILE_KZ : RESPONSE_SUBREPORT2_FILE_RU,
                                cl);

                final Set<TaxObligationList> items2 = new LinkedHashSet<TaxObligationList>();
                if (TaxObligationStatusGroupEnum.REJECTED.equals(item.getStatus().getStatusGroup())) {
                    items2.add(item);
                }

                final JRBeanCollectionDataSource source2 = new JRBeanCollectionDataSource(items2);

                final JasperReport subreport3 =
                        compileReport(LocaleUtil.defaultLocaleIsKazakh() ? RESPONSE_SUBREPORT3_FILE_KZ : RESPONSE_SUBREPORT3_FILE_RU,
                                cl);

                final Set<TaxObligationList> items3 = new LinkedHashSet<TaxObligationList>();
                if (TaxObligationStatusGroupEnum.MISSED.equals(item.getStatus().getStatusGroup())) {
                    items3.add(item);
                }

                final JRBeanCollectionDataSource source3 = new JRBeanCollectionDataSource(items3);

                final Map<String, Object> params = new HashMap<String, Object>();
                params.put("subreport1", subreport1);
                params.put("subreportDS1", source1);
                // The void and notvoid flags tell the template which subreport has data. For a
                // REJECTED record, subreport2notvoid is true and the other two subreports are
                // void.
                params.put("subreport1void", items1.size() == 0);
                params.put("subreport1notvoid", items1.size() > 0);
                params.put("subreport2", subreport2);
                params.put("subreportDS2", source2);
                params.put("subreport2void", items2.size() == 0);
                params.put("subreport2notvoid", items2.size() > 0);
                params.put("subreport3", subreport3);
                params.put("subreportDS3", source3);
                params.put("subreport3void", items3.size() == 0);
                params.put("subreport3notvoid", items3.size() > 0);
                List<TaxObligationList> parentList = new ArrayList<TaxObligationList>();
                parentList.add(item);
                JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(parentList);
                new JasperPrinter(dataSource, params,
                        LocaleUtil.defaultLocaleIsKazakh() ? RESPONSE_REPORT_FILE_KZ : RESPONSE_REPORT_FILE_RU);

                // The confirmation variant of the journal call is used when VatRepaymentResultPage
                // reports the confirmation result page; the other branch uses the regular variant.
                // Both entries carry the localized process id, RNN and IIN/BIN labels with their
                // values.
                if (VatRepaymentResultPage.isVatConfirmationResultPage()) {
                    fnoActionJournalDelegate.savePyramidActionForConfirmation(item.getTaxPayer().getRnn(),
                            item.getTaxPayer().getIinBin(), PyramidActionType
                                    .VIEW_STRUCTURAL_SUBDIVISION_RESPONSE, null, null, null, item.getRepaymentId(),
                            securityContext.getCurrentAccount().getId(), GuiBundleHolder.getMessage(CommonKeyHolder
                                            .FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_PROCESS) + ": " +
                                    item.getRepaymentId() + "; " + GuiBundleHolder.getMessage(CommonKeyHolder.RNN) + ": " + item.getTaxPayer().getRnn() + " " +
                                    GuiBundleHolder.getMessage(CommonKeyHolder.IIN_BIN) + ": " + item.getTaxPayer().getIinBin());
                } else {
                    fnoActionJournalDelegate.savePyramidAction(item.getTaxPayer().getRnn(),
                            item.getTaxPayer().getIinBin(), PyramidActionType
                                    .VIEW_STRUCTURAL_SUBDIVISION_RESPONSE, null, null, null, item.getRepaymentId(),
                            securityContext.getCurrentAccount().getId(), GuiBundleHolder.getMessage(CommonKeyHolder
                                            .FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_PROCESS) + ": " +
                                    item.getRepaymentId() + "; " + GuiBundleHolder.getMessage(CommonKeyHolder.RNN) + ": " + item.getTaxPayer().getRnn() + " " +
                                    GuiBundleHolder.getMessage(CommonKeyHolder.IIN_BIN) + ": " + item.getTaxPayer().getIinBin());
                }
            } catch (final JRException e) {
                // A template that fails to compile surfaces as an unchecked exception from the
                // menu or button handler, and then no journal entry is written, because logging
                // comes after the report.
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * Opens the details page for the selected record in the registration window and then logs a
     * VIEW_INPUT_DATA_INFO action. The log text names the record's id, and the confirmation or
     * regular variant is chosen the same way as for responses.
     */
    private void showDetailsData() {
        final int rowIndex = listTable.getSelectedRow();
        if (rowIndex != -1) {
            final TaxObligationList item = listModel.getRows().get(rowIndex);
            this.registrationWindow.add(new TaxObligationDataPageController(registrationWindow, item, listModel, permission));
            if (item != null) {
                if (VatRepaymentResultPage.isVatConfirmationResultPage()) {
                    fnoActionJournalDelegate.savePyramidActionForConfirmation(item.getTaxPayer().getRnn(),
                            item.getTaxPayer().getIinBin(), PyramidActionType.VIEW_INPUT_DATA_INFO, null, null, null,
                            item.getRepaymentId(), securityContext.getCurrentAccount().getId(), GuiBundleHolder.getMessage(CommonKeyHolder
                                            .FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT) + ": " +
                                    item.getId());
                } else {
                    fnoActionJournalDelegate.savePyramidAction(item.getTaxPayer().getRnn(),
                            item.getTaxPayer().getIinBin(), PyramidActionType.VIEW_INPUT_DATA_INFO, null, null, null,
                            item.getRepaymentId(), securityContext.getCurrentAccount().getId(), GuiBundleHolder.getMessage(CommonKeyHolder
                                            .FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT) + ": " +
                                    item.getId());
                }
            }
        }
    }

    /**
     * Colours every cell by the whole record in its row: the table's normal colour for the user's
     * own department, grey for other departments, and red whenever the status id is 6, which
     * overrides both. The override also applies to selected rows, since it runs after the
     * superclass has set the selection colours.
     */
    private class TaxObligationTableCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -4506417356944056687L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            TaxObligationList item = listModel.getRows().get(row);
            // rows of other tax departments are greyed out
            if (item.getTaxDepartment().getId().equals(taxOrg.getId())) {
                // DefaultTableCellRenderer stores a colour passed to setForeground as its
                // unselected colour, and this instance serves every row in its column. Setting
                // null resets that colour, so a grey row does not leave the next own-department
                // row grey.
                comp.setForeground(null);
            } else {
                comp.setForeground(Color.GRAY);
            }
            if (item.getStatus() != null && item.getStatus().getId() == 6) {
                comp.setForeground(Color.RED);
            }
            // Index 10 matches the note header in initListTable, so hovering a note cell shows its
            // full text. Other cells get a null tooltip so a previous note's text does not carry
            // over.
            if (column == 10 && value != null) {
                comp.setToolTipText(value.toString());
            } else {
                comp.setToolTipText(null);
            }
            return comp;
        }

    }
}
