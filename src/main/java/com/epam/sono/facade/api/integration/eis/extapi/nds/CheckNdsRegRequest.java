/*
 * JAXB request for the NDS registration check: three required string elements under a
 * checkNdsRegRequest root, mapped by field.
 */
package com.epam.sono.facade.api.integration.eis.extapi.nds;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, not XML names, and fixes the element order as iin,
 * rating_auth_code, taxpayer_type. Renaming a field means updating it here too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "iin", "ratingAuthCode", "taxpayerType" })
@XmlRootElement(name = "checkNdsRegRequest")
public class CheckNdsRegRequest {

    // required=true only marks the element as mandatory in the generated schema; JAXB does not
    // reject a null value when marshalling.
    @XmlElement(required = true)
    protected String iin;
    @XmlElement(name = "rating_auth_code", required = true)
    protected String ratingAuthCode;
    @XmlElement(name = "taxpayer_type", required = true)
    protected String taxpayerType;

    public String getIin() {
        return iin;
    }

    public void setIin(String value) {
        this.iin = value;
    }

    public String getRatingAuthCode() {
        return ratingAuthCode;
    }

    public void setRatingAuthCode(String value) {
        this.ratingAuthCode = value;
    }

    public String getTaxpayerType() {
        return taxpayerType;
    }

    public void setTaxpayerType(String value) {
        this.taxpayerType = value;
    }

}
