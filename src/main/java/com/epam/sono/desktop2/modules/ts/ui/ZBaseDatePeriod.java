/*
 * A from/till date range input built from two date choosers and two labels laid out in one
 * horizontal box. Enabling, clearing, default and validator calls are forwarded to both choosers,
 * so the pair always shares that state. The getters normalize the chosen dates through DateUtil's
 * start and end slicing, and checkPeriod compares them to mark an inverted range with an error
 * border. refreshLocale arranges the layout order for the current default locale, and the
 * constructor calls it once.
 */
package com.epam.sono.desktop2.modules.ts.ui;

import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ZBaseDatePeriod extends ZwAbstractComponent implements ValidatedComponent {

    /**
     * The only Swing component exposed to callers; getJComponent returns it.
     */
    private ZwBox body;

    private ZwLabel startLabel;
    private ZwLabel endLabel;
    private ZwDateChooser startDateChooser;
    private ZwDateChooser endDateChooser;

    /**
     * Each chooser returns to its own default value.
     */
    @Override
    public void switchToDefaultValue() {
        startDateChooser.switchToDefaultValue();
        endDateChooser.switchToDefaultValue();
    }

    public JComponent getJComponent() {
        return body.getJComponent();
    }

    /**
     * Passes null dates with isSetDefault false, so both choosers start empty.
     */
    public ZBaseDatePeriod() {
        this(null, null, false);
    }

    private ZBaseDatePeriod(final Date startDate, final Date endDate, final boolean isSetDefault) {
        // A given date is used when it is non-null or when defaults are not requested; only a null
        // date with isSetDefault true falls back, to the first day of the year for the start and
        // the current moment for the end. Both choosers are limited to the TaxPeriodModel range.
        startDateChooser = ComponentFactory.dateChooser(startDate != null || !isSetDefault ? startDate : DateUtil.sliceToFirstDayOfCurrYear());
        startDateChooser.setSelectableDateRange(TaxPeriodModel.MIN_ALLOWED_DATE, TaxPeriodModel.MAX_ALLOWED_DATE);
        endDateChooser = ComponentFactory.dateChooser(endDate != null || !isSetDefault ? endDate : DateUtil.getCurrentMoment());
        endDateChooser.setSelectableDateRange(TaxPeriodModel.MIN_ALLOWED_DATE, TaxPeriodModel.MAX_ALLOWED_DATE);
        startLabel = ComponentFactory.label(CommonKeyHolder.FROM);
        endLabel = ComponentFactory.label(CommonKeyHolder.TILL);

        body = ContainerFactory.box(true, false);
        body.setAlignmentY(0.5f);

        refreshLocale();
    }

    /**
     * Clears the box and adds the same four components again, so the chosen dates survive a locale
     * change. The Kazakh order puts each chooser before its label, and the other order puts each
     * label first.
     */
    public void refreshLocale() {
        body.clear();

        if (LocaleUtil.defaultLocaleIsKazakh()) {
            body.add(startDateChooser);
            body.strut(5);
            body.add(startLabel);
            body.strut(5);
            body.add(endDateChooser);
            body.strut(5);
            body.add(endLabel);
        } else {
            body.add(startLabel);
            body.strut(5);
            body.add(startDateChooser);
            body.strut(5);
            body.add(endLabel);
            body.strut(5);
            body.add(endDateChooser);
        }
    }

    /**
     * Null when no start date is chosen; otherwise the date is normalized with sliceToStartDate.
     */
    public Date getStartDate() {
        return startDateChooser.getDate() != null ? DateUtil.sliceToStartDate(startDateChooser.getDate()) : null;
    }

    public void setStartDate(Date date) {
        startDateChooser.setDate(date);
    }

    /**
     * Null when no end date is chosen; otherwise the date is normalized with sliceToEndDate.
     */
    public Date getEndDate() {
        return endDateChooser.getDate() != null ? DateUtil.sliceToEndDate(endDateChooser.getDate()) : null;
    }

    public void setEndDate(Date date) {
        endDateChooser.setDate(date);
    }

    /**
     * Only a start after the end fails; if either date is missing, the period counts as valid.
     */
    public boolean checkPeriod(boolean showMessage) {
        Date startDate = getStartDate();
        Date endDate = getEndDate();

        // For example, a start on the 10th and an end on the 5th mark both choosers with the error
        // border and return false.
        if (startDate != null && endDate != null && startDate.after(endDate)) {
            startDateChooser.getJComponent().setBorder(GuiDecoration.BORDER_ERROR);
            endDateChooser.getJComponent().setBorder(GuiDecoration.BORDER_ERROR);

            if (showMessage) {
                JOptionPane.showMessageDialog(
                        AbstractSonoClient.getApplicationFrame(),
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_WRONG_DATE_PERIOD),
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_ERROR),
                        JOptionPane.WARNING_MESSAGE);
            }

            return false;
        }
        // Clearing the borders on success also removes an error mark left by an earlier failed
        // check.
        startDateChooser.getJComponent().setBorder(null);
        endDateChooser.getJComponent().setBorder(null);

        return true;
    }

    /**
     * Same check, always showing the warning dialog on failure.
     */
    public boolean checkPeriod() {
        return checkPeriod(true);
    }

    public ZwDateChooser getStartDateChooser() {
        return startDateChooser;
    }

    public ZwDateChooser getEndDateChooser() {
        return endDateChooser;
    }

    @Override
    public void setEnabled(boolean enabled) {
        startLabel.setEnabled(enabled);
        startDateChooser.setEnabled(enabled);
        endLabel.setEnabled(enabled);
        endDateChooser.setEnabled(enabled);
    }

    /**
     * Reports only the start chooser, which setEnabled keeps in step with the end chooser.
     */
    @Override
    public boolean isEnabled() {
        return startDateChooser.isEnabled();
    }

    /**
     * Empties both choosers, unlike switchToDefaultValue, which restores their defaults.
     */
    public void clear() {
        startDateChooser.setDate(null);
        endDateChooser.setDate(null);
    }

    @Override
    public void addValidators(Validator... validators) {
        startDateChooser.addValidators(validators);
        endDateChooser.addValidators(validators);
    }

    @Override
    public void removeValidators() {
        startDateChooser.removeValidators();
        endDateChooser.removeValidators();
    }

    @Override
    public void disableValidators() {
        startDateChooser.disableValidators();
        endDateChooser.disableValidators();
    }

    @Override
    public void enableValidators() {
        startDateChooser.enableValidators();
        endDateChooser.enableValidators();
    }

    @Override
    public void disableValidators(Validator... validators) {
        startDateChooser.disableValidators(validators);
        endDateChooser.disableValidators(validators);
    }

    @Override
    public void disableClassesValidators(Class<? extends Validator>... classvalidators) {
        startDateChooser.disableClassesValidators(classvalidators);
        endDateChooser.disableClassesValidators(classvalidators);
    }

    /**
     * The && stops at the first failure, so the end chooser is not validated when the start
     * chooser fails.
     */
    @Override
    public boolean validate() {
        return startDateChooser.validate() && endDateChooser.validate();
    }

    @Override
    public boolean validate(Validator... validators) {
        return startDateChooser.validate(validators) && endDateChooser.validate(validators);
    }
}
