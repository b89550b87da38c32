/*
 * Builds a journal page for applications with FNO code 024.00: a filter panel above a paged
 * results table, with a toolbar and a popup menu that act on the selected row. Search, Clear and
 * the << and >> buttons read the filter widgets through getSearchCriteria and query
 * FnoDataDelegateImpl with the current pageNumber. They then refill the table model and let
 * updatePagination recompute the page labels and arrow buttons. Row selection and popup display
 * both decide which row actions are enabled from the selected document's status id. Registering a
 * new application runs a modal confirm dialog that sets the shared revisionCombo and accept
 * fields, which registerApplication reads afterwards. init must run first, since it builds every
 * component the other methods touch.
 */
package com.epam.sono.desktop2.modules.isa;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.dto.DocumentFormDataDto;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.reception.F024IncomeStatementDecision;
import com.epam.sono.business.entity.notification.reception.F024IncomeStatementNotification;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.RevenueJournalFilterParams;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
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
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.isa.dialogs.IsaRejectDialog;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;
import com.epam.sono.resources.NotificationCustomReport;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class IsaJournalPage extends ZAbstractModulePage {
    private static final Logger LOGGER = Logger.getLogger(IsaJournalPage.class);

    /**
     * Fixed pixel width of the rows-per-page combo set in initFilter.
     */
    private static final int COUNT_COMBO_DIM = 60;


    /**
     * Status filter labels. Index 0 is the empty entry meaning any status, and getSearchCriteria
     * turns indexes 1 to 5 into fixed numeric status ids by position, so reordering these entries
     * changes which status is searched.
     */
    private final String[] statuses = {"",
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_ACCEPTED),
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_REQUEST_SENT_TO_CULS),
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_WAITING_NI_CONFIRM),
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_PROCESSED),
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_DENIED)
    };

    /**
     * Source filter labels. Index 0 means no source filter; getSearchCriteria sends the selected
     * index as the source id, except index 4, which it sends as 6, so the order of this array is
     * part of the query.
     */
    private final String[] sources = {"",
            GuiBundleHolder.getMessage(IsaKeyHolder.SOURCE_NP),
            GuiBundleHolder.getMessage(IsaKeyHolder.SOURCE_NI),
            GuiBundleHolder.getMessage(IsaKeyHolder.SOURCE_KNP),
            GuiBundleHolder.getMessage(IsaKeyHolder.SOURCE_PEP)
    };

    /**
     * Maps an FNO code to its declaration type. registerApplication logs an error and stops for
     * any code missing here, so 024.00 is the only code it goes on to open.
     */
    private HashMap<String, DeclarationType> declarationTypes =
            new HashMap<String, DeclarationType>() {
                {
                    put("024.00", DeclarationType.CDECLARATION_INCOME_STATEMENT);
                }
            };
    /**
     * Department code to display name, sorted by code. initFilter fills it once with an empty
     * entry plus the current account's department hierarchy; it serves both as the chooser's
     * choices and as the full tax-org list sent when no code is picked.
     */
    private Map<String, String> taxOrgs = new TreeMap<>();
    /**
     * Latest-version FNO descriptions whose code PleaUtil accepts as an application code, loaded
     * once in init; registerApplication scans it for 024.00.
     */
    private ArrayList<FNODescription> applications;
    /**
     * Opener used to start registration of a new application; init fills it from the same
     * getInstance call that initializes niOpener below.
     */
    private NIDeclarationOpener opener;

    /**
     * Delegate used by showConfirmDialog to list revisions and by getFno to load FNO definitions.
     */
    protected FnoDOMDelegate fnoDOMDelegate = new FnoDOMDelegateImpl();

    /**
     * Revision chooser that showConfirmDialog rebuilds on every call; registerApplication reads
     * its selection after the dialog closes, so it is null until the dialog has been shown at
     * least once.
     */
    private ZwComboBox revisionCombo;
    private ZModuleMenuAction viewDecisionItem;
    private ZModuleMenuAction viewNotificationItem;
    private ZModuleMenuAction resultItem;
    /**
     * Result of the modal confirm dialog: reset to false before the dialog is shown, set to true
     * only by the Continue handler once every parameter is filled, and returned by
     * showConfirmDialog.
     */
    private boolean accept = false;

    private ZwTable resultTable;
    private IsaJournalTableModel tableModel;

    private static final int BUTTON_WIDTH = 150;
    private ZwTextField tfTaxPayer;
    private ZwTextField tfIIN;
    private ZwTextField tfRegNumber;
    private ZSearchableChooser codeNO;
    private String currentTaxOrgCode;
    private ZDatePeriod acceptPeriod;
    private ZwTextField registerNumberForNonResident;
    private ZwTextField nonResidentFullName;
    private ZwTextField agentIIN;
    private ZwComboBox docStatus;
    private ZwComboBox docSources;
    private ZDatePeriod referenceFailureDate;
    private ZwComboBox countCombo;
    private ZwButton prev;
    private ZwButton next;
    private ZwLabel lbRowCount;
    private ZwLabel lbRowNumber;
    /**
     * 1-based number of the results page currently shown; Search resets it to 1, and << and >>
     * change it before re-running the query.
     */
    private int pageNumber;


    private ZwButton btSearch = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
    private ZwButton btClear = ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png");
    private ZwButton resultButton = ComponentFactory.button(IsaKeyHolder.MENU_RESULT);
    private ZwButton viewNotificationButton = ComponentFactory.button(IsaKeyHolder.MENU_VIEW_NOTIFICATION);
    private ZwButton openApplicationnButton = ComponentFactory.button(IsaKeyHolder.OPEN_APPLICATIONN_BUTTON);
    private ZwButton createApplicationnButton = ComponentFactory.button(IsaKeyHolder.CREATE_APPLICATIONN_BUTTON);
    private ZwButton viewDecisionButton = ComponentFactory.button(IsaKeyHolder.MENU_VIEW_DECISION);
    private NIDeclarationOpener niOpener = NIDeclarationOpener.getInstance();
    private NotificationDelegate notificationDelegate = new NotificationDelegateImpl();
    /**
     * Total number of matching rows reported by the last query; updatePagination compares it with
     * the last row of the current page to enable or disable >>.
     */
    private long fullRowCount = 0;
    /**
     * Page key sent in ZShowPageEvent to switch to the result view for a selected document.
     */
    private static final String VIEW_RESULT = "isa_view_result_page";

    @Override
    public void init() throws ZCannotInitModulePageException {
        // Pagination starts at the first page before any search has run.
        pageNumber = 1;
        // Create stays enabled only for accounts with the journal registration permission;
        // initTable sets the same state again after wiring the button.
        createApplicationnButton.setEnabled(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_ISA_JOURNAL_REGISTRATION));
        startPagePanel = ContainerFactory.box(false);
        // The model and the table must exist before initFilter and initTable run below, because
        // both use them.
        tableModel = new IsaJournalTableModel();
        opener = NIDeclarationOpener.getInstance();
