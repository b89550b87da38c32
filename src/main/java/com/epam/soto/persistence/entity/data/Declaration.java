/*
 * Maps one row of SOTO#DATA.DECLARATION to a Hibernate entity that extends DeclarationBase. Every
 * mapping sits on a getter, and many getters are @Transient, so those values live only on the
 * instance. The named queries pick declaration ids to send and look declarations up by
 * identifiers. They also count declarations awaiting notification processing and change status or
 * notification columns in bulk, based on registry items of a given registry and sometimes on FLK
 * or identification items of a second registry. Contracts, commodities, price increases,
 * specifications and the motivated refusal cascade with orphan removal, notifications do not, and
 * detach() drops most of those child references after the base class detach.
 */
package com.epam.soto.persistence.entity.data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

//@formatter:off
@Entity
@Table(name = "SOTO#DATA.DECLARATION")
@NamedQueries({
        // declarationToSend selects DISTINCT ids because the LEFT JOIN on contracts yields one row
        // per contract. A declaration with three matching contracts would otherwise come back
        // three times. The join is LEFT rather than inner so that declarations without contracts
        // are kept, since they can still match through their own seller fields.
        @NamedQuery(name = "declarationToSend",
                query = "SELECT DISTINCT(D.id) "
                      + "FROM Declaration D "
                      + "	LEFT JOIN D.contracts C "
                      + "WHERE (D.countrySeller3 = :dstCountry "
                      + "	OR D.countrySeller = :dstCountry "
                      + "	OR C.countrySeller = :dstCountry "
                      + "	OR C.countryBuyer = :dstCountry "
                      + ") "
                      + "AND D.countryBuyer = :srcCountry "
                      + "AND (D.countrySeller3 IS NULL "
                      + "OR D.countrySeller3 != :srcCountry) "
                      + "AND D.direction = :direction "
                      + "AND D.status IN (:param1) "
                      + "AND (D.markDate >= :markStart OR :markStart IS NULL) "
                      + "AND (D.markDate <= :markEnd OR :markEnd IS NULL) "
                      + "AND NOT EXISTS ( "
                      + " SELECT 1 "
                      + "  FROM DeclarationRegistryItem D2R "
                      + "  WHERE D2R.xmlId = D.xmlId "
                      + "  AND D2R.reg.direction = :direction "
                      + "  AND D2R.reg.dstCountry = :dstCountry "
                      + "  AND (D2R.status IN (:param2) OR D2R.errorResolved = false) "
                      + "  AND D2R.type IN (:param3) "
                      + ")"),
        @NamedQuery(name = "declarationByRequest",
                query = "SELECT D.id, D.xmlId, D.status, D.presentType "
                + "FROM Declaration D "
                + "WHERE D.status in (:statuses) "
                + "AND D.direction = :direction "
                + "AND D.intFnoRegNumber LIKE '%' || :markNum "
                + "AND D.markDate = :markDate "
                + "AND (D.countrySeller = :countrySeller OR D.countrySeller3 = :countrySeller) "
                + "AND ((D.idSeller3 = :idSeller) OR (((D.idSeller = :idSeller) OR (D.idSeller IS NULL)) AND (D.idSeller3 IS NULL))) "
                + "AND (((D.kppSeller3 IS NULL AND :kppSeller IS NULL) OR (D.kppSeller IS NULL AND :kppSeller IS NULL)) OR ((D.kppSeller3 = :kppSeller) OR ((D.kppSeller = :kppSeller) AND (D.kppSeller3 IS NULL )))) "
                + "AND (D.countryBuyer = :countryBuyer OR D.countryBuyer3 = :countryBuyer ) "
                + "AND (D.idBuyer = :idBuyer OR D.idBuyer3 = :idBuyer) "
                + "AND (((D.kppBuyer IS NULL AND :kppBuyer IS NULL) OR (D.kppBuyer3 IS NULL AND :kppBuyer IS NULL))OR (D.kppBuyer = :kppBuyer OR D.kppBuyer3 = :kppBuyer)) "
                + "AND 1 = 1"
            ),
        @NamedQuery(name = "declarationByDocId",
                    query = "SELECT D FROM Declaration D WHERE D.docId = :docId"),
        @NamedQuery(name = "declarationXmlIdByFnoRegNumber",
                    query = "SELECT D.xmlId FROM Declaration D WHERE D.intFnoRegNumber = :regNumber"),
        @NamedQuery(name = "declarationByRegNumber",
                    query = "SELECT D FROM Declaration D WHERE D.intFnoRegNumber = :intFnoRegNumber"),
        @NamedQuery(name = "declarationCommentaryByDeclId",
                    query = "SELECT D.commentary FROM Declaration D WHERE D.id = :id"),
        @NamedQuery(name = "declarationByDocIdStatus",
                    query = "SELECT D.id FROM Declaration D WHERE D.docId = :docId AND status = :status"),
        @NamedQuery(name = "updateDeclCno",
                    query = "UPDATE Declaration D SET cno = :cno WHERE id = :id"),
        @NamedQuery(name = "updateDeclarationCnoAndRegistration",
                    query = "UPDATE Declaration D SET D.cno = :cno, D.cnoSynchronizeInfo.registrationType = :registrationType WHERE D.id = :id"),
        @NamedQuery(name = "updateDeclsStatusAfterSending",
                    query = "UPDATE Declaration D SET D.status = :newStatus "
                       + "WHERE D.status IN (:prevStatuses) AND D.direction = :direction "
                       + "AND EXISTS ( "
                       + "	SELECT 1 FROM DeclarationRegistryItem D2R "
                       + "	WHERE D2R.declId = D.id "
                       + "	AND D2R.reg.direction = :direction "
                       + "	AND D2R.status = :declRegItemStatus "
                       + "	AND D2R.type IN (:types) "
                       + "	AND D2R.regId = :regId"
                       + ")"),
       @NamedQuery(name = "updateExcludedDeclsStatusAfterSending",
                   query = "UPDATE Declaration D SET D.status = :newStatus "
                         + "WHERE D.status IN (:prevStatuses) AND D.direction = :direction "
                         + "AND EXISTS ( "
                         + "	SELECT 1 FROM DeclarationRegistryItem D2R "
                         + "	WHERE D2R.declId = D.id "
                         + "	AND D2R.reg.direction = :direction "
                         + "	AND D2R.status = :declRegItemStatus "
                         + "	AND (D2R.flkError is not null "
                         + "	OR D2R.xsdError is not null) "
                         + "	AND D2R.type IN (:types) "
                         + "	AND D2R.regId = :regId"
                         + ")"),
        @NamedQuery(name = "updateDeclsStatusByIdentReg",
                    query = "UPDATE Declaration D SET D.status = :newStatus "
                       + "WHERE D.status IN (:oldStatuses) AND D.direction = :direction "
                       + "AND EXISTS ( "
                       + "	SELECT 1 FROM DeclarationRegistryItem D2R "
                       + "	WHERE D2R.declId = D.id "
                       + "	AND D2R.reg.direction = :direction "
                       + "	AND D2R.status = :declRegItemStatus "
                       + "	AND D2R.type IN (:types) "
                       + "	AND D2R.regId = :srcRegId"
                       + ") "
                       + "AND EXISTS ( "
                       + "	SELECT 1 FROM IdentificationRegistryItem IDENT "
                       + "	WHERE IDENT.xmlId = D.xmlId "
                       + "	AND IDENT.regId = :identRegId)"),
       @NamedQuery(name = "selectDeclarationsByFlkRegWithErrors",
                   query = "SELECT D FROM Declaration D "
                         + "WHERE D.status = :newStatus "
                         + " AND D.direction = :direction "
                         + " AND EXISTS ( "
                         + "	SELECT 1 FROM DeclarationRegistryItem D2R "
                         + "	WHERE D2R.declId = D.id "
                         + "	AND D2R.reg.direction = :direction "
                         + "	AND D2R.status = :declRegItemStatus "
                         + "	AND D2R.type IN (:types) "
                         + "	AND D2R.regId = :srcRegId "
                         + ") "
                         + " AND EXISTS ( "
                         + "	SELECT 1 FROM FlkRegistryItem FLK "
                         + "	WHERE FLK.srcXmlId = D.xmlId "
                         + "	AND FLK.regId = :flkRegId "
                         + ") "
                         + " AND NOT EXISTS ( "
                         + "	SELECT 1 FROM DeclarationNotification D2N "
                         + "	WHERE D2N.declaration.xmlId = D.xmlId "
                         + "  AND D2N.declaration.intFnoRegNumber = D.intFnoRegNumber "
                         + "  AND D2N.declaration.markDate = D.markDate"
                         + "	AND D2N.notificationType = :notificationType "
                         + ")"),
        @NamedQuery(name = "updateDeclsStatusByFlkRegWithErrors",
                    query = "UPDATE Declaration D SET D.status = :newStatus "
                            + "WHERE D.status IN (:oldStatuses) AND D.direction = :direction "
                            + "AND EXISTS ( "
                            + "	SELECT 1 FROM DeclarationRegistryItem D2R "
                            + "	WHERE D2R.declId = D.id "
                            + "	AND D2R.reg.direction = :direction "
                            + "	AND D2R.status = :declRegItemStatus "
                            + "	AND D2R.type IN (:types) "
                            + "	AND D2R.regId = :srcRegId) "
                            + "AND EXISTS ( "
                            + "	SELECT 1 FROM FlkRegistryItem FLK "
                            + "	WHERE FLK.srcXmlId = D.xmlId "
                            + "	AND FLK.regId = :flkRegId)"),
        @NamedQuery(name = "updateDeclsStatusByFlkReg",
                    query = "UPDATE Declaration D SET D.status = :newStatus "
                       + "WHERE D.status = :oldStatus AND D.direction = :direction "
                       + "AND EXISTS ( "
                       + "	SELECT 1 FROM DeclarationRegistryItem D2R "
                       + "	WHERE D2R.declId = D.id "
                       + "	AND D2R.reg.direction = :direction "
                       + "	AND D2R.status = :declRegItemStatus "
                       + "	AND D2R.type IN (:types) "
                       + "	AND D2R.regId = :srcRegId)"),
        @NamedQuery(name = "rollbackDeclsStatusByFlkReg",
                    query = "UPDATE Declaration D SET D.status = :newStatus "
                       + "WHERE D.status IN (:oldStatuses) AND D.direction = :direction "
                       + "AND EXISTS ( "
                       + "	SELECT 1 FROM DeclarationRegistryItem D2R "
                       + "	WHERE D2R.declId = D.id "
                       + "	AND D2R.reg.direction = :direction "
                       + "	AND D2R.status IN (:declRegItemStatuses) "
                       + "	AND D2R.type IN (:types) "
                       + "	AND D2R.regId = :srcRegId)"),
        @NamedQuery(name = "rollbackDeclsStatusByFlkRegWithIdentErrors",
                    query = "UPDATE Declaration D SET D.status = :newStatus "
                                + "WHERE D.status = :oldStatus AND D.direction = :direction "
                                + "AND EXISTS ( "
                                + "	SELECT 1 FROM DeclarationRegistryItem D2R "
                                + "	WHERE D2R.declId = D.id "
                                + "	AND D2R.reg.direction = :direction "
                                + "	AND D2R.status = :declRegItemStatus "
                                + "	AND D2R.type IN (:types) "
                                + "	AND D2R.regId = :srcRegId) "
                                + "AND EXISTS ( "
                                + "	SELECT 1 FROM IdentificationRegistryItem IDENT "
                                + "	WHERE IDENT.xmlId = D.xmlId "
                                + "	AND IDENT.regId = :identRegId)"),
          @NamedQuery(name = "declarationsByTaxPayerId",
                      query = "SELECT D FROM Declaration D "
                       + "WHERE ("
                       + "	(D.direction = 1 "
                       + "AND D.idBuyer = :taxPayerId) "
                       + "	OR "
                       + "	(D.direction = 0 "
                       + "AND D.idSeller = :taxPayerId "
                       + "AND D.countrySeller = :incCountrySeller "
                       + "AND COALESCE(D.countrySeller3, '999') != :incCountrySeller) "
                       + "	OR "
                       + "	(D.direction = 0 "
                       + "AND D.idSeller3 = :taxPayerId "
                       + "AND D.countrySeller3 = :incCountrySeller)"
                       + ") "
                       + "AND D.cnoSynchronizeInfo.registrationType != NULL"),
          @NamedQuery(name = "findDeclarationByXmlIdDirection",
                  query = "SELECT D FROM Declaration D "
                          + "WHERE D.xmlId = :xmlId "
                          + "AND D.direction = :direction "
                          + "AND EXISTS("
                          + "   SELECT 1 "
                          + "  FROM DeclarationRegistryItem D2R "
                          + "  WHERE D2R.xmlId = D.xmlId "
                          + "  AND D2R.status IN (:decl2RegStatuses) "
                          + ")"
                 ),
          @NamedQuery(name = "findDeclarationByXmlIdMarkNumMarkNum",
                  query = "SELECT D FROM Declaration D "
                          + "WHERE D.direction = 1 "
                          + "  AND D.xmlId = :xmlId "
                          + "  AND D.intFnoRegNumber = :markNum "
                          + "  AND D.markDate = :markDate "
                          + "  AND D.status NOT IN (:statuses) "
                 ),
          @NamedQuery(name = "queryDeclarationsByMarkNumMarkDateDirection",
                      query = "SELECT D FROM Declaration D "
                                 + "WHERE D.markNum = :markNum "
                                 + "AND D.markDate = :markDate "
                                 + "AND D.direction = :direction"
                     ),
          @NamedQuery(name = "incomingDeclarationIsPresentByXmlIdMarkNumMarkDate",
                  query = "SELECT D FROM Declaration D "
                          + "WHERE D.xmlId = :xmlId "
                          + "AND D.markNum = :markNum "
                          + "AND D.markDate = :markDate "
                          + "AND D.direction = :direction "
                          + "AND D.incomingRecallPresent = '0'"
                ),
          @NamedQuery(name = "queryDeclarationStatusByRevokedDeclarationId",
                  query = "SELECT D.status FROM Declaration D "
                          + "WHERE D.xmlId = (SELECT RD.sourceId FROM RevokedDeclaration RD WHERE RD.id = :revDeclId ) "
                          + "AND D.direction = :direction"
                ),
            @NamedQuery(name = "findNotAcceptedDeclByXmlIdDirection",
                    query = "SELECT D FROM Declaration D "
                 +    "WHERE D.xmlId = :xmlId "
                 +    "AND D.direction = :direction "
                 +    "AND EXISTS("
                 +    "   SELECT 1 "
                 +    "  FROM DeclarationRegistryItem D2R "
                 +    "  WHERE D2R.xmlId = D.xmlId "
                 +    "  AND D2R.declId IS NOT NULL "
                 +    "  AND D2R.status IN (:decl2RegStatuses) "
                 +    ")"
                   ),
          @NamedQuery(
                  name = "countDeclarationToProcessNotificationsByRegId",
                  query = "SELECT COUNT(*) FROM Declaration D "
                          + "WHERE D.direction = :direction "
                          + "AND EXISTS ( "
                          + "    SELECT 1 FROM DeclarationRegistryItem D2R "
                          + "    WHERE D2R.declId = D.id "
                          + "    AND D2R.reg.direction = :direction "
                          + "    AND D2R.reg.status = :regStatus "
                          + "    AND D2R.reg.id = :regId) "
                          + "AND NOT EXISTS ( "
                          + "    SELECT 1 FROM IdentificationRegistryItem IRI "
                          + "    WHERE IRI.xmlId = D.xmlId "
                          + "     AND IRI.registry.registry.direction = :prtDirection AND IRI.registry.registry.srcRegistryId = :regId) "
                          + "AND NOT EXISTS ( "
                          + "    SELECT 1 FROM FlkRegistryItem FRI "
                          + "    WHERE FRI.srcXmlId = D.xmlId "
                          + "     AND FRI.registry.registry.direction = :prtDirection AND FRI.registry.registry.srcRegistryId = :regId)"),
            @NamedQuery(
                    name = "updateDeclarationByNotificationInfoResult",
                    query = "UPDATE Declaration D "
                            + "SET D.notificationDate = :notifDate, D.notificationStatus = :notifStatus "
                            + "WHERE D.xmlId = :xmlId "
                            + "AND D.markNum = :markNum "
                            + "AND TO_CHAR(D.markDate, 'YYYY-MM-DD') = TO_CHAR(:markDate, 'YYYY-MM-DD')"
                            + "AND EXISTS ( "
                            + "SELECT 1 FROM DeclarationRegistryItem D2R "
                            + "WHERE D2R.declId = D.id "
                            + "AND D2R.reg.direction = :direction "
                            + "AND D2R.reg.status = :status "
                            + "AND D2R.reg.fileName = :registryName)"
            )
    }
)
// @formatter:on
public class Declaration extends DeclarationBase implements TaxPeriod {
    // Changing this value makes instances serialized with the old value fail to deserialize.
    private static final long serialVersionUID = -8369301136063301428L;

