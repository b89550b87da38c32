/*
 * Maps one F024 reference to both XML and the F024_REFERENCE table; it extends
 * ReceptionNotificationAttachment. JAXB reads and writes the fields directly because of FIELD
 * access. The JPA column mappings are declared on the getters instead, so each field and its
 * getter and setter pair must be kept in step. The F024ReferenceAmount rows travel with the
 * reference in both forms. In XML they are nested as child elements. In the database they are
 * saved, merged and removed together with it through the cascade on getAmounts.
 */
package com.epam.sono.business.entity.notification.reception.f024;

import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * The root element is named reference, and each field annotated with XmlElement becomes a child
 * element named after that field.
 */
@XmlType(name = "F024Reference", namespace = "http://kgd.kz/sono/business/entity/f024")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reference")
@Entity
@Table(name = "F024_REFERENCE")
public class F024Reference extends ReceptionNotificationAttachment {

    /**
     * The period fields are boxed Integers, so each can be null: an absent element in XML and a
     * NULL column in the table both leave it null.
     */
    @XmlElement
    private Integer startYear;
    @XmlElement
    private Integer endYear;
    @XmlElement
    private Integer quartal;
    @XmlElement
    private Integer month;
    @XmlElement
    private String fullName;
    /**
     * Marked XmlTransient, so the category number is stored in the CATEGORY column but is never
     * written to or read from XML. Only the Russian and Kazakh text forms travel in XML, which
     * means an unmarshalled reference keeps 0 here until setCategoryCode is called.
     */
    @XmlTransient
    private int categoryCode;
    @XmlElement
    private String categoryRu;
    @XmlElement
    private String categoryKk;
    @XmlElement
    private String residenceCountryRu;
    @XmlElement
    private String residenceCountryKk;

    @XmlElement
    private String taxRegistryNumber;

    @XmlElement
    private String taxOrgNameRu;
    @XmlElement
    private String taxOrgNameKk;

    /**
     * A primitive double, so an absent XML element leaves 0.0 rather than null, and a NULL in
     * TOTAL_PAYMENT_AMOUNT cannot be loaded into it; the same holds for taxWithHeldTotal.
     */
    @XmlElement
    private double totalPaymentAmount;

    @XmlElement
    private String currencyNumberCode;
    @XmlElement
    private String currencySymbolCode;
    @XmlElement
    private String currencyNameRu;
    @XmlElement
    private String currencyNameKk;
    @XmlElement
    private double taxWithHeldTotal;
    @XmlElement
    private String chiefName;
    @XmlElement
    private String sign;
    /**
     * With no wrapper annotation, each list item is written as its own repeated amounts element
     * directly under reference.
     */
    @XmlElement
    private List<F024ReferenceAmount> amounts;

    @Column(name = "START_YEAR")
    public Integer getStartYear() {
        return startYear;
    }

    public void setStartYear(Integer startYear) {
        this.startYear = startYear;
    }

    @Column(name = "END_YEAR")
    public Integer getEndYear() {
        return endYear;
    }

    public void setEndYear(Integer endYear) {
        this.endYear = endYear;
    }

    @Column(name = "QUARTAL")
    public Integer getQuartal() {
        return quartal;
    }

    public void setQuartal(Integer quartal) {
        this.quartal = quartal;
    }

    @Column(name = "MONTH")
    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    @Column(name = "FULL_NAME")
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Column(name = "CATEGORY")
    public int getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(int categoryCode) {
        this.categoryCode = categoryCode;
    }

    @Column(name = "CATEGORY_RU")
    public String getCategoryRu() {
        return categoryRu;
    }

    public void setCategoryRu(String categoryRu) {
        this.categoryRu = categoryRu;
    }

    @Column(name = "CATEGORY_KK")
    public String getCategoryKk() {
        return categoryKk;
    }

    public void setCategoryKk(String categoryKk) {
        this.categoryKk = categoryKk;
    }

