/*
 * Concrete TaxDeductions kind whose rows carry TYPE 1 in the shared TAX_DEDUCTIONS table.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("1")
public class TaxDeductionsType1 extends TaxDeductions {

    private static final long serialVersionUID = 6715149450103304872L;

}
