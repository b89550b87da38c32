/*
 * Builds the objects of the FNO document model (forms, sheets, rows, fields, view items, fonts and
 * scripts) through static methods, many of which set empty collections so callers can add children
 * at once. Fields and view items can also be created from a FieldType or ViewItemType, which a
 * private lookup maps to a concrete class that is then instantiated by reflection. The class keeps
 * no state.
 */
package com.epam.sono.business.entity.fnodom.factory;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.design.Font;
import com.epam.sono.business.entity.fnodom.fields.BarCode;
import com.epam.sono.business.entity.fnodom.fields.CheckBox;
import com.epam.sono.business.entity.fnodom.fields.DateField;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.ListField;
import com.epam.sono.business.entity.fnodom.fields.ListFieldItem;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.fields.RadioButton;
import com.epam.sono.business.entity.fnodom.fields.TCheckBox;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.fnodom.layout.ChildRow;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Circle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Line;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

public final class FnoDOMFactory {

    /**
     * The private constructor leaves the static methods as the only way to use the class.
     */
    private FnoDOMFactory() {

    }

    /**
     * Each field factory gives the field an empty validate-descriptor map, so descriptors can be
     * put without a null check; createField does the same for any FieldType.
     */
    public static BarCode barcode() {
        final BarCode barcode = new BarCode();
        barcode.setValidateDescriptors(new HashMap<>());
        return barcode;
    }

    public static CheckBox checkbox() {
        final CheckBox checkbox = new CheckBox();
        checkbox.setValidateDescriptors(new HashMap<>());
        return checkbox;
    }

    public static TCheckBox tcheckbox() {
        final TCheckBox tcheckbox = new TCheckBox();
        tcheckbox.setValidateDescriptors(new HashMap<>());
        return tcheckbox;
    }

    public static DateField date() {
        final DateField dateField = new DateField();
        dateField.setValidateDescriptors(new HashMap<>());
        return dateField;
    }

    /**
     * Besides the descriptor map, a list field gets an empty LinkedHashSet of items, which keeps
     * insertion order and drops an item equal to one already held.
     */
    public static ListField list() {
        final ListField listField = new ListField();
        listField.setValidateDescriptors(new HashMap<>());
        listField.setItems(new LinkedHashSet<ListFieldItem>());
        return listField;
    }

    public static NumericField numeric() {
        final NumericField numericField = new NumericField();
        numericField.setValidateDescriptors(new HashMap<>());
        return numericField;
    }

    public static RadioButton radio() {
        final RadioButton radioField = new RadioButton();
        radioField.setValidateDescriptors(new HashMap<>());
        return radioField;
    }

    public static TextField text() {
        final TextField textField = new TextField();
        textField.setValidateDescriptors(new HashMap<>());
        return textField;
    }

    /**
     * View items get no collections or defaults; they are returned as their no-argument
     * constructors leave them.
     */
    public static Rectangle rectangle() {
        return new Rectangle();
    }

    public static Line line() {
        return new Line();
    }

    public static Circle cirle() {
        return new Circle();
    }

    public static Label label() {
        return new Label();
    }

    /**
     * New envelopes start at version 0.
     */
    public static FnoEnvelope createFnoEnvelope() {
        final FnoEnvelope envelop = new FnoEnvelope();
        envelop.setVersion(0);
        return envelop;
    }

    /**
     * Only the script list is set; the main form stays unset, unlike in createFnoWithMainForm.
     */
    public static FNO createFNO() {
        final FNO fno = new FNO();
        fno.setScriptList(new LinkedHashSet<Script>());
        return fno;
    }

    /**
     * The main form comes from createMainForm, so it already has an empty attachment-form list.
     */
    public static FNO createFnoWithMainForm() {
        final FNO fno = new FNO();
        fno.setScriptList(new LinkedHashSet<Script>());
        final MainForm mainForm = createMainForm();
        fno.setMainForm(mainForm);
        return fno;
    }

    public static MainForm createMainForm() {
        final MainForm mainForm = new MainForm();
        mainForm.setAttachmentForms(new ArrayList<AttachmentForm>());
        return mainForm;
    }

    /**
     * Additional forms go into an ArrayList, which keeps order and allows duplicates.
     */
    public static AttachmentForm createAttachmentForm() {
        final AttachmentForm attachmentForm = new AttachmentForm();
        attachmentForm.setAdditionalForms(new ArrayList<AdditionalForm>());
        return attachmentForm;
    }

    public static AdditionalForm createAdditionalForm() {
        return new AdditionalForm();
    }

