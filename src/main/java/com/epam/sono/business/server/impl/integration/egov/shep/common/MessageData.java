/*
 * Wraps the business payload of a bus message as a single untyped element. Other message types
 * embed it as their messageData.
 */
package com.epam.sono.business.server.impl.integration.egov.shep.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Business content of a bus message: any one XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageData", namespace = "http://bip.bee.kz/common/v10/Types", propOrder = {
        "data"
})
public class MessageData {

    // With lax = true, an element whose name matches a class known to the JAXBContext is
    // unmarshalled into that class. Any other element is kept as a DOM Element. For marshalling,
    // data may be either kind.
    @XmlAnyElement(lax = true)
    protected Object data;

    public void setData(Object value) {
        this.data = value;
    }
}
