/*
 * Base of the modal dialogs that edit the sums, parent registration number and tax period of an
 * outgoing declaration. The constructor builds the validated sum fields, the Save and Cancel
 * buttons and the additional panel. Subclasses place these boxes and register the save action.
 * They also get protected helpers: autoComplete fills the inputs from a declaration, fillInputData
 * parses the inputs into the Number fields, declarationDataIsValid checks the parent number, and
 * processOperationErrors reports operation errors. Cancel only hides the window.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.ts.TsRecallDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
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
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.store.DeclarationOperationError;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * Base modal dialog for processing an outgoing declaration: VAT and excise inputs, the parent
 * registration number (OLD and NEW_BEFORE documents) and the tax period. Subclasses lay out the
 * boxes and attach the save action through setSaveButtonActionListener.
 */
public class DeclarationBaseProcessDialog extends ZwDialog implements DeclarationUpdateDialog {

    /**
     * addSum stacks the sum fields here in the order the constructor calls it; subclasses decide
     * where the box goes.
     */
    protected final ZwBox sumsBox = ContainerFactory.box(false, true);
    /**
     * Holds the parent number row, when it is shown, and the tax period row, both built by
     * initAdditionalPanel.
     */
    protected final ZwPanel additionalPanel = ContainerFactory.box(false);

