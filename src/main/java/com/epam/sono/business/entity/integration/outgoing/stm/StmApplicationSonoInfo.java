/*
 * Stores an outgoing tax-mode application message as a JPA entity in REQ_INIS_OUT_STMAPPL and
 * writes it as XML through the JiBX marshalling runtime. Persistence reads the mapping from the
 * annotated getters, and a child set of appendix records is loaded eagerly with the parent. For
 * marshalling, one method writes the header attributes (system, message id, type and version) and
 * another writes the body: TPInformation, DocumentInformation, then the optional end and start
 * sections. Null checks on the fields, some made through testIsEndInfoPresent and
 * testIsCertPresent, decide which optional attributes and sections are written.
 */
package com.epam.sono.business.entity.integration.outgoing.stm;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.util.DateFormat;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Selects rows by messageId, which is the same value that getGuidSet wraps. The query name is
 * taken from the constant below, so callers can refer to the constant instead of repeating the
 * string.
 */
@NamedQueries({
        @NamedQuery(name = StmApplicationSonoInfo.FIND_STM_APPL_INFO_BY_MES_ID,
                query = "FROM StmApplicationSonoInfo s WHERE messageId = :messageId"
        )
})
@Entity
@Table(name = "REQ_INIS_OUT_STMAPPL")
public class StmApplicationSonoInfo implements Identifiable, OutgoingMessage, ListGuid, MessageEntityVisitable,
        IMarshallable {

    /**
     * Version of INIS message
     */
    static private final Integer MSG_VERSION = 1;
    // The named query above is registered under this name, so renaming it changes the key that
    // callers must pass to the entity manager.
    public static final String FIND_STM_APPL_INFO_BY_MES_ID = "findStmApplInfoByMesId";
    private static final long serialVersionUID = -1991864061844484789L;
    private Long id;
    private Long sourceStmApplId;
    private String messageId;
    private String type;
    private StorableStatusEnum status;

    private Date createDate;

    // TPInformation

    private String payerName;
    private String payerRnn;
    private String payerBinIin;

    // DocumentInformation

    private String taxCode;
    private String accountantName;
    private String directorName;
    private Date submitDate;
    private String applNumber;
    private Date stampDate;
    private Date acceptanceDate;

    // STM_Start/EndInfo

    // END INFO section
    private Date conditionMismatchFrom;
    private Long newTaxModeId;

    // CERTIFICATE section
    private String certSeries;
    private String certNumber;
    private Date certDate;

    // START INFO section
    private Long previousTaxModeId;

    // Starts as an empty set, so a new entity marshals with no appendices instead of passing null
    // to the appendix adapter, unless setAppendixSet is later given null.
    private Set<StmApplicationAppendixSonoInfo> appendixSet = new HashSet<>();

    // With allocationSize 1, each insert takes one value from the sequence. The id stays null
    // until the entity is persisted.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_STMAPPL_ID_GEN", sequenceName = "SEQ$REQ_INIS_OUT_STMAPPL", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_STMAPPL_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "SOURCE_STM_APPL_ID", nullable = false)
    public Long getSourceStmApplId() {
        return sourceStmApplId;
    }

    public void setSourceStmApplId(Long sourceStmApplId) {
        this.sourceStmApplId = sourceStmApplId;
    }

    @Column(name = "MESSAGE_ID", nullable = false, length = 36)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Column(name = "REQ_TYPE", nullable = false, length = 25)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // The enum is stored as a string in a 64-character column, so renaming a StorableStatusEnum
    // constant breaks rows that are already stored under the old name.
    @Column(name = "STATUS", nullable = false, length = 64)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public StorableStatusEnum getStatus() {
        return status;
    }

    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    // TemporalType.DATE keeps only the calendar date, so the time of day in createDate is lost on
    // a save and reload.
    @Temporal(TemporalType.DATE)
    @Column(name = "CREATE_DATE", nullable = false)
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Column(name = "PAYER_NAME", nullable = false, length = 512)
    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    // RNN and BIN/IIN are both nullable, and the marshaller writes each one only when it is set.
    // Nothing here requires either of them.
    @Column(name = "PAYER_RNN", nullable = true, length = 12)
    public String getPayerRnn() {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    @Column(name = "PAYER_IIN_BIN", nullable = true, length = 12)
    public String getPayerBinIin() {
        return payerBinIin;
    }

    public void setPayerBinIin(String payerBinIin) {
        this.payerBinIin = payerBinIin;
    }

    @Column(name = "TAX_CODE", nullable = false, length = 4)
    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    @Column(name = "ACCOUNTANT_NAME", nullable = true, length = 512)
    public String getAccountantName() {
        return accountantName;
    }

    public void setAccountantName(String accountantName) {
        this.accountantName = accountantName;
    }

    @Column(name = "DIRECTOR_NAME", nullable = false, length = 512)
    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "SUBMIT_DATE", nullable = false)
    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    @Column(name = "APPL_NUMBER", nullable = true)
    public String getApplNumber() {
        return applNumber;
    }

    public void setApplNumber(String applNumber) {
        this.applNumber = applNumber;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "STAMP_DATE", nullable = true)
    public Date getStampDate() {
        return stampDate;
    }

    public void setStampDate(Date stampDate) {
        this.stampDate = stampDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "ACCEPT_DATE", nullable = false)
    public Date getAcceptanceDate() {
        return acceptanceDate;
    }

    public void setAcceptanceDate(Date acceptanceDate) {
        this.acceptanceDate = acceptanceDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "CONDITION_MISMATCH", nullable = true)
    public Date getConditionMismatchFrom() {
        return conditionMismatchFrom;
    }

    public void setConditionMismatchFrom(Date conditionMismatchFrom) {
        this.conditionMismatchFrom = conditionMismatchFrom;
    }

    @Column(name = "NEW_TAX_MODE_ID", nullable = true)
    public Long getNewTaxModeId() {
        return newTaxModeId;
    }

    public void setNewTaxModeId(Long newTaxModeId) {
        this.newTaxModeId = newTaxModeId;
    }

    @Column(name = "CERT_SERIES", nullable = true)
    public String getCertSeries() {
        return certSeries;
    }

    public void setCertSeries(String certSeries) {
        this.certSeries = certSeries;
    }

    @Column(name = "CERT_NUMBER", nullable = true)
    public String getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "CERT_DATE", nullable = true)
    public Date getCertDate() {
        return certDate;
    }

    public void setCertDate(Date certDate) {
        this.certDate = certDate;
    }

    @Column(name = "PREV_TAX_MODE_ID", nullable = true)
    public Long getPreviousTaxModeId() {
        return previousTaxModeId;
    }

    public void setPreviousTaxModeId(Long previousTaxModeId) {
        this.previousTaxModeId = previousTaxModeId;
    }

    @Transient
    @Override
    public Set<EISOutGuid> getGuidSet() {
        // A new single-element set is built on each call from the current messageId. Changes to
        // the returned set do not touch the entity, and @Transient keeps it out of the mapping.
        Set<EISOutGuid> guidSet = new HashSet<>();
        guidSet.add(new EISOutGuid(messageId, true));
        return guidSet;
    }

    // mappedBy means the appendix side holds the foreign key through its stmApplication property.
    // Only persist cascades, so appendices added after the parent is saved, or removed later, need
    // their own handling.
    @OneToMany(mappedBy = "stmApplication", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    public Set<StmApplicationAppendixSonoInfo> getAppendixSet() {
        return appendixSet;
    }

    public void setAppendixSet(Set<StmApplicationAppendixSonoInfo> appendixSet) {
        this.appendixSet = appendixSet;
    }

    // Only certNumber decides this. Example: certSeries is "A" and certNumber is null gives false,
    // so the whole STM_Start_Info section is skipped, and the appendices and previousTaxModeId are
    // not written either.
    public boolean testIsCertPresent() {
        return certNumber != null;
    }

    // Either field alone is enough. Example: newTaxModeId is 5 and conditionMismatchFrom is null
    // gives true, and the section holds only NewTaxModeId.
    public boolean testIsEndInfoPresent() {
        return conditionMismatchFrom != null || newTaxModeId != null;
    }

    /**
     * Document type written to the message header
     */
    @Transient
    public String getEisDocumentType() {
        return getType();
    }

    /**
     * Document version written to the message header
     */
    @Transient
    public Integer getEisDocumentVersion() {
        // MSG_VERSION is fixed at 1, so the header version attribute is always written as "1".
        return MSG_VERSION;
    }

    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        // Double dispatch: the visitor's visit overload is chosen by the static type of this
        // class, and any result or checked exception passes straight back to the caller.
        return visitor.visit(this);
    }

    public static final String JiBX_bindingList =
            "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx)
            throws JiBXException {

        // The push here is paired with the pop at the end of the method, so the context's object
        // stack is restored once the attributes are written.
        ctx.pushObject(this);
        // The system attribute is a fixed literal, while the other three come from the entity's
        // fields and getters.
        ctx = ctx.attribute(0, "system", "SONO");
        ctx = ctx.attribute(0, "Id_message", messageId);
        ctx = ctx.attribute(0, "type", getEisDocumentType());
        ctx = ctx.attribute(0, "version", getEisDocumentVersion().toString());
        ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {

        ctx.pushObject(this);
        // begin TPInformation
        ctx = ctx.startTagAttributes(0, "TPInformation");
        // TPName, TaxOrgCode and IndEmployerDirectorName are written without a null check, and
        // their columns are declared non-null.
        ctx = ctx.attribute(0, "TPName", payerName);
        if (payerRnn != null) {
            ctx = ctx.attribute(0, "RNN", payerRnn);
        }
        if (payerBinIin != null) {
            ctx = ctx.attribute(0, "CodeBI", payerBinIin);
        }
        ctx = ctx.closeStartEmpty();
        // begin DocumentInformation
        ctx = ctx.startTagAttributes(0, "DocumentInformation");
        ctx = ctx.attribute(0, "TaxOrgCode", taxCode);
        if (accountantName != null) {
            ctx = ctx.attribute(0, "AccountantName", accountantName);
        }
        ctx = ctx.attribute(0, "IndEmployerDirectorName", directorName);
        // submitDate and acceptanceDate are formatted without a null check, unlike stampDate.
        // Their columns are declared non-null.
        ctx = ctx.attribute(0, "DocDate", DateFormat.simpleFormat(submitDate));
        if (applNumber != null) {
            ctx = ctx.attribute(0, "Number", applNumber);
        }
        if (stampDate != null) {
            ctx = ctx.attribute(0, "PostDate", DateFormat.simpleFormat(stampDate));
        }
        ctx = ctx.attribute(0, "AcceptanceDate", DateFormat.simpleFormat(acceptanceDate));
        ctx = ctx.closeStartEmpty();
        // begin STM_End_Info
        if (testIsEndInfoPresent()) {
            // Unlike the sections above, this section uses child elements rather than attributes,
            // so it opens with startTag and closes with endTag.
            ctx = ctx.startTag(0, "STM_End_Info");
            if (conditionMismatchFrom != null) {
                ctx = ctx.element(0, "CounterConditionDate", DateFormat.simpleFormat(conditionMismatchFrom));
            }
            if (newTaxModeId != null) {
                ctx = ctx.element(0, "NewTaxModeId", newTaxModeId.toString());
            }
            ctx = ctx.endTag(0, "STM_End_Info");
        }
        // begin STM_Start_Info
        if (testIsCertPresent()) {
            ctx = ctx.startTag(0, "STM_Start_Info");
            if (testIsCertPresent()) {
                ctx = ctx.startTagAttributes(0, "Cert");
                if (certSeries != null) {
                    ctx = ctx.attribute(0, "Series", certSeries);
                }
                if (certNumber != null) {
                    ctx = ctx.attribute(0, "Number", certNumber);
                }
                if (certDate != null) {
                    ctx = ctx.attribute(0, "Date", DateFormat.simpleFormat(certDate));
                }
                ctx = ctx.closeStartEmpty();
            }
            // Appendices go between Cert and PreviousTaxModeId. The adapter writes the set into
            // the same context.
            JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_35(appendixSet, ctx);
            if (previousTaxModeId != null) {
                ctx = ctx.element(0, "PreviousTaxModeId", previousTaxModeId.toString());
            }
            ctx = ctx.endTag(0, "STM_Start_Info");
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx)
            throws JiBXException {

        // Looks up the marshaller registered under index 133 for this class, the same index that
        // JiBX_getIndex returns. The two must stay in step.
        ctx.getMarshaller(133, "com.epam.sono.business.entity.integration.outgoing.stm.StmApplicationSonoInfo").marshal(this, ctx);
    }

    // The runtime uses this index to find this class's marshaller. It matches the value used in
    // marshal above.
    public int JiBX_getIndex() {
        return 133;
    }
}
