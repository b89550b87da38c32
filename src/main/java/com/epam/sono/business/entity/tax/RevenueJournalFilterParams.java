package com.epam.sono.business.entity.tax;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Параметры фильтрации журнала
 */
public class RevenueJournalFilterParams implements Serializable {

    private static final long serialVersionUID = 381487738564537656L;

    /**
     * ИИН лица заявителя
     */
    private String declarantIIN;
    /**
     * ФИО лица заявителя
     */
    private String declarantFullName;

    /**
     * РНН нерезидента
     */
    private String nonResidentRegNumber;
    /**
     * Наименование нерезидента
     */
    private String nonResidentName;

    /**
     * Рег. номер заявления
     */
    private String appRegNumber;

    /**
     * Бизнес-идентификационный номер налогового агента
     */
    private String taxAgentBin;

    /**
     * Код статуса заявления
     */
    private Long statusId;

    /**
     * Id источника данных
     */
    private Long sourceId;

    /**
     * Коды налоговых органов
     */
    private List<String> taxOrgs;

    /**
     * Начальная дата периода принятия
     */
    private Date acceptedFromDate;
    /**
     * Конечная дата периода принятия
     */
    private Date acceptedToDate;

    /**
     * Начальная дата периода отказа
     */
    private Date failureFromDate;
    /**
     * Конечная дата периода отказа
     */
    private Date failureToDate;

    /**
     * Поле, в которое будет заполнено количество отфильтровавнных записей
     */
    private int resultCount;

    /**
     * @return the serialversionuid
     */
    public static long getSerialVersionUID() {
        // This is a static accessor for the serialization version constant. It belongs to no
        // filter field.
        return serialVersionUID;
    }

    /**
     * @return the declarantIIN
     */
    public String getDeclarantIIN() {
        return declarantIIN;
    }

    /**
     * @param declarantIIN
     *            the declarantIIN to set
     */
    public void setDeclarantIIN(String declarantIIN) {
        this.declarantIIN = declarantIIN;
    }

    /**
     * @return the declarantFullName
     */
    public String getDeclarantFullName() {
        return declarantFullName;
    }

    /**
     * @param declarantFullName
     *            the declarantFullName to set
     */
    public void setDeclarantFullName(String declarantFullName) {
        this.declarantFullName = declarantFullName;
    }

    /**
     * @return the nonResidentRegNumber
     */
    public String getNonResidentRegNumber() {
        return nonResidentRegNumber;
    }

    /**
     * @param nonResidentRegNumber
     *            the nonResidentRegNumber to set
     */
    public void setNonResidentRegNumber(String nonResidentRegNumber) {
        this.nonResidentRegNumber = nonResidentRegNumber;
    }

    /**
     * @return the nonResidentName
     */
    public String getNonResidentName() {
        return nonResidentName;
    }

    /**
     * @param nonResidentName
     *            the nonResidentName to set
     */
    public void setNonResidentName(String nonResidentName) {
        this.nonResidentName = nonResidentName;
    }

    /**
     * @return the appRegNumber
     */
    public String getAppRegNumber() {
        return appRegNumber;
    }

    /**
     * @param appRegNumber
     *            the appRegNumber to set
     */
    public void setAppRegNumber(String appRegNumber) {
        this.appRegNumber = appRegNumber;
    }

    /**
     * @return the taxAgentBin
     */
    public String getTaxAgentBin() {
        return taxAgentBin;
    }

    /**
     * @param taxAgentBin
     *            the taxAgentBin to set
     */
    public void setTaxAgentBin(String taxAgentBin) {
        this.taxAgentBin = taxAgentBin;
    }

    /**
     * @return the status
     */
    public Long getStatus() {
        // The property is named "status" but is backed by statusId, so bean-style binding must use
        // "status", not "statusId".
        return statusId;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(Long status) {
        this.statusId = status;
    }

    /**
     * @return the sourceId
     */
    public Long getSourceId() {
        return sourceId;
    }

    /**
     * @param sourceId
     *            the sourceId to set
     */
    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * @return the taxOrgs
     */
    public List<String> getTaxOrgs() {
        // This returns the stored list itself, so changes made through it show in this filter.
        return taxOrgs;
    }

    /**
     * @param taxOrgs
     *            the taxOrgs to set
     */
    public void setTaxOrgs(List<String> taxOrgs) {
        // The caller's list is kept by reference without a copy, and null is accepted. Later
        // changes to that list are seen here.
        this.taxOrgs = taxOrgs;
    }

    /**
     * @return the acceptedFromDate
     */
    public Date getAcceptedFromDate() {
        // Date fields are kept and returned by reference. Changing a Date after setting it changes
        // the filter.
        return acceptedFromDate;
    }

    /**
     * @param acceptedFromDate
     *            the acceptedFromDate to set
     */
    public void setAcceptedFromDate(Date acceptedFromDate) {
        this.acceptedFromDate = acceptedFromDate;
    }

    /**
     * @return the acceptedToDate
     */
    public Date getAcceptedToDate() {
        return acceptedToDate;
    }

    /**
     * @param acceptedToDate
     *            the acceptedToDate to set
     */
    public void setAcceptedToDate(Date acceptedToDate) {
        this.acceptedToDate = acceptedToDate;
    }

    /**
     * @return the failureFromDate
     */
    public Date getFailureFromDate() {
        return failureFromDate;
    }

    /**
     * @param failureFromDate
     *            the failureFromDate to set
     */
    public void setFailureFromDate(Date failureFromDate) {
        this.failureFromDate = failureFromDate;
    }

    /**
     * @return the failureToDate
     */
    public Date getFailureToDate() {
        return failureToDate;
    }

    /**
     * @param failureToDate
     *            the failureToDate to set
     */
    public void setFailureToDate(Date failureToDate) {
        this.failureToDate = failureToDate;
    }

    /**
     * @return the resultCount
     */
    public int getResultCount() {
        // This stays 0 until a consumer of the filter sets it. Reading it before that does not
        // show a real count.
        return resultCount;
    }

    /**
     * @param resultCount
     *            the resultCount to set
     */
    public void setResultCount(int resultCount) {
        // This is filled with the number of matching records after filtering, not used as a filter
        // condition.
        this.resultCount = resultCount;
    }
}
