package com.epam.sono.desktop2.core.util.taxpayerprofile;

import com.epam.sono.app.security.KeyStorageResult;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

public class CheckContext {

    private KeyStorageResult result;
    private String iinBin;
    private TaxPayerTypeEnum payerType;
    private boolean isSsl;
    private boolean ignoreAliasCheck;
    private boolean fromProfileContext;
    private boolean atomicAccess;
    private boolean fromKeyStoreRequestDialog;
    private boolean requireKeyIfAbsent = true;

    public CheckContext() {
        // nothing to do
    }

    /**
     * @return the result
     */
    public KeyStorageResult getResult() {
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(KeyStorageResult result) {
        this.result = result;
    }

    /**
     * @return the iinBin
     */
    public String getIinBin() {
        return iinBin;
    }

    /**
     * @param iinBin the iinBin to set
     */
    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }

    /**
     * @return the payerType
     */
    public TaxPayerTypeEnum getPayerType() {
        return payerType;
    }

    /**
     * @param payerType the payerType to set
     */
    public void setPayerType(TaxPayerTypeEnum payerType) {
        this.payerType = payerType;
    }

    /**
     * @return the isSsl
     */
    public boolean isSsl() {
        return isSsl;
    }

    /**
     * @param isSsl the isSsl to set
     */
    public void setSsl(boolean isSsl) {
        this.isSsl = isSsl;
    }

    /**
     * @return the ignoreAliasCheck
     */
    public boolean isIgnoreAliasCheck() {
        return ignoreAliasCheck;
    }

    /**
     * @param ignoreAliasCheck the ignoreAliasCheck to set
     */
    public void setIgnoreAliasCheck(boolean ignoreAliasCheck) {
        this.ignoreAliasCheck = ignoreAliasCheck;
    }

    /**
     * @return the fromProfileContext
     */
    public boolean isFromProfileContext() {
        return fromProfileContext;
    }

    /**
     * @param fromProfileContext the fromProfileContext to set
     */
    public void setFromProfileContext(boolean fromProfileContext) {
        this.fromProfileContext = fromProfileContext;
    }

    /**
     * @return the atomicAccess
     */
    public boolean isAtomicAccess() {
        return atomicAccess;
    }

    /**
     * @param atomicAccess the atomicAccess to set
     */
    public void setAtomicAccess(boolean atomicAccess) {
        this.atomicAccess = atomicAccess;
    }

    /**
     * @return the fromKeyStoreRequestDialog
     */
    public boolean isFromKeyStoreRequestDialog() {
        return fromKeyStoreRequestDialog;
    }

    /**
     * @param fromKeyStoreRequestDialog the fromKeyStoreRequestDialog to set
     */
    public void setFromKeyStoreRequestDialog(boolean fromKeyStoreRequestDialog) {
        this.fromKeyStoreRequestDialog = fromKeyStoreRequestDialog;
    }

    /**
     * @return the requireKeyIfAbsent
     */
    public boolean isRequireKeyIfAbsent() {
        return requireKeyIfAbsent;
    }

    /**
     * @param requireKeyIfAbsent the requireKeyIfAbsent to set
     */
    public void setRequireKeyIfAbsent(boolean requireKeyIfAbsent) {
        this.requireKeyIfAbsent = requireKeyIfAbsent;
    }
}
