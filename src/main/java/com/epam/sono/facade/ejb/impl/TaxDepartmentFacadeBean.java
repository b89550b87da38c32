/*
 * Stateless EJB facade that forwards tax department lookups (by code, by id, by hierarchy root,
 * and by tax level) to the TaxDepartmentService from the inherited getService lookup. None of the
 * methods sets a transaction attribute, so each uses the EJB default.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.ejb.api.local.TaxDepartmentFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.TaxDepartmentFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

/**
 * Tax organizations profile facade implementation.
 *
 */
@Stateless(name="TaxDepartmentFacade")
public class TaxDepartmentFacadeBean extends AbstractFacadeBean implements TaxDepartmentFacadeRemote, TaxDepartmentFacadeLocal {

    private TaxDepartmentService getTaxDepartmentService() {
        return getService(TaxDepartmentService.class);
    }

    public List<TaxDepartment> findAllTaxDepartments(){
        return getTaxDepartmentService().findAllTaxDepartments();
    }

    /**
     * A NoObjectException from the service reaches the caller unchanged, here and in
     * findTaxDepartment.
     */
    public TaxDepartment findTaxDepartmentByCode(String code) throws  NoObjectException {
        return getTaxDepartmentService().findTaxDepartmentByCode(code);
    }

    public TaxDepartment findTaxDepartment(Long id) throws NoObjectException {
        return getTaxDepartmentService().findTaxDepartment(id);
    }
    
    /**
     * The locale wrapper is passed through untouched; the content and order of the returned list
     * come from the service.
     */
    public List<TaxDepartment> findTaxDepartmentHierarchy(String rootTaxOrgCode, LocaleWrapper localeWrapper) {
        return getTaxDepartmentService().findTaxDepartmentHierarchy(rootTaxOrgCode, localeWrapper);
    }
    
    public Long getTaxLevel(Long taxId) {
        return getTaxDepartmentService().getTaxLevel(taxId);
    }
}
