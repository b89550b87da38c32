// Stand-in for the outside crypto library's (com.firstlinesoftware) trusted root certificate with its provider and algorithm.
package com.firstlinesoftware.crypto.model;

import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.DigitalSignatureAlgorithm;
import java.security.cert.X509Certificate;

public class RootCertificateDTO {
    private final CryptoProvider provider;
    private final DigitalSignatureAlgorithm algorithm;
    private final X509Certificate rootCertificate;

    public RootCertificateDTO(CryptoProvider provider, DigitalSignatureAlgorithm algorithm, X509Certificate rootCertificate) {
        this.provider = provider;
        this.algorithm = algorithm;
        this.rootCertificate = rootCertificate;
    }

    public CryptoProvider getProvider() {
        return provider;
    }

    public DigitalSignatureAlgorithm getAlgorithm() {
        return algorithm;
    }

    public X509Certificate getRootCertificate() {
        return rootCertificate;
    }
}
