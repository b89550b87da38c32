/*
 * Oil directory response body: any content inherited from AbstractServiceResponse followed by a
 * list of OilRefDirectory entries.
 */
package com.epam.sono.business.server.util.ws.knp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "oilType", propOrder = {
    "responseSnn"
})
public class OilType extends AbstractServiceResponse {

    // The XML tag is response_snn while propOrder names the Java field responseSnn, so a rename
    // must change both. The getter creates the list lazily and returns it live for callers to
    // fill.
    @XmlElement(name = "response_snn")
    protected List<OilRefDirectory> responseSnn;

    public List<OilRefDirectory> getResponseSnn() {
        if (responseSnn == null) {
            responseSnn = new ArrayList<OilRefDirectory>();
        }
        return this.responseSnn;
    }
}
