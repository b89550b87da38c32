/*
 * Carries five boolean flags for a declaration operation on top of the fields inherited from
 * DeclarationStoreParameters, and fixes the operation type to CITS_REQUEST. Each flag is a plain
 * field with a getter and setter and no validation or link to the others.
 */
package com.epam.soto.persistence.entity.store;

/**
 * Для приема запросов ЦИТС
 *
 */
public class DeclarationCITSRequestParameters extends DeclarationStoreParameters {
    
    /**
     * All five flags start false, so any flag a caller never sets reads as false.
     */
    boolean cbc105115Flag = false;
    boolean cbc105276Flag = false;
    boolean cbc105277Flag = false;
    boolean cbc105278Flag = false;
    boolean cbc105279Flag = false; 
    
    /**
     * Returns the same constant whatever the flags hold, so the operation never depends on them.
     */
    @Override
    public DeclarationOperation getOperation() {
        return DeclarationOperation.CITS_REQUEST;
    }

    public boolean isCbc105115Flag() {
        return cbc105115Flag;
    }

    public void setCbc105115Flag(boolean cbc105115Flag) {
        this.cbc105115Flag = cbc105115Flag;
    }

    public boolean isCbc105276Flag() {
        return cbc105276Flag;
    }

    public void setCbc105276Flag(boolean cbc105276Flag) {
        this.cbc105276Flag = cbc105276Flag;
    }

    public boolean isCbc105277Flag() {
        return cbc105277Flag;
    }

    public void setCbc105277Flag(boolean cbc105277Flag) {
        this.cbc105277Flag = cbc105277Flag;
    }

    public boolean isCbc105278Flag() {
        return cbc105278Flag;
    }

    public void setCbc105278Flag(boolean cbc105278Flag) {
        this.cbc105278Flag = cbc105278Flag;
    }

    public boolean isCbc105279Flag() {
        return cbc105279Flag;
    }

    public void setCbc105279Flag(boolean cbc105279Flag) {
        this.cbc105279Flag = cbc105279Flag;
    } 
}
