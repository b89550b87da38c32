/*
 * JPA entity for one row of the DECL2REG table, tying a registry to a declaration or revoked
 * declaration by xmlId, with a status, error texts and a last-version flag. Foreign keys are
 * written through the scalar regId, declId and revokedDeclId fields, while the registry, reg,
 * declaration and revokedDeclaration associations map the same columns read-only for loading and
 * query navigation. The named queries select item ids by registry and status, move statuses in
 * bulk, find repeated xmlIds and recompute the last flag in two steps. detach() drops the registry
 * links and detaches any linked declarations.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * In the status update queries a null :srcStatus or :xmlId drops that filter; for example regId 7
 * with both null moves every item of registry 7 to dstStatus. The WithIdentCheckExists variant has
 * no null wildcard for srcStatus, so null matches no rows, and it also needs the same xmlId among
 * IdentificationRegistryItem rows of :identRegId. Bulk JPQL updates bypass loaded entities, so
 * managed instances keep their old values until refreshed.
 */
@Entity
@Table(name = "SOTO#DATA.DECL2REG")
@NamedQueries({
    // declRegItemNotUnique returns the given id only when an earlier item (smaller id) of the same
    // registry, also without requestId, has the same xmlId; with ids 10 and 12 sharing an xmlId,
    // 12 is reported and 10 is not. updateDeclarationItemLast1 yields, per xmlId of :regId, the
    // highest regId among items with that xmlId and the same source country, destination country
    // and direction; updateDeclarationItemLast2 then takes one such row and sets last true on the
    // maxRegId item and false on the others of that route.
    @NamedQuery(name="declRegItems", 
            query="SELECT I FROM DeclarationRegistryItem I WHERE I.regId = :regId"),
    @NamedQuery(name="declarationItems", 
            query="SELECT I.id FROM DeclarationRegistryItem I WHERE I.regId = :regId AND I.declId IS NOT NULL AND I.status = :status ORDER BY I.id"),
    @NamedQuery(name="revokedDeclarationItems", 
            query="SELECT I.id FROM DeclarationRegistryItem I WHERE I.regId = :regId AND I.revokedDeclId IS NOT NULL AND I.status = :status ORDER BY I.id"),
    @NamedQuery(name="updateDeclarationItemStatus", 
            query="UPDATE DeclarationRegistryItem "
            + "SET "
            + "  status = :dstStatus, "
            + "  errorResolved = :errorResolved "
            + "WHERE regId = :regId AND (status = :srcStatus OR :srcStatus IS NULL) "
                + "AND (xmlId = :xmlId OR :xmlId IS NULL)"),
    @NamedQuery(name="updateDeclarationItemStatusAndClearFlkError", 
            query="UPDATE DeclarationRegistryItem "
            + "SET "
            + "  status = :dstStatus, "
            + "  errorResolved = :errorResolved, "
            + "  flkError = null "
            + "WHERE regId = :regId AND (status = :srcStatus OR :srcStatus IS NULL) "
                + "AND (xmlId = :xmlId OR :xmlId IS NULL)"),
    @NamedQuery(name="updateDeclarationItemStatusWithIdentCheckExists", 
            query="UPDATE DeclarationRegistryItem DRI " +
                  "SET " +
                  "  DRI.status = :dstStatus, " +
                  "  DRI.errorResolved = :errorResolved " +
                  "WHERE DRI.regId = :regId AND DRI.status = :srcStatus AND (DRI.xmlId = :xmlId OR :xmlId IS NULL) " +
                  "AND EXISTS ( " +
                  "\tSELECT 1 FROM IdentificationRegistryItem IDENT " +
                  "\tWHERE IDENT.xmlId = DRI.xmlId " +
                  "\tAND IDENT.regId = :identRegId" + 
                  ")"),
    @NamedQuery(name="declRegItemNotUnique",
            query="SELECT I.id FROM DeclarationRegistryItem I " +
                   "WHERE I.id = :id " +
                   "AND I.requestId IS NULL " +
                   "AND EXISTS( " +
                   "  SELECT 1" +
                   "  FROM DeclarationRegistryItem II " +
                   "  WHERE II.regId = I.regId " +
                   "  AND II.requestId IS NULL " +
                   "  AND II.xmlId = I.xmlId " +
                   "  AND II.id < I.id " +
                   ")"),
    @NamedQuery(name="driDelcIdAndRequestId", 
    		query="SELECT I " +
    		"  FROM DeclarationRegistryItem I " +
    		" WHERE I.status = :status " +
    		"   AND I.declId = :declId " +
    		"   AND I.requestId = :requestId"),
    @NamedQuery(name="driExistsRevDelcIdAndRequestId", 
            query="SELECT I " +
            "  FROM DeclarationRegistryItem I " +
            " WHERE I.status = :status " +
            "   AND I.revokedDeclId = :revokedDeclId " +
            "   AND I.requestId = :requestId"),
    @NamedQuery(name = "declarationItemByXmlIdVersionDstCountry",query="SELECT I.id " +
    		"FROM DeclarationRegistryItem I " +
    		"LEFT JOIN I.declaration D "+
    		"LEFT JOIN I.revokedDeclaration RD " +
    		"WHERE I.xmlId = :xmlId AND I.reg.direction = :direction " +
    		"AND I.reg.dstCountry = :dstCountry AND I.regId != :excludeRegId AND I.status IN (:statuses) " +
    		"AND I.type IN (:types) "),
    @NamedQuery(name="declarationRegistryItemByErrorResolved", query="SELECT I.id " +
    		"FROM DeclarationRegistryItem I " +
    		"LEFT JOIN I.declaration D "+
    		"LEFT JOIN I.revokedDeclaration RD " +
    		"WHERE I.xmlId = :xmlId AND I.regId != :excludeRegId AND I.status IN (:statuses) " +
    		"AND I.type IN (:types) AND I.errorResolved = true"),
    @NamedQuery(name="declarationItemByXmlIdRequestId", query="SELECT I.id " +
        		"FROM DeclarationRegistryItem I " +
        		"WHERE I.xmlId = :xmlId AND I.regId != :excludeRegId AND I.status IN (:statuses) " +
        		"AND I.type IN (:types) AND I.requestId = :requestId"),
    @NamedQuery(name = "updateDeclarationItemLast1", query = "SELECT I.xmlId, MAX(I.regId) "+
            "FROM DeclarationRegistryItem I, DeclarationRegistryItem RI "+
            "WHERE I.xmlId = RI.xmlId AND RI.regId = :regId AND (I.xmlId = :xmlId OR :xmlId IS NULL) "+
            "AND I.reg.srcCountry = RI.reg.srcCountry AND I.reg.dstCountry = RI.reg.dstCountry "+
            "AND I.reg.direction = RI.reg.direction "+
            "GROUP BY I.xmlId"),
    @NamedQuery(name="updateDeclarationItemLast2", query="UPDATE DeclarationRegistryItem I SET I.last = CASE WHEN I.regId = :maxRegId THEN true "+
        "ELSE false END WHERE I.xmlId = :xmlId AND EXISTS(  SELECT 1   FROM Registry R   "+
        "WHERE R.id = I.regId   AND R.srcCountry = :srcCountry   AND R.dstCountry = :dstCountry   AND R.direction = :direction )"),
    @NamedQuery(name="declarationRegistryItemExistsByRegIdXmlId",query="SELECT 1 FROM DeclarationRegistryItem WHERE regId = :regId AND xmlId = :xmlId"),
    @NamedQuery(name="declarationRegistryItemCount", query="SELECT COUNT(*) FROM DeclarationRegistryItem WHERE regId = :regId AND status = :status"),
    @NamedQuery(name="documentRegistryIdByXmlIdAndDirectionAndStatus", query="SELECT R.id FROM DeclarationRegistryItem DRI, Registry R, Registry ER " +
    		"WHERE DRI.regId = R.id " +
    		"AND ER.srcRegistryId = R.id " +
    		"AND ER.type = :respProtocolType " +
    		"AND ER.status = :registryStatus " +
    		"AND R.status = :registryStatus " +
    		"AND DRI.xmlId = :documentXmlId " +
    		"AND DRI.status NOT IN (:excludeStatuses)" +
            "AND R.direction = :direction " +
            "AND (" +
            "\t(R.direction = com.epam.soto.persistence.entity.data.EntityDirection.OUTGOING " +
            "AND DRI.type IN (:declInRegTypes)) " +
            "\t\tOR " +
            "\t(R.direction = com.epam.soto.persistence.entity.data.EntityDirection.INCOMING) " +
            ") "),
    @NamedQuery(name="queryRelatedOutgoingRegistryIdByRegistryId", query="SELECT DISTINCT DRI.regId "+
    		"FROM Registry R, RequestRegistryItem RRI, DeclarationRegistryItem DRI, DeclarationRequest DR "+
    		"WHERE RRI.reqId = DR.id " +
    		"  AND R.id = RRI.regId " +
    		"  AND DRI.requestId = DR.requestId " +
    		"  AND R.id = :registryId"),
    @NamedQuery(name="queryRegistryIdByDeclarationRegistryItem", query="SELECT DRI.regId FROM DeclarationRegistryItem DRI WHERE DRI.requestId = :requestId"),
    @NamedQuery(name="findDeclarationsByRegistryIdAndDeclarationRegistryItemStatuses", query="SELECT dri.declaration " +
            "FROM DeclarationRegistryItem dri " +
            "WHERE dri.regId = :regId " +
            "AND dri.status IN (:statuses)")
})
public class DeclarationRegistryItem implements Serializable, RegistryItem {

