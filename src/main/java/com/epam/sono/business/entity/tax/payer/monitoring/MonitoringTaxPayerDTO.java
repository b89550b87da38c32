/*
 * Serializable carrier that moves a monitoring type, a start date, an rnn string and an optional
 * TaxPayer through XML. JAXB binds the fields directly, so the accessors serve only Java callers.
 * No values are checked or copied.
 */
package com.epam.sono.business.entity.tax.payer.monitoring;

import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "monitoringTaxPayerDto", namespace = "http://repo-one.example/project/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "monitoringTaxPayerDto")
public class MonitoringTaxPayerDTO implements Serializable {

    private static final long serialVersionUID = 2145003210170554321L;

    @XmlElement(name = "monitoringType", nillable = false)
    private MonitoringTypeEnum monitoringType;

    @XmlElement(name = "startMonitoringDate", nillable = false)
    private Date startMonitoringDate;

    @XmlElement(name = "rnn", nillable = false)
    private String rnn;

    /**
     * The only element declared nillable, so an absent tax payer may be written as an explicit nil
     * element.
     */
    @XmlElement(name = "taxPayer", nillable = true)
    private TaxPayer taxPayer;

    public MonitoringTypeEnum getMonitoringType() {
        return monitoringType;
    }

    public void setMonitoringType(MonitoringTypeEnum monitoringType) {
        this.monitoringType = monitoringType;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it also changes this object.
     */
    public Date getStartMonitoringDate() {
        return startMonitoringDate;
    }

    /**
     * Keeps the passed Date reference, so later changes to that Date show up here.
     */
    public void setStartMonitoringDate(Date startMonitoringDate) {
        this.startMonitoringDate = startMonitoringDate;
    }

    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public TaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(TaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }
}
