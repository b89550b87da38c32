/*
 * Remote EJB view of InisChargeInteractionFacade, inheriting every method and adding none.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.InisChargeInteractionFacade;

import javax.ejb.Remote;

@Remote
public interface InisChargeInteractionFacadeRemote extends InisChargeInteractionFacade {
}
