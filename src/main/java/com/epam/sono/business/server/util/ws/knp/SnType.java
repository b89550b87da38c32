/*
 * One reference entry with a code, a nullable Long id and two text labels, kaz and rus, written in
 * that propOrder sequence.
 */
package com.epam.sono.business.server.util.ws.knp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snType", propOrder = {
    "code",
    "id",
    "kaz",
    "rus"
})
public class SnType {

    protected String code;
    protected Long id;
    protected String kaz;
    protected String rus;

    // Needed because declaring the two-argument constructor removes the implicit default one, and
    // JAXB needs a no-argument constructor to create instances while reading XML.
    public SnType() {
    }

    // Sets only id and code; kaz and rus stay null and are omitted when marshalled.
    public SnType(Long id, String code) {
        this.id = id;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long value) {
        this.id = value;
    }

    public String getKaz() {
        return kaz;
    }

    public void setKaz(String value) {
        this.kaz = value;
    }

    public String getRus() {
        return rus;
    }

    public void setRus(String value) {
        this.rus = value;
    }
}
