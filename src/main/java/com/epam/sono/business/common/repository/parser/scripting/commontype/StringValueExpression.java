/*
 * Literal string node whose declared type is always STRING, whatever its text holds.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;

/**
 * String value, like "12.50", "aBcDe" or "-12.45E-12"
 *
 */
public class StringValueExpression extends ValueHolderExpression {

    private static final long serialVersionUID = 29136335597063629L;

    StringValueExpression(String value) {
        super(value);
        // Forms itself at construction with a null context instead of waiting for a tree-wide
        // formTree pass.
        formTree(null);
    }

    @Override
    public ExpressionDataType getExpressionDataType() {
        return ExpressionDataType.STRING;
    }

}
