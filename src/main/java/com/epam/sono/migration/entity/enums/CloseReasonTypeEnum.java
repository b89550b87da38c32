/*
 * Lists the reasons a record can be closed, each paired with a distinct short code returned by
 * value(). JAXB handles the enum itself, and the code stays out of the XML binding.
 */
package com.epam.sono.migration.entity.enums;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Причины закрытия
 */
@XmlType(name = "closeReasonTypeEnumType", namespace = "http://ns.vendor.example/tax-project/migration/entity/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "closeReasonTypeEnum")
public enum CloseReasonTypeEnum implements AbstractNatTypeEnum {

    /**
     * All twenty codes differ, so a code maps back to at most one constant. There is no reverse
     * lookup here, so that mapping means scanning values() and comparing value().
     */
    ACCORDING_TO_DECISION("D"),
    ACCORDING_TO_NK_DECISION("8"),

    ACCORDING_TO_APPLICATION_362("6"),
    ACCORDING_TO_APPLICATION_372("7"),
    NAME_CHANGE("N"),

    ACCORDING_TO_MESSAGE_FROM_INIS("I"),
    NAME_CHANGE_FROM_INIS("P"),
    MERGER_FROM_INIS("J"),
    LIQUIDATION_OR_INSOLVENCY_FROM_INIS("G"),
    DEMISE_FROM_INIS("Z"),
    PARTIAL_DEMISE_FROM_INIS("T"),

    REMOVED_AS_VAT_PAYER_FROM_INIS("O"),
    CHANGE_LOCATION_OF_ACTIVITY_FROM_INIS("V"),
    REORGANIZATION_FROM_INIS("M"),
    CHANGE_LOCATION_FROM_INIS("W"),
    CHANGE_LOCATION_OF_TAXATION_SUBJECT_FROM_INIS("U"),

    CONSIDERED_AS_INVALID("L"),
    ANNULED_AFTER_INVENTORY("A"),
    FOR_HISTORY("S"),

    /**
     * NOT_CLOSED carries the code "0". Compare codes by string equality, because "0" and "8" are
     * strings and not numbers.
     */
    NOT_CLOSED("0");

    @XmlTransient
    private final String value;

    CloseReasonTypeEnum(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
