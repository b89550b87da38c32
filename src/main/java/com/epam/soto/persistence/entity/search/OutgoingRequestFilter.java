/*
 * Carries the criteria for a search over outgoing declaration requests, as a mutable bean with one
 * getter and one setter per field and no logic of its own. Paging comes from SearchFilter, so a
 * caller fills the criteria here and sets paging data through the inherited setter before passing
 * the object on to run a query. Four free-text criteria each have a companion
 * StringSearchConstraint that says how the text is compared. Two pairs of Date fields mark the
 * ends of ranges. No setter checks its argument, so nulls, empty strings and reversed date ranges
 * are all stored as given.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;
import com.epam.soto.persistence.entity.data.DeclarationRequestType;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type must itself be serializable for an instance to be written out, because the
 * class and its SearchFilter parent are both Serializable.
 */
public class OutgoingRequestFilter extends SearchFilter implements Serializable {
    /**
     * Fixed version id; changing it makes filters serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3040432707516584183L;
    private String cno;
    private DeclarationRequestStatus status;
    private String idSeller;
    private String kppSeller;
    private String nameSeller;
    /**
     * Match mode paired with nameSeller by name only; the two are set separately, and nothing here
     * requires one when the other is present.
     */
    private StringSearchConstraint nameSellerSearchConstraint;
    private String countrySeller;
    private String idBuyer;
    private String kppBuyer;
    private String nameBuyer;
    /**
     * Same pairing as nameSellerSearchConstraint, for nameBuyer.
     */
    private StringSearchConstraint nameBuyerSearchConstraint;
    private String countryBuyer;
    private String markNumber;
    /**
     * Lower end of a range whose upper end is markEndDate; no code here keeps it at or before the
     * end.
     */
    private Date markStartDate;
    private Date markEndDate;
    private String xmlId;
    /**
     * Lower end of a range whose upper end is endDateForm, with no ordering check either.
     */
    private Date startDateForm;
    private Date endDateForm;
    private String requestId;
    private String inspectorInitiator;
    /**
     * Match mode for inspectorInitiator.
     */
    private StringSearchConstraint inspectorInitiatorSearchConstraint;
    private DeclarationRequestType requestType;// request type
    private String reasonContent;
    /**
     * Match mode for reasonContent; only four text criteria carry a constraint, and the other
     * String fields such as cno, idSeller or xmlId have none here.
     */
    private StringSearchConstraint reasonContentSearchConstraint;

    public String getCno() {
        return cno;
    }

    /**
     * Like every setter in this class, it stores the argument as given, null included.
     */
    public void setCno(String cno) {
        this.cno = cno;
    }

    public DeclarationRequestStatus getStatus() {
        return status;
    }

    public void setStatus(DeclarationRequestStatus status) {
        this.status = status;
    }

    public String getIdSeller() {
        return idSeller;
    }

    public void setIdSeller(String idSeller) {
        this.idSeller = idSeller;
    }

    public String getKppSeller() {
        return kppSeller;
    }

    public void setKppSeller(String kppSeller) {
        this.kppSeller = kppSeller;
    }

    public String getNameSeller() {
        return nameSeller;
    }

    public void setNameSeller(String nameSeller) {
        this.nameSeller = nameSeller;
    }

    public String getCountrySeller() {
        return countrySeller;
    }

    public void setCountrySeller(String countrySeller) {
        this.countrySeller = countrySeller;
    }

    public String getIdBuyer() {
        return idBuyer;
    }

    public void setIdBuyer(String idBuyer) {
        this.idBuyer = idBuyer;
    }

    public String getKppBuyer() {
        return kppBuyer;
    }

    public void setKppBuyer(String kppBuyer) {
        this.kppBuyer = kppBuyer;
    }

    public String getNameBuyer() {
        return nameBuyer;
    }

    public void setNameBuyer(String nameBuyer) {
        this.nameBuyer = nameBuyer;
    }

    public String getCountryBuyer() {
        return countryBuyer;
    }

    public void setCountryBuyer(String countryBuyer) {
        this.countryBuyer = countryBuyer;
    }

    public String getMarkNumber() {
        return markNumber;
    }

    public void setMarkNumber(String markNumber) {
        this.markNumber = markNumber;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this filter.
     */
    public Date getMarkStartDate() {
        return markStartDate;
    }

    /**
     * Keeps the caller's Date reference, so later changes the caller makes to that Date show up
     * here.
     */
    public void setMarkStartDate(Date markStartDate) {
        this.markStartDate = markStartDate;
    }

    public Date getMarkEndDate() {
        return markEndDate;
    }

    public void setMarkEndDate(Date markEndDate) {
        this.markEndDate = markEndDate;
    }

    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    public Date getStartDateForm() {
        return startDateForm;
    }

    public void setStartDateForm(Date startDateForm) {
        this.startDateForm = startDateForm;
    }

    public Date getEndDateForm() {
        return endDateForm;
    }

    public void setEndDateForm(Date endDateForm) {
        this.endDateForm = endDateForm;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getInspectorInitiator() {
        return inspectorInitiator;
    }

    public void setInspectorInitiator(String inspectorInitiator) {
        this.inspectorInitiator = inspectorInitiator;
    }

    public StringSearchConstraint getNameSellerSearchConstraint() {
        return nameSellerSearchConstraint;
    }

    /**
     * Accepts one of the three shared StringSearchConstraint instances, or null.
     */
    public void setNameSellerSearchConstraint(StringSearchConstraint nameSellerSearchConstraint) {
        this.nameSellerSearchConstraint = nameSellerSearchConstraint;
    }

    public StringSearchConstraint getNameBuyerSearchConstraint() {
        return nameBuyerSearchConstraint;
    }

    public void setNameBuyerSearchConstraint(StringSearchConstraint nameBuyerSearchConstraint) {
        this.nameBuyerSearchConstraint = nameBuyerSearchConstraint;
    }

    public StringSearchConstraint getInspectorInitiatorSearchConstraint() {
        return inspectorInitiatorSearchConstraint;
    }

    public void setInspectorInitiatorSearchConstraint(StringSearchConstraint inspectorInitiatorSearchConstraint) {
        this.inspectorInitiatorSearchConstraint = inspectorInitiatorSearchConstraint;
    }

    public DeclarationRequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(DeclarationRequestType requestType) {
        this.requestType = requestType;
    }

    public String getReasonContent() {
        return reasonContent;
    }

    public void setReasonContent(String reasonContent) {
        this.reasonContent = reasonContent;
    }

    public StringSearchConstraint getReasonContentSearchConstraint() {
        return reasonContentSearchConstraint;
    }

    public void setReasonContentSearchConstraint(StringSearchConstraint reasonContentSearchConstraint) {
        this.reasonContentSearchConstraint = reasonContentSearchConstraint;
    }

}
