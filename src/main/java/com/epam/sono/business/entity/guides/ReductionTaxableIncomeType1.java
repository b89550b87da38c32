/*
 * Concrete reduction record whose TYPE discriminator is 1; it adds no state of its own.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("1")
public class ReductionTaxableIncomeType1 extends ReductionTaxableIncome {

    private static final long serialVersionUID = 516276697396355809L;
}