    private static final long serialVersionUID = 7007899686125678121L;

    // Surrogate key taken from the SQ$DECL2REG sequence on persist.
    private Long id;
    
    // Owning value of REGISTRY_ID; registry and reg read the same column but never write it, so
    // moving an item to another registry means changing this field.
    private Long regId;
    // Document identifier; queries match items across registries by it, and it can repeat within
    // one registry.
    private String xmlId;
    private DeclarationType type;
    // declRegItemNotUnique only compares items where this is null.
    private String requestId;
    // declarationItems selects items with declId set, revokedDeclarationItems those with
    // revokedDeclId set.
    private Long declId;
    private Long revokedDeclId;
    // Written in bulk by updateDeclarationItemLast2: true on the item of the latest registry for
    // its xmlId and route, false on the rest.
    private Boolean last;
    // Set together with status by the bulk status updates; declarationRegistryItemByErrorResolved
    // returns only items where it is true.
    private Boolean errorResolved;
    private DeclarationRegistryItemStatus status;
    
    private Date dateForm;
    
    private Boolean skipValidation;
    
    // updateDeclarationItemStatusAndClearFlkError nulls this in the same statement as the status
    // change.
    private String flkError;
    
    private String xsdError;
    
    private DeclarationRegistry registry;
    private Registry reg;
    
