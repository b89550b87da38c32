/*
 * Adds patent checks to the regular-document related search for 911 documents.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class Regular911DocsCriteriaBuilder extends RegularRelatedDocsCriteriaBuilder {

    /**
     * Unlike the parent, primary-typed candidates get no period condition: they need only the
     * contract restriction and the patent sub-status restriction, all AND-ed in one conjunction.
     */
    @Override
    protected Criterion getPrimaryRestrictions(Document doc) {
        return Restrictions.conjunction()
                .add(RelatedDocCriteriaHelper.contractRestriction(doc))
                .add(DocumentPropertyCriteriaHelper.createPatentSubStatusRestriction());
    }

	/**
	 * Regular-typed candidates must match period and contract, the patent dates derived from this
	 * document, and the patent sub-status.
	 */
	@Override
	protected Criterion getRegularRestrictions(Document doc) {
		return Restrictions.conjunction()
				.add(buildPeriodAndContractRestriction(doc))
				.add(DocumentPropertyCriteriaHelper.createPatentDatesRestriction(doc))
				.add(DocumentPropertyCriteriaHelper.createPatentSubStatusRestriction());
	}

}
