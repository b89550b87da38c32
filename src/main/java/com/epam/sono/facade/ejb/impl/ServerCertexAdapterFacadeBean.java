/*
 * Exposes certificate revocation checks as a stateless EJB. isCertificatesRevoked passes the
 * certificates to ServerCertexAdapterService and returns the resulting String-to-Boolean map
 * wrapped in a GenericMapWrapper.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.ServerCertexAdapterFacadeLocal;
import com.epam.sono.facade.ejb.api.local.ServerCertexAdapterFacadeLocalIf;
import com.epam.sono.facade.ejb.api.remote.ServerCertexAdapterFacadeRemote;

import java.security.cert.X509Certificate;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ServerCertexAdapterFacade")
public class ServerCertexAdapterFacadeBean extends AbstractFacadeBean
        implements ServerCertexAdapterFacadeRemote, ServerCertexAdapterFacadeLocal {
    private static final Logger LOG = Logger.getLogger(ServerCertexAdapterFacadeBean.class);

    @EJB
    private ServerCertexAdapterFacadeLocalIf localBean;

    @Override
    public GenericMapWrapper<String, Boolean> isCertificatesRevoked(X509Certificate[] certificates) {
        // The service's map is returned inside the wrapper rather than directly; each call looks
        // the service up again.
        return new GenericMapWrapper<>(getServerCertexAdapterService().isCertificatesRevoked(certificates));
    }

    private ServerCertexAdapterService getServerCertexAdapterService() {
        return getService(ServerCertexAdapterService.class);
    }
}
