/*
 * Reads one form field's value through a DataValueHolder looked up by field name in a DataContext,
 * and converts it from the holder's own type to the type this leaf expects. formTree or bindTree
 * has to run before getValue to replace the stub holder. formTree also records the holder's value
 * type as the target type, while bindTree keeps the current one. getValue asks the holder for the
 * raw value and convertValue maps it by target type and source type. A null result raises
 * NullValueException only when null is not allowed.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * FieldHolderExpression is a leaf expression.
 * Hold current data value into calculating process while scripted FnoData are handling.
 * Identify a field value into an FNO form by its absolute name.
 */
public class FieldHolderExpression extends LeafExpressionAST {
    private static final long serialVersionUID = -3446066325669535619L;
    private String fieldName = "";
    /**
     * Starts as the shared stub, which returns null, so a read before binding gives null instead
     * of failing; static fields are initialized before any instance exists, so stubHolder is
     * already set here even though it is declared below.
     */
    private DataValueHolder holder = stubHolder;
    private static StubHolder stubHolder = new StubHolder();
    private boolean formed = false;
    /**
     * Target type used by convertValue; stays STRING until formTree or setExpressionDataType
     * changes it.
     */
    private ExpressionDataType fieldDataType = ExpressionDataType.STRING;

    /**
     * Fallback holder used whenever no real holder is bound; its value is always null and its type
     * STRING.
     */
    static class StubHolder
            implements
            DataValueHolder, Serializable {
        private static final long serialVersionUID = -857119994093104764L;

        public Object getValue() {
            return null;
        }

        public ExpressionDataType getValueType() {
            return ExpressionDataType.STRING;
        }

    }

    public FieldHolderExpression() {
        super();
    }

    public FieldHolderExpression(String tokenName) {
        super();
        this.setFieldName(tokenName);
    }

    /**
     * Returns value of field and convert it from string into datatype if it
     * needed. Returns <code>null</code> if field contains no value and null is allowed.
     *
     * @return value of field or <code>null</code>.
     * @throws NullValueException Field contains invalid value - can not parse from
     *                            string into a datatype, or value is null and null is not allowed.
     */
    public Object getValue(boolean isNullAllowed) throws NullValueException {
        // Only when null is not allowed, and only for tunable holders, the holder is given the
        // target type before its value is read.
        if (!isNullAllowed && holder instanceof TunableDataHolder) {
            ((TunableDataHolder) holder).tuneDataType(fieldDataType);
        }
        Object result = obtainResult(holder);
        // Empty strings also arrive here as null, because convertValue yields null for an empty
        // string under FLOAT, DATE, INTEGER and BOOLEAN.
        if (!isNullAllowed && result == null) {
            throw new NullValueException(" Value for path '" + fieldName + "' is null. ");
        }
        return result;
    }

    /**
     * @return Returns the fieldName.
     */
    public String getFieldName() {
        return fieldName;
    }

    @Override
    public void formTree(DataContext context) throws FieldNotFoundException {
        // A missing field puts the stub back before throwing, so formed stays false and later
        // reads return null rather than dereferencing a null holder.
        holder = context.getDataValueHolder(fieldName);
        if (holder != null) {
            formed = true;
            fieldDataType = holder.getValueType();
            // A holder with no declared type is treated as STRING, so convertValue will pass
            // values through only if the holder itself reports STRING.
            if (fieldDataType == null) {
                fieldDataType = ExpressionDataType.STRING;
            }
        } else {
            holder = stubHolder;
            throw new FieldNotFoundException(" Can not find field . ", fieldName);
        }
    }

    @Override
    public boolean isFormed() {
        return formed;
    }

    /**
     * @param fieldName The fieldName to set.
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public ExpressionDataType getExpressionDataType() {
        return fieldDataType;
    }

    /**
     * @param fieldDataType The fieldDataType to set.
     */
    public void setExpressionDataType(ExpressionDataType fieldDataType) {
        this.fieldDataType = fieldDataType;
    }

