/*
 * Persistent notification that adds no fields or behaviour to FnoReceptionNotification. Only its
 * discriminator value and its JAXB type and root names tell it apart, and it has no JiBX hooks, so
 * only JAXB can map it to XML.
 */
package com.epam.sono.business.entity.notification.reception;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fno_027_00_RejectionNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fno_027_00_RejectionNotification")
@Entity
@DiscriminatorValue("V\u0421_FNO027_REJECTION")
public class Fno_027_00_RejectionNotification extends FnoReceptionNotification  {

	private static final long serialVersionUID = -3389081376834872297L;

}
