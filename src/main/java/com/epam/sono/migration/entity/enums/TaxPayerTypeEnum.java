/*
 * Natural or juridical taxpayer kinds, each with a string code returned by value(): "0" for
 * NATURAL_PERSON and "1" for JURIDICAL_PERSON.
 */
package com.epam.sono.migration.entity.enums;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "taxPayerTypeEnumType", namespace = "http://ns.vendor.example/tax-project/migration/entity/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerTypeEnum")
public enum TaxPayerTypeEnum implements AbstractNatTypeEnum {
    NATURAL_PERSON("0"),
    JURIDICAL_PERSON("1");

    /**
     * Excluded from JAXB, so XML carries the constant name, and code-based matching must go
     * through value().
     */
    @XmlTransient
    private final String value;

    TaxPayerTypeEnum(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
