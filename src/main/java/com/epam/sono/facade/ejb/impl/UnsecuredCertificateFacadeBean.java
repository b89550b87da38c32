/*
 * Serves certificate operations without the usual facade checks: downloading a client certificate,
 * fetching the RSA or GOST root certificate, and checking revocation. Each call looks up
 * ServerCertexAdapterService through getService and delegates to it. Only getRootCertificate adds
 * logic of its own, choosing the root certificate by algorithm name.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.security.model.DownloadCertificateEnum;
import com.epam.sono.business.common.security.model.ServerCertificatesDto;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.facade.api.annotations.FacadeOptions;
import com.epam.sono.facade.ejb.api.local.FnoActionJournalFacadeLocal;
import com.epam.sono.facade.ejb.api.local.UnsecuredCertificateFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.UnsecuredCertificateFacadeRemote;

import java.security.cert.X509Certificate;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Sets checkSSL, checkBuild, enabledSSL and authenticate to false at class level, so the setting
 * applies to every method of this bean.
 */
@FacadeOptions(checkSSL = false, checkBuild = false, enabledSSL = false, authenticate = false)
@Stateless(name = "UnsecuredCertificateFacade")
public class UnsecuredCertificateFacadeBean extends AbstractFacadeBean implements UnsecuredCertificateFacadeRemote,
UnsecuredCertificateFacadeLocal {

    @EJB
	FnoActionJournalFacadeLocal fnoActionJournalFacade;
    
    @Override
    public byte[] downloadClientCertificate(DownloadCertificateEnum clientCertificateType) {
        return getServerCertexAdapterService().downloadClientCertificate(clientCertificateType);
    }

    /**
     * Matching is exact and case-sensitive. "RSA" yields the RSA root and "GOST3410" the GOST
     * root. Any other value, including null or "rsa", throws IllegalArgumentException. Only the
     * root certificate field of the new DTO is filled.
     */
    @Override
    public ServerCertificatesDto getRootCertificate(String algorithmName) throws CertexSecurityException {
        ServerCertificatesDto certificates = new ServerCertificatesDto();
        if ("RSA".equals(algorithmName)) {
            certificates.setRootCertificate(getServerCertexAdapterService().getRSARootCertificate());
        } else if ("GOST3410".equals(algorithmName)) {
            certificates.setRootCertificate(getServerCertexAdapterService().getGOSTRootCertificate());
        } else {
            throw new IllegalArgumentException("Invalid algorithm name.");
        }
        return certificates;
    }

    @Override
    public boolean isCertificateRevoked(X509Certificate certificate) {
        return getServerCertexAdapterService().isCertificateRevoked(certificate);
    }

    private ServerCertexAdapterService getServerCertexAdapterService(){
        return getService(ServerCertexAdapterService.class);
    }
}
