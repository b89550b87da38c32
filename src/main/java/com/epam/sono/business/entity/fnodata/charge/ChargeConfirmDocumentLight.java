/*
 * Maps one row of CHARGE_CONFIRM_DOC, a per-document confirmation result that belongs to a
 * ChargeConfirmRegisterLight. Each of its two links to DocumentSonoInfoLight is a read-only
 * association over a column that is written through a plain string id. Setting the id changes the
 * stored column, but setting the association object alone does not. Loading a row eagerly brings
 * in its register and its error items.
 */
package com.epam.sono.business.entity.fnodata.charge;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "CHARGE_CONFIRM_DOC")
public class ChargeConfirmDocumentLight implements Serializable {

    private static final long serialVersionUID = -5920206398150802301L;

    private Long id;

    private String chargeDocId;
    private DocumentSonoInfoLight chargeDoc;

    private ChargeConfirmDocumentResultEnum result;

    private Set<ChargeDocErrorItemLight> errorItems;

    private String docNum;
    private String type;
    private Integer docKind;

    private ChargeConfirmRegisterLight register;

    private String liquidDocId;
    private DocumentSonoInfoLight liquidChargeDoc;

    /**
     * No generator is declared, so the id must be assigned before the entity is persisted.
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This string is the only writable mapping of CHARGE_DOC_ID. getChargeDoc reads the same
     * column as a join on the document's NOTICE_ID.
     */
    @Column(name = "CHARGE_DOC_ID")
    public String getChargeDocId() {
        return chargeDocId;
    }

    public void setChargeDocId(String chargeDocId) {
        this.chargeDocId = chargeDocId;
    }

    @Column(name = "DOC_NUM", nullable = false)
    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    @Column(name = "TYPE", nullable = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "DOC_KIND")
    public Integer getDocKind() {
        return docKind;
    }

    public void setDocKind(Integer docKind) {
        this.docKind = docKind;
    }

    /**
     * Eager, and it cascades persist and refresh, so persisting a document also persists a new
     * register it points to. The column is non-null, so every document needs a register.
     */
    @ManyToOne(cascade = {CascadeType.PERSIST,
            CascadeType.REFRESH},
            fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public ChargeConfirmRegisterLight getRegister() {
        return register;
    }

    public void setRegister(ChargeConfirmRegisterLight value) {
        this.register = value;
    }

    /**
     * insertable and updatable are false, so changing this object never changes CHARGE_DOC_ID.
     * After a reload, the link follows whatever chargeDocId holds.
     */
    @ManyToOne
    @JoinColumn(name = "CHARGE_DOC_ID", referencedColumnName = "NOTICE_ID", insertable = false, updatable = false)
    public DocumentSonoInfoLight getChargeDoc() {
        return chargeDoc;
    }

    public void setChargeDoc(DocumentSonoInfoLight chargeDoc) {
        this.chargeDoc = chargeDoc;
    }

    /**
     * Stored as an integer through the Hibernate type registered as "enum_type", which is told the
     * enum class by the ENUM_CLASS name.
     */
    @Column(name = "RESULT", nullable = false)
    @Type(type = "enum_type", parameters = {
        @Parameter(name = "enumClass", value = ChargeConfirmDocumentResultEnum.ENUM_CLASS),
        @Parameter(name = "mappingType", value = "integer") })
    public ChargeConfirmDocumentResultEnum getResult() {
        return result;
    }

    public void setResult(ChargeConfirmDocumentResultEnum result) {
        this.result = result;
    }

    /**
     * A unidirectional one-to-many whose DOC_ID key lives in the error item table. BatchSize lets
     * Hibernate load the error sets of up to 1000 documents with one query.
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "DOC_ID")
    @BatchSize(size = 1000)
    public Set<ChargeDocErrorItemLight> getErrorItems() {
        return errorItems;
    }

    public void setErrorItems(Set<ChargeDocErrorItemLight> errorItems) {
        this.errorItems = errorItems;
    }

    @Column(name = "LIQUID_DOC_ID")
    public String getLiquidDocId() {
        return liquidDocId;
    }

    public void setLiquidDocId(String liquidDocId) {
        this.liquidDocId = liquidDocId;
    }

    /**
     * The same read-only pattern as getChargeDoc, but lazy, so it is fetched on first access and
     * needs an open session at that moment.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "LIQUID_DOC_ID", referencedColumnName = "NOTICE_ID", insertable = false, updatable = false)
    public DocumentSonoInfoLight getLiquidChargeDoc() {
        return liquidChargeDoc;
    }

    public void setLiquidChargeDoc(DocumentSonoInfoLight liquidChargeDoc) {
        this.liquidChargeDoc = liquidChargeDoc;
    }
}
