/*
 * Persists one outgoing STM notice per row of REQ_INIS_OUT_NOTICE_SNR and renders it as an XML
 * document through JiBX. marshal looks up the marshaller at index 120. The matching access class
 * opens a document element, calls the attribute writer for the system, Id_message, type and
 * version attributes, and closes the start tag. It then calls the body writer for TPInformation,
 * DocumentInformation and the optional STMNewForJur and STMChange elements before ending document.
 * The entity also reports its message id as a GUID set and hands itself to visitors through
 * accept.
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

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Selects the notices whose messageId equals the bound :messageId parameter. Callers refer to the
 * query by the FIND_STM_NOTICE_SNR_BY_MES_ID constant.
 */
@NamedQueries(@NamedQuery(name = NoticeSNRSonoInfo.FIND_STM_NOTICE_SNR_BY_MES_ID, query = "FROM NoticeSNRSonoInfo s WHERE messageId = :messageId"))
@Entity
@Table(name = "REQ_INIS_OUT_NOTICE_SNR")
public class NoticeSNRSonoInfo
        implements Identifiable, OutgoingMessage, ListGuid, MessageEntityVisitable, IMarshallable {

    public static final String FIND_STM_NOTICE_SNR_BY_MES_ID = "findStmNoticeSnrByMesId";

    private static final long serialVersionUID = -4424689445910753152L;

    public static final int VERSION_2 = 2;
    public static final int VERSION_3 = 3;
    public static final int VERSION_4 = 4;
    public static final int VERSION_5 = 5;


    private Long id;
    private String messageId;
    private Long sourceNotId;
    private String type;
    private String payerBin;
    private Date docDate;
    private String regNumber;
    private String taxCode;
    /**
     * These five mode values and the two dates below are all nullable. stmNew alone decides
     * whether STMNewForJur is written, and stmNext alone decides whether STMChange is written.
     */
    private Long stmNew;
    private Long stmNext;
    private Long stmSecond;
    private Long stmSecondEnd;
    private Long changeReason;
    private Date discrepancyDate;
    private StorableStatusEnum status;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_OUT_NOTICE_SNR_ID_GEN", sequenceName = "SEQ$REQ_INIS_OUT_NOTICE_SNR", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_OUT_NOTICE_SNR_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "SOURCE_NOT_ID", nullable = false)
    public Long getSourceNotId() {
        return sourceNotId;
    }

    public void setSourceNotId(Long sourceNotId) {
        this.sourceNotId = sourceNotId;
    }

    @Column(name = "TYPE", nullable = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "MESSAGE_ID", nullable = false)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day set on docDate is lost
     * after a round trip through the database.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DOC_DATE", nullable = false)
    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    @Column(name = "REG_NUMBER", nullable = false)
    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    /**
     * The 12-character payer BIN is written as the CodeBI attribute of TPInformation.
     */
    @Column(name = "PAYER_BIN", nullable = false, length = 12)
    public String getPayerBin() {
        return payerBin;
    }

    public void setPayerBin(String payerBin) {
        this.payerBin = payerBin;
    }

    @Column(name = "STM_NEW_MODE", nullable = true)
    public Long getStmNew() {
        return stmNew;
    }

    public void setStmNew(Long stmNew) {
        this.stmNew = stmNew;
    }

    @Column(name = "STM_NEXT_MODE", nullable = true)
    public Long getStmNext() {
        return stmNext;
    }

    public void setStmNext(Long stmNext) {
        this.stmNext = stmNext;
    }

    @Column(name = "STM_SECOND_MODE", nullable = true)
    public Long getStmSecond() {
        return stmSecond;
    }

    public void setStmSecond(Long stmSecond) {
        this.stmSecond = stmSecond;
    }

    @Column(name = "STM_SECOND_END_MODE", nullable = true)
    public Long getStmSecondEnd() {
        return stmSecondEnd;
    }

    public void setStmSecondEnd(Long stmSecondEnd) {
        this.stmSecondEnd = stmSecondEnd;
    }

    @Column(name = "CHANGE_REASON", nullable = true)
    public Long getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(Long changeReason) {
        this.changeReason = changeReason;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "DISCREPANCY_DATE", nullable = true)
    public Date getDiscrepancyDate() {
        return discrepancyDate;
    }

    public void setDiscrepancyDate(Date discrepancyDate) {
        this.discrepancyDate = discrepancyDate;
    }

    @Column(name = "TAX_CODE", nullable = false, length = 4)
    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    @Column(name = "STATUS", nullable = false, length = 64)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string") })
    public StorableStatusEnum getStatus() {
        return status;
    }

    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    /**
     * Builds a new set on each call holding one EISOutGuid made from messageId with the flag true.
     * Changes to the returned set do not touch the entity, and a null messageId still yields a
     * one-element set.
     */
    @Transient
    public Set<EISOutGuid> getGuidSet() {
        Set<EISOutGuid> guidSet = new HashSet<>();
        guidSet.add(new EISOutGuid(this.messageId, true));
        return guidSet;
    }

    /**
     * The body writer uses these two checks to decide whether to emit the STMNewForJur and
     * STMChange elements.
     */
    public boolean testIsSTMNewPresent() {
        return stmNew != null;
    }

    public boolean testIsSTMNextPresent() {
        return stmNext != null;
    }

    @Transient
    @Override
    public String getEisDocumentType() {
        return "STM_Notice";
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return VERSION_5;
    }

    /**
     * Passing this lets the compiler pick the visitor's overload for NoticeSNRSonoInfo. The
     * visitor's result and its declared exception type E pass straight through.
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    /**
     * Adds attributes to a start tag the caller has already opened, which is document in the
     * access class. It must therefore run before the caller's closeStartContent. The calls chain
     * because each attribute call returns the context.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(this); // setup our context for the SONOInfo
        ctx.attribute(0, "system", "SONO")
                .attribute(0, "Id_message", this.getMessageId())
                .attribute(0, "type", this.getEisDocumentType())
                .attribute(0, "version", this.getEisDocumentVersion().toString());
        ctx.popObject();
    }

    /**
     * For example, stmNew = 1 with stmNext null writes TPInformation, then DocumentInformation,
     * then <STMNewForJur STMNew="1"/>. No STMChange is written even if stmSecond or changeReason
     * is set.
     */
    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException
    {
        ctx.pushObject(this); // setup our context for the SONOInfo
        ctx.startTagAttributes(0, "TPInformation").attribute(0, "CodeBI", this.getPayerBin()).closeStartEmpty();
        // DocDate and the later DiscrepancyDate are both rendered by DateFormat.simpleFormat.
        // docDate is NOT NULL in the table, so stored rows supply a value here.
        ctx.startTagAttributes(0, "DocumentInformation")
                .attribute(0, "DocDate", DateFormat.simpleFormat(this.getDocDate()))
                .attribute(0, "Number", this.getRegNumber())
                .attribute(0, "TaxOrgCode", this.getTaxCode())
                .closeStartEmpty();

        if (this.testIsSTMNewPresent()) {
            MarshallingContext ctx2 = ctx.startTagAttributes(0, "STMNewForJur");
            if (this.getStmNew() != null) {
                ctx2 = ctx2.attribute(0, "STMNew", this.getStmNew().toString());
            }
            ctx2.closeStartEmpty();
        }

        // Inside STMChange, each of STMNext, STMSecond, STMSecondEnd, ChangeReason and
        // DiscrepancyDate appears only when its field is non-null. The element closes empty after
        // the last attribute that was added.
        if (this.testIsSTMNextPresent()) {
            MarshallingContext ctx2 = ctx.startTagAttributes(0, "STMChange");
            if (this.getStmNext() != null) {
                ctx2 = ctx2.attribute(0, "STMNext", this.getStmNext().toString());
            }
            if (this.getStmSecond() != null) {
                ctx2 = ctx2.attribute(0, "STMSecond", this.getStmSecond().toString());
            }
            if (this.getStmSecondEnd() != null) {
                ctx2 = ctx2.attribute(0, "STMSecondEnd", this.getStmSecondEnd().toString());
            }
            if (this.getChangeReason() != null) {
                ctx2 = ctx2.attribute(0, "ChangeReason", this.getChangeReason().toString());
            }
            if (this.getDiscrepancyDate() != null) {
                ctx2 = ctx2.attribute(0, "DiscrepancyDate", DateFormat.simpleFormat(this.getDiscrepancyDate()));
            }
            ctx2.closeStartEmpty();
        }

        ctx.popObject();
    }


    /**
     * Index 120 must agree with JiBX_getIndex and with the index accepted by this class's access
     * marshaller; that marshaller produces the document wrapper.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException
    {
        IMarshaller cvt = ctx.getMarshaller(120, "com.epam.sono.business.entity.integration.outgoing.stm.NoticeSNRSonoInfo");
        cvt.marshal(this, ctx);
    }

    /**
     * Must return the same index that marshal passes to getMarshaller.
     */
    public int JiBX_getIndex()
    {
        return 120;
    }
}