    // Mapping annotations in this class sit on the getters, not on the fields, and new properties
    // should follow that. Getters marked @Transient are not stored, so their values are null, or
    // false for primitives, on any instance loaded from the database.
    private DeclarationStatus status;

    // The buyer number and date map one to one onto INT_BUYER_NUM and INT_BUYER_DATE. Because the
    // mapping is on getters, Hibernate reads and writes every field here through its getter and
    // setter, so any extra logic added to a setter would also run on each load.
    private String intBuyerNum;
    private Date intBuyerDate;
    // Contract numbers and dates 1 to 3 are flat columns on this row, separate from the contracts
    // list, and nothing in this class copies values between the two.
    private String numContract1;
    private Date dateContract1;
    private String nameConsignee1;
    private String numContract2;
    private Date dateContract2;
    // leasing, processing and personSeller are Boolean wrappers, so a null column loads as null
    // rather than false, and callers that test them must handle three states.
    private Boolean leasing;
    private Boolean processing;
    private Boolean personSeller;
    // Totals and sums are BigDecimal so monetary values keep their exact scale; compare them with
    // compareTo, since equals treats 1.0 and 1.00 as different.
    private BigDecimal intExciseBaseTotal;
    private BigDecimal intNdsBaseTotal;
    private BigDecimal intExciseSumTotal;
    private BigDecimal intNdsSumTotal;
    // Accept and process inspector details are kept as plain strings copied onto the row, with no
    // association to another entity.
    private String intAcceptInspectorLogin;
    private String intAcceptInspectorName;
    private String intProcessInspectorLogin;
    private String intProcessInspectorName;
    private String intProcessInspectorPosition;
    private String intProcessRejectReason;

