/*
 * Mutable holder for the outcome of a key-store request: the canceled flag and, after a successful
 * confirmation, the key container path, password, remember-password flag and the IIN/BIN read from
 * the certificate. Unset values stay false or null.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

/**
 * Holds result from KeyStoreRequestDialog
 * 
 * 
 */
public class KeyStoreRequestDialogResult {
    /**
     * NcaSSLKeyStoreRequestDialog sets this to true on cancel or window closing, and to false on a
     * successful OK.
     */
    private boolean canceled;
    
    private String path;
    private String keyPass;
    private boolean rememberPassword;

    /**
     * NcaSSLKeyStoreRequestDialog never sets this, so it stays null there.
     */
    private String rnnFromCertificate;
    
    private String iinBinFromCertificate;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKeyPass() {
        return keyPass;
    }

    public void setKeyPass(String keyPass) {
        this.keyPass = keyPass;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public String getRnnFromCertificate() {
        return rnnFromCertificate;
    }

    public void setRnnFromCertificate(String rnnFromCertificate) {
        this.rnnFromCertificate = rnnFromCertificate;
    }

    public String getIinBinFromCertificate() {
        return iinBinFromCertificate;
    }

    public void setIinBinFromCertificate(String iinBinFromCertificate) {
        this.iinBinFromCertificate = iinBinFromCertificate;
    }

}
