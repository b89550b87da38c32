/*
 * Collects dates from every row in the filing that holds the field named by valueField.
 * calcMaxDate climbs from the current field to its FnoData and visits each form, sheet group and
 * sheet. For sheets named like the part of valueField before the first dot, it asks
 * findValueDateInRow for a parsed date and folds each one into result with DateUtil.getMoreDate.
 * setValueField must come before getValue; the key-value, condition and data-type setters ignore
 * their input.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class FormulaPageMaxDateProcessor implements PageMaxDatePathExpression.PageMaxDateValueHolder {

    private FieldData currentField;
    private String keyField;
    private String valueField;
    private Date result;

    /**
     * Parses the dd.MM.yyyy strings stored in field data; being an instance field, its parse state
     * is shared by all calls on this processor.
     */
    private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

    public FormulaPageMaxDateProcessor(final FieldData currentField) {
        this.currentField = currentField;
    }


    @Override
    public void setKeyField(String keyField) {
        this.keyField = keyField;
    }

    @Override
    public void setValueField(String valueField) {
        this.valueField = valueField;
    }

    @Override
    public void setKeyValueField(String keyValueHolderFieldName) {
    }

    @Override
    public void setCondition(String conditionValue) {
    }

    @Override
    public Object getValue() throws NullValueException {
        return calcMaxDate();
    }

    @Override
    public ExpressionDataType getValueType() {
        return ExpressionDataType.FLOAT;
    }

    @Override
    public void setDataType(ExpressionDataType type) {

    }

    private Date calcMaxDate() throws NullValueException {

        FnoData currentFno = currentField
                .getParentSheetData()
                .getParentSheetGroupData()
                .getParentFormData()
                .getParentFnoData();

        // Cleared on every call so a date from an earlier evaluation cannot survive into this one.
        result = null;
        Date value = null;
        String vieldNamePage = null;
        // For a valueField of "Page2.Date1" only sheets named "Page2" are scanned; the full dotted
        // string is still what fields are matched against.
        String[] path = valueField.split("\\.");
        if(path.length >= 0) {
            vieldNamePage = path[0];
        }
        for(FormData form : currentFno.getFormDatas()) {
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {

                    String sheetName = sheet.getName();

                    if (vieldNamePage == null || sheetName.equals(vieldNamePage)) {
                        List<RowData> rowList = sheet.getRowDatas();
                        for (RowData row : rowList) {
                            // Rows of every matching sheet in every form contribute, so repeated
                            // sheets all feed the combined date.
                            value = findValueDateInRow(sheetName, row);
                            if (value != null) {
                                result = DateUtil.getMoreDate(value, result);
                            }
                        }
                    }
                }
            }
        }

        // Returned as folded, with no year or month filter and no day adjustment; null when no
        // matching field held a parsable date.
        return result;
    }

    /**
     * Only the first field whose sheet-qualified name equals valueField is considered, so later
     * fields of the same name in the row are ignored; null data gives null.
     */
    private Date findValueDateInRow(final String sheetName, final RowData row) {
        FieldData currentData;
        Iterator<FieldData> fields = row.getFieldDatas().iterator();

        currentData = null;

        String fullFieldName;
        while (fields.hasNext()) {
            currentData = fields.next();

            fullFieldName = sheetName != null ? sheetName + "." + currentData.getName() : currentData.getName();

            if (fullFieldName.equals(valueField)) {
                if (currentData.getData() == null) {
                    return null;
                }

                Date dateAgree;
                try {
                    dateAgree = format.parse(currentData.getData());
                    return dateAgree;
                } catch (Exception e1) {
                    return null;
                }
            }
        }
        return null;
    }
}
