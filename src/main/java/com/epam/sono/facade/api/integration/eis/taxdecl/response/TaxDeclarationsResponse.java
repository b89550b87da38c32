/*
 * Root XML element that pairs a SystemInfo block with a ResponseData payload, both reached through
 * plain getters and setters.
 */
package com.epam.sono.facade.api.integration.eis.taxdecl.response;

import com.epam.sono.facade.api.integration.eis.taxdecl.request.SystemInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With field access, JAXB maps the two private fields by their own names and does not go through
 * the accessors.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class TaxDeclarationsResponse {
    private SystemInfo systemInfo;
    private ResponseData data;

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }
}
