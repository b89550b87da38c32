/*
 * Extends the parent builder so notification searches also check the payer's registration. Its
 * entries append createPayerRegistrationCriterion to the inherited conjunction, and two overrides
 * correlate taxpayer lookups to the notification's npRnn.
 */
package com.epam.sono.business.server.impl.search.notification;

import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.tax.payer.TaxPayer;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

public class NoticeSearchWithInisRegCriteriaBuilder extends NINoticeSearchCriteriaBuilder {
    
    @Override
    protected Junction buildCriterionEntries(NotificationSearchCriteria searchParams) {
        return super.buildCriterionEntries(searchParams)
                .add(createPayerRegistrationCriterion(searchParams));
    }
    
    /**
     * Correlated subquery that selects the registration types of the taxpayer whose rnn equals the
     * notification's npRnn, reached through inisRegistrations. regSub.registrationType must be
     * among them, so a regSub alias must exist where this is used.
     */
    @Override
    protected Criterion createInisRegTypeRestriction() {
        DetachedCriteria currentPayerInisType = DetachedCriteria.forClass(TaxPayer.class, "tp");
        currentPayerInisType.add(Restrictions.eqProperty("tp.rnn", ALIAS_NOTIF + ".npRnn"));
        currentPayerInisType.createCriteria("inisRegistrations", "inisReg");
        currentPayerInisType.setProjection(Projections.property("inisReg.registrationType"));
        
        return Subqueries.propertyIn("regSub.registrationType", currentPayerInisType);
    }
    
    /**
     * Correlates an unaliased rnn with the notification's npRnn.
     */
    @Override
    protected Criterion createTaxPayerRestriction() {
        return Restrictions.eqProperty("rnn", ALIAS_NOTIF + ".npRnn");
    }
    
}
