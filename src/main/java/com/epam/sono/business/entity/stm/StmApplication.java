package com.epam.sono.business.entity.stm;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Stored in STM_TYPE; must equal Stm.STM_TYPE_APPLICATION, which other code compares against.
 */
@Entity
@DiscriminatorValue("APPLICATION_STM")
public class StmApplication extends Stm {

	private static final long serialVersionUID = -8818831947036178409L;

}
