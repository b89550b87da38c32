/*
 * Implements a Hibernate Criterion that splits a long value array into OR-ed in-lists. toSqlString
 * emits one placeholder per value, and getTypedValues returns one bound value per value in the
 * same order. Hibernate binds the values to the placeholders by position, so both methods must
 * walk the array identically.
 */
package com.epam.sono.business.server.util;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.engine.TypedValue;

/**
 * <b>in</b> restriction for any number of values: the values are split into OR-ed in-lists of at
 * most 1000 elements, the largest list some databases accept.
 */
public class ExtendedInRestriction implements Criterion {

    private static final long serialVersionUID = 1L;

    /**
     * Upper bound on placeholders in one in-list. Each chunk holds at most this many.
     */
    private static final int MAX_IN_SIZE = 1000;

    private final String propertyName;

    /**
     * The array is kept by reference. Its length must stay the same between SQL generation and
     * value binding, or placeholders and values stop matching.
     */
    private final Object[] values;

    public ExtendedInRestriction(String propertyName, Object[] values) {
        this.propertyName = propertyName;
        this.values = values;
    }

    @Override
    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        String[] columns = criteriaQuery.getColumnsUsingProjection(criteria, propertyName);
        // A composite property maps to several columns, which a single-column in-list cannot
        // express.
        if (columns.length != 1) {
            throw new HibernateException("ExtendedInRestriction may only be used with single-column properties");
        }
        if (values.length == 0) {
            // An empty array gives the always-false 1=0 instead of the invalid "in ()".
            // getTypedValues then returns an empty array, matching zero placeholders.
            return "1=0";
        }
        StringBuilder sql = new StringBuilder("(");
        // For 2500 values the chunks start at 0, 1000 and 2000. They give col in (1000 ?) or col
        // in (1000 ?) or col in (500 ?).
        for (int start = 0; start < values.length; start += MAX_IN_SIZE) {
            if (start > 0) {
                sql.append(" or ");
            }
            sql.append(columns[0]).append(" in (?");
            // The first placeholder is written before this loop. The loop adds the rest, so a
            // chunk has min(start+1000, length) - start placeholders.
            for (int i = start + 1; i < Math.min(start + MAX_IN_SIZE, values.length); i++) {
                sql.append(", ?");
            }
            sql.append(')');
        }
        // The outer parentheses keep the OR chain grouped when Hibernate ANDs this criterion with
        // others.
        return sql.append(')').toString();
    }

    @Override
    public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        TypedValue[] typedValues = new TypedValue[values.length];
        for (int i = 0; i < values.length; i++) {
            // getTypedValue pairs each value with the property's Hibernate type so it is bound
            // like a normal comparison on that property.
            typedValues[i] = criteriaQuery.getTypedValue(criteria, propertyName, values[i]);
        }
        return typedValues;
    }
}
