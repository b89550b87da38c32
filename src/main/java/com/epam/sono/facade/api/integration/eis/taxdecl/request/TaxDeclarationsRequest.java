/*
 * Root element of an incoming request, split by JAXB into a header and a data part; either stays
 * null if its element is missing.
 */
package com.epam.sono.facade.api.integration.eis.taxdecl.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class TaxDeclarationsRequest {
    private SystemInfo systemInfo;
    private RequestData data;

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public RequestData getData() {
        return data;
    }
}
