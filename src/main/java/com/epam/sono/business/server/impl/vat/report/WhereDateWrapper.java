/*
 * Holds an SQL where-clause string together with a map of Date parameters keyed by integer and an
 * integer index. It starts with an empty map and an index of zero, and it only stores these
 * values.
 */
package com.epam.sono.business.server.impl.vat.report;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holder for an SQL where clause with its indexed date parameters.
 *
 */
class WhereDateWrapper {

    private String sql;
    private Map<Integer, Date> parametrs;
    /**
     * Starts at 0; in this class only setIndex changes it.
     */
    private Integer index;

    public WhereDateWrapper() {
        this.parametrs = new HashMap<>();
        this.index = 0;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public Map<Integer, Date> getParametrs() {
        return parametrs;
    }

    public void setParametrs(Map<Integer, Date> parametrs) {
        this.parametrs = parametrs;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

}
