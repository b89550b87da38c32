/*
 * Builds a search page for recall applications, with a filter form above a results table in a
 * vertical split pane. Pressing the search button turns the form into a DocumentSearchCriteria in
 * getSearchCriteria, queries FnoDataDelegate and refills the shared tableModel. A toolbar button
 * and a table popup item both call openFno, which maps the selected row back to its DocumentDTO
 * and opens it. init must run before anything else, because it creates tableModel and resultTable,
 * which the filter's listener and initTable both use.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.recall;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.helper.search.ERegistrationHelper;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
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

import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Поиск заявок на отзыв заявлений
 */
public class RecallApplicationSearchPage extends ZAbstractModulePage {
    private final static String OPEN = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPANEL_OPEN);

    /**
     * Index 0 is the empty entry meaning no status filter; indices 1 to 4 are mapped in
     * getSearchCriteria to SENT, ACCEPTED, NOT_ACCEPTED and APPLICATION_PROCESSED, so this order
     * must match that mapping.
     */
    private final String[] statuses = {"", GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_SENT),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_ACCEPTED2),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_NOT_ACCEPTED),
            GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_PROCESSED)};

    private ZwTable resultTable;
    private RecallApplicationSearchTableModel tableModel;
    private final static int BUTTON_WIDTH = 150;
    private ZwTextField tfIIN;
    private ZwTextField tfRNN;
    private ZwTextField tfTaxPayer;
    private ZwTextField tfRegNumber;
    private ZSearchableChooser codeNO;
    private ZwComboBox docStatus;
    /**
     * Created when the field is initialised; its search listener and width are set later, in
     * initFilter.
     */
    private ZwButton btSearch = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
    private NIDeclarationOpener niOpener = NIDeclarationOpener.getInstance();
    private ZDatePeriod acceptPeriod;

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);

        // The model and table are created before initFilter and initTable run on the next lines,
        // because initTable wraps resultTable in a scroll pane and calls tableModel.clear().
        tableModel = new RecallApplicationSearchTableModel();

        resultTable = ComponentFactory.table();
        resultTable.setRowHeight(20);
        resultTable.setModel(tableModel);
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ZwSplitPane split = ContainerFactory.splitPaneVertical(initFilter(), initTable());
        split.setDividerLocation(split.getMaximumDividerLocation());

        startPagePanel.add(split);

        final ZModuleMenuAction openItem = ZFactory.moduleMenuAction(OPEN, 1);
        openItem.setEnabled(true);
        // The popup item runs the same openFno as the toolbar button built in initTable, so both
        // act on the current single selected row.
        openItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();
            }
        });

        List<ZModuleMenuAction> popupItems = new ArrayList<ZModuleMenuAction>();
        popupItems.add(openItem);
        resultTable.setPopupItems(popupItems);
    }

    /**
     * Инициализация проверок для полей РНН, ИИН/БИН в форме поиска заявок
     */
    private void initFieldValidators() {
        // Each ID field gets three checks: its own RNN or BIN validator, a 12-character maximum
        // and a digits-only pattern.
        ValidatorFactory vFactory = ValidatorFactory.getInstance();

        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);

        Validator rnnValidator = vFactory.getRnnValidator();
        Validator rnnMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);

        Validator iinValidator = vFactory.getBinValidator();
        Validator innMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);

        this.tfRNN.addValidators(rnnValidator, rnnMaxLengthValidators, digitValidator);
        this.tfIIN.addValidators(iinValidator, innMaxLengthValidators, digitValidator);
    }

    /**
     * Fields are added top to bottom in display order, each wrapped by labelEdit into a
     * label/field row, with a strut after each row for spacing.
     */
    private ZwBox initFilter() {
        final int FIELD_WIDTH = 300;
        ZwBox filterBox = ContainerFactory.box(false, false);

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


        // The anonymous subclass overrides init to pass 0 as strutValue whatever the caller
        // supplies; the choices come from the tax codes with names returned by
        // FnoRegistrationHelper.
        codeNO = new ZSearchableChooser((String) null,
                FnoRegistrationHelper.getTaxCodesWithNames()
        ) {
            @Override
            protected void init(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout, Integer strutValue) {
                super.init(title, body, isGlue, horizontalLayout, 0);
            }
        };
        // Width is fixed to FIELD_WIDTH and height is taken from the chooser's own preferred
        // height, so the row keeps its natural height.
        codeNO.setFixSize(
                new Dimension(FIELD_WIDTH,
                        (int)codeNO.getJComponent().getPreferredSize().getHeight())
        );
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_CODE_NO, codeNO));
        filterBox.strut();

        acceptPeriod = ZFactory.datePeriod((String)null, false, 0);
        // Setting the maximum size to null lets Swing fall back to the component's computed
        // maximum size for both date choosers.
        acceptPeriod.getStartDateChooser()
                .dateChooser().setMaximumSize(null);
        acceptPeriod.getEndDateChooser()
                .dateChooser().setMaximumSize(null);
        ZwPanel datePanel = ContainerFactory.panelOneCell();
        datePanel.add(acceptPeriod);
        // The date panel copies the code chooser's preferred size, so the period row lines up with
        // the code row above it.
        datePanel.setFixSize(
                codeNO.getJComponent()
                        .getPreferredSize()
        );
        // Both dates start empty, so a search with no dates entered sends whatever getStartDate
        // and getEndDate return for an empty chooser.
        acceptPeriod.clear();
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_ACCEPT_PERIOD, datePanel));
        filterBox.strut();

        docStatus = ComponentFactory.comboBox(statuses);
        docStatus.setFixWidth(FIELD_WIDTH);
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_STATUS, docStatus));

        ZwBox buttons = ContainerFactory.box(true, true);
        btSearch.setFixWidth(BUTTON_WIDTH);
        btSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e) {
                // Clearing first empties the table even if the query then fails; populateRows also
                // clears before filling.
                tableModel.clear();
                FnoDataDelegate fnoDataDelegate =
                        new FnoDataDelegateImpl();

                // The query runs inside the button's action handler, so the window waits until
                // findDocumentsLight returns.
                List<DocumentDTO> documentList = fnoDataDelegate.findDocumentsLight(getSearchCriteria());
                tableModel.populateRows(documentList);
                // populateRows adds rows with addRowSilent, so this call is what makes the table
                // redraw with the new rows.
                tableModel.fireTableDataChanged();
            }
        });

        buttons.add(btSearch);
        filterBox.add(buttons);

        // This must come after tfRNN and tfIIN are created above; otherwise addValidators would be
        // called on null fields.
        initFieldValidators();

        return filterBox;
    }

    private ZwPanel initTable() {
        ZwBox resultToolbarBox = ContainerFactory.box(false, false);
        ZwBox bottomPane = ContainerFactory.box(false, false);

        // The vertical scroll bar is always shown, so the layout does not shift when results
        // exceed the visible height.
        final ZwScrollPane resultTableScroll = ComponentFactory.scrollTable(resultTable);
        resultTableScroll.getScroll().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tableModel.clear();

        final ZwButton openBtn = ComponentFactory.button(DesktopKeyHolder.FNOSEARCHRESULTPANEL_OPEN, "/document-16x16.png");
        openBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                openFno();
            }
        });

        resultToolbarBox.add(openBtn);

        ZwLabel resultLabel = ComponentFactory.label("");

        bottomPane.addLine(1, resultLabel, resultToolbarBox);
        bottomPane.strut(5);
        bottomPane.add(resultTableScroll);

        return bottomPane;
    }

    /**
     * The form code is fixed to RECALL_NP, so only recall applications are searched; the chosen
     * tax code is set separately from the list of allowed department codes built below.
     */
    private DocumentSearchCriteria getSearchCriteria () {
        DocumentSearchCriteria docSearchCriteria = new DocumentSearchCriteria();
        docSearchCriteria.setFormCode(FnoCodeEnum.RECALL_NP.getCode());
        docSearchCriteria.setTaxCode(codeNO.getText());
        docSearchCriteria.setPayerRnn(this.tfRNN.getText());
        docSearchCriteria.setRegisterNumber(this.tfRegNumber.getText());

        // A non-empty IIN/BIN overrides any typed RNN: its RNN is looked up and replaces the value
        // set from tfRNN. If the lookup throws FnoCheckException, the literal RNN_NOT_FOUND is
        // used instead of dropping the condition, so the search is not widened to all payers.
        if (!StringUtil.isEmptyString(tfIIN.getText())) {
            try {
                String rnn = TaxPayerHelper.findTaxPayerRnnByIinBin(tfIIN.getText());
                docSearchCriteria.setPayerRnn(rnn);
            }
            catch (FnoCheckException e) {
                docSearchCriteria.setPayerRnn("RNN_NOT_FOUND");
            }
        }

        if (!StringUtil.isEmptyString(this.tfTaxPayer.getText())) {
            // The name search can match several payers, and all of their RNNs are sent. When none
            // match, the marker is added so the filter stays non-empty; the helper must therefore
            // return a modifiable list.
            List<String> rnns = TaxPayerHelper.findRnnsByFullname(tfTaxPayer.getText());
            if (rnns.isEmpty()) {
                rnns.add("RNN_NOT_FOUND");
            }
            docSearchCriteria.setPayerRnns(rnns);
        }

        // A set is used because the current department, its hierarchy and previous registrations
        // can repeat codes. For example, current code 0601 with hierarchy [0601, 0600] yields two
        // codes, not three.
        Set<String> taxOrgCodes = new HashSet<String>();

        String currentTaxOrgCode = SecurityContext.getInstance()
                .getCurrentAccount()
                .getTaxDepartment()
                .getDepartmentCode();

        taxOrgCodes.add(currentTaxOrgCode);

        RegistryDelegate registryDelegate =
            new RegistryDelegateImpl();

        // A null hierarchy is tolerated; only the current department's code is used then.
        List<TaxDepartment> taxDepartmentHierarchy = registryDelegate.findTaxDepartmentHierarchy(currentTaxOrgCode, null);

        if (taxDepartmentHierarchy != null) {
            for (TaxDepartment taxDepartment : taxDepartmentHierarchy) {
                taxOrgCodes.add(taxDepartment.getDepartmentCode());
            }
        }

        // Departments where the payer was previously registered are added only when an RNN or IIN
        // was typed; the returned set must not be null for this loop.
        if (!StringUtil.isEmptyString(this.tfRNN.getText()) || !StringUtil.isEmptyString(this.tfIIN.getText())) {
            Set<String> registrations = ERegistrationHelper.getPreviousRegistrations(this.tfRNN.getText(),
                    this.tfIIN.getText(), currentTaxOrgCode);

            for (String taxOrgCode : registrations) {
                taxOrgCodes.add(taxOrgCode);
            }
        }

        docSearchCriteria.setTaxCodes(new ArrayList<String>(taxOrgCodes));

        docSearchCriteria.setAcceptedFromDate(acceptPeriod.getStartDate());
        docSearchCriteria.setAcceptedToDate(acceptPeriod.getEndDate());

        // Each selected index maps to one status; for example, index 3 sets NOT_ACCEPTED, while
        // index 0 leaves the status unset so every status matches.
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
                docSearchCriteria.setStatus(DocStatusEnum.APPLICATION_PROCESSED);
            }
        }


        return docSearchCriteria;
    }

    /**
     * Builds one form row: the label sits in a left box fixed at 550 by 23 pixels so all fields
     * start at the same x position, and every given component goes into the right box in order.
     */
    private ZwBox labelEdit(ResourceKeyHolder label, ZwAbstractComponent... components) {
        ZwBox box = ContainerFactory.box(true, false);

        ZwBox leftBox = ContainerFactory.box(true, true);
        ZwBox rightBox = ContainerFactory.box(true, true);

        leftBox.add(ComponentFactory.label(label));
        leftBox.setFixSize(new Dimension(550, 23));

        for (ZwAbstractComponent element : components) {
            rightBox.add(element);
        }
        box.add(leftBox);
        box.add(rightBox);
        return box;
    }

    private void openFno () {
        // getSelectedRow returns -1 when nothing is selected, and then nothing is opened.
        int row = resultTable.getSelectedRow();
        if (row != -1) {
            // The row index is resolved through the hidden ID column of the model; the document's
            // code, version and id are then passed to the viewer as a postponement declaration.
            DocumentDTO doc = tableModel.getDocByRowId(row);
            TabDocVersion tabDocVersion = doc.getDocVersion();
            String code = tabDocVersion.getDoc().getCode();
            Integer version = tabDocVersion.getVersion();
            Long docId = doc.getId();
            niOpener.viewApplication(code, version, docId,
                    DeclarationType.CDECLARATION_POSTPONEMENT);
        }
    }
}
