/*
 * Declares one call that maps an X509Certificate array to a String-to-Boolean wrapper of
 * revocation flags.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;

import java.security.cert.X509Certificate;

public interface ServerCertexAdapterFacade {

    public static final String SERVICE_NAME = "ServerCertexAdapterFacade";

    GenericMapWrapper<String, Boolean> isCertificatesRevoked(X509Certificate[] certificates);

}