    public static SheetGroup createSheetGroup() {
        final SheetGroup sheetGroup = new SheetGroup();
        sheetGroup.setSheets(new ArrayList<Sheet>());
        return sheetGroup;
    }

    /**
     * Fields and view items use LinkedHashSets that keep the order of adding, rows use an
     * ArrayList, and the sheet position starts at 0.
     */
    public static Sheet createSheet() {
        final Sheet sheet = new Sheet();
        sheet.setFields(new LinkedHashSet<Field>());
        sheet.setViewItems(new LinkedHashSet<ViewItem>());
        sheet.setRows(new ArrayList<Row>());
        sheet.setSheetPosition(0);
        return sheet;
    }

    /**
     * Row fields go into a plain HashSet, so unlike a sheet's fields their iteration order need
     * not match the order of adding.
     */
    public static Row createRow() {
        final Row row = new Row();
        row.setFields(new HashSet<Field>());
        return row;
    }

    /**
     * Same setup as createRow, for a ChildRow.
     */
    public static ChildRow createChildRow() {
        final ChildRow row = new ChildRow();
        row.setFields(new HashSet<Field>());
        return row;
    }

    /**
     * Each failure is wrapped in IllegalArgumentException: an unknown type thrown by
     * getFieldClass, a null fieldType (whose equals call throws NullPointerException inside the
     * try), or a failing constructor. For FieldType.LIST the result matches list(), with a
     * descriptor map plus an empty item set.
     */
    public static Field createField(final FieldType fieldType) {
        Field field;
        try {
            field = (Field) getFieldClass(fieldType).newInstance();
            field.setValidateDescriptors(new HashMap<>());
        } catch (final Exception e) {
            throw new IllegalArgumentException("Cannot create field of this type " + fieldType, e);
        }
        // fieldType cannot be null here, since a null would already have failed inside the try
        // above.
        if (fieldType.equals(FieldType.LIST)) {
            ((ListField) field).setItems(new LinkedHashSet<ListFieldItem>());
        }
        return field;
    }

    /**
     * Failures are wrapped the same way as in createField; no collections are set on the new item.
     */
    public static ViewItem createViewItem(final ViewItemType viewItemType) {
        try {
            return (ViewItem) getViewItemClass(viewItemType).newInstance();
        } catch (final Exception e) {
            throw new IllegalArgumentException("Cannot create view item of this type " + viewItemType, e);
        }
    }

    public static ListFieldItem createListFieldItem() {
        return new ListFieldItem();
    }

    /**
     * Each attribute of the new font is null until set.
     */
    public static Font createFont() {
        return new Font();
    }

    /**
     * Script fields are held as strings in insertion order.
     */
    public static Script createScript() {
        final Script script = new Script();
        script.setFields(new LinkedHashSet<String>());
        return script;
    }

    /**
     * Maps each of the eight supported FieldType values to its class by equals comparisons in
     * turn; any other value throws, and createField wraps that exception.
     */
    private static Class getFieldClass(final FieldType fieldType) {
        if (fieldType.equals(FieldType.TEXT)) {
            return TextField.class;
        } else if (fieldType.equals(FieldType.NUMERIC)) {
            return NumericField.class;
        } else if (fieldType.equals(FieldType.CHECKBOX)) {
            return CheckBox.class;
        } else if (fieldType.equals(FieldType.TCHECKBOX)) {
            return TCheckBox.class;
        } else if (fieldType.equals(FieldType.BARCODE)) {
            return BarCode.class;
        } else if (fieldType.equals(FieldType.DATE)) {
            return DateField.class;
        } else if (fieldType.equals(FieldType.LIST)) {
            return ListField.class;
        } else if (fieldType.equals(FieldType.RADIO)) {
            return RadioButton.class;
        } else {
            throw new IllegalArgumentException("Unknown fieldType : " + fieldType);
        }

    }

    /**
     * Covers LABEL, RECTANGLE, CIRCLE and LINE; any other value throws, and createViewItem wraps
     * the exception.
     */
    private static Class getViewItemClass(final ViewItemType viewItemType) {
        if (viewItemType.equals(ViewItemType.LABEL)) {
            return Label.class;
        } else if (viewItemType.equals(ViewItemType.RECTANGLE)) {
            return Rectangle.class;
        } else if (viewItemType.equals(ViewItemType.CIRCLE)) {
            return Circle.class;
        } else if (viewItemType.equals(ViewItemType.LINE)) {
            return Line.class;
        } else {
            throw new IllegalArgumentException("Unknown viewItemType : " + viewItemType);
        }

    }

}
