/*
 * Remote EJB view of TaxDepartmentFacade, inheriting all methods unchanged.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.TaxDepartmentFacade;

import javax.ejb.Remote;

@Remote
public interface TaxDepartmentFacadeRemote extends TaxDepartmentFacade {
}
