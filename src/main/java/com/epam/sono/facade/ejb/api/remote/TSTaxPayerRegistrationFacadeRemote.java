package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.TSTaxPayerRegistrationFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link TSTaxPayerRegistrationFacade}.
 *
 */
@Remote
public interface TSTaxPayerRegistrationFacadeRemote extends TSTaxPayerRegistrationFacade {

}
