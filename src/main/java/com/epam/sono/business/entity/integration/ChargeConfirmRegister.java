/*
 * Holds one charge processing confirmation register as a JPA entity mapped to
 * CHARGE_CONFIRM_REGISTER, and fills it from XML through JiBX. An attribute pass reads the outer
 * document's type and version. An element pass reads the charge_list_confirm element, its
 * attributes and its optional common_error, charge_list_info, charge_doc_confirm and total
 * children, flattening them into columns. Confirmed documents live in a set whose foreign key is
 * owned by each ChargeConfirmDocument's register property. Status is never read from XML and can
 * be changed through the updateStatus named query, while accept lets a MessageEntityVisitor
 * dispatch on this type.
 */
package com.epam.sono.business.entity.integration;

import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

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
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The updateStatus query is a bulk JPQL update by id, so it writes STATUS without loading the
 * entity, and a register already held in a persistence context keeps its old status until
 * refreshed.
 */
@Entity
@Table(name = "CHARGE_CONFIRM_REGISTER")
@NamedQuery(name = "ChargeConfirmRegister.updateStatus",
            query = "UPDATE ChargeConfirmRegister ccr SET ccr.status = :status " +
                    "WHERE ccr.id = :id")
/*
* Реестр подтверждений обработки начислений
*/
public class ChargeConfirmRegister extends EISAbstractIdentificator implements MessageEntityVisitable, IUnmarshallable {

    //NEW : необработанное подтверждение
    public static final int STATUS_NEW = 0;

    //PROCESSED : обработанное подтверждение
    public static final int STATUS_PROCESSED = 1;

    /*
     * Идентификатор регистра для сообщений
     */
    public static final String REGISTER_ID = "itemId";

    private static final long serialVersionUID = -4502719060294747684L;

    /**
     * Database key drawn from the SEQ$CHARGE_CONFIRM_REGISTER sequence; null until the entity is
     * persisted, and unrelated to itemId.
     */
    private Long id;
    //документ
    private Integer documentVersion;
    /**
     * Set from the type attribute read by the attribute pass; distinct from the integer type
     * field, which comes from the charge_list_confirm element.
     */
    private String documentType;

    //charge_list_confirm
    private Integer version;
    /**
     * Optional charge_list_ver attribute; stays null when absent, matching its nullable column.
     */
    private Integer chargeListVersion;
    private String itemId;
    /**
     * Parsed with DateFormat.parse, like importDate and listDate, whereas listInfoSendDate goes
     * through DateFormat.fullParse.
     */
    private Date confirmDate;
    private Integer type;
    private String inisId;
    private Date importDate;
    private String source;
    private String chargeListId;
    private String actualListId;
    private String taxOrg;
    private Date listDate;
    private Integer result;
    private String messageId;

    //common_error
    private Integer commonErrorCode;
    /**
     * Both common error fields stay null unless a common_error child is present; then its code
     * attribute is required and the text is the element's content.
     */
    private String commonErrorText;

    //charge_list_info
    private Integer listInfoVersion;
    private Date listInfoSendDate;
    private Integer listInfoSystemCode;
    private Integer listInfoRepeatMode;
    private Integer listInfoCryptoType;

    //total
    private Integer totalCount;
    /**
     * Built with new BigDecimal from the amount text, so the scale written in the XML is kept,
     * e.g. 100.50 stays at scale 2.
     */
    private BigDecimal totalAmount;

    /**
     * Meant to hold STATUS_NEW or STATUS_PROCESSED; unmarshalling never sets it, so a freshly read
     * register has null here until other code assigns it.
     */
    private Integer status;

    //charge_doc_confirm
    private Set<ChargeConfirmDocument> chargeConfirmDocumentSet;

    public ChargeConfirmRegister() {
    }

