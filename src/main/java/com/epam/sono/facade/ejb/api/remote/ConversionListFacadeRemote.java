package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.ConversionListFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link ConversionListFacade}.
 *
 * @see ConversionListFacade
 */
@Remote
public interface ConversionListFacadeRemote extends ConversionListFacade {
    // no additional methods
}
