/*
 * Maps the IndividualStatuses rows whose discriminator value is "1" as their own JPA entity
 * subtype.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue(value = "1")
public class IndividualStatusesType1 extends IndividualStatuses {

    private static final long serialVersionUID = -9029763632864971343L;

}