//      Страница результата
        resultTable = ComponentFactory.table();
        // Single selection means every row action works on exactly one getSelectedRow value; the
        // header's preferred size fixes its height at 35 pixels.
        resultTable.setRowHeight(85);
        resultTable.setModel(tableModel);
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultTable.getTableHeader().setPreferredSize(new Dimension(10000, 35));
        // Filter on top, table below. Moving the divider to its maximum location sets it as far
        // down as the split allows.
        ZwSplitPane split = ContainerFactory.splitPaneVertical(initFilter(), initTable());
        split.setDividerLocation(split.getMaximumDividerLocation());
        startPagePanel.add(split);
        // Popup actions reuse the listener classes that initTable attaches to the toolbar buttons,
        // so a menu item and its matching button run the same code.
        viewNotificationItem = ZFactory.moduleMenuAction(IsaKeyHolder.MENU_VIEW_NOTIFICATION, 1);
        viewNotificationItem.addActionListener(new ViewNotificationListener());
        resultItem = ZFactory.moduleMenuAction(IsaKeyHolder.MENU_RESULT, 2);
        resultItem.addActionListener(new ResultListener());
        viewDecisionItem = ZFactory.moduleMenuAction(IsaKeyHolder.MENU_VIEW_DECISION, 3);
        viewDecisionItem.addActionListener(new ViewDecisionListener());
        resultTable.setPopupItems(viewNotificationItem, resultItem, viewDecisionItem);
        // The popup items are re-enabled or disabled each time the menu is about to appear,
        // because the selection may have changed since the last display; hiding or cancelling the
        // menu needs no action.
        resultTable.addPopupMenuListener(new PopupMenuListener() {

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                setPopupItemEnabled();
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {

            }
        });

        // Loaded once during init; registerApplication later searches only this list.
        applications = getApplications();
        // Each selection change refreshes the toolbar buttons so they follow the status of the
        // newly selected row.
        resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                updateButtonsState();
            }
        });

    }

    /**
     * Attaches input validators to filter fields. It needs the fields initFilter creates, which is
     * why initFilter calls it last.
     */
    private void initFieldValidators() {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Digits-only pattern; together with the BIN check and the 12-character limit it
        // constrains the declarant IIN field.
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
        //validator ИИН
        Validator iinValidator = vFactory.getBinValidator();
        //validator для ИИН
        Validator innMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);
        //validator для текстовых полей
        Validator namesMinLengthValidator = vFactory.getMinSymbolsForFieldValidator(3, true);
        // Word-character pattern applied to the application registration number field.
        Validator antiErrorSymbols = vFactory.getPatternValidator("\\w+", false);
        // Only the declarant IIN, declarant name, non-resident name and registration number fields
        // get validators; the agent IIN and the other fields accept any text.
        tfIIN.addValidators(iinValidator, innMaxLengthValidators, digitValidator);
        tfTaxPayer.addValidators(namesMinLengthValidator);
        nonResidentFullName.addValidators(namesMinLengthValidator);
        tfRegNumber.addValidators(antiErrorSymbols);

    }

    /**
     * Builds the seven filter rows, loads the department chooser and wires Search and Clear;
     * returns the box that init places in the top half of the split.
     */
    private ZwBox initFilter() {
        ZwBox filterBox = ContainerFactory.box(false, false);
        tfIIN = ComponentFactory.textField(200);
        tfTaxPayer = ComponentFactory.textField(350);
        tfRegNumber = ComponentFactory.textField(200);
        registerNumberForNonResident = ComponentFactory.textField(200);
        nonResidentFullName = ComponentFactory.textField(350);
        agentIIN = ComponentFactory.textField(200);
        docStatus = ComponentFactory.comboBox(statuses);
        docStatus.setFixWidth(210);
        docSources = ComponentFactory.comboBox(sources);
        docSources.setFixWidth(160);
        // Department choices come from the logged-in account's department and the hierarchy the
        // registry returns for its code; the empty key lets the user leave the department
        // unspecified.
        TaxOrg department = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment();
        currentTaxOrgCode = department.getDepartmentCode();
        taxOrgs.put("", "");
        List<TaxDepartment> taxDepartmentHierarchy = new RegistryDelegateImpl().findTaxDepartmentHierarchy(currentTaxOrgCode, null);
        // A null hierarchy leaves only the empty entry in taxOrgs; a search with no code chosen
        // then sends a list holding just that empty key.
        if (taxDepartmentHierarchy != null) {
            // Display names follow the UI locale: the official name under the Kazakh locale, the
            // Russian name otherwise.
            if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                for (TaxDepartment taxDepartment : taxDepartmentHierarchy) {
                    taxOrgs.put(taxDepartment.getDepartmentCode(), taxDepartment.getDepartmentOfficalName());
                }
            } else {
                for (TaxDepartment taxDepartment : taxDepartmentHierarchy) {
                    taxOrgs.put(taxDepartment.getDepartmentCode(), taxDepartment.getDepartmentRusName());
                }
            }

        }
        // Anonymous subclass whose init always passes 0 as the strut value, whatever value the
        // caller asked for.
        codeNO = new ZSearchableChooser((String) null, taxOrgs) {
            @Override
            protected void init(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout, Integer strutValue) {
                super.init(title, body, isGlue, horizontalLayout, 0);
            }
        };
        // The chooser's own preferred height sets its fixed height, and the date-range widgets
        // below reuse that height so the filter rows line up.
        codeNO.setFixSize(new Dimension(330, (int) codeNO.getJComponent().getPreferredSize().getHeight()));
        // Not editable, so only the listed department codes can be chosen.
        codeNO.setEditable(false);
        // Page sizes. getRecordsOnPage parses the selected string, so every entry must be an
        // integer; index 0, giving 10 rows, is the default that clearFilter restores.
        String[] counts = {"10", "20", "50", "100", "200", "500", "1000"};
        countCombo = ComponentFactory.comboBox(counts);
        countCombo.setFixWidth(COUNT_COMBO_DIM);

        ZwBox lineOne = ContainerFactory.box(true, true);
        lineOne.add(labelEdit(IsaKeyHolder.DECLARANT_IIN, 230, tfIIN));
        lineOne.strut(70);
        lineOne.add(labelEdit(IsaKeyHolder.DECLARANT_FULLNAME, 250, tfTaxPayer));

        ZwBox lineTwo = ContainerFactory.box(true, true);
        lineTwo.add(labelEdit(IsaKeyHolder.APP_REG_NUMBER, 230, tfRegNumber));
        lineTwo.strut(70);
        // Acceptance date range. Both choosers get the same height as the department chooser, and
        // clear() starts the range empty.
        acceptPeriod = ZFactory.datePeriod((String) null, false, 0);
        acceptPeriod.getStartDateChooser().dateChooser().setMaximumSize(new Dimension(190, (int) codeNO.getJComponent().
                getPreferredSize().getHeight()));
        acceptPeriod.getEndDateChooser().dateChooser().setMaximumSize(new Dimension(190, (int) codeNO.getJComponent().
                getPreferredSize().getHeight()));
        ZwPanel acceptDatePanel = ContainerFactory.panelOneCell();
        acceptDatePanel.add(acceptPeriod);
        acceptDatePanel.setFixSize(new Dimension(380, (int) codeNO.getJComponent().
                getPreferredSize().getHeight()));
        acceptPeriod.clear();
        lineTwo.add(labelEdit(IsaKeyHolder.APPLICATION_DATE, 240, acceptDatePanel));

        ZwBox lineThree = ContainerFactory.box(true, true);
        lineThree.add(labelEdit(IsaKeyHolder.NON_TAX_REGISTRATION_NUMBER, 230, registerNumberForNonResident));
        lineThree.strut(70);
        lineThree.add(labelEdit(IsaKeyHolder.NON_RESIDENT_NAME, 250, nonResidentFullName));

        ZwBox lineFour = ContainerFactory.box(true, true);
        lineFour.add(labelEdit(IsaKeyHolder.TAX_AGENTS_IIN, 230, agentIIN));

        ZwBox lineFive = ContainerFactory.box(true, true);
        lineFive.add(labelEdit(IsaKeyHolder.STATUS_COLUMN, 230, docStatus));
        lineFive.strut(65);
        // Failure date range, built the same way as acceptPeriod and read by getSearchCriteria as
        // the failure from and to dates.
        referenceFailureDate = ZFactory.datePeriod((String) null, false, 0);
        referenceFailureDate.getStartDateChooser().dateChooser().setMaximumSize(new Dimension(190, (int) codeNO.getJComponent().
                getPreferredSize().getHeight()));
        referenceFailureDate.getEndDateChooser().dateChooser().setMaximumSize(new Dimension(190, (int) codeNO.getJComponent().
                getPreferredSize().getHeight()));
        ZwPanel failureDatePanel = ContainerFactory.panelOneCell();
        failureDatePanel.add(referenceFailureDate);
        failureDatePanel.setFixSize(new Dimension(380, (int) codeNO.getJComponent().
                getPreferredSize().getHeight()));
        referenceFailureDate.clear();
        lineFive.add(labelEdit(IsaKeyHolder.REFERENCE_FAILURE_DATE, 240, failureDatePanel));

        ZwBox lineSix = ContainerFactory.box(true, true);
        lineSix.add(labelEdit(IsaKeyHolder.CODE_NO, 100, codeNO));
        lineSix.strut(70);
        lineSix.add(labelEdit(IsaKeyHolder.SOURCE_OF_STATEMENT, 240, docSources));

        ZwBox lineSeven = ContainerFactory.box(true, true);
        ZwBox buttons = ContainerFactory.box(true, true);
        btSearch.setFixWidth(BUTTON_WIDTH);
        // Search always restarts at page 1 and clears the model first, so rows from an earlier
        // result are not left in the table; the query uses the current filter values and page
        // size.
        btSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tableModel.clear();
                pageNumber = 1;

                // Runs synchronously on the event thread. The returned ListModel carries both this
                // page's rows and the full count that updatePagination needs.
                ListModel<DocumentFormDataDto> docWithForm = new FnoDataDelegateImpl().findDocumentsBy024Fno(getSearchCriteria(), pageNumber);
                tableModel.populateRows(docWithForm.getRows());
                tableModel.fireTableDataChanged();
                updatePagination(docWithForm);
            }
        });
        btClear.setFixWidth(BUTTON_WIDTH);
        // Clear resets only the filter widgets; the table rows and page labels stay as they are
        // until the next query.
        btClear.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearFilter();
            }
        });
        buttons.add(btSearch);
        buttons.strut();
        buttons.add(btClear);
        lineSeven.add(buttons);
        lineSeven.strut(80);
        lineSeven.add(labelEdit(IsaKeyHolder.ROW_COUNT, 260, countCombo));

        // Line indexes 1 to 7 fix the vertical order of the filter rows.
        filterBox.addLine(1, lineOne);
        filterBox.addLine(2, lineTwo);
        filterBox.addLine(3, lineThree);
        filterBox.addLine(4, lineFour);
        filterBox.addLine(5, lineFive);
        filterBox.addLine(6, lineSix);
        filterBox.addLine(7, lineSeven);
        // Validators are attached last because every text field they use has been created above.
        initFieldValidators();
        return filterBox;
    }

    /**
     * Returns every filter to its empty or first entry, including the page size, which goes back
     * to 10; the table is not touched.
     */
    private void clearFilter() {
        tfIIN.setText("");
        tfTaxPayer.setText("");
        tfRegNumber.setText("");
        acceptPeriod.clear();
        registerNumberForNonResident.setText("");
        nonResidentFullName.setText("");
        agentIIN.setText("");
        docStatus.setSelectedIndex(0);
        referenceFailureDate.clear();
        codeNO.setSelectedItem("");
        docSources.setSelectedIndex(0);
        countCombo.setSelectedIndex(0);
    }

    private class RejectListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            Long id = tableModel.getDocId(resultTable.getSelectedRow());

            if (id != null) {
                IsaRejectDialog decisionDialog = new IsaRejectDialog(id);
                decisionDialog.show();

            } else {
                JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.MENU_ERROR_NOT_ID), "",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }

    }


    /**
     * Switches to the result page for the selected row, passing the document id and the tax org
     * code read from the model in an IsaInteractionObject; with no selected row it does nothing.
     */
    private class ResultListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            int row = resultTable.getSelectedRow();
            if (row != -1) {
                Long id = tableModel.getDocId(resultTable.getSelectedRow());
                String kogd = tableModel.getDocOgd(resultTable.getSelectedRow());
                try {
                    ZShowPageEvent event = new ZShowPageEvent(this, VIEW_RESULT);
                    event.setIndex(1);
                    event.setSendObject(new IsaInteractionObject(id, kogd));
                    getShowPageListener().showPage(event);

                } catch (NumberFormatException nfe) {
                    Logger.getLogger(this.getClass()).error("error : " + id + '\'', nfe);
                }
            }
        }

    }

    /**
     * Shows the first F024 income statement notification linked to the selected document as a
     * report in a new frame; a missing id or an empty lookup result each produce an information
     * message instead.
     */
    private class ViewNotificationListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            Long id = tableModel.getDocId(resultTable.getSelectedRow());

            if (id != null) {
                List<F024IncomeStatementNotification> decisions = null;
                // The lookup takes an array of document ids and returns records of the given
                // class; only the first one found is shown.
                decisions = notificationDelegate.findNotificationsByDocIds(F024IncomeStatementNotification.class, new Long[]{id});

                if (decisions != null && !decisions.isEmpty()) {

                    try {
                        ZFactory.jasperReport(new NotificationCustomReport(1, decisions.get(0)))
                                .viewInNewFrame();
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, ex, "", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.MENU_VIEW_ERROR_NOTFOUND), "",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.MENU_ERROR_NOT_ID), "",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }

    }

    /**
     * Same flow as ViewNotificationListener but for F024 decision records; the two differ only in
     * the class passed to the lookup.
     */
    private class ViewDecisionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            Long id = tableModel.getDocId(resultTable.getSelectedRow());

            if (id != null) {
                List<F024IncomeStatementDecision> decisions = null;
                decisions = notificationDelegate.findNotificationsByDocIds(F024IncomeStatementDecision.class, new Long[]{id});

                if (decisions != null && !decisions.isEmpty()) {

                    try {
                        ZFactory.jasperReport(new NotificationCustomReport(1, decisions.get(0)))
                                .viewInNewFrame();
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(null, ex, "", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.MENU_VIEW_ERROR_NOTFOUND), "",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.MENU_ERROR_NOT_ID), "",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Builds the lower half: toolbar, scrolling results table and paging controls. Every row
     * action starts disabled until updateButtonsState enables it for a selected row; create
     * depends only on permission.
     */
    private ZwPanel initTable() {
        ZwBox resultToolbarBox = ContainerFactory.box(true, false);
        ZwBox bottomPane = ContainerFactory.box(false, false);
        ZwScrollPane resultTableScroll = ComponentFactory.scrollTable(resultTable);
        // The vertical scrollbar is shown even when the rows fit.
        resultTableScroll.getScroll().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableModel.clear();

        createApplicationnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                registerApplication();
            }
        });
        createApplicationnButton.setEnabled(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_ISA_JOURNAL_REGISTRATION));
        openApplicationnButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();
            }
        });
        openApplicationnButton.setEnabled(false);
        // Each button gets its own listener instance, separate from the popup's; the listeners
        // keep no state, so button and menu item behave the same.
        viewNotificationButton.addActionListener(new ViewNotificationListener());
        viewNotificationButton.setEnabled(false);

        resultButton.addActionListener(new ResultListener());
        resultButton.setEnabled(false);
        viewDecisionButton.addActionListener(new ViewDecisionListener());
        viewDecisionButton.setEnabled(false);

        resultToolbarBox.add(0, false, createApplicationnButton, openApplicationnButton, viewNotificationButton, resultButton, viewDecisionButton);
        resultToolbarBox.glue();
        bottomPane.add(resultToolbarBox);
        bottomPane.strut(5);
        bottomPane.add(resultTableScroll);
        bottomPane.strut(5);
        // << and >> start disabled; updatePagination enables them after each query based on the
        // page number and full count.
        prev = ComponentFactory.button("<<");
        next = ComponentFactory.button(">>");
        // The row count label starts with an empty parameter and is set to " 0" just below; the
        // page label starts as page 1 of 1.
        lbRowCount = ComponentFactory.label(
                DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_COUNT,
                new Object[]{""});
        lbRowNumber = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_NUMBER, "1", "1");
        lbRowCount.setResourceParams(" 0");
        // Moves one page back and re-runs the query from the current filter widgets, so any filter
        // edits made since the last Search apply to this page as well.
        prev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pageNumber = pageNumber - 1;
                ListModel<DocumentFormDataDto> docWithForm = new FnoDataDelegateImpl().findDocumentsBy024Fno(getSearchCriteria(), pageNumber);
                tableModel.populateRows(docWithForm.getRows());
                tableModel.fireTableDataChanged();
                updatePagination(docWithForm);
            }
        });
        prev.setEnabled(false);
        // Moves one page forward; like <<, it rebuilds the criteria from the widgets and relies on
        // updatePagination to disable >> on the last page.
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pageNumber = pageNumber + 1;
                ListModel<DocumentFormDataDto> docWithForm = new FnoDataDelegateImpl().findDocumentsBy024Fno(getSearchCriteria(), pageNumber);
                tableModel.populateRows(docWithForm.getRows());
                tableModel.fireTableDataChanged();
                updatePagination(docWithForm);
            }
        });
        next.setEnabled(false);
        ZwBox btnBox = ContainerFactory.box(true, false);
        btnBox.add(prev);
        btnBox.add(next);
        btnBox.strut(10);
        btnBox.add(lbRowNumber);
        btnBox.strut(10);
        btnBox.add(lbRowCount);
        bottomPane.add(btnBox);
        return bottomPane;
    }

    /**
     * Collects every filter widget into a RevenueJournalFilterParams; text fields are passed as
     * entered, including empty strings.
     */
    private RevenueJournalFilterParams getSearchCriteria() {
        RevenueJournalFilterParams revenueJournalFilterParams = new RevenueJournalFilterParams();
        List<String> torgs = new ArrayList<>();
        revenueJournalFilterParams.setDeclarantIIN(tfIIN.getText());
        revenueJournalFilterParams.setDeclarantFullName(tfTaxPayer.getText());
        revenueJournalFilterParams.setAppRegNumber(tfRegNumber.getText());
        revenueJournalFilterParams.setNonResidentRegNumber(registerNumberForNonResident.getText());
        revenueJournalFilterParams.setNonResidentName(nonResidentFullName.getText());
        revenueJournalFilterParams.setTaxAgentBin(agentIIN.getText());
        // With no department chosen the search covers every key in taxOrgs, including the empty
        // key; otherwise only the chosen code is sent.
        if (codeNO.getText().equals("")) {
            revenueJournalFilterParams.setTaxOrgs(new ArrayList<>(taxOrgs.keySet()));
        } else {
            torgs.add(codeNO.getText());
            revenueJournalFilterParams.setTaxOrgs(torgs);
        }
        revenueJournalFilterParams.setAcceptedFromDate(acceptPeriod.getStartDate());
        revenueJournalFilterParams.setAcceptedToDate(acceptPeriod.getEndDate());
        revenueJournalFilterParams.setFailureFromDate(referenceFailureDate.getStartDate());
        revenueJournalFilterParams.setFailureToDate(referenceFailureDate.getEndDate());
        // Source index 0 leaves sourceId unset. Indexes 1 to 3 are sent as ids 1 to 3 and index 4
        // as 6; for example, choosing the fourth source label gives sourceId 6.
        if (docSources.getSelectedIndex() != 0) {
            Long sourceId;
            if (docSources.getSelectedIndex() == 4) {
                sourceId = Long.valueOf(6);
            } else {
                sourceId = Long.valueOf(docSources.getSelectedIndex());
            }
            revenueJournalFilterParams.setSourceId(sourceId);
        }
        // Status index maps to fixed ids: 1 to 4, 2 to 8, 3 to 61, 4 to 36, 5 to 62; index 0
        // leaves status unset. This mapping must stay in step with the order of the statuses
        // array.
        if (docStatus.getSelectedIndex() != 0) {
            if (docStatus.getSelectedIndex() == 1) {
                revenueJournalFilterParams.setStatus(Long.valueOf(4));
            }
            if (docStatus.getSelectedIndex() == 2) {
                revenueJournalFilterParams.setStatus(Long.valueOf(8));
            }
            if (docStatus.getSelectedIndex() == 3) {
                revenueJournalFilterParams.setStatus(Long.valueOf(61));
            }
            if (docStatus.getSelectedIndex() == 4) {
                revenueJournalFilterParams.setStatus(Long.valueOf(36));
            }
            if (docStatus.getSelectedIndex() == 5) {
                revenueJournalFilterParams.setStatus(Long.valueOf(62));
            }
        }

        // The page size is sent with each query alongside the page number passed to
        // findDocumentsBy024Fno.
        revenueJournalFilterParams.setResultCount(getRecordsOnPage());
        return revenueJournalFilterParams;
    }

    /**
     * Parses the selected entry, for example "50" gives 50; this works because every entry in the
     * counts array is numeric.
     */
    protected int getRecordsOnPage() {
        return Integer.valueOf(countCombo.getSelectedItem().toString());
    }

    /**
     * Recomputes the labels and arrow states from the full count. Example: 45 rows at 20 per page
     * gives remainder 5 and quotient 2, so 3 pages. With zero rows the label shows page 1 of 1
     * rather than of 0.
     */
    private void updatePagination(ListModel<DocumentFormDataDto> docWithForm) {
        fullRowCount = docWithForm.getFullCount();
        int pageCount = (int) fullRowCount % getRecordsOnPage();
        int fullPageCount = (int) fullRowCount / getRecordsOnPage();
        if (pageCount > 0) {
            fullPageCount++;
        }
        lbRowNumber.setResourceParams(pageNumber, fullPageCount == 0 ? 1 : fullPageCount);
        lbRowNumber.refreshLocale();
        lbRowCount.setResourceParams(" " + fullRowCount);
        lbRowCount.refreshLocale();

        // currentMaxRow is the last row number the current page can hold. Continuing the example,
        // on page 3 it is 60, which is not below 45, so >> is disabled while << stays enabled.
        long currentMaxRow = getRecordsOnPage() * pageNumber;
        prev.setEnabled(pageNumber > 1);
        next.setEnabled(currentMaxRow < fullRowCount);
    }

    /**
     * Puts a label box of fixed size, the given width by 24 pixels, to the left of one or more
     * components, so labels in the same column line up across filter rows.
     */
    private ZwBox labelEdit(ResourceKeyHolder label, int width, ZwAbstractComponent... components) {
        ZwBox box = ContainerFactory.box(true, false);
        ZwBox leftBox = ContainerFactory.box(true, true);
        ZwBox rightBox = ContainerFactory.box(true, true);
        leftBox.add(ComponentFactory.label(label));
        leftBox.setFixSize(new Dimension(width, 24));
        for (ZwAbstractComponent element : components) {
            rightBox.add(element);
        }

        box.add(leftBox);
        box.add(rightBox);
        return box;
    }

    /**
     * Opens the selected row's document for viewing, using the code and version number of its
     * document version and the stored document id; with no selected row it does nothing.
     */
    private void openFno() {
        int row = resultTable.getSelectedRow();
        if (row != -1) {
            Document doc = tableModel.getDocByRowId(row);
            TabDocVersion tabDocVersion = doc.getDocVersion();
            String code = tabDocVersion.getDoc().getCode();
            Integer version = tabDocVersion.getVersion();
            Long docId = doc.getId();

            niOpener.viewApplication(code, version, docId, DeclarationType.CDECLARATION_INCOME_STATEMENT);
        }
    }

    /**
     * Refreshes the popup items and the open button from the selected row's status; each is
     * enabled only when a row is selected and its status allows that action.
     */
    private void setPopupItemEnabled() {

        int selectedRow = resultTable.getSelectedRow();
        boolean selectedRowFlag = resultTable.getSelectedRow() > -1;

        if (openApplicationnButton != null) {
            // Open uses the notification rule, so it is enabled and disabled together with the
            // view-notification item.
            openApplicationnButton.setEnabled(selectedRowFlag && isViewNotificationEnable(selectedRow));
        }

        if (resultItem != null) {
            resultItem.setEnabled(selectedRowFlag && isResultEnable(selectedRow));
        }

        if (viewNotificationItem != null) {
            viewNotificationItem.setEnabled(selectedRowFlag && isViewNotificationEnable(selectedRow));
        }

        if (viewDecisionItem != null) {
            viewDecisionItem.setEnabled(selectedRowFlag && isViewDecisionEnable(selectedRow));
        }

    }

    /**
     * Counterpart of setPopupItemEnabled for the toolbar buttons, run on every selection change;
     * open again follows the notification rule.
     */
    private void updateButtonsState() {
        // get selected row
        int selectedRow = resultTable.getSelectedRow();
        // if at least one document selected
        boolean selectedRowFlag = resultTable.getSelectedRow() > -1;
        if (openApplicationnButton != null) {
            openApplicationnButton.setEnabled(selectedRowFlag && isViewNotificationEnable(selectedRow));
        }
        if (resultButton != null) {
            resultButton.setEnabled(selectedRowFlag && isResultEnable(selectedRow));
        }
        if (viewNotificationButton != null) {
            viewNotificationButton.setEnabled(selectedRowFlag && isViewNotificationEnable(selectedRow));
        }
        if (viewDecisionButton != null) {
            viewDecisionButton.setEnabled(selectedRowFlag && isViewDecisionEnable(selectedRow));
        }
    }

    /**
     * Register paper application.
     */
    public void registerApplication() {
        // Registers the first loaded application whose code is 024.00; if none was loaded, nothing
        // happens.
        for (FNODescription application : applications) {
            if (application.getCode().equals("024.00")) {
                registerApplication(application);
                break;
            }
        }
    }

    /**
     * Open specified paper application.
     *
     * @param desc FNO description
     */
    private void registerApplication(FNODescription desc) {
        String fnoCode = desc.getCode();
        Integer version = desc.getVersion();
        FnoRegistrationHelper.FnoRegistrationParameters parameters = new FnoRegistrationHelper.FnoRegistrationParameters();

        // Cancel, or a failed IIN check followed by closing the dialog, leaves accept false, so
        // nothing is opened.
        if (!showConfirmDialog(fnoCode, version, parameters)) {
            return;
        }

        // The revision combo is filled by showConfirmDialog, so it must be read after that call; a
        // null selection becomes 0, which getFno treats as no specific revision.
        Integer selectedRevision = (Integer) revisionCombo.getSelectedItem();
        FNO fno = getFno(fnoCode, version, selectedRevision != null ? selectedRevision : 0);
        // A missing FNO is logged and reported with its code and version in an error dialog over
        // this page.
        if (fno == null) {
            String message = MessageFormat.format(
                    GuiBundleHolder.getMessage(DialogsKeyHolder.APPLICATION_FNO_MISSING),
                    fnoCode,
                    version
            );
            LOGGER.error("Couldn't find FNO with code " + fnoCode + " and version " + version);
            JOptionPane.showMessageDialog(
                    startPagePanel.getJComponent(),
                    message,
                    GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ERROR),
                    JOptionPane.ERROR_MESSAGE
            );
            return;
        }

        // A new FnoModel builds FnoData prefilled from the FNO definition, which is handed to the
        // opener together with the dialog's parameters in COMPLEMENT mode.
        FnoModel fnoModel = new FnoModel();
        fnoModel.setFno(fno);
        FnoData fnoData = fnoModel.createFilledFnoData();
        DeclarationType declarationType = declarationTypes.get(fnoCode);
        // Codes with no entry in declarationTypes stop here with a logged error after the FnoData
        // has been built.
        if (declarationType == null) {
            LOGGER.error("No declaration type for FNO code " + fnoCode);
            return;
        }

        opener.openSuspensionApplication(fnoCode, version, fnoData, EditorMode.COMPLEMENT, parameters);
    }

    /**
     * Show confirm dialog.
     *
     * @param fnoCode    FNO code
     * @param version    FNO version
     * @param parameters parameters, entered by user in confirm dialog
     * @return true, if confirm dialog was closed successfully
     */
    private boolean showConfirmDialog(String fnoCode, int version,
                                      FnoRegistrationHelper.FnoRegistrationParameters parameters) {
        // Builds a 5-by-2 grid of label and field pairs: IIN/BIN, media type, post date and
        // revision.
        ZwBorderedPanel panel = ContainerFactory.panelBordered();
        panel.getJComponent().setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        ZwPanel rnnRevisionPanel = ContainerFactory.panelGrided(5, 2);

        //validators
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        ZwTextField iinField = ComponentFactory.textField();
        // Same rules as the filter's IIN field: BIN check, at most 12 characters, digits only.
        iinField.addValidators(vFactory.getBinValidator(),
                vFactory.getMaxLengthValidator(12, false),
                vFactory.getPatternValidator("\\d+", false));
        rnnRevisionPanel.add(ComponentFactory.label(CommonKeyHolder.IIN_BIN));
        rnnRevisionPanel.add(iinField);

        ZwComboBox mediaTypeCombo = ComponentFactory.comboBox(FnoRegistrationHelper.getMediaTypes());
        rnnRevisionPanel.add(ComponentFactory.label(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_MEDIA_TYPE));
        rnnRevisionPanel.add(mediaTypeCombo);

        final ZwDateChooser postDate = ComponentFactory.dateChooser();
        postDate.setDate(DateUtil.getCurrentMoment());
        ZwLabel postDateLabel = ComponentFactory.label(FnoCompletionKeyHolder.FNO_REGISTRATION_PAGE_POST_DATE);
        rnnRevisionPanel.add(postDateLabel);
        rnnRevisionPanel.add(postDate);

        // The post date is editable only while media type index 1 is selected; Continue then uses
        // that date as both the submit date and the post date.
        mediaTypeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean isPost = mediaTypeCombo.getSelectedIndex() == 1;
                postDate.setEnabled(isPost);
            }
        });
        // The dialog starts on the first media type.
        mediaTypeCombo.setSelectedIndex(0);

        // Revision choices list every revision number of this code and version, and the highest
        // becomes the default; with no revisions the list is empty and revisionNumber stays 0.
        List<Revision> fnoRevisions = fnoDOMDelegate.findFnoRevisions(fnoCode, version);
        ArrayList<Object> revisions = new ArrayList<>();

        int revisionNumber = 0;

        if (fnoRevisions != null) {
            for (Revision revision : fnoRevisions) {
                revisionNumber = Math.max(revision.getNumber(), revisionNumber);
                revisions.add(revision.getNumber());
            }
        }

        // Stored in the field so registerApplication can read the choice after the modal dialog
        // returns.
        revisionCombo = ComponentFactory.comboBox(revisions);
        revisionCombo.setSelectedItem(revisionNumber);

        rnnRevisionPanel.add(ComponentFactory.label(DesktopKeyHolder.PERIODCHOOSINGWINDOW_CHOOSE_REVISION));
        rnnRevisionPanel.add(revisionCombo);

        panel.addNorth(rnnRevisionPanel);

        ZwBox buttonBox = ContainerFactory.box(true, false);
        buttonBox.glue();

        ZwButton okButton = ComponentFactory.button(CommonKeyHolder.CONTINUE);
        buttonBox.add(okButton);

        buttonBox.strut(5);

        ZwButton cancelButton = ComponentFactory.button(CommonKeyHolder.CANCEL);
        // Continue is sized to Cancel's preferred width so both buttons match.
        okButton.setFixWidth(cancelButton.getJComponent().getPreferredSize().width);
        buttonBox.add(cancelButton);

        buttonBox.glue();
        panel.addSouth(buttonBox);

        // Created modal and owned by the window holding this page, so setVisible(true) below waits
        // until Continue or Cancel hides it.
        final ZwDialog dialog = new ZwDialog(
                panel.getJComponent(),
                (Frame) SwingUtilities.windowForComponent(getPanel().getJComponent()),
                GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_NOTIF_TITLE),
                true
        );

        dialog.setSize(400, 200);
        dialog.setResizable(true);

        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Continue checks the IIN first; on a failed check getRnn has already shown any
                // error message, accept stays false and the dialog stays open for correction.
                accept = false;
                String iin = iinField.getText();

                String rnn = getRnn(null, iin);
                if (rnn == null) {
                    return;
                }

                parameters.setRnn(rnn);
                parameters.setFnoCode(fnoCode);
                parameters.setVersion(version);

                // The accept date is the trading day for the current account's department; the
                // submit date is that same day unless media type index 1 is chosen, in which case
                // the picked post date is used.
                String taxCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
                Date tradingDay = FnoRegistrationHelper.getTradingDay(taxCode);

                parameters.setAcceptDate(tradingDay);

                if (mediaTypeCombo.getSelectedIndex() == 1) {
                    Date date = postDate.dateChooser().getDate();
                    parameters.setSubmitDate(date);
                    parameters.setPostDate(date);
                } else {
                    parameters.setSubmitDate(tradingDay);
                }

                // Fields this dialog does not collect are set to empty collections and a new
                // TaxPeriod.
                parameters.setFnoTypes(new ArrayList<>());
                parameters.setTaxPeriod(new TaxPeriod());
                parameters.setChargeRows(new HashMap<>());
                parameters.setMediaType(String.valueOf(mediaTypeCombo.getSelectedItem()));
                // accept is set only after every parameter is filled; hiding the dialog returns
                // control to showConfirmDialog, which returns it.
                accept = true;
                dialog.setVisible(false);
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel only hides the dialog, leaving accept false.
                dialog.setVisible(false);
            }
        });

        // Reset before showing so an earlier run's result cannot carry over;
        // setLocationRelativeTo(null) centers the dialog on the screen.
        accept = false;
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

        return accept;
    }

    /**
     * Loads the FNO definition in the UI locale, KZT under the Kazakh locale and RUS otherwise.
     * Revision 0 means no specific revision and asks getFNO by code and version; any other number
     * asks for that exact revision.
     */
    protected FNO getFno(String fnoCode, int versionNumber, int revisionNumber) {
        String locale;
        if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
            locale = Localizations.KZT.name();
        } else {
            locale = Localizations.RUS.name();
        }

        if (revisionNumber != 0) {
            return fnoDOMDelegate.getFnoByCodeVersionAndRevision(fnoCode, versionNumber, revisionNumber, locale);
        } else {
            return fnoDOMDelegate.getFNO(fnoCode, versionNumber, locale);
        }
    }

    /**
     * Six status ids allow viewing the notification and opening the document; a null status id
     * matches none of them, so both stay disabled.
     */
    private boolean isViewNotificationEnable(int selectedRow) {
        Long status = tableModel.getDocStatusId(selectedRow);
        return DocStatusEnum.DECLINED1.getStatusId().equals(status) || DocStatusEnum.APPLICATION_PROCESSED.getStatusId().equals(status)
                || DocStatusEnum.WAITING_NI_CONFIRM1.getStatusId().equals(status) || DocStatusEnum.SENDED.getStatusId().equals(status)
                || DocStatusEnum.ACCEPTED.getStatusId().equals(status) || DocStatusEnum.NOT_ACCEPTED.getStatusId().equals(status);
    }

    /**
     * The result view is allowed for four of those statuses, leaving out ACCEPTED and
     * NOT_ACCEPTED.
     */
    private boolean isResultEnable(int selectedRow) {
        Long status = tableModel.getDocStatusId(selectedRow);
        return DocStatusEnum.DECLINED1.getStatusId().equals(status) || DocStatusEnum.APPLICATION_PROCESSED.getStatusId().equals(status)
                || DocStatusEnum.WAITING_NI_CONFIRM1.getStatusId().equals(status) || DocStatusEnum.SENDED.getStatusId().equals(status);
    }

    /**
     * @return result list of paper applications
     */
    private ArrayList<FNODescription> getApplications() {
        // Keeps only the latest-version descriptions whose code PleaUtil recognises as an
        // application code.
        ArrayList<FNODescription> applications = new ArrayList<FNODescription>();
        List<FNODescription> fnoDescriptions = new FnoDOMDelegateImpl().findFNODescriptionsOfLastVersions();
        for (FNODescription fno : fnoDescriptions) {
            if (PleaUtil.isApplicationsCode(fno.getCode())) {
                applications.add(fno);
            }
        }
        return applications;
    }

    /**
     * Get plausible RNN value using tax payer helper.
     *
     * @param rnn original RNN value
     * @param iin original IIN value
     * @return plausible RNN value.
     */
    private String getRnn(String rnn, String iin) {
        // When TaxPayerHelper requires an IIN/BIN, an empty or unknown value gets an error dialog
        // and null; otherwise the taxpayer's RNN is looked up from it. When not required, the
        // given rnn must be non-empty and known, and is returned unchanged.
        try {
            if (TaxPayerHelper.isIinBinRequired()) {
                if (StringUtil.isEmptyString(iin)) {
                    JOptionPane.showMessageDialog(
                            getPanel().getJComponent(),
                            GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_IIN_REQUIRED),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
                            JOptionPane.ERROR_MESSAGE);
                    return null;
                }

                boolean taxPayerExist = TaxPayerHelper.isTaxPayerExistForIinBin(iin);

                if (!taxPayerExist) {
                    JOptionPane.showMessageDialog(
                            getPanel().getJComponent(),
                            GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_IIN_NOT_FOUND),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
                            JOptionPane.ERROR_MESSAGE);
                    return null;
                }
                rnn = TaxPayerHelper.findTaxPayerRnnByIinBin(iin);
            } else {
                if (StringUtil.isEmptyString(rnn)) {
                    JOptionPane.showMessageDialog(
                            getPanel().getJComponent(),
                            GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_RNN_REQUIRED),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
                            JOptionPane.ERROR_MESSAGE);
                    return null;
                }
                boolean taxPayerExist = TaxPayerHelper.isTaxPayerExistForRnn(rnn);

                if (!taxPayerExist) {
                    JOptionPane.showMessageDialog(
                            getPanel().getJComponent(),
                            GuiBundleHolder.getMessage(SuspensionKeyHolder.POSTPONEMENT_RNN_NOT_FOUND),
                            GuiBundleHolder.getMessage(DesktopKeyHolder.PERIODCHOOSINGWINDOW_ERROR),
                            JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and returns null, the same signal as a failed check, but
            // with no dialog shown.
            LOGGER.error("IsaJournalPage getRnn " + e);
            return null;
        }

        return rnn;
    }

    /**
     * Decision viewing is allowed only for APPLICATION_PROCESSED, a narrower rule than those for
     * notification or result.
     */
    private boolean isViewDecisionEnable(int selectedRow) {
        Long status = tableModel.getDocStatusId(selectedRow);
        return DocStatusEnum.APPLICATION_PROCESSED.getStatusId().equals(status);
    }
}