    // Ошибки
    private String intFlkError;
    // The presence flags are stored apart from the error and warning texts, and nothing in this
    // class keeps them in step.
    private Boolean intFlkErrorPresent;
    private String intFlkWarning;
    private Boolean intFlkWarningPresent;

    // Сделка 3х лиц
    private String numContract3;
    private Date dateContract3;

    // Each of these sums is a nullable BigDecimal with no default, so a sum that was never set
    // loads as null, not zero.
    private BigDecimal intNdsFreedSum;
    private BigDecimal intNdsReckonedSum;
    private BigDecimal intNdsPostponedSum;
    private BigDecimal intExciseFreedSum;
    // The column names put SRC and DST before RECALL, so the word order differs from the property
    // names, and JPQL must use the property names.
    private String intRecallSrcRegNum;
    private String intRecallDstRegNum;

    // The stored tax period bounds have no end counterpart for f328TaxPeriodStart in this class.
    private Date intTaxPeriodStart;
    private Date intTaxPeriodEnd;
    private Date f328TaxPeriodStart;
    private String intParentRegNumber;

    private boolean dateExpired;
    private String requestId;
    private String markCno;

    private Boolean priceIncreasing;
    private Boolean partialReturn;
    private String prMarkNum;
    // declarationToSend filters on markDate, not on this prMarkDate. Each of its markStart and
    // markEnd bounds is written as a comparison OR parameter IS NULL, so binding null for
    // markStart leaves only the upper bound. Binding both as null lets every mark date through,
    // including rows whose markDate is null.
    private Date prMarkDate;
    // queryDeclarationStatusByRevokedDeclarationId does not use this field. It finds the source
    // through RevokedDeclaration.sourceId and compares that with D.xmlId in the given direction,
    // so if no RevokedDeclaration has the given id, the subquery yields no value and no status is
    // returned.
    private String prSourceId;
    private Boolean incomingRecallPresent;

