// Stand-in for the outside crypto library's (com.firstlinesoftware) verification settings: where trusted root certificates lie.
package com.firstlinesoftware.crypto.config;

public class VerifyXmlConfig {
    private String trustedCertPath;
    private boolean trustedCertPathLocal;
    private boolean ldapCertex;

    public VerifyXmlConfig setTrustedCertPath(String trustedCertPath) {
        this.trustedCertPath = trustedCertPath;
        return this;
    }

    public VerifyXmlConfig setTrustedCertPathLocal(boolean trustedCertPathLocal) {
        this.trustedCertPathLocal = trustedCertPathLocal;
        return this;
    }

    public VerifyXmlConfig setLdapCertex(boolean ldapCertex) {
        this.ldapCertex = ldapCertex;
        return this;
    }

    public String getTrustedCertPath() {
        return trustedCertPath;
    }
}
