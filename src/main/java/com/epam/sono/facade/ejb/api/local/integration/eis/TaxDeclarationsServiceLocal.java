/*
 * Exposes the inherited TaxDeclarationsService operations as an EJB local view, declaring nothing
 * of its own.
 */
package com.epam.sono.facade.ejb.api.local.integration.eis;

import com.epam.sono.facade.api.integration.eis.taxdecl.TaxDeclarationsService;

import javax.ejb.Local;

@Local
public interface TaxDeclarationsServiceLocal extends TaxDeclarationsService {

}
