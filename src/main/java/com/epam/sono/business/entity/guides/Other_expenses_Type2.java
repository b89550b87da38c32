/*
 * Entity for OTHER_EXPENSES rows whose TYPE column is 2; it adds no fields.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("2")
public class Other_expenses_Type2 extends Other_expenses {
    private static final long serialVersionUID = 7502193659813970197L;
}
