/*
 * Gathers an FNO's descriptive data in memory: its code, paired Russian and Kazakh names and main
 * form titles, document type, approval order, validity period, several Boolean flags and a form
 * file. Paired values are set through single two-argument setters, so each language pair or date
 * pair is replaced together. infoFull renders the Russian side of the data as one diagnostic line.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.reference.TabDocType;

import java.io.File;
import java.util.Date;

import javax.persistence.Transient;

/**
 * DTO holding the basic description data of an FNO.
 * 
 */
public class FnoDescriptionDto {
    private String code;
    /**
     * Written only in pairs by setFnoName and setMainFormTitle; passing null for one side clears
     * that side.
     */
    private LocalizationItemRUS fnoNameRus;
    private LocalizationItemKZT fnoNameKaz;
    private LocalizationItemRUS mainFormTitleRus;
    private LocalizationItemKZT mainFormTitleKaz;
    private TabDocType tabDocType;
    private String orderNumber;
    private Date orderDate;
    /**
     * Set together by setAppliancePeriod; nothing checks that start precedes end.
     */
    private Date startDate;
    private Date endDate;
    private Boolean mop;
    /**
     * Kept as a raw Integer code; this class does not convert it to a check-type enum.
     */
    private Integer mopCheckType;
    private Boolean vat;
    private Boolean assurance;
    private Boolean verification;
    private Boolean charge;

    /**
     * Form file reference held as given; this class neither opens nor checks it.
     */
    private File xdpFile;

    public String getCode() {
        return code;
    }

    
    public LocalizationItemKZT getFnoNameKaz() {
        return fnoNameKaz;
    }

    public LocalizationItemRUS getMainFormTitleRus() {
        return mainFormTitleRus;
    }

    public LocalizationItemKZT getMainFormTitleKaz() {
        return mainFormTitleKaz;
    }

    /**
     * Reads the value stored by setTabDocType; because the names differ, bean tools do not pair
     * them as one property.
     */
    public TabDocType getType() {
        return tabDocType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Boolean getMop() {
        return mop;
    }

    public Integer getMopCheckType() {
        return mopCheckType;
    }

    public Boolean getVat() {
        return vat;
    }

    public Boolean getAssurance() {
        return assurance;
    }

    public Boolean getVerification() {
        return verification;
    }

    public Boolean getCharge() {
        return charge;
    }

    public File getXdpFile() {
        return xdpFile;
    }


    public void setCode(String aCode) {
        code = aCode;
    }

    public void setFnoName(LocalizationItemRUS aItemRus, LocalizationItemKZT aItemKaz) {
        fnoNameRus = aItemRus;
        fnoNameKaz = aItemKaz;
    }

    public void setMainFormTitle(LocalizationItemRUS aItemRus, LocalizationItemKZT aItemKaz) {
        mainFormTitleRus = aItemRus;
        mainFormTitleKaz = aItemKaz;
    }

    public void setTabDocType(TabDocType aTabDocType) {
        tabDocType = aTabDocType;
    }

    public void setOrderNumber(String aOrderNumber) {
        orderNumber = aOrderNumber;
    }

    public void setOrderDate(Date aOrderDate) {
        orderDate = aOrderDate;
    }

    /**
     * Both bounds are taken as given, so a caller that needs to change only one must pass the
     * current value of the other.
     */
    public void setAppliancePeriod(Date aStartDate, Date aEndDate) {
        startDate = aStartDate;
        endDate = aEndDate;
    }

    public void setMop(Boolean aMop) {
        mop = aMop;
    }

    public void setMopCheckType(Integer aMopCheckType) {
        mopCheckType = aMopCheckType;
    }

    public void setVat(Boolean aVat) {
        vat = aVat;
    }

    public void setAssurance(Boolean aAssurance) {
        assurance = aAssurance;
    }

    public void setVerification(Boolean aVerification) {
        verification = aVerification;
    }

    public void setCharge(Boolean aCharge) {
        charge = aCharge;
    }

    public void setXdpFile(File aXdpFile) {
        xdpFile = aXdpFile;
    }

    /**
     * Builds one line such as "FnoStructureInfo in import:code[...],name[...],..." from each
     * value's string form, where null prints as "null". Only the Russian name and title appear,
     * and the xdp file is left out.
     */
    @Transient
    public String infoFull(String where) {
        StringBuilder sb = new StringBuilder("FnoStructureInfo in ");
        sb.append(where)
          .append(":code[").append(getCode()).append("],")
          .append("name[").append(getFnoNameRus()).append("],")
          .append("mainFormName[").append(getMainFormTitleRus()).append("],")
          .append("type[").append(getType()).append("],")
          .append("order[").append(getOrderNumber()).append("],")
          .append("orderDate[").append(getOrderDate()).append("],")
          .append("startDate[").append(startDate).append("],")
          .append("endDate[").append(endDate).append("],")
          .append("mop[").append(getMop()).append("],")
          .append("checkType[").append(getMopCheckType()).append("],")
          .append("vat[").append(getVat()).append("],")
          .append("assurance[").append(getAssurance()).append("],")
          .append("verification[").append(getVerification()).append("],")
          .append("charge[").append(getCharge()).append("].");
        return sb.toString();
    }

    /**
     * Counterpart of getFnoNameKaz; set only through setFnoName.
     */
    public LocalizationItemRUS getFnoNameRus() {
        return fnoNameRus;
    }
}
