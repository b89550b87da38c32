package com.epam.sono.business.entity.notification.reception;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each subclass of FnoReceptionNotification needs its own discriminator value, or JPA cannot tell
 * which class a row belongs to.
 */
@XmlRootElement(name = "fno019ReceptionNotification")
@XmlType(name = "fno019ReceptionNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_019_RECEPTION")
public class Fno019ReceptionNotification extends
        FnoReceptionNotification{

	private static final long serialVersionUID = -4389081376827873356L;

}
