/*
 * Mapped superclass with the columns shared by the Oil and BioFuel line items of an oil waybill.
 * Each item belongs to exactly one OilWayBill through the non-null WAYBILL_ID foreign key, and
 * this side owns that link. Quantity and price fields are stored exactly as set; nothing here
 * derives one from another. statusRegNumber is not stored: on load, Hibernate computes it from the
 * other waybills that carry the same registration number. No identifier is declared here, so each
 * mapped subclass supplies its own.
 */
package com.epam.sono.business.entity.waybill.oil;

import com.epam.sono.business.entity.alco.WayBillStatus;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Formula;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Oil / BioFuel common fields
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractFuel implements Serializable {

    private static final long serialVersionUID = -7998410995607342013L;

    /**
     * Waybill
     */
    @ManyToOne
    @JoinColumn(name = "WAYBILL_ID", referencedColumnName = "ID", nullable = false)
    private OilWayBill wayBill;

    /**
     * PIN code
     */
    @Column(name = "PIN_CODE")
    private String pinCode;

    /**
     * One Container Capacity
     */
    @Column(name = "CONTAINER_CAPACITY")
    private BigDecimal containerCapacity;

    /**
     * Containers count
     */
    @Column(name = "CONTAINERS")
    private BigDecimal containers;

    /**
     * Price per tonne
     */
    @Column(name = "PRICE_PER_TONNE")
    private BigDecimal pricePerTonne;

    /**
     * Total tonnes
     */
    @Column(name = "TOTAL_TONNES")
    private BigDecimal totalTonnes;

    /**
     * Registration numbers
     */
    @Column(name="REG_NUMBER", length = 35)
    private String regNumber;

    /**
     * Registration numbers state
     */
    @Formula("(select min(o.status) from SONO#DATA.OIL_WAYBILL o where o.registration_number = REG_NUMBER)")
    @Type(type = "enum_type",
            parameters = {
                    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.alco.WayBillStatus"),
                    @Parameter(name = "mappingType", value = "integer")})
    private WayBillStatus statusRegNumber;

    public WayBillStatus getStatusRegNumber() { return statusRegNumber; }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    /**
     * Stored as given; the code never checks it against containers or totalTonnes.
     */
    public BigDecimal getContainerCapacity() {
        return containerCapacity;
    }

    public void setContainerCapacity(BigDecimal containerCapacity) {
        this.containerCapacity = containerCapacity;
    }

    public BigDecimal getContainers() {
        return containers;
    }

    public void setContainers(BigDecimal containers) {
        this.containers = containers;
    }

    public BigDecimal getPricePerTonne() {
        return pricePerTonne;
    }

    public void setPricePerTonne(BigDecimal pricePerTonne) {
        this.pricePerTonne = pricePerTonne;
    }

    /**
     * The column is defined with length 35, but the Java side does not enforce it; longer values
     * only fail when the database rejects them.
     */
    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public BigDecimal getTotalTonnes() {
        return totalTonnes;
    }

    public void setTotalTonnes(BigDecimal totalTonnes) {
        this.totalTonnes = totalTonnes;
    }

    public OilWayBill getWayBill() {
        return wayBill;
    }

    /**
     * This is the owning side of the relationship, since OilWayBill's lists are mappedBy
     * "wayBill". Only this reference decides WAYBILL_ID, so adding an item to a waybill's list
     * without calling this leaves the item unlinked.
     */
    public void setWayBill(OilWayBill wayBill) {
        this.wayBill = wayBill;
    }
}
