/*
 * Maps a register of VAT repayment notices to REQ_SONO_VREPAY_REGISTER and serves as the outgoing
 * message that carries them. The notices link to the register through their own REGISTER_ID, and
 * infoSet is the inverse view of that link. getGuidSet gathers the list id and every notice id for
 * tracking. JiBX marshals the register by index 0x79 into a notice_list element, and
 * JiBX_MungeAdapter writes the notices inside it. The register holds no RNN or IIN/BIN of its own;
 * instead it passes its notices on as inner holders.
 */
package com.epam.sono.business.entity.integration.outgoing.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.ListSendDate;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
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

/** Информационный список вычета НДС */
@Entity
@Table(name = "REQ_SONO_VREPAY_REGISTER")
public class RequestSonoVatRepaymentRegister implements OutgoingMessage, ListGuid, ListSendDate, IinBinHolder, MessageEntityVisitable, IMarshallable {
    private static final long serialVersionUID = -7140856917840468609L;

    /** первичный ключ(id) */
    private Long id;

    /** Извещения, находящиеся в данном информационном списке */
    private Set<RequestSonoVatRepayment> infoSet;

    /** УИ информационного списка */
    private String listId;

    /** Дата отправки */
    private Date sendDate;

    /** Состояние сообщения */
    private StorableStatusEnum status;

    /**
     * JiBX reads this static field to find the binding factory class when marshalling instances of
     * this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    /**
     * Идентификатор сущности.
     * @return Возвращается идентификатор сущности.
     */

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_SONO_VREPAY_REGISTER_GEN", sequenceName = "SEQ$REQ_SONO_VREPAY_REGISTER", allocationSize = 1)
    @GeneratedValue(generator = "REQ_SONO_VREPAY_REGISTER_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        // Filled from SEQ$REQ_SONO_VREPAY_REGISTER on insert, one value per row, because
        // allocationSize is 1.
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * This is the inverse side (mappedBy register), so adding a notice here does not set its
     * foreign key unless setRegister is also called on it. All the notices load eagerly with the
     * register, and persist and merge cascade to them.
     */
    @OneToMany(mappedBy = "register", cascade = { CascadeType.PERSIST, CascadeType.MERGE }, fetch = FetchType.EAGER)
    public Set<RequestSonoVatRepayment> getInfoSet() {
        return infoSet;
    }

    public void setInfoSet(final Set<RequestSonoVatRepayment> infoSet) {
        this.infoSet = infoSet;
    }

    /**
     * Nullable in the table, but it is used both as the list GUID and as the id attribute of
     * notice_list.
     */
    @Column(name = "LIST_ID", nullable = true)
    public String getListId() {
        return listId;
    }

    public void setListId(final String listId) {
        this.listId = listId;
    }

    /**
     * Written through DateFormat.fullFormat as the send_date attribute.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "LIST_SENDING_DATE", nullable = true)
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(final Date sendDate) {
        this.sendDate = sendDate;
    }

    // хранится как строка
    @Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string") })
    @Column(name = "STRBL_STATUS", nullable = false)
    public StorableStatusEnum getStatus() {
        // Required in the table; the custom enum_type stores the value in the string form named by
        // its mappingType.
        return status;
    }

    public void setStatus(final StorableStatusEnum status) {
        this.status = status;
    }

    @Transient
    public Set<EISOutGuid> getGuidSet() {
        // The list id goes in with flag true and each notice id with flag false. A null infoSet
        // gives only the list entry, and a register with two notices gives up to three entries,
        // depending on how EISOutGuid defines equality.
        final Set<EISOutGuid> guidSet = new HashSet<>();
        guidSet.add(new EISOutGuid(listId, true));
        if(infoSet != null) {
            for(final RequestSonoVatRepayment item : infoSet) {
                guidSet.add(new EISOutGuid(item.getNoticeId(), false));
            }
        }
        return guidSet;
    }

    @Override
    public String toString() {
        // Prints the notices through StringUtil.toStringTab; their own toString leaves out the
        // register, so the output does not loop.
        final StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=").append(id).append("\ninfoSet=")
                .append(StringUtil.toStringTab(infoSet)).append("\nlistId=").append(listId).append("\nsendDate=").append(sendDate).append("\nstatus=")
                .append(status).append("\n}");
        return sb.toString();
    }

    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        // Returns null because the RNN and IIN/BIN live on the notices, which getInnerHolders
        // exposes.
        return null;
    }

    /**
     * Deliberately empty: there is nothing to update on the register itself.
     */
    @Override
    public void updateIinBinData(final List<IinBinData> data) {
    }

    @Transient
    @Override
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // Returns the live notice set, not a copy, and it may be null.
        return infoSet;
    }

    @Override
    @Transient
    public String getEisDocumentType() {
        // A constant document type, also written as the type attribute by the attribute
        // marshaller.
        return "ekna-notice";
    }

    @Override
    @Transient
    public Integer getEisDocumentVersion() {
        return 1;
    }

    @Override
    public <T, E extends Throwable> T accept(final MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    /**
     * Writes only the type and version attributes, taken from the two constant getters above.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(final MarshallingContext jibx_ctx) throws JiBXException {
        jibx_ctx.pushObject(this);
        MarshallingContext ctx = jibx_ctx.attribute(0, "type", getEisDocumentType());
        ctx = ctx.attribute(0, "version", getEisDocumentVersion().toString());

        jibx_ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(final MarshallingContext jibx_ctx) throws JiBXException {
        jibx_ctx.pushObject(this);
        // Opens notice_list with fixed version and source_system values, ends the start tag with
        // content to follow, hands the whole notice set to JiBX_MungeAdapter, and then closes the
        // tag.
        MarshallingContext ctx = jibx_ctx.startTagAttributes(0, "notice_list");
        ctx = ctx.attribute(0, "version", "1");
        ctx = ctx.attribute(0, "id", getListId());
        ctx = ctx.attribute(0, "source_system", "sono");
        ctx = ctx.attribute(0, "send_date", DateFormat.fullFormat(getSendDate()));
        ctx = ctx.closeStartContent();
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_23(infoSet, jibx_ctx);
        ctx.endTag(0, "notice_list");

        jibx_ctx.popObject();
    }

    @Override
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Looks up the marshaller by the same index that JiBX_getIndex returns, together with the
        // class name, so the two must agree.
        ctx.getMarshaller(0x79, "com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister")
                .marshal(this, ctx);
    }

    @Override
    public int JiBX_getIndex() {
        return 0x79;
    }
}
