/*
 * Four VAT deregistration reasons that JAXB writes by constant name. Unlike the code-bearing
 * enums, this one carries no code and does not implement AbstractNatTypeEnum.
 */
package com.epam.sono.migration.entity.enums;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "vatUnregReasonTypeEnumType", namespace = "http://ns.vendor.example/tax-project/migration/entity/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatUnregReasonTypeEnum")
public enum VatUnregReasonTypeEnum {
    UNREG_NO_OBL_OBOROT, UNREG_NO_NEPRED_NALOG_OTCHET, UNREG_NO_IZMENENIE_MESTA, UNREG_NO_LZEPREDPR
}
