/*
 * Holds a bank's name and three numeric identifiers for a VAT repayment form; Lombok generates the
 * getters and setters.
 */
package com.epam.sono.business.entity.registration.vat.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Bank details of a VAT repayment form.
 */
@Getter
@Setter
public class BankDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private Long rnn;
    private Long bic;
    private Long iic;
}
