package com.epam.soto.perstence.entity.flk;

import java.io.Serializable;

/**
 * One error of the partner system's payer identifier check: the index of the checked value (0 id,
 * 1 kpp, 2 country) and the error text.
 */
public class PayerIdValidationError implements Serializable {

    private static final long serialVersionUID = 1L;

    private int fieldIndex;

    private String error;

    public int getFieldIndex() {
        return fieldIndex;
    }

    public String getError() {
        return error;
    }
}
