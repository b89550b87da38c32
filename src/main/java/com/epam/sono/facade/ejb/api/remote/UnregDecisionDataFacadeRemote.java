package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.UnregDecisionDataFacade;

import javax.ejb.Remote;

/**
 * Remote interface for UnregDecisionDataFacade; every method comes from that interface.
 */
@Remote
public interface UnregDecisionDataFacadeRemote extends UnregDecisionDataFacade {
}
