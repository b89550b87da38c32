/*
 * JPA entity for the OIL_WAYBILL table, adding address and country columns and two child lists,
 * Oil and BioFuel items, to the fields inherited from AbstractWayBill. Both lists load lazily,
 * cascade every operation to their items, and delete items removed from them. Two named queries
 * select waybills for deadline handling by reading the daysLeft formula through
 * OilWayBillJournalEntity, which maps the same table, so the ids in the subquery match. clone()
 * turns an existing waybill into a new, unsaved draft whose item lists are fresh copies linked to
 * that draft.
 */
package com.epam.sono.business.entity.waybill.oil;

import com.epam.sono.business.entity.alco.WayBillStatus;
import com.epam.sono.business.entity.waybill.AbstractWayBill;
import com.epam.sono.business.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * Both queries share every condition except the days comparison: status 1, a receiver KNO present,
 * no notification yet, and operationCode and supplType outside the listed values. Under SQL NOT
 * IN, a row whose operationCode or supplType is null also fails that test and is left out.
 */
@NamedQueries({
        // Overdue uses ">= :deadline", so with deadline 15 the days values 15, 16 and higher all
        // match; near-deadline uses "= :threshold", so with threshold 12 only a value of exactly
        // 12 matches.
        @NamedQuery(name = OilWayBill.FIND_OVERDUE_OIL_WAYBILLS,
                query = "SELECT wb FROM OilWayBill wb WHERE wb.id IN " +
                        "(SELECT wbje.id FROM OilWayBillJournalEntity wbje WHERE wbje.status = 1 and " +
                        "wbje.daysLeft >= :deadline and wbje.receiverKno is not null and " +
                        "wbje.notification is null) and wb.operationCode not in (4, 5, 8) and wb.supplType not in (6, 7)"),
        @NamedQuery(name = OilWayBill.FIND_NEAR_DEADLINE_OIL_WAYBILLS,
                query = "SELECT wb FROM OilWayBill wb WHERE wb.id IN " +
                        "(SELECT wbje.id FROM OilWayBillJournalEntity wbje WHERE wbje.status = 1 and " +
                        "wbje.daysLeft = :threshold and wbje.receiverKno is not null and " +
                        "wbje.notification is null)" +
                        "and wb.operationCode not in (4, 5, 8) and wb.supplType not in (6, 7)")
})
@Entity
@Table(name = "OIL_WAYBILL")
public class OilWayBill extends AbstractWayBill implements Cloneable{

    // Used as names in createNamedQuery and must equal the names given in the @NamedQuery
    // annotations above.
    public static final String FIND_OVERDUE_OIL_WAYBILLS = "findOverdueOilWayBills";
    public static final String FIND_NEAR_DEADLINE_OIL_WAYBILLS = "findNearDeadlineOilWayBills";
    private static final long serialVersionUID = 6133111214161936947L;

    /**
     * Identifier
     */
    @Id
    @GeneratedValue(generator = "GEN_ID", strategy = GenerationType.SEQUENCE)
    @SequenceGenerator(sequenceName = "SEQ$SQ_OIL_WAYBILL", name = "GEN_ID", allocationSize = 1)
    @Column(name = "ID")
    public Long id;

    /**
     * Supplier JUR address
     */
    @Column(name = "SUPPLIER_JUR_ADDRESS", length = 1600)
    public String supplierJurAddress;

    /**
     * Operation country
     */
    @Column(name = "OPERATION_COUNTRY", length = 1600)
    public String operationCountry;

    /**
     * Shipping address
     */
    @Column(name = "SHIPPING_ADDRESS", length = 1600)
    public String shippingAddress;

    /**
     * Receiver JUR address
     */
    @Column(name = "RECEIVER_JUR_ADDRESS", length = 1600)
    public String receiverJurAddress;

    /**
     * Delivery address
     */
    @Column(name = "DELIVERY_ADDRESS", length = 1600)
    public String deliveryAddress;

    /**
     * Importing country
     */
    @Column(name = "IMPORTING_COUNTRY", length = 1600)
    public String importingCountry;

    /**
     * OilList
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wayBill", cascade = javax.persistence.CascadeType.ALL)
    public List<Oil> oilList;

    /**
     * BioFuel List
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wayBill", cascade = javax.persistence.CascadeType.ALL)
    public List<BioFuel> bioFuelList;

    // The id is generated on persist from the SEQ$SQ_OIL_WAYBILL sequence, with allocationSize 1
    // so each insert takes one value; it stays null until then, which is why clone() clears it.
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSupplierJurAddress() {
        return supplierJurAddress;
    }

    public void setSupplierJurAddress(String supplierJurAddress) {
        this.supplierJurAddress = supplierJurAddress;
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

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getOperationCountry() { return operationCountry; }

    public void setOperationCountry(String operationCountry) { this.operationCountry = operationCountry; }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getImportingCountry() {
        return importingCountry;
    }

    public void setImportingCountry(String importingCountry) {
        this.importingCountry = importingCountry;
    }

    // The list is lazy, so the first access to its contents must happen while the loading session
    // is open; cascade ALL with DELETE_ORPHAN means removing an item from this list deletes its
    // row on flush.
    public List<Oil> getOilList() {
        return oilList;
    }

    public void setOilList(List<Oil> oilList) {
        this.oilList = oilList;
    }

    public List<BioFuel> getBioFuelList() {
        return bioFuelList;
    }

    public void setBioFuelList(List<BioFuel> bioFuelList) {
        this.bioFuelList = bioFuelList;
    }

    /**
     * Clone Oil Waybill as a new draft with copies of its oil and biofuel items
     */
    @Override
    public OilWayBill clone() throws CloneNotSupportedException {
        // The remaining steps turn the copy into a new draft. Fields not reset here, such as the
        // addresses and the operation code, keep the original's values.
        OilWayBill clone = (OilWayBill) super.clone();
        clone.setStatus(WayBillStatus.DRAFT);
        // A null id makes persist insert the copy as a new row with a fresh sequence value,
        // instead of treating it as the original row.
        clone.setId(null);
        clone.setRegistrationDate(DateUtil.getCurrentMoment());
        clone.setNumber(null);
        clone.setComment(null);
        clone.setResponseDate(null);
        clone.setNotification(null);
        clone.setReceiverViewDate(null);
        clone.setProcessingDate(null);
        clone.setProtocolNumber(null);

        // Both lists must be non-null, or the loops throw NullPointerException. New lists are
        // built so the copy does not share list instances with the original, which its orphan
        // deletion would otherwise act on.
        List<Oil> cloneOilList = new ArrayList<>();
        for (Oil oil : this.getOilList()) {
            Oil cloneOil = (Oil) oil.clone();
            // Re-pointing each item at the copy is required because this reference sets
            // WAYBILL_ID; without it the copied items would still belong to the original waybill.
            cloneOil.setWayBill(clone);
            cloneOilList.add(cloneOil);
        }
        clone.setOilList(cloneOilList);

        List<BioFuel> cloneBioFuelList = new ArrayList<>();
        for (BioFuel bioFuel : this.getBioFuelList()) {
            BioFuel cloneBioFuel = (BioFuel) bioFuel.clone();
            cloneBioFuel.setWayBill(clone);
            cloneBioFuelList.add(cloneBioFuel);
        }
        clone.setBioFuelList(cloneBioFuelList);

        return clone;
    }
}
