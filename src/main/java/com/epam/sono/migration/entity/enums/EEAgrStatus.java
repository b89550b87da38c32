/*
 * Agreement statuses used by EEAgreementInfo.status. JAXB writes each one as its constant name, so
 * renaming a constant changes the XML.
 */
package com.epam.sono.migration.entity.enums;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "eeAgrStatusType", namespace = "http://ns.vendor.example/tax-project/migration/entity/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgrStatus")
public enum EEAgrStatus {
    FORMED,CONCLUDED,ANNULED
}
