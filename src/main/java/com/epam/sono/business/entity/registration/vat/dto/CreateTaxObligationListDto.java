package com.epam.sono.business.entity.registration.vat.dto;

import java.io.Serializable;

/**
 * Parameters for filling tax obligation lists (VatRepaymentService.processFillTaxObligations).
 * No caller reads or sets a member yet.
 */
public class CreateTaxObligationListDto implements Serializable {
    private static final long serialVersionUID = 1L;
}
