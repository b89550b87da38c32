/*
 * Builds restrictions for related 911 documents on top of PrimaryRelatedDocsCriteriaBuilder,
 * keeping its previous-period rule for liquidation. Primary requires the contract match plus the
 * patent sub-status filter. Regular adds the previous period and the patent-date restriction built
 * from the start document.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.util.DocumentPropertyCriteriaHelper;
import com.epam.sono.business.server.util.RelatedDocCriteriaHelper;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Класс-строитель выборки критериев для отчетности 911
 * 
 */
public class Primary911DocsCriteriaBuilder extends PrimaryRelatedDocsCriteriaBuilder {

	@Override
	protected Criterion getPrimaryRestrictions(Document startDoc) {
        // The sub-status restriction takes no start document, so the same filter applies for every
        // start document.
        return Restrictions.conjunction().add(RelatedDocCriteriaHelper.contractRestriction(startDoc))
        							.add(DocumentPropertyCriteriaHelper
        								.createPatentSubStatusRestriction());
    }
	
	@Override
	protected Criterion getRegularRestrictions(Document startDoc) {
		return Restrictions.conjunction().add(RelatedDocCriteriaHelper.getPreviousPeriod(startDoc))
										.add(RelatedDocCriteriaHelper.contractRestriction(startDoc))
										.add(DocumentPropertyCriteriaHelper.
												createPatentDatesRestriction(startDoc))
										.add(DocumentPropertyCriteriaHelper
													.createPatentSubStatusRestriction());
	}


}
