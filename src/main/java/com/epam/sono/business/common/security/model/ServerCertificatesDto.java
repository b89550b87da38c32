package com.epam.sono.business.common.security.model;

import java.io.Serializable;
import java.security.cert.X509Certificate;

/**
 * Server certificates handed to clients that have not logged in yet: the root certificate of the
 * requested algorithm.
 */
public class ServerCertificatesDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private X509Certificate rootCertificate;

    public X509Certificate getRootCertificate() {
        return rootCertificate;
    }

    public void setRootCertificate(X509Certificate rootCertificate) {
        this.rootCertificate = rootCertificate;
    }
}
