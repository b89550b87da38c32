/*
 * An entity for INCOME_SELLING_PROPERTY rows whose TYPE is 1; it adds no fields of its own.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("1")
public class IncomeSellingPropertyType1 extends IncomeSellingProperty {
    private static final long serialVersionUID = -1215367053550523258L;


}
