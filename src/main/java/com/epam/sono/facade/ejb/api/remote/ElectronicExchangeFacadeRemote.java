package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.ElectronicExchangeFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link ElectronicExchangeFacade}
 *
 */
@Remote
public interface ElectronicExchangeFacadeRemote extends ElectronicExchangeFacade {
}