    /**
     * Mapping annotations sit on the getters, so JPA uses property access and moves state through
     * these getters and setters; allocationSize 1 means one sequence call per inserted row.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_CONFIRM_REGISTER_GEN", sequenceName = "SEQ$CHARGE_CONFIRM_REGISTER", allocationSize = 1)
    @GeneratedValue(generator = "CHARGE_CONFIRM_REGISTER_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "DOCUMENT_VERSION", nullable = false)
    public Integer getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(Integer documentVersion) {
        this.documentVersion = documentVersion;
    }

    @Column(name = "DOCUMENT_TYPE", nullable = false)
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "CHARGE_LIST_VERSION", nullable = true)
    public Integer getChargeListVersion() {
        return chargeListVersion;
    }

    public void setChargeListVersion(Integer chargeListVersion) {
        this.chargeListVersion = chargeListVersion;
    }

    /**
     * XML id attribute of charge_list_confirm, kept apart from the database id.
     */
    @Column(name = "ITEM_ID", nullable = false)
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Column(name = "CONFIRM_DATE", nullable = false)
    public Date getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(Date confirmDate) {
        this.confirmDate = confirmDate;
    }

    @Column(name = "TYPE", nullable = false)
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Column(name = "INIS_ID")
    public String getInisId() {
        return inisId;
    }

    public void setInisId(String inisId) {
        this.inisId = inisId;
    }

    @Column(name = "IMPORT_DATE")
    public Date getImportDate() {
        return importDate;
    }

    public void setImportDate(Date importDate) {
        this.importDate = importDate;
    }

    @Column(name = "SOURCE")
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Column(name = "CHARGE_LIST_ID")
    public String getChargeListId() {
        return chargeListId;
    }

    public void setChargeListId(String chargeListId) {
        this.chargeListId = chargeListId;
    }

    @Column(name = "ACTUAL_LIST_ID")
    public String getActualListId() {
        return actualListId;
    }

    public void setActualListId(String actualListId) {
        this.actualListId = actualListId;
    }

    @Column(name = "TAX_ORG")
    public String getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(String taxOrg) {
        this.taxOrg = taxOrg;
    }

    /**
     * Required list_date attribute: the two-argument attributeText throws a JiBXException when an
     * attribute is missing, so a document without it fails to unmarshal instead of reaching this
     * column.
     */
    @Column(name = "LIST_DATE", nullable = false)
    public Date getListDate() {
        return listDate;
    }

    public void setListDate(Date listDate) {
        this.listDate = listDate;
    }

    @Column(name = "RESULT", nullable = false)
    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    @Column(name = "MSG_ID", nullable = true)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Column(name = "COMMON_ERROR_CODE")
    public Integer getCommonErrorCode() {
        return commonErrorCode;
    }

    public void setCommonErrorCode(Integer commonErrorCode) {
        this.commonErrorCode = commonErrorCode;
    }

    @Column(name = "COMMON_ERROR_TEXT")
    public String getCommonErrorText() {
        return commonErrorText;
    }

    public void setCommonErrorText(String commonErrorText) {
        this.commonErrorText = commonErrorText;
    }

    /**
     * The list info columns are nullable because the whole charge_list_info element is optional,
     * even though most of its attributes are required once it appears.
     */
    @Column(name = "LIST_INFO_VERSION", nullable = true)
    public Integer getListInfoVersion() {
        return listInfoVersion;
    }

    public void setListInfoVersion(Integer listInfoVersion) {
        this.listInfoVersion = listInfoVersion;
    }

