/*
 * Enumerates stereotypes; each name except DEFAULT pairs a value-kind prefix (TEXT, NUMERIC, DATE)
 * with a qualifier or EMPTY.
 */
package com.epam.sono.app.model.repdesigner.stereotype;

/**
 * Перечисление возможных стереотипов
 */
public enum Stereotype {
    TEXT_EMPTY,
    TEXT_FIO,
    NUMERIC_EMPTY,
    NUMERIC_RNN,
    NUMERIC_OKED,
    NUMERIC_TCCODE,
    NUMERIC_SUM,
    NUMERIC_PERCENT,
    DATE_EMPTY,
    DATE_REPORTDATE,
    /**
     * DEFAULT sits among the DATE constants, so moving or inserting constants here changes the
     * ordinal() of those after it.
     */
    DEFAULT,
    DATE_RECIEVEDATE,
    TEXT_INSPECTORFIO,
    NUMERIC_PERIODMONTH,
    NUMERIC_PERIODQUARTER,
    NUMERIC_TYPE
}
