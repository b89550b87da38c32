/*
 * Matches primary-typed related documents of a regular 910 document by following periods only, and
 * regular-typed ones by its own period only, with no contract condition.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;

import org.hibernate.criterion.Criterion;

public class Regular910DocsCriteriaBuilder extends Primary910DocsCriteriaBuilder {

    @Override
    protected Criterion getPrimaryRestrictions(Document doc) {
        return getNextPeriods(doc);
    }

	@Override
	protected Criterion getRegularRestrictions(Document doc) {
		return createDocPeriodCriterion(doc);
	}

}
