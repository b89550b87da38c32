/*
 * Maps one declaration request row of the DECL_REQUEST table through its getters, so each getter's
 * annotations define its column and every getter/setter pair must stay in step. The named queries
 * find an open duplicate before insert, pick request ids no registry item holds yet, and change
 * status in bulk through request, declaration and notification registry items. Several rows can
 * share one requestId, which is why many updates are keyed by requestId or grouped by it;
 * rollbackDeclarationRequestStatus2Processed, for example, updates only row 12 when rows 10 and 12
 * share a requestId and both match. Status, direction and request type are stored as integers
 * through the custom EnumType user type, and CNO synchronisation data is embedded as columns of
 * the same row.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Class for send or received requests
 * 
 */
@Entity
@Table(name = "SOTO#DATA.DECL_REQUEST")
@NamedQueries({
        // declarationRequestBeforeInsert returns matching requests not yet attached to any
        // RequestRegistryItem; passing a null :idSeller disables the seller filter. The bulk
        // UPDATE queries below write straight to the table and bypass the persistence context, so
        // entities already loaded in the same session keep their old values until refreshed.
        @NamedQuery( name = "declarationRequestBeforeInsert", query =
                " SELECT DR" +
                " FROM DeclarationRequest DR" +
                " WHERE DR.markNum = :markNum" +
                "   AND TO_CHAR(DR.markDate, 'YYYY-MM-DD') = TO_CHAR(:markDate, 'YYYY-MM-DD')" +
                "   AND DR.countryBuyer = :countryBuyer" +
                "   AND (DR.idSeller = :idSeller OR :idSeller IS NULL)" +
                "   AND DR.idBuyer = :idBuyer" +
                "   AND DR.direction = :direction" +
                "   AND NOT EXISTS (" +
                "   SELECT 1 " +
                "   FROM RequestRegistryItem I " +
                "   WHERE I.reqId = DR.id)"),
        @NamedQuery(name = "collectDeclarationRequests", query =
                "SELECT DR.id FROM DeclarationRequest DR" +
                " WHERE DR.direction = :direction AND DR.countryBuyer = :dstCountry" +
                " AND NOT EXISTS (" +
                "   SELECT 1 " +
                "   FROM RequestRegistryItem I " +
                "   WHERE I.reqId = DR.id " +
                "   AND I.registry.registry.status <> :registryStatus" +
                " )"
        ),
        @NamedQuery( name = "updateDeclarationRequestStatus", query =
                " UPDATE DeclarationRequest DR SET DR.status = :newStatus" +
                " WHERE DR.status = :currentStatus AND EXISTS(" +
                "   SELECT 1" +
                "   FROM RequestRegistryItem I" +
                "   WHERE I.reqId = DR.id" +
                "   AND I.regId = :regId" +
                " )"),
        @NamedQuery( name = "updateDeclarationRequestStatusByRequestId", query =
                " UPDATE DeclarationRequest DR SET DR.status = :newStatus" +
                " WHERE DR.requestId = :requestId" +
                " AND DR.status IN (:oldStatuses)" +
                " AND DR.direction = :direction"),
        @NamedQuery( name = "rollbackDeclarationRequestStatus2Processed", query =
                " UPDATE DeclarationRequest DR SET DR.status = :newStatus" +
                " WHERE DR.id IN " +
                "    (SELECT   MAX(DRTMP.id) " +
                "      FROM   DeclarationRequest DRTMP, DeclarationRegistryItem D2R " +
                "      WHERE  DRTMP.requestId = D2R.requestId" +
                "         AND D2R.regId = :regId" +
                "         AND DRTMP.status = :reqStatus" +
                "    GROUP BY DRTMP.requestId) "),
        @NamedQuery( name = "updateDeclarationRequestStatusByDeclRegId", query =
                " UPDATE DeclarationRequest DR SET DR.status = :newStatus" +
                " WHERE DR.requestId IN (" +
                " SELECT DRTMP.requestId" +
                " FROM DeclarationRequest DRTMP, DeclarationRegistryItem DRI" +
                " WHERE DRI.requestId = DRTMP.requestId" +
                " AND DRTMP.direction = :direction" +
                " AND DRI.regId = :regId" +
                " )"),
        @NamedQuery( name = "updateDeclarationRequestStatusByNotifRegId", query =
                " UPDATE DeclarationRequest DR SET DR.status = :newStatus" +
                " WHERE DR.requestId IN (" +
                " SELECT DRTMP.requestId" +
                " FROM DeclarationRequest DRTMP, NotificationRegistryItem NRI" +
                " WHERE NRI.requestId = DRTMP.requestId" +
                " AND DRTMP.direction = :direction" +
                " AND NRI.regId = :regId" +
                " )"),
        @NamedQuery( name = "declarationRequestByTaxPayerId", query =
                " SELECT DR" +
                " FROM DeclarationRequest DR" +
                " WHERE DR.direction = :direction" +
                " AND DR.idBuyer = :taxPayerId"+
                " AND DR.cnoSynchronizeInfo.registrationType != NULL"
                ),
        @NamedQuery( name = "declarationRequestByMarkDateAndStatus", query =
                " SELECT DR" +
                " FROM DeclarationRequest DR, RequestRegistryItem RRI, Registry R" +
                " WHERE DR.countryBuyer = :srcCountry" +
                " AND DR.countrySeller = :dstCountry" +
                " AND DR.status = :status" +
                " AND DR.requestType <> :requestType" +
                " AND (DR.markDate <= :markEnd OR :markEnd IS NULL)" +
                " AND RRI.reqId = DR.id " +
                " AND R.id = RRI.regId " +
                " AND R.status <> :regStatus"),
        @NamedQuery(name = "declarationRequestRequestIdById", query =
                " SELECT DR.requestId FROM DeclarationRequest DR WHERE DR.id = :id "),
        @NamedQuery(name = "declarationRequestsIdsByDeclaration", query =
                " SELECT DR.id" +
                " FROM DeclarationRequest DR" +
                " WHERE DR.markDate = :markDate" +
                "    AND DR.markNum = :markNum" +
                "    AND DR.status IN (:statuses) "),
        @NamedQuery( name = "updateDeclRequestsStatusesAndResponseComment", query =
                " UPDATE DeclarationRequest DR SET DR.status = :newStatus, DR.statusUpdateDate = :newStatusUpdateDate, DR.responseComment = :responseComment" +
                " WHERE DR.id IN (:requestsIds)"),
        @NamedQuery(name = "responseCommentByRequestId", query =
                " SELECT DR.responseComment" +
                " FROM DeclarationRequest DR" +
                " WHERE DR.requestId = :requestId "),
        @NamedQuery(name = "queryNotProcessedDecRequestsFromNotifReg", query =
                " SELECT DISTINCT REQ.requestId " +
                        " FROM DeclarationRequest REQ, NotificationRegistryItem NRI, Registry R" +
                        " WHERE REQ.requestId = NRI.requestId " +
                        "   AND R.id = NRI.regId " +
                        "   AND REQ.id <> :reqId " +
                        "   AND REQ.direction = :reqDirection " +
                        "   AND REQ.markNum LIKE :markNum " +
                        "   AND REQ.markDate = :markDate " +
                        "   AND (REQ.countrySeller = :countrySeller) " +
                        "   AND ((REQ.idSeller = :idSeller) OR (REQ.idSeller IS NULL)) " +
                        "   AND REQ.countryBuyer = :countryBuyer " +
                        "   AND REQ.idBuyer = :idBuyer " +
                        "   AND R.status NOT IN (:regStatuses) " +
                        "   AND R.direction = :regDirection"),
        @NamedQuery(name = "queryNotProcessedDecRequestsFromDeclReg", query =
                " SELECT REQ.requestId" +
                        " FROM DeclarationRequest REQ, DeclarationRegistryItem D2R JOIN D2R.reg R" +
                        " WHERE REQ.requestId = D2R.requestId " +
                        "   AND REQ.direction = :reqDirection " +
                        "   AND REQ.markNum LIKE :markNum " +
                        "   AND REQ.markDate = :markDate " +
                        "   AND (REQ.countrySeller = :countrySeller) " +
                        "   AND ((REQ.idSeller = :idSeller) OR (REQ.idSeller IS NULL)) " +
                        "   AND REQ.countryBuyer = :countryBuyer " +
                        "   AND REQ.idBuyer = :idBuyer " +
                        "   AND REQ.status IN (:reqStatuses) " +
                        " AND R.status NOT IN (:regStatuses) " +
                        "   AND R.direction = :regDirection " +
                        "   AND D2R.status = :d2rStatus "),
        @NamedQuery(name = "queryNotProcessedDeclRequest", query =
                " SELECT REQ.requestId " +
                        " FROM RequestRegistryItem RRI, Registry R JOIN RRI.request REQ" +
                        " WHERE R.id = RRI.regId " +
                        "   AND REQ.direction = :reqDirection " +
                        "   AND REQ.markNum LIKE :markNum " +
                        "   AND REQ.markDate = :markDate " +
                        "   AND (REQ.countrySeller = :countrySeller) " +
                        "   AND ((REQ.idSeller = :idSeller) OR (REQ.idSeller IS NULL)) " +
                        "   AND REQ.countryBuyer = :countryBuyer " +
                        "   AND REQ.idBuyer = :idBuyer " +
                        "   AND REQ.status NOT IN (:reqStatuses) " +
                        " AND R.status NOT IN (:regStatuses) " +
                        "   AND R.direction = :regDirection "),
        @NamedQuery(name = "updateResponseCommentByRequestId", query =
                " UPDATE DeclarationRequest DR SET DR.responseComment = :comment" +
                " WHERE DR.requestId = :requestId ")
})
public class DeclarationRequest implements CnoSynchronized, Serializable {
    private static final long serialVersionUID = -6281208350137874862L;

