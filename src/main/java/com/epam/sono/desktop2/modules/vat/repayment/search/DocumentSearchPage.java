/*
 * Builds a Swing form for finding FNO documents: a taxpayer box, a document box, a tax-period
 * picker and Search/Reset buttons sit above a result panel in a vertical split pane. init must run
 * first; it lays out the controls, then initData loads the current account, tax-department codes
 * and form codes once and resets the form. Clicking Search reads the controls into an
 * FnoSearchParameters object, sends it through FnoDataDelegateImpl.findDocs and hands the rows to
 * the result panel, or shows a not-found dialog. The payer-type radio buttons decide which name
 * controls are enabled, and disabled controls are sent as null.
 */
package com.epam.sono.desktop2.modules.vat.repayment.search;

import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop.ui.ni.fno.FnoSearchDialogConst;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZTaxPeriod;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Search page for FNO documents in the VAT repayment module.
 **/
public class DocumentSearchPage extends ZAbstractModulePage {

    /**
     * Kept as a field because reset reselects it; the other three payer-type buttons are local
     * variables inside initTaxPayerBox.
     */
    private ZwRadioButton judicalPersonRadioButton;

    /**
     * Supplies both the RNN and the IIN value to the search parameters.
     */
    private ZIinRnnField iinRnnField;

    /**
     * Match mode and text for the organization name; both are enabled only for payer types whose
     * juridical flag is set.
     */
    private ZLabeledCombo orgNameCombo;
    private ZwTextField orgNameField;

    /**
     * Match-mode combos for last, middle and first name; they are enabled together with their text
     * fields when the personal flag is set.
     */
    private ZLabeledCombo lastNameCombo;
    private ZLabeledCombo secondNameCombo;
    private ZLabeledCombo firstNameCombo;

    private ZwTextField lastNameField;
    private ZwTextField secondNameField;
    private ZwTextField firstNameField;

    private ZLabeledTextField regNumberField;

    private ZLabeledCombo formCodeCombo;

    private ZTaxPeriod taxPeriod;
    private ZDatePeriod submitDatePeriod;

    private ZLabeledCombo taxOrgCodeCombo;

    /**
     * Owns the result table; init creates it before the form boxes so that reset, run from
     * initData, can clear it.
     */
    private DocumentSearchResultPanel searchPanel;

    /**
     * Set by setTaxPayerType and passed to the search unchanged; it is null when the "all" button
     * is chosen.
     */
    private TaxPayerTypeEnum taxPayerType;

    /**
     * Current account cached by initData; reset and createSearchParams read its tax department.
     */
    private AccountLite account;

    private NIDeclarationOpener niOpener;

    /**
     * Lets initData load data only on its first call; later calls return without touching the
     * combos.
     */
    private boolean initialized = false;

    /**
     * Maximum length accepted by the validator on the registration number field.
     */
    private static final int IN_NUMBER_LENGTH = 20;

    /**
     * Sorted form codes from the VAT repayment delegate; this same list is sent when the form-code
     * combo shows ALL.
     */
    private List<String> formCodes;

    public DocumentSearchPage(NIDeclarationOpener niOpener) {
        this.niOpener = niOpener;
    }

    @Override
    public void init() {
        // Order matters here: the taxpayer and document boxes create the combos that initData
        // fills, and taxPeriod must exist before initData calls reset.
        ZwBox box = ContainerFactory.box(false, false);
        
        searchPanel = new DocumentSearchResultPanel(niOpener);
        searchPanel.init();

        box.add(initTaxPayerBox());
        box.add(initFnoBox());
        taxPeriod = ZFactory.taxPeriod(true);
        box.add(taxPeriod);
        box.add(initButtonBox());

        ZwSplitPane splitPane = ContainerFactory.splitPaneVertical(box, searchPanel.getPanel());
        // Moves the divider to its maximum position, so the form on top gets the largest share the
        // split pane allows.
        splitPane.setDividerLocation(splitPane.getMaximumDividerLocation());
        
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(splitPane);
        GuiUtils.fixMinWidth(startPagePanel);

        initData();
    }

