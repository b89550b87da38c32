package com.epam.sono.business.entity.logging;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Представляет запись в журнале событий по безопасности.
 */
@Entity
@DiscriminatorValue("SECURITY_JOURNAL")
public class SecurityJournalAction extends AdministrationLogAction {

	/**
	 * Rows of this subtype carry the discriminator value SECURITY_JOURNAL.
	 */
	private static final long serialVersionUID = 3533628606649080310L;
}