    // Primary key; null on a new instance until persist, when it is drawn from the SQ$DECL_REQUEST
    // sequence.
    private Long id;
    // Many named queries filter on direction by equality, so a row whose direction is null is
    // never returned or updated by them.
    private EntityDirection direction;
    private Date dateForm;
    private Date regDate;
    // Business identifier, distinct from id: several rows can carry the same value, so
    // updateDeclarationRequestStatusByRequestId and updateResponseCommentByRequestId change each
    // of them, and responseCommentByRequestId can return several results.
    private String requestId;

    // May be null; the not-processed queries accept rows whose idSeller is null, while the
    // pre-insert query instead treats a null parameter as any seller.
    private String idSeller;
    private String kppSeller;
    private String nameSeller;
    private String countrySeller;

    private String idBuyer;
    private String kppBuyer;
    private String nameBuyer;
    // Bound to :dstCountry when collecting requests but to :srcCountry in
    // declarationRequestByMarkDateAndStatus, where countrySeller plays the destination instead.
    private String countryBuyer;

    // Matched with equality before insert and in declarationRequestsIdsByDeclaration, but with
    // LIKE in the three not-processed queries, so callers there may pass a pattern.
    private String markNum;
    // declarationRequestBeforeInsert compares only the calendar day by formatting both sides as
    // YYYY-MM-DD, so two values on the same day at different times match there; the other queries
    // compare the full value.
    private Date markDate;
    private String xmlId;

