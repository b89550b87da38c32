/*
 * Builds a due date from date fields found across the whole filing that the current field belongs
 * to. calcPayDate climbs from the current field to its FnoData, then walks every form, sheet
 * group, sheet and row. For each sheet whose name matches the part of valueField before the first
 * dot, it asks findValueDateInRow for a qualifying date and folds each hit into result with
 * DateUtil.getMoreDate. The month of that combined date then chooses a fixed day in the filing
 * year. setValueField must be called before getValue; the key-value, condition and data-type
 * setters ignore their input.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class FormulaGetDate851Processor implements GetDate851PathExpression.GetDate851ValueHolder {
    private static final Logger LOG = Logger.getLogger(FormulaGetDate851Processor.class);

    private FieldData currentField;
    private String keyField;
    private String valueField;
    /**
     * Reset to null at the start of every calcPayDate call, so a previous evaluation never carries
     * into the next one.
     */
    private Date result;

    /**
     * One parser per instance; SimpleDateFormat keeps internal parse state, so one instance should
     * not evaluate on several threads at once.
     */
    private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

    public FormulaGetDate851Processor(final FieldData currentField) {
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
        return calcPayDate();
    }

    @Override
    public ExpressionDataType getValueType() {
        return ExpressionDataType.FLOAT;
    }

    @Override
    public void setDataType(ExpressionDataType type) {

    }

    /**
     * Returns null when no row holds a qualifying date, and throws NullValueException when the
     * filing year cannot be read.
     */
    private Date calcPayDate() throws NullValueException {

        FnoData currentFno = currentField
                .getParentSheetData()
                .getParentSheetGroupData()
                .getParentFormData()
                .getParentFnoData();

        result = null;
        Date value = null;
        String vieldNamePage = null;
        // For a valueField of "Sheet1.F5" only sheets named "Sheet1" are scanned; a valueField
        // with no dot filters on the whole string.
        String[] path = valueField.split("\\.");
        if(path.length >= 0) {
            vieldNamePage = path[0];
        }
        int yearPeriod = 0;
        try {
            yearPeriod = FnoDataHelper.getFormYear(currentFno);
        } catch (BusinessException e) {
            throw new NullValueException("Year Period is null");
        }

        for(FormData form : currentFno.getFormDatas()) {
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {

                    String sheetName = sheet.getName();

                    if (vieldNamePage == null || sheetName.equals(vieldNamePage)) {

                        List<RowData> rowList = sheet.getRowDatas();
                        for (RowData row : rowList) {
                            // Rows of matching sheets in every form are checked, so dates from
                            // repeated sheets and rows are all combined.
                            value = findValueDateInRow(sheetName, row, yearPeriod);
                            if (value != null) {
                                result = DateUtil.getMoreDate(value, result);
                            }
                        }
                    }
                }
            }
        }

        if (result != null) {
            // Only the month of the combined date is kept; the day is replaced and the year is set
            // to the filing year.
            int month = DateUtil.getMonth(result);

            // Calendar.getInstance starts from the current moment, so the time of day in the
            // result is the time of evaluation.
            Calendar prolongDate = Calendar.getInstance();

            // Example: yearPeriod 2020 and month 3 give day 31 in Calendar month 4, which is May
            // because Calendar counts months from zero; yearPeriod 2021 and month 5 give day 25 in
            // Calendar month 5 of 2021.
            if(yearPeriod == 2020 && month == 3) {
                prolongDate.set(Calendar.DAY_OF_MONTH,  31);
                prolongDate.set(Calendar.MONTH,  4);
                prolongDate.set(Calendar.YEAR, yearPeriod);
                result = prolongDate.getTime();
            } else {
                prolongDate.set(Calendar.DAY_OF_MONTH,  25);
                prolongDate.set(Calendar.MONTH,  month);
                prolongDate.set(Calendar.YEAR, yearPeriod);
                result = prolongDate.getTime();
            }

        }
        return result;
    }

    /**
     * Decides on the first field whose sheet-qualified name equals valueField. It returns null
     * when no field matches, when the data is null or does not parse as dd.MM.yyyy, or when the
     * date falls outside the given year or in month 1, 4, 7 or 10 as reported by
     * DateUtil.getMonth.
     */
    private Date findValueDateInRow(final String sheetName, final RowData row, final int year) {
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

                    int month = DateUtil.getMonth(dateAgree);
                    if (year == DateUtil.getYear(dateAgree) && 1 != month && 4 != month && 7 != month && 10 != month) {
                        return dateAgree;
                    }
                    return null;
                } catch (Exception e1) {
                    return null;
                }
            }
        }
        return null;
    }
}