    protected final ZLabeledTextField vatSum = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_VAT_SUM);
    protected final ZLabeledTextField vatFreed = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_VAT_FREED);
    protected final ZLabeledTextField vatReckoned = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_VAT_RECKONED);
    protected final ZLabeledTextField vatPostponed = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_VAT_POSTPONED);
    protected final ZLabeledTextField vatWarrantyImport = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_WARRANTY_IMPORT_LINE);
    protected final ZLabeledTextField vatConcessionImport = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_CONCESSION_IMPORT_LINE);
    protected final ZLabeledTextField vatSubsoilUserImport = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_SUBSOIL_USE_IMPORT_LINE);
    protected final ZLabeledTextField vatOtherImport = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_OTHER_IMPORT_LINE);
    protected final ZLabeledTextField exciseSum = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_EXCISE_SUM);
    protected final ZLabeledTextField exciseFreed = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_EXCISE_FREED_LINE);

    /**
     * Parsed input, filled only by fillInputData; null for blank input.
     */
    protected BigDecimal vatFreedNumber;
    protected BigDecimal vatReckonedNumber;
    protected BigDecimal vatPostponedNumber;
    protected BigDecimal vatWarrantyImportNumber;
    protected BigDecimal vatConcessionImportNumber;
    protected BigDecimal vatSubsoilUserImportNumber;
    protected BigDecimal vatOtherImportNumber;
    protected BigDecimal exciseFreedNumber;

    /**
     * Both combos are created in initAdditionalPanel, so they always exist once the constructor
     * has finished.
     */
    protected ZwComboBox yearCombo;
    protected ZwComboBox monthCombo;
    /**
     * Created even when it is not shown, so reading its text never meets a null field.
     */
    protected ZLabeledTextField parentRegNumber;

    protected final ZwBox buttonsBox = ContainerFactory.box(true, true);
    /**
     * Save has no action until a subclass calls setSaveButtonActionListener.
     */
    private final ZwButton saveButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_SAVE_BUTTON);

    protected final Declaration declaration;
    protected DeclarationUpdateCallback declarationUpdateCallback;

    /**
     * Holds the document version, which decides whether the parent number is shown and checked.
     */
    private final DeclarationUpdateDialogProps declProps;
    private final ValidatorFactory vFactory = ValidatorFactory.getInstance();
    /**
     * Used only to check whether a changed parent number names an existing FNO 320.00.
     */
    private final TsRecallDelegate tsRecallDelegate = new TsRecallDelegateImpl();

    public DeclarationBaseProcessDialog(Declaration declaration) {
        super(SonoClientNI.getApplicationFrame(), true);
        this.declaration = declaration;
        // declProps must be set before initAdditionalPanel runs at the end of the constructor,
        // because parentRegNumberShown reads it.
        this.declProps = new DeclarationUpdateDialogProps(declaration);

        // This pattern allows an optional minus, up to 14 integer digits, and then either an
        // optional trailing dot or one or two decimals. For example, "-123.45" fits and "123.456"
        // does not.
        Validator specialSumValidator = vFactory.getPatternValidator("(\\-?\\d{1,14}+\\.?)|(\\-?\\d{1,14}+\\.\\d{1,2}+)", false);
        // A whole number here must start with 1–9 and may have up to 16 digits, while the decimal
        // form may start with 0, so "0" does not fit but "0.00" does.
        Validator vatFreedValidator = vFactory.getPatternValidator("(\\-?[1-9]\\d{0,15}+\\.?)|(\\-?\\d{1,16}+\\.\\d{1,2}+)", false);
        // Same shape as the VAT freed rule, but with 15 digits instead of 16.
        Validator exciseFreedValidator = vFactory.getPatternValidator("(\\-?[1-9]\\d{0,14}+\\.?)|(\\-?\\d{1,15}+\\.\\d{1,2}+)", false);
        // Totals must be whole numbers: up to 16 digits with an optional minus, so "12.5" does not
        // fit.
        Validator totalSumValidator = vFactory.getPatternValidator("(\\-?\\d{1,16}+)", false);

        addSum(vatSum, 0, totalSumValidator);
        addSum(vatFreed, 0, vatFreedValidator);
        addSum(vatReckoned, 0, specialSumValidator);
        addSum(vatPostponed, 0, specialSumValidator);
        // Hidden, but fillInputData still parses it and autoComplete still fills it.
        vatPostponed.setVisible(false);
        // A non-zero height fixes the full label size: 30 for the four import lines and 60 for
        // excise freed.
        addSum(vatWarrantyImport, 30, specialSumValidator);
        addSum(vatConcessionImport, 30, specialSumValidator);
        addSum(vatSubsoilUserImport, 30, specialSumValidator);
        addSum(vatOtherImport, 30, specialSumValidator);
        addSum(exciseSum, 0, totalSumValidator);
        addSum(exciseFreed, 60, exciseFreedValidator);

        buttonsBox.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonsBox.add(saveButton);
        buttonsBox.strut();
        ZwButton cancelButton = ComponentFactory.button(TSKeyHolder.DECLARATION_MARK_DIALOG_CANCEL_BUTTON);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only hides the window; nothing is saved.
                dialog.setVisible(false);
            }
        });
        buttonsBox.add(cancelButton);

        initAdditionalPanel();
    }

    /**
     * Adds a sum field to sumsBox; a label height of 0 keeps the default height.
     */
    private void addSum(ZLabeledTextField field, int labelHeight, Validator validator) {
        // Zero keeps the label's natural height and fixes only its width; any other value fixes
        // both width and height.
        if (labelHeight == 0) {
            field.label().setFixWidth(250);
        } else {
            field.label().setFixSize(new Dimension(250, labelHeight));
        }
        field.textField().addValidators(validator);
        sumsBox.add(field);
        sumsBox.strut();
    }

    private boolean parentRegNumberShown() {
        // Any document version other than these two hides the parent number and skips its checks.
        return declProps.getDocExtendedVerson() == DeclarationUpdateDialogProps.DocExtendedVerson.OLD
                || declProps.getDocExtendedVerson() == DeclarationUpdateDialogProps.DocExtendedVerson.NEW_BEFORE;
    }

    /**
     * The parent number is shown and checked only for OLD and NEW_BEFORE documents. The tax period
     * is always shown, since the subclasses always send it.
     */
    private void initAdditionalPanel() {
        parentRegNumber = ZFactory.labeledTextField(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER);
        // The label width of 220 matches the tax period label further down.
        if (parentRegNumberShown()) {
            parentRegNumber.label().setFixWidth(220);
            // Starts from the stored parent number, which declarationDataIsValid later compares
            // against.
            parentRegNumber.textField().setText(declaration.getIntParentRegNumber());
            parentRegNumber.textField().setFixWidth(257);
            // At most 18 characters, only letters, digits or underscores ([\w\d] matches the same
            // characters as \w), and not empty.
            parentRegNumber.textField().addValidators(vFactory.getMaxLengthValidator(18, false),
                    vFactory.getPatternValidator("[\\w\\d]*", false), vFactory.getNotEmptyValidator(true));
            ZwBox parentRegNumberBox = ContainerFactory.box(true, true);
            parentRegNumberBox.add(parentRegNumber);
            additionalPanel.add(parentRegNumberBox);
            // An empty vertical box with a strut adds space between the parent number row and the
            // period row.
            ZwBox emptyBox = ContainerFactory.box(false, true);
            emptyBox.strut();
            additionalPanel.add(emptyBox);
        }

        String[] years = TaxPeriodModel.getInstance().getListYears();
        monthCombo = ComponentFactory.comboBox(TaxPeriodModel.getInstance().getListMonths());
        monthCombo.setFixWidth(98);
        yearCombo = ComponentFactory.comboBox(years);
        yearCombo.setFixWidth(56);
        if (declaration.getIntTaxPeriodStart() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(declaration.getIntTaxPeriodStart());
            // Calendar months are zero-based, so a period starting in March selects index 2.
            monthCombo.setSelectedIndex(cal.get(Calendar.MONTH));
            // Selects each year in turn until its text equals the period's year; if none matches,
            // the loop ends with the last entry selected.
            for (int i = 0; i < yearCombo.getRowCount(); i++) {
                yearCombo.setSelectedIndex(i);
                if (yearCombo.getSelectedItem().toString().equals(String.valueOf(cal.get(Calendar.YEAR)))) {
                    break;
                }
            }
        } else {
            // The default is the previous month; in January that is December of last year.
            int prevMonth = CommonUtil.getPreviousMonthNumber();
            monthCombo.setSelectedIndex(prevMonth);
            // For example, in January prevMonth is 11, so the selected index is one below the
            // current year's index; in every other month the current year's index is used.
            yearCombo.setSelectedIndex(prevMonth != 11
                    ? CommonUtil.getCurrentYearIndex(years) : CommonUtil.getCurrentYearIndex(years) - 1);
        }
        ZwBox periodBox = ContainerFactory.box(true, true);
        ZwLabel label = ComponentFactory.label(TSKeyHolder.DECLARATION_TAX_PERIOD);
        label.setFixWidth(220);
        periodBox.add(label);
        periodBox.strut();
        periodBox.add(monthCombo);
        periodBox.strut();
        periodBox.add(yearCombo);
        additionalPanel.add(periodBox);
    }

    /**
     * Copies the stored sums into the inputs; a null sum leaves its field as it is. The totals are
     * not filled here.
     */
    protected void autoComplete(Declaration declaration) {
        setIfPresent(vatFreed, declaration.getIntNdsFreedSum());
        setIfPresent(exciseFreed, declaration.getIntExciseFreedSum());
        setIfPresent(vatReckoned, declaration.getIntNdsReckonedSum());
        setIfPresent(vatPostponed, declaration.getIntNdsPostponedSum());
        setIfPresent(vatWarrantyImport, declaration.getNdsWarrantyImportSum());
        setIfPresent(vatConcessionImport, declaration.getNdsConcessionImportSum());
        setIfPresent(vatSubsoilUserImport, declaration.getNdsSubsoilUseImportSum());
        setIfPresent(vatOtherImport, declaration.getNdsOtherImportSum());
    }

    /**
     * A null sum is skipped, so the field's text is never replaced by "null".
     */
    private static void setIfPresent(ZLabeledTextField field, BigDecimal value) {
        if (value != null) {
            field.setText(String.valueOf(value));
        }
    }

    /**
     * Subclasses call this to give Save its action; the base class registers none itself.
     */
    protected void setSaveButtonActionListener(ActionListener actionListener) {
        saveButton.addActionListener(actionListener);
    }

    /**
     * Shows the messages of the given errors. Returns true when any error is not a warning.
     */
    protected boolean processOperationErrors(List<DeclarationOperationError> errors) {
        ErrorMessageDialog dialog = new ErrorMessageDialog();
        // Set by any error that is not a warning, even one that adds no message below. A list of
        // warnings only, or an empty list, returns false.
        boolean hasCriticalErrors = false;
        for (DeclarationOperationError error : errors) {
            if (!error.isWarning()) {
                hasCriticalErrors = true;
            }
            // Only these five errors add a message; any other error still counts toward the result
            // but shows nothing.
            if (DeclarationOperationError.NDS_NOT_EQUAL.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_VAT_SUM, TSKeyHolder.VALIDATION_DECLARATION_VAT_SUM_NOT_EQUALS_TO_TOTAL);
            } else if (DeclarationOperationError.NDS_RECKONED_POSTPONED_GREATER.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_VAT_RECKONED_AND_POSTPONED, TSKeyHolder.VALIDATION_DECLARATION_VAT_RECKONED_AND_POSTPONED_GREATER_THAN_TOTAL);
            } else if (DeclarationOperationError.NDS_FREED_GREATER.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_ALL_NDS_FIELDS, TSKeyHolder.VALIDATION_DECLARATION_VAT_FREED_GREATER_THAN_SUM_OF_VAT_PRIVILEGES);
            } else if (DeclarationOperationError.EXCISE_FREED_GREATER.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_EXCISE_FREED_LINE, TSKeyHolder.VALIDATION_DECLARATION_EXCISE_FREED_GREATER_THAN_SUM_OF_EXCISE_PRIVILEGES);
            } else if (DeclarationOperationError.EXCISE_NOT_EQUAL.equals(error)) {
                dialog.add(TSKeyHolder.DECLARATION_EXCISE_SUM, TSKeyHolder.VALIDATION_DECLARATION_EXCISE_SUM_NOT_EQUALS_TO_TOTAL);
            }
        }
        // All the collected messages appear together in one dialog, and only if at least one was
        // added.
        if (dialog.hasErrors()) {
            dialog.show();
        }
        return hasCriticalErrors;
    }

    /**
     * Checks the parent registration number where it is shown: it must pass its validators and,
     * when changed, name an existing FNO 320.00 of the declaration's buyer. Shows any errors.
     */
    protected boolean declarationDataIsValid() {
        ErrorMessageDialog errors = new ErrorMessageDialog();
        if (parentRegNumberShown()) {
            // When field validation fails, the existence lookup is skipped.
            if (!parentRegNumber.textField().validate()) {
                errors.add(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER, TSKeyHolder.DECLARATION_ACTION_ACCEPT_WARNING);
            } else if (!parentRegNumber.getText().equals(declaration.getIntParentRegNumber())
                    && !tsRecallDelegate.checkExistDocumentByParams(FnoCodeEnum.FNO_320_00.getCode(),
                            parentRegNumber.getText(), declaration.getIdBuyer())) {
                // The lookup runs only when the text differs from the stored number, so an
                // unchanged number passes without it.
                errors.add(TSKeyHolder.DECLARATION_PARENT_REGISTRATION_NUMBER, TSKeyHolder.DECLARATION_PARENT_FNO_FOT_FOUND);
            }
        }
        // All problems are shown together, and the method returns false if any error was added.
        if (errors.hasErrors()) {
            errors.show();
            return false;
        }
        return true;
    }

    /**
     * Parses the sum fields into their Number fields; blank text gives null.
     */
    protected void fillInputData() {
        // Each field is read when this is called, so it must run after the user's edits and before
        // the Number fields are used. vatSum and exciseSum are not parsed here.
        vatFreedNumber = CommonUtil.toBigDecimalOrNull(vatFreed.getText());
        vatReckonedNumber = CommonUtil.toBigDecimalOrNull(vatReckoned.getText());
        vatPostponedNumber = CommonUtil.toBigDecimalOrNull(vatPostponed.getText());
        vatWarrantyImportNumber = CommonUtil.toBigDecimalOrNull(vatWarrantyImport.getText());
        vatConcessionImportNumber = CommonUtil.toBigDecimalOrNull(vatConcessionImport.getText());
        vatSubsoilUserImportNumber = CommonUtil.toBigDecimalOrNull(vatSubsoilUserImport.getText());
        vatOtherImportNumber = CommonUtil.toBigDecimalOrNull(vatOtherImport.getText());
        exciseFreedNumber = CommonUtil.toBigDecimalOrNull(exciseFreed.getText());
    }

    @Override
    public void setDeclarationUpdateCallback(DeclarationUpdateCallback callback) {
        // Stored for subclasses; nothing in this class calls it.
        declarationUpdateCallback = callback;
    }

    @Override
    public void show() {
        // Centres the inherited window and then shows it.
        GuiUtils.centerAndShow(dialog);
    }
}
