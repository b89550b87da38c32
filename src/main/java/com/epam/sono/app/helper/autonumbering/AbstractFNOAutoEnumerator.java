/*
 * Base class holding the counter state shared by row auto-enumerators. The constructor finds the
 * auto-numbered field in the first row of the form's first row sheet and reads the MOP flag. For
 * non-MOP documents it also picks a start index by form name and builds a zero-padding formatter
 * sized from that field's length. Both shown subclasses call adjustIndex after super to set
 * currentIndex. After that, getNextAutoEnumeratedValue hands out successive values, reset rewinds
 * to the start index and renumberRowsAfterDeleting steps back by one.
 */
package com.epam.sono.app.helper.autonumbering;

import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * The class AbstractFNOAutoEnumerator aims to enumerate auto-enumerated fields
 * in rows depending on row index.
 * 
 * 
 */
public abstract class AbstractFNOAutoEnumerator implements FNOAutoEnumerator {
    /**
     * Form names whose numbering starts at 1, 3 or 5; getFormInitialIndex gives 2 to any form not
     * listed.
     */
    private static final List<String> CODE_LIST_FROM_ONE = Arrays.asList("form_328_01",
            "form_531_03", "form_019_01", "form_000_12", "form_000_24_001",
            "form_000_25", "form_026_01");
    private static final List<String> CODE_LIST_FROM_THREE = Arrays.asList(
            "form_320_03", "form_320_02");
    private static final List<String> CODE_LIST_FROM_FIVE = Arrays.asList(
            "form_700_02");
    private static final String ZERO_STRING = "00000000000000000000000000000000";
    /**
     * Stays null for MOP documents, so their values are plain decimal strings without padding.
     */
    private DecimalFormat formatter;
    protected long initialIndex = 1;
    /**
     * Next value to hand out, advanced after each read by getNextAutoEnumeratedValue.
     */
    protected long currentIndex;
    protected boolean isMOP;
    protected Field autoNumberedField;

    public AbstractFNOAutoEnumerator(FNO fno, Form form) {
        this.autoNumberedField = lookForAutoNumberedField(form);
        this.isMOP = fno.getDocVersion().getDoc().getMopFlag();
        if (!isMOP) {
            initialIndex = getFormInitialIndex(form);
            // The found field must be an InputField; an unset length falls back to a one-digit
            // pattern, which adds no padding.
            Integer length = ((InputField) autoNumberedField).getLength();
            formatter = new DecimalFormat(ZERO_STRING.substring(0,
                    length != null ? length : 1));
        }
    }

    @Override
    public String getNextAutoEnumeratedValue() {
        // Returns the current value and then advances: with currentIndex 7 and a length-3 field
        // this returns 007 and leaves 8.
        return formatter != null ? formatter.format(currentIndex++)
                : String.valueOf(currentIndex++);
    }

    @Override
    public boolean shouldEnumerateAsMOP() {
        return this.isMOP;
    }

    @Override
    public String addLeadingZeros(String fieldName, String value) {
        try {
            // Pads only values of auto-numbered fields and only when a formatter exists, e.g.
            // length 3 turns 12 into 012; a non-numeric value makes parseLong throw and comes back
            // unchanged.
            return isFieldSupportsAutoNumbering(fieldName)
                    && formatter != null ? formatter.format(Long
                    .parseLong(value)) : value;
        } catch (NumberFormatException ex) {
            return value;
        }
    }

    @Override
    public void reset() {
        // Rewinds to the form's start index, not to the count-based value set by adjustIndex, so a
        // full renumbering starts from the first number.
        this.currentIndex = this.initialIndex;
    }

    @Override
    public void renumberRowsAfterDeleting(int index) {
        // Only moves the counter back by one; the index argument is not used, and rows already
        // numbered keep their values.
        currentIndex--;
    }

    protected Field lookForAutoNumberedField(Form form) {
        final Sheet sheet = FnoHelper.getFirstRowSheet(form);
        if (sheet == null) {
            throw new IllegalArgumentException(
                    "Provided form does not contains row, form name: "
                            + form.getFormName());
        }
        Field autoEnumeratedField = null;
        // Only the first row of the sheet is searched, and the first field the subclass accepts is
        // taken.
        for (Field f : sheet.getRows().get(0).getFields()) {
            if (isFieldSupportsAutoNumbering(f.getFieldName())) {
                autoEnumeratedField = f;
                break;
            }
        }
        if (autoEnumeratedField == null) {
            throw new IllegalArgumentException(
                    "The auto-enumerated field does not found. Form: "
                            + form.getFormName());
        }
        return autoEnumeratedField;
    }

    @Override
    public abstract boolean isFieldSupportsAutoNumbering(String fieldName);

    @Override
    public abstract FieldDataLarge getAutoNumberedFieldInRow(RowDataLarge row);

    protected abstract void adjustIndex();

    private Long getFormInitialIndex(Form form) {
        final String formName = form.getFormName();
        if (CODE_LIST_FROM_FIVE.contains(formName)) {
            return 5L;
        } else if (CODE_LIST_FROM_THREE.contains(formName)) {
            return 3L;
        } else if (CODE_LIST_FROM_ONE.contains(formName)) {
            return 1L;
        }
        return 2L;
    }
}