    /**
     * Stored as a timestamp so the time of day parsed from send_time is kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "LIST_INFO_SEND_DATE", nullable = true)
    public Date getListInfoSendDate() {
        return listInfoSendDate;
    }

    public void setListInfoSendDate(Date listInfoSendDate) {
        this.listInfoSendDate = listInfoSendDate;
    }

    @Column(name = "LIST_INFO_SYSTEM_CODE", nullable = true)
    public Integer getListInfoSystemCode() {
        return listInfoSystemCode;
    }

    public void setListInfoSystemCode(Integer listInfoSystemCode) {
        this.listInfoSystemCode = listInfoSystemCode;
    }

    @Column(name = "LIST_INFO_REPEAT_MODE", nullable = true)
    public Integer getListInfoRepeatMode() {
        return listInfoRepeatMode;
    }

    public void setListInfoRepeatMode(Integer listInfoRepeatMode) {
        this.listInfoRepeatMode = listInfoRepeatMode;
    }

    @Column(name = "LIST_INFO_CRYPTO_TYPE", nullable = true)
    public Integer getListInfoCryptoType() {
        return listInfoCryptoType;
    }

    public void setListInfoCryptoType(Integer listInfoCryptoType) {
        this.listInfoCryptoType = listInfoCryptoType;
    }

    /**
     * Count and amount are both required inside total, so these two columns are either both set
     * or, when total is absent, both null.
     */
    @Column(name = "TOTAL_COUNT")
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @Column(name = "TOTAL_AMOUNT")
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Column(name = "STATUS", nullable = true)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The foreign key belongs to ChargeConfirmDocument.register, so adding a document to this set
     * alone does not link it in the database; each document must point at this register. Persist
     * and refresh cascade to the documents, removal does not, and the set is loaded eagerly by a
     * separate select rather than a join.
     */
    @OneToMany(mappedBy = "register", cascade = {CascadeType.PERSIST, CascadeType.REFRESH}, fetch = FetchType.EAGER)
    @Fetch(value = FetchMode.SELECT)
    public Set<ChargeConfirmDocument> getChargeConfirmDocumentSet() {
        return chargeConfirmDocumentSet;
    }

    public void setChargeConfirmDocumentSet(Set<ChargeConfirmDocument> chargeConfirmDocumentSet) {
        this.chargeConfirmDocumentSet = chargeConfirmDocumentSet;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump: the superclass text, one field per line, then the documents
        // formatted by StringUtil.toStringTab.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString());
        sb.append("{");
        sb.append("\nid=").append(id);
        sb.append("\ndocumentVersion=").append(documentVersion);
        sb.append("\ndocumentType=").append(documentType);
        sb.append("\nversion=").append(version);
        sb.append("\nchargeListVersion=").append(chargeListVersion);
        sb.append("\nitemId=").append(itemId);
        sb.append("\nconfirmDate=").append(confirmDate);
        sb.append("\ntype=").append(type);
        sb.append("\ninisId=").append(inisId);
        sb.append("\nimportDate=").append(importDate);
        sb.append("\nsource=").append(source);
        sb.append("\nchargeListId=").append(chargeListId);
        sb.append("\ntaxOrg=").append(taxOrg);
        sb.append("\nlistDate=").append(listDate);
        sb.append("\nresult=").append(result);
        sb.append("\nmessageId=").append(messageId);
        sb.append("\ncommonErrorCode=").append(commonErrorCode);
        sb.append("\ncommonErrorText=").append(commonErrorText);
        sb.append("\nlistInfoVersion=").append(listInfoVersion);
        sb.append("\nlistInfoSendDate=").append(listInfoSendDate);
        sb.append("\nlistInfoSystemCode=").append(listInfoSystemCode);
        sb.append("\nlistInfoRepeatMode=").append(listInfoRepeatMode);
        sb.append("\nlistInfoCryptoType=").append(listInfoCryptoType);
        sb.append("\ntotalCount=").append(totalCount);
        sb.append("\ntotalAmount=").append(totalAmount);
        sb.append("\nstatus=").append(status);
        sb.append("\nchargeConfirmDocumentSet=").append(StringUtil.toStringTab(chargeConfirmDocumentSet));
        sb.append("\n}");
        return sb.toString();
    }

