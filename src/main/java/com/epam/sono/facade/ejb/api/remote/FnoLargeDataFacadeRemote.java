/*
 * Exposes FnoLargeDataFacade to remote EJB callers; arguments and results cross by value.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.FnoLargeDataFacade;

import javax.ejb.Remote;

@Remote
public interface FnoLargeDataFacadeRemote extends FnoLargeDataFacade {
    // no additional methods
}