    /**
     * Public so the page can be refreshed, but the initialized flag means only the first call
     * loads anything.
     */
    public void initData() {
        if (!initialized) {
            initialized = true;
            try {
                account = SecurityContext.getInstance().getCurrentAccount();
            } catch (IllegalStateException ex) {
                // A missing security context is rethrown as an unchecked exception with the cause
                // kept, so the page is not built without an account.
                throw new RuntimeException("Cannot initialize the FNO search page in VAT repayment module", ex);
            }
    
            List<String> taxOrgs = new ArrayList<String>();
            GuidesDelegate taxOrgDelegate = new GuidesDelegateImpl();
            // Each guide record is cast to TaxOrg and only its department code is kept; the codes
            // are sorted as strings and added to a combo that was created holding only ALL.
            for (Object o : taxOrgDelegate.getGuideRecords(TaxOrg.class)) {
                taxOrgs.add(((TaxOrg) o).getDepartmentCode());
            }
            Collections.sort(taxOrgs);
            taxOrgCodeCombo.combo().addItems(taxOrgs);
    
            VatRepaymentDelegateImpl vatRepaymentDelegate = new VatRepaymentDelegateImpl();
            formCodes = vatRepaymentDelegate.getFnoCodes();
            // Sorts the delegate's list in place; getFormCodes later returns this same list
            // object.
            Collections.sort(formCodes);
            formCodeCombo.combo().addItems(formCodes);
    
            // Reset runs last so the default selections refer to the items that were just loaded.
            reset();
        }
    }

    @Override
    public ZwPanel getPanel(){
        return startPagePanel;
    }

    /**
     * Reads every control into a new FnoSearchParameters; disabled name controls and ALL
     * selections become null values.
     */
    private FnoSearchParameters createSearchParams() {
        FnoSearchParameters parameters = new FnoSearchParameters();

        parameters.setPayerType(taxPayerType);
        parameters.setRnn(iinRnnField.getRnn());
        parameters.setBin(iinRnnField.getIin());

        parameters.setJuridicalName(getPayerName(orgNameField));
        parameters.setFirstName(getPayerName(firstNameField));
        parameters.setMiddleName(getPayerName(secondNameField));
        parameters.setLastName(getPayerName(lastNameField));

        parameters.setJuridicalNameConstraint(getNameConstraint(orgNameCombo.combo()));
        parameters.setFNameConstraint(getNameConstraint(firstNameCombo.combo()));
        parameters.setMNameConstraint(getNameConstraint(secondNameCombo.combo()));
        parameters.setLNameConstraint(getNameConstraint(lastNameCombo.combo()));

        parameters.setRegNumber(regNumberField.getText());

        parameters.setCode(getFormCode());
        parameters.setCodes(getFormCodes());
        // The account org code is read from the security context each time a search runs, not from
        // the cached account.
        parameters.setAccountOrgCode(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode());

        // An explicit period uses its start and end dates; otherwise the start period is used.
        if (taxPeriod.isPeriodSelected()) {
            parameters.setPeriodStartDate(taxPeriod.getStartDate());
            parameters.setPeriodEndDate(taxPeriod.getEndDate());
        }
        else {
            // The reference period supplies the start and end dates, and the year, when present,
            // becomes the report year; a missing value of either kind is left unset.
            TabDocPeriod period = taxPeriod.getStartPeriod().getPeriod();
            if (period != null) {
                parameters.setPeriodStart(period.getStartDate());
                parameters.setPeriodEnd(period.getEndDate());
            }
            Integer year = taxPeriod.getStartPeriod().getYear();
            if (year != null)
                parameters.setReportYear(year);
        }

        parameters.setSubmitStartDate(submitDatePeriod.getStartDate());
        parameters.setSubmitEndDate(submitDatePeriod.getEndDate());

        // When the cached account's department has a non-blank higher department code, the org
        // code is set again, from that cached account's own department.
        if (!StringUtil.isEmptyStringTrim(account.getTaxDepartment().getHigherDepartmentCode())) {
            parameters.setAccountOrgCode(account.getTaxDepartment().getDepartmentCode());
        }
        parameters.setTaxOrgCode(getTaxOrgCode());

        // Every search sends the NI search case and asks for page 1.
        parameters.setSearchCase(SearchCaseEnum.NI);
        parameters.setPageNumber(1);
        parameters.setResultCount(0);

        return parameters;
    }

