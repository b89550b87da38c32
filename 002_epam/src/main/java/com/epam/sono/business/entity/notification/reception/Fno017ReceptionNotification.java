package com.epam.sono.business.entity.notification.reception;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The discriminator value ties stored rows to this subclass. Altering it leaves existing records
 * mapped to no entity type.
 */
@XmlRootElement(name = "fno017ReceptionNotification")
@XmlType(name = "fno017ReceptionNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_017_RECEPTION")
public class Fno017ReceptionNotification extends
        FnoReceptionNotification {

	private static final long serialVersionUID = -4389081376827873356L;

}
