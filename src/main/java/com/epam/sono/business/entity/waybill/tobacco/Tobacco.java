/*
 * A JPA entity for one tobacco line item of a waybill: pack capacity, count, price, PIN code and
 * registration number. Each item belongs to exactly one TobaccoWayBill through the non-null
 * WAYBILL_ID foreign key, which this side owns. A status is also derived by SQL at load time from
 * other waybills sharing the item's registration number. clone gives an unsaved copy for
 * TobaccoWayBill.clone to re-parent.
 */
package com.epam.sono.business.entity.waybill.tobacco;

import com.epam.sono.business.entity.alco.WayBillStatus;

import java.io.Serializable;
import java.math.BigDecimal;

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

import org.hibernate.annotations.Formula;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = Tobacco.TABLE_NAME)
public class Tobacco implements Serializable, Cloneable {

    public static final String TABLE_NAME = "TOBACCO";

    private static final long serialVersionUID = 4110977593660345381L;

    @Id
    @GeneratedValue(generator = "GEN_ID", strategy = GenerationType.SEQUENCE)
    @SequenceGenerator(sequenceName = "SEQ$SQ_TOBACCO", name = "GEN_ID", allocationSize = 1)
    @Column(name = "ID", nullable = false)
    private Long id;

    /**
     * Lazy: loading the item does not load the waybill until it is accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "WAYBILL_ID", referencedColumnName = "ID", nullable = false)
    private TobaccoWayBill wayBill;

    @Column(name = "PIN_CODE")
    private String pinCode;

    @Column(name = "PACK_CAPACITY")
    private BigDecimal packCapacity;

    @Column(name = "PACK_COUNT")
    private BigDecimal packCount;

    @Column(name = "PRICE_PER_PACK")
    private BigDecimal pricePerPack;

    @Column(name = "REG_NUMBER", length = 35)
    private String regNumber;

    // Lowest status among tobacco waybills registered under this item's registration number
    @Formula("(select min(tw.status) from SONO#DATA.TOBACCO_WAYBILL tw where tw.REGISTRATION_NUMBER = REG_NUMBER)")
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.alco.WayBillStatus"),
            @Parameter(name = "mappingType", value = "integer")})
    private WayBillStatus statusByRegNumber;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TobaccoWayBill getWayBill() {
        return wayBill;
    }

    public void setWayBill(TobaccoWayBill wayBill) {
        this.wayBill = wayBill;
    }

    public BigDecimal getPackCapacity() {
        return packCapacity;
    }

    public void setPackCapacity(BigDecimal packCapacity) {
        this.packCapacity = packCapacity;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public BigDecimal getPackCount() {
        return packCount;
    }

    public void setPackCount(BigDecimal packCount) {
        this.packCount = packCount;
    }

    public BigDecimal getPricePerPack() {
        return pricePerPack;
    }

    public void setPricePerPack(BigDecimal pricePerPack) {
        this.pricePerPack = pricePerPack;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public WayBillStatus getStatusByRegNumber() {
        return statusByRegNumber;
    }

    public void setStatusByRegNumber(WayBillStatus statusByRegNumber) {
        this.statusByRegNumber = statusByRegNumber;
    }

    /**
     * Uses Object's field-by-field copy, so wayBill and the BigDecimal values are shared with the
     * original. Clearing id makes the copy a new row when it is persisted. The caller must still
     * point wayBill at the new parent.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        Tobacco clone = (Tobacco) super.clone();
        clone.setId(null);
        return clone;
    }
}
