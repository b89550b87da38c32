/*
 * Builds a from/to pair of money-validated number inputs in one box and reads them as BigDecimal
 * bounds. The constructor builds the whole layout, so getJComponent works right after
 * construction. Every validator call is forwarded to both fields alike. isValid is a separate
 * range check: it compares the parsed bounds and either paints both fields with the error border
 * or clears it.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.border.Border;

public class ZBaseNumbersFields
        extends ZwAbstractComponent
        implements ValidatedComponent {

    /**
     * Used as both the fixed and the preferred size of each input, so both keep 134 by 22 whatever
     * the layout does.
     */
    private static final Dimension PREF_SIZE = new Dimension(134, 22);
    private ZwBox body;
    private ZwTextField minNumber = new ZwTextField();
    private ZwTextField maxNumber = new ZwTextField();

    public void switchToDefaultValue() {
        this.minNumber.switchToDefaultValue();
        this.maxNumber.switchToDefaultValue();
    }

    public JComponent getJComponent() {
        return this.body.getJComponent();
    }

    public void setToolTipText(String message) {
        this.minNumber.setToolTipText(message);
        this.maxNumber.setToolTipText(message);
    }

    public ZBaseNumbersFields() {
        // Any validators the field came with are dropped first, so each field has only the money
        // validator until addValidators is called.
        this.minNumber.removeValidators();
        this.minNumber.addValidators(TSConstantsHelper.MONEY_VALIDATOR);
        this.maxNumber.removeValidators();
        this.maxNumber.addValidators(TSConstantsHelper.MONEY_VALIDATOR);

        configure(this.minNumber);
        configure(this.maxNumber);
        this.body = new ZwBox(true, false);
        this.body.add(ComponentFactory.label(TSKeyHolder.NUMBER_FROM));
        this.body.strut(5);
        this.body.add(this.minNumber);
        this.body.strut(5);
        this.body.add(ComponentFactory.label(TSKeyHolder.NUMBER_TO));
        this.body.strut(5);
        this.body.add(this.maxNumber);
    }

    private void configure(ZwTextField field) {
        field.setFixSize(PREF_SIZE);
        field.setPreferredSize(PREF_SIZE);
    }

    /**
     * Returns whatever CommonUtil.toBigDecimalOrNull gives for the current text; isValid treats a
     * null result as an unset bound.
     */
    public BigDecimal getMinValue() {
        return CommonUtil.toBigDecimalOrNull(this.minNumber.getText());
    }

    public BigDecimal getMaxValue() {
        return CommonUtil.toBigDecimalOrNull(this.maxNumber.getText());
    }

    public void addValidators(Validator... validators) {
        this.minNumber.addValidators(validators);
        this.maxNumber.addValidators(validators);
    }

    /**
     * This also removes the money validator added in the constructor.
     */
    public void removeValidators() {
        this.minNumber.removeValidators();
        this.maxNumber.removeValidators();
    }

    public void disableValidators() {
        this.minNumber.disableValidators();
        this.maxNumber.disableValidators();
    }

    public void enableValidators() {
        this.minNumber.enableValidators();
        this.maxNumber.enableValidators();
    }

    public void disableValidators(Validator... validators) {
        this.minNumber.disableValidators(validators);
        this.maxNumber.disableValidators(validators);
    }

    public void disableClassesValidators(Class<? extends Validator>... classValidators) {
        this.minNumber.disableClassesValidators(classValidators);
        this.maxNumber.disableClassesValidators(classValidators);
    }

    /**
     * Short-circuits: when the lower field fails, the upper field is not validated at all in that
     * call.
     */
    public boolean validate() {
        return (this.minNumber.validate()) && (this.maxNumber.validate());
    }

    public boolean validate(Validator... validators) {
        return (this.minNumber.validate(validators)) && (this.maxNumber.validate(validators));
    }

    /**
     * Checks only the ordering of the two bounds, not their format; format checks are done through
     * validate.
     */
    public boolean isValid() {
        boolean isValid = true;
        if ((getMinValue() != null) && (getMaxValue() != null)) {
            // compareTo below 1 means less than or equal, so equal bounds pass. For example, min 5
            // and max 5 give 0 and are valid, while min 7 and max 3 give 1 and are invalid. With
            // either bound null, the range is accepted.
            isValid = getMinValue().compareTo(getMaxValue()) < 1;
        }

        // Runs on every call, so a later valid result removes an earlier error border.
        setBorder(isValid);
        return isValid;
    }

    private void setBorder(boolean isValid) {
        // When the range is valid a null border is set, which replaces whatever border the fields
        // had, not only the error one.
        Border border = null;
        if (!isValid) {
            border = GuiDecoration.BORDER_ERROR;
        }

        this.minNumber.getJComponent().setBorder(border);
        this.maxNumber.getJComponent().setBorder(border);
    }

}
