/*
 * Keeps one document from a confirmation package, both as a JPA entity in CHARGE_CONFIRM_DOC and
 * as a JiBX unmarshalling target. Each document belongs to a ChargeConfirmRegister, may have one
 * ChargeConfirmDocumentInfo, and carries eagerly loaded sets of confirmation items and error
 * items. JiBX fills it in two passes: the attribute method reads the scalar fields from the
 * current start tag, then the content method reads charge_doc_info, chargeset and the error items
 * in that order. The named query matches docNum, documentInfo.rnn, register.taxOrg and type,
 * accepts docKind equal to the given kind or null, and returns the earliest sendTime first.
 */
package com.epam.sono.business.entity.integration;

import com.epam.sono.business.entity.fnodata.charge.DocumentSonoInfoLight;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Описывает документы обработки пакетов подтверждений
 *
 */

@NamedQuery(
        name = "ChargeConfirmDocument.findChargeConfDocByIdent",
        query = "SELECT c FROM ChargeConfirmDocument c WHERE c.docNum = :docNum AND c.documentInfo.rnn = :rnn AND c.register.taxOrg = :taxCode AND c.type = :code AND (c.docKind = :fnoTypeId OR c.docKind IS NULL) ORDER BY c.documentInfo.sendTime"
)
@Entity
@Table(name = "CHARGE_CONFIRM_DOC")
public class ChargeConfirmDocument implements Serializable {
    private static final long serialVersionUID = -5155477211120031798L;

    private Long id;

    private Integer version;

    private String type;

    /**
     * The INIS_ID column allows null, but the attribute method reads inis_id with the two-argument
     * form, so it must be present in the input.
     */
    private String inisId;

    /**
     * Maps the same CHARGE_DOC_ID column as the chargeDoc association; this string is the property
     * that actually writes the column.
     */
    private String chargeDocId;

    private String docNum;

    private Date docDate;

    /**
     * Optional; a document with a null kind still matches the named query whatever kind is
     * requested.
     */
    private Integer docKind;

    /**
     * Exact decimal amount built with new BigDecimal from the total_sum text, so no floating-point
     * rounding is introduced.
     */
    private BigDecimal totalSum;

    private Integer result;

    private Long typeVersion;

    /**
     * Owning side of the register link. REGISTER_ID cannot be null, so a register must be set
     * before the document is persisted.
     */
    private ChargeConfirmRegister register;

    private Set<ChargeConfirmDocumentItem> chargeConfirmDocumentItemSet;

    private Set<ChargeDocErrorItem> chargeDocErrorItemSet;

    private ChargeConfirmDocumentInfo documentInfo;

    /**
     * Read-only view of the charge document matched on its NOTICE_ID; see the mapping on
     * getChargeDoc.
     */
    private DocumentSonoInfoLight chargeDoc;

    private String liquidDocId;

    /**
     * Property access as in the other entities: JPA goes through the annotated getters.
     * allocationSize = 1 makes each insert take one value from SEQ$CHARGE_CONFIRM_DOC.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_CONFIRM_DOC_GEN", sequenceName = "SEQ$CHARGE_CONFIRM_DOC", allocationSize = 1)
    @GeneratedValue(generator = "CHARGE_CONFIRM_DOC_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "TYPE", nullable = false)
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "INIS_ID")
    public String getInisId() {
        return this.inisId;
    }

    public void setInisId(String inisId) {
        this.inisId = inisId;
    }

    @Column(name = "CHARGE_DOC_ID")
    public String getChargeDocId() {
        return chargeDocId;
    }

    public void setChargeDocId(String chargeDocId) {
        this.chargeDocId = chargeDocId;
    }

    @Column(name = "DOC_NUM", nullable = false)
    public String getDocNum() {
        return this.docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    @Column(name = "DOC_DATE", nullable = false)
    public Date getDocDate() {
        return this.docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    @Column(name = "DOC_KIND")
    public Integer getDocKind() {
        return this.docKind;
    }

    public void setDocKind(Integer docKind) {
        this.docKind = docKind;
    }

    @Column(name = "TOTAL_SUM", nullable = false)
    public BigDecimal getTotalSum() {
        return this.totalSum;
    }

    public void setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    @Column(name = "RESULT", nullable = false)
    public Integer getResult() {
        return this.result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    @Column(name = "TYPE_VERSION", nullable = true)
    public Long getTypeVersion() {
        return this.typeVersion;
    }

    public void setTypeVersion(Long typeVersion) {
        this.typeVersion = typeVersion;
    }

    /**
     * Inverse one-to-one: ChargeConfirmDocumentInfo's document property holds the foreign key, so
     * the info must point at this document to be linked. The named query filters on its rnn and
     * orders by its sendTime.
     */
    @OneToOne(mappedBy = "document"
            , cascade = {CascadeType.PERSIST, CascadeType.REFRESH}
            , fetch = FetchType.EAGER)
    public ChargeConfirmDocumentInfo getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(ChargeConfirmDocumentInfo documentInfo) {
        this.documentInfo = documentInfo;
    }