    /**
     * Runs on the Search button: it builds the parameters, calls the FNO delegate and fills the
     * result panel.
     */
    private void search() {
        // Clearing first means a lookup that finds nothing leaves no old rows in the table.
        searchPanel.clearTable();

        FnoSearchParameters searchParameters = createSearchParams();
        FnoDataDelegateImpl delegate = new FnoDataDelegateImpl();
        ListModel<NIFnoSearchResultDTO> documents = delegate.findDocs(searchParameters);
        // A null model and an empty one are handled the same way: an information dialog appears
        // over the page and the table stays empty.
        if (documents == null || documents.getRowCount() == 0) {
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), 
                    DocumentSearchPageConst.NOT_FOUND_MESSAGE, 
                    DocumentSearchPageConst.NOT_FOUND_TITLE, 
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        searchPanel.updateModel(documents.getRows());
    }

    /**
     * Puts every control back to its default and empties the results. It runs from initData and
     * from the Reset button.
     */
    private void reset() {
        // The legal-person button is selected here, and setTaxPayerType is called to match it.
        judicalPersonRadioButton.setSelected(true);
        setTaxPayerType(true, false);
        iinRnnField.switchToDefaultValue();

        // Organization name defaults to CONTAIN, while the three person-name combos default to
        // EQUALS.
        orgNameCombo.combo().setSelectedItem(FnoSearchDialogConst.CONTAIN);
        orgNameField.setText("");

        lastNameCombo.combo().setSelectedItem(FnoSearchDialogConst.EQUALS);
        lastNameField.setText("");

        secondNameCombo.combo().setSelectedItem(FnoSearchDialogConst.EQUALS);
        secondNameField.setText("");

        firstNameCombo.combo().setSelectedItem(FnoSearchDialogConst.EQUALS);
        firstNameField.setText("");

        regNumberField.setText("");
        // ALL makes getFormCode return null and getFormCodes return the full sorted list.
        formCodeCombo.combo().setSelectedItem(FnoSearchDialogConst.ALL);

        // initData sets account before it calls reset; if account is null, an empty string is
        // selected.
        taxOrgCodeCombo.combo().setSelectedItem(account != null ? account.getTaxDepartment().getDepartmentCode() : ""); // TODO: should we search the taxOrgCodeCombo items for the default?
        taxPeriod.switchToDefaultValue();

        searchPanel.clearTable();
    }

    private void print() {
        
    }

    private void save() {

    }

