/*
 * Wraps one TobaccoDirectoryRequest as the request child of a tobaccoDirectoryById element,
 * mirroring OilDirectoryById; a null request marshals to an element with no child.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tobaccoDirectoryById", propOrder = {
    "request"
})
public class TobaccoDirectoryById {

    protected TobaccoDirectoryRequest request;

    public TobaccoDirectoryRequest getRequest() {
        return request;
    }

    public void setRequest(TobaccoDirectoryRequest value) {
        this.request = value;
    }

}
