/*
 * Declares the closed set of value types an expression may carry as five constants of an
 * AbstractEnum subclass; the private constructor stops other instances from being made, and
 * valueOf maps a name back to its constant.
 */
package com.epam.sono.business.entity.fnodom.scripts;

import com.epam.sono.business.util.AbstractEnum;

public final class ExpressionDataType extends AbstractEnum {
    private static final long serialVersionUID = 4085477209941555175L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType";
    
    public static final ExpressionDataType INTEGER = new ExpressionDataType("integer");
    public static final ExpressionDataType STRING = new ExpressionDataType("string");
    public static final ExpressionDataType FLOAT = new ExpressionDataType("float");
    public static final ExpressionDataType BOOLEAN = new ExpressionDataType("boolean");
    public static final ExpressionDataType DATE = new ExpressionDataType("date");
    
    private ExpressionDataType(final String aName) {
        super(aName);
    }
    
    /**
     * Resolves a name such as "date" through the inherited lookup, scoped to this class.
     */
    public static ExpressionDataType valueOf(final String aName) {
        return valueOf(ExpressionDataType.class, aName);
    }
}
