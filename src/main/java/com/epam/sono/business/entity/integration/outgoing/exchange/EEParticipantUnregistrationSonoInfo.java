/*
 * Persists an electronic-exchange participant deregistration in table RM_SONO_EEP and writes it to
 * XML through JiBX. marshal looks up the marshaller at index 115 and hands it this object. The two
 * JiBX methods split the output: one adds type and version attributes to an open start tag, the
 * other writes a single empty "person" element. Visitors reach the class through accept.
 */
package com.epam.sono.business.entity.integration.outgoing.exchange;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.util.DateFormat;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * The Class EEParticipantUnregistrationSonoInfo.
 *
 */
@Entity
@Table(name = "RM_SONO_EEP")
public class EEParticipantUnregistrationSonoInfo extends AbsEEParticipantInfo implements MessageEntityVisitable,
        IMarshallable {
	
	private static final long serialVersionUID = -6279595196491316581L;
	private Long id;
	/**
	 * Bar-delimited name of the binding factory that JiBX consults for this class, shared with the
	 * registration class.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";
	
	/**
	 * Ids come from sequence SEQ$RM_SONO_EEP. allocationSize 1 means every insert takes one
	 * sequence value, without an in-memory block.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name="RM_SONO_EEP_ID_GEN", sequenceName="SEQ$RM_SONO_EEP", allocationSize = 1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="RM_SONO_EEP_ID_GEN")
	public Long getId() {
		return id;
	}
	
	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * Marked transient, so the type is never a column. It returns "el-reg", the same as the
	 * registration class, and the "unreg" operationName marks the difference.
	 */
	@Transient
	public String getEisDocumentType() {
        return "el-reg";
    }
    
    @Transient
	public Integer getEisDocumentVersion() {
        return 2;
    }
    
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n").append(super.toString());
		sb.append("{");
		sb.append("\nid=").append(id);
		sb.append("\n}");
		return sb.toString();
	}

    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E{
        return visitor.visit(this);
    }

    /**
     * Call only while the enclosing start tag is open, since it adds attributes to it. The version
     * 2 is written as the string "2".
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        ctx.attribute(0, "type", getEisDocumentType()).attribute(0, "version", getEisDocumentVersion().toString());
        ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_2_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext context = ctx.startTagAttributes(0, "person");
        // rnn and iin_bin are written only when present
        if (getTaxPayerRnn() != null) {
            context = context.attribute(0, "rnn", getTaxPayerRnn());
        }
        if (getTaxPayerIinBin() != null) {
            context = context.attribute(0, "iin_bin", getTaxPayerIinBin());
        }
        // operationName is always "unreg". Dates are formatted by DateFormat.simpleFormat, and
        // closeStartEmpty closes person as an empty element.
        context.attribute(0, "operationName", "unreg")
                .attribute(0, "operationDate", DateFormat.simpleFormat(getOperationDate()))
                .attribute(0, "docNumber", getAgreementNumber())
                .attribute(0, "docDate", DateFormat.simpleFormat(getAgreementDate()))
                .attribute(0, "clientName", getClientName()).closeStartEmpty();
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(115,
                "com.epam.sono.business.entity.integration.outgoing.exchange.EEParticipantUnregistrationSonoInfo")
                .marshal(this, ctx);
    }

    /**
     * Must stay equal to the index 115 passed to getMarshaller in marshal.
     */
    public int JiBX_getIndex() {
        return 115;
    }
}
