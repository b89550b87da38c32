/*
 * Stm subtype stored in the shared STM table under STM_TYPE value NOTICE_SNR_STM, with no fields
 * of its own.
 */
package com.epam.sono.business.entity.stm;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("NOTICE_SNR_STM")
public class NoticeSnr extends Stm {

	private static final long serialVersionUID = 2235557710063284676L;

}
