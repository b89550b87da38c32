/*
 * Turns a field reference, optionally qualified by a sheet or a special word, into its dotted name
 * string. Its Factory reads the element from the top of a stack and the qualifier from the entry
 * just below it.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

import java.util.Stack;

public class DataNameHolder implements DataValueHolder {

    private Field fieldLink = null;

    private Sheet page = null;

    private String specialWord = null;

    public DataNameHolder(Field field) {
        this.fieldLink = field;
    }

    public DataNameHolder(Field fieldLink, Sheet page) {
        this.fieldLink = fieldLink;
        this.page = page;
    }

    public DataNameHolder(Field fieldLink, String specialWord) {
        this.fieldLink = fieldLink;
        this.specialWord = specialWord;
    }

    public DataNameHolder(String specialWord) {
        this.specialWord = specialWord;
    }

    /**
     * Leaves the stack as it found it and returns null when no holder fits.
     */
    public static class Factory implements ValueHolderFactory {

        /*
         * (non-Javadoc)
         * 
         * @see com.epam.sono.business.common.repository.parser.scripting.commontype.ValueHolderFactory#createHolder(java.util.Stack)
         */
        public DataValueHolder createHolder(Stack dataElement) {
            DataValueHolder result = null;
            // An empty stack throws EmptyStackException here.
            Object top = dataElement.peek();
            if (top instanceof Field) {
                dataElement.pop();
                if (!dataElement.empty()) {
                    Object previous = dataElement.peek();
                    // A qualifier that is neither a Sheet nor a String leaves the result null.
                    if (previous instanceof Sheet) {
                        result = new DataNameHolder((Field) top, (Sheet) previous);
                    } else if (previous instanceof String) {
                        result = new DataNameHolder((Field) top, (String) previous);
                    }
                } else {
                    result = new DataNameHolder((Field) top);
                }
                // The field is pushed back so the caller's stack is unchanged.
                dataElement.push(top);
            } else if (top instanceof String) {
                // A bare special word with no field; any other top type yields null.
                result = new DataNameHolder((String) top);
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
        // With page "P" and field "F" this gives "P.F"; with special word "w" it gives "w.F"; with
        // no qualifier it gives "F". The word "value" returns "value" and ignores the field. A
        // word-only holder other than "value" throws NullPointerException, since fieldLink is
        // null.
        if (page != null) {
            return page.getPageName() + "." + fieldLink.getFieldName();
        } else if (specialWord == null) {
            return fieldLink.getFieldName();
        } else if (specialWord.equals("value")) {
            return "value";
        }
        return specialWord + "." + fieldLink.getFieldName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder#getValueType()
     */
    public ExpressionDataType getValueType() {
        // Needs a field with a non-null type, so word-only holders throw here.
        FieldType type = fieldLink.getType();
        return type.getDataType();
    }

}
