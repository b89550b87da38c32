package com.epam.sono.persistence.ws.ggservice.proxy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for Delete. GGDeleteResult only renames the root element and inherits Data and
 * Type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "DeleteResult"
})
@XmlRootElement(name = "DeleteResponse")
public class DeleteResponse {

    // Stays null when the reply carries no DeleteResult element, so it must be checked before use.
    @XmlElementRef(name = "DeleteResult", namespace = "http://www.epam.com/esb", type = GGDeleteResult.class)
    protected GGDeleteResult DeleteResult;

    /**
     * Gets the value of the deleteResult property.
     * 
     * @return
     *     possible object is
     *     {@link GGDeleteResult }
     *     
     */
    public GGDeleteResult getDeleteResult() {
        return DeleteResult;
    }

    /**
     * Sets the value of the deleteResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link GGDeleteResult }
     *     
     */
    public void setDeleteResult(GGDeleteResult value) {
        this.DeleteResult = value;
    }

}
