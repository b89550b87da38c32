/*
 * Holds the criteria of a search for incoming declaration requests as a mutable, serializable
 * bean. Each criterion is a private field that starts as null and is read and written only through
 * its own getter and setter. Dates come in start and end pairs for the marking, form and
 * registration periods. Four text criteria (buyer name, seller name, commentary, inspector
 * curator) each have a StringSearchConstraint field beside them. The setters only assign, so the
 * filter checks nothing and keeps no rule between fields, and setter calls may come in any order
 * with the same resulting state.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;
import com.epam.soto.persistence.entity.data.DeclarationRequestType;

import java.io.Serializable;
import java.util.Date;

/**
 * The filter for getting only incoming {@link com.epam.soto.persistence.entity.data.DeclarationRequest requests}.
 */
public class IncomingRequestFilter extends SearchFilter implements Serializable {
    /**
     * Fixed stream version for Java serialization: keeping it unchanged lets instances written
     * before a compatible field change still be read, while changing it makes reading older
     * instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5794420326705631141L;

    /**
     * tax payer cno
     */
    private String cno;

    /**
     * Filter by status of the {@link com.epam.soto.persistence.entity.data.DeclarationRequest request}
     */
    private DeclarationRequestStatus status;

    /**
     * Filter by buyer INN
     */
    private String idBuyer;

    /**
     * Filter by buyer name
     */
    private String nameBuyer;
    /**
     * Search operator for nameBuyer.
     */
    private StringSearchConstraint nameBuyerSearchConstraint;

    /**
     * Filter by buyer country
     */
    private String countryBuyer;

    /**
     * Filter by seller INN
     */
    private String idSeller;

    /**
     * Filter by KPP
     */
    private String kppSeller;

    /**
     * filter by seller name
     */
    private String nameSeller;
    /**
     * Search operator for nameSeller.
     */
    private StringSearchConstraint nameSellerSearchConstraint;

    /**
     * Filter by country
     */
    private String countrySeller;

    /**
     * Filter by marking number
     */
    private String markNumber;

    /**
     * Filter by marking date period, start date
     */
    private Date markStartDate;
    /**
     * Filter by marking date period, end date
     */
    private Date markEndDate;

    /**
     * Filter by xmlId
     */
    private String xmlId;

    /**
     * @see #endDateForm
     */
    private Date startDateForm;

    /**
     * Filter by form date, end date
     */
    private Date endDateForm;

    /**
     * Filter by request id
     */
    private String requestId;

    /**
     * @see #endRegDate
     */
    private Date startRegDate;

    /**
     * Filter by registration date, end date
     */
    private Date endRegDate;

    /**
     * Filter by commentary
     */
    private String commentary;
    /**
     * Search operator for commentary.
     */
    private StringSearchConstraint commentarySearchConstraint;

    /**
     * Filter by request type
     */
    private DeclarationRequestType requestType;

    /**
     * Filter by inspector curator
     */
    private String inspectorCurator;

    /**
     * Search operator for inspectorCurator.
     */
    private StringSearchConstraint inspectorCuratorSearchConstraint;

    public String getCno() {
        return cno;
    }

    /**
     * Stores the value exactly as passed, with no trimming or format check, so null, an empty
     * string and a padded value are all kept as given.
     */
    public void setCno(String cno) {
        this.cno = cno;
    }

    public DeclarationRequestStatus getStatus() {
        return status;
    }

    /**
     * Holds one DeclarationRequestStatus, so the filter carries at most one status; a second call
     * replaces the first.
     */
    public void setStatus(DeclarationRequestStatus status) {
        this.status = status;
    }

    public String getIdBuyer() {
        return idBuyer;
    }

    public void setIdBuyer(String idBuyer) {
        this.idBuyer = idBuyer;
    }

    public String getNameBuyer() {
        return nameBuyer;
    }