    // declarationToSend reaches these contracts through a LEFT JOIN, so dstCountry can match a
    // contract's seller or buyer country as well as the declaration's own seller fields. The
    // source side is stricter: countryBuyer must equal srcCountry, and countrySeller3 must be null
    // or differ from it. NOT EXISTS then drops a declaration once a registry item with its xmlId,
    // direction and destination is in a param2 status, or has errorResolved false, for a param3
    // type.
    private List<Contract> contracts;
    private List<Commodity> commodities;
    // This stored list of PriceIncreasing children is separate from the in-memory priceIncreasing
    // flag, and nothing here keeps the two in step.
    private List<PriceIncreasing> priceIncreasings;
    private List<Specification> specs;
    // A single child rather than a list; it is null when no refusal row points at this
    // declaration, and also after detach().
    private MotivatedRefusal motivatedRefusal;

    private Date paperDate;

    // The stored seller and buyer identifiers used by queries are other properties, and
    // declarationByRequest matches on those. Its seller id clause accepts idSeller3 equal to the
    // parameter or, when idSeller3 is null, idSeller equal or null. A row with both null therefore
    // matches any idSeller. Its intFnoRegNumber LIKE '%' || :markNum is a suffix match, so markNum
    // 123 finds a registration number ending in 123.
    private Boolean sellerUnp;
    private Boolean sellerInnKpp;
    private Boolean sellerRnn;
    private Boolean sellerBin;
    private Boolean sellerIin;
    private Boolean sellerOther;
    private Boolean buyerRnn;
    private Boolean buyerBin;
    private Boolean buyerIin;
    // The seller and buyer addresses are not stored either, so code that needs them after a reload
    // must set them again.
    private String addressSeller;
    private String addressBuyer;
    private String declHeadName;
    private Date dateHead;
    private String accountantName;
    private Date dateAccountant;
    private String taxDepartment;

    // The queries pick third-party sellers through the stored countrySeller3 and idSeller3, not
    // through these role flags. In declarationsByTaxPayerId, the first direction 0 branch needs
    // countrySeller equal to incCountrySeller and COALESCE(countrySeller3, '999') different from
    // it. With countrySeller3 null, the row is kept unless the incoming country is '999'. With
    // countrySeller3 equal to the incoming country, the row can only match the third-party branch,
    // which checks idSeller3 instead.
    private Boolean sellerType3Seller;
    private Boolean sellerType3Consignor;
    private Boolean sellerType3Trustee;
    private Boolean sellerType3Principal;
    private Boolean buyerType3Buyer;
    private Boolean buyerType3Commissionaire;
    private Boolean buyerType3Attorney;
    private Boolean buyerType3Agent;

    // The third-party identifier-type flags mirror the first-party set, but the third-party buyer
    // also has Unp, InnKpp and Other flags that the first-party buyer lacks.
    private Boolean sellerUnp3;
    private Boolean sellerInnKpp3;
    private Boolean sellerRnn3;
    private Boolean sellerBin3;
    private Boolean sellerIin3;
    private Boolean sellerOther3;
    private Boolean buyerUnp3;
    private Boolean buyerInnKpp3;
    private Boolean buyerRnn3;
    private Boolean buyerBin3;
    private Boolean buyerIin3;
    private Boolean buyerOther3;
    private String addressSeller3;
    private String addressBuyer3;

    private BigDecimal ndsWarrantyImportSum;
    private BigDecimal ndsConcessionImportSum;
    private BigDecimal ndsSubsoilUseImportSum;
    private BigDecimal ndsOtherImportSum;

    // The OK mark date has its own column, OK_MARK_DATE, apart from markDate and prMarkDate, and
    // no query in this class filters on it.
    private Date okMarkDate;

    // This field and notificationStatus below are deprecated but still mapped to NOTIF_CREATE_DATE
    // and NOTIF_STATUS, and updateDeclarationByNotificationInfoResult still writes both columns.
    // Per-notification data is held in the notifications list.
    @Deprecated
    private Date notificationDate;
    @Deprecated
    private DeclarationNotificationProcessingStatus notificationStatus;

    // countDeclarationToProcessNotificationsByRegId counts declarations linked by declId to an
    // item of registry regId whose registry has the given direction and regStatus. It then
    // excludes any whose xmlId already appears in an identification or FLK item whose parent
    // registry has prtDirection and srcRegistryId equal to regId. A declaration with a FLK
    // response alone is therefore already excluded.
    private List<DeclarationNotification> notifications;

    // The NDS import sum properties carry an Nds prefix that their column names lack. JPQL,
    // including the named queries above, must use the property names.
    @Column(name = "WARRANTY_IMPORT")
    public BigDecimal getNdsWarrantyImportSum() {
        return ndsWarrantyImportSum;
    }

    // The parameter name lacks the Nds prefix, like the column, but it still sets
    // ndsWarrantyImportSum; the three setters below follow the same pattern.
    public void setNdsWarrantyImportSum(BigDecimal warrantyImport) {
        this.ndsWarrantyImportSum = warrantyImport;
    }

    @Column(name = "CONCESSION_IMPORT")
    public BigDecimal getNdsConcessionImportSum() {
        return ndsConcessionImportSum;
    }

    public void setNdsConcessionImportSum(BigDecimal concessionImport) {
        this.ndsConcessionImportSum = concessionImport;
    }

    @Column(name = "SUBSOIL_USE_IMPORT")
    public BigDecimal getNdsSubsoilUseImportSum() {
        return ndsSubsoilUseImportSum;
    }

    public void setNdsSubsoilUseImportSum(BigDecimal subsoilUseImport) {
        this.ndsSubsoilUseImportSum = subsoilUseImport;
    }

    @Column(name = "OTHER_IMPORT")
    public BigDecimal getNdsOtherImportSum() {
        return ndsOtherImportSum;
    }

    public void setNdsOtherImportSum(BigDecimal otherImport) {
        this.ndsOtherImportSum = otherImport;
    }

    // This is not stored and is a primitive, so it is false until set and false again after a
    // reload.
    @Transient
    public boolean isDateExpired() {
        return dateExpired;
    }

    public void setDateExpired(boolean dateExpired) {
        this.dateExpired = dateExpired;
    }

    // priceIncreasing and partialReturn below are not stored, even though the priceIncreasings
    // list is.
    @Transient
    public Boolean getPriceIncreasing() {
        return priceIncreasing;
    }

    public void setPriceIncreasing(Boolean priceIncreasing) {
        this.priceIncreasing = priceIncreasing;
    }

    @Transient
    public Boolean getPartialReturn() {
        return partialReturn;
    }

    public void setPartialReturn(Boolean partialReturn) {
        this.partialReturn = partialReturn;
    }

    // prMarkNum and prMarkDate are stored in the SOURCE_MARK_* columns, but prSourceId below is
    // @Transient, so after a reload only the number and date remain.
    @Column(name = "SOURCE_MARK_NUM")
    public String getPrMarkNum() {
        return prMarkNum;
    }

