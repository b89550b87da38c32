package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One declaration identified by an identification registry: the parties of the declaration and
 * its mark, matched to declarations by xmlId.
 */
@Entity
@Table(name = "SOTO#DATA.IDNT_REGISTRY_ITEM")
public class IdentificationRegistryItem implements Serializable, RegistryItem {

    private static final long serialVersionUID = 7281436013990427113L;

    private Long id;
    private Long regId;
    private String idSeller;
    private String kppSeller;
    private String countrySeller;
    private String idBuyer;
    private String kppBuyer;
    private String countryBuyer;
    private String markNum;
    private Date markDate;
    private String xmlId;
    private IdentificationRegistry registry;

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "IDNT_REG_ITEM_SEQ", sequenceName = "SOTO#DATA.SQ$IDNT_ITEM")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "IDNT_REG_ITEM_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "REG_ID", insertable = true, updatable = true)
    public Long getRegId() {
        return regId;
    }

    public void setRegId(final Long regId) {
        this.regId = regId;
    }

    @Column(name = "ID_SELLER")
    public String getIdSeller() {
        return idSeller;
    }

    public void setIdSeller(final String idSeller) {
        this.idSeller = idSeller;
    }

    @Column(name = "KPP_SELLER")
    public String getKppSeller() {
        return kppSeller;
    }

    public void setKppSeller(final String kppSeller) {
        this.kppSeller = kppSeller;
    }

    @Column(name = "COUNTRY_SELLER")
    public String getCountrySeller() {
        return countrySeller;
    }

    public void setCountrySeller(final String countrySeller) {
        this.countrySeller = countrySeller;
    }

    @Column(name = "ID_BUYER")
    public String getIdBuyer() {
        return idBuyer;
    }

    public void setIdBuyer(final String idBuyer) {
        this.idBuyer = idBuyer;
    }

    @Column(name = "KPP_BUYER")
    public String getKppBuyer() {
        return kppBuyer;
    }

    public void setKppBuyer(final String kppBuyer) {
        this.kppBuyer = kppBuyer;
    }

    @Column(name = "COUNTRY_BUYER")
    public String getCountryBuyer() {
        return countryBuyer;
    }

    public void setCountryBuyer(final String countryBuyer) {
        this.countryBuyer = countryBuyer;
    }

    @Column(name = "MARK_NUM")
    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(final String markNum) {
        this.markNum = markNum;
    }

    @Column(name = "MARK_DATE")
    @Temporal(TemporalType.DATE)
    public Date getMarkDate() {
        return markDate;
    }

    public void setMarkDate(final Date markDate) {
        this.markDate = markDate;
    }

    @Column(name = "XML_ID")
    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(final String xmlId) {
        this.xmlId = xmlId;
    }

    // Read-only view of REG_ID.
    @ManyToOne(fetch = FetchType.LAZY, cascade = {})
    @JoinColumn(name = "REG_ID", updatable = false, insertable = false)
    public IdentificationRegistry getRegistry() {
        return registry;
    }

    public void setRegistry(final IdentificationRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void detach() {
        setRegistry(null);
    }
}
