// Stand-in for the outside crypto library's (com.firstlinesoftware) set of revocation lists with their issuers.
package com.firstlinesoftware.crypto.model;

import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.DigitalSignatureAlgorithm;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.List;

public class CRLWrapper {
    private final List<CRLEntry> entries;

    public CRLWrapper(List<CRLEntry> entries) {
        this.entries = entries;
    }

    public List<CRLEntry> getEntries() {
        return entries;
    }

    public static class CRLEntry {
        private final X509CRL crl;
        private final CryptoProvider provider;
        private final DigitalSignatureAlgorithm sigAlg;
        private final X509Certificate issuerCertificate;

        public CRLEntry(X509CRL crl, CryptoProvider provider, DigitalSignatureAlgorithm sigAlg, X509Certificate issuerCertificate) {
            this.crl = crl;
            this.provider = provider;
            this.sigAlg = sigAlg;
            this.issuerCertificate = issuerCertificate;
        }

        public X509CRL getCrl() {
            return crl;
        }

        public CryptoProvider getProvider() {
            return provider;
        }

        public DigitalSignatureAlgorithm getSigAlg() {
            return sigAlg;
        }

        public X509Certificate getIssuerCertificate() {
            return issuerCertificate;
        }
    }
}
