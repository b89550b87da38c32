/*
 * Derives the expression data type of a field from its FieldType: NUMERIC gives FLOAT, CHECKBOX or
 * TCHECKBOX gives INTEGER, and anything else gives STRING. Its Factory reads the field from the
 * stack top and an optional Sheet just below it.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Stack;

public class DataTypeHolder implements DataValueHolder {

    private Field fieldLink = null;

    private Sheet page = null;

    /**
     * Updated only by getValue, so getValueType returns STRING until getValue has seen a numeric
     * or checkbox type.
     */
    protected ExpressionDataType resultType = ExpressionDataType.STRING;

    public DataTypeHolder(Field fieldLink) {
        this.fieldLink = fieldLink;
    }

    public DataTypeHolder(Field fieldLink, Sheet page) {
        this.fieldLink = fieldLink;
        this.page = page;
    }

    public static class Factory implements ValueHolderFactory {

        /*
         * (non-Javadoc)
         * 
         * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ValueHolderFactory#createHolder(java.util.Stack)
         */
        public DataValueHolder createHolder(Stack dataElement) {
            DataValueHolder result = null;
            // An empty stack throws EmptyStackException; a top that is not a Field gives a null
            // result.
            Object top = dataElement.peek();
            if (top instanceof Field) {
                dataElement.pop();
                // If the field was the only element, there is no qualifier.
                Object previous = dataElement.isEmpty() ? null : dataElement.peek();
                // The field is restored before the holder is built, so the caller's stack is
                // unchanged.
                dataElement.push(top);
                // A String or any other qualifier is dropped and a plain holder is created.
                if (previous instanceof Sheet) {
                    result = new DataTypeHolder((Field) top, (Sheet) previous);
                } else {
                    result = new DataTypeHolder((Field) top);
                }

            }
            return result;
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder#getValue()
     */
    public Object getValue() {
        FieldType type = fieldLink.getType();
        if (type != null) {
            if (type.equals(FieldType.NUMERIC)) {
                resultType = ExpressionDataType.FLOAT;
            } else if (type.equals(FieldType.CHECKBOX) || type.equals(FieldType.TCHECKBOX)) {
                resultType = ExpressionDataType.INTEGER;
            }
            // For a type other than NUMERIC or the checkbox kinds, resultType keeps its earlier
            // value, which starts as STRING.
            return resultType;
        }
        // A null field type returns STRING without updating resultType.
        return ExpressionDataType.STRING;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder#getValueType()
     */
    public ExpressionDataType getValueType() {
        return resultType;
    }

}
