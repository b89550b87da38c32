/*
 * Stm subtype whose rows in the STM table carry STM_TYPE PATENT_STM; it adds no columns.
 */
package com.epam.sono.business.entity.stm;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("PATENT_STM")
public class Patent extends Stm {

	private static final long serialVersionUID = 7869150291397118900L;

}
