/*
 * Builds a search page for postponement applications, with a filter panel on top and, below it, a
 * result table over a details table. Pressing the find button turns the filter fields into a
 * DocumentSearchCriteria that is limited to the postponement form code and to the tax departments
 * the current account may see. It fetches the matching documents through the FNO data delegate and
 * loads them into the result table model. Selecting a result row fills the details table with that
 * document's postponements, and the Open button or popup item hands the selected document to the
 * shared declaration opener. init must run first, because it creates every table, model and field
 * that the listeners use.
 */
package com.epam.sono.desktop2.modules.postponement;

import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.helper.search.ERegistrationHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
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
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Search page for postponement applications.
 * 
 */
public class PostponementSearchPage extends ZAbstractModulePage {

    /**
     * Open string.
     */
    private static final String OPEN = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_OPEN);

    /**
     * Array of the status decision.
     */
    private final String[] statuses = new String[] { "", GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_SENT),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_ACCEPTED2),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_NOT_ACCEPTED),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_PROCESSED_BY_NK)};

    /**
     * Array of the Source information.
     */
    private final String[] TYPE_MEDIA = new String[] { "", GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_INTERNET),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_PAPER), GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_EMAIL),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_ALL) };

    /**
     * It contains posponement rows.
     */
    private ZwTable resultTable;

    /**
     * The result table model.
     */
    private PostponementSearchTableModel tableModel;

    /**
     * The width of the button.
     */
    private static final int BUTTON_WIDTH = 150;
    /**
     * The IIN (individual identification number) field.
     */
    private ZwTextField tfIIN;

    /**
     * The RNN text field.
     */
    private ZwTextField tfRNN;

    /**
     * The taxPayer text field.
     */
    private ZwTextField tfTaxPayer;

    /**
     * The regNumber text field.
     */
    private ZwTextField tfRegNumber;
    /**
     * Chooser with codeNO.
     */
    private ZSearchableChooser codeNO;

    /**
     * Combo box with decision statuses.
     */
    private ZwComboBox docStatus;

    /**
     * Combo box with source information.
     */
    private ZwComboBox sourceCombo;

    /**
     * The find button.
     */
    private ZwButton btSearch = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");

    /**
     * NIDeclarationOpener. Auxiliary element.
     */
    private NIDeclarationOpener niOpener = NIDeclarationOpener.getInstance();

    /**
     * Accept period was chosen.
     */
    private ZDatePeriod acceptPeriod;

    /**
     * The docList subtable.
     */
    private ZwTable detailsTable;

    /**
     * Vertical split for docList and docList subtable.
     */
    private ZwSplitPane tablesSplitPane;

    /**
     * The details table model.
     */
    private PostponementDetailsTableModel detailsTableModel;

    /**
     * Standard constructor.
     */
    public PostponementSearchPage() {
    }

    /**
     * Creates the result table and its model before calling initFilter and initTable, because both
     * read resultTable and tableModel. initTable also needs detailsTable, which is created just
     * below.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);
        tableModel = new PostponementSearchTableModel();
        resultTable = ComponentFactory.table();
        resultTable.setRowHeight(20);
        resultTable.setModel(tableModel);

        detailsTable = ComponentFactory.table();
        detailsTable.setRowHeight(20);

        // Single selection means getSelectedRow names the one row that openFno and the details
        // listener act on.
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Java evaluates the arguments left to right, so the filter fields and their validators
        // exist before the table panel is built. The filter panel is the upper component and the
        // result panel the lower one.
        ZwSplitPane split = ContainerFactory.splitPaneVertical(initFilter(), initTable());
        split.setDividerLocation(split.getMaximumDividerLocation());

        startPagePanel.add(split);

        // The same openFno action is offered as a popup item on the result table, alongside the
        // Open button built in initTable.
        ZModuleMenuAction openItem = ZFactory.moduleMenuAction(OPEN, 1);

        openItem.setEnabled(true);
        openItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();

            }

        });

        // The popup list holds only the open action.
        List<ZModuleMenuAction> popupItems = new ArrayList<ZModuleMenuAction>();
        popupItems.add(openItem);
        resultTable.setPopupItems(popupItems);

    }

    /**
     * Initializing field validators.
     */
    private void initFieldValidators() {
        // Each ID field gets a type-specific check, a 12-character limit and a digits-only
        // pattern. This method reads tfRNN and tfIIN, so it can only run after initFilter has
        // created them.
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
        Validator rnnValidator = vFactory.getRnnValidator();
        Validator rnnMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);
        Validator iinValidator = vFactory.getBinValidator();
        Validator innMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);
        tfRNN.addValidators(rnnValidator, rnnMaxLengthValidators, digitValidator);
        tfIIN.addValidators(iinValidator, innMaxLengthValidators, digitValidator);
    }

    /**
     * Initializing upper panel.
     * 
     * @return the {@link ZwBox} object
     */
    private ZwBox initFilter() {

        // All inputs share one 300-pixel width, so the edit column lines up from row to row.
        final int FIELD_WIDTH = 300;
        ZwBox filterBox = ContainerFactory.box(false, false);

        // Source entries 1 to 3 map to media types in getSearchCriteria. Entry 0 (the empty
        // string) and the last entry both leave the media type unset.
        sourceCombo = ComponentFactory.comboBox(this.TYPE_MEDIA);
        sourceCombo.setFixWidth(FIELD_WIDTH);
        filterBox.add(labelEdit(DesktopKeyHolder.FNOREGISTRATIONPAGE_MEDIA_TYPE, sourceCombo));
        filterBox.strut();

        tfRNN = new ZwTextField();
        tfRNN.setFixWidth(FIELD_WIDTH);
        filterBox.add(labelEdit(CommonKeyHolder.RNN, tfRNN));
        filterBox.strut();

        tfIIN = new ZwTextField();
        tfIIN.setFixWidth(FIELD_WIDTH);
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_IIN, tfIIN));
        filterBox.strut();

        tfTaxPayer = ComponentFactory.textField(FIELD_WIDTH);
        filterBox.add(labelEdit(CommonKeyHolder.TAX_PAYER_NAME, tfTaxPayer));
        filterBox.strut();

        tfRegNumber = ComponentFactory.textField(FIELD_WIDTH);
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_REG_NUMBER, tfRegNumber));
        filterBox.strut();

        // The anonymous subclass passes a strut value of 0 to the chooser's own init, whatever
        // value the constructor hands in.
        codeNO = new ZSearchableChooser((String) null, FnoRegistrationHelper.getTaxCodesWithNames()) {
            @Override
            protected void init(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout, Integer strutValue) {
                super.init(title, body, isGlue, horizontalLayout, 0);
            }
        };
        // Fixes the chooser at the shared width but keeps its preferred height.
        codeNO.setFixSize(new Dimension(FIELD_WIDTH, (int) codeNO.getJComponent().getPreferredSize().getHeight()));
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_CODE_NO, codeNO));
        filterBox.strut();

        // Clearing the maximum sizes lets the two date choosers grow inside datePanel. That panel
        // is then fixed to the tax-code chooser's preferred size, so the period row matches the
        // row above it.
        acceptPeriod = ZFactory.datePeriod((String) null, false, 0);
        acceptPeriod.getStartDateChooser().dateChooser().setMaximumSize(null);
        acceptPeriod.getEndDateChooser().dateChooser().setMaximumSize(null);

        ZwPanel datePanel = ContainerFactory.panelOneCell();
        datePanel.add(acceptPeriod);
        datePanel.setFixSize(codeNO.getJComponent().getPreferredSize());
        // The period starts cleared, so the dates read in getSearchCriteria come only from what
        // the user picks.
        acceptPeriod.clear();
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_NOTIF_ACCEPT_PERIOD, datePanel));
        filterBox.strut();

        // Status entries 1 to 4 map to DocStatusEnum values in getSearchCriteria, and entry 0 (the
        // empty string) sets no status.
        docStatus = ComponentFactory.comboBox(this.statuses);
        docStatus.setFixWidth(FIELD_WIDTH);
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_NOTIF_STATUS, docStatus));

        final ZwBox buttons = ContainerFactory.box(true, true);

        btSearch.setFixWidth(BUTTON_WIDTH);
        btSearch.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Each search replaces the previous results: the model is emptied, the delegate is
                // queried with freshly built criteria, the rows are filled and the table is told
                // its data changed. The query runs inside the Swing action listener, so the UI
                // waits until it returns.
                tableModel.clear();
                List<DocumentDTO> documentList = new FnoDataDelegateImpl().findDocumentsLight(getSearchCriteria());
                tableModel.populateRows(documentList);
                tableModel.fireTableDataChanged();
            }
        });
        buttons.add(btSearch);
        filterBox.add(buttons);

        // Called last so the validators attach to the text fields created above.
        initFieldValidators();

        return filterBox;
    }

    /**
     * Initializing lower panel.
     * 
     * @return the {@link ZwPanel} object
     */
    private ZwPanel initTable() {
        // The lower panel stacks a label with the Open toolbar on one line, a 5-pixel strut, and a
        // split of the result and details tables.
        final ZwBox resultToolbarBox = ContainerFactory.box(false, false);
        final ZwBox bottomPane = ContainerFactory.box(false, false);
        final ZwScrollPane resultTableScroll = ComponentFactory.scrollTable(resultTable);
        final ZwScrollPane detailsTableScroll = ComponentFactory.scrollTable(detailsTable);

        resultTableScroll.getScroll().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        detailsTableScroll.getScroll().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // The details model is created here rather than in init, so detailsTable only gets its
        // model when this panel is built.
        tableModel.clear();
        detailsTableModel = new PostponementDetailsTableModel();
        detailsTable.setModel(detailsTableModel);

        // Same action as the popup item registered in init.
        final ZwButton openBtn = ComponentFactory.button(DesktopKeyHolder.FNOSEARCHRESULTPANEL_OPEN, "/document-16x16.png");
        openBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();

            }

        });
        resultToolbarBox.add(openBtn);

        final ZwLabel resultLabel = ComponentFactory.label("");
        bottomPane.addLine(1, resultLabel, resultToolbarBox);
        bottomPane.strut(5);
        // The result table goes in the first pane and the details table in the second. The
        // selection listener below moves the divider between them.
        tablesSplitPane = new ZwSplitPane(resultTableScroll, detailsTableScroll, false);
        bottomPane.add(tablesSplitPane);

        resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The details are rebuilt from scratch on every selection change and cleared
                // first. A deselection (index -1), a document the model cannot find, or a null
                // postponement list therefore leaves the details table empty.
                int index = resultTable.getSelectedRow();
                detailsTableModel.clear();
                if (index != -1) {
                    DocumentDTO document = tableModel.getDocByRowId(index);
                    if (document != null) {
                        List<Postponement> postponements = document.getPostponements();
                        if (postponements != null) {
                            detailsTableModel.populateRows(postponements);
                        }
                    }
                }

                // With details present the divider sits halfway. With none it goes to 1.0 and the
                // result table takes the whole area. For example, selecting a document with two
                // postponements splits the pane 50/50, and selecting one without postponements
                // collapses the details pane.
                if (detailsTableModel.getRowCount() > 0) {
                    tablesSplitPane.setDividerLocation(0.5);
                } else {
                    tablesSplitPane.setDividerLocation(1.0);
                }

            }

        });

        return bottomPane;
    }

    /**
     * Builds the search criteria from the filter fields.
     * 
     * @return the DocumentSearchCriteria object
     */
    private DocumentSearchCriteria getSearchCriteria() {
        // Builds the criteria fresh on each search from the current field values, plus lookups by
        // IIN, by payer name, through the department hierarchy and through previous registrations.
        DocumentSearchCriteria docSearchCriteria = new DocumentSearchCriteria();
        // The form code is always the postponement code, so only postponement documents are
        // searched.
        docSearchCriteria.setFormCode(FnoCodeEnum.POSTPONEMENT.getCode());
        docSearchCriteria.setTaxCode(this.codeNO.getText());
        docSearchCriteria.setPayerRnn(this.tfRNN.getText());
        docSearchCriteria.setRegisterNumber(this.tfRegNumber.getText());

        // An entered IIN overrides the RNN field. It is resolved to an RNN, and if the lookup
        // throws or yields null, the finally block writes RNN_NOT_FOUND over the typed RNN instead
        // of keeping it or leaving it empty.
        if (!StringUtil.isEmptyString(this.tfIIN.getText())) {
            String rnn = null;
            try {
                rnn = TaxPayerHelper.findTaxPayerRnnByIinBin(this.tfIIN.getText());
                docSearchCriteria.setPayerRnn(rnn);
            } catch (FnoCheckException e) {
                // The exception is only logged. The finally block still sets the placeholder
                // because rnn stayed null.
                logger.warn(e.getMessage(), e);
            } finally {
                if (rnn == null) {
                    docSearchCriteria.setPayerRnn("RNN_NOT_FOUND");
                }
            }
        }

        // A name search sets a list of payer RNNs. An empty result gets the single RNN_NOT_FOUND
        // entry, so a non-empty payer list is still sent.
        if (!StringUtil.isEmptyString(this.tfTaxPayer.getText())) {
            List<String> rnns = TaxPayerHelper.findRnnsByFullname(tfTaxPayer.getText());

            if (rnns.isEmpty()) {
                rnns.add("RNN_NOT_FOUND");
            }
            docSearchCriteria.setPayerRnns(rnns);
        }

        // The allowed tax codes are the current account's department, its hierarchy from the
        // registry, and the departments where the typed payer was previously registered. The
        // HashSet drops repeats: a previous registration in the current department adds nothing,
        // and the list built from it has no fixed order.
        Set<String> taxOrgCodes = new HashSet<>();
        String currentTaxOrgCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
        taxOrgCodes.add(currentTaxOrgCode);

        List<TaxDepartment> taxDepartmentHierarchy = new RegistryDelegateImpl().findTaxDepartmentHierarchy(currentTaxOrgCode, null);
        if (taxDepartmentHierarchy != null) {
            for (TaxDepartment taxDepartment : taxDepartmentHierarchy) {
                taxOrgCodes.add(taxDepartment.getDepartmentCode());
            }
        }

        // Previous registrations are looked up only when an RNN or an IIN is typed. Both raw field
        // values are passed along with the current department code.
        if (!StringUtil.isEmptyString(this.tfRNN.getText()) || !StringUtil.isEmptyString(this.tfIIN.getText())) {
            Set<String> registrations = ERegistrationHelper.getPreviousRegistrations(tfRNN.getText(), tfIIN.getText(), currentTaxOrgCode);
            for (String taxOrgCode : registrations) {
                taxOrgCodes.add(taxOrgCode);
            }
        }

        docSearchCriteria.setTaxCodes(new ArrayList<String>(taxOrgCodes));
        docSearchCriteria.setAcceptedFromDate(this.acceptPeriod.getStartDate());
        docSearchCriteria.setAcceptedToDate(this.acceptPeriod.getEndDate());
        // Index 0 is the empty entry and sets no status. Indexes 1 to 4 follow the order of the
        // statuses array, so index 3 selects NOT_ACCEPTED and index 4 PROCESSED_BY_NK_SUSPENSION.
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
                docSearchCriteria.setStatus(DocStatusEnum.PROCESSED_BY_NK_SUSPENSION);
            }
        }
        // Indexes 1 to 3 each set a one-element media type array. For example, index 2 yields
        // {PAPER}. Index 4, the last entry, falls to default and, like 0, leaves the media type
        // unset.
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
            default:
                break;
            }
        }
        return docSearchCriteria;
    }

    /**
     * Filter table of label and edit box.
     * 
     * @param label
     *            the {@link ResourceKeyHolder} object
     * @param components
     *            the {@link ZwAbstractComponent} objects.
     * @return the {@link ZwBox} object
     */
    private ZwBox labelEdit(final ResourceKeyHolder label, ZwAbstractComponent... components) {

        // Each filter row is a horizontal box, with a label cell fixed at 550 by 23 pixels on the
        // left and the given components, in order, on the right.
        final ZwBox box = ContainerFactory.box(true, false);
        final ZwBox leftBox = ContainerFactory.box(true, true);
        final ZwBox rightBox = ContainerFactory.box(true, true);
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
     * Opens the selected doc for viewing.
     */
    private void openFno() {
        // Does nothing when no row is selected. Otherwise it takes the form code and version from
        // the document's version record and passes them, with the document id, to the shared
        // opener as a postponement application.
        final int row = resultTable.getSelectedRow();
        if (row != -1) {
            DocumentDTO doc = tableModel.getDocByRowId(row);
            TabDocVersion tabDocVersion = doc.getDocVersion();
            String code = tabDocVersion.getDoc().getCode();
            Integer version = tabDocVersion.getVersion();
            Long docId = doc.getId();
            niOpener.viewApplication(code, version, docId, DeclarationType.CDECLARATION_POSTPONEMENT);
        }
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonKeyHolder.MENU_POSTPONEMENT_JOURNAL);
    }
}