    /**
     * Persisting a document also persists a new register through the cascade. Removal is not
     * cascaded, and the register loads together with the document.
     */
    @ManyToOne(
            cascade = {CascadeType.PERSIST, CascadeType.REFRESH}
            , fetch = FetchType.EAGER
    )
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public ChargeConfirmRegister getRegister() {
        return this.register;
    }

    public void setRegister(ChargeConfirmRegister register) {
        this.register = register;
    }

    /**
     * Inverse side; each ChargeConfirmDocumentItem's document property owns the foreign key, so
     * filling this set alone does not link the items.
     */
    @OneToMany(mappedBy = "document"
            , cascade = {CascadeType.PERSIST, CascadeType.REFRESH}
            , fetch = FetchType.EAGER)
    public Set<ChargeConfirmDocumentItem> getChargeConfirmDocumentItemSet() {
        return chargeConfirmDocumentItemSet;
    }

    public void setChargeConfirmDocumentItemSet(Set<ChargeConfirmDocumentItem> chargeConfirmDocumentItemSet) {
        this.chargeConfirmDocumentItemSet = chargeConfirmDocumentItemSet;
    }

    /**
     * Inverse side like the item set; each error item must reference this document to be stored
     * against it.
     */
    @OneToMany(mappedBy = "document"
            , cascade = {CascadeType.PERSIST, CascadeType.REFRESH}
            , fetch = FetchType.EAGER)
    public Set<ChargeDocErrorItem> getChargeDocErrorItemSet() {
        return chargeDocErrorItemSet;
    }

    public void setChargeDocErrorItemSet(Set<ChargeDocErrorItem> chargeDocErrorItemSet) {
        this.chargeDocErrorItemSet = chargeDocErrorItemSet;
    }

    /**
     * insertable and updatable are false, so assigning this object never changes CHARGE_DOC_ID;
     * chargeDocId must be set instead. The join goes to NOTICE_ID rather than the primary key of
     * DocumentSonoInfoLight.
     */
    @ManyToOne
    @JoinColumn(name = "CHARGE_DOC_ID", referencedColumnName = "NOTICE_ID",
            insertable = false, updatable = false)
    public DocumentSonoInfoLight getChargeDoc() {
        return chargeDoc;
    }

    public void setChargeDoc(DocumentSonoInfoLight chargeDoc) {
        this.chargeDoc = chargeDoc;
    }

    @Column(name = "LIQUID_DOC_ID")
    public String getLiquidDocId() {
        return this.liquidDocId;
    }

    public void setLiquidDocId(String liquidDocId) {
        this.liquidDocId = liquidDocId;
    }

    @Override
    public String toString() {
        // Prints the document's own columns and both child sets, but not the register, info or
        // charge document associations.
        StringBuffer sb = new StringBuffer().
                append('\n').append(super.toString()).
                append("{").
                append("\nid=").append(id).
                append("\nversion=").append(version).
                append("\ntype=").append(type).
                append("\ninisId=").append(inisId).
                append("\nchargeDocId=").append(chargeDocId).
                append("\ndocNum=").append(docNum).
                append("\ndocDate=").append(docDate).
                append("\ndocKind=").append(docKind).
                append("\ntotalSum=").append(totalSum).
                append("\nresult=").append(result).
                append("\ntypeVersion=").append(typeVersion).
                append("\nchargeConfirmDocumentItemSet=").append(StringUtil.toStringTab(chargeConfirmDocumentItemSet)).
                append("\nchargeDocErrorItemSet=").append(StringUtil.toStringTab(chargeDocErrorItemSet)).
                append("\n}");
        return sb.toString();
    }

