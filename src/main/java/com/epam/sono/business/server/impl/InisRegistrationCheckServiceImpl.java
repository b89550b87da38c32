/*
 * Answers INIS registration questions for a tax payer, given by RNN, and a tax department, mostly
 * by running JPA named queries from the entity manager; one count is built as a Hibernate Criteria
 * on the session instead. Callers first fetch check ids for a TabDoc, optionally narrowed by
 * registration type, then pass those ids as checkIds to the list, count and department lookups.
 * Each existence check runs a count query and turns it into a boolean, treating a null count as
 * false. No state is kept between calls; the entity manager and session come from the parent
 * class.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.api.InisRegistrationCheckService;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class InisRegistrationCheckServiceImpl extends AbstractService implements InisRegistrationCheckService {

    /**
     * Used only by the Criteria-based overload, which is the one lookup that logs.
     */
    private static final Logger LOG = Logger.getLogger(InisRegistrationCheckServiceImpl.class);

    @Override
    public List<Long> findInisRegistrationCheckIdsByTabDoc(TabDoc tabDoc) {
        
        // The result list is returned unchecked as List<Long>, so its element type rests on the
        // named query's select, and a mismatch would only surface when callers read elements.
        return getEntityManager()
                .createNamedQuery("findInisRegistrationCheckIdsByTabDoc")
                .setParameter("tabDoc", tabDoc)
                .getResultList();
        
    }

    @Override
    public List<Long> findInisRegistrationCheckIdsByTabDocAndRegistrationType(TabDoc tabDoc,
            InisRegistrationTypeEnum registrationType) {
        
        // The enum is bound under the name "regType", which must match the named query's
        // parameter.
        return getEntityManager()
                .createNamedQuery("findInisRegistrationCheckIdsByTabDocAndRegistrationType")
                .setParameter("tabDoc", tabDoc)
                .setParameter("regType", registrationType)
                .getResultList();
        
    }

    @Override
    public List<InisRegistration> findActiveInisRegistrations(String rnn, String taxDepCode, List<Long> checkIds) {
        
        // checkIds is bound as one list-valued parameter, so what an empty or null list yields is
        // decided by the query and the provider, not here.
        return getEntityManager()
                .createNamedQuery("findActiveInisRegistrationsApplyingChecks")
                .setParameter("rnn", rnn)
                .setParameter("departmentCode", taxDepCode)
                .setParameter("checkIds", checkIds)
                .getResultList();
        
    }

    @Override
    public List<InisRegistration> findInactiveInisRegistrations(String rnn, String taxDepCode, List<Long> checkIds) {
        
        return getEntityManager()
                .createNamedQuery("findInactiveInisRegistrationsApplyingChecks")
                .setParameter("rnn", rnn)
                .setParameter("departmentCode", taxDepCode)
                .setParameter("checkIds", checkIds)
                .getResultList();

    }

    @Override
    public List<InisRegistration> findActiveInisRegistrationsInOtherTaxDepartments(String rnn,
            String excludedTaxDepCode, List<Long> checkIds) {
        
        // The excluded code is bound under the same "departmentCode" name the other queries use,
        // so the exclusion lives in the query text, not in the binding.
        return getEntityManager()
                .createNamedQuery("findActiveInisRegistrationsInOtherTaxDepsApplyingChecks")
                .setParameter("rnn", rnn)
                .setParameter("departmentCode", excludedTaxDepCode)
                .setParameter("checkIds", checkIds)
                .getResultList();
        
    }

    @Override
	public boolean isActiveInisRegistrationExists(String rnn, String taxDepCode, List<Long> checkIds) {
		// Cast to Number rather than Long so any numeric type the count query returns is accepted.
		Number countOfInisReg = (Number) getEntityManager()
				.createNamedQuery("getCountOfActiveInisRegistrationsApplyingChecks")
				.setParameter("rnn", rnn)
				.setParameter("departmentCode", taxDepCode)
				.setParameter("checkIds", checkIds)
				.getSingleResult();
		
		// A count of 2 gives true; a count of 0 or a null result gives false.
		return countOfInisReg != null && countOfInisReg.intValue() > 0;
	}

    @Override
	public boolean isInactiveInisRegistrationExists(String rnn, String taxDepCode, List<Long> checkIds) {
		Number countOfInisReg = (Number) getEntityManager()
				.createNamedQuery("getCountOfInactiveInisRegistrationsApplyingChecks")
				.setParameter("rnn", rnn)
				.setParameter("departmentCode", taxDepCode)
				.setParameter("checkIds", checkIds)
				.getSingleResult();
		
		return countOfInisReg != null && countOfInisReg.intValue() > 0;
	}

    @Override
    public boolean isInactiveInisRegistrationExists(String rnn, String taxDepCode) {
        // The parameters go in as an Object array to fill the two {} placeholders.
        LOG.debug("Search inactive INIS registrations for RNN={} and TaxDep={}", new Object[]{rnn, taxDepCode});
        // This overload takes no checkIds, so no check filter applies; it matches on RNN and
        // department alone.
        Criteria criteria = getSession().createCriteria(InisRegistration.class);
        // Each nested createCriteria joins an association, so rnn is matched on the tax payer and
        // departmentCode on the tax department.
        criteria.createCriteria("taxPayer").add(Restrictions.eq("rnn", rnn));
        criteria.createCriteria("taxDepartment").add(Restrictions.eq("departmentCode", taxDepCode));
        // Here inactive means the registration has an unregistration date set.
        criteria.add(Restrictions.isNotNull("unRegistrationDate"));
        // The rowCount projection makes uniqueResult return a single count instead of entities.
        criteria.setProjection(Projections.rowCount());
        // The comment text is attached to the generated SQL when Hibernate's SQL comments are
        // enabled.
        criteria.setComment("Former class:" + this.getClass().getName() + " Former method:" + "boolean isInactiveInisRegistrationExists(String rnn, String taxDepCode)");
        Number countOfInisReg = (Number) criteria.uniqueResult();
        return countOfInisReg != null && countOfInisReg.intValue() > 0;
    }

    @Override
	public boolean isActiveInisRegistrationsInOtherTaxDepartmentsExists(String rnn, String excludedTaxDepCode, List<Long> checkIds) {
		Number countOfInisReg = (Number) getEntityManager()
				.createNamedQuery("getCountOfActiveInisRegistrationsInOtherTaxDepsApplyingChecks")
				.setParameter("rnn", rnn)
				.setParameter("departmentCode", excludedTaxDepCode)
				.setParameter("checkIds", checkIds)
				.getSingleResult();
		
		return countOfInisReg != null && countOfInisReg.intValue() > 0;
	}

    @Override
    public List<Long> findTaxDepartmentIdsFromPreviousRegistrations(String rnn, String currentTaxDepCode, List<Long> checkIds) {
        // This query names its department parameter "currentDepartmentCode", unlike the others.
        return getEntityManager()
                .createNamedQuery("findPreviousRegistrationTaxDepartmentIdsApplyingChecks")
                .setParameter("rnn", rnn)
                .setParameter("currentDepartmentCode", currentTaxDepCode)
                .setParameter("checkIds", checkIds)
                .getResultList();
    }

    @Override
    public boolean isInisRegTurnedOn() {
        // Casts straight to Long and unboxes, so the query must return a non-null Long; any value
        // above zero means turned on.
        return ((Long) getEntityManager().createNamedQuery("isInisRegTurnedOn").getSingleResult()) > 0;
    }

}
