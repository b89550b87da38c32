/*
 * Wraps one OilDirectoryRequest as the request child of an oilDirectoryById element; a null
 * request marshals to an element with no child.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "oilDirectoryById", propOrder = {
    "request"
})
public class OilDirectoryById {

    protected OilDirectoryRequest request;

    public OilDirectoryRequest getRequest() {
        return request;
    }

    public void setRequest(OilDirectoryRequest value) {
        this.request = value;
    }
}
