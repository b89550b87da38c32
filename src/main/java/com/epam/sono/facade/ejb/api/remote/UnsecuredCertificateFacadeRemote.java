package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.UnsecuredCertificateFacade;

import javax.ejb.Remote;

/**
 * Remote interface for UnsecuredCertificateFacade; every method comes from that interface.
 */
@Remote
public interface UnsecuredCertificateFacadeRemote extends UnsecuredCertificateFacade {
}
