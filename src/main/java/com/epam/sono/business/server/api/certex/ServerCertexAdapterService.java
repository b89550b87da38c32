package com.epam.sono.business.server.api.certex;

import com.epam.sono.business.common.security.CertexAdapterService;
import com.epam.sono.business.common.security.model.CRLWrapper;
import com.epam.sono.business.common.security.model.DownloadCertificateEnum;
import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.certex.RevokedCertificate;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.business.CertexSecurityException;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Server side certificate and signature operations: signing with the server key, root
 * certificates and revocation lists.
 */
public interface ServerCertexAdapterService extends CertexAdapterService, Service {

    byte[] signXMLDSIGByServerKey(byte[] data, DigitalSignatureAlgorithm algorithm) throws CertexSecurityException;

    /** Signs the element at signPath. */
    byte[] signXMLDSIGByServerKey(byte[] data, DigitalSignatureAlgorithm algorithm, String signPath)
            throws CertexSecurityException;

    /** Checks that the certificate is the server's own certificate of the given algorithm. */
    void checkWithServerGostCertificate(DigitalSignatureAlgorithm algorithm, X509Certificate certificate)
            throws CertexSecurityException;

    /** @return whether every signer's certificate is valid and not revoked at the date */
    boolean verifySignersCertificates(SignatureInfoDto[] signers, Date date) throws CertexSecurityException;

    byte[] downloadClientCertificate(DownloadCertificateEnum certificateType);

    X509Certificate getRSARootCertificate() throws CertexSecurityException;

    X509Certificate getGOSTRootCertificate() throws CertexSecurityException;

    boolean isCertificateRevoked(X509Certificate certificate);

    /** @return revoked flag per certificate serial number */
    Map<String, Boolean> isCertificatesRevoked(X509Certificate[] certificates);

    List<CRLWrapper> requestCRL() throws CertexSecurityException;

    void processCRL(List<CRLWrapper> crls);

    void mergeCRL();

    /**
     * Sends the revocation requests not yet confirmed by a CRL to the certificate authority.
     * @return the requests the authority took
     */
    List<RevokedCertificate> sendRevocationRequests();

    /** Marks the certificates found in the current CRLs as confirmed, with their revocation date. */
    void confirmRevokedCertificatesByCRL(List<RevokedCertificate> certificates) throws CertexSecurityException;
}
