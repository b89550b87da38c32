/*
 * Serializable holder for the criteria of a waybill search. It carries date ranges, number and
 * name text, KNO lists, status filters, PIN codes and several tri-state flags. Apart from the
 * primitive knoSearchStrict, every field starts as null, and only addStatusFilter creates a
 * collection on its own. toString renders just the criteria that are set, so logs show what a
 * search actually used.
 */
package com.epam.sono.business.entity.alco;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Bean that represents user's search request.
 */
public class WayBillFilterParams implements Serializable {

    private static final long serialVersionUID = 381487738564537656L;

    /** Start of date range, when WB was registered */
    private Date registrationDateStart;

    /** End of date range, when WB was registered */
    private Date registrationDateEnd;

    /** Start of confirmation date range */
    private Date confirmDateStart;

    /** End of confirmation date range */
    private Date confirmDateEnd;

    /** Registration number to search by */
    private String regNumber;

    /**
     * Free-text supplier name, null when not given. toString prints it without quotes.
     */
    private String supplierName;

    /**
     * Free-text receiver name, null when not given.
     */
    private String receiverName;

    /** Expected days left */
    private DaysLeft daysPassed;

    /** List of KNO code of suppliers wanted to search */
    private List<String> supplierKNO;

    /** List of KNO code of receivers wanted to search */
    private List<String> receiverKNO;

    /** List of filters by waybill status */
    private List<StatusFilter> statusFilters;

    /**
     * List of PIN codes to filter by.
     */
    private List<Object> pinCodes;

    /**
     * What kind of PIN codes should be searched.
     */
    private String pinCodesEntity;

    /** PIN codes to search by, grouped by entity class. */
    private Map<Class, List<String>> pinCodeEntityToPinList;

    /** If true, then KNO codes should match whole KNO code */
    private boolean knoSearchStrict;

    /**
     * Tri-state Boolean: null means the criterion is unset, and toString then omits it.
     */
    private Boolean notificationStatus;

    /** Filter by whether a notification was issued */
    private Boolean notificationIssued;


    /**
     * Tri-state Boolean, null when unset.
     */
    private Boolean processed;

    /**
     * Tri-state Boolean, null when unset.
     */
    private Boolean protocolIssued;

    /** Operation codes to filter by */
    private List<Integer> operationCodes;

    /** Supply types to filter by */
    private List<Integer> supplTypes;

    public Date getRegistrationDateStart() {
        return registrationDateStart;
    }

    public void setRegistrationDateStart(Date registrationDateStart) {
        this.registrationDateStart = registrationDateStart;
    }

    public Date getRegistrationDateEnd() {
        return registrationDateEnd;
    }

    public void setRegistrationDateEnd(Date registrationDateEnd) {
        this.registrationDateEnd = registrationDateEnd;
    }

    public Date getConfirmDateStart() {
        return confirmDateStart;
    }

    public void setConfirmDateStart(Date confirmDateStart) {
        this.confirmDateStart = confirmDateStart;
    }

    public Date getConfirmDateEnd() {
        return confirmDateEnd;
    }

