package com.epam.sono.business.entity.notification.reception;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JPA reads this discriminator value to materialise rows as this class. It must not collide with
 * any other reception notification subclass.
 */
@XmlRootElement(name = "fno026ReceptionNotification")
@XmlType(name = "fno019ReceptionNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_026_RECEPTION")
public class Fno026ReceptionNotification extends
        FnoReceptionNotification {

	private static final long serialVersionUID = -4389081376827873356L;

}
