/*
 * A JPA entity that maps one row of SOTO#LOG.DECLARATION_HISTORY: a snapshot of a declaration's
 * status, tax period and sums, stamped with a time and a login. Each row points to its declaration
 * through the DECL_ID column. That column is written only through declId and read back through the
 * lazy declaration association. The named queries fetch the row with the highest id for one
 * declaration, list one declaration's rows or a registration number's rows in timeStamp order, or
 * return ids filtered by a set of statuses. Each enum property is stored as an integer through the
 * custom EnumType with mappingType integer.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "SOTO#LOG.DECLARATION_HISTORY")
@NamedQueries({
        // "Last" here means the highest id among the rows with :declId, so it follows the order in
        // which the sequence hands out ids, not timeStamp. If the declaration has no rows, MAX
        // returns null, the equality matches nothing and the query returns no row.
        @NamedQuery(name = "lastDeclarationHistory",
                query = "SELECT DH FROM DeclarationHistory DH WHERE id = (" +
                        "  SELECT MAX(id)" +
                        "   FROM DeclarationHistory" +
                        "   WHERE declId = :declId" +
                        ")"),
        @NamedQuery(name = "listDeclarationHistory",
                query = "SELECT DH FROM DeclarationHistory DH " +
                        "WHERE DH.declId = :declId " +
                        "ORDER BY DH.timeStamp "),
        @NamedQuery(name = "listDeclarationHistoryByRegNumber",
                query = "SELECT DH FROM DeclarationHistory DH " +
                        "WHERE DH.declaration.intFnoRegNumber = :regNumber " +
                        "ORDER BY DH.timeStamp "),
        @NamedQuery(name = "listDeclarationHistoryId",
                query = "SELECT DH.id FROM DeclarationHistory DH " +
                        "WHERE DH.declId = :declId " +
                        "AND DH.status IN (:statuses)")
})
public class DeclarationHistory implements ObjectHistory, TaxPeriod, Serializable {

    // Changing this value makes previously serialized instances fail to deserialize with
    // InvalidClassException.
    private static final long serialVersionUID = -6417415112337589234L;

    /** - идентификатор */
    private Long id;
    /** - идентификатор декларации */
    private Long declId;
    /** - время внесения записи */
    private Date timeStamp;
    /** - автор изменения */
    private String login;

    /** - декларация */
    private Declaration declaration;

    /** - статус декларации */
    private DeclarationStatus status;
    /** - начало налогового периода */
    private Date intTaxPeriodStart;
    /** - конец налогового периода */
    private Date intTaxPeriodEnd;
    /** - номер восходящей декларации*/
    private String intParentRegNumber;
    /** - сумма, освобожденная от НДС */
    private BigDecimal intNdsFreedSum;
    /** - сумма, облагаемая НДС всего */
    private BigDecimal intNdsReckonedSum;
    /** - сумма НДС с отсрочкой */
    private BigDecimal intNdsPostponedSum;
    /** - сумма, освобожденная от акцизов */
    private BigDecimal intExciseFreedSum;
    /** - сумма НДС всего */
    private BigDecimal ndsSumAll;
    /** - сумма акцизов всего */
    private BigDecimal exciseSumAll;
    /** - сумма НДС по импорту (гарантия) */
    private BigDecimal ndsWarrantyImportSum;
    /** - сумма НДС по импорту (концессия) */
    private BigDecimal ndsConcessionImportSum;
    /** - сумма НДС по импорту (недропользование) */
    private BigDecimal ndsSubsoilUseImportSum;
    /** - сумма НДС по импорту (прочее) */
    private BigDecimal ndsOtherImportSum;

    /** - тип действия */
    private HistoryActionType historyActionType;
    /** - направление документа */
    private EntityDirection direction;
    /** - описание */
    private String description;
    // These CBC fields are stored exactly as set, with no conversion: two free strings in
    // CBC_REQUESTED and CBC_CITS_AMOUNTS and five decimals in their own CBC_ columns.
    private String cbcRequested;
    private String cbcCITSAmounts;
    private BigDecimal cbc105115;
    private BigDecimal cbc105276;
    private BigDecimal cbc105277;
    private BigDecimal cbc105278;
    private BigDecimal cbc105279;

    // The id comes from the SOTO#LOG.SQ$DECLARATION_HISTORY sequence when the row is persisted, so
    // it stays null before that. lastDeclarationHistory compares these values with MAX, so a
    // caller must not assign ids by hand. With the default allocationSize of 50, ids are taken
    // from blocks reserved in memory and may skip values.
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name="DECL_HISTORY_SEQ",
            sequenceName = "SOTO#LOG.SQ$DECLARATION_HISTORY")
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator="DECL_HISTORY_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // declId is the only property that writes DECL_ID. To link a new row to its declaration, set
    // declId. Calling only setDeclaration leaves DECL_ID null on insert, so the row is missed by
    // lastDeclarationHistory, listDeclarationHistory and listDeclarationHistoryId.
    @Column(name = "DECL_ID", insertable = true, updatable = true)
    public Long getDeclId() {
        return declId;
    }

    public void setDeclId(Long declId) {
        this.declId = declId;
    }

    // insertable and updatable are false here because declId already writes DECL_ID, and Hibernate
    // rejects a column written by two properties. Because the fetch is lazy, this may be an
    // uninitialized proxy, and reading it after the session closes throws
    // LazyInitializationException. Removing a history row through the EntityManager leaves its
    // Declaration in place.
    @ManyToOne(fetch = FetchType.LAZY, optional = true)
    @JoinColumn(name="DECL_ID", insertable = false, updatable = false)
    public Declaration getDeclaration() {
        return declaration;
    }

    // This does not touch declId. A caller that sets both must keep them pointing to the same
    // declaration. Otherwise the loaded entity's in-memory association disagrees with what is
    // stored, and the mismatch lasts until the entity is reloaded.
    public void setDeclaration(Declaration declaration) {
        this.declaration = declaration;
    }

    // listDeclarationHistory and listDeclarationHistoryByRegNumber order rows by this value. Two
    // rows with an equal timeStamp come back in no defined order, and a null timeStamp sorts first
    // or last depending on the database.
    @Column(name = "TIME_STAMP")
    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Column(name = "LOGIN")
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    // The status is stored as the enum's integer code. listDeclarationHistoryId binds :statuses
    // against this property, so it takes a collection of DeclarationStatus values, not raw
    // integers.
    @Column(name = "STATUS")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = { @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.DeclarationStatus"),
                    @Parameter(name = "mappingType", value = "integer") })
    public DeclarationStatus getStatus() {
        return status;
    }

    public void setStatus(DeclarationStatus status) {
        this.status = status;
    }

    // Both bounds belong to the TaxPeriod contract and are set independently. Nothing here checks
    // that the start precedes the end or that both are present.
    @Column(name = "INT_TAX_PERIOD_START")
    @Override
    public Date getIntTaxPeriodStart() {
        return intTaxPeriodStart;
    }

    @Override
    public void setIntTaxPeriodStart(Date intTaxPeriodStart) {
        this.intTaxPeriodStart = intTaxPeriodStart;
    }

    @Column(name = "INT_TAX_PERIOD_END")
    @Override
    public Date getIntTaxPeriodEnd() {
        return intTaxPeriodEnd;
    }

    @Override
    public void setIntTaxPeriodEnd(Date intTaxPeriodEnd) {
        this.intTaxPeriodEnd = intTaxPeriodEnd;
    }

    @Column(name = "INT_PARENT_REG_NUMBER")
    public String getIntParentRegNumber() {
        return intParentRegNumber;
    }

    public void setIntParentRegNumber(String intParentRegNumber) {
        this.intParentRegNumber = intParentRegNumber;
    }

    // The column names for the reckoned and postponed sums below drop the NDS part that the
    // property names keep. JPQL must use property names such as intNdsReckonedSum, while native
    // SQL must use INT_RECKONED_SUM and INT_POSTPONED_SUM.
    @Column(name = "INT_NDS_FREED_SUM")
    public BigDecimal getIntNdsFreedSum() {
        return intNdsFreedSum;
    }

    public void setIntNdsFreedSum(BigDecimal intNdsFreedSum) {
        this.intNdsFreedSum = intNdsFreedSum;
    }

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

    // These totals are copied onto the history row, not read through the declaration. They keep
    // the values the row was written with even if the declaration's own totals change later.
    @Column(name = "NDS_SUM_ALL")
    public BigDecimal getNdsSumAll() {
        return ndsSumAll;
    }

    public void setNdsSumAll(BigDecimal ndsSumAll) {
        this.ndsSumAll = ndsSumAll;
    }

    @Column(name = "EXCISE_SUM_ALL")
    public BigDecimal getExciseSumAll() {
        return exciseSumAll;
    }

    public void setExciseSumAll(BigDecimal exciseSumAll) {
        this.exciseSumAll = exciseSumAll;
    }

    // All four import sums follow the same pattern. The property is named ndsXxxImportSum, while
    // the column keeps the INT_NDS_ prefix and has no SUM suffix. Each setter's differently named
    // parameter still assigns the matching field.
    @Column(name = "INT_NDS_WARRANTY_IMPORT")
    public BigDecimal getNdsWarrantyImportSum() {
        return ndsWarrantyImportSum;
    }

    public void setNdsWarrantyImportSum(BigDecimal intNdsWarrantyImport) {
        this.ndsWarrantyImportSum= intNdsWarrantyImport;
    }

    @Column(name = "INT_NDS_CONCESSION_IMPORT")
    public BigDecimal getNdsConcessionImportSum() {
        return ndsConcessionImportSum;
    }

    public void setNdsConcessionImportSum(BigDecimal intConcessionImport) {
        this.ndsConcessionImportSum = intConcessionImport;
    }

    @Column(name = "INT_NDS_SUBSOIL_USE_IMPORT")
    public BigDecimal getNdsSubsoilUseImportSum() {
        return ndsSubsoilUseImportSum;
    }

    public void setNdsSubsoilUseImportSum(BigDecimal intSubsoilUseImport) {
        this.ndsSubsoilUseImportSum = intSubsoilUseImport;
    }

    @Column(name = "INT_NDS_OTHER_IMPORT")
    public BigDecimal getNdsOtherImportSum() {
        return ndsOtherImportSum;
    }

    public void setNdsOtherImportSum(BigDecimal intOtherImport) {
        this.ndsOtherImportSum = intOtherImport;
    }

    // The action type is stored as an integer code through EnumType. Reading a row whose code has
    // no matching HistoryActionType depends on how that user type handles unknown codes.
    @Column(name = "HISTORY_ACTION_TYPE")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = { @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.HistoryActionType"),
                    @Parameter(name = "mappingType", value = "integer") })
    public HistoryActionType getHistoryActionType() {
        return historyActionType;
    }

    public void setHistoryActionType(HistoryActionType historyActionType) {
        this.historyActionType = historyActionType;
    }

    // The direction is kept on the history row itself, as its own DIRECTION column, so filtering
    // by it needs no join to the declaration.
    @Column(name = "DIRECTION")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = { @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.EntityDirection"),
                    @Parameter(name = "mappingType", value = "integer") })
    public EntityDirection getDirection() {
        return direction;
    }

    public void setDirection(EntityDirection direction) {
        this.direction = direction;
    }

    @Column(name = "DESCRIPTION")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Значение не сохраняется.
     * @param reqId идентификатор запроса
     */
    public void setReqId(Long reqId) {
        // ничего не делаем
    }

    // Although some CBC values are amounts, the requested and amounts columns are plain strings.
    // Any parsing or formatting of their contents happens outside this entity.
    @Column(name = "CBC_REQUESTED")
    public String getCbcRequested() {
        return cbcRequested;
    }

    public void setCbcRequested(String cbcRequested) {
        this.cbcRequested = cbcRequested;
    }

    @Column(name = "CBC_CITS_AMOUNTS")
    public String getCbcCITSAmounts() {
        return cbcCITSAmounts;
    }

    public void setCbcCITSAmounts(String cbcCITSAmounts) {
        this.cbcCITSAmounts = cbcCITSAmounts;
    }

    // Each CBC_ column holds a BigDecimal as given. The scale and precision come from the database
    // column definition, not from this mapping.
    @Column(name = "CBC_105115")
    public BigDecimal getCbc105115() {
        return cbc105115;
    }

    public void setCbc105115(BigDecimal cbc105115) {
        this.cbc105115 = cbc105115;
    }

    @Column(name = "CBC_105276")
    public BigDecimal getCbc105276() {
        return cbc105276;
    }

    public void setCbc105276(BigDecimal cbc105276) {
        this.cbc105276 = cbc105276;
    }

    @Column(name = "CBC_105277")
    public BigDecimal getCbc105277() {
        return cbc105277;
    }

    public void setCbc105277(BigDecimal cbc105277) {
        this.cbc105277 = cbc105277;
    }

    @Column(name = "CBC_105278")
    public BigDecimal getCbc105278() {
        return cbc105278;
    }

    public void setCbc105278(BigDecimal cbc105278) {
        this.cbc105278 = cbc105278;
    }

    @Column(name = "CBC_105279")
    public BigDecimal getCbc105279() {
        return cbc105279;
    }

    public void setCbc105279(BigDecimal cbc105279) {
        this.cbc105279 = cbc105279;
    }
}
