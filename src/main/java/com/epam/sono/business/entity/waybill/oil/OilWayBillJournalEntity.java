/*
 * Read-only view of OIL_WAYBILL rows for journals and the oil deadline queries, adding three
 * address and country columns and a computed daysLeft to the shared search-result fields. daysLeft
 * comes from the database function snn_days_passed, called with the row id each time the entity
 * loads.
 */
package com.epam.sono.business.entity.waybill.oil;

import com.epam.sono.business.entity.waybill.AbstractWayBillSearchResult;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Formula;

/**
 * Lightweight oilwaybills search result
 */
@Entity
@Table(name = "OIL_WAYBILL")
public class OilWayBillJournalEntity extends AbstractWayBillSearchResult {

    private static final long serialVersionUID = 1005988917291940010L;
    /**
     * Receiver JUR address
     */
    @Column(name = "RECEIVER_JUR_ADDRESS")
    public String receiverJurAddress;

    /**
     * Days left
     */
    @Formula("sono#data.snn_days_passed(id)")
    private Integer daysLeft;

    /**
     * Delivery address
     */
    @Column(name = "DELIVERY_ADDRESS")
    private String deliveryAddress;

    /**
     * Importing country
     */
    @Column(name = "IMPORTING_COUNTRY")
    private String importingCountry;

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Whatever snn_days_passed returns for this id, possibly null. OilWayBill's named queries
     * compare it with their deadline and threshold parameters.
     */
    public Integer getDaysLeft() {
        return daysLeft;
    }

    /**
     * Changes only the in-memory value; a formula property is never written back, so the next load
     * replaces it.
     */
    public void setDaysLeft(Integer daysLeft) {
        this.daysLeft = daysLeft;
    }

    public String getReceiverJurAddress() {
        return receiverJurAddress;
    }

    public void setReceiverJurAddress(String receiverJurAddress) {
        this.receiverJurAddress = receiverJurAddress;
    }

    public String getImportingCountry() {
        return importingCountry;
    }

    public void setImportingCountry(String importingCountry) {
        this.importingCountry = importingCountry;
    }
}
