package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PollResult" type="{http://www.epam.com/esb}GGPollResult" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "PollResult"
})
@XmlRootElement(name = "PollResponse")
public class PollResponse {

    // The only child of PollResponse, unwrapped into the return value of IGGService.poll. It is
    // optional in the schema, so null means the response held no PollResult and callers must
    // handle that.
    @XmlElementRef(name = "PollResult", namespace = "http://www.epam.com/esb", type = GGPollResult.class)
    protected GGPollResult PollResult;

    /**
     * Gets the value of the PollResult property.
     * 
     * @return
     *     possible object is
     *     {@link GGPollResult }
     *     
     */
    public GGPollResult getPollResult() {
        return PollResult;
    }

    /**
     * Sets the value of the PollResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link GGPollResult }
     *     
     */
    public void setPollResult(GGPollResult value) {
        this.PollResult = value;
    }

}