    /**
     * Builds the payer-type radio buttons, the tax-org and IIN/RNN line, the organization-name
     * line and the person-name line, in that order.
     */
    private ZwBox initTaxPayerBox() {
        ZwBox payerBox = ContainerFactory.box(false, false);
        payerBox.setTitle(DocumentSearchPageConst.TITLE_TAXPAYER);
        ZwBox payerTypeBox = ContainerFactory.box(true, false);
        ZwRadioGroup payerTypeGroup = new ZwRadioGroup();

        // PAYER_TYPE entries 0 to 3 map to the flag pairs (true,false), (true,true), (false,true)
        // and (false,false) that are passed to setTaxPayerType.
        judicalPersonRadioButton = ComponentFactory.radioButton(FnoSearchDialogConst.PAYER_TYPE[0]);
        judicalPersonRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setTaxPayerType(true, false);
            }
        });
        payerTypeGroup.add(judicalPersonRadioButton);

        ZwRadioButton individualRadioButton = ComponentFactory.radioButton(FnoSearchDialogConst.PAYER_TYPE[1]);
        individualRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setTaxPayerType(true, true);
            }
        });
        payerTypeGroup.add(individualRadioButton);

        ZwRadioButton personRadioButton = ComponentFactory.radioButton(FnoSearchDialogConst.PAYER_TYPE[2]);
        personRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setTaxPayerType(false, true);
            }
        });
        payerTypeGroup.add(personRadioButton);

        ZwRadioButton allRadioButton = ComponentFactory.radioButton(FnoSearchDialogConst.PAYER_TYPE[3]);
        allRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setTaxPayerType(false, false);
            }
        });

        payerTypeBox.addAndJam2Begin(judicalPersonRadioButton);
        payerTypeBox.addAndJam2Begin(individualRadioButton);
        payerTypeBox.addAndJam2Begin(personRadioButton);
        payerTypeBox.addAndJam2Begin(allRadioButton);
        payerBox.add(payerTypeBox);

        // The fourth button joins the radio group after layout; being in the group, not its
        // position, is what makes it exclusive with the other three.
        payerTypeGroup.add(allRadioButton);

        // Created holding only ALL; initData adds the department codes later.
        taxOrgCodeCombo = ZFactory.labeledCombo(DocumentSearchPageConst.ITEM_TAX_ORG,
                Arrays.asList(FnoSearchDialogConst.ALL));

        iinRnnField = new ZIinRnnField();

        payerBox.addLine(2, taxOrgCodeCombo, iinRnnField);

        orgNameCombo = ZFactory.labeledCombo(DocumentSearchPageConst.ITEM_TAX_PAYER,
                Arrays.asList(
                FnoSearchDialogConst.CONTAIN,
                FnoSearchDialogConst.EQUALS,
                FnoSearchDialogConst.STARTWITH
        ));
        orgNameField = ComponentFactory.textField();

        payerBox.addLine(3, orgNameCombo, orgNameField);

        lastNameCombo = ZFactory.labeledCombo(
                FnoSearchDialogConst.LABEL_LNAME,
                FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS
        );
        secondNameCombo = ZFactory.labeledCombo(
                FnoSearchDialogConst.LABEL_SNAME,
                FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS
        );
        firstNameCombo = ZFactory.labeledCombo(
                FnoSearchDialogConst.LABEL_FNAME,
                FnoSearchDialogConst.NP_NAME_SEARCH_CONDITIONS
        );

        lastNameField = ComponentFactory.textField();
        secondNameField = ComponentFactory.textField();
        firstNameField = ComponentFactory.textField();

        payerBox.addLine(4, lastNameCombo, lastNameField, secondNameCombo, secondNameField, firstNameCombo, firstNameField);

        // Must come after every name combo and field exists, because setTaxPayerType enables or
        // disables them.
        judicalPersonRadioButton.setSelected(true);
        setTaxPayerType(true, false);

        return payerBox;
    }

    /**
     * Maps the two flags to a payer type. For example, (true,true) gives INDIVIDUAL_BUSINESSMAN
     * and enables both the organization and the person-name controls, while (false,false) gives
     * null and disables all of them.
     */
    private void setTaxPayerType(boolean isJuridicalType, boolean isPersonalType) {
        if (isJuridicalType && isPersonalType) {
            taxPayerType = TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN;
        }
        else if (isJuridicalType) {
            taxPayerType = TaxPayerTypeEnum.JURIDICAL_PERSON;
        }
        else if (isPersonalType) {
            taxPayerType = TaxPayerTypeEnum.NATURAL_PERSON;
        }
        else {
            taxPayerType = null;
        }
        
        // The juridical flag controls the organization-name controls, and the personal flag
        // controls the three person-name pairs.
        orgNameCombo.combo().setEnabled(isJuridicalType);
        orgNameField.setEnabled(isJuridicalType);

        firstNameCombo.combo().setEnabled(isPersonalType);
        secondNameCombo.combo().setEnabled(isPersonalType);
        lastNameCombo.combo().setEnabled(isPersonalType);
        firstNameField.setEnabled(isPersonalType);
        secondNameField.setEnabled(isPersonalType);
        lastNameField.setEnabled(isPersonalType);
    }

    /**
     * Builds the document box: registration number and submit-date range on one line, and the
     * form-code combo on the next.
     */
    private ZwBox initFnoBox() {
        ZwBox box = ContainerFactory.box(false, false);
        box.setTitle(DocumentSearchPageConst.TITLE_DOCUMENT);

        regNumberField = ZFactory.labeledTextField(DocumentSearchPageConst.ITEM_REG_NUMBER);
        // Registration number input is limited to IN_NUMBER_LENGTH characters by a max-length
        // validator.
        regNumberField.textField().addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(IN_NUMBER_LENGTH, false));
        submitDatePeriod = ZFactory.datePeriod(FnoSearchDialogConst.LABEL_SUBMITDATE, false, Integer.valueOf(10));
        formCodeCombo = ZFactory.labeledCombo(
                FnoSearchDialogConst.LABEL_CODEFORM,
                Arrays.asList(FnoSearchDialogConst.ALL)
        );
        
        box.addLine(5, regNumberField, submitDatePeriod);
        box.addLine(6, formCodeCombo);
        return box;
    }

    /**
     * Search and Reset get the same fixed width; each one calls the matching private method of
     * this page.
     */
    public ZwBox initButtonBox() {

        ZwButton seachBtn = ComponentFactory.button(DocumentSearchPageConst.BUTTON_SEARCH, DocumentSearchPageConst.ICON_SEARCH);
        seachBtn.setFixWidth(DocumentSearchPageConst.BUTTON_WIDTH);
        seachBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                search();
            }
        });

        ZwButton resetBtn = ComponentFactory.button(DocumentSearchPageConst.BUTTON_RESET, DocumentSearchPageConst.ICON_RESET);
        resetBtn.setFixWidth(DocumentSearchPageConst.BUTTON_WIDTH);
        resetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                reset();
            }
        });

        ZwBox box = ContainerFactory.box(true, false);

        // Glue before the buttons takes up the free space ahead of them, and the struts add 5-unit
        // gaps after each button.
        box.glue();
        box.add(seachBtn);
        box.strut(5);
        box.add(resetBtn);
        box.strut(5);

        return box;
    }

    /**
     * Returns a new empty panel on each call; the controller returns it from its toolbar methods.
     */
    public JPanel getToolbar() {
        return new JPanel();
    }

    /**
     * With ALL selected this returns null; any other entry is returned as its string.
     */
    private String getFormCode() {
        String selectedCode = String.valueOf(formCodeCombo.combo().getSelectedItem());
        return selectedCode.equals(FnoSearchDialogConst.ALL) ? null : selectedCode;
    }

    /**
     * The counterpart of getFormCode: with ALL it returns the whole formCodes list, otherwise
     * null, so only one of code and codes is set.
     */
    private List<String> getFormCodes() {
        String selectedCode = String.valueOf(formCodeCombo.combo().getSelectedItem());
        return selectedCode.equals(FnoSearchDialogConst.ALL) ? formCodes : null;
    }

    /**
     * ALL means no tax-org filter (null); otherwise the selected department code is used.
     */
    private String getTaxOrgCode() {
        String selectedCode = String.valueOf(taxOrgCodeCombo.combo().getSelectedItem());
        return selectedCode.equals(FnoSearchDialogConst.ALL) ? null : selectedCode;
    }

    /**
     * A disabled field gives null rather than its text, so names from other payer types are not
     * sent.
     */
    private String getPayerName(ZwTextField field) {
        return field.isEnabled() ? field.getText() : null;
    }

    /**
     * Maps the shown label to the enum. A disabled combo gives null, and so does any label other
     * than CONTAIN, EQUALS or STARTWITH.
     */
    private SearchNameConstraint getNameConstraint(ZwComboBox combo) {
        String strConstraint = combo.isEnabled() ? (String.valueOf(combo.getSelectedItem())) : null;

        if (FnoSearchDialogConst.CONTAIN.equals(strConstraint)) {
            return SearchNameConstraint.CONTAIN;
        }
        if (FnoSearchDialogConst.EQUALS.equals(strConstraint)) {
            return SearchNameConstraint.EQUAL;
        }
        if (FnoSearchDialogConst.STARTWITH.equals(strConstraint)) {
            return SearchNameConstraint.START;
        }
        return null;
    }
}
