/*
 * Five registration reasons that JAXB writes by constant name. The ordinal() of each constant
 * equals the digit in its name, so REASON3 has ordinal 3.
 */
package com.epam.sono.migration.entity.enums;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "taxPayerRegistrationReasonEnumType", namespace = "http://ns.vendor.example/tax-project/migration/entity/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerRegistrationReasonEnum")
public enum TaxPayerRegistrationReasonEnum {
    REASON0, REASON1, REASON2, REASON3, REASON4;
}