    public void setPrMarkNum(String prMarkNum) {
        this.prMarkNum = prMarkNum;
    }

    @Column(name = "SOURCE_MARK_DATE")
    public Date getPrMarkDate() {
        return prMarkDate;
    }

    public void setPrMarkDate(Date prMarkDate) {
        this.prMarkDate = prMarkDate;
    }

    @Transient
    public String getPrSourceId() {
        return prSourceId;
    }

    public void setPrSourceId(String prSourceId) {
        this.prSourceId = prSourceId;
    }

    // incomingDeclarationIsPresentByXmlIdMarkNumMarkDate compares this column with '0', so a
    // declaration with null here never matches that filter.
    @Column(name = "IS_INCOMING_RECALL_PRESENT")
    public Boolean getIncomingRecallPresent() {
        return incomingRecallPresent;
    }

    public void setIncomingRecallPresent(Boolean incomingRecallPresent) {
        this.incomingRecallPresent = incomingRecallPresent;
    }

    /**
     * @return String intAcceptInspectorName
     */
    @Deprecated
    @Transient
    public String getInspectorName() {
        // @Transient keeps this alias from being mapped as a second column. It only reads, and
        // there is no matching setter.
        return getIntAcceptInspectorName();
    }

    // Status is stored as an integer through the project's EnumType with enumClass
    // DeclarationStatus. Many named queries bind DeclarationStatus values and lists against this
    // column, so the integer mapping must keep matching the rows already stored.
    @Column(name = "STATUS")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
        @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.DeclarationStatus"),
        @Parameter(name = "mappingType", value = "integer") })
    public DeclarationStatus getStatus() {
        // The bulk status queries share one shape: status in an old set, or equal to one old
        // status, the same direction, and EXISTS a DeclarationRegistryItem joined by declId in one
        // registry with a given item status and type. rollbackDeclsStatusByFlkReg accepts a set of
        // item statuses where the others take one. These are JPQL bulk updates, so a Declaration
        // already loaded in the same persistence context keeps its old status in memory until it
        // is refreshed.
        return status;
    }

    // A status set here is written on flush as an ordinary update of this row. Under the default
    // AUTO flush mode, Hibernate flushes pending changes before a JPQL query on this entity, so a
    // later bulk query in the same transaction sees them.
    public void setStatus(DeclarationStatus status) {
        this.status = status;
    }

    @Column(name = "INT_BUYER_NUM")
    public String getIntBuyerNum() {
        return intBuyerNum;
    }

    public void setIntBuyerNum(String intBuyerNum) {
        this.intBuyerNum = intBuyerNum;
    }

    @Column(name = "INT_BUYER_DATE")
    public Date getIntBuyerDate() {
        return intBuyerDate;
    }

    public void setIntBuyerDate(Date intBuyerDate) {
        this.intBuyerDate = intBuyerDate;
    }

    @Column(name = "NUM_CONTRACT_1")
    public String getNumContract1() {
        return numContract1;
    }

    public void setNumContract1(String numContract1) {
        this.numContract1 = numContract1;
    }

    @Column(name = "DATE_CONTRACT_1")
    public Date getDateContract1() {
        return dateContract1;
    }

    public void setDateContract1(Date dateContract1) {
        this.dateContract1 = dateContract1;
    }

    @Column(name = "NAME_CONSIGNEE_1")
    public String getNameConsignee1() {
        return nameConsignee1;
    }

    public void setNameConsignee1(String nameConsignee1) {
        this.nameConsignee1 = nameConsignee1;
    }

    @Column(name = "NUM_CONTRACT_2")
    public String getNumContract2() {
        return numContract2;
    }

    public void setNumContract2(String numContract2) {
        this.numContract2 = numContract2;
    }

    @Column(name = "DATE_CONTRACT_2")
    public Date getDateContract2() {
        return dateContract2;
    }

    public void setDateContract2(Date dateContract2) {
        this.dateContract2 = dateContract2;
    }

    @Column(name = "LEASING")
    public Boolean getLeasing() {
        return leasing;
    }

    public void setLeasing(Boolean leasing) {
        this.leasing = leasing;
    }

    @Column(name = "PROCESSING")
    public Boolean getProcessing() {
        return processing;
    }

    public void setProcessing(Boolean processing) {
        this.processing = processing;
    }

    @Column(name = "PERSON_SELLER")
    public Boolean getPersonSeller() {
        return personSeller;
    }

    public void setPersonSeller(Boolean personSeller) {
        this.personSeller = personSeller;
    }

    @Column(name = "INT_EXCISE_BASE_TOTAL")
    public BigDecimal getIntExciseBaseTotal() {
        // The four totals are stored exactly as given, and nothing in this class derives them from
        // the commodities list.
        return intExciseBaseTotal;
    }

    public void setIntExciseBaseTotal(BigDecimal intExciseBaseTotal) {
        this.intExciseBaseTotal = intExciseBaseTotal;
    }

    @Column(name = "INT_NDS_BASE_TOTAL")
    public BigDecimal getIntNdsBaseTotal() {
        return intNdsBaseTotal;
    }

    public void setIntNdsBaseTotal(BigDecimal intNdsBaseTotal) {
        this.intNdsBaseTotal = intNdsBaseTotal;
    }

    @Column(name = "INT_EXCISE_SUM_TOTAL")
    public BigDecimal getIntExciseSumTotal() {
        return intExciseSumTotal;
    }

    public void setIntExciseSumTotal(BigDecimal intExciseSumTotal) {
        this.intExciseSumTotal = intExciseSumTotal;
    }

    @Column(name = "INT_NDS_SUM_TOTAL")
    public BigDecimal getIntNdsSumTotal() {
        return intNdsSumTotal;
    }

    public void setIntNdsSumTotal(BigDecimal intNdsSumTotal) {
        this.intNdsSumTotal = intNdsSumTotal;
    }

    // Column names abbreviate Accept as ACC here and Process as PRC below, while the properties
    // spell them out.
    @Column(name = "INT_ACC_INSPECTOR_LOGIN")
    public String getIntAcceptInspectorLogin() {
        return intAcceptInspectorLogin;
    }

    public void setIntAcceptInspectorLogin(String intAcceptInspectorLogin) {
        this.intAcceptInspectorLogin = intAcceptInspectorLogin;
    }

    @Column(name = "INT_ACC_INSPECTOR_NAME")
    public String getIntAcceptInspectorName() {
        return intAcceptInspectorName;
    }

    public void setIntAcceptInspectorName(String intAcceptInspectorName) {
        this.intAcceptInspectorName = intAcceptInspectorName;
    }

    @Column(name = "INT_PRC_INSPECTOR_LOGIN")
    public String getIntProcessInspectorLogin() {
        return intProcessInspectorLogin;
    }

    public void setIntProcessInspectorLogin(String intProcessInspectorLogin) {
        this.intProcessInspectorLogin = intProcessInspectorLogin;
    }

    @Column(name = "INT_PRC_INSPECTOR_NAME")
    public String getIntProcessInspectorName() {
        return intProcessInspectorName;
    }

    public void setIntProcessInspectorName(String intProcessInspectorName) {
        this.intProcessInspectorName = intProcessInspectorName;
    }

    @Column(name = "INT_PRC_INSPECTOR_POSITION")
    public String getIntProcessInspectorPosition() {
        return intProcessInspectorPosition;
    }

    public void setIntProcessInspectorPosition(String intProcessInspectorPosition) {
        this.intProcessInspectorPosition = intProcessInspectorPosition;
    }

    @Column(name = "INT_PRC_REJECT_REASON")
    public String getIntProcessRejectReason() {
        return intProcessRejectReason;
    }

    public void setIntProcessRejectReason(String intProcessRejectReason) {
        this.intProcessRejectReason = intProcessRejectReason;
    }

    @Column(name = "INT_FLK_ERROR")
    public String getIntFlkError() {
        // This declaration-level error text is separate from the flkError and xsdError on each
        // DeclarationRegistryItem. updateExcludedDeclsStatusAfterSending looks only at the item
        // fields and moves the status when the item in registry regId has either error set. A
        // declaration with text here but clean registry items is left alone.
        return intFlkError;
    }

    public void setIntFlkError(String intFlkError) {
        this.intFlkError = intFlkError;
    }

    @Column(name = "INT_FLK_ERROR_PRESENT")
    public Boolean getIntFlkErrorPresent() {
        return intFlkErrorPresent;
    }

    public void setIntFlkErrorPresent(Boolean intFlkErrorPresent) {
        this.intFlkErrorPresent = intFlkErrorPresent;
    }

    @Column(name = "INT_FLK_WARNING")
    public String getIntFlkWarning() {
        return intFlkWarning;
    }

    public void setIntFlkWarning(String intFlkWarning) {
        this.intFlkWarning = intFlkWarning;
    }

    @Column(name = "INT_FLK_WARNING_PRESENT")
    public Boolean getIntFlkWarningPresent() {
        return intFlkWarningPresent;
    }

    public void setIntFlkWarningPresent(Boolean intFlkWarningPresent) {
        this.intFlkWarningPresent = intFlkWarningPresent;
    }

    @Column(name = "NUM_CONTRACT_3")
    public String getNumContract3() {
        return numContract3;
    }

    public void setNumContract3(String numContract3) {
        this.numContract3 = numContract3;
    }

    @Column(name = "DATE_CONTRACT_3")
    public Date getDateContract3() {
        return dateContract3;
    }

    public void setDateContract3(Date dateContract3) {
        this.dateContract3 = dateContract3;
    }

    @Column(name = "INT_NDS_FREED_SUM")
    public BigDecimal getIntNdsFreedSum() {
        return intNdsFreedSum;
    }

    public void setIntNdsFreedSum(BigDecimal intNdsFreedSum) {
        this.intNdsFreedSum = intNdsFreedSum;
    }

    // The column drops the Nds part of the property name, and INT_POSTPONED_SUM below does the
    // same. Queries go by the property name.
    @Column(name = "INT_RECKONED_SUM")
    public BigDecimal getIntNdsReckonedSum() {
        return intNdsReckonedSum;
    }

    public void setIntNdsReckonedSum(BigDecimal intNdsReckonedSum) {
        this.intNdsReckonedSum = intNdsReckonedSum;
    }

    @Column(name = "INT_POSTPONED_SUM")
    public BigDecimal getIntNdsPostponedSum() {
        return intNdsPostponedSum;
    }

    public void setIntNdsPostponedSum(BigDecimal intNdsPostponedSum) {
        this.intNdsPostponedSum = intNdsPostponedSum;
    }

    @Column(name = "INT_EXCISE_FREED_SUM")
    public BigDecimal getIntExciseFreedSum() {
        return intExciseFreedSum;
    }

    public void setIntExciseFreedSum(BigDecimal intExciseFreedSum) {
        this.intExciseFreedSum = intExciseFreedSum;
    }

    @Column(name = "INT_SRC_RECALL_REGNUM")
    public String getIntRecallSrcRegNum() {
        return intRecallSrcRegNum;
    }

    public void setIntRecallSrcRegNum(String intRecallSrcRegNum) {
        this.intRecallSrcRegNum = intRecallSrcRegNum;
    }

    @Column(name = "INT_DST_RECALL_REGNUM")
    public String getIntRecallDstRegNum() {
        return intRecallDstRegNum;
    }

    public void setIntRecallDstRegNum(String intRecallDstRegNum) {
        this.intRecallDstRegNum = intRecallDstRegNum;
    }

    @Column(name = "INT_PARENT_REGNUM")
    public String getIntParentRegNumber() {
        return intParentRegNumber;
    }

    public void setIntParentRegNumber(String intParentRegNumber) {
        this.intParentRegNumber = intParentRegNumber;
    }

    @Column(name = "INT_TAX_PERIOD_START")
    public Date getIntTaxPeriodStart() {
        return intTaxPeriodStart;
    }

    public void setIntTaxPeriodStart(Date intTaxPeriodStart) {
        this.intTaxPeriodStart = intTaxPeriodStart;
    }

    @Column(name = "INT_TAX_PERIOD_END")
    public Date getIntTaxPeriodEnd() {
        return intTaxPeriodEnd;
    }

    public void setIntTaxPeriodEnd(Date intTaxPeriodEnd) {
        this.intTaxPeriodEnd = intTaxPeriodEnd;
    }

    // Start of the tax period stated in the form 328 part of the declaration.
    @Column(name = "F328_TAX_PERIOD_START")
    public Date getF328TaxPeriodStart() {
        return f328TaxPeriodStart;
    }

    public void setF328TaxPeriodStart(Date f328TaxPeriodStart) {
        this.f328TaxPeriodStart = f328TaxPeriodStart;
    }

    @Column(name = "MARK_CNO")
    public String getMarkCno() {
        // markCno has its own column. updateDeclCno and updateDeclarationCnoAndRegistration write
        // the cno property, and the second also sets cnoSynchronizeInfo.registrationType in the
        // same statement, so neither touches MARK_CNO.
        return markCno;
    }

    public void setMarkCno(String markCno) {
        this.markCno = markCno;
    }

    // CascadeType.ALL plus DELETE_ORPHAN means saving or deleting the declaration does the same to
    // its contracts, and a contract removed from this list is deleted on flush. The foreign key
    // belongs to Contract.declaration (mappedBy), so a new contract needs its declaration set;
    // adding it to the list alone writes no link. Rows load ordered by id. The same rules hold for
    // commodities, priceIncreasings and specs below.
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(
        fetch = FetchType.LAZY,
        mappedBy = "declaration",
        cascade = javax.persistence.CascadeType.ALL
    )
    @OrderBy("id")
    public List<Contract> getContracts() {
        // This returns the field itself, which on a loaded instance is Hibernate's tracked
        // collection. Adding to or removing from it is what the cascade and orphan removal act on.
        return contracts;
    }

    // On a managed instance, change the existing list in place. Putting a new list object here
    // breaks delete-orphan tracking, and Hibernate refuses the flush.
    public void setContracts(List<Contract> contracts) {
        this.contracts = contracts;
    }

    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(
        fetch = FetchType.LAZY,
        mappedBy = "declaration",
        cascade = javax.persistence.CascadeType.ALL
    )
    @OrderBy("id")
    public List<Commodity> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<Commodity> commodities) {
        this.commodities = commodities;
    }

    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(
        fetch = FetchType.LAZY,
        mappedBy = "declaration",
        cascade = javax.persistence.CascadeType.ALL
    )
    @OrderBy("id")
    public List<PriceIncreasing> getPriceIncreasings() {
        // detach() leaves this lazy list in place, so on a detached instance it may still be
        // unloaded, and reading it outside a session can then throw LazyInitializationException.
        return priceIncreasings;
    }

    public void setPriceIncreasings(List<PriceIncreasing> priceIncreasings) {
        this.priceIncreasings = priceIncreasings;
    }

    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(
        fetch = FetchType.LAZY,
        mappedBy = "declaration",
        cascade = javax.persistence.CascadeType.ALL
    )
    @OrderBy("id")
    public List<Specification> getSpecs() {
        return specs;
    }

    // This is also cascaded with orphan removal. The reference column sits on
    // MotivatedRefusal.declaration, so setting only this side stores no link.
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToOne(
        fetch = FetchType.LAZY,
        mappedBy = "declaration",
        cascade = javax.persistence.CascadeType.ALL
    )
    public MotivatedRefusal getMotivatedRefusal() {
        // This is the mappedBy side of a one-to-one, so the declaration row cannot tell Hibernate
        // whether a refusal exists. Without bytecode enhancement, the LAZY hint is commonly not
        // honoured and the refusal is loaded along with the declaration.
        return this.motivatedRefusal;
    }

    public void setMotivatedRefusal(MotivatedRefusal motivatedRefusal) {
        this.motivatedRefusal = motivatedRefusal;
    }

    public void setSpecs(List<Specification> specs) {
        // This setter pairs with getSpecs above, despite sitting after the refusal accessors, and
        // the same in-place rule as setContracts applies.
        this.specs = specs;
    }

    @Column(name = "PAPER_DATE")
    public Date getPaperDate() {
        return paperDate;
    }

    public void setPaperDate(Date paperDate) {
        this.paperDate = paperDate;
    }

    // requestId is not stored and exists only on this instance.
    @Transient
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    // These seller and buyer identifier-type flags are not stored, and each is null on a
    // declaration loaded from the database until set.
    @Transient
    public Boolean getSellerUnp() {
        return sellerUnp;
    }

    public void setSellerUnp(Boolean sellerUnp) {
        this.sellerUnp = sellerUnp;
    }

    @Transient
    public Boolean getSellerInnKpp() {
        return sellerInnKpp;
    }

    public void setSellerInnKpp(Boolean sellerInnKpp) {
        this.sellerInnKpp = sellerInnKpp;
    }

    @Transient
    public Boolean getSellerRnn() {
        return sellerRnn;
    }

    public void setSellerRnn(Boolean sellerRnn) {
        this.sellerRnn = sellerRnn;
    }

    @Transient
    public Boolean getSellerBin() {
        return sellerBin;
    }

    public void setSellerBin(Boolean sellerBin) {
        this.sellerBin = sellerBin;
    }

    @Transient
    public Boolean getSellerIin() {
        return sellerIin;
    }

    public void setSellerIin(Boolean sellerIin) {
        this.sellerIin = sellerIin;
    }

    @Transient
    public Boolean getSellerOther() {
        return sellerOther;
    }

    public void setSellerOther(Boolean sellerOther) {
        this.sellerOther = sellerOther;
    }

    @Transient
    public Boolean getBuyerRnn() {
        return buyerRnn;
    }

    public void setBuyerRnn(Boolean buyerRnn) {
        this.buyerRnn = buyerRnn;
    }

    @Transient
    public Boolean getBuyerBin() {
        return buyerBin;
    }

    public void setBuyerBin(Boolean buyerBin) {
        this.buyerBin = buyerBin;
    }

    @Transient
    public Boolean getBuyerIin() {
        return buyerIin;
    }

    public void setBuyerIin(Boolean buyerIin) {
        this.buyerIin = buyerIin;
    }

    @Transient
    public String getAddressSeller() {
        return addressSeller;
    }

    public void setAddressSeller(String addressSeller) {
        this.addressSeller = addressSeller;
    }

    @Transient
    public String getAddressBuyer() {
        return addressBuyer;
    }

    public void setAddressBuyer(String addressBuyer) {
        this.addressBuyer = addressBuyer;
    }

    // Only the head name is stored. dateHead, accountantName and dateAccountant below are
    // @Transient.
    @Column(name = "DECL_HEAD_NAME")
    public String getDeclHeadName() {
        return declHeadName;
    }

    public void setDeclHeadName(String declHeadName) {
        this.declHeadName = declHeadName;
    }

    @Transient
    public Date getDateHead() {
        return dateHead;
    }

    public void setDateHead(Date dateHead) {
        this.dateHead = dateHead;
    }

    @Transient
    public String getAccountantName() {
        return accountantName;
    }

    public void setAccountantName(String accountantName) {
        this.accountantName = accountantName;
    }

    @Transient
    public Date getDateAccountant() {
        return dateAccountant;
    }

    public void setDateAccountant(Date dateAccountant) {
        this.dateAccountant = dateAccountant;
    }

    @Column(name = "TAX_DEPARTMENT")
    public String getTaxDepartment() {
        return taxDepartment;
    }

    public void setTaxDepartment(String taxDepartment) {
        this.taxDepartment = taxDepartment;
    }

    // The third-party seller and buyer role flags, identifier flags and addresses that follow are
    // all @Transient as well.
    @Transient
    public Boolean getSellerType3Seller() {
        return sellerType3Seller;
    }

    public void setSellerType3Seller(Boolean sellerType3Seller) {
        this.sellerType3Seller = sellerType3Seller;
    }

    @Transient
    public Boolean getSellerType3Consignor() {
        return sellerType3Consignor;
    }

    public void setSellerType3Consignor(Boolean sellerType3Consignor) {
        this.sellerType3Consignor = sellerType3Consignor;
    }

    @Transient
    public Boolean getSellerType3Trustee() {
        return sellerType3Trustee;
    }

    public void setSellerType3Trustee(Boolean sellerType3Trustee) {
        this.sellerType3Trustee = sellerType3Trustee;
    }

    @Transient
    public Boolean getSellerType3Principal() {
        return sellerType3Principal;
    }

    public void setSellerType3Principal(Boolean sellerType3Principal) {
        this.sellerType3Principal = sellerType3Principal;
    }

    @Transient
    public Boolean getBuyerType3Buyer() {
        return buyerType3Buyer;
    }

    public void setBuyerType3Buyer(Boolean buyerType3Buyer) {
        this.buyerType3Buyer = buyerType3Buyer;
    }

    @Transient
    public Boolean getBuyerType3Commissionaire() {
        return buyerType3Commissionaire;
    }

    public void setBuyerType3Commissionaire(Boolean buyerType3Commissionaire) {
        this.buyerType3Commissionaire = buyerType3Commissionaire;
    }

    @Transient
    public Boolean getBuyerType3Attorney() {
        return buyerType3Attorney;
    }

    public void setBuyerType3Attorney(Boolean buyerType3Attorney) {
        this.buyerType3Attorney = buyerType3Attorney;
    }

    @Transient
    public Boolean getBuyerType3Agent() {
        return buyerType3Agent;
    }

    public void setBuyerType3Agent(Boolean buyerType3Agent) {
        this.buyerType3Agent = buyerType3Agent;
    }

    @Transient
    public Boolean getSellerUnp3() {
        return sellerUnp3;
    }

    public void setSellerUnp3(Boolean sellerUnp3) {
        this.sellerUnp3 = sellerUnp3;
    }

    @Transient
    public Boolean getSellerInnKpp3() {
        return sellerInnKpp3;
    }

    public void setSellerInnKpp3(Boolean sellerInnKpp3) {
        this.sellerInnKpp3 = sellerInnKpp3;
    }

    @Transient
    public Boolean getSellerRnn3() {
        return sellerRnn3;
    }

    public void setSellerRnn3(Boolean sellerRnn3) {
        this.sellerRnn3 = sellerRnn3;
    }

    @Transient
    public Boolean getSellerBin3() {
        return sellerBin3;
    }

    public void setSellerBin3(Boolean sellerBin3) {
        this.sellerBin3 = sellerBin3;
    }

    @Transient
    public Boolean getSellerIin3() {
        return sellerIin3;
    }

    public void setSellerIin3(Boolean sellerIin3) {
        this.sellerIin3 = sellerIin3;
    }

    @Transient
    public Boolean getSellerOther3() {
        return sellerOther3;
    }

    public void setSellerOther3(Boolean sellerOther3) {
        this.sellerOther3 = sellerOther3;
    }

    @Transient
    public Boolean getBuyerUnp3() {
        return buyerUnp3;
    }

    public void setBuyerUnp3(Boolean buyerUnp3) {
        this.buyerUnp3 = buyerUnp3;
    }

    @Transient
    public Boolean getBuyerInnKpp3() {
        return buyerInnKpp3;
    }

    public void setBuyerInnKpp3(Boolean buyerInnKpp3) {
        this.buyerInnKpp3 = buyerInnKpp3;
    }

    @Transient
    public Boolean getBuyerRnn3() {
        return buyerRnn3;
    }

    public void setBuyerRnn3(Boolean buyerRnn3) {
        this.buyerRnn3 = buyerRnn3;
    }

    @Transient
    public Boolean getBuyerBin3() {
        return buyerBin3;
    }

    public void setBuyerBin3(Boolean buyerBin3) {
        this.buyerBin3 = buyerBin3;
    }

    @Transient
    public Boolean getBuyerIin3() {
        return buyerIin3;
    }

    public void setBuyerIin3(Boolean buyerIin3) {
        this.buyerIin3 = buyerIin3;
    }

    @Transient
    public Boolean getBuyerOther3() {
        return buyerOther3;
    }

    public void setBuyerOther3(Boolean buyerOther3) {
        this.buyerOther3 = buyerOther3;
    }

    @Transient
    public String getAddressSeller3() {
        return addressSeller3;
    }

    public void setAddressSeller3(String addressSeller3) {
        this.addressSeller3 = addressSeller3;
    }

    @Transient
    public String getAddressBuyer3() {
        return addressBuyer3;
    }

    public void setAddressBuyer3(String addressBuyer3) {
        this.addressBuyer3 = addressBuyer3;
    }

    @Column(name = "OK_MARK_DATE")
    public Date getOkMarkDate() {
        return okMarkDate;
    }

    public void setOkMarkDate(Date okMarkDate) {
        this.okMarkDate = okMarkDate;
    }

    // This uses the same integer enum mapping as status, with
    // DeclarationNotificationProcessingStatus as the enum class.
    @Column(name = "NOTIF_STATUS")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
        @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.DeclarationNotificationProcessingStatus"),
        @Parameter(name = "mappingType", value = "integer") })
    public DeclarationNotificationProcessingStatus getNotificationStatus() {
        // updateDeclarationByNotificationInfoResult writes this and notificationDate by matching
        // xmlId, markNum and markDate, with both dates formatted by TO_CHAR as year-month-day. Two
        // values on the same calendar day but at different times therefore match. The row must
        // also be linked by declId to an item whose registry has the given direction, status and
        // fileName.
        return notificationStatus;
    }

    public void setNotificationStatus(DeclarationNotificationProcessingStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    @Column(name = "NOTIF_CREATE_DATE")
    public Date getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(Date notificationDate) {
        // Both this setter and the bulk query reach NOTIF_CREATE_DATE. The bulk query changes only
        // the database row, not this field on instances already loaded.
        this.notificationDate = notificationDate;
    }

    // This runs super.detach() first and then drops commodities, specs, contracts and
    // motivatedRefusal, so their getters return null afterwards, not an empty list.
    // priceIncreasings and notifications are left as they are. Only call this on an instance that
    // is no longer managed, because Hibernate rejects a flush of an owner whose delete-orphan
    // collection reference was replaced.
    @Override
    public void detach() {
        super.detach();
        // Assigning null drops only this object's reference. The lazy collection itself is never
        // touched, so an unloaded list is not initialized here and no child row changes.
        setCommodities(null);
        setSpecs(null);
        setContracts(null);
        // The refusal is dropped as well, but priceIncreasings and notifications stay, so code
        // that reads them after detach() still needs them loaded or a session open.
        setMotivatedRefusal(null);
    }

    // Unlike the lists above, this has no cascade and no orphan removal, so notifications are
    // saved and deleted on their own, and detach() does not clear them. The JPA default fetch for
    // OneToMany is lazy.
    @OneToMany(mappedBy = "declaration")
    public List<DeclarationNotification> getNotifications() {
        // selectDeclarationsByFlkRegWithErrors checks notifications from the other side. It keeps
        // a declaration, already in newStatus, only when no DeclarationNotification of the given
        // type points at a declaration with the same xmlId, intFnoRegNumber and markDate. A
        // matching notification on another declaration row therefore excludes this one too.
        return notifications;
    }

    // Without orphan removal, replacing this list is not tracked.
    // DeclarationNotification.declaration alone decides which declaration a notification belongs
    // to, so changes must be made on that side and saved there.
    public void setNotifications(List<DeclarationNotification> notifications) {
        this.notifications = notifications;
    }

}
