/*
 * Closed set of three string match modes, built as an AbstractEnum subclass. The final class and
 * private constructor stop other code from constructing more, so CONTAINS, EQUALS and STARTS are
 * the only instances this class creates.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.sono.business.util.AbstractEnum;

public final class StringSearchConstraint extends AbstractEnum {
    private static final long serialVersionUID = 1504590956990422147L;
    public final static StringSearchConstraint CONTAINS = new StringSearchConstraint("CONTAINS");
    public final static StringSearchConstraint EQUALS = new StringSearchConstraint("EQUALS");
    public final static StringSearchConstraint STARTS = new StringSearchConstraint("STARTS");

    private StringSearchConstraint(String name) {
        super(name);
    }
}
