package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.VatRegistrationFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link VatRegistrationFacade}
 *
 */
@Remote
public interface VatRegistrationFacadeRemote extends VatRegistrationFacade {
    // no additional methods
}
