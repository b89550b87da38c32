package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.LocalizationFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link LocalizationFacade}.
 *
 */
@Remote
public interface LocalizationFacadeRemote extends LocalizationFacade {
}