    @Override
    public void bindTree(DataContext contextProvider) throws FieldNotFoundException {
        // Unlike formTree, rebinding leaves formed and fieldDataType as they were; the earlier
        // target type is applied to the new holder.
        holder = contextProvider.getDataValueHolder(fieldName);
        if (holder == null) {
            holder = stubHolder;
            throw new FieldNotFoundException(" Can not bind field . ", fieldName);
        }

    }

    /**
     * Picks a branch by the target type, then by the holder's own type; any pair not listed, such
     * as a DATE holder read as FLOAT, leaves result null. Conversion runs on every read and
     * nothing is cached.
     */
    private Object convertValue(Object value) throws NullValueException {
        Object result = null;
        if (ExpressionDataType.STRING.compareTo(fieldDataType) == 0) {
            if (holder.getValueType().compareTo(ExpressionDataType.STRING) == 0) {
                result = value;
            } // There is no one acceptable other value type just now.
        } else if (ExpressionDataType.FLOAT.compareTo(fieldDataType) == 0) {
            if (holder.getValueType().compareTo(ExpressionDataType.STRING) == 0) {
                String stringValue = (String) value;
                // An empty string is not parsed and yields null.
                if (stringValue.length() > 0) {
                    try {
                        // Outside the forms matched by isSpecialMop the value becomes a Double.
                        // Inside them it becomes a BigDecimal and a comma separator is accepted:
                        // "1,5" fails the first BigDecimal, is retried as "1.5" and gives 1.5.
                        if (!isSpecialMop()) {
                            result = Double.parseDouble(stringValue);
                        } else {
                            try {
                                result = new BigDecimal(stringValue);
                            } catch (NumberFormatException nfe) {
                                result = new BigDecimal(stringValue.replace(',', '.'));
                            }
                        }
                    } catch (NumberFormatException e) {
                        // A value that fails both BigDecimal attempts throws out of the inner
                        // catch and lands here as well, so any unparsable number ends as
                        // NullValueException.
                        throw new NullValueException(new StringBuilder().append(" Value for path ").append(fieldName)
                                .append(" has a wrong for double").append(" type : ").append(value).toString());
                    }
                }
            } else if (holder.getValueType().compareTo(ExpressionDataType.FLOAT) == 0) {
                result = value;
            }
        } else if (ExpressionDataType.DATE.compareTo(fieldDataType) == 0) {
            if (holder.getValueType().compareTo(ExpressionDataType.STRING) == 0) {
                // SimpleDateFormat is not thread-safe, and a fresh instance per call keeps
                // concurrent reads from sharing one.
                SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                String stringValue = (String) value;
                if (stringValue.length() > 0) {
                    try {
                        result = format.parse((String) value);
                    } catch (ParseException e) {
                        throw new NullValueException(new StringBuilder().append(" Value for path ").append(fieldName)
                                .append(" has a wrong for date").append(" type : ").append(value).toString());
                    }
                }
            } else if (holder.getValueType().compareTo(ExpressionDataType.DATE) == 0) {
                result = value;
            }
        } else if (ExpressionDataType.INTEGER.compareTo(fieldDataType) == 0) {
            if (holder.getValueType().compareTo(ExpressionDataType.STRING) == 0) {
                String stringValue = (String) value;
                if (stringValue.length() > 0) {
                    try {
                        // "42" gives Long 42; text such as "4.2", or a number beyond the long
                        // range, fails and is reported.
                        result = Long.parseLong((String) value);
                    } catch (NumberFormatException e) {
                        throw new NullValueException(new StringBuilder().append(" Value for path ").append(fieldName)
                                .append(" has a wrong for long ").append(" type : ").append(value).toString());
                    }
                }
            } else if (holder.getValueType().compareTo(ExpressionDataType.INTEGER) == 0) {
                result = value;
            }
        } else if (ExpressionDataType.BOOLEAN.compareTo(fieldDataType) == 0) {
            // Booleans come back as Long 1 or 0: "TRUE" or "1" gives 1, "false" or "0" gives 0,
            // empty gives null, and any other text such as "yes" throws.
            if (holder.getValueType().compareTo(ExpressionDataType.STRING) == 0) {
                String stringValue = (String) value;
                if (stringValue.length() == 0) {
                    result = null;
                } else if (stringValue.equalsIgnoreCase("true") || stringValue.equalsIgnoreCase("1")) {
                    result = new Long(1);
                } else if (stringValue.equalsIgnoreCase("false") || stringValue.equalsIgnoreCase("0")) {
                    result = new Long(0);
                } else {
                    throw new NullValueException(" Value for path " + fieldName + " is wrong : " + value);
                }
            } else if (holder.getValueType().compareTo(ExpressionDataType.INTEGER) == 0) {
                // An INTEGER holder's value passes through unchanged only if it is 0 or 1 after
                // narrowing to int; a value of 2 throws.
                int intValue = ((Number) value).intValue();
                if (intValue == 0 || intValue == 1) {
                    result = value;
                } else {
                    throw new NullValueException(" Value for path " + fieldName + " is wrong : " + value);
                }
            }
        }
        return result;
    }

