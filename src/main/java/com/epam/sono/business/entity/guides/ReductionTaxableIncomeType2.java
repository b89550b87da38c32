/*
 * Concrete reduction record whose TYPE discriminator is 2; it adds no state of its own.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("2")
public class ReductionTaxableIncomeType2 extends ReductionTaxableIncome {

    private static final long serialVersionUID = 1547626386602953368L;
}