    /**
     * Factory the binding calls to obtain an empty document; the context is not used.
     */
    public static ChargeConfirmDocument JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new ChargeConfirmDocument();
    }

    /**
     * Reads the scalar fields from the current start tag. The four attributes read with a null
     * default (charge_doc_id, doc_kind, type_version, liquid_doc_id) are optional and become null
     * when absent. The others use the two-argument form, which throws a JiBXException when the
     * attribute is missing. Unparsable number or decimal text raises NumberFormatException, not
     * JiBXException.
     */
    public final ChargeConfirmDocument JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        String temp;

        temp = ctx.attributeText(null, "version");
        this.setVersion(temp == null ? null : Integer.valueOf(temp));
        temp = ctx.attributeText(null, "type");
        this.setType(temp);
        temp = ctx.attributeText(null, "inis_id");
        this.setInisId(temp);

        temp = ctx.attributeText((String) null, "charge_doc_id", (String) null);
        this.setChargeDocId(temp);

        temp = ctx.attributeText(null, "doc_num");
        this.setDocNum(temp);
        temp = ctx.attributeText(null, "doc_date");
        this.setDocDate(temp == null ? null : DateFormat.parse(temp));

        temp = ctx.attributeText((String) null, "doc_kind", (String) null);
        this.setDocKind(temp == null ? null : Integer.valueOf(temp));

        temp = ctx.attributeText(null, "total_sum");
        this.setTotalSum(temp == null ? null : new BigDecimal(temp));

        temp = ctx.attributeText(null, "result");
        this.setResult(temp == null ? null : Integer.valueOf(temp));

        temp = ctx.attributeText((String) null, "type_version", (String) null);
        this.setTypeVersion(temp == null ? null : Long.valueOf(temp));

        temp = ctx.attributeText((String) null, "liquid_doc_id", (String) null);
        this.setLiquidDocId(temp);
        ctx.popObject();
        return this;
    }

    /**
     * Reads the child content in a fixed order; the parser must already be past this element's own
     * start tag, because the first step tests isAt on a child.
     */
    public final ChargeConfirmDocument JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);

        // charge_doc_info is optional. When it is absent, the info is set to null, dropping any
        // info the object already held.
        if (((IUnmarshallingContext)ctx).isAt(null, "charge_doc_info")) {
            Object obj;

            ctx.parseToStartTag(null, "charge_doc_info");
            // Reuses an existing info object when there is one. The attribute pass runs before
            // parsePastStartTag, and setDocumentInfo must come before getDocumentInfo is called
            // for the content pass.
            obj = this.getDocumentInfo();
            if (obj == null)
                obj = ChargeConfirmDocumentInfo.JiBX_input_binding_newinstance_1_0(ctx);

            this.setDocumentInfo(((ChargeConfirmDocumentInfo)obj).JiBX_input_binding_unmarshalAttr_1_0(ctx));
            ctx.parsePastStartTag(null, "charge_doc_info");
            this.getDocumentInfo().JiBX_input_binding_unmarshal_1_0(ctx);
            ctx.parsePastCurrentEndTag(null, "charge_doc_info");
        }
        else {
            this.setDocumentInfo(null);
        }

        // chargeset wraps the confirmation items and is optional; its own attributes are skipped.
        // Unlike charge_doc_info, when it is absent the item set keeps its previous value.
        if (((IUnmarshallingContext)ctx).isAt(null, "chargeset")) {
            Object temp1;
            Set temp;
            ctx.parsePastStartTag(null, "chargeset");
            temp1 = this.getChargeConfirmDocumentItemSet();
            if (temp1 == null)
                temp1 = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);

            temp = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_83((Set)temp1, ctx);
            this.setChargeConfirmDocumentItemSet(temp);
            ctx.parsePastCurrentEndTag(null, "chargeset");
        }

        // Error items have no wrapper, and the adapter is called for them every time at this
        // position, after the two optional blocks; a new set is supplied when none exists.
        Set temp2;
        temp2 = this.getChargeDocErrorItemSet();
        if (temp2 == null)
            temp2 = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);

        this.setChargeDocErrorItemSet(JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_84((Set)temp2, ctx));
        ctx.popObject();
        return this;
    }

}
