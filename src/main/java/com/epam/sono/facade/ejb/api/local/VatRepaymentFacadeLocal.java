package com.epam.sono.facade.ejb.api.local;

import com.epam.sono.facade.api.VatRepaymentFacade;

import javax.ejb.Local;

/**
 * Local EJB view of VatRepaymentFacade; it declares nothing beyond that contract.
 */
@Local
public interface VatRepaymentFacadeLocal extends VatRepaymentFacade {
}
