/*
 * A JPA entity for a tobacco waybill, holding addresses, country and currency codes, and the list
 * of Tobacco items. Common waybill fields such as status, number and dates come from
 * AbstractWayBill. The items are the owned side of the relationship: each Tobacco row's wayBill
 * field writes the foreign key, and saves and deletes cascade from this waybill to its items.
 * clone builds an unsaved draft that carries deep-copied items.
 */
package com.epam.sono.business.entity.waybill.tobacco;

import com.epam.sono.business.entity.alco.WayBillStatus;
import com.epam.sono.business.entity.waybill.AbstractWayBill;
import com.epam.sono.business.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
@Table(name = TobaccoWayBill.TABLE_NAME)
public class TobaccoWayBill extends AbstractWayBill implements Cloneable {

    public static final String TABLE_NAME = "TOBACCO_WAYBILL";

    private static final long serialVersionUID = 5678702655260479727L;

    @Id
    @GeneratedValue(generator = "GEN_ID", strategy = GenerationType.SEQUENCE)
    @SequenceGenerator(sequenceName = "SEQ$SQ_TOBACCO_WAYBILL", name = "GEN_ID", allocationSize = 1)
    @Column(name = "ID", nullable = false)
    private Long id;

    @Column(name = "SUPPLIER_JUR_ADDRESS", length = 1600)
    private String supplierJurAddress;

    /**
     * Country and currency codes are limited to three characters by the column length.
     */
    @Column(name = "EXPORTING_COUNTRY", length = 3)
    private String exportingCountry;

    @Column(name = "IMPORTING_COUNTRY", length = 3)
    private String importingCountry;

    @Column(name = "CURRENCY_CODE", length = 3)
    private String currencyCode;

    @Column(name = "CURRENCY_RATE")
    private BigDecimal currencyRate;

    @Column(name = "SHIPPING_ADDRESS", length = 1600)
    private String shippingAddress;

    @Column(name = "RECEIVER_JUR_ADDRESS", length = 1600)
    private String receiverJurAddress;

    @Column(name = "DELIVERY_ADDRESS", length = 1600)
    private String deliveryAddress;

    /**
     * Because of mappedBy, adding an item to this list does not set its foreign key; the item's
     * own wayBill must be set. DELETE_ORPHAN means an item removed from the list is deleted from
     * the table.
     */
    @Cascade({CascadeType.DELETE_ORPHAN})
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wayBill", cascade = javax.persistence.CascadeType.ALL)
    private List<Tobacco> tobaccoList;

    public String getSupplierJurAddress() {
        return supplierJurAddress;
    }

    public void setSupplierJurAddress(String supplierJurAddress) {
        this.supplierJurAddress = supplierJurAddress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExportingCountry() {
        return exportingCountry;
    }

    public void setExportingCountry(String exportingCountry) {
        this.exportingCountry = exportingCountry;
    }

    public String getImportingCountry() {
        return importingCountry;
    }

    public void setImportingCountry(String importingCountry) {
        this.importingCountry = importingCountry;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getReceiverJurAddress() {
        return receiverJurAddress;
    }

    public void setReceiverJurAddress(String receiverJurAddress) {
        this.receiverJurAddress = receiverJurAddress;
    }

    public List<Tobacco> getTobaccoList() {
        return tobaccoList;
    }

    public void setTobaccoList(List<Tobacco> tobaccoList) {
        this.tobaccoList = tobaccoList;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public BigDecimal getCurrencyRate() {
        return currencyRate;
    }

    public void setCurrencyRate(BigDecimal currencyRate) {
        this.currencyRate = currencyRate;
    }

    /**
     * Creates a new draft copy of this waybill: identity, numbering and processing data are reset,
     * and every tobacco item is copied and attached to the new waybill.
     */
    @Override
    public TobaccoWayBill clone() throws CloneNotSupportedException {
        // The fields below are reset so the copy gets a new id, has no number or protocol, and
        // carries none of the original's responses or processing dates. Its registration date
        // becomes the current moment.
        TobaccoWayBill clone = (TobaccoWayBill) super.clone();
        clone.setStatus(WayBillStatus.DRAFT);
        clone.setId(null);
        clone.setRegistrationDate(DateUtil.getCurrentMoment());
        clone.setNumber(null);
        clone.setComment(null);
        clone.setResponseDate(null);
        clone.setNotification(null);
        clone.setReceiverViewDate(null);
        clone.setProcessingDate(null);
        clone.setProtocolNumber(null);


        // tobaccoList must not be null here, or the loop throws NullPointerException; an empty
        // list gives a copy with no items. A new list is built rather than reusing whatever list
        // the copy received. Each item is cloned with its id cleared and re-pointed at the new
        // waybill. Without setWayBill, the copied rows would still carry the original waybill's
        // foreign key.
        List<Tobacco> cloneTobaccoList = new ArrayList<>();
        for (Tobacco tobacco : getTobaccoList()) {
            Tobacco cloneTobacco = (Tobacco) tobacco.clone();
            cloneTobacco.setWayBill(clone);
            cloneTobaccoList.add(cloneTobacco);
        }
        clone.setTobaccoList(cloneTobaccoList);
        return clone;
    }
}
