/*
 * Entity for OTHER_EXPENSES rows whose TYPE column is 1; it adds no fields.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("1")
public class Other_expenses_Type1 extends Other_expenses {
    private static final long serialVersionUID = -2652809900567891680L;
}
