package com.epam.sono.business.entity.notification.reception;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The persisted discriminator selects this subclass when rows are read. Keep the value stable and
 * distinct from its sibling subclasses.
 */
@XmlRootElement(name = "fno023ReceptionNotification")
@XmlType(name = "fno023ReceptionNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_023_RECEPTION")
public class Fno023ReceptionNotification extends
        FnoReceptionNotification{

	private static final long serialVersionUID = -4389081376827873356L;

}
