/*
 * Builds the filter area of the recall register dialog as a Swing form, turns its inputs into a
 * TSRecallSearchParameters object for a search, and resets them on request. The constructor
 * creates and lays out every control before it applies default values, so the combo boxes exist
 * when their selection is reset to index 0. getTaxCodes fills taxList and the static
 * allTaxDepartamentCode, and toTSRecallSearchParameters later reads both to expand the "all"
 * choice into a list of department codes. The search button's listener comes from outside through
 * setSearchActionListener. Callers can check the inputs with validate and checkDatePeriods.
 */
package com.epam.sono.desktop2.modules.ts2.recall.journal;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.inis.recall.RecallTypeEnum;
import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.ValidatorHelper;
import com.epam.sono.desktop2.modules.ts2.recall.register.SPOZInfo;
import com.epam.sono.desktop2.modules.ts2.recall.register.SPOZInfoHelper;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;

public class RecallTSRegisterDialogFilterPanel extends ZwBox {
    private static final String ICON_FIND = "/find.png";
    private static final String ICON_CLEAN = "/table_refresh.png";
    /**
     * Matches letters, digits and underscore (Java's \w); the star lets an empty field pass.
     */
    private static final String REG_NUMBER_PATTERN = "[\\w\\d]*";
    /**
     * Digits only; an empty field also matches.
     */
    private static final String NUMBER_PATTERN = "[\\d]*";
    /**
     * Read once, when the class is initialized, from the current account in the security context,
     * so an account must be present the first time the class is loaded; later instances reuse that
     * value.
     */
    private static final String CURRENT_TAX_DEPARTAMENT_CODE = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
    /**
     * Static, so it is shared by every instance. getTaxCodes sets it only when the hierarchy has
     * more than one department; otherwise it keeps its earlier value, which may be null.
     */
    private static String allTaxDepartamentCode;
    /**
     * Department hierarchy loaded by getTaxCodes; toTSRecallSearchParameters turns it into the
     * code list when the "all" entry is chosen.
     */
    private List<TaxDepartment> taxList;

    private ZRnnField rnnText = new ZRnnField(TSKeyHolder.RNN);

    private ZIinField binInnText = new ZIinField(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_INN_BIN);

    private ZLabeledTextField npNameField = ZFactory.labeledTextField(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_PAYER);

    private ZLabeledTextField numberTextField = ZFactory.labeledTextField(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_NUMBER);

    private ZLabeledTextField regNumberField = ZFactory.labeledTextField(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_REG_NUMBER);

    private ZLabeledTextField taxInspector = ZFactory.labeledTextField(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_TAX_INSPECTOR_THAT_ENTERED);

    private ZwComboBox spozComboBox;

    private ZwComboBox denyReasonComboBox;

    private ZDatePeriod submitDatePeriod = ZFactory.datePeriod(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_REGISTRATION_PERIOD);

    private ZwCheckbox processedCheckBox = ComponentFactory.checkBox(
            TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_PROCESSED, Boolean.TRUE);
    private ZwCheckbox notProcessedCheckBox = ComponentFactory.checkBox(
            TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_NOT_PROCESSED, Boolean.TRUE);
    private ZwCheckbox processedingCheckBox = ComponentFactory.checkBox(
            TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_PROCESSEDING, Boolean.TRUE);

    private ZwCheckbox deletedMethodRevocationCheckbox = ComponentFactory.checkBox(
            TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_TYPE_DELETED, true);
    private ZwCheckbox replacementMethodRevocationCheckbox = ComponentFactory.checkBox(
            TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_TYPE_CHANGED, true);

    private JSpinner displaySettingsSpinner;
    private ZSearchableChooser taxOrgSearchableChooser;

    private ZwButton clearButton = ComponentFactory.button(
            TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_CLEAR_BUTTON, ICON_CLEAN);
    private ZwButton searchButton = ComponentFactory.button(
            TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_FIND_BUTTON, ICON_FIND);

    private ZwBox buttonBox;

