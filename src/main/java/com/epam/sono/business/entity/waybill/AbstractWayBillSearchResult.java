/*
 * Mapped superclass holding the columns that waybill journal entities such as
 * OilWayBillJournalEntity share when listing waybills as lightweight search results. It carries
 * state only, with no behaviour: each field maps to a column of the subclass's own table, and the
 * accessors just read or write that field. Because @Id sits on a field, JPA uses field access, so
 * the column annotations on the fields define the mapping and accessor names do not affect it. The
 * status column goes through the Hibernate "enum_type" custom type with an integer mapping, so the
 * database holds a number, not the constant's name.
 */
package com.epam.sono.business.entity.waybill;

import com.epam.sono.business.entity.alco.WayBillStatus;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Abstract lightweight class for waybills search results. Base for waybills journal entities.
 *
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public class AbstractWayBillSearchResult implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after compatible edits;
     * changing it makes those older serialized forms unreadable.
     */
    private static final long serialVersionUID = 691594122057083424L;
    /**
     * Identifier
     */
    @Id
    @Column(name = "ID")
    private Long id;

    /**
     * Registration number
     */
    @Column(name = "REGISTRATION_NUMBER")
    private String registrationNumber;

    /**
     * Registration date
     */
    @Column(name = "REGISTRATION_DATE")
    private Date registrationDate;

    /**
     * Supplier RNN
     */
    @Column(name = "SUPPL_RNN")
    private String supplRnn;

    /**
     * Supplier IIN BIN
     */
    @Column(name = "SUPPL_IIN_BIN")
    private String supplIinBin;

    /**
     * Receiver RNN
     */
    @Column(name = "REC_RNN")
    private String recRnn;

    /**
     * Receiver IIN BIN
     */
    @Column(name = "REC_IIN_BIN")
    private String recIinBin;

    /**
     * Waybill status
     */
    @Column(name = "STATUS")
    @Type(type = "enum_type",
            parameters = {
                    @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.alco.WayBillStatus"),
                    @Parameter(name = "mappingType", value = "integer")})
    public WayBillStatus status;

    /**
     * Response date
     */
    @Column(name = "RESPONSE_DATE")
    private Date responseDate;

    /**
     * Supplier KNO
     */
    @Column(name = "SUPPLIER_KNO", nullable = true)
    private String supplierKno;

    /**
     * Receiver KNO
     */
    @Column(name = "RECEIVER_KNO", nullable = true)
    private String receiverKno;

    /**
     * Notification
     */
    @Column(name = "NOTIFICATION")
    private Boolean notification;

    /**
     * Receiver view date
     */
    @Column(name = "RECEIVER_VIEW_DATE")
    private Date receiverViewDate;

    /**
     * Processing date
     */
    @Column(name = "PROCESSING_DATE")
    private Date processingDate;

    /**
     * Protocol number
     */
    @Column(name = "PROTOCOL_NUMBER")
    private String protocolNumber;

    /**
     * Operation code
     */
    @Column(name = "OPERATION_CODE")
    public Integer operationCode;

    /**
     * Supplier type column, read as a plain Integer, so it is null whenever the column is null.
     */
    @Column(name = "SUPPL_TYPE")
    public Integer supplType;

    /**
     * The id has no generator here, so it is whatever the row already holds; in the oil journal
     * that row is written by OilWayBill, which maps the same table and draws its ids from a
     * sequence.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getSupplRnn() {
        return supplRnn;
    }

    public void setSupplRnn(String supplRnn) {
        this.supplRnn = supplRnn;
    }

    public String getSupplIinBin() {
        return supplIinBin;
    }

    public void setSupplIinBin(String supplIinBin) {
        this.supplIinBin = supplIinBin;
    }

    public String getRecRnn() {
        return recRnn;
    }

    public void setRecRnn(String recRnn) {
        this.recRnn = recRnn;
    }

    public String getRecIinBin() {
        return recIinBin;
    }

    public void setRecIinBin(String recIinBin) {
        this.recIinBin = recIinBin;
    }

    /**
     * Loaded through the integer-mapped enum type; the oil deadline queries compare this property
     * with the raw number 1, so the meaning of that number depends on how the enum type maps
     * WayBillStatus.
     */
    public WayBillStatus getStatus() {
        return status;
    }

    public void setStatus(WayBillStatus status) {
        this.status = status;
    }

    public Date getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }

    /**
     * Returns the Boolean wrapper, so three states exist; the overdue and near-deadline queries
     * pick only rows where this column is null, so storing any value, even false, removes the
     * waybill from both.
     */
    public Boolean isNotification() { return notification; }

    public void setNotification(Boolean notification) { this.notification = notification; }

    public Date getReceiverViewDate() { return receiverViewDate; }

    public void setReceiverViewDate(Date receiverViewDate) { this.receiverViewDate = receiverViewDate; }

    public String getSupplierKno() { return supplierKno; }

    public void setSupplierKno(String supplierKno) { this.supplierKno = supplierKno; }

    /**
     * Mapped as nullable; both oil deadline queries require it to be non-null, so a waybill
     * without a receiver KNO is never picked by them.
     */
    public String getReceiverKno() { return receiverKno; }

    public void setReceiverKno(String receiverKno) { this.receiverKno = receiverKno; }

    public Date getProcessingDate() { return processingDate; }

    public void setProcessingDate(Date processingDate) { this.processingDate = processingDate; }

    public String getProtocolNumber() { return protocolNumber; }

    public void setProtocolNumber(String protocolNumber) { this.protocolNumber = protocolNumber; }

    /**
     * Plain Integer with no range check here; the filter on operation codes 4, 5 and 8 in the oil
     * queries is applied to OilWayBill's own field, not to this one.
     */
    public Integer getOperationCode() { return operationCode; }

    public void setOperationCode(Integer operationCode) { this.operationCode = operationCode; }

    public Integer getSupplType() { return supplType;}

    public void setSupplType(Integer supplType) { this.supplType = supplType;}
}