    public void setConfirmDateEnd(Date confirmDateEnd) {
        this.confirmDateEnd = confirmDateEnd;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    /**
     * Field and accessor names say days passed, while the type and setter parameter say DaysLeft.
     * Both refer to this one field.
     */
    public DaysLeft getDaysPassed() {
        return daysPassed;
    }

    public void setDaysPassed(DaysLeft daysLeft) {
        this.daysPassed = daysLeft;
    }

    public List<String> getSupplierKNO() {
        return supplierKNO;
    }

    public void setSupplierKNO(List<String> supplierKNO) {
        this.supplierKNO = supplierKNO;
    }

    public List<String> getReceiverKNO() {
        return receiverKNO;
    }

    public void setReceiverKNO(List<String> receiverKNO) {
        this.receiverKNO = receiverKNO;
    }

    /**
     * Returns null when unset, so callers that unbox to boolean must check for null first.
     */
    public Boolean getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(Boolean notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    /**
     * Returns the Boolean wrapper despite the "is" prefix, and may return null.
     */
    public Boolean isNotificationIssued() {
        return notificationIssued;
    }

    public void setNotificationIssued(Boolean notificationIssued) {
        this.notificationIssued = notificationIssued;
    }

    /**
     * May return null when the criterion is unset.
     */
    public Boolean isProcessed() {
        return processed;
    }

    public void setProcessed(Boolean processed) {
        this.processed = processed;
    }

    /**
     * May return null when the criterion is unset.
     */
    public Boolean isProtocolIssued() {
        return protocolIssued;
    }

    public void setProtocolIssued(Boolean protocolIssued) {
        this.protocolIssued = protocolIssued;
    }

    /**
     * A primitive, so it is false unless set and is always present in toString.
     */
    public boolean isKnoSearchStrict() {
        return knoSearchStrict;
    }

    public void setKnoSearchStrict(boolean knoSearchStrict) {
        this.knoSearchStrict = knoSearchStrict;
    }

    public List<StatusFilter> getStatusFilters() {
        return statusFilters;
    }

    public void setStatusFilters(List<StatusFilter> statusFilters) {
        this.statusFilters = statusFilters;
    }

    /**
     * Creates the list on first use, then appends without checking for duplicates or null. After
     * setStatusFilters, the item goes into the caller's list instance, and an unmodifiable list
     * there makes add throw UnsupportedOperationException.
     */
    public void addStatusFilter(StatusFilter statusFilter) {
        if (statusFilters == null) {
            statusFilters = new ArrayList<>();
        }
        statusFilters.add(statusFilter);
    }

    /**
     * Keys are raw Class objects, so lookups need the exact Class instance used when the map was
     * built.
     */
    public Map<Class, List<String>> getPinCodeEntityToPinList() {
        return pinCodeEntityToPinList;
    }

    public void setPinCodeEntityToPinList(Map<Class, List<String>> pinCodeEntityToPinList) {
        this.pinCodeEntityToPinList = pinCodeEntityToPinList;
    }

    public List<Integer> getOperationCodes() {
        return operationCodes;
    }

    public void setOperationCodes(List<Integer> operationCodes) {
        this.operationCodes = operationCodes;
    }

    public List<Integer> getSupplTypes() {
        return supplTypes;
    }

    public void setSupplTypes(List<Integer> supplTypes) {
        this.supplTypes = supplTypes;
    }

    /**
     * Elements are typed Object, so their concrete type is decided by whoever fills the list.
     */
    public List<Object> getPinCodes() {
        return pinCodes;
    }

    public void setPinCodes(List<Object> pinCodes) {
        this.pinCodes = pinCodes;
    }

    public String getPinCodesEntity() {
        return pinCodesEntity;
    }

    public void setPinCodesEntity(String pinCodesEntity) {
        this.pinCodesEntity = pinCodesEntity;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * Prints only the non-null criteria, except for knoSearchStrict, which is always printed. It
     * leaves out pinCodes, pinCodesEntity, pinCodeEntityToPinList, operationCodes and supplTypes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("WayBillSearchParams{");
        if (registrationDateStart != null) {
            sb.append("registrationDateStart=").append(registrationDateStart);
        }
        // Every part after the first opens with ", ". So when registrationDateStart is null, the
        // output begins "WayBillSearchParams{, ", for example "WayBillSearchParams{,
        // regNumber='7', knoSearchStrict=false}".
        if (registrationDateEnd != null) {
            sb.append(", registrationDateEnd=").append(registrationDateEnd);
        }
        if (confirmDateStart != null) {
            sb.append(", confirmDateStart=").append(confirmDateStart);
        }
        if (confirmDateEnd != null) {
            sb.append(", confirmDateEnd=").append(confirmDateEnd);
        }
        if (regNumber != null) {
            sb.append(", regNumber='").append(regNumber).append('\'');
        }
        if (daysPassed != null) {
            sb.append(", daysPassed=").append(daysPassed);
        }
        if (statusFilters != null) {
            sb.append(", statusFilters=").append(statusFilters);
        }
        if (supplierKNO != null) {
            sb.append(", supplierKNO=").append(supplierKNO);
        }
        if (receiverKNO != null) {
            sb.append(", receiverKNO=").append(receiverKNO);
        }
        // Printed unconditionally, because a primitive boolean has no unset state.
        sb.append(", knoSearchStrict=").append(knoSearchStrict);
        if (notificationStatus != null) {
            sb.append(", notificationStatus=").append(notificationStatus);
        }
        if (notificationIssued != null) {
            sb.append(", notificationIssued=").append(notificationIssued);
        }
        if (processed != null) {
            sb.append(", processed=").append(processed);
        }
        if (protocolIssued != null) {
            sb.append(", protocolIssued=").append(protocolIssued);
        }
        if (supplierName != null) {
            sb.append(", supplierName=").append(supplierName);
        }
        if (receiverName != null) {
            sb.append(", receiverName=").append(receiverName);
        }
        sb.append('}');
        return sb.toString();
    }
}