    /**
     * The name and its StringSearchConstraint are set by separate calls and nothing links them, so
     * either can be non-null while the other stays null.
     */
    public void setNameBuyer(String nameBuyer) {
        this.nameBuyer = nameBuyer;
    }

    public StringSearchConstraint getNameBuyerSearchConstraint() {
        return nameBuyerSearchConstraint;
    }

    /**
     * Accepts any constraint value, including null, whether or not nameBuyer has been set.
     */
    public void setNameBuyerSearchConstraint(StringSearchConstraint nameBuyerSearchConstraint) {
        this.nameBuyerSearchConstraint = nameBuyerSearchConstraint;
    }

    public String getCountryBuyer() {
        return countryBuyer;
    }

    public void setCountryBuyer(String countryBuyer) {
        this.countryBuyer = countryBuyer;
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

    public StringSearchConstraint getNameSellerSearchConstraint() {
        return nameSellerSearchConstraint;
    }

    public void setNameSellerSearchConstraint(StringSearchConstraint nameSellerSearchConstraint) {
        this.nameSellerSearchConstraint = nameSellerSearchConstraint;
    }

    public String getCountrySeller() {
        return countrySeller;
    }

    public void setCountrySeller(String countrySeller) {
        this.countrySeller = countrySeller;
    }

    public String getMarkNumber() {
        return markNumber;
    }

    public void setMarkNumber(String markNumber) {
        this.markNumber = markNumber;
    }

    public Date getMarkStartDate() {
        return markStartDate;
    }

    /**
     * Keeps the caller's Date object itself, not a copy, so a later setTime on that object also
     * changes the period held here.
     */
    public void setMarkStartDate(Date markStartDate) {
        this.markStartDate = markStartDate;
    }

    public Date getMarkEndDate() {
        return markEndDate;
    }

    /**
     * Nothing compares this with markStartDate: an end earlier than the start, for example a start
     * on the 10th and an end on the 5th, is stored unchanged.
     */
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

    /**
     * Pairs with startDateForm; as with the other periods, each end is set on its own and may stay
     * null while the other is set.
     */
    public void setEndDateForm(Date endDateForm) {
        this.endDateForm = endDateForm;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public StringSearchConstraint getCommentarySearchConstraint() {
        return commentarySearchConstraint;
    }

    /**
     * Like the other constraint fields, this one is stored independently of the commentary text it
     * applies to.
     */
    public void setCommentarySearchConstraint(StringSearchConstraint commentarySearchConstraint) {
        this.commentarySearchConstraint = commentarySearchConstraint;
    }

    public DeclarationRequestType getRequestType() {
        return requestType;
    }

    /**
     * A single DeclarationRequestType; setting it again overwrites the earlier type.
     */
    public void setRequestType(DeclarationRequestType requestType) {
        this.requestType = requestType;
    }

    public String getInspectorCurator() {
        return inspectorCurator;
    }

    public void setInspectorCurator(String inspectorCurator) {
        this.inspectorCurator = inspectorCurator;
    }

    public StringSearchConstraint getInspectorCuratorSearchConstraint() {
        return inspectorCuratorSearchConstraint;
    }

    /**
     * Takes any StringSearchConstraint value, including null, without regard to whether
     * inspectorCurator is set.
     */
    public void setInspectorCuratorSearchConstraint(StringSearchConstraint inspectorCuratorSearchConstraint) {
        this.inspectorCuratorSearchConstraint = inspectorCuratorSearchConstraint;
    }

    public Date getStartRegDate() {
        return startRegDate;
    }

    /**
     * Start of the registration period; the Date reference is kept as passed, as with the other
     * date setters.
     */
    public void setStartRegDate(Date startRegDate) {
        this.startRegDate = startRegDate;
    }

    public Date getEndRegDate() {
        return endRegDate;
    }

    /**
     * Ends the registration period; no ordering check against startRegDate is done, so both bounds
     * keep whatever the caller last set.
     */
    public void setEndRegDate(Date endRegDate) {
        this.endRegDate = endRegDate;
    }
}
