package com.epam.sono.business.entity.notification.reception;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Rows whose discriminator column holds this value load as this class. The value must stay unique
 * among FnoReceptionNotification subclasses.
 */
@XmlRootElement(name = "f024IncomeStatementNotification")
@XmlType(name = "f024IncomeStatementNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_024_00_RECEPTION")
public class F024IncomeStatementNotification extends
        FnoReceptionNotification{

	private static final long serialVersionUID = -4389082376827873356L;
}
