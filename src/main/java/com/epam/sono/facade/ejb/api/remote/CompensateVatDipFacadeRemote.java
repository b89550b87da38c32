package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.CompensateVatDipFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link CompensateVatDipFacade}
 *
 */
@Remote
public interface CompensateVatDipFacadeRemote extends CompensateVatDipFacade {
    // no additional methods
}
