/*
 * Decides whether a server's TLS certificate chain is accepted. checkServerTrusted first confirms
 * that each certificate is issued and signed by the next one. For each certificate it then
 * requires delegate recognition for non-roots, SSL key usage, an issuer authority lookup and a
 * current validity check. Any failure surfaces as CertificateException. Client checks and accepted
 * issuers are left empty.
 */
package com.epam.sono.app.security.ssl;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.common.security.util.CommonUtil;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for SONO.
 */
public class SonoX509TrustManager implements X509TrustManager {

    private static final Logger LOGGER = Logger.getLogger(SonoX509TrustManager.class);

    /**
     * Created on first use by getSecurityDelegate; read it only through that method.
     */
    private ClientCertexAdapterDelegate delegate;

    /**
     * Only logs a warning and returns, so no client chain is ever rejected here.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        // we not support client certificate authentication
        LOGGER.warn("checkClientTrusted() method not implemented in SonoX509TrustManager.");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        final String methodName = "checkServerTrusted";
        LOGGER.debugMethodStarts(methodName, "authType={}", authType);
        LOGGER.debugDuringMethodFlow(methodName, "Checking given server certificate chain...");
        // A null or empty chain raises IllegalArgumentException rather than CertificateException.
        if (chain == null || chain.length == 0) {
            throw new IllegalArgumentException("Received server certificate chain is empty !");
        }
        LOGGER.debugDuringMethodFlow(methodName, "Received server certificate length = {}", chain.length);
        // Signatures for the whole chain are checked before any delegate call.
        verifyChainSignatures(chain);
        // Taken once, so every certificate in the chain is judged against the same instant.
        final Date today = new Date();
        // check all certificates in chain
        for (X509Certificate certificate : chain) {
            LOGGER.debugDuringMethodFlow(methodName, "Checking certificate: {}", certificate.getSubjectDN().getName());
            LOGGER.debugDuringMethodFlow(methodName, "S/n = {}", certificate.getSerialNumber());
            LOGGER.debugDuringMethodFlow(methodName, "S/n (hex) = {}", CommonUtil.integerToHex(certificate.getSerialNumber()));
            try {
                // Certificates that CertificateUtil judges to be roots skip the server-certificate
                // check; every other certificate, intermediates included, must be recognised by
                // the delegate.
                if (!CertificateUtil.isRootCertificate(certificate) && !getSecurityDelegate().isServerCertificate(certificate)) {
                    final String errorMessage = String.format("Received certificate %s is not SONO server certificate !",
                                                        certificate.getSubjectDN());
                    LOGGER.error(errorMessage);
                    throw new CertificateException(errorMessage);
                }
                // check key usage for SSL
                try {
                    // Key-usage failures are rethrown as CertificateException, with the original
                    // kept as the cause.
                    CertificateUtil.checkKeyUsageForSSL(certificate);
                } catch (CertexSecurityException e) {
                    LOGGER.error(e.getMessage());
                    throw new CertificateException(e.getMessage(), e);
                }
                // check issuer DN
                CertificateAuthority ca = getSecurityDelegate().getCertificateAuthorityByIssuerName(certificate);
                LOGGER.debugDuringMethodFlow(methodName, "Certificate issuer is: {}", ca);
                // recreate certificate
                certificate = CertificateUtil.recreateCertificate(certificate);
                final boolean isActual = getSecurityDelegate().isCertificateActual(certificate, today);
                if (!isActual) {
                    final String errMessage = String.format("Certificate %s is not valid !", certificate.getSubjectDN().getName());
                    LOGGER.error(errMessage);
                    throw new CertificateException(errMessage);
                }
            } catch (CertexSecurityException e) {
                LOGGER.error(e.getMessage());
                throw new CertificateException(e.getMessage(), e);
            }
        }
        LOGGER.debugDuringMethodFlow(methodName, "Checking given server certificate chain...Ok");
        LOGGER.debugMethodEnds(methodName);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        LOGGER.warn("getAcceptedIssuers() method not implemented in SonoX509TrustManager.");
        // Returns an empty array on every call, after logging a warning.
        return new X509Certificate[0];
    }

    /**
     * Each certificate must name the next one as its issuer and be signed by that certificate's
     * key. For [leaf, intermediate, root], the leaf is verified with the intermediate's key, the
     * intermediate with the root's, and the self-issued root with its own. A last certificate that
     * is not self-issued gets no signature check.
     */
    private static void verifyChainSignatures(X509Certificate[] chain) throws CertificateException {
        for (int i = 0; i < chain.length; i++) {
            final X509Certificate certificate = chain[i];
            final X509Certificate issuer;
            if (i + 1 < chain.length) {
                issuer = chain[i + 1];
                if (!certificate.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) {
                    final String errorMessage = String.format("Certificate %s is not issued by %s !",
                                                        certificate.getSubjectDN(), issuer.getSubjectDN());
                    LOGGER.error(errorMessage);
                    throw new CertificateException(errorMessage);
                }
            } else if (certificate.getIssuerX500Principal().equals(certificate.getSubjectX500Principal())) {
                issuer = certificate;
            } else {
                // No issuer exists in the chain to verify this certificate against.
                continue;
            }
            try {
                // GeneralSecurityException covers bad signatures, unknown algorithms and provider
                // errors alike.
                certificate.verify(issuer.getPublicKey());
            } catch (GeneralSecurityException e) {
                final String errorMessage = String.format("Signature of certificate %s is not valid !",
                                                    certificate.getSubjectDN());
                LOGGER.error(errorMessage);
                throw new CertificateException(errorMessage, e);
            }
        }
    }

    private ClientCertexAdapterDelegate getSecurityDelegate() {
        // The delegate is built on the first server check and reused afterwards.
        if (delegate == null) {
            delegate = new ClientCertexAdapterDelegateImpl();
        }
        return delegate;
    }
}
