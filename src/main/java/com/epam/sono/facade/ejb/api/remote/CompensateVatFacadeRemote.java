package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.CompensateVatFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link CompensateVatFacade}
 *
 * @see CompensateVatFacade
 */
@Remote
public interface CompensateVatFacadeRemote extends CompensateVatFacade {
}
