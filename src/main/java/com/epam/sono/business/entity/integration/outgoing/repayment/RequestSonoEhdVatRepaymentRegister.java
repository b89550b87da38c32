/*
 * A JPA entity for table REQ_SONO_EHD_VRERAY_REGISTER, the outgoing message that groups a set of
 * RequestSonoEhdVatRepaymentDataReport rows. As an outgoing message it carries a send date and a
 * storable status, dispatches to visitors, and reports the document type "ehd-notice" with version
 * 1. To produce XML, marshal() looks up the marshaller at index 130, which opens a document
 * element. That marshaller then calls JiBX_sono_outgoing_messages_marshal_1_0, which writes a
 * Parametrs element containing the output of two JiBX_MungeAdapter calls. Both calls are given the
 * same data-report set.
 */
package com.epam.sono.business.entity.integration.outgoing.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.ListSendDate;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Collection;
import java.util.Date;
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

@Entity
@Table(name = "REQ_SONO_EHD_VRERAY_REGISTER")
public class RequestSonoEhdVatRepaymentRegister
        implements OutgoingMessage, ListSendDate, IinBinHolder, MessageEntityVisitable, IMarshallable {
	private static final long serialVersionUID = 7845809500403000559L;
    private Long id;
    /**
     * The inverse side of the link. Each report's own register must be set for the relationship to
     * be saved.
     */
    private Set<RequestSonoEhdVatRepaymentDataReport> requestDataReport;
    private Date sendDate;
    private StorableStatusEnum status;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_SONO_EHD_VREPAY_REG_GEN", sequenceName = "SEQ$REQ_SONO_EHD_VRERAY_REG", allocationSize = 1)
    @GeneratedValue(generator = "REQ_SONO_EHD_VREPAY_REG_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * mappedBy "register" means RequestSonoEhdVatRepaymentDataReport.getRegister owns the foreign
     * key. Persist and merge cascade to the reports, and they load eagerly with the register.
     */
    @OneToMany(mappedBy = "register", cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.EAGER)
	public Set<RequestSonoEhdVatRepaymentDataReport> getRequestDataReport() {
		return requestDataReport;
	}

	public void setRequestDataReport(Set<RequestSonoEhdVatRepaymentDataReport> requestDataReport) {
		this.requestDataReport = requestDataReport;
	}

    /**
     * TIMESTAMP keeps the time of day as well as the date, and the column accepts null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "LIST_SENDING_DATE", nullable = true)
    @Override
    public Date getSendDate() {
        return sendDate;
    }

    @Override
    public void setSendDate(Date date) {
        this.sendDate = date;
    }

    
    
    /**
     * Stored as text in STRBL_STATUS through the same custom enum type that the other outgoing
     * entities use.
     */
    @Column(name = "STRBL_STATUS", nullable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string") })
    @Override
    public StorableStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    @Transient
    @Override
    public List<IinBinData> getIinBinData() {
        return null;
    }

    @Override
    public void updateIinBinData(List<IinBinData> data) {

    }

    @Transient
    @Override
    public Collection<? extends IinBinHolder> getInnerHolders() {
        return null;
    }

    @Transient
    @Override
    public String getEisDocumentType() {
        // A fixed literal, not taken from MessageClass.
        return "ehd-notice";
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return 1;
    }

    /**
     * Calls the visitor's overload for this class. Its result and its exception type E pass
     * through unchanged.
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }
    
    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx)
            throws JiBXException
    {
        // Marks this register as the current object for the nested adapter calls.
        ctx.pushObject(this);

        // startTag completes the Parametrs start tag, so it gets no attributes, and both adapter
        // calls below write inside it.
        ctx = ctx.startTag(0, "Parametrs");
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_32(requestDataReport, ctx);


        // Receives the same requestDataReport set as the previous call. The output follows the
        // call order, so the first adapter's elements come before the second's.
        JiBX_MungeAdapter.JiBX_sono_outgoing_messages_marshal_1_34(requestDataReport, ctx);

        // Must come after both adapter calls so that their output stays inside Parametrs.
        ctx.endTag(0, "Parametrs");


        // Pops the entry that pushObject added at the start of the method.
        ctx.popObject();

    }

    
    /**
     * Looks up the marshaller by index 130 and class name and delegates the whole element to it.
     */
    public void marshal(IMarshallingContext mctx) throws JiBXException
    {
      // Get the marshaller for mapping this class.
      mctx.getMarshaller(130, "com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentRegister").marshal(this, mctx);
    }
    
    /**
     * Must match the 130 that marshal() uses and the value accepted by the access class's
     * isExtension.
     */
    public int JiBX_getIndex() { return 130; }

	/**
	 * The same binding factory name that AbsentProlongation declares.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";
	

}
