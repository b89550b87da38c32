/*
 * An entity for INCOME_SELLING_PROPERTY rows whose TYPE is 2; it adds no fields of its own.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("2")
public class IncomeSellingPropertyType2 extends IncomeSellingProperty {
    private static final long serialVersionUID = 1345395066837584537L;

}
