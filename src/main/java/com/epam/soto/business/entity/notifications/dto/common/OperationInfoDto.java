/*
 * Holds the data shared by every declaration notification DTO: how the declaration was presented,
 * the buyer's country, tax sums by kind, the account, the processing date and a registration
 * number. InnerOperationsInfoDto and DeclarationInfoDto both extend it, so every field here
 * reaches both the inner-operation data and the received-notification data. The getter and setter
 * pairs make no checks, and every field starts as null.
 */
package com.epam.soto.business.entity.notifications.dto.common;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.soto.business.entity.notifications.enums.DeclarationPresentType;
import com.epam.soto.business.entity.notifications.enums.DeclarationTaxType;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

/**
 * Data of a declaration operation that a notification is made for.
 */
public class OperationInfoDto implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the fields are unchanged; subclasses
     * inherit Serializable through this class.
     */
    private static final long serialVersionUID = 1L;

    private DeclarationPresentType declarationPresentType;
    private String buyerCountry;
    /**
     * Holds one BigDecimal amount per DeclarationTaxType, since map keys are unique. The setter
     * keeps the caller's map itself, so later changes to that map show through getTaxMap.
     */
    private Map<DeclarationTaxType, BigDecimal> taxMap;
    private AccountLite account;
    private Date processedDate;
    private String fnoRegNumber;

    public DeclarationPresentType getDeclarationPresentType() {
        return declarationPresentType;
    }

    public void setDeclarationPresentType(DeclarationPresentType declarationPresentType) {
        this.declarationPresentType = declarationPresentType;
    }

    public String getBuyerCountry() {
        return buyerCountry;
    }

    public void setBuyerCountry(String buyerCountry) {
        this.buyerCountry = buyerCountry;
    }

    public Map<DeclarationTaxType, BigDecimal> getTaxMap() {
        return taxMap;
    }

    public void setTaxMap(Map<DeclarationTaxType, BigDecimal> taxMap) {
        this.taxMap = taxMap;
    }

    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }

    public Date getProcessedDate() {
        return processedDate;
    }

    public void setProcessedDate(Date processedDate) {
        this.processedDate = processedDate;
    }

    public String getFnoRegNumber() {
        return fnoRegNumber;
    }

    public void setFnoRegNumber(String fnoRegNumber) {
        this.fnoRegNumber = fnoRegNumber;
    }
}
