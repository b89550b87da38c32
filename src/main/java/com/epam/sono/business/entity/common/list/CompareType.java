/*
 * Comparison operators, each holding the SQL text for the operator and a paired operator returned
 * by invert().
 */
package com.epam.sono.business.entity.common.list;

import java.util.NoSuchElementException;

public enum CompareType {
	GREATER(">"), 
	GREATER_OR_EQUAL(">="), 
	LESS("<"), 
	LESS_OR_EQUAL("<="), 
	EQUAL("="), 
	UNEQUAL("<>");

    private String sqlSymbol;

    private CompareType(String sqlSymbol) {
        this.sqlSymbol = sqlSymbol;
    }

    /**
     * Pairs GREATER with LESS, GREATER_OR_EQUAL with LESS_OR_EQUAL and EQUAL with UNEQUAL, in both
     * directions; the default branch matches no current constant.
     */
    public CompareType invert() {
        switch (this) {
            case GREATER:
                return LESS;
            case GREATER_OR_EQUAL:
                return LESS_OR_EQUAL;
            case LESS:
                return GREATER;
            case LESS_OR_EQUAL:
                return GREATER_OR_EQUAL;
            case EQUAL:
                return UNEQUAL;
            case UNEQUAL:
                return EQUAL;
            default:
                throw new NoSuchElementException();
        }
    }

    /**
     * Returns the stored operator text, for example "<>" for UNEQUAL.
     */
    public String getSqlSymbols() {
        return sqlSymbol;
    }

}
