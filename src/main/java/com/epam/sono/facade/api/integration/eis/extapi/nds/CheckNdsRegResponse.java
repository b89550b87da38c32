/*
 * JAXB response for the NDS registration check: a required numeric status, followed by two
 * optional reject cause strings in a fixed order.
 */
package com.epam.sono.facade.api.integration.eis.extapi.nds;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "status", "rejectCause", "rejectCauseKz" })
@XmlRootElement(name = "checkNdsRegResponse")
public class CheckNdsRegResponse {

    // BigInteger matches an unbounded XML integer, so compare it with equals or intValue rather
    // than ==.
    @XmlElement(required = true)
    protected BigInteger status;
    // These fields have no @XmlElement, so they map by name to the elements rejectCause and
    // rejectCauseKz and are optional. A null value is left out of the output.
    protected String rejectCause;
    protected String rejectCauseKz;

    public BigInteger getStatus() {
        return status;
    }

    public void setStatus(BigInteger value) {
        this.status = value;
    }

    public String getRejectCause() {
        return rejectCause;
    }

    public void setRejectCause(String value) {
        this.rejectCause = value;
    }

    public String getRejectCauseKz() {
        return rejectCauseKz;
    }

    public void setRejectCauseKz(String value) {
        this.rejectCauseKz = value;
    }

}
