/*
 * Remote EJB view of EISHistoryFacade; it adds no methods of its own.
 */
package com.epam.sono.facade.ejb.api.remote.integration;

import com.epam.sono.facade.api.integration.EISHistoryFacade;

import javax.ejb.Remote;

@Remote
public interface EISHistoryFacadeRemote extends EISHistoryFacade {
}
