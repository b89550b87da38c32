/*
 * Two monitoring levels, each with a one-character code returned by value().
 */
package com.epam.sono.migration.entity.enums;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "monitoringTypeEnumType", namespace = "http://ns.vendor.example/tax-project/migration/entity/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "monitoringTypeEnum")
public enum MonitoringTypeEnum implements AbstractNatTypeEnum {
    /**
     * The codes are "0" and "1" and are compared as strings, so value() must be used to read them.
     */
    REPUBLICAN("0"),
    REGIONAL("1");

    /**
     * Excluded from the JAXB binding, so XML shows only the constant name and never this code.
     */
    @XmlTransient
    private final String value;

    MonitoringTypeEnum(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