    @Column(name = "RESIDENCE_COUNTRY_RU")
    public String getResidenceCountryRu() {
        return residenceCountryRu;
    }

    public void setResidenceCountryRu(String residenceCountryRu) {
        this.residenceCountryRu = residenceCountryRu;
    }

    @Column(name = "RESIDENCE_COUNTRY_KK")
    public String getResidenceCountryKk() {
        return residenceCountryKk;
    }

    public void setResidenceCountryKk(String residenceCountryKk) {
        this.residenceCountryKk = residenceCountryKk;
    }

    @Column(name = "TAX_REGISTRY_NUMBER")
    public String getTaxRegistryNumber() {
        return taxRegistryNumber;
    }

    public void setTaxRegistryNumber(String taxRegistryNumber) {
        this.taxRegistryNumber = taxRegistryNumber;
    }

    @Column(name = "TAX_ORG_NAME_RU")
    public String getTaxOrgNameRu() {
        return taxOrgNameRu;
    }

    public void setTaxOrgNameRu(String taxOrgNameRu) {
        this.taxOrgNameRu = taxOrgNameRu;
    }

    @Column(name = "TAX_ORG_NAME_KK")
    public String getTaxOrgNameKk() {
        return taxOrgNameKk;
    }

    public void setTaxOrgNameKk(String taxOrgNameKk) {
        this.taxOrgNameKk = taxOrgNameKk;
    }

    @Column(name = "TOTAL_PAYMENT_AMOUNT")
    public double getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    public void setTotalPaymentAmount(double totalPaymentAmount) {
        this.totalPaymentAmount = totalPaymentAmount;
    }

    @Column(name = "CURRENCY_NUMBER_CODE")
    public String getCurrencyNumberCode() {
        return currencyNumberCode;
    }

    public void setCurrencyNumberCode(String currencyNumberCode) {
        this.currencyNumberCode = currencyNumberCode;
    }

    @Column(name = "CURRENCY_SYMBOL_CODE")
    public String getCurrencySymbolCode() {
        return currencySymbolCode;
    }

    public void setCurrencySymbolCode(String currencySymbolCode) {
        this.currencySymbolCode = currencySymbolCode;
    }

    @Column(name = "CURRENCY_NAME_RU")
    public String getCurrencyNameRu() {
        return currencyNameRu;
    }

    public void setCurrencyNameRu(String currencyNameRu) {
        this.currencyNameRu = currencyNameRu;
    }

    @Column(name = "CURRENCY_NAME_KK")
    public String getCurrencyNameKk() {
        return currencyNameKk;
    }

    public void setCurrencyNameKk(String currencyNameKk) {
        this.currencyNameKk = currencyNameKk;
    }

    @Column(name = "TAX_WITH_HELD_TOTAL")
    public double getTaxWithHeldTotal() {
        return taxWithHeldTotal;
    }

    public void setTaxWithHeldTotal(double taxWithHeldTotal) {
        this.taxWithHeldTotal = taxWithHeldTotal;
    }

    @Column(name = "CHIEF_NAME")
    public String getChiefName() {
        return chiefName;
    }

    public void setChiefName(String chiefName) {
        this.chiefName = chiefName;
    }

    @Column(name = "SIGN")
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * This is the inverse side of the link: mappedBy names F024ReferenceAmount.reference, so
     * F024_REFERENCE_ID is written from each amount's own reference field. Amounts placed in this
     * list must therefore also have setReference called on them, and this matters after
     * unmarshalling because that field is XmlTransient. CascadeType.ALL persists, merges and
     * removes the amounts along with this entity. EAGER combined with FetchMode.SELECT loads them
     * with a separate query rather than a join.
     */
    @OneToMany(mappedBy = "reference", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @Fetch(value = FetchMode.SELECT)
    public List<F024ReferenceAmount> getAmounts() {
        return amounts;
    }

    /**
     * Stores the given list as it is; it does not set the back-reference on its items.
     */
    public void setAmounts(List<F024ReferenceAmount> amounts) {
        this.amounts = amounts;
    }
}
