/*
 * Looks up tax departments by code, by id or as a full list, builds a department hierarchy below a
 * given root, and computes a department's depth in the tax organisation tree. Lookups use the
 * inherited entity helpers and named queries, while the depth comes from a native hierarchical SQL
 * query.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Query;

public class TaxDepartmentServiceImpl extends AbstractPersistingService implements TaxDepartmentService {
	private static final Logger LOG = Logger.getLogger(TaxDepartmentServiceImpl.class);

	@Override
	public TaxDepartment findTaxDepartmentByCode(String code) throws NoObjectException {
		String methodName = "findTaxDepartmentByCode";
		LOG.debugMethodStarts(methodName, "code= " + code);
		// A null code is rejected before the lookup; the second argument is the label the check
		// reports.
		ExceptionUtil.checkInputNotNull(code, "\u041a\u041e\u0413\u0414");
		// Matches the departmentCode property exactly.
		TaxDepartment result = findEntity(TaxDepartment.class, "departmentCode", code);
		LOG.debugMethodEnds(methodName);
		return result;
	}

	@Override
	public List<TaxDepartment> findAllTaxDepartments() {
		return getNamedQueryResultList("TaxDepartment.findAll");
	}

	@Override
	public TaxDepartment findTaxDepartment(Long id) throws NoObjectException {
		String methodName = "findTaxDepartment";
		LOG.debugMethodStarts(methodName, "id= " + id);
		ExceptionUtil.checkInputNotNull(id, "id");
		TaxDepartment result = findEntity(TaxDepartment.class, id);
		LOG.debugMethodEnds(methodName);
		return result;
	}

	@Override
	public List<TaxDepartment> findTaxDepartmentHierarchy(final String rootTaxOrgCode, final LocaleWrapper localeWrapper) {
		String methodName = "findTaxDepartmentHierarchy";
		LOG.debugMethodStarts(methodName, "rootCode=" + rootTaxOrgCode);
		Query query;
		String queryName;
		// The query depends on locale: no locale picks the base query, a Kazakh locale the Kaz
		// variant, and any other locale the Rus variant.
		if (localeWrapper == null) {
			queryName = "TaxOrg.findTaxOrgHierarchy";
		} else {
			if (LocaleUtil.isKazakhLocale(localeWrapper.toLocale())) {
				queryName = "TaxOrg.findTaxOrgHierarchyKaz";
			} else {
				queryName = "TaxOrg.findTaxOrgHierarchyRus";
			}
		}
		// createNamedQuery throws IllegalStateException for an undefined name; it is logged with
		// that name and rethrown.
		try {
			query = getEntityManager().createNamedQuery(queryName);
		} catch (IllegalStateException ise) {
			LOG.error("No named query with name=" + queryName, ise);
			throw ise;
		}
		List<TaxDepartment> result;
		try {
			// The root code binds to positional parameter 1 of whichever named query was chosen.
			result = query.setParameter(1, rootTaxOrgCode).getResultList();
		} catch (IllegalStateException ise) {
			LOG.error("UPDATE or INSERT query shouldn't be used here. query name=" + queryName, ise);
			throw ise;
		}
		LOG.debugMethodEnds(methodName, result);
		return result;
	}

	@Override
	public Long getTaxLevel(Long taxId) {
		String methodName = "getTaxDepartmentLevelById";
		LOG.debugMethodStarts(methodName, "taxDepartmentId=" + taxId);
		// Walks the tree with CONNECT BY from the fixed root code, with NOCYCLE guarding against
		// loops, and keeps only the active row with this id.
		Query query = getEntityManager()
				.createNativeQuery(
						"SELECT level FROM TAX_ORG WHERE INACTIVE_FLAG = 0 and id = :taxId "
								+ "START WITH CODE_NK = 0101 CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK")
				.setParameter("taxId", taxId);
		Long result = null;
		Object accessLevel;
		try {
			accessLevel = query.getSingleResult();
			// LEVEL is 1 at the root and comes back as a BigDecimal, so subtracting 1 gives depth
			// from the root: the root is 0 and its direct children are 1.
			result = accessLevel == null ? null : ((BigDecimal) accessLevel).longValue() - 1L;
		} catch (Exception e) {
			LOG.error("No found tax_org whith id - " + taxId, e);
		}
		LOG.debugMethodEnds(methodName, result);
		return result;
	}

}
