/*
 * Holds the columns common to waybill entities: registration number and date, supplier and
 * receiver names and identifiers, contract, transport and signer details, and status and
 * processing data. As a mapped superclass it has no table of its own; each subclass entity stores
 * these columns in its own table. The fields are public and carry the JPA annotations, and the
 * getters and setters are plain accessors with no checks.
 */
package com.epam.sono.business.entity.waybill;

import com.epam.sono.business.entity.alco.WayBillStatus;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public class AbstractWayBill implements Serializable {

    private static final long serialVersionUID = -1566452078983376662L;

    /**
     * The number field maps to REGISTRATION_NUMBER, up to 35 characters.
     */
    @Column(name = "REGISTRATION_NUMBER", length = 35)
    public String number;

    @Column(name = "REGISTRATION_DATE")
    public Date registrationDate;

    /**
     * Names allow up to 4000 characters, while the RNN and IIN_BIN columns below are limited to
     * 12.
     */
    @Column(name = "SUPPL_NAME", length = 4000)
    public String supplName;

    @Column(name = "SUPPL_RNN", length = 12)
    public String supplRnn;

    @Column(name = "SUPPL_IIN_BIN", length = 12)
    public String supplIinBin;

    /**
     * Receiver columns mirror the supplier ones with the same lengths.
     */
    @Column(name = "REC_NAME", length = 4000)
    public String recName;

    @Column(name = "REC_RNN", length = 12)
    public String recRnn;

    @Column(name = "REC_IIN_BIN", length = 12)
    public String recIinBin;

    @Column(name = "CONTRACT_DATE")
    public Date contractDate;

    /**
     * No length is given, so the column takes the JPA default string length of 255, as
     * protocolNumber does.
     */
    @Column(name = "CONTRACT_NUMBER")
    public String contractNumber;

    /**
     * Stored as a plain integer code with no enum mapping.
     */
    @Column(name = "TRANSPORTER_TYPE")
    public Integer transporterType;

    @Column(name = "TRANSPORTER_NAME", length = 256)
    public String transporterName;

    @Column(name = "VEHICLE_INFO", length = 256)
    public String vehicleInfo;

    @Column(name = "FORWARDER_INFO", length = 256)
    public String forwarderInfo;

    /**
     * Director and accountant names are each limited to 256 characters, like the transporter,
     * vehicle and forwarder details.
     */
    @Column(name = "DIRECTOR_NAME", length = 256)
    public String directorName;

    @Column(name = "ACCOUNTANT_NAME", length = 256)
    public String accountantName;

    /**
     * Stored as an integer through the custom enum_type Hibernate type, with enumClass
     * WayBillStatus. The column has no not-null rule, so a waybill may have no status.
     */
    @Column(name = "STATUS")
    @Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.alco.WayBillStatus"),
            @Parameter(name = "mappingType", value = "integer") })
    public WayBillStatus status;

    @Column(name = "COMMENTS")
    public String comment;

    /**
     * responseDate, receiverViewDate and processingDate have no not-null rule, so each stays null
     * until set.
     */
    @Column(name = "RESPONSE_DATE")
    public Date responseDate;

    /**
     * New instances start at 0 rather than null, as operationCode does. A row holding NULL in the
     * column overrides that default on load.
     */
    @Column(name = "SUPPL_TYPE")
    public Integer supplType = 0;

    @Column(name = "OPERATION_CODE")
    public Integer operationCode = 0;

    /**
     * Explicitly nullable and limited to 4 characters, as receiverKno is.
     */
    @Column(name = "SUPPLIER_KNO", nullable = true, length = 4)
    public String supplierKno;

    @Column(name = "RECEIVER_KNO", nullable = true, length = 4)
    public String receiverKno;

    @Column(name = "NOTIFICATION")
    public Boolean notification;

    @Column(name = "RECEIVER_VIEW_DATE")
    public Date receiverViewDate;

    @Column(name = "PROCESSING_DATE")
    public Date processingDate;

    @Column(name = "PROTOCOL_NUMBER")
    public String protocolNumber;

    /**
     * Kept as strings, not as references to other entities.
     */
    @Column(name = "SUPPL_ACT_OBJ_ID")
    public String supplActivityObjId;

    @Column(name = "REC_ACT_OBJ_ID")
    public String recActivityObjId;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the stored Date reference itself, so changing that object changes the entity; the
     * setters likewise keep the reference they are given.
     */
    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }

    public String getAccountantName() {
        return accountantName;
    }

    public void setAccountantName(String accountantName) {
        this.accountantName = accountantName;
    }

    public String getSupplName() {
        return supplName;
    }

    public void setSupplName(String supplName) {
        this.supplName = supplName;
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

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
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

    public Integer getTransporterType() {
        return transporterType;
    }

    public void setTransporterType(Integer transporterType) {
        this.transporterType = transporterType;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public void setTransporterName(String transporterName) {
        this.transporterName = transporterName;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public String getForwarderInfo() {
        return forwarderInfo;
    }

    public void setForwarderInfo(String forwarderInfo) {
        this.forwarderInfo = forwarderInfo;
    }

    public WayBillStatus getStatus() {
        return status;
    }

    /**
     * Accepts any WayBillStatus, or null, with no transition checks.
     */
    public void setStatus(WayBillStatus status) {
        this.status = status;
    }

    public Date getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }

    public String getSupplierKno() {
        return supplierKno;
    }

    public void setSupplierKno(String supplierKno) {
        this.supplierKno = supplierKno;
    }

    public String getReceiverKno() {
        return receiverKno;
    }

    public void setReceiverKno(String receiverKno) {
        this.receiverKno = receiverKno;
    }

    /**
     * Returns the boxed value as stored, which is null when never set; unboxing it in a condition
     * then throws NullPointerException.
     */
    public Boolean isNotification() {
        return notification;
    }

    public void setNotification(Boolean notification) {
        this.notification = notification;
    }

    public Date getReceiverViewDate() {
        return receiverViewDate;
    }

    public void setReceiverViewDate(Date receiverViewDate) {
        this.receiverViewDate = receiverViewDate;
    }

    public Date getProcessingDate() {
        return processingDate;
    }

    public void setProcessingDate(Date processingDate) {
        this.processingDate = processingDate;
    }

    public String getProtocolNumber() {
        return protocolNumber;
    }

    public void setProtocolNumber(String protocolNumber) {
        this.protocolNumber = protocolNumber;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns 0 for a new instance that was never set, per the field initializer.
     */
    public Integer getSupplType() {
        return supplType;
    }

    public void setSupplType(Integer supplType) {
        this.supplType = supplType;
    }

    public Integer getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(Integer operationCode) {
        this.operationCode = operationCode;
    }

    public String getSupplActivityObjId() {
        return supplActivityObjId;
    }

    public void setSupplActivityObjId(String supplActivityObjId) {
        this.supplActivityObjId = supplActivityObjId;
    }

    public String getRecActivityObjId() {
        return recActivityObjId;
    }

    public void setRecActivityObjId(String recActivityObjId) {
        this.recActivityObjId = recActivityObjId;
    }

}
