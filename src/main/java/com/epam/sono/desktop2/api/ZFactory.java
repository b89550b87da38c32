/*
 * Non-instantiable set of static factory methods that build the desktop's composite widgets:
 * module menus and menu actions, labeled combos and text fields, choice and searchable choosers,
 * Iin, Rnn and Ip fields, date and tax period pickers, named radios, label pairs, file choosers
 * and a few single-purpose panels. Most methods pass their arguments unchanged to one constructor
 * of the returned type. The factory keeps no state, so every call returns a new instance. Captions
 * come in two forms, a literal String or a ResourceKeyHolder resource key, and many overloads
 * exist once for each form. A few methods do more than construct: the combo overloads that take
 * raw items first build the box through ComponentFactory, and the borderless text field variants
 * restyle the field and move its caret after it is built.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.combined.ZAdditiveList;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.combined.ZControlFormulaDescriptor;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZFileChooser;
import com.epam.sono.desktop2.api.combined.ZFileChooserPanel;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledPasswordField;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZNamedRadio;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.combined.ZTaxPeriod;
import com.epam.sono.desktop2.api.combined.ZTaxPeriodWithoutRandom;
import com.epam.sono.desktop2.api.combined.ZTwoLabels;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.epam.sono.desktop2.api.combined.validated.ZIpField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.repo.event.ZRepoEvent;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.awt.Color;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;

public final class ZFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private ZFactory() {
    }

    /**
     * The four moduleMenuAction overloads differ in their caption form and in what they pass as
     * the second argument: an int action id here and in the next overload, and an event in the
     * last two.
     */
    public static ZModuleMenuAction moduleMenuAction(final String title, final int actionId) {
        return new ZModuleMenuAction(title, actionId);
    }

    public static ZModuleMenuAction moduleMenuAction(final ResourceKeyHolder resourceKey, final int actionId) {
        return new ZModuleMenuAction(resourceKey, actionId);
    }

    /**
     * Generic so a String title can be paired with any ZRepoEvent subtype; with a resource key,
     * the only event overload takes a ZShowPageEvent.
     */
    public static <E extends ZRepoEvent> ZModuleMenuAction moduleMenuAction(final String title, final E event) {
        return new ZModuleMenuAction(title, event);
    }

    public static ZModuleMenuAction moduleMenuAction(final ResourceKeyHolder resourceKey, final ZShowPageEvent event) {
        return new ZModuleMenuAction(resourceKey, event);
    }

    public static ZModuleMenu moduleMenu(final String title) {
        return new ZModuleMenu(title);
    }

    public static ZModuleMenu moduleMenu(final ResourceKeyHolder resourceKey) {
        return new ZModuleMenu(resourceKey);
    }

    /**
     * Creates the field with only its caption and no items; the overloads below take items either
     * as a List or as a Map with any key and value types.
     */
    public static ZChoicedField choiceField(final String infoText) {
        return new ZChoicedField(infoText);
    }

    /**
     * String captions use the labeledChoiceField name and resource-key captions use choiceField,
     * so a caller must pick the method name as well as the argument types.
     */
    public static <T> ZChoicedField labeledChoiceField(final String infoText, final List<T> items) {
        return new ZChoicedField(infoText, items);
    }

    public static <T> ZChoicedField choiceField(final ResourceKeyHolder infoText, final List<T> items) {
        return new ZChoicedField(infoText, items);
    }

    public static <T1, T2> ZChoicedField labeledChoiceField(final String infoText, final Map<T1, T2> items) {
        return new ZChoicedField(infoText, items);
    }

    public static <T1, T2> ZChoicedField choiceField(final ResourceKeyHolder infoText, final Map<T1, T2> items) {
        return new ZChoicedField(infoText, items);
    }

    /**
     * Searchable choosers accept a Map with either caption form, but accept a List only with a
     * resource key.
     */
    public static <K, V> ZSearchableChooser labeledSearchableChooser(final String infoText, final Map<K, V> items) {
        return new ZSearchableChooser(infoText, items);
    }

    public static <K, V> ZSearchableChooser labeledSearchableChooser(final ResourceKeyHolder infoText, final Map<K, V> items) {
        return new ZSearchableChooser(infoText, items);
    }

    public static <T> ZSearchableChooser labeledSearchableChooser(final ResourceKeyHolder infoText, final List<T> items) {
        return new ZSearchableChooser(infoText, items);
    }

    /**
     * Each labeledCombo overload that takes raw items (an array, a List or a Map) first builds the
     * box with ComponentFactory.comboBox and then wraps it in the label, so one call produces both
     * parts.
     */
    public static ZLabeledCombo labeledCombo(final String infoText, final String[] items) {
        return new ZLabeledCombo(infoText, ComponentFactory.comboBox(items));
    }

    public static ZLabeledCombo labeledCombo(final String infoText, final List<?> items) {
        return new ZLabeledCombo(infoText, ComponentFactory.comboBox(items));
    }

    public static ZLabeledCombo labeledCombo(final ResourceKeyHolder infoText, final String[] items) {
        return new ZLabeledCombo(infoText, ComponentFactory.comboBox(items));
    }

    public static ZLabeledCombo labeledCombo(final ResourceKeyHolder infoText, final List<?> items) {
        return new ZLabeledCombo(infoText, ComponentFactory.comboBox(items));
    }

    public static <T, E> ZLabeledCombo labeledCombo(final String infoText, final Map<T, E> items) {
        return new ZLabeledCombo(infoText, ComponentFactory.comboBox(items));
    }

    public static <T, E> ZLabeledCombo labeledCombo(final ResourceKeyHolder infoText, final Map<T, E> items) {
        return new ZLabeledCombo(infoText, ComponentFactory.comboBox(items));
    }

    /**
     * Of the raw-item overloads, only the resource-key array form accepts isGlue; it is passed
     * through as the third constructor argument.
     */
    public static ZLabeledCombo labeledCombo(final ResourceKeyHolder infoText, final String[] items, final boolean isGlue) {
        return new ZLabeledCombo(infoText, ComponentFactory.comboBox(items), isGlue);
    }

    /**
     * Takes an already built ZwComboBox, so a caller can configure the box before it is wrapped;
     * isGlue is available here only in the resource-key form below.
     */
    public static ZLabeledCombo labeledCombo(final String infoText, final ZwComboBox combo) {
        return new ZLabeledCombo(infoText, combo);
    }

    public static ZLabeledCombo labeledCombo(ResourceKeyHolder infoText, final ZwComboBox combo, boolean isGlue) {
        return new ZLabeledCombo(infoText, combo, isGlue);
    }

    /**
     * Builds a text field that has no border and uses the default panel background; the
     * constructor receives the fixed values false, true and null before the caller's strut value.
     */
    public static ZLabeledTextField labeledTextFieldWithoutBorder(final ResourceKeyHolder infoText, final Integer strutValue) {
        final ZLabeledTextField res = new ZLabeledTextField(infoText, false, true, null, strutValue) {

            // The anonymous subclass moves the caret to position 0 after every setText, not only
            // at creation, so later updates to the value also leave the caret at the start.
            @Override
			public void setText(String text) {
                super.setText(text);
                this.textField().textField().moveCaretPosition(0);
            }

        };
        // The border and background are changed after construction, through the wrapped field's
        // accessors.
        res.textField().setEmptyBorder();
        res.textField().getJComponent().setBackground(GuiDecoration.DEFAULT_PANEL);
        return res;
    }

    /**
     * Unlike the strut variant, this one does not override setText: the caret is moved to position
     * 0 only once, after the initial value is set, and later setText calls do no caret handling of
     * their own.
     */
    public static ZLabeledTextField labeledTextFieldWithoutBorder(final ResourceKeyHolder infoText, final String value) {
        final ZLabeledTextField res = new ZLabeledTextField(infoText);
        res.textField().setEmptyBorder();
        res.textField().getJComponent().setBackground(GuiDecoration.DEFAULT_PANEL);
        // The value is set before the caret is moved, so the caret move applies to the new text.
        res.setText(value);
        res.textField().textField().moveCaretPosition(0);
        return res;
    }

    public static ZLabeledTextField labeledTextField(final String infoText) {
        return new ZLabeledTextField(infoText);
    }

    public static ZLabeledTextField labeledTextField(final ResourceKeyHolder infoText) {
        return new ZLabeledTextField(infoText);
    }

    /**
     * Delegates with an empty string, so it uses the variant above that does not override setText,
     * and then only makes the label bold.
     */
    public static ZLabeledTextField boldLabeledTextFieldWithoutBorder(final ResourceKeyHolder infoText) {
        final ZLabeledTextField res = labeledTextFieldWithoutBorder(infoText, "");
        res.setBoldLabel();
        return res;
    }

    public static ZLabeledTextField boldLabeledTextFieldWithoutBorder(final ResourceKeyHolder infoText,
            final String value) {
        final ZLabeledTextField res = labeledTextFieldWithoutBorder(infoText, value);
        res.setBoldLabel();
        return res;
    }

    /**
     * Bordered counterpart: a plain labeledTextField, then the bold label, then the value.
     */
    public static ZLabeledTextField boldLabeledTextField(final ResourceKeyHolder infoText, final String value) {
        final ZLabeledTextField res = labeledTextField(infoText);
        res.setBoldLabel();
        res.setText(value);
        return res;
    }

    /**
     * The isGlue and horizontalLayout flags are passed straight through; only the String form also
     * accepts maxTextLength.
     */
    public static ZLabeledTextField labeledTextField(final String infoText, final boolean isGlue, final boolean horizontalLayout) {
        return new ZLabeledTextField(infoText, isGlue, horizontalLayout);
    }

    public static ZLabeledTextField labeledTextField(final ResourceKeyHolder infoText, final boolean isGlue,
            final boolean horizontalLayout) {
        return new ZLabeledTextField(infoText, isGlue, horizontalLayout);
    }

    public static ZLabeledTextField labeledTextField(final String infoText, final boolean isGlue,
            final boolean horizontalLayout, final Integer maxTextLength) {
        return new ZLabeledTextField(infoText, isGlue, horizontalLayout, maxTextLength);
    }

    /**
     * The Iin, Iin-or-Rnn, Rnn and Ip fields come from the validated package, and the no-argument
     * forms pass no caption; iinRnnField is the only one that takes an int orientation.
     */
    public static ZIinRnnField iinRnnField() {
        return new ZIinRnnField();
    }

    public static ZIinRnnField iinRnnField(final int orientation) {
        return new ZIinRnnField(orientation);
    }

    public static ZIinField iinField() {
        return new ZIinField();
    }

    public static ZIinField iinField(final ResourceKeyHolder infoText) {
        return new ZIinField(infoText);
    }

    public static ZRnnField rnnField() {
        return new ZRnnField();
    }

    public static ZRnnField rnnField(final ResourceKeyHolder infoText) {
        return new ZRnnField(infoText);
    }

    public static ZLabeledPasswordField labeledPasswordField(final String infoText) {
        return new ZLabeledPasswordField(infoText);
    }

    public static ZLabeledPasswordField labeledPasswordField(final ResourceKeyHolder infoText) {
        return new ZLabeledPasswordField(infoText);
    }

    public static ZLabeledPasswordField labeledPasswordField(final String infoText, final boolean isGlue) {
        return new ZLabeledPasswordField(infoText, isGlue);
    }

    public static ZLabeledDateChooser labeledDateChooser(final String infoText) {
        return new ZLabeledDateChooser(infoText);
    }

    public static ZLabeledDateChooser labeledDateChooser(final ResourceKeyHolder infoText) {
        return new ZLabeledDateChooser(infoText);
    }

    public static ZLabeledDateChooser labeledDateChooser(final String infoText, final boolean isGlue) {
        return new ZLabeledDateChooser(infoText, isGlue);
    }

    public static ZLabeledDateChooser labeledDateChooser(final ResourceKeyHolder infoText, final boolean isGlue) {
        return new ZLabeledDateChooser(infoText, isGlue);
    }

    /**
     * The date period overloads vary by caption form, optional start and end dates, isGlue,
     * isSetDefault, horizontalLayout and a title strut, and pass their values through unchanged,
     * except for the one noted below.
     */
    public static ZDatePeriod datePeriod() {
        return new ZDatePeriod();
    }

    public static ZDatePeriod datePeriod(final String title) {
        return new ZDatePeriod(title);
    }

    public static ZDatePeriod datePeriod(final ResourceKeyHolder title) {
        return new ZDatePeriod(title);
    }

    public static ZDatePeriod datePeriod(final String title, final Date startDate, final Date endDate) {
        return new ZDatePeriod(title, startDate, endDate);
    }

    public static ZDatePeriod datePeriod(final String title, final boolean isGlue, final Integer titleStrut) {
        return new ZDatePeriod(title, isGlue, titleStrut);
    }

    public static ZDatePeriod datePeriod(final ResourceKeyHolder title, final boolean isGlue,
            final Integer titleStrut) {
        return new ZDatePeriod(title, isGlue, titleStrut);
    }

    public static ZDatePeriod datePeriod(final String title, final boolean isGlue, final boolean horizontalLayout) {
        return new ZDatePeriod(title, isGlue, horizontalLayout);
    }

    public static ZDatePeriod datePeriod(final String title, final Date startDate, final Date endDate,
            final boolean isGlue, final boolean isSetDefault) {
        return new ZDatePeriod(title, startDate, endDate, isGlue, isSetDefault);
    }

    public static ZDatePeriod datePeriod(final String title, final Date startDate, final Date endDate,
            final boolean isGlue, final boolean isSetDefault, final Integer titleStrut) {
        return new ZDatePeriod(title, startDate, endDate, isGlue, isSetDefault, titleStrut);
    }

    /**
     * The resource-key form that has no layout argument passes true in the slot that the full
     * overload below fills from horizontalLayout; the matching String form above calls a
     * six-argument constructor instead.
     */
    public static ZDatePeriod datePeriod(final ResourceKeyHolder title, final Date startDate, final Date endDate,
            final boolean isGlue, final boolean isSetDefault, final Integer titleStrut) {
        return new ZDatePeriod(title, startDate, endDate, isGlue, isSetDefault, true, titleStrut);
    }

    public static ZDatePeriod datePeriod(final String title, final Date startDate, final Date endDate,
            final boolean isGlue, final boolean isSetDefault, final boolean horizontalLayout,
            final Integer titleStrut) {
        return new ZDatePeriod(title, startDate, endDate, isGlue, isSetDefault, horizontalLayout, titleStrut);
    }

    public static ZDatePeriod datePeriod(final ResourceKeyHolder title, final Date startDate, final Date endDate,
            final boolean isGlue, final boolean isSetDefault, final boolean horizontalLayout,
            final Integer titleStrut) {
        return new ZDatePeriod(title, startDate, endDate, isGlue, isSetDefault, horizontalLayout, titleStrut);
    }

    /**
     * Same as taxPeriod(false): the no-argument form passes false as horizontalLayout.
     */
    public static ZTaxPeriod taxPeriod() {
        return new ZTaxPeriod(false);
    }

    public static ZTaxPeriod taxPeriod(final boolean horizontalLayout) {
        return new ZTaxPeriod(horizontalLayout);
    }

    public static ZTaxPeriod taxPeriod(final boolean horizontalLayout, final boolean isAnyPeriodEnabled) {
        return new ZTaxPeriod(horizontalLayout, isAnyPeriodEnabled);
    }

    /**
     * Only a layout flag is accepted here; the isAnyPeriodEnabled flag exists only on the
     * ZTaxPeriod overload above.
     */
    public static ZTaxPeriodWithoutRandom taxPeriodWithoutRandom(final boolean horizontalLayout) {
        return new ZTaxPeriodWithoutRandom(horizontalLayout);
    }

    public static ZNamedRadio namedRadio(final String title, final boolean horizontalLayout) {
        return new ZNamedRadio(title, horizontalLayout);
    }

    public static ZNamedRadio namedRadio(final ResourceKeyHolder resourceKey, final boolean horizontalLayout) {
        return new ZNamedRadio(resourceKey, horizontalLayout);
    }

    /**
     * The elements map is typed Map<?, String>, so its values must be Strings while its keys may
     * be of any type.
     */
    public static ZNamedRadio namedRadio(final String title, final boolean horizontalLayout,
            final Map<?, String> elements) {
        return new ZNamedRadio(title, horizontalLayout, elements);
    }

    public static ZTwoLabels twoLabels(final String title, final String valueText) {
        return new ZTwoLabels(title, valueText);
    }

    public static ZTwoLabels twoLabels(final ResourceKeyHolder title, final String valueText) {
        return new ZTwoLabels(title, valueText);
    }

    /**
     * The optional strutValue is passed as the third constructor argument in both caption forms.
     */
    public static ZTwoLabels twoLabels(final String title, final String valueText, final Integer strutValue) {
        return new ZTwoLabels(title, valueText, strutValue);
    }

    public static ZTwoLabels twoLabels(final ResourceKeyHolder title, final String valueText,
            final Integer strutValue) {
        return new ZTwoLabels(title, valueText, strutValue);
    }

    /**
     * Wraps a custom report object from the resources API, passing it through unchanged.
     */
    public static ZJasperReport jasperReport(final ZJasperCustomReport customReport) {
        return new ZJasperReport(customReport);
    }

    /**
     * Open choosers take an array of extensions, while save choosers below take a single
     * extension; both pass their JFileChooser dialog-type constant and a fixed true as the last
     * argument.
     */
    public static ZFileChooser fileOpenChooser(final String frameTitle, final String messageTitle,
            final String fileTitle, final String[] ext, final String extDescr) {
        return new ZFileChooser(frameTitle, messageTitle, fileTitle, ext, extDescr, JFileChooser.OPEN_DIALOG, true);
    }

    public static ZFileChooser fileOpenChooser(final ResourceKeyHolder frameTitle, final ResourceKeyHolder messageTitle,
            final ResourceKeyHolder fileTitle, final String[] ext, final ResourceKeyHolder extDescr) {
        return new ZFileChooser(frameTitle, messageTitle, fileTitle, ext, extDescr, JFileChooser.OPEN_DIALOG, true);
    }

    public static ZFileChooser fileSaveChooser(final String frameTitle, final String messageTitle,
            final String fileTitle, final String ext, final String extDescr) {
        return new ZFileChooser(frameTitle, messageTitle, fileTitle, ext, extDescr, JFileChooser.SAVE_DIALOG, true);
    }

    public static ZFileChooser fileSaveChooser(final ResourceKeyHolder frameTitle, final ResourceKeyHolder messageTitle,
            final ResourceKeyHolder fileTitle, final String ext, final ResourceKeyHolder extDescr) {
        return new ZFileChooser(frameTitle, messageTitle, fileTitle, ext, extDescr, JFileChooser.SAVE_DIALOG, true);
    }

    /**
     * The filters are varargs, so a caller may pass none, several, or an array; the longer
     * overloads add a preset file path, a disableEdit flag and a background color.
     */
    public static ZFileChooserPanel fileChooserPanel(final String messageTitle, final String fileTitle,
            final ZFileChooserPanel.FileFilter... filters) {
        return new ZFileChooserPanel(messageTitle, fileTitle, filters);
    }

    public static ZFileChooserPanel fileChooserPanel(final ResourceKeyHolder messageTitle,
            final ResourceKeyHolder fileTitle, final ZFileChooserPanel.FileFilter... filters) {
        return new ZFileChooserPanel(messageTitle, fileTitle, filters);
    }

    public static ZFileChooserPanel fileChooserPanel(final String messageTitle, final String fileTitle,
            final String filePath, final boolean disableEdit, final Color backGround,
            final ZFileChooserPanel.FileFilter... filters) {
        return new ZFileChooserPanel(messageTitle, fileTitle, filePath, disableEdit, backGround, filters);
    }

    public static ZFileChooserPanel fileChooserPanel(final ResourceKeyHolder messageTitle,
            final ResourceKeyHolder fileTitle, final String filePath, final boolean disableEdit, final Color backGround,
            final ZFileChooserPanel.FileFilter... filters) {
        return new ZFileChooserPanel(messageTitle, fileTitle, filePath, disableEdit, backGround, filters);
    }

    /**
     * Only a String-caption form exists, and it takes extra tooltip text as its second argument.
     */
    public static ZAdditiveList additiveList(final String title, final String extraToolTip) {
        return new ZAdditiveList(title, extraToolTip);
    }

    /**
     * The Ip field below and this descriptor have only no-argument factories.
     */
    public static ZControlFormulaDescriptor controlFormulaDescriptor() {
        return new ZControlFormulaDescriptor();
    }

    public static ZIpField ipField() {
        return new ZIpField();
    }

}
