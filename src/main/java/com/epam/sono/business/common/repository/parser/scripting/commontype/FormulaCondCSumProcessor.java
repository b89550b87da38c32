/*
 * Extends the column-sum processor so that a row gives a value only when its named condition field
 * reads as true; the constructor passes the current field and key field to the parent and keeps
 * the condition field name for the row scan.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;

import org.apache.log4j.Logger;

public class FormulaCondCSumProcessor extends FormulaCSumProcessor {

    private Logger log = org.apache.log4j.Logger.getLogger(FormulaCondCSumProcessor.class);

    private FieldData currentField;
    private FieldData conditionField;
    private String keyField;
    private String conditionFieldName;
    private double result;

    public FormulaCondCSumProcessor(FieldData currentField, String keyField,
                                    FieldData conditionField, String conditionFieldName) {
        super(currentField, keyField);
        log.error("create formulacondsumproc");
        this.currentField = currentField;
        this.conditionField = conditionField;
        this.keyField = keyField;
        this.conditionFieldName = conditionFieldName;
    }

    // Returns the row's value only when the row's condition field is "true".
    protected String findValueInRow(RowData row){
        log.error("findValue in row");
        boolean isChecked = false;
        // Only the first field whose name matches conditionFieldName is read; if no field matches,
        // isChecked stays false and the row yields null.
        for (FieldData fd : row.getFieldDatas()){
            log.error("condfieldData: "+fd.getName());
            if (fd.getName().equals(conditionFieldName)){
                // Boolean.valueOf ignores case, so "TRUE" or "True" pass, while null or any other
                // text gives false.
                isChecked = Boolean.valueOf(fd.getData());
                break;
            }
        }
        log.error("isChecked "+isChecked);
        if (isChecked){
            for (FieldData fd : row.getFieldDatas()){
                log.error("fieldData "+fd.getName());
                // fieldName comes from the parent class; the first matching field wins, and no
                // match falls through to null.
                if (fd.getName().equals(fieldName)){
                    log.error("Data: "+fd.getData());
                    return fd.getData();
                }
            }
        }
        return null;
    }
}
