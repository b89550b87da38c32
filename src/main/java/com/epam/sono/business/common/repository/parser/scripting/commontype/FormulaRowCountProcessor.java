/*
 * Counts, for the rowcount expression, how many fields with a given name hold data anywhere in the
 * document. Only setKeyField keeps its argument, a "Sheet.Field" name; the other setters ignore
 * theirs. getValue climbs from the current field to the document, then in each sheet group of each
 * form looks at the first sheet whose name matches exactly and counts its header and row fields of
 * that name with non-empty data. The count comes back as a Double, or as a BigDecimal when
 * isSpecialMop matches the document's code and version.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

public class FormulaRowCountProcessor implements RowCountPathExpression.RowCountValueHolder {

    protected FieldData fieldData = null;
    protected String fieldName = null;
    protected String keyField = null;


    /**
     * Escaped because String.split takes a regular expression.
     */
    private static final String DELIMETER = "\\.";

    public FormulaRowCountProcessor(final FieldData currentField) {
        fieldData = currentField;
    }


    @Override
    public ExpressionDataType getValueType() {
        return ExpressionDataType.FLOAT;
    }

    @Override
    public void setDataType(ExpressionDataType type) {

    }

    @Override
    public void setCondition(String condition) {

    }

    @Override
    public void setKeyValueField(String fieldName) {

    }

    @Override
    public void setKeyField(String fieldName) {

        keyField = fieldName;

    }

    @Override
    public void setValueField(String fieldName) {

    }

    @Override
    public Object getValue() throws NullValueException {

        SheetData sheetData = fieldData.getParentSheetData();
        SheetGroupData sgd = sheetData.getParentSheetGroupData();
        FormData fd = sgd.getParentFormData();
        FnoData fnd = fd.getParentFnoData();

        // keyField must be set and contain a dot before getValue runs; "A10" alone has no
        // parts[1].
        String[] parts = keyField.split(DELIMETER);
        String fieldName = parts[1];
        String fullPageName = parts[0];

        Integer count = 0;
        for (FormData ffd : fnd.getFormDatas()) {
            for (SheetGroupData fsgd : ffd.getSheetGroupDatas())
                for (SheetData fsd : fsgd.getSheetDatas()) {
                    // Sheet and field names are compared exactly, with case.
                    if (fullPageName.equals(fsd.getName())) {
                        for (FieldData fieldd : fsd.getFieldDatas()) {
                            if (fieldName.equals(fieldd.getName())) {
                                // Null and "" are not counted, while a blank such as " " is.
                                if (StringUtils.isNotEmpty(fieldd.getData())) {
                                    count++;
                                }
                            }
                        }
                        for (RowData rwd : fsd.getRowDatas()) {
                            for (FieldData rfd : rwd.getFieldDatas()) {
                                if (fieldName.equals(rfd.getName())) {
                                    if (StringUtils.isNotEmpty(rfd.getData())) {
                                        count++;
                                    }
                                }
                            }

                        }
                        // Only the first matching sheet of each group is counted; other groups and
                        // forms are still searched.
                        break;
                    }
                }
        }
        BigDecimal sum = new BigDecimal(count);
        // The count is the same either way; only its returned type depends on the document.
        return !isSpecialMop(fd) ? sum.doubleValue() : sum;
    }

    private Boolean isSpecialMop(FormData fd) {
        // A missing document, code or version always gives the Double form.
        if (fd.getParentFnoData()==null || fd.getParentFnoData().getCode()==null ||  fd.getParentFnoData().getVersion() ==null) {
            return false;
        }

        // Each listed document code has its own minimum version from which the BigDecimal form is
        // used.
        return (fd.getParentFnoData().getCode().equals("020.03") && fd.getParentFnoData().getVersion() >= 9) ||
                (fd.getParentFnoData().getCode().equals("050.01") && fd.getParentFnoData().getVersion() >= 9) ||
                (fd.getParentFnoData().getCode().equals("050.02") && fd.getParentFnoData().getVersion() >= 13) ||
                (fd.getParentFnoData().getCode().equals("070.01") && fd.getParentFnoData().getVersion() >= 10) ||
                (fd.getParentFnoData().getCode().equals("010.04") && fd.getParentFnoData().getVersion() >= 9) ||
                (fd.getParentFnoData().getCode().equals("060.01") && fd.getParentFnoData().getVersion() >= 9) ||
                (fd.getParentFnoData().getCode().equals("040.01") && fd.getParentFnoData().getVersion() >= 11);
    }


}