    /**
     * The order matters: the deny-reason combo shows an "all" item at index 0 and then these
     * values in this order, so combo index i maps to element i - 1.
     */
    private RecallDenyReasonEnum[] recallDenyReasonValues = new RecallDenyReasonEnum[]
            {
                    RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS,
                    RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE,
                    RecallDenyReasonEnum.TIME_EXCEEDED,
                    RecallDenyReasonEnum.WRONG_NO_CODE,
                    RecallDenyReasonEnum.TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS,
                    RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS,
                    RecallDenyReasonEnum.WRONG_REQUISITES_IN_RECALL_DECLARATION
            };

    /**
     * Gathers the length and pattern validators registered in useValidators; validate reports on
     * all of them together.
     */
    private ValidatorHelper validatorHelper = new ValidatorHelper();

    /**
     * Layout must run before setDefaultFilterValues, which selects index 0 in combo boxes that are
     * only created during layout.
     */
    public RecallTSRegisterDialogFilterPanel() {
        super(false, false);
        customizeFilterBox();
        customizeFilterElements();
        setDefaultFilterValues();
    }

    /**
     * Настраиваем общие свойства панели фильтра
     */
    private void customizeFilterBox() {
        // Sets the panel's title from the resource bundle and fixes its minimum width.
        setTitle(GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_FILTER_DIALOG_TITLE, new Object()));
        GuiUtils.fixMinWidth(this);
    }

    /**
     * Настраиваем все элементы панели фильтра
     */
    private void customizeFilterElements() {
        // Two-column grid: labels in the first column are 180 wide and fields 755; the second
        // column uses 110 and 410. Each row is a horizontal box added to this vertical panel, with
        // struts between the rows.
        int firstColumnWidth = 180;
        int secondColumnWidth = 110;
        int firstColumnElementWidth = 755;
        int secondColumnElementWidth = 410;
        strut();
        ZwBox npBox = ContainerFactory.box(true, false);
        npNameField.label().setFixWidth(firstColumnWidth);
        npNameField.setFixWidth(firstColumnElementWidth);

        rnnText.label().setFixWidth(secondColumnWidth);
        rnnText.setFixWidth(secondColumnElementWidth);
        npBox.add(npNameField);
        npBox.strut();
        npBox.add(rnnText);
        add(npBox);
        strut();
        ZwBox numberAndBinIinBox = ContainerFactory.box(true, false);
        numberTextField.label().setFixWidth(firstColumnWidth);
        numberTextField.setFixWidth(firstColumnElementWidth);
        binInnText.label().setFixWidth(secondColumnWidth);
        binInnText.setFixWidth(secondColumnElementWidth);

        numberAndBinIinBox.add(numberTextField);
        numberAndBinIinBox.strut();
        numberAndBinIinBox.add(binInnText);
        add(numberAndBinIinBox);
        strut();

        // The chooser receives the code-to-name map from getTaxCodes, so building it also sets
        // taxList and possibly allTaxDepartamentCode.
        taxOrgSearchableChooser = ZFactory.labeledSearchableChooser(
                TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_TAX_ORG_CODE, getTaxCodes());
        taxOrgSearchableChooser.label().setFixWidth(firstColumnWidth);
        ZwBox taxOrgBox = ContainerFactory.box(true, false);
        taxOrgBox.add(taxOrgSearchableChooser);
        taxOrgBox.setFixSize(new Dimension(900, 35));
        add(taxOrgBox);

        ZwBox regNumberTaxInspectorThatEnteredBox = ContainerFactory.box(true, false);
        regNumberField.label().setFixWidth(secondColumnWidth);
        regNumberField.setFixWidth(secondColumnElementWidth);
        taxInspector.label().setFixSize(new Dimension(firstColumnWidth, 42));
        taxInspector.setFixWidth(firstColumnElementWidth);
        regNumberTaxInspectorThatEnteredBox.add(taxInspector);
        regNumberTaxInspectorThatEnteredBox.strut();
        regNumberTaxInspectorThatEnteredBox.add(regNumberField);
        add(regNumberTaxInspectorThatEnteredBox);

        strut();
        ZwBox spozBox = ContainerFactory.box(true, false);
        // The SPOZ list has a leading element at index 0 that toTSRecallSearchParameters reads as
        // "no SPOZ filter". Horizontal scrolling is switched off, and the row is capped at 1500
        // wide and 30 high.
        spozComboBox = ComponentFactory.comboBox(new SPOZInfoHelper().getAllSpozInfoListWithAllElement());
        spozComboBox.setItemToolTipEnabled(true);
        ZwScrollPane spozPane = ContainerFactory.scrollPane(spozComboBox);
        ((JScrollPane) spozPane.getJComponent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        ZwBox box = ContainerFactory.box(true, false);
        ZwLabel spozLabel = ComponentFactory.label(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_REASON);
        spozLabel.setFixWidth(firstColumnWidth);
        ((Box) box.getJComponent()).setMinimumSize(new Dimension(450, 30));
        ((Box) box.getJComponent()).setMaximumSize(new Dimension(1500, 30));
        box.addAndJam2Begin(spozLabel);
        box.strut();
        box.addAndJam2Begin(spozPane);
        spozBox.addAndJam2Begin(box);
        add(spozBox);

        strut();
        ZwBox denyReasonBox = ContainerFactory.box(true, false);
        // Items are the strings from getDenyReasonValues, so the index alone carries the choice
        // back to recallDenyReasonValues.
        denyReasonComboBox = ComponentFactory.comboBox(getDenyReasonValues());
        denyReasonComboBox.setItemToolTipEnabled(true);
        ZwScrollPane denyReasonScrollPane = ContainerFactory.scrollPane(denyReasonComboBox);
        ((JScrollPane)denyReasonScrollPane.getJComponent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        ((Box) denyReasonBox.getJComponent()).setMinimumSize(new Dimension(450, 30));
        ((Box) denyReasonBox.getJComponent()).setMaximumSize(new Dimension(1500, 30));
        ZwLabel denyReasonLabel = ComponentFactory.label(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_DENY_REASON);
        denyReasonLabel.setFixWidth(firstColumnWidth);
        denyReasonBox.add(denyReasonLabel);
        denyReasonBox.strut();
        denyReasonBox.add(denyReasonScrollPane);
        strut();
        add(denyReasonBox);

        strut();
        ZwBox statusBox = ContainerFactory.box(true, false);

        ZwLabel statusLabel = ComponentFactory.label(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS);
        statusBox.add(statusLabel);
        statusLabel.setFixWidth(firstColumnWidth);
        statusBox.strut();

        Dimension checkBoxDimension = new Dimension(150, 18);

        processedCheckBox.setFixSize(checkBoxDimension);
        notProcessedCheckBox.setFixSize(checkBoxDimension);
        processedingCheckBox.setFixSize(checkBoxDimension);

        statusBox.add(processedCheckBox);
        statusBox.add(notProcessedCheckBox);
        statusBox.add(processedingCheckBox);
        add(statusBox);

        strut();
        ZwBox methodRevocationBox = ContainerFactory.box(true, false);
        ZwLabel methodRevocationLabel = ComponentFactory.label(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_TYPE);
        methodRevocationLabel.setFixWidth(secondColumnWidth);
        methodRevocationBox.add(methodRevocationLabel);

        methodRevocationLabel.setFixWidth(firstColumnWidth);
        methodRevocationBox.strut();

        methodRevocationBox.add(deletedMethodRevocationCheckbox);
        deletedMethodRevocationCheckbox.setFixSize(checkBoxDimension);

        methodRevocationBox.add(replacementMethodRevocationCheckbox);
        replacementMethodRevocationCheckbox.setFixSize(checkBoxDimension);
        add(methodRevocationBox);

        strut();
        ZwBox dateBox = ContainerFactory.box(true, false);

        // Initial period runs from the first day of the current year to now;
        // setDefaultFilterValues sets the same range again when the form is cleared.
        submitDatePeriod.setStartDate(DateUtil.sliceToFirstDayOfCurrYear());
        submitDatePeriod.setEndDate(DateUtil.getCurrentMoment());
        dateBox.setFixSize(new Dimension(500, 23));
        dateBox.addAndJam2Begin(submitDatePeriod);
        add(dateBox);

        buttonBox = ContainerFactory.box(true, false);

        // Number of results to show: starts at 20, allowed range 10 to 100, step 1. The clear
        // button does not reset it.
        SpinnerModel displaySettingsModel = new SpinnerNumberModel(20, 10, 100, 1);
        displaySettingsSpinner = new JSpinner(displaySettingsModel);
        displaySettingsSpinner.setMaximumSize(new Dimension(60, 20));

        ZwBox spinnerBox = ContainerFactory.box(true, false);
        spinnerBox.setComponent(displaySettingsSpinner);

        ZwLabel countLabel = ComponentFactory.label(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_LABEL_COUNT);
        countLabel.setFixWidth(190);
        buttonBox.addAndJam2Begin(countLabel);
        buttonBox.addAndJam2Begin(spinnerBox);
        buttonBox.glue();


        // Clearing only restores the default values; it does not start a search.
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setDefaultFilterValues();
            }
        });

        searchButton.setFixWidth(100);
        clearButton.setFixWidth(130);
        // No listener is attached to the search button here; the owner adds one through
        // setSearchActionListener.
        buttonBox.addAndJam2End(searchButton);
        buttonBox.strut();
        buttonBox.addAndJam2End(clearButton);
        GuiUtils.fixMinWidth(buttonBox);
        add(buttonBox);
        strut();

        // Must run after the fields are created, because the validators attach to their inner text
        // fields.
        useValidators();
    }

    /**
     * Loads the department hierarchy for the current department code and maps each department code
     * to its Russian name.
     */
    private Map<String, String> getTaxCodes() {
        taxList = new RegistryDelegateImpl().findTaxDepartmentHierarchy(CURRENT_TAX_DEPARTAMENT_CODE, null);
        Map<String, String> taxCodesMap = new HashMap<String, String>();
        // An "all" entry is offered only when there is more than one department. Its key is the
        // first three characters of the current code plus "0", for example "6205" gives "6200".
        // The current code therefore needs at least three characters, or substring throws.
        if (taxList.size() > 1) {
            allTaxDepartamentCode = CURRENT_TAX_DEPARTAMENT_CODE.substring(0, 3).concat("0");
            taxCodesMap.put(allTaxDepartamentCode,
                    GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_ALL_VALUE));
        }
        // Departments are added after the "all" entry, so a department whose code equals the "all"
        // key replaces the "all" label with its own name.
        for (TaxDepartment tax : taxList) {
            taxCodesMap.put(tax.getDepartmentCode(), tax.getDepartmentRusName());
        }
        return taxCodesMap;
    }

    /**
     * Формируем список причин отказа
     */
    private List<String> getDenyReasonValues() {
        // Index 0 holds the localized "all" text; each enum follows as its String.valueOf text, in
        // array order.
        List<String> recallDenyReasonList = new ArrayList<>();
        recallDenyReasonList.add(GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_ALL_VALUE));
        for (RecallDenyReasonEnum recallDenyReasonEnum: recallDenyReasonValues) {
            recallDenyReasonList.add(String.valueOf(recallDenyReasonEnum));
        }
        return recallDenyReasonList;
    }

    /**
     * The payer name may be at most 98 characters, RNN and BIN/IIN at most 12, and the
     * registration and recall numbers at most 18. The registration number must also match
     * REG_NUMBER_PATTERN, and the recall number must match NUMBER_PATTERN; the number field gets
     * its two validators through two separate calls.
     */
    private void useValidators() {
        final int rnnAndIinMaxLength = 12;
        ValidatorFactory validatorFactory = ValidatorFactory.getInstance();
        validatorHelper.addObservableValidatedComponent(npNameField.textField(),
                validatorFactory.getMaxLengthValidator(98, false));
        validatorHelper.addObservableValidatedComponent(rnnText.textField(),
                validatorFactory.getMaxLengthValidator(rnnAndIinMaxLength, false));
        validatorHelper.addObservableValidatedComponent(regNumberField.textField(),
                validatorFactory.getMaxLengthValidator(18, false),
                validatorFactory.getPatternValidator(REG_NUMBER_PATTERN, false));
        validatorHelper.addObservableValidatedComponent(binInnText.textField(),
                validatorFactory.getMaxLengthValidator(rnnAndIinMaxLength, false));
        ZwTextField textField = numberTextField.textField();
        validatorHelper.addObservableValidatedComponent(textField,
                validatorFactory.getMaxLengthValidator(18, false));
        validatorHelper.addObservableValidatedComponent(textField,
                validatorFactory.getPatternValidator(NUMBER_PATTERN, false));
    }

    /**
     * Заполняем объект для критериев поиска из панели фильтра
     *
     * @return Объект с критериями поиска
     */
    public TSRecallSearchParameters toTSRecallSearchParameters() {
        // Empty fields are left unset, except the tax org code, status, recall type and deny
        // reason lists, which are always set and may be empty. The period dates and the result
        // count are always copied.
        TSRecallSearchParameters searchParameters = new TSRecallSearchParameters();
        // The trimmed text is parsed as a Long id; this method does not run the validators first.
        String numberText = numberTextField.getText().trim();
        if (!StringUtil.isEmptyString(numberText)) {
            searchParameters.setId(Long.valueOf(numberText));
        }

        String regNumberText = regNumberField.getText();
        if (!StringUtil.isEmptyStringTrim(regNumberText)) {
            searchParameters.setRegNumber(regNumberText);
        }

        // The chooser's text is compared with the map keys. Choosing the "all" key expands it into
        // every code in taxList, any other code is sent alone, and an empty text gives an empty
        // list.
        String taxOrgCode = taxOrgSearchableChooser.getText();
        List<String> taxOrgCodeList = new ArrayList<String>();

        if (!StringUtil.isEmptyString(taxOrgCode)) {
            if (taxOrgCode.equals(allTaxDepartamentCode)) {
                for (TaxDepartment taxDepartment : taxList) {
                    taxOrgCodeList.add(taxDepartment.getDepartmentCode());
                }
            } else {
                taxOrgCodeList.add(taxOrgCode);
            }
        }
        searchParameters.setTaxOrgCode(taxOrgCodeList);

        // The RNN is checked through FnoDataDelegate. If the check fails, a warning dialog
        // appears, the RNN is left out and the parameters are still built and returned.
        if (!StringUtil.isEmptyString(rnnText.getText())) {
            String rnn = rnnText.getText();
            FnoDataDelegate delegate = new FnoDataDelegateImpl();
            try {
                delegate.checkRnn(rnn);
                searchParameters.setPayerRnn(rnn);
            } catch (FnoCheckException ex) {
                JOptionPane.showMessageDialog(getJComponent(),
                        GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RNN_ERROR, new Object()),
                        GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_ERROR_TITLE, new Object()),
                        JOptionPane.WARNING_MESSAGE);
            }
        }

        if (!StringUtil.isEmptyStringTrim(npNameField.getText())) {
            searchParameters.setPayerName(npNameField.getText().trim());
        }

        if (!StringUtil.isEmptyStringTrim(binInnText.getText())) {
            searchParameters.setBinInn(binInnText.getText().trim());
        }

        // Index 0 is the combo's leading element, so only a higher index adds a SPOZ id, taken
        // from the selected SPOZInfo's key.
        int selectedSpozReasonIndex = spozComboBox.getSelectedIndex();
        if (selectedSpozReasonIndex > 0) {
            SPOZInfo info = (SPOZInfo) spozComboBox.getSelectedItem();
            SPOZ spoz = info.getKey();
            searchParameters.setSpozId(spoz.getId());
        }

        searchParameters.setPeriodStartDate(submitDatePeriod.getStartDate());
        searchParameters.setPeriodEndDate(submitDatePeriod.getEndDate());

        // The spinner value goes through its string form into an int, for example 20 gives "20"
        // and then 20.
        int resultCount = Integer.valueOf(String.valueOf(displaySettingsSpinner.getValue()));
        searchParameters.setResultCount(resultCount);

        // Each ticked checkbox adds its status; if all are unticked the list stays empty but is
        // still set.
        List<RecallStatusEnum> statuses = new ArrayList<>(3);
        if (processedCheckBox.isSelected()) {
            statuses.add(RecallStatusEnum.PROCESSED);
        }
        if (notProcessedCheckBox.isSelected()) {
            statuses.add(RecallStatusEnum.NOT_PROCESSED);
        }
        if (processedingCheckBox.isSelected()) {
            statuses.add(RecallStatusEnum.PROCESSEDING);
        }
        searchParameters.setStatuses(statuses);

        List<RecallTypeEnum> recallTypeList = new ArrayList<>(2);
        if (deletedMethodRevocationCheckbox.isSelected()) {
            recallTypeList.add(RecallTypeEnum.DELETED);
        }
        if (replacementMethodRevocationCheckbox.isSelected()) {
            recallTypeList.add(RecallTypeEnum.CHANGED);
        }
        searchParameters.setRecallType(recallTypeList);

        // Unlike most other text fields, the inspector text is used as entered, without trimming.
        String taxInspector = this.taxInspector.getText();
        if (!StringUtil.isEmptyString(taxInspector)) {
            searchParameters.setTaxInspector(taxInspector);
        }

        // Maps the combo index back to the enum name, skipping the "all" item. For example, index
        // 3 gives recallDenyReasonValues[2], TIME_EXCEEDED, and index 0 leaves the list empty.
        List<String> denyReasons = new ArrayList<String>(4);
        int denyReasonSelectedIndex = denyReasonComboBox.getSelectedIndex();
        if (denyReasonSelectedIndex > 0) {
            denyReasons.add(recallDenyReasonValues[denyReasonSelectedIndex - 1].name());
        }
        searchParameters.setDenyReason(denyReasons);
        return searchParameters;
    }

    /**
     * Заполнение полей дефолтными значениями
     */
    public void setDefaultFilterValues() {
        // Runs from the constructor and from the clear button. It empties the text fields, selects
        // the first combo item, ticks every status and type box and restores the current-year
        // period. The results-count spinner is left as it is.
        numberTextField.setText("");
        regNumberField.setText("");
        rnnText.setText("");
        binInnText.setText("");
        npNameField.setText("");
        spozComboBox.setSelectedIndex(0);
        denyReasonComboBox.setSelectedIndex(0);
        processedCheckBox.setChecked(true);
        notProcessedCheckBox.setChecked(true);
        processedingCheckBox.setChecked(true);
        submitDatePeriod.setStartDate(DateUtil.sliceToFirstDayOfCurrYear());
        submitDatePeriod.setEndDate(DateUtil.getCurrentMoment());
        deletedMethodRevocationCheckbox.setChecked(true);
        replacementMethodRevocationCheckbox.setChecked(true);
        // Removes the red border that checkDatePeriod may have placed on the period.
        submitDatePeriod.getBodyBox().setBorder(null);
        // Clearing the chooser makes the next search send an empty tax org code list.
        taxOrgSearchableChooser.setText(null);
        taxInspector.setText("");
    }

    /**
     * True only when every validator registered in useValidators accepts its field's current text.
     */
    public boolean validate() {
        return validatorHelper.isValid();
    }

    /**
     * Each call adds one more listener, so calling it twice runs both on a single click.
     */
    public void setSearchActionListener(ActionListener actionListener) {
        searchButton.addActionListener(actionListener);
    }

    /**
     * Only the submission period is checked, and the result of checkDatePeriod is returned
     * unchanged.
     */
    public boolean checkDatePeriods() {
        boolean resultValidateDeclarationDate = checkDatePeriod(this.submitDatePeriod);
        return resultValidateDeclarationDate;
    }

    /**
     * Fails only when both dates are set and the start is after the end; the period then gets a
     * 1-pixel red border. Equal dates or a missing date pass and clear the border. For example, a
     * start of March 5 with an end of March 1 returns false.
     */
    private boolean checkDatePeriod(ZDatePeriod datePeriod) {
        Date startDate = datePeriod.getStartDate();
        Date endDate = datePeriod.getEndDate();
        ZwBox datePeriodBox = datePeriod.getBodyBox();
        if (startDate != null && endDate != null) {
            if (startDate.after(endDate)) {
                Border border = BorderFactory.createLineBorder(Color.RED, 1);
                datePeriodBox.setBorder(border);
                return false;
            }
        }
        datePeriodBox.setBorder(null);
        return true;
    }
}
