/*
 * Concrete TaxDeductions kind whose rows carry TYPE 2 in the shared TAX_DEDUCTIONS table.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("2")
public class TaxDeductionsType2 extends TaxDeductions {

    private static final long serialVersionUID = -5518253744536024113L;

}
