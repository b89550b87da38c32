/*
 * Maps the IndividualStatuses rows whose discriminator value is "2" as their own JPA entity
 * subtype.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue(value = "2")
public class IndividualStatusesType2 extends IndividualStatuses {
    private static final long serialVersionUID = 4754449409394664157L;
}
