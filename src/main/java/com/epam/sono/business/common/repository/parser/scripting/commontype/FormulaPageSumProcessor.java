/*
 * Computes the value of a pagesum expression over the data tree of one document (FnoData, its
 * FormData, their SheetGroupData and SheetData, then header fields and row fields), starting from
 * the field that holds the formula. The parser first passes the arguments through the setters,
 * then calls getValue, which picks one of five modes: a plain sum over forms, a count of key
 * matches against a literal or a header value, a count against an @calc formula, a sum over table
 * rows, or a sum over header fields of each form. Every mode walks the data through
 * iterateFormData or iterateFnoData with a FieldDataCallback, whose onFieldData sees each field
 * and whose onNextSheetGroup closes a sheet group. The callbacks share the instance fields key,
 * value, formulaResult, conditionValue and result as running state, so each mode resets the fields
 * it uses before walking.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class FormulaPageSumProcessor implements PagesumPathExpression.PagesumValueHolder {
    /**
     * Field that owns the formula; its parents lead to the current form and the whole document.
     */
    private FieldData currentField;

    /**
     * Names in the form "Sheet.Field", matched case-insensitively against sheet name plus field
     * name.
     */
    private String keyField;
    private String valueField;
    private String conditionField;
    /**
     * Literal condition after prepareFieldValue, or a header value read later from conditionField.
     */
    private Object conditionValue;

    /**
     * Scratch values written by the anonymous callbacks, which cannot assign local variables of
     * the enclosing method.
     */
    private Object key;
    private Object value;
    private Object formulaResult;
    private String conditionFormula;
    /**
     * Accumulator shared with the callbacks, returned boxed as Double.
     */
    private double result;

    public FormulaPageSumProcessor(FieldData currentField) {
        this.currentField = currentField;
    }

    @Override
    public void setKeyField(String field) {
        keyField = field;
    }

    @Override
    public void setValueField(String field) {
        valueField = field;
    }

    @Override
    public void setKeyValueField(String field) {
        conditionField = field;
    }

    public void setKeyValueFormula(String formula) {
        conditionFormula = formula;
    }

    @Override
    public void setCondition(String condition) {
        // A numeric condition such as "1,5" becomes Double 1.5; anything else stays a String, so
        // an "@calc(...)" condition reaches getValue as text.
        conditionValue = prepareFieldValue(condition);
    }

    @Override
    public Object getValue() throws NullValueException {
        // With no key and no condition, only valueField matters and the result is a plain sum over
        // all forms.
        if (keyField == null && conditionField == null && conditionValue == null) {
            return evalOnAdditionalFormsWithoutCondition();
        }

        // Without a value field the expression counts matching keys instead of summing values.
        if (valueField == null) {
            // Если conditionValue является формулой, необходимо ее распарсить и определить область определения для данных полей
            if (recognizeConditionFormula(conditionValue)) {
                return countOnRowsetAndAdditionalFormsWithFormula();
            }
            return countOnRowsetAndAdditionalForms();
        }

        // Throws IllegalArgumentException before any data is walked.
        checkParameters();
        return isRowsetCalc() ? evalOnRowset() : evalOnAdditionalForms();
    }

    private Double countOnRowsetAndAdditionalForms() throws NullValueException {
        FormData currentForm = currentField.getParentSheetData().getParentSheetGroupData().getParentFormData();
        // When no literal condition was given, the header field named by conditionField supplies
        // it, or NullValueException is thrown.
        if (conditionValue == null)
            calcConditionValue(currentForm);

        result = 0;
        // Every form of the document is walked, header fields and row fields alike, and the
        // callback never stops the walk early.
        iterateFnoData(currentForm.getParentFnoData(), new FieldDataCallback() {
            public boolean onFieldData(String sheetName, FieldData field, Integer rowInd) {
                String fullFieldName = sheetName + '.' + field.getName();
                // equals on the prepared values means Double 3.0 matches data "3" or "3,0", while
                // text matches only exactly.
                if (fullFieldName.equalsIgnoreCase(keyField) && conditionValue.equals(prepareFieldValue(field.getData())))
                    result++;
                return false;
            }
        });

        // A count of zero is returned as null, not 0.0.
        return result == 0 ? null : result;
    }

    private Double countOnRowsetAndAdditionalFormsWithFormula() throws NullValueException {
        FormData currentForm = currentField.getParentSheetData().getParentSheetGroupData().getParentFormData();

        result = 0;
        value = null;

        // Entry 0 is the header field name, entry 1 the constant text and entry 2 the operator;
        // all three are null when no operator is found.
        final String[] conditions = splitConditionFormula((String) conditionValue);
        final Map<Integer, Object> fieldKeys = new HashMap<Integer, Object>();
        // From here conditionValue holds the header value of conditions[0] for the current form,
        // not the formula text.
        conditionValue = null;
        conditionField = conditions[0];

        iterateFnoData(currentForm.getParentFnoData(), new FieldDataCallback() {
            public boolean onFieldData(String sheetName, FieldData field, Integer rowInd) {
                String fullFieldName = sheetName + '.' + field.getName();

                // Header fields arrive with a null row index, row fields with their zero-based
                // index in the sheet.
                if (rowInd == null && fullFieldName.equalsIgnoreCase(conditions[0])) {
                    conditionValue = prepareFieldValue(field.getData());
                }

                if (rowInd != null && fullFieldName.equalsIgnoreCase(keyField)) {
                    // Keyed by row index only, so a row with the same index in a later sheet of
                    // the group replaces the earlier key.
                    fieldKeys.put(rowInd, prepareFieldValue(field.getData()));
                }

                return false;
            }

            public void onNextSheetGroup() {
                // Header fields are read only from a form's first sheet group before its rows, so
                // the header value is present only when that first group ends; later groups of the
                // form are skipped and just cleared.
                if (conditionValue != null && conditions != null) {
                    // Example: header 5 with "+" and "3" gives 8.0, so only rows whose key is
                    // Double 8.0 are counted.
                    formulaResult = calcConditionValueFromFormula(String.valueOf(conditionValue), conditions);

                    for (Map.Entry<Integer, Object> e : fieldKeys.entrySet()) {
                        value = e.getValue();
                        if (value != null && value.equals(formulaResult) && value instanceof Double)
                            result++;
                    }

                    formulaResult = null;
                    conditionValue = null;
                    value = null;
                }
                // Cleared for each group, also one without a header value, so its keys never
                // reach the next form's header.
                fieldKeys.clear();
            }
        });

        return result == 0 ? null : result;
    }

    private Boolean recognizeConditionFormula(Object conditionUnknown) {
        // String.valueOf turns null into "null", which is not a formula.
        String condition = String.valueOf(conditionUnknown);
        if ((condition.length() >= 6 && condition.substring(0, 6).equals("@calc(")) &&
                (condition.substring(condition.length() - 1).equals(")")))
            return true;

        return false;
    }

    private String[] splitConditionFormula(String formula) {

        // The loop picks the first of '+', '-', '*' present, in that order, and split cuts at the
        // first match of any of them; for "A.B-2*3" the operator is '-' and the constant is "2".
        Pattern pattern = Pattern.compile("\\+|-|\\*");
        char[] symbols = new char[]{'+', '-', '*'};
        String[] conditions = new String[3];
        String conditionFormula = formula;

        // Whitespace is removed before the six-character "@calc(" prefix and the closing bracket
        // are stripped.
        conditionFormula = conditionFormula.replaceAll("\\s+",""); //@calc(Realization.A1190+3)
        conditionFormula = conditionFormula.substring(6, conditionFormula.length() - 1); //Realization.A1190+3

        for (char sym : symbols) {
            if (conditionFormula.indexOf(sym) >= 0) {
                conditions[0] = pattern.split(conditionFormula)[0]; //Realization.A1190
                conditions[1] = pattern.split(conditionFormula)[1];//3
                conditions[2] = String.valueOf(sym); //+
                break;
            }
        }

        return conditions;
    }

    /**
     * The header value arrives as text such as "5.0"; "true" and "false" count as 1 and 0, and any
     * unparseable part or unknown operator falls back to 0.0.
     */
    private Double calcConditionValueFromFormula(String conditionFormulaValue, String[] conditionsArray) {
        Double formulaValue;

        Double valuePart1;
        Double valuePart2;

        try {
            valuePart2 = Double.parseDouble(conditionsArray[1]);
        } catch (NumberFormatException ex) {
            valuePart2 = 0.0;
        }

        if (conditionFormulaValue == null || conditionsArray == null)
            return 0.0;

        if ("true".equals(conditionFormulaValue)) {
            valuePart1 = 1.0;
        } else if ("false".equals(conditionFormulaValue)) {
            valuePart1 = 0.0;
        } else {
            try {
                valuePart1 = Double.parseDouble(conditionFormulaValue);
            } catch (NumberFormatException ex) {
                valuePart1 = 0.0;
            }
        }

        switch (conditionsArray[2].charAt(0)) {
            case '+':
                formulaValue = valuePart1 + valuePart2;
                break;
            case '-':
                formulaValue = valuePart1 - valuePart2;
                break;
            case '*':
                formulaValue = valuePart1 * valuePart2;
                break;
            default:
                formulaValue = 0.0;
        }

        return formulaValue;
    }

    @Override
    public ExpressionDataType getValueType() {
        // Always FLOAT; setDataType does not change it.
        return ExpressionDataType.FLOAT;
    }

    @Override
    public void setDataType(ExpressionDataType type) {
    }

    //Проверить все параметры перед расчетом
    private void checkParameters() {
        // Accepts a dotted pair of word-character names, e.g. "Page1.A10", and rejects "A10" or
        // "Page1.A10.X".
        Pattern rxFieldName = Pattern.compile("\\w(\\w|\\d|_)*\\.\\w(\\w|\\d|_)*");

        if (keyField == null || !rxFieldName.matcher(keyField).matches()) {
            throw new IllegalArgumentException("The first argument of 'pagesum' is wrong.");
        }

        if (valueField == null || !rxFieldName.matcher(valueField).matches()) {
            throw new IllegalArgumentException("The second argument of 'pagesum' is wrong.");
        }

        // The third argument is either a literal condition or a condition field name; one of them
        // must be present.
        if (conditionValue == null && conditionField == null) {
            throw new IllegalArgumentException("The third argument of 'pagesum' is empty.");
        }

        if (conditionValue == null && !rxFieldName.matcher(conditionField).matches()) {
            throw new IllegalArgumentException("The third argument of 'pagesum' is wrong.");
        }
    }

    // Для определения области дейтвия расркина функции
    private boolean isRowsetCalc() {
        // A literal condition always selects the row-based sum.
        if (conditionValue != null)
            return true;

        String[] conditionFieldItems = conditionField.split("[.]");
        String[] keyFieldItems = keyField.split("[.]");

        // A name without a dot also falls back to the row-based sum.
        if (conditionFieldItems.length < 2 || keyFieldItems.length < 2)
            return true;

        PageName conditionFieldPage = new PageName(conditionFieldItems[0]);
        PageName keyFiledPage = new PageName(keyFieldItems[0]);

        // Condition and key on the same sheet, by name or as judged by PageName.isSameAttachment,
        // mean a table sum; otherwise header fields of each form are summed.
        return conditionFieldItems[0].equalsIgnoreCase(keyFieldItems[0]) || conditionFieldPage.isSameAttachment(keyFiledPage);
    }

    // Опеределить условие перебора при подсчете
    private void calcConditionValue(FormData currentForm) throws NullValueException {
        // Only header fields of the form's first sheet group are checked, and returning true stops
        // at the first match.
        iterateFormData(currentForm, new FieldDataCallback() {
            @Override
            public boolean onFieldData(String sheetName, FieldData field, Integer rowInd) {
                if (rowInd != null)
                    return false;

                String fullFieldName = sheetName + '.' + field.getName();
                if (fullFieldName.equalsIgnoreCase(conditionField)) {
                    conditionValue = prepareFieldValue(field.getData());
                    return true;
                }

                return false;
            }
        });

        // A matching field whose data is null also ends here.
        if (conditionValue == null)
            throw new NullValueException("The third parameter of 'pagesum' is empty.");
    }

    //Расчет в пределах доп.форм
    private Double evalOnAdditionalForms() throws NullValueException {
        FormData currentForm = currentField.getParentSheetData().getParentSheetGroupData().getParentFormData();
        // The condition is always re-read here from the current form's header, replacing any
        // earlier value once the field is found.
        calcConditionValue(currentForm);

        FnoData currentFno = currentForm.getParentFnoData();

        result = 0;
        key = null;
        value = null;

        // Because only header fields are taken, key and value come from each form's first sheet
        // group; e.g. forms with key 1 and value 10 and with key 2 and value 5 give 10.0 for
        // condition 1.
        iterateFnoData(currentFno, new FieldDataCallback() {
            public boolean onFieldData(String sheetName, FieldData field, Integer rowInd) {
                if (rowInd != null)
                    return false;

                String fullFieldName = sheetName + '.' + field.getName();
                // The first matching field wins until the group closes.
                if (key == null && fullFieldName.equalsIgnoreCase(keyField))
                    key = prepareFieldValue(field.getData());

                if (value == null && fullFieldName.equalsIgnoreCase(valueField))
                    value = prepareFieldValue(field.getData());

                return false;
            }

            public void onNextSheetGroup() {
                if (key != null && key.equals(conditionValue) && (value instanceof Double))
                    result += (Double) value;

                key = null;
                value = null;
            }
        });

        // Returns 0.0 when nothing matches, unlike the counting modes.
        return result;
    }

    //Расчет в пределах доп.форм без условия
    private Double evalOnAdditionalFormsWithoutCondition() throws NullValueException {
        FnoData currentFno = currentField.getParentSheetData().getParentSheetGroupData().getParentFormData().getParentFnoData();

        result = 0;
        value = null;

        iterateFnoData(currentFno, new FieldDataCallback() {
            public boolean onFieldData(String sheetName, FieldData field, Integer rowInd) {
                if (rowInd != null)
                    return false;

                String fullFieldName = sheetName + '.' + field.getName();
                if (value == null && fullFieldName.equalsIgnoreCase(valueField))
                    value = prepareFieldValue(field.getData());

                return false;
            }

            public void onNextSheetGroup() {
                // Only numeric values are added; text values of a form are skipped.
                if (value instanceof Double)
                    result += (Double) value;

                value = null;
            }
        });

        return result;
    }

    //Расчет в пределах таблицы
    private Double evalOnRowset() throws NullValueException {
        // The form holding the sheet of valueField is used, so the condition may be read from
        // another form than the current one.
        FormData currentForm = getFormFromAllFno(valueField, currentField);

        if (conditionValue == null) {
            calcConditionValue(currentForm);
        }
        result = 0;

        final Map<Integer, Object> rowsKeys = new HashMap<Integer, Object>();
        final Map<Integer, Object> rowsValues = new HashMap<Integer, Object>();

        iterateFormData(currentForm, new FieldDataCallback() {
            public boolean onFieldData(String sheetName, FieldData field, Integer rowInd) {
                if (rowInd != null) {
                    String fullFieldName = sheetName + '.' + field.getName();
                    // The first field per row index wins within a group, across all its sheets.
                    if (fullFieldName.equalsIgnoreCase(keyField) && !rowsKeys.containsKey(rowInd))
                        rowsKeys.put(rowInd, prepareFieldValue(field.getData()));
                    if (fullFieldName.equalsIgnoreCase(valueField) && !rowsValues.containsKey(rowInd))
                        rowsValues.put(rowInd, prepareFieldValue(field.getData()));
                }

                return false;
            }

            public void onNextSheetGroup() {
                // Keys and values are paired by row index; a row without a key field is never
                // added, e.g. keys "X","X" with values 2.0 and "abc" give 2.0.
                for (Map.Entry<Integer, Object> e : rowsKeys.entrySet()) {
                    key = e.getValue();
                    value = rowsValues.get(e.getKey());
                    if (key != null && key.equals(conditionValue) && value instanceof Double)
                        result += (Double) value;
                }

                // Clearing keeps row indexes of one group from pairing with values of the next.
                rowsKeys.clear();
                rowsValues.clear();
            }
        });
        return result;
    }

    //Выбрать форму значение которой будет использоваться в расчете среди всех форм текущего документа
    //по названию страницы, значение которой используется
    private static FormData getFormFromAllFno(String valueField, FieldData currentField) {
        // valueField must contain a dot, which checkParameters has already ensured in this flow.
        String sheetName = valueField.substring(0, valueField.indexOf("."));
        FormData currentForm = currentField.getParentSheetData().getParentSheetGroupData().getParentFormData();

        if (!formContainsSheet(currentForm, sheetName)) {
            for (FormData form : currentForm.getParentFnoData().getFormDatas()) {
                // Forms named like the current one are skipped; the first other form with the
                // sheet wins, else the current form is kept.
                if (form.getName().equals(currentForm.getName()))
                    continue;

                if (formContainsSheet(form, sheetName)) {
                    return form;
                }
            }
        }
        return currentForm;
    }

    //проверить содержит ли форма лист
    private static boolean formContainsSheet(FormData form, String pageName) {
        for (SheetGroupData sheetGroupData : form.getSheetGroupDatas()) {
            for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                if (pageName.equals(sheetData.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    //метод для итерации обработки значения ключевого поля, поля значения и поиска условия
    public static abstract class FieldDataCallback {
        public abstract boolean onFieldData(String sheetName, FieldData field, Integer rowInd);

        public void onNextSheetGroup() {
        }
    }

    //итерация обработки значения ключевого поля, поля значения и поиска условия
    private static boolean iterateFormData(FormData form, FieldDataCallback callback) {
        // First pass: header fields of the first sheet group only, reported with a null row index.
        for (SheetData sheet : form.getSheetGroupDatas().get(0).getSheetDatas()) {
            String sheetName = sheet.getName();
            for (FieldData field : sheet.getFieldDatas()) {
                if (field.getParentRowData() != null)
                    continue;

                if (callback.onFieldData(sheetName, field, null))
                    return true;
            }
        }

        // Second pass: row fields of every group, then the group-end hook, which is not reached
        // once a callback stops the walk.
        for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
            for (SheetData sheet : sheetGroup.getSheetDatas()) {
                String sheetName = sheet.getName();
                List<RowData> rowList = sheet.getRowDatas();
                for (int rowInd = 0; rowInd < rowList.size(); rowInd++) {
                    RowData row = rowList.get(rowInd);
                    for (FieldData field : row.getFieldDatas()) {
                        if (callback.onFieldData(sheetName, field, rowInd))
                            return true;
                    }
                }
            }
            callback.onNextSheetGroup();
        }
        return false;
    }

    //итерация обработки значения ключевого поля, поля значения и поиска условия
    public static boolean iterateFnoData(FnoData fno, FieldDataCallback callback) {
        // Forms are visited in document order; true means a callback stopped the walk.
        for (FormData form : fno.getFormDatas()) {
            if (iterateFormData(form, callback))
                return true;
        }
        return false;
    }

    public static Object prepareFieldValue(String srcValue) {
        if (srcValue == null)
            return null;
        // A comma decimal separator is accepted, e.g. "1,5" gives 1.5; text that does not parse is
        // returned with its commas turned into dots.
        srcValue = srcValue.replace(',', '.');
        try {
            return Double.parseDouble(srcValue);
        } catch (NumberFormatException ex) {
        }
        return srcValue;
    }

}