    /**
     * Double dispatch: the call resolves to the visitor's overload for this type, and the visitor
     * fixes both the result type T and the checked exception E.
     */
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }



    /**
     * The JiBX runtime reads this constant to find the binding factory class that carries the
     * unmarshallers for this type.
     */
    public static final String JiBX_bindingList =
        "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";


    /**
     * Creates the empty register the binding then fills; the context is not consulted.
     */
    public static ChargeConfirmRegister JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        ChargeConfirmRegister instance;
        instance = new ChargeConfirmRegister();
        return instance;
    }

    /**
     * Reads two attributes of the current start tag while this object is the tracked current
     * object. Both use the two-argument attributeText, which throws when the attribute is missing,
     * and non-numeric version text throws NumberFormatException from the Integer constructor.
     */
    public final ChargeConfirmRegister JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx)
    throws JiBXException {
        String ptext;

        ctx.pushTrackedObject(this);
        ptext = ctx.attributeText(null, "type");
        documentType = ptext;
        ptext = ctx.attributeText(null, "version");
        documentVersion = ptext == null ? null : new Integer(ptext);
        ctx.popObject();
        return this;
    }

    public final ChargeConfirmRegister JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx)
    throws JiBXException {
        boolean[] cflags;
        Set documentSet;
        boolean[] aflags;
        String ptext;

        ctx.pushObject(this);
        // Attributes are readable only while the context sits on the start tag, so every attribute
        // of charge_list_confirm is read here before parsePastStartTag moves into its content.
        ctx.parseToStartTag(null, "charge_list_confirm");
        ptext = ctx.attributeText(null, "version");
        version = ptext == null ? null : new Integer(ptext);
        // The three-argument attributeText returns the given default, here null, when the
        // attribute is absent; this is how optional attributes become null fields.
        ptext = ctx.attributeText(null, "charge_list_ver", null);
        chargeListVersion = ptext == null ? null : new Integer(ptext);
        ptext = ctx.attributeText(null, "id");
        itemId = ptext;
        ptext = ctx.attributeText(null, "date");
        confirmDate = ptext == null ? null : DateFormat.parse(ptext);
        ptext = ctx.attributeText(null, "type");
        type = ptext == null ? null : new Integer(ptext);
        ptext = ctx.attributeText(null, "inis_id", null);
        inisId = ptext;
        ptext = ctx.attributeText(null, "import_date", null);
        importDate = ptext == null ? null : DateFormat.parse(ptext);
        ptext = ctx.attributeText(null, "source", null);
        source = ptext;
        ptext = ctx.attributeText(null, "charge_list_id", null);
        chargeListId = ptext;
        ptext = ctx.attributeText(null, "actual_list_id", null);
        actualListId = ptext;
        ptext = ctx.attributeText(null, "tax_org");
        taxOrg = ptext;
        ptext = ctx.attributeText(null, "list_date");
        listDate = ptext == null ? null : DateFormat.parse(ptext);

        ptext = ctx.attributeText(null, "result");
        result = ptext == null ? null : new Integer(ptext);
        ptext = ctx.attributeText(null, "msg_id", null);
        messageId = ptext;


        ctx.parsePastStartTag(null, "charge_list_confirm");
        // flags of already parsed child elements, to reject duplicates
        aflags = new boolean[4];
        // Children may come in any order but each kind at most once; the loop stops at the first
        // element that is none of the four, and the end-tag step after the loop then fails unless
        // the closing tag follows.
        while (true) {
            if (ctx.isAt(null, "common_error")) {
                if (aflags[0]) {
                    ctx.throwNameException("Duplicate element ", null, "common_error");
                }
                aflags[0] = true;
                if (ctx.isAt(null, "common_error")) {
                    ctx.parseToStartTag(null, "common_error");
                    ptext = ctx.attributeText(null, "code");
                    commonErrorCode = ptext == null ? null : new Integer(ptext);
                    ctx.parsePastStartTag(null, "common_error");

                    // parseContentText returns the text between the tags and leaves the context on
                    // the end tag, which the next call consumes.
                    ptext = ctx.parseContentText();
                    commonErrorText = ptext;
                    ctx.parsePastCurrentEndTag(null, "common_error");
                }
            }
            else if (ctx.isAt(null, "charge_list_info")) {
                if (aflags[1]) {
                    ctx.throwNameException("Duplicate element ", null, "charge_list_info");
                }
                aflags[1] = true;
                if (ctx.isAt(null, "charge_list_info")) {
                    // charge_list_info carries only attributes: version, send_time, system_code
                    // and isCrypto are required, repeat_mode is optional, and its start and end
                    // tags are consumed back to back, so content inside it is not accepted.
                    ctx.parseToStartTag(null, "charge_list_info");

                    ptext = ctx.attributeText(null, "version");
                    listInfoVersion = ptext == null ? null : new Integer(ptext);
                    ptext = ctx.attributeText(null, "send_time");
                    listInfoSendDate = ptext == null ? null : DateFormat.fullParse(ptext);
                    ptext = ctx.attributeText(null, "system_code");
                    listInfoSystemCode = ptext == null ? null : new Integer(ptext);
                    ptext = ctx.attributeText(null, "repeat_mode", null);
                    listInfoRepeatMode = ptext == null ? null : new Integer(ptext);
                    ptext = ctx.attributeText(null, "isCrypto");
                    listInfoCryptoType = ptext == null ? null : new Integer(ptext);
                    ctx.parsePastStartTag(null, "charge_list_info");
                    ctx.parsePastCurrentEndTag(null, "charge_list_info");
                }
            }
            else if (ctx.isAt(null, "charge_doc_confirm")) {
                if (aflags[2]) {
                    ctx.throwNameException("Duplicate element ", null, "(unknown name, position 2 in binding structure)");
                }
                aflags[2] = true;
                if (ctx.isAt(null, "charge_doc_confirm")) {
                    // An existing set is reused, and only when none exists does the adapter create
                    // one; the adapter call then fills it from the charge_doc_confirm content at
                    // this position and returns the set stored back. A charge_doc_confirm met
                    // again after that counts as a duplicate.
                    documentSet = chargeConfirmDocumentSet;
                    if (documentSet == null) {
                        documentSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
                    }
                    documentSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_85(documentSet, ctx);
                }
                else {
                    documentSet = null;
                }
                chargeConfirmDocumentSet = documentSet;
            }
            else if (ctx.isAt(null, "total")) {
                if (aflags[3]) {
                    ctx.throwNameException("Duplicate element ", null, "total");
                }
                aflags[3] = true;
                if (ctx.isAt(null, "total")) {
                    ctx.parsePastStartTag(null, "total");
                    cflags = new boolean[2];
                    while (true) {
                        if (ctx.isAt(null, "count")) {
                            if (cflags[0]) {
                                ctx.throwNameException("Duplicate element ", null, "count");
                            }
                            cflags[0] = true;

                            // parseElementText consumes the whole count element and returns its
                            // text, e.g. an element holding 3 gives totalCount 3.
                            ptext = ctx.parseElementText(null, "count");
                            totalCount = ptext == null ? null : new Integer(ptext);
                        }
                        else if (ctx.isAt(null, "amount")) {
                            if (cflags[1]) {
                                ctx.throwNameException("Duplicate element ", null, "amount");
                            }
                            cflags[1] = true;

                            ptext = ctx.parseElementText(null, "amount");
                            totalAmount = ptext == null ? null : new BigDecimal(ptext);
                        } else {
                            break;
                        }
                    }
                    // A total lacking count or amount is rejected, so the totals are never half
                    // filled.
                    if (!cflags[0]) {
                        ctx.throwNameException("Missing required element ", null, "count");
                    }
                    if (!cflags[1]) {
                        ctx.throwNameException("Missing required element ", null, "amount");
                    }
                    ctx.parsePastCurrentEndTag(null, "total");
                }
            }
            else {
                break;
            }
        }

        // Closes charge_list_confirm and pops this object, leaving the context after the element
        // for the caller.
        ctx.parsePastCurrentEndTag(null, "charge_list_confirm");
        ctx.popObject();
        return this;
    }

    /**
     * IUnmarshallable entry point: asks the context for the unmarshaller registered under this
     * class's fixed index in the binding and lets it fill this object.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
       ctx.getUnmarshaller(173).unmarshal(this, ctx);
    }

}
