/*
 * Lists the reasons a record can be created, each with a distinct code from "1" to "4" returned by
 * value().
 */
package com.epam.sono.migration.entity.enums;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Причины создания
 */
@XmlType(name = "createReasonTypeEnumType", namespace = "http://ns.vendor.example/tax-project/migration/entity/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "createReasonTypeEnum")
public enum CreateReasonTypeEnum implements AbstractNatTypeEnum {

    ACCORDING_TO_APPLICATION_342("1"),
    ACCORDING_TO_NAME_CHANGE("2"),
    ACCORDING_TO_APPLICATION_FOR_DUBLICATE("3"),
    /**
     * This constant name also appears in CloseReasonTypeEnum, where it carries the code "I", so
     * the two enums' codes must never be mixed.
     */
    ACCORDING_TO_MESSAGE_FROM_INIS("4");

    @XmlTransient
    private final String value;

    CreateReasonTypeEnum(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
