/*
 * A JPA entity for table REQ_INIS_ABSENT_PROLONG that the outgoing messaging layer also writes to
 * XML through JiBX. Hibernate reads and writes it through its getters and setters, because the
 * mapping annotations sit on the getters. As an outgoing message it supplies a GUID set built from
 * messageId, a fixed document type and version, a storable status, and visitor dispatch. To
 * produce XML, marshal() looks up the marshaller registered at index 138. That marshaller opens an
 * empty AbsentProlongation tag and calls JiBX_sono_outgoing_messages_marshalAttr_1_0 to fill in
 * its attributes.
 */
package com.epam.sono.business.entity.integration.outgoing.prolongation;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;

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
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;

@Entity
@Table(name = "REQ_INIS_ABSENT_PROLONG")
public class AbsentProlongation
        implements Identifiable, OutgoingMessage, ListGuid, MessageEntityVisitable, IMarshallable {

    /**
     * Left null until Hibernate assigns it from the sequence on insert.
     */
    private Long id;
    private String messageId;
    private String rnn;
    private String iin;
    private Date patentEndDate;
    private Date suspensionEndDate;
    private Date checkStartDate;
    private Date sendDate;
    private Long suspensionId;
    private StorableStatusEnum status;
    /**
     * Names the binding factory class that the JiBX runtime uses for this class.
     * AbsentProlongation and RequestSonoEhdVatRepaymentRegister carry the same value.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_A_PROLONGN_ID_GEN", sequenceName = "SEQ$REQ_INIS_A_PROLONGATION", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_A_PROLONGN_ID_GEN", strategy = GenerationType.SEQUENCE)
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Required column. It is also the only value that getGuidSet puts into the GUID set.
     */
    @Column(name = "ID_MESSAGE", nullable = false)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
    
    /**
     * Written as the rnn attribute only when non-null, so a null here omits the attribute instead
     * of writing an empty one.
     */
    @Column(name = "RNN", nullable = true, length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    /**
     * The field is called iin, but it maps to the IIN_BIN column and to the iin_bin XML attribute.
     */
    @Column(name = "IIN_BIN", nullable = true, length = 12)
    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    /**
     * Persisted only. The XML attribute writer does not output this date.
     */
    @Column(name = "PATENT_END_DATE", nullable = true)
    public Date getPatentEndDate() {
        return patentEndDate;
    }

    public void setPatentEndDate(Date patentEndDate) {
        this.patentEndDate = patentEndDate;
    }

    /**
     * Persisted only and not written to XML, like patentEndDate.
     */
    @Column(name = "SUSPENSION_END_DATE", nullable = true)
    public Date getSuspensionEndDate() {
        return suspensionEndDate;
    }

    public void setSuspensionEndDate(Date suspensionEndDate) {
        this.suspensionEndDate = suspensionEndDate;
    }

    /**
     * Non-null in the table, and unlike rnn and iin_bin it is written as an attribute with no null
     * check.
     */
    @Column(name = "CHECK_START_DATE", nullable = false)
    public Date getCheckStartDate() {
        return checkStartDate;
    }

    public void setCheckStartDate(Date checkStartDate) {
        this.checkStartDate = checkStartDate;
    }

    
    /**
     * Persisted only. marshalAttr does not output the send date.
     */
    @Column(name = "SEND_DATE")
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Plain numeric column, not a mapped relationship, so no suspension entity is loaded with this
     * one.
     */
    @Column(name = "ID_SUSPENSION")
    public Long getSuspensionId() {
        return suspensionId;
    }

    public void setSuspensionId(Long suspensionId) {
        this.suspensionId = suspensionId;
    }

    @Transient
    @Override
    public Set<EISOutGuid> getGuidSet() {
        Set<EISOutGuid> guidSet = new HashSet<>();
        guidSet.add(new EISOutGuid(messageId, true));
        return guidSet;
    }

    /**
     * Stored as text in a column of at most 64 characters through the custom "enum_type" Hibernate
     * type. The type is configured with StorableStatusEnum as its enum class and "string" as its
     * mapping type.
     */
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

    @Transient
    @Override
    public String getEisDocumentType() {
        return MessageClass.BT_SONO_INIS_FNODEREGISTRATION.name();
    }

    /**
     * A constant that does not depend on any field.
     */
    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return 1;
    }

    /**
     * Double dispatch: the visitor's visit overload for AbsentProlongation runs. Its return value
     * and its checked exception type E pass straight back to the caller.
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }


    /**
     * Lists all ten fields in declaration order. Nulls print as "null", and dates use
     * Date.toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AbsentProlongation{");
        sb.append("id=").append(id);
        sb.append(", messageId='").append(messageId).append('\'');
        sb.append(", rnn='").append(rnn).append('\'');
        sb.append(", iin='").append(iin).append('\'');
        sb.append(", patentEndDate=").append(patentEndDate);
        sb.append(", suspensionEndDate=").append(suspensionEndDate);
        sb.append(", checkStartDate=").append(checkStartDate);
        sb.append(", sendDate=").append(sendDate);
        sb.append(", suspensionId=").append(suspensionId);
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }
    
    /**
     * Writes the three attributes in this order onto a start tag the caller has already opened,
     * omitting rnn or iin_bin when its value is null.
     * pushObject and popObject must stay paired to keep the context's object stack balanced.
     * checkStartDate is formatted by Utility.serializeDateTime.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx)
            throws JiBXException
    {
        // Marks this entity as the current object while its attributes are written.
        ctx.pushObject(this);


        if (getRnn() != null) {
            ctx.attribute(0, "rnn", getRnn());
        }


        if (getIin() != null) {
            ctx.attribute(0, "iin_bin", getIin());
        }


        {
            // Has its own block, unlike the two null-checked attributes above it, and runs
            // unconditionally.
            ctx.attribute(0, "checkStartDate", Utility.serializeDateTime(getCheckStartDate()));
        }

        ctx.popObject();

    }

    /**
     * Looks up the marshaller by index 138 and class name, then hands this object to it. The index
     * must match JiBX_getIndex and the value checked in the access class's isExtension.
     */
    public void marshal(IMarshallingContext mctx) throws JiBXException
    {
      // Get the marshaller for mapping this class.
      mctx.getMarshaller(138, "com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation").marshal(this, mctx);
    }
    
    /**
     * Get the mapping index for the class.
     * @return mapping index
     */
    public int JiBX_getIndex() { return 138; }


}