    private Declaration declaration;
    
    private RevokedDeclaration revokedDeclaration;

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "DECL2REG_SEQ", sequenceName = "SOTO#DATA.SQ$DECL2REG")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DECL2REG_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "REGISTRY_ID")
    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }

    @Column(name = "XML_ID")
    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    // Stored by ordinal position, so inserting or reordering DeclarationType constants changes how
    // existing rows read.
    @Column(name = "XML_TYPE")
    @Enumerated(EnumType.ORDINAL)
    public DeclarationType getType() {
        return type;
    }

    public void setType(final DeclarationType type) {
        this.type = type;
    }

    @Column(name = "REQUEST_ID")
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Column(name = "DECLARATION_ID", insertable = true, updatable = true)
    public Long getDeclId() {
        return declId;
    }

    public void setDeclId(Long declId) {
        this.declId = declId;
    }
    
    @Column(name = "REVOKED_DECL_ID", insertable = true, updatable = true)
    public Long getRevokedDeclId() {
        return revokedDeclId;
    }

    public void setRevokedDeclId(Long revokedDeclId) {
        this.revokedDeclId = revokedDeclId;
    }

    @Column(name = "LAST_REC")
    public Boolean getLast() {
        return last;
    }
    
    public void setLast(Boolean last) {
        this.last = last;
    }

    @Column(name = "ERROR_RESOLVED")
    public Boolean getErrorResolved() {
        return errorResolved;
    }
    
    public void setErrorResolved(Boolean errorResolved) {
        this.errorResolved = errorResolved;
    }

    // Ordinal mapping: ACTIVE is stored as 0 and CHECKING as 5, so new
    // DeclarationRegistryItemStatus constants go at the end to keep existing rows meaning the
    // same.
    @Column(name = "STATUS")
    @Enumerated(EnumType.ORDINAL)
    public DeclarationRegistryItemStatus getStatus() {
        return status;
    }

    public void setStatus(DeclarationRegistryItemStatus status) {
        this.status = status;
    }

    @Column(name = "DATE_FORM")
    public Date getDateForm() {
        return dateForm;
    }

    public void setDateForm(final Date dateForm) {
        this.dateForm = dateForm;
    }
    
    @Column(name = "SKIP_VAL")
    public Boolean getSkipValidation() {
        return skipValidation;
    }

    public void setSkipValidation(Boolean skipValidation) {
        this.skipValidation = skipValidation;
    }
    
    // Lazy basic fetching is a provider hint; where honoured, the text loads on first access
    // rather than with the row.
    @Column(name = "FLK_ERROR")
    @Basic(fetch = FetchType.LAZY, optional=true)
    public String getFlkError() {
        return flkError;
    }
    
    public void setFlkError(String flkError) {
        this.flkError = flkError;
    }
    
    @Column(name = "XSD_ERROR")
    @Basic(fetch = FetchType.LAZY, optional=true)
    public String getXsdError() {
        return xsdError;
    }
    
    public void setXsdError(String xsdError) {
        // Values over 1000 characters are cut to their first 999: a 1500-character message is
        // stored as 999, while one of exactly 1000 is kept whole.
        if ((xsdError != null) && (xsdError.length() > 1000)) {
            xsdError = xsdError.substring(0, 999);
        }
        
        this.xsdError = xsdError;
    }

    // Read-only view of REGISTRY_ID as a DeclarationRegistry; setting it does not change the
    // stored registry, and nothing cascades to it.
    @ManyToOne(fetch = FetchType.LAZY, cascade = {})
    @JoinColumn(name = "REGISTRY_ID", insertable=false, updatable=false)
    public DeclarationRegistry getRegistry() {
        return registry;
    }
    
    public void setRegistry(DeclarationRegistry registry) {
        this.registry = registry;
    }
    
    // Second read-only mapping of REGISTRY_ID as a Registry, which the named queries navigate for
    // direction and countries.
    @ManyToOne(fetch = FetchType.LAZY, cascade = {})
    @JoinColumn(name = "REGISTRY_ID", insertable=false, updatable=false)
    public Registry getReg() {
        return reg;
    }

    public void setReg(Registry reg) {
        this.reg = reg;
    }
    
    // Read-only over DECLARATION_ID, so a declaration is linked through setDeclId;
    // CascadeType.REMOVE makes removing this item also remove the linked Declaration.
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.REMOVE}, optional=true)
    @JoinColumn(name = "DECLARATION_ID", insertable=false, updatable=false)
    public Declaration getDeclaration() {
        return declaration;
    }
    
    public void setDeclaration(Declaration declaration) {
        this.declaration = declaration;
    }
    
    // Same arrangement for REVOKED_DECL_ID: link through setRevokedDeclId, and removing the item
    // removes the RevokedDeclaration too.
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.REMOVE}, optional=true)
    @JoinColumn(name = "REVOKED_DECL_ID", insertable=false, updatable=false)
    public RevokedDeclaration getRevokedDeclaration() {
        return revokedDeclaration;
    }

    public void setRevokedDeclaration(RevokedDeclaration revokedDeclaration) {
        this.revokedDeclaration = revokedDeclaration;
    }
    
    // Clearing registry and reg leaves regId intact, since those associations never write the
    // column; linked declarations stay referenced and are handed to their own detach().
    public void detach() {
        setRegistry(null);
        setReg(null);
        
        Declaration declRef = getDeclaration();
        if (declRef != null) {
            // The result is discarded; reading a property makes a lazy proxy load its state before
            // detach() runs on it.
            declRef.getDirection();
            declRef.detach();
        }

        RevokedDeclaration revDeclRef = getRevokedDeclaration();
        if (revDeclRef != null) {
            // Same loading step for the revoked declaration.
            revDeclRef.getDirection();
            revDeclRef.detach();
        }
    }
}
