package com.epam.sono.facade.api;

import com.epam.sono.business.common.security.model.DownloadCertificateEnum;
import com.epam.sono.business.common.security.model.ServerCertificatesDto;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.facade.api.annotations.FacadeOptions;

import java.security.cert.X509Certificate;

/**
 * Facade for unsecured certificate operations
 * 
 *
 */
@FacadeOptions(checkBuild = false, checkSSL = false, enabledSSL = false, authenticate = false)
public interface UnsecuredCertificateFacade {
    /**
     * FacadeOptions sits on the interface itself with all four flags false, unlike
     * TaxPayerRegistryFacade where it marks a single method; here the settings belong to the type
     * as a whole.
     */
    public static final String SERVICE_NAME = "UnsecuredCertificateFacade";

    /**
     * Check if the certificate is revoked
     * 
     * @param cert
     * @return `true` if certificate is revoked, `false` otherwise
     */
    boolean isCertificateRevoked(X509Certificate cert);

    /**
     * Downloads client certificate
     * 
     * if unsecured certificate applicable to all client certificates. This
     * certificate provides https access for downloading client certificates
     * only.
     * 
     * @param certType
     *            is certificate type
     * 
     * @return client certificate as ByteArray
     */
    byte[] downloadClientCertificate(DownloadCertificateEnum certType);

    /**
     * Gets server certificate
     * 
     * There is exists non-secure certificate, which is applicable to all
     * authorized client certificates. This certificate provides https access
     * for requesting server certificates.
     * 
     * @param commonName
     *            common name is used for generating server's certificate
     */
    ServerCertificatesDto getRootCertificate(String commonName) throws CertexSecurityException;
}