    private String intInspectorName;
    private String intInspectorLogin;
    private String cno;

    // Changed in bulk by several UPDATE queries; only updateDeclRequestsStatusesAndResponseComment
    // also sets statusUpdateDate, so the others leave that date unchanged.
    private DeclarationRequestStatus status;
    private Date statusUpdateDate;
    private String commentary;
    // Stored in the FORMATION_REASON_TYPE column; declarationRequestByMarkDateAndStatus excludes
    // the single type bound to :requestType.
    private DeclarationRequestType requestType;
    private String reasonContent;
    // Embedded value whose fields are columns of this same row; declarationRequestByTaxPayerId
    // filters on its registrationType.
    private CnoSynchronizeInfo cnoSynchronizeInfo;
    // Mapped as a LOB, and overwritten for every row sharing a requestId by
    // updateResponseCommentByRequestId.
    private String responseComment;
    // Boolean wrapper, so a null column value stays null instead of becoming false.
    private Boolean newRequest;

    // The EnumType user type receives the enum class by name through
    // DeclarationRequestStatus.ENUM_CLASS and maps each constant to an integer column value.
    @Column(name = "STATUS") @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {@Parameter(name="enumClass", value=DeclarationRequestStatus.ENUM_CLASS), @Parameter(name="mappingType", value="integer")})
    public DeclarationRequestStatus getStatus() {
        return status;
    }

    public void setStatus(DeclarationRequestStatus status) {
        this.status = status;
    }

    /**
     * @return the internal inspector's name.
     */
    @Column(name = "INT_INSPECTOR_NAME")
    public String getIntInspectorName() {
        return intInspectorName;
    }

    public void setIntInspectorName(String intInspectorName) {
        this.intInspectorName = intInspectorName;
    }

    /**
     * @return the login of the internal inspector.
     */
    @Column(name = "INT_INSPECTOR_LOGIN")
    public String getIntInspectorLogin() {
        return intInspectorLogin;
    }

    public void setIntInspectorLogin(String intInspectorLogin) {
        this.intInspectorLogin = intInspectorLogin;
    }

    /**
     * @return the code of CNO
     */
    @Column(name = "CNO")
    public String getCno() {
        return cno;
    }

    /**
     * @param cno the code of CNO
     */
    public void setCno(String cno) {
        this.cno = cno;
    }

    // The value comes from the sequence at persist time; the generator name DECL_REQ_SEQ links
    // this annotation to the SequenceGenerator above.
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "DECL_REQ_SEQ", sequenceName = "SOTO#DATA.SQ$DECL_REQUEST")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DECL_REQ_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the direction of the declaration request
     */
    @Column(name = "DIRECTION") @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {@Parameter(name="enumClass", value="com.epam.soto.persistence.entity.data.EntityDirection"), @Parameter(name="mappingType", value="integer")})
    public EntityDirection getDirection() {
        return direction;
    }

    public void setDirection(EntityDirection direction) {
        this.direction = direction;
    }

    /**
     * @return the date of the registration.
     */
    @Column(name = "REG_DATE")
    public Date getRegDate() {
        return regDate;
    }

    /**
     * @param regDate the date of the registration.
     */
    public void setRegDate(Date regDate) {
        this.regDate = regDate;
    }

    /**
     * @return the date of the form
     */
    @Column(name = "DATE_FORM")
    public Date getDateForm() {
        return dateForm;
    }

    public void setDateForm(Date dateForm) {
        this.dateForm = dateForm;
    }

    /**
     * @return the identifier of the request
     */
    @Column(name = "REQUEST_ID")
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * @return the identifier of the seller.
     */
    @Column(name = "ID_SELLER")
    public String getIdSeller() {
        return idSeller;
    }

    public void setIdSeller(String idSeller) {
        this.idSeller = idSeller;
    }

    /**
     * @return the KPP of the seller
     */
    @Column(name = "KPP_SELLER")
    public String getKppSeller() {
        return kppSeller;
    }

    public void setKppSeller(String kppSeller) {
        this.kppSeller = kppSeller;
    }

    /**
     * @return the name of the seller
     */
    @Column(name = "NAME_SELLER")
    public String getNameSeller() {
        return nameSeller;
    }

    /**
     * @param nameSeller the name of the seller
     */
    public void setNameSeller(String nameSeller) {
        this.nameSeller = nameSeller;
    }

    /**
     * @return the country of the seller.
     */
    @Column(name = "COUNTRY_SELLER")
    public String getCountrySeller() {
        return countrySeller;
    }

    public void setCountrySeller(String countrySeller) {
        this.countrySeller = countrySeller;
    }

    /**
     * @return the identifier of the buyer.
     */
    @Column(name = "ID_BUYER")
    public String getIdBuyer() {
        return idBuyer;
    }

    public void setIdBuyer(String idBuyer) {
        this.idBuyer = idBuyer;
    }

    /**
     * @return the KPP of the buyer
     */
    @Column(name = "KPP_BUYER")
    public String getKppBuyer() {
        return kppBuyer;
    }

    public void setKppBuyer(String kppBuyer) {
        this.kppBuyer = kppBuyer;
    }

    /**
     * @return the name of the buyer
     */
    @Column(name = "NAME_BUYER")
    public String getNameBuyer() {
        return nameBuyer;
    }

    /**
     * @param nameBuyer the name of the buyer
     */
    public void setNameBuyer(String nameBuyer) {
        this.nameBuyer = nameBuyer;
    }

    /**
     * @return the country of the buyer.
     */
    @Column(name = "COUNTRY_BUYER")
    public String getCountryBuyer() {
        return countryBuyer;
    }

    public void setCountryBuyer(String countryBuyer) {
        this.countryBuyer = countryBuyer;
    }

    /**
     * @return the mark's number.
     */
    @Column(name = "MARK_NUM")
    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(String markNum) {
        this.markNum = markNum;
    }

    /**
     * @return the mark's date.
     */
    @Column(name = "MARK_DATE")
    public Date getMarkDate() {
        return markDate;
    }

    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

    @Column(name = "XML_ID")
    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    /**
     * @return the date of last status update.
     */
    @Column(name = "STATUS_UPDATE_DATE")
    public Date getStatusUpdateDate() {
        return statusUpdateDate;
    }

    public void setStatusUpdateDate(Date statusUpdateDate) {
        this.statusUpdateDate = statusUpdateDate;
    }

    /**
     * @return the commentary
     */
    @Lob
    @Column(name = "COMMENTARY")
    public String getCommentary() {
        return commentary;
    }

    /**
     * @param commentary the commentary to set
     */
    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    /**
     * @return the formationReason
     */
    @Column(name = "FORMATION_REASON_TYPE") @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {@Parameter(name="enumClass", value=DeclarationRequestType.ENUM_CLASS), @Parameter(name="mappingType", value="integer")})
    public DeclarationRequestType getRequestType() {
        return requestType;
    }

    /**
     * @param formationReason the formationReason to set
     */
    public void setRequestType(DeclarationRequestType formationReason) {
        this.requestType = formationReason;
    }

    /**
     * @return the reasonContent
     */
    @Lob
    @Column(name = "REASON_CONTENT")
    public String getReasonContent() {
        return reasonContent;
    }

    /**
     * @param reasonContent the reasonContent to set
     */
    public void setReasonContent(String reasonContent) {
        this.reasonContent = reasonContent;
    }

    // With Hibernate, a null cnoSynchronizeInfo is written as nulls in all its columns, and a row
    // whose embedded columns are all null loads it back as null.
    @Embedded
    public CnoSynchronizeInfo getCnoSynchronizeInfo() {
        return cnoSynchronizeInfo;
    }

    public void setCnoSynchronizeInfo(CnoSynchronizeInfo cnoSynchronizeInfo) {
        this.cnoSynchronizeInfo = cnoSynchronizeInfo;
    }

    /**
     * @return the response comment
     */
    @Lob
    @Column(name = "RESPONSE_COMMENT")
    public String getResponseComment() {
        return responseComment;
    }

    /**
     * @param responseComment the response comment
     */
    public void setResponseComment(String responseComment) {
        this.responseComment = responseComment;
    }

    // True while the incoming request has not been answered yet.
    @Column(name = "NEW_REQUEST")
    public Boolean getNewRequest() {
        return newRequest;
    }

    public void setNewRequest(Boolean newRequest) {
        this.newRequest = newRequest;
    }
}
