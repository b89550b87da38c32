package com.epam.sono.facade.ejb.api.local;

import com.epam.sono.facade.api.VatRepaymentFacade;

import javax.ejb.Local;

/**
 * Local EJB view of VatRepaymentFacade. Beyond that contract it declares the single-document
 * processFno300, which the list overload calls through this view so each id gets its own transaction.
 */
@Local
public interface VatRepaymentFacadeLocal extends VatRepaymentFacade {

	void processFno300(Long fno300DocId);
}