    /**
     * Walks from the bound link holder's field data up through sheet, sheet group and form to the
     * parent FNO data; a holder that is not a LinkHolder, or any missing link on the way, gives
     * false. Otherwise it returns true only when the FNO code equals one of a fixed set of codes
     * and its version is at least the minimum paired with that code.
     */
    private Boolean isSpecialMop() {
        FormData fd = null;
        if (holder != null && holder instanceof EntityDataContext.LinkHolder) {
            FieldData fieldData = ((EntityDataContext.LinkHolder) holder).data;
            if (fieldData != null && fieldData.getParentSheetData() != null
                    &&
                    fieldData.getParentSheetData().getParentSheetGroupData() != null
                    && fieldData.getParentSheetData().getParentSheetGroupData().getParentFormData() != null) {
                fd = fieldData.getParentSheetData().getParentSheetGroupData().getParentFormData();
            }
        }

        if (fd != null && fd.getParentFnoData() != null && fd.getParentFnoData().getCode() != null
                && fd.getParentFnoData().getVersion() != null) {
            return (fd.getParentFnoData().getCode().equals("020.03")
                    && fd.getParentFnoData().getVersion().intValue() >= 9) // 020.03
                    // версия
                    // 9
                    || (fd.getParentFnoData().getCode().equals("050.01")
                    && fd.getParentFnoData().getVersion().intValue() >= 9) // 050.01
                    // версия
                    // 9
                    || (fd.getParentFnoData().getCode().equals("050.02")
                    && fd.getParentFnoData().getVersion().intValue() >= 13) // 050.02
                    // версия
                    // 13
                    || (fd.getParentFnoData().getCode().equals("070.01")
                    && fd.getParentFnoData().getVersion().intValue() >= 10) // 070.01
                    // версия
                    // 10
                    || (fd.getParentFnoData().getCode().equals("010.04")
                    && fd.getParentFnoData().getVersion().intValue() >= 9) // 010.04
                    // версия
                    // 9
                    || (fd.getParentFnoData().getCode().equals("060.01")
                    && fd.getParentFnoData().getVersion().intValue() >= 9) // 060.01
                    // версия
                    // 9
                    || (fd.getParentFnoData().getCode().equals("040.01")
                    && fd.getParentFnoData().getVersion().intValue() >= 11); // 040.01
            // версия
            // 11
        }
        return false;
    }

    private Object obtainResult(DataValueHolder holder) throws NullValueException {
        // A null raw value skips conversion entirely.
        Object value = holder.getValue();

        if (value != null) {
            return convertValue(value);
        }
        return null;
    }

}
