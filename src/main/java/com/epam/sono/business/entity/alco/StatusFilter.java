/*
 * Holds criteria for selecting waybills: status, supplier-type and operation-code lists that
 * callers append to, optional supplier and receiver identifiers, and boolean switches. It only
 * stores and exposes these values; how each switch shapes a query is decided by whatever code
 * reads the filter.
 */
package com.epam.sono.business.entity.alco;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatusFilter implements Serializable {

    private static final long serialVersionUID = 8278352374840963146L;

    /**
     * All three lists start empty and non-null; the add methods only append, so repeated calls
     * accumulate and duplicates are kept.
     */
    private List<WayBillStatus> statuses = new ArrayList<WayBillStatus>();
    /**
     * Exposed through getSupplierTypes and addSupplierTypes despite the field name.
     */
    private List<Integer> types = new ArrayList<Integer>();
    private List<Integer> operationCodes = new ArrayList<Integer>();

    private String supplierRnn;
    private String supplierIinBin;
    private String receiverRnn;
    private String receiverIinBin;

    /**
     * The only switch that defaults to true; the other five start false.
     */
    private boolean strictMatch = true;

    private boolean supplierNotEquals = false;
    private boolean receiverNotEquals = false;

    private boolean receiverIsNull = false;

    private boolean notInTypes = false;
    private boolean notInOperationCodes = false;

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this filter.
     */
    public List<WayBillStatus> getStatuses() {
        return statuses;
    }

    /**
     * Arrays.asList wraps the varargs array: no arguments adds nothing, null elements are added as
     * they are, and an explicit null array throws NullPointerException.
     */
    public void addStatuses(WayBillStatus... statuses) {
        this.statuses.addAll(Arrays.asList(statuses));
    }

    public List<Integer> getSupplierTypes() {
        return types;
    }

    /**
     * Same append rules as addStatuses.
     */
    public void addSupplierTypes(Integer... types) {
        this.types.addAll(Arrays.asList(types));
    }

    public List<Integer> getOperationCodes() {
        return operationCodes;
    }

    /**
     * Same append rules as addStatuses.
     */
    public void addOperationCodes(Integer... codes) {
        this.operationCodes.addAll(Arrays.asList(codes));
    }

    public String getSupplierRnn() {
        return supplierRnn;
    }

    public void setSupplierRnn(String supplierRnn) {
        this.supplierRnn = supplierRnn;
    }

    public String getSupplierIinBin() {
        return supplierIinBin;
    }

    public void setSupplierIinBin(String supplierIinBin) {
        this.supplierIinBin = supplierIinBin;
    }

    public String getReceiverRnn() {
        return receiverRnn;
    }

    public void setReceiverRnn(String receiverRnn) {
        this.receiverRnn = receiverRnn;
    }

    public String getReceiverIinBin() {
        return receiverIinBin;
    }

    public void setReceiverIinBin(String receiverIinBin) {
        this.receiverIinBin = receiverIinBin;
    }

    public boolean isStrictMatch() {
        return strictMatch;
    }

    public void setStrictMatch(boolean strictMatch) {
        this.strictMatch = strictMatch;
    }

    public boolean isSupplierNotEquals() {
        return supplierNotEquals;
    }

    public void setSupplierNotEquals(boolean supplierNotEquals) {
        this.supplierNotEquals = supplierNotEquals;
    }

    public boolean isReceiverNotEquals() {
        return receiverNotEquals;
    }

    public void setReceiverNotEquals(boolean receiverNotEquals) {
        this.receiverNotEquals = receiverNotEquals;
    }

    public boolean isReceiverIsNull() {
        return receiverIsNull;
    }

    public void setReceiverIsNull(boolean receiverIsNull) {
        this.receiverIsNull = receiverIsNull;
    }

    public boolean isNotInTypes() {
        return notInTypes;
    }

    public void setNotInTypes(boolean notInTypes) {
        this.notInTypes = notInTypes;
    }

    public boolean isNotInOperationCodes() {
        return notInOperationCodes;
    }

    public void setNotInOperationCodes(boolean notInOperationCodes) {
        this.notInOperationCodes = notInOperationCodes;
    }

    /**
     * String fields appear only when non-null and switches only when true, so a fresh filter
     * prints its three empty lists followed by ", strictMatch" alone.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("StatusFilter{");
        sb.append("statuses=").append(statuses);
        sb.append("types=").append(types);
        sb.append("operationCodes=").append(operationCodes);
        if (supplierRnn != null) sb.append(", supplierRnn='").append(supplierRnn).append('\'');
        if (supplierIinBin != null) sb.append(", supplierIinBin='").append(supplierIinBin).append('\'');
        if (receiverRnn != null) sb.append(", receiverRnn='").append(receiverRnn).append('\'');
        if (receiverIinBin != null) sb.append(", receiverIinBin='").append(receiverIinBin).append('\'');
        if (strictMatch) sb.append(", strictMatch");
        if (supplierNotEquals) sb.append(", supplierNotEquals");
        if (receiverNotEquals) sb.append(", receiverNotEquals");
        if (receiverIsNull) sb.append(", receiverIsNull");
        if (notInTypes) sb.append(", notInTypes");
        if (notInOperationCodes) sb.append(", notInOperationCodes");
        sb.append('}');
        return sb.toString();
    }
}
