/*
 * Second entity over the waybill table, used to read the columns a journal list needs on top of
 * AbstractWayBillSearchResult. daysLeft is never stored; the database function sna_days_passed(id)
 * computes it on every select. WayBillDto's named queries filter on this entity's status,
 * daysLeft, receiverKno and notification when choosing waybills.
 */
package com.epam.sono.business.entity.alco;

import com.epam.sono.business.entity.waybill.AbstractWayBillSearchResult;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Formula;

/**
 * Информация о накладной для отображения в журналах.
 */
@Entity
@Table(name = WayBillDto.TABLE_NAME)
public class WayBillJournalEntityDto extends AbstractWayBillSearchResult {

    private static final long serialVersionUID = 3707219498804506728L;
    
    /** 
     * РНН реципиента на момент отправки.
     */
    @Column(name = "REC_RNN_AFTER_SEND")
    private String recRnnSqlReq;
    
    /**
     * БИН/ИИН реципиента на момент отправки.
     */
    @Column(name = "REC_IIN_BIN_AFTER_SEND")
    private String recIinBinSqlReq;

    /** Количество прошедших дней, вычисляется функцией БД */
    @Formula("sono#data.sna_days_passed(id)")
    private Integer daysLeft;

    /**
     * Дата последнего просмотра поставщика.
     */
    @Column(name = "SUPPLIER_VIEW_DATE")
    private Date supplierViewDate;

    /**
     * Лицензия поставщика.
     */
    @Column(name = "SUPPL_LICENCE")
    private String supplierLicense;

    /**
     * Страна импорта.
     */
    @Column(name = "IMPORTING_COUNTRY")
    public String importingCountry;

    /**
     * Лицензия реципиента.
     */
    @Column(name = "REC_LICENCE")
    private String receiverLicense;

    /** Признак возможности аннулирования накладной по истечении ее срока действия */
    @Column(name = "CAN_ANNUL_BY_EXPIRED")
    public Boolean canAnnulByExpired;

    public String getRecRnnSqlReq() {
        return recRnnSqlReq;
    }

    public void setRecRnnSqlReq(String recRnnSqlReq) {
        this.recRnnSqlReq = recRnnSqlReq;
    }

    public String getRecIinBinSqlReq() {
        return recIinBinSqlReq;
    }

    public void setRecIinBinSqlReq(String recIinBinSqlReq) {
        this.recIinBinSqlReq = recIinBinSqlReq;
    }

    /**
     * Holds what sna_days_passed(id) returned when the row was read. The value may be null if that
     * function returns null.
     */
    public Integer getDaysLeft() {
        return daysLeft;
    }

    /**
     * A formula property is read-only in Hibernate, so the value set here changes only the
     * in-memory object and is never written to the table.
     */
    public void setDaysLeft(Integer daysLeft) {
        this.daysLeft = daysLeft;
    }

    /**
     * Дата последнего просмотра поставщика.
     */
    public Date getSupplierViewDate() {
        return supplierViewDate;
    }

    /**
     * Дата последнего просмотра поставщика.
     */
    public void setSupplierViewDate(Date supplierViewDate) {
        this.supplierViewDate = supplierViewDate;
    }

    /**
     * Maps the same SUPPL_LICENCE column as WayBillDto.supplLicence, under the property name
     * supplierLicense, which WayBillSortableColumn uses for sorting.
     */
    public String getSupplierLicense() {
        return supplierLicense;
    }

    public void setSupplierLicense(String supplierLicense) {
        this.supplierLicense = supplierLicense;
    }

    public String getImportingCountry() {
        return importingCountry;
    }

    public void setImportingCountry(String importingCountry) {
        this.importingCountry = importingCountry;
    }

    /**
     * Maps the same REC_LICENCE column as WayBillDto.recLicence, exposed under the property name
     * receiverLicense.
     */
    public String getReceiverLicense() {
        return receiverLicense;
    }

    public void setReceiverLicense(String receiverLicense) {
        this.receiverLicense = receiverLicense;
    }

    /**
     * Null for rows where the column is empty. Copies made by WayBillDto.clone() store true.
     */
    public Boolean getCanAnnulByExpired() {
        return canAnnulByExpired;
    }

    public void setCanAnnulByExpired(Boolean canAnnulByExpired) {
        this.canAnnulByExpired = canAnnulByExpired;
    }
}
