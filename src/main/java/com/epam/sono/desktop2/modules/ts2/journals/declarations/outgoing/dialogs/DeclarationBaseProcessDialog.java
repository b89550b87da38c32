/*
 * Builds a dialog over one DeclarationData, parented to the application frame. The dialog has
 * editable VAT and excise sum fields with pattern validators, read-only КБК values taken from the
 * declaration, save and cancel buttons, and an additional panel whose contents depend on the
 * declaration's document version. Subclasses attach the save action with
 * setSaveButtonActionListener and may prefill fields with autoComplete. They parse the texts into
 * the BigDecimal fields with fillInputData, check the parent registration number with
 * declarationDataIsValid, and report server-side DeclarationOperationError lists through
 * processOperationErrors. The constructor must finish before any of these run, because it creates
 * the parent number field and the period combos in initAdditionalPanel.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.ts.TsRecallDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperationError;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class DeclarationBaseProcessDialog extends ZwDialog implements DeclarationUpdateDialog {

    /**
     * Sums.
     */
    protected ZwBox sumsBox = ContainerFactory.box(false, true);
    /**
     * Filled by initAdditionalPanel with the parent registration number row, the tax period row,
     * both or neither, depending on the document version in declProps.
     */
    protected final ZwPanel additionalPanel = ContainerFactory.box(false);

    /**
     * NDS.
     */
    protected final ZLabeledTextField vatSum = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_VAT_SUM);
    protected final ZLabeledTextField vatFreed = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_VAT_FREED);
    protected final ZLabeledTextField vatReckoned = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_VAT_RECKONED);
    protected final ZLabeledTextField vatPostponed = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_VAT_POSTPONED);
    protected final ZLabeledTextField vatWarrantyImport = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_WARRANTY_IMPORT_LINE);
    protected final ZLabeledTextField vatConcessionImport = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_CONCESSION_IMPORT_LINE);
    protected final ZLabeledTextField vatSubsoilUserImport = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_SUBSOIL_USE_IMPORT_LINE);
    protected final ZLabeledTextField vatOtherImport = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_OTHER_IMPORT_LINE);

    /**
     * Parsed counterparts of the text fields above; each stays null until fillInputData runs.
     */
    protected BigDecimal vatSumNumber;
    protected BigDecimal vatFreedNumber;
    protected BigDecimal vatReckonedNumber;
    protected BigDecimal vatPostponedNumber;
    protected BigDecimal vatWarrantyImportNumber;
    protected BigDecimal vatConcessionImportNumber;
    protected BigDecimal vatSubsoilUserImportNumber;
    protected BigDecimal vatOtherImportNumber;

    /**
     * Excise.
     */
    protected final ZLabeledTextField exciseSum = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_EXCISE_SUM);
    protected final ZLabeledTextField exciseFreed = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_EXCISE_FREED_LINE);

    protected BigDecimal exciseSumNumber;
    protected BigDecimal exciseFreedNumber;

    /**
     * FNO
     */
    protected ZwComboBox yearCombo;
    /**
     * Both combos are created only for the OLD document version in initAdditionalPanel and stay
     * null for every other version, so callers must check the version or null before using them.
     */
    protected ZwComboBox monthCombo;
    /**
     * Created for every version, but laid out and validated only for OLD and NEW_BEFORE.
     */
    protected ZLabeledTextField parentRegNumber;

    /**
     * Buttons.
     */
    protected final ZwBox buttonsBox = ContainerFactory.box(true, true);
    protected final ZwButton saveButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_SAVE_BUTTON);
    protected final ZwButton cancelButton =
            ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_CANCEL_BUTTON);

    /**
     * The declaration shown by the dialog; its КБК values, parent registration number, tax period
     * start and buyer id are read here.
     */
    protected final DeclarationData declaration;
    /**
     * Derived from the declaration in the constructor; its document version decides which rows
     * initAdditionalPanel adds and whether declarationDataIsValid checks anything.
     */
    protected DeclarationUpdateDialogProps declProps;
    /**
     * Set through setDeclarationUpdateCallback and visible to subclasses as a protected field.
     */
    protected DeclarationUpdateCallback declarationUpdateCallback;

    /**
     * Used only by declarationDataIsValid, for the remote existence check of a changed parent
     * registration number.
     */
    private TsRecallDelegate tsRecallDelegate = new TsRecallDelegateImpl();
    private ValidatorFactory vFactory;

    enum ErrorMessageShowMode {
        /**
         * do show the error message
         */
        SHOW,

        /**
         * do not show the error message
         */
        HIDE
    }

    public DeclarationBaseProcessDialog(final DeclarationData declaration) {
        super(SonoClientNI.getApplicationFrame(), true);

        this.declaration = declaration;
        this.declProps = new DeclarationUpdateDialogProps(this.declaration);
        // Kept in a field because initAdditionalPanel, called at the end of this constructor,
        // builds further validators from it.
        vFactory = ValidatorFactory.getInstance();

        /*** Validators. ***/
        final Validator vatSpecialConditionsSumValidator = vFactory.getPatternValidator("(\\-?\\d{1,14}+\\.?)|(\\-?\\d{1,14}+\\.\\d{1,2}+)", false);
        // The integer alternative needs a leading digit 1-9, so a bare zero can only fit the
        // decimal alternative, e.g. 0.5; both alternatives allow up to 16 digits and an optional
        // minus sign.
        final Validator vatFreedValidator = vFactory.getPatternValidator("(\\-?[1-9]\\d{0,15}+\\.?)|(\\-?\\d{1,16}+\\.\\d{1,2}+)", false);
        // Same shape as the VAT freed pattern but with one digit fewer: 15 digits at most before
        // the point.
        final Validator exciseFreedValidator = vFactory.getPatternValidator("(\\-?[1-9]\\d{0,14}+\\.?)|(\\-?\\d{1,15}+\\.\\d{1,2}+)", false);
        // Integers only, up to 16 digits with an optional minus, so a text such as 100.50 does not
        // fit this pattern.
        final Validator vatExciseSumsValidator = vFactory.getPatternValidator("(\\-?\\d{1,16}+)", false);

        /**
         * Sums.
         */
        int labelWidth = 250;
        // Every sum label gets the same 250 width so the text fields line up in one column.
        this.vatSum.label().setFixWidth(labelWidth);
        this.vatSum.textField().addValidators(vatExciseSumsValidator);

        this.sumsBox.add(vatSum);
        this.sumsBox.strut();

        this.vatFreed.label().setFixWidth(labelWidth);
        this.vatFreed.textField().addValidators(vatFreedValidator);

        sumsBox.add(vatFreed);
        sumsBox.strut();

        this.vatReckoned.label().setFixWidth(labelWidth);
        // The special-conditions pattern allows up to 14 digits and at most two decimals, e.g.
        // -12345.67 fits, 1.234 does not; it is shared by the reckoned, postponed and four import
        // fields.
        this.vatReckoned.textField().addValidators(vatSpecialConditionsSumValidator);

        sumsBox.add(vatReckoned);
        sumsBox.strut();

        this.vatPostponed.label().setFixWidth(labelWidth);
        this.vatPostponed.textField().addValidators(vatSpecialConditionsSumValidator);
        // Hidden, but still added to the box, validated and read by fillInputData like the other
        // sums.
        this.vatPostponed.setVisible(false);

        sumsBox.add(vatPostponed);
        sumsBox.strut();

        // The four import labels and the excise freed label use a fixed size with a 30 (here) or
        // 60 height instead of a fixed width only.
        this.vatWarrantyImport.label().setFixSize(new Dimension(labelWidth, 30));
        this.vatWarrantyImport.textField().addValidators(vatSpecialConditionsSumValidator);

        sumsBox.add(vatWarrantyImport);
        sumsBox.strut();

        this.vatConcessionImport.label().setFixSize(new Dimension(labelWidth, 30));
        this.vatConcessionImport.textField().addValidators(vatSpecialConditionsSumValidator);

        sumsBox.add(vatConcessionImport);
        sumsBox.strut();

        this.vatSubsoilUserImport.label().setFixSize(new Dimension(labelWidth, 30));
        this.vatSubsoilUserImport.textField().addValidators(vatSpecialConditionsSumValidator);

        sumsBox.add(vatSubsoilUserImport);
        sumsBox.strut();

        this.vatOtherImport.label().setFixSize(new Dimension(labelWidth, 30));
        this.vatOtherImport.textField().addValidators(vatSpecialConditionsSumValidator);

        sumsBox.add(vatOtherImport);
        sumsBox.strut();

        this.exciseSum.label().setFixWidth(labelWidth);
        this.exciseSum.textField().addValidators(vatExciseSumsValidator);

        this.sumsBox.add(exciseSum);
        this.sumsBox.strut();

        this.exciseFreed.label().setFixSize(new Dimension(labelWidth, 60));
        this.exciseFreed.textField().addValidators(exciseFreedValidator);
        // Runs the excise freed validators once on the text the field has at construction time.
        this.exciseFreed.textField().validate();

        this.sumsBox.add(exciseFreed);
        this.sumsBox.strut();

        // Five read-only КБК fields from the declaration, laid out two per row in three rows.
        ZwBox cbcRowsBox = ContainerFactory.box(false, false);

        ZwBox rowBox = ContainerFactory.box(true, false);
        rowBox.add(getCBCField("КБК 105115", declaration.getCbc105115()));
        rowBox.strut();
        rowBox.add(getCBCField("КБК 105276", declaration.getCbc105276()));
        rowBox.strut();
        cbcRowsBox.add(rowBox);
        cbcRowsBox.strut();

        rowBox = ContainerFactory.box(true, false);
        rowBox.add(getCBCField("КБК 105277", declaration.getCbc105277()));
        rowBox.strut();
        rowBox.add(getCBCField("КБК 105278", declaration.getCbc105278()));
        rowBox.strut();
        cbcRowsBox.add(rowBox);
        cbcRowsBox.strut();

        rowBox = ContainerFactory.box(true, false);
        rowBox.add(getCBCField("КБК 105279", declaration.getCbc105279()));
        // The third row has one field, so an empty box with a 222 strut stands in the place of a
        // second field.
        ZwBox emptyBox = ContainerFactory.box(true, true);
        emptyBox.strut(222);
        rowBox.add(emptyBox);
        rowBox.strut();
        cbcRowsBox.add(rowBox);
        cbcRowsBox.strut();

        this.sumsBox.add(cbcRowsBox);
        this.sumsBox.strut();

        /**
         * Buttons.
         */
        this.buttonsBox.setLayout(new FlowLayout(FlowLayout.CENTER));
        this.buttonsBox.add(this.saveButton);
        this.buttonsBox.strut();

        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Hides the inherited dialog without calling the update callback or reading any
                // field.
                DeclarationBaseProcessDialog.this.dialog.setVisible(false);
            }
        });
        this.buttonsBox.add(this.cancelButton);

        // Must stay after vFactory and declProps are set, because initAdditionalPanel reads both.
        initAdditionalPanel();
    }

    /**
     * Builds a non-editable labeled field with an 80x25 label; a null value shows as empty text,
     * otherwise as String.valueOf of the BigDecimal.
     */
    private ZLabeledTextField getCBCField(String label, BigDecimal value) {
        ZLabeledTextField cbcField = ZFactory.labeledTextField(label);
        cbcField.textField().setEditable(false);
        cbcField.label().setFixSize(new Dimension(80, 25));
        cbcField.setText(value == null ? "" : String.valueOf(value));

        return cbcField;
    }

    /**
     * Copies the eight non-total sums from the given declaration into their fields, skipping nulls
     * so existing text stays; vatSum and exciseSum are never filled here.
     */
    protected void autoComplete(DeclarationData declaration) {

        if (declaration.getIntNdsFreedSum() != null) {
            this.vatFreed.setText(String.valueOf(declaration.getIntNdsFreedSum()));
        }
        if (declaration.getIntExciseFreedSum() != null) {
            this.exciseFreed.setText(String.valueOf(declaration.getIntExciseFreedSum()));
        }
        if (declaration.getIntNdsReckonedSum() != null) {
            this.vatReckoned.setText(String.valueOf(declaration.getIntNdsReckonedSum()));
        }
        if (declaration.getIntNdsPostponedSum() != null) {
            this.vatPostponed.setText(String.valueOf(declaration.getIntNdsPostponedSum()));
        }
        if (declaration.getNdsWarrantyImportSum() != null) {
            this.vatWarrantyImport.setText(String.valueOf(declaration.getNdsWarrantyImportSum()));
        }
        if (declaration.getNdsConcessionImportSum() != null) {
            this.vatConcessionImport.setText(String.valueOf(declaration.getNdsConcessionImportSum()));
        }
        if (declaration.getNdsSubsoilUseImportSum() != null) {
            this.vatSubsoilUserImport.setText(String.valueOf(declaration.getNdsSubsoilUseImportSum()));
        }
        if (declaration.getNdsOtherImportSum() != null) {
            this.vatOtherImport.setText(String.valueOf(declaration.getNdsOtherImportSum()));
        }
    }

    private void initAdditionalPanel() {
        ZwBox parentRegNumberBox = ContainerFactory.box(true, true);
        parentRegNumber = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER);
        // The parent registration number row is added only for OLD and NEW_BEFORE, the same
        // versions that declarationDataIsValid checks.
        if (declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.OLD)
                || declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.NEW_BEFORE)) {
            this.parentRegNumber.label().setFixWidth(220);
            this.parentRegNumber.textField().setText(declaration.getIntParentRegNumber());
            this.parentRegNumber.textField().setFixWidth(257);
            // At most 18 characters, letters, digits or underscore only per the \w class, and not
            // empty.
            this.parentRegNumber.textField().addValidators(
                    vFactory.getMaxLengthValidator(18, false),
                    vFactory.getPatternValidator("[\\w\\d]*", false),
                    vFactory.getNotEmptyValidator(true));
            parentRegNumberBox.add(this.parentRegNumber);
            additionalPanel.add(parentRegNumberBox);

            ZwBox emptyBox = ContainerFactory.box(false, true);
            emptyBox.strut();
            additionalPanel.add(emptyBox);
        }

        ZwBox periodBox = ContainerFactory.box(true, true);
        // The tax period row exists only for the OLD version; NEW_BEFORE gets just the parent
        // number row.
        if (declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.OLD)) {
            this.monthCombo = ComponentFactory.comboBox(TaxPeriodModel.getInstance().getListMonths());
            this.monthCombo.setFixWidth(98);
            this.yearCombo = ComponentFactory.comboBox(TaxPeriodModel.getInstance().getListYears());
            this.yearCombo.setFixWidth(56);

            if (declaration.getIntTaxPeriodStart() != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(declaration.getIntTaxPeriodStart());

                // Date.getMonth is zero-based, e.g. March gives 2, matching a month list whose
                // first entry is index 0.
                monthCombo.setSelectedIndex(declaration.getIntTaxPeriodStart().getMonth());
                // Selects each year in turn and stops at the one equal to the period start's year;
                // if none matches, the last entry stays selected.
                for (int i = 0; i < this.yearCombo.getRowCount(); i++) {
                    this.yearCombo.setSelectedIndex(i);
                    if (this.yearCombo.getSelectedItem().toString().equals(String.valueOf(cal.get(Calendar.YEAR)))) {
                        break;
                    }
                }
            } else {
                // With no period start, the previous month is preselected, together with the year
                // it falls in.
                int prevMonth = CommonUtil.getPreviousMonthNumber();
                this.monthCombo.setSelectedIndex(prevMonth);
                String[] years = TaxPeriodModel.getInstance().getListYears();
                // Index 11 is the last month, so the previous month lies in the previous year;
                // this assumes that year sits one index below the current one in the year list.
                // E.g. in January prevMonth is 11, and the year index is currentYearIndex - 1.
                this.yearCombo.setSelectedIndex(prevMonth != 11 ?
                        CommonUtil.getCurrentYearIndex(years) : CommonUtil.getCurrentYearIndex(years) - 1);
            }

            ZwLabel label = ComponentFactory.label(TSKeyHolder.DECLARATION_TAX_PERIOD);
            label.setFixWidth(220);
            periodBox.add(label);
            periodBox.strut();
            periodBox.add(this.monthCombo);
            periodBox.strut();
            periodBox.add(this.yearCombo);
            additionalPanel.add(periodBox);
        }
    }

    /**
     * Adds a listener to the save button through addActionListener; the constructor installs none.
     */
    protected void setSaveButtonActionListener(ActionListener actionListener) {
        this.saveButton.addActionListener(actionListener);
    }

    /**
     * Shows errors in a new ErrorMessageDialog each time it is called.
     */
    protected boolean processOperationErrors(List<DeclarationOperationError> errors) {
        return processOperationErrors(errors, new ErrorMessageDialog());
    }

    /**
     * @param errors - operation errors
     * @return {@code true} if operation has critical errors (not only warnings)
     */
    public static boolean processOperationErrors(List<DeclarationOperationError> errors, ErrorMessageDialog dialog) {

        // Set by any error that is not a warning, including codes with no message mapping below;
        // an empty list returns false and shows nothing.
        boolean hasCriticalErrors = false;
        for (DeclarationOperationError error : errors) {
            if (!error.isWarning()) {
                hasCriticalErrors = true;
            }
            // Each of the six recognised codes adds one field-key and message-key pair to the
            // dialog; other codes add nothing.
            if (DeclarationOperationError.NDS_NOT_EQUAL.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_VAT_SUM, TSKeyHolder.VALIDATION_DECLARATION_VAT_SUM_NOT_EQUALS_TO_TOTAL);
            } else if (DeclarationOperationError.NDS_RECKONED_POSTPONED_GREATER.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_VAT_RECKONED_AND_POSTPONED, TSKeyHolder.VALIDATION_DECLARATION_VAT_RECKONED_AND_POSTPONED_GREATER_THAN_TOTAL);
            } else if (DeclarationOperationError.VAT_RECKONED_NOT_EQUALS.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_VAT_RECKONED, TSKeyHolder.VALIDATION_VAT_RECKONED_NOT_EQUALS);
            } else if (DeclarationOperationError.NDS_FREED_GREATER.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_ALL_NDS_FIELDS, TSKeyHolder.VALIDATION_DECLARATION_VAT_FREED_GREATER_THAN_SUM_OF_VAT_PRIVILEGES);
            } else if (DeclarationOperationError.EXCISE_FREED_GREATER.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_EXCISE_FREED_LINE, TSKeyHolder.VALIDATION_DECLARATION_EXCISE_FREED_GREATER_THAN_SUM_OF_EXCISE_PRIVILEGES);
            } else if (DeclarationOperationError.EXCISE_NOT_EQUAL.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_EXCISE_SUM, TSKeyHolder.VALIDATION_DECLARATION_EXCISE_SUM_NOT_EQUALS_TO_TOTAL);
            }
            // Checked on every pass of the loop, so once any entry has been added, show is called
            // again for each later error.
            if (dialog.hasErrors()) {
                dialog.show();
            }
        }

        return hasCriticalErrors;
    }

    /**
     * Returns true at once for versions other than OLD and NEW_BEFORE; otherwise it collects at
     * most one parent number error, shows it and returns false.
     */
    protected boolean declarationDataIsValid() {
        ErrorMessageDialog errors = new ErrorMessageDialog();

        // validate parent reg number

        if (declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.OLD)
                || declProps.getDocExtendedVerson().equals(DeclarationUpdateDialogProps.DocExtendedVerson.NEW_BEFORE)) {
            // Runs the length, pattern and not-empty validators attached in initAdditionalPanel.
            if (!parentRegNumber.textField().validate()) {
                errors.add(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER, TSKeyHolder.DECLARATION_ACTION_ACCEPT_WARNING);
            } else if (!this.parentRegNumber.getText().equals(declaration.getIntParentRegNumber())) {
                // Only a changed number reaches this lookup, which asks whether an FNO 320.00
                // document exists with the entered number for the declaration's buyer; an
                // unchanged number passes without a remote call.
                boolean existDoc = tsRecallDelegate.checkExistDocumentByParams(FnoCodeEnum.FNO_320_00.getCode(),
                        this.parentRegNumber.getText(), declaration.getIdBuyer());
                if (!existDoc) {
                    errors.add(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER, TSKeyHolder.DECLARATION_PARENT_FNO_FOT_FOUND);
                }
            }
        }

        if (errors.hasErrors()) {
            errors.show();
            return false;
        }
        return true;
    }

    /**
     * Parses all ten sum texts with CommonUtil.toBigDecimalOrNull into the Number fields,
     * including the hidden postponed field; it must run before subclasses read those fields.
     */
    protected void fillInputData() {
        this.vatSumNumber = CommonUtil.toBigDecimalOrNull(this.vatSum.getText());
        this.vatFreedNumber = CommonUtil.toBigDecimalOrNull(this.vatFreed.getText());
        this.vatReckonedNumber = CommonUtil.toBigDecimalOrNull(this.vatReckoned.getText());
        this.vatPostponedNumber = CommonUtil.toBigDecimalOrNull(this.vatPostponed.getText());
        this.vatWarrantyImportNumber = CommonUtil.toBigDecimalOrNull(this.vatWarrantyImport.getText());
        this.vatConcessionImportNumber = CommonUtil.toBigDecimalOrNull(this.vatConcessionImport.getText());
        this.vatSubsoilUserImportNumber = CommonUtil.toBigDecimalOrNull(this.vatSubsoilUserImport.getText());
        this.vatOtherImportNumber = CommonUtil.toBigDecimalOrNull(this.vatOtherImport.getText());

        this.exciseSumNumber = CommonUtil.toBigDecimalOrNull(this.exciseSum.getText());
        this.exciseFreedNumber = CommonUtil.toBigDecimalOrNull(this.exciseFreed.getText());
    }

    /**
     * Only stores the callback.
     */
    @Override
    public void setDeclarationUpdateCallback(DeclarationUpdateCallback callback) {
        this.declarationUpdateCallback = callback;
    }

    @Override
    public void show() {
        // Centers the inherited dialog before showing it.
        GuiUtils.centerAndShow(dialog);
    }
}
