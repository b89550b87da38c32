package com.epam.sono.business.entity.notification.reception;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JPA stores the discriminator value in the inheritance column. Renaming it stops existing rows
 * from loading as this decision class.
 */
@XmlRootElement(name = "f024IncomeStatementDecision")
@XmlType(name = "f024IncomeStatementDecisionType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_024_00_DECISION")
public class F024IncomeStatementDecision extends
        FnoReceptionNotification {

	private static final long serialVersionUID = -4389181376827873356L;

}
