/*
 * Extends the parent document search with the payer's INIS registration. It left-joins
 * p.inisRegistrations as reg, appends the registration and unregistration dates after the parent's
 * columns and copies them into each NIFnoSearchResultDTO. On top of the parent's filters it adds
 * the payer registration criterion and a filter that keeps an open registration row. When the
 * payer has no open registration at the document's tax organisation, that filter keeps the row
 * with the latest unregistration date instead.
 */
package com.epam.sono.business.server.impl.search.fno;

import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.NIFnoSearchResultDTO;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;

import java.util.Date;
import java.util.Map;

import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.transform.ResultTransformer;

public class FnoSearchWithInisRegCriteriaBuilder extends NIFnoSearchCriteriaBuilder {

    @Override
    protected DetachedCriteria buildCriterionAssociations() {
        // The alias p must already be declared by the parent criteria. The left join keeps
        // documents whose payer has no registrations.
        return super.buildCriterionAssociations().createCriteria("p.inisRegistrations", "reg", CriteriaSpecification.LEFT_JOIN);
    }

    @Override
    protected Junction buildCriterionEntries(FnoSearchParameters searchParams) {
        return super.buildCriterionEntries(searchParams)
                .add(createPayerRegistrationCriterion(searchParams))
                .add(createInisRegistrationRestrinctions(searchParams));
    }

    @Override
    protected ProjectionList buildProjectionList() {
        return super.buildProjectionList()
                .add(Projections.property("reg.registrationDate"))
                .add(Projections.property("reg.unRegistrationDate"));
    }

    @Override
    protected ResultTransformer buildResultTransformer() {
        return new NIDocumentSearchTransformer() {

            @Override
            protected Map<String, Integer> getProjectionsMap() {
                Map<String, Integer> projectionsMap = super.getProjectionsMap();
                // Indexes 31 and 32 match the two appended dates only while the parent projection
                // list ends at index 30. Any change to the parent's columns means moving these
                // numbers.
                projectionsMap.put(PROJECTION_INISREGDATE, 31);
                projectionsMap.put(PROJECTION_INISUNREGDATE, 32);
                return projectionsMap;
            }

            @Override
            public Object transformTuple(Object[] objects, String[] strings) {
                NIFnoSearchResultDTO resultDTO = (NIFnoSearchResultDTO) super.transformTuple(objects, strings);
                resultDTO.setPayerRegDate((Date) objects[getProjectionsMap().get(PROJECTION_INISREGDATE)]);
                resultDTO.setPayerUnregDate((Date) objects[getProjectionsMap().get(PROJECTION_INISUNREGDATE)]);
                return resultDTO;
            }
        };
    }

    private Junction createInisRegistrationRestrinctions(FnoSearchParameters searchParameters) {
        Junction junction = Restrictions.conjunction();
        // Subquery that is true when the payer has an open registration, one with no
        // unregistration date, at the document's tax organisation.
        DetachedCriteria unregDateNullCrit = createInisRegistrationCriteria();
        unregDateNullCrit.add(Restrictions.isNull("unRegistrationDate"))
                .setProjection(Projections.id());
        DetachedCriteria unregDateCrit = createInisRegistrationCriteria();
        // Gives the latest unregistration date only when no open registration exists, and is empty
        // otherwise. Example: two closed registrations and none open keep the later one, while
        // with one open only rows with a null date pass.
        unregDateCrit.add(Subqueries.notExists(unregDateNullCrit)).setProjection(Projections.max("unRegistrationDate"));
        // The null branch also admits documents whose payer has no registration at all, because
        // the left join leaves the reg columns null.
        junction.add(
                Restrictions.or(
                        Property.forName("reg.unRegistrationDate").in(unregDateCrit),
                        Property.forName("reg.unRegistrationDate").isNull()
                )
        );
        return junction;
    }

    /**
     * Each call builds a fresh criteria because the two subqueries get different restrictions and
     * projections and one is nested inside the other. Both are correlated to the outer to and p
     * aliases.
     */
    private DetachedCriteria createInisRegistrationCriteria() {
        DetachedCriteria inisRegCrit = DetachedCriteria.forClass(InisRegistration.class);
        inisRegCrit.createCriteria("taxDepartment").add(Restrictions.eqProperty("id", ALIAS_TAXORG + ".id"));
        inisRegCrit.createCriteria("taxPayer").add(Restrictions.eqProperty("id", "p.id"));
        return inisRegCrit;
    }
}
