/*
 * Annulment reasons stored in EEAgreementInfo.annulmentReason, which may be nil. JAXB reads and
 * writes the seven constants by name, so their spelling is part of the XML format.
 */
package com.epam.sono.migration.entity.enums;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "eeAnnulmentReasonType", namespace = "http://ns.vendor.example/tax-project/migration/entity/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAnnulmentReason")
public enum EEAnnulmentReason {
    STOPPING_ENGADGMENTS,
    CONVERTION_TO_PAPER,
    RETRACTION,
    COMPROMISE,
    LOSS,
    THEFT,
    OTHER;
}
