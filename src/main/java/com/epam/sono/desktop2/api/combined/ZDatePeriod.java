/*
 * A reusable date-range picker: two date choosers, each paired with a label, placed in one box and
 * shown under an optional title. Every constructor ends in the seven-argument String constructor.
 * That constructor builds the choosers, labels and box, calls init and then fills the box through
 * refreshLocale. The getters normalize the chosen dates with DateUtil, and checkPeriod marks both
 * choosers when the start comes after the end. Validator calls are forwarded to both choosers, so
 * the pair acts as one ValidatedComponent.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.app.model.DocPeriod;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ZDatePeriod extends ZLabeledComponent implements ValidatedComponent {

    private static final String SPACE = " ";
    /**
     * Gap, in strut units, placed between each label and chooser.
     */
    private static final int INDENT = 5;

    private ZwBox body;
    private ZwLabel startLabel;
    private ZwLabel endLabel;

    private ZwDateChooser startDateChooser;
    private ZwDateChooser endDateChooser;

    /**
     * With no title and no dates, the choosers default to the first day of the current year and
     * the current moment.
     */
    public ZDatePeriod() {
        // The cast is needed because a one-argument ResourceKeyHolder constructor also exists and
        // a bare null would be ambiguous.
        this((String) null);
    }

    public ZDatePeriod(final String title) {
        this(title, null, null);
    }

    public ZDatePeriod(final String title, final boolean isGlue, final Integer titleStrut) {
        this(title, null, null, isGlue, true, titleStrut);
    }

    public ZDatePeriod(final String title, final boolean isGlue, final boolean horizontalLayout) {
        this(title, null, null, isGlue, true, horizontalLayout, null);
    }

    public ZDatePeriod(final Date startDate, final Date endDate) {
        // The cast picks the String overload over the ResourceKeyHolder one that has the same
        // remaining parameters.
        this((String) null, startDate, endDate);
    }

    public ZDatePeriod(final Date startDate, final Date endDate, final boolean isGlue) {
        this(null, startDate, endDate, isGlue, true);
    }

    public ZDatePeriod(final Date startDate, final Date endDate, final boolean isGlue, final boolean isSetDefault) {
        this(null, startDate, endDate, isGlue, isSetDefault);
    }

    public ZDatePeriod(final String title, final Date startDate, final Date endDate) {
        this(title, startDate, endDate, true, true);
    }

    public ZDatePeriod(final String title, final Date startDate, final Date endDate, final boolean isGlue, final boolean isSetDefault,
                       Integer titleStrut) {
        this(title, startDate, endDate, isGlue, isSetDefault, true, titleStrut);
    }

    public ZDatePeriod(final String title, final Date startDate, final Date endDate, final boolean isGlue, final boolean isSetDefault) {
        this(title, startDate, endDate, isGlue, isSetDefault, true, null);
    }

    /**
     * A null date is replaced by a default only when isSetDefault is true; otherwise that chooser
     * starts empty. Both choosers are limited to the TaxPeriodModel allowed range.
     */
    public ZDatePeriod(final String title, final Date startDate, final Date endDate, final boolean isGlue, final boolean isSetDefault,
                       final boolean horizontalLayout, final Integer titleStrut) {
        startDateChooser = ComponentFactory.dateChooser(startDate == null && isSetDefault ? DateUtil.sliceToFirstDayOfCurrYear() : startDate);
        startDateChooser.setSelectableDateRange(TaxPeriodModel.MIN_ALLOWED_DATE, TaxPeriodModel.MAX_ALLOWED_DATE);
        endDateChooser = ComponentFactory.dateChooser(endDate == null && isSetDefault ? DateUtil.getCurrentMoment() : endDate);
        endDateChooser.setSelectableDateRange(TaxPeriodModel.MIN_ALLOWED_DATE, TaxPeriodModel.MAX_ALLOWED_DATE);
        startLabel = ComponentFactory.label(CommonKeyHolder.FROM);
        endLabel = ComponentFactory.label(CommonKeyHolder.TILL);
        body = ContainerFactory.box(true, false);
        // A Y alignment of 0.5 centres the box vertically in its parent's box layout.
        body.setAlignmentY(0.5f);
        // init gets the body while it is still empty; the refreshLocale call that follows adds the
        // labels and choosers.
        init(title, body, isGlue, horizontalLayout, titleStrut);
        refreshLocale();
    }

    /**
     * The box is cleared and refilled on every call so that a locale change takes effect at
     * runtime. In the Kazakh locale each chooser comes before its label; in other locales each
     * label comes before its chooser.
     */
    @Override
    public void refreshLocale() {
        super.refreshLocale();
        body.clear();
        if (LocaleUtil.defaultLocaleIsKazakh()) {
            body.add(startDateChooser);
            body.strut(INDENT);
            body.add(startLabel);
            body.strut(INDENT);
            body.add(endDateChooser);
            body.strut(INDENT);
            body.add(endLabel);
        } else {
            body.add(startLabel);
            body.strut(INDENT);
            body.add(startDateChooser);
            body.strut(INDENT);
            body.add(endLabel);
            body.strut(INDENT);
            body.add(endDateChooser);
        }
    }

    public ZDatePeriod(final ResourceKeyHolder resourceKey) {
        this(resourceKey, null, null);
    }

    public ZDatePeriod(final ResourceKeyHolder resourceKey, final boolean isGlue, final Integer titleStrut) {
        this(resourceKey, null, null, isGlue, true, true, titleStrut);
    }

    public ZDatePeriod(final ResourceKeyHolder resourceKey, final Date startDate, final Date endDate) {
        this(resourceKey, startDate, endDate, true);
    }

    public ZDatePeriod(final ResourceKeyHolder resourceKey, final Date startDate, final Date endDate, final boolean isGlue) {
        this(resourceKey, startDate, endDate, isGlue, true, true, null);
    }

    /**
     * The title is passed as an empty string here and then supplied through the resource key.
     */
    public ZDatePeriod(final ResourceKeyHolder resourceKey, final Date startDate, final Date endDate, final boolean isGlue,
                       final boolean isSetDefault, final boolean horizontalLayout, final Integer titleStrut) {
        this("", startDate, endDate, isGlue, isSetDefault, horizontalLayout, titleStrut);
        setResKeyAndRefreshLocale(resourceKey);
    }

    /**
     * Returns null while the chooser is empty; otherwise returns the date normalized by
     * DateUtil.sliceToStartDate.
     */
    public Date getStartDate() {
        return startDateChooser.getDate() != null ? DateUtil.sliceToStartDate(startDateChooser.getDate()) : null;
    }

    public void setStartDate(final Date date) {
        startDateChooser.setDate(date);
    }

    /**
     * Works like getStartDate, except the date is normalized by DateUtil.sliceToEndDate.
     */
    public Date getEndDate() {
        return endDateChooser.getDate() != null ? DateUtil.sliceToEndDate(endDateChooser.getDate()) : null;
    }

    public void setEndDate(final Date date) {
        endDateChooser.setDate(date);
    }

    /**
     * Uses the raw chooser date, not the sliced date. An empty chooser passes null to
     * TaxPeriodModel.
     */
    public DocPeriod getStartPeriod() {
        return TaxPeriodModel.getMonthPeriodBySelectedDate(startDateChooser.getDate());
    }

    public DocPeriod getEndPeriod() {
        return TaxPeriodModel.getMonthPeriodBySelectedDate(endDateChooser.getDate());
    }

    /**
     * Produces text such as "<from label> 01.01.2024 <till label> 31.03.2024", using the sliced
     * dates in day.month.year format.
     */
    public String getSelectedPeriodStr() {
        return new StringBuilder(startLabel.getTitle()).append(SPACE)
                .append(DateUtil.formatDate(getStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)).append(SPACE)
                .append(endLabel.getTitle()).append(SPACE)
                .append(DateUtil.formatDate(getEndDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)).toString();
    }

    /**
     * Restores the same defaults the constructor applies when isSetDefault is true.
     */
    @Override
    public void switchToDefaultValue() {
        startDateChooser.setDate(DateUtil.sliceToFirstDayOfCurrYear());
        endDateChooser.setDate(DateUtil.getCurrentMoment());
    }

    /**
     * Fails only when both dates are set and the start comes strictly after the end. Because the
     * start is sliced with sliceToStartDate and the end with sliceToEndDate, choosing the same day
     * for both passes. An empty chooser also passes. Passing clears any border on both choosers,
     * including a leftover error border.
     */
    public boolean checkPeriod(final boolean showMessage) {
        final Date startDate = getStartDate();
        final Date endDate = getEndDate();
        // Example: start 10.05 and end 09.05 give red error borders on both choosers, a warning
        // dialog when showMessage is true, and a result of false.
        if (startDate != null && endDate != null && startDate.after(endDate)) {
            startDateChooser.getJComponent().setBorder(GuiDecoration.BORDER_ERROR);
            endDateChooser.getJComponent().setBorder(GuiDecoration.BORDER_ERROR);
            if (showMessage) {
                JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(), GuiBundleHolder.getMessage(CommonKeyHolder.MSG_WRONG_DATE_PERIOD),
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_ERROR), JOptionPane.WARNING_MESSAGE);
            }
            return false;
        }
        startDateChooser.getJComponent().setBorder(null);
        endDateChooser.getJComponent().setBorder(null);
        return true;
    }

    public boolean checkPeriod() {
        return checkPeriod(true);
    }

    /**
     * Labels are enabled and disabled together with their choosers so they look greyed out along
     * with them.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        startLabel.setEnabled(enabled);
        startDateChooser.setEnabled(enabled);
        endLabel.setEnabled(enabled);
        endDateChooser.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        // Reports only the start chooser's state; this matches the whole component as long as
        // state is changed through setEnabled.
        return startDateChooser.isEnabled();
    }

    @Override
    public void addValidators(final Validator... validators) {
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
    public void disableValidators(final Validator... validators) {
        startDateChooser.disableValidators(validators);
        endDateChooser.disableValidators(validators);
    }

    @Override
    public void disableClassesValidators(final Class<? extends Validator>... classValidators) {
        startDateChooser.disableClassesValidators(classValidators);
        endDateChooser.disableClassesValidators(classValidators);
    }

    @Override
    public boolean validate() {
        // Because && short-circuits, the end chooser is validated only when the start chooser
        // passes.
        return startDateChooser.validate() && endDateChooser.validate();
    }

    @Override
    public boolean validate(final Validator... validators) {
        return startDateChooser.validate(validators) && endDateChooser.validate(validators);
    }

    public ZwDateChooser getStartDateChooser() {
        return startDateChooser;
    }

    public ZwDateChooser getEndDateChooser() {
        return endDateChooser;
    }

    /**
     * After this both getters return null and checkPeriod succeeds.
     */
    public void clear() {
        startDateChooser.setDate(null);
        endDateChooser.setDate(null);
    }

    public ZwBox getBodyBox() {
        return body;
    }

    /**
     * All three sizes are pinned to the given width and the current preferred height, so a layout
     * manager cannot stretch or shrink the component.
     */
    public void setFixWidth(int width) {
        JComponent jComponent = getJComponent();
        Dimension newSize = new Dimension(width, jComponent.getPreferredSize().height);
        jComponent.setPreferredSize(newSize);
        jComponent.setMaximumSize(newSize);
        jComponent.setMinimumSize(newSize);
    }

}
