/*
 * Represents an outgoing status request that is stored in REQ_IBD_FNO328_STATUS and written to XML
 * with JiBX. marshal looks up the marshaller registered under index 144. That marshaller wraps the
 * output in a "request" element and calls JiBX_sono_outgoing_messages_marshal_1_0, which writes a
 * systemInfo block and a details/Status block from the fields. The transient getters supply a
 * fixed document type and version. getGuidSet exposes messageId as a GUID, and accept hands the
 * entity to a visitor.
 */
package com.epam.sono.business.entity.integration.outgoing.ibd;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REQ_IBD_FNO328_STATUS")
public class F328Status implements Identifiable, OutgoingMessage, ListGuid, MessageEntityVisitable, IMarshallable {
    private static final long serialVersionUID = -2543161018812989039L;

    private Long id;
    private Long declId;
    private StorableStatusEnum status;
    private String messageId;
    private java.util.Date messageTime;
    private String zvtRegNumber;
    private String zvtStatus;
    private java.util.Date zvtStatusLastUpdatedDate;
    private String newZvtRegNumber;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    /**
     * The key comes from SEQ$REQ_IBD_FNO328_STATUS with allocationSize 1, so each insert takes one
     * fresh value.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_IBD_FNO328_STATUS_GEN", sequenceName = "SEQ$REQ_IBD_FNO328_STATUS", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_IBD_FNO328_STATUS_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "DECL_ID", nullable = true)
    public Long getDeclId() {
        return declId;
    }

    public void setDeclId(Long declId) {
        this.declId = declId;
    }

    /**
     * Stored in a non-null column of up to 64 characters, using the custom Hibernate type
     * enum_type configured with mappingType string.
     */
    @Column(name = "STATUS", length = 64, nullable = false)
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

    @Column(name = "MESSAGEID", nullable = true)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Column(name = "MESSAGETIME", nullable = true)
    public java.util.Date getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(java.util.Date messageTime) {
        this.messageTime = messageTime;
    }

    @Column(name = "ZVTREGNUMBER", nullable = true)
    public String getZvtRegNumber() {
        return zvtRegNumber;
    }

    public void setZvtRegNumber(String zvtRegNumber) {
        this.zvtRegNumber = zvtRegNumber;
    }

    @Column(name = "ZVTSTATUS", nullable = true)
    public String getZvtStatus() {
        return zvtStatus;
    }

    public void setZvtStatus(String zvtStatus) {
        this.zvtStatus = zvtStatus;
    }

    @Column(name = "ZVTSTATUSLASTUPDATEDDATE", nullable = true)
    public java.util.Date getZvtStatusLastUpdatedDate() {
        return zvtStatusLastUpdatedDate;
    }

    public void setZvtStatusLastUpdatedDate(java.util.Date zvtStatusLastUpdatedDate) {
        this.zvtStatusLastUpdatedDate = zvtStatusLastUpdatedDate;
    }

    @Column(name = "NEWZVTREGNUMBER", nullable = true)
    public String getNewZvtRegNumber() {
        return newZvtRegNumber;
    }

    public void setNewZvtRegNumber(String newZvtRegNumber) {
        this.newZvtRegNumber = newZvtRegNumber;
    }

    /**
     * Marked transient so JPA does not map it to a column. The constant tag names this message
     * kind.
     */
    @Transient
    @Override
    public String getEisDocumentType() {
        return "IBD_f328_status";
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return 1;
    }

    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    /**
     * Builds a new set on each call, holding one EISOutGuid made from messageId with the flag
     * true. Changes to the returned set therefore never reach the entity.
     */
    @Transient
    @Override
    public Set<EISOutGuid> getGuidSet() {
        final Set<EISOutGuid> result = new HashSet<EISOutGuid>();
        result.add(new EISOutGuid(messageId, true));
        return result;
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0( MarshallingContext ctx ) throws JiBXException {
        // Pushes this object so the context tracks it while writing. The popObject call at the end
        // must match this push.
        ctx.pushObject(this);
        // The systemInfo block always carries senderId SONO. The message time passes through
        // DateFormat.broadParse before it is written.
        ctx.startTag(0,"systemInfo")
                .element(0,"messageId", messageId)
                .element(0,"senderId", "SONO")
                .element(0,"messageTime", DateFormat.broadParse(messageTime))
                .endTag(0,"systemInfo");
        ctx.startTag(0,"details");
        // startTag returns a MarshallingContext, which allows the chained element calls inside
        // Status.
        MarshallingContext mctx_2 = ctx.startTag(0,"Status");
        // These three elements are always written, in this order. The last-updated date is
        // converted by DateFormat.formatXSDateType.
        mctx_2.element(0,"zvtRegNumber", zvtRegNumber)
                .element(0,"zvtStatus", zvtStatus)
                .element(0,"zvtStatusLastUpdatedDate", DateFormat.formatXSDateType(zvtStatusLastUpdatedDate));
        // When newZvtRegNumber is null the element is left out, so Status has three or four
        // children.
        if( newZvtRegNumber != null ) {
            mctx_2.element(0,"newZvtRegNumber", newZvtRegNumber);
        }
        mctx_2.endTag(0,"Status");
        ctx.endTag(0,"details");
        ctx.popObject();
    }

    @Override
    public void marshal( IMarshallingContext arg1 ) throws JiBXException {
        // Index 144 must match JiBX_getIndex and the marshaller's isExtension check. The class
        // name is passed along with the index.
        IMarshaller m = arg1.getMarshaller(144, "com.epam.sono.business.entity.integration.outgoing.ibd.F328Status");
        m.marshal( this, arg1 );
    }

    /**
     * Binding index of this class, the same value that marshal uses to look up its marshaller.
     */
    public int JiBX_getIndex() { return 144; }
}
