/*
 * Composite primary key embedded in confirmation entities, made of the MGDID and KNO string
 * columns. equals and hashCode use the same two fields and treat two null fields as equal, so
 * equal keys always hash alike and the key works in hash-based collections and persistence
 * contexts.
 */
package com.epam.sono.migration.entity.charge;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ChargeDocConfirmId implements Serializable {
    private static final long serialVersionUID = 1659397708477861701L;
    private static final int HASH_PRIME_MULT = 31;
    private static final int HASH_PRIME_INIT = 17;
    private String registerNumber;
    private String taxCode;

    /**
     * No-argument constructor needed by JPA to instantiate the embeddable.
     */
    public ChargeDocConfirmId() {}

    public ChargeDocConfirmId(String registerNumber, String taxCode) {
        this.registerNumber = registerNumber;
        this.taxCode = taxCode;
    }

    @Column(name = "MGDID")
    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    @Column(name = "KNO")
    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (other instanceof ChargeDocConfirmId) {
            ChargeDocConfirmId otherId = (ChargeDocConfirmId) other;
            return (otherId.registerNumber == null ? registerNumber == null : otherId.registerNumber.equals(registerNumber))
                    && (otherId.taxCode == null ? taxCode == null : otherId.taxCode.equals(taxCode));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example with both fields null: 17 becomes 31*17+0 = 527, then 31*527+0 = 16337.
        int result = HASH_PRIME_INIT;
        result = HASH_PRIME_MULT * result + (registerNumber == null ? 0 : registerNumber.hashCode());
        result = HASH_PRIME_MULT * result + (taxCode == null ? 0 : taxCode.hashCode());
        return result;
    }
}
