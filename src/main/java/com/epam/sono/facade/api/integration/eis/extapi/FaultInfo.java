/*
 * Holds the text of a fault's detail; JAXB fills the single message field straight from the XML
 * through field access, and with no setter only unmarshalling sets it.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Detail of the FnoWebApi SOAP faults.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultInfo", namespace = "http://inessoft.com/sono/FnoWebApi")
public class FaultInfo {
    @XmlElement(name = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
