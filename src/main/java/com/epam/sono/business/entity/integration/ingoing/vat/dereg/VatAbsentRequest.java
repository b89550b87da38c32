/*
 * Persists one incoming VAT absence request as a row of VAT_ABSENT_REQUEST, with its act, notify
 * and tax-org parts embedded as extra columns of that row. The unmarshal entry point hands the
 * object to an unmarshaller registered in the context. The reading hook takes the doc element's
 * attributes, then reads the act, notify and tax_org children in that fixed order, each through
 * its part's factory and then its attribute reader. message_id is the only value written back out,
 * and accept lets a visitor dispatch on the concrete type.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.entity.integration.ingoing.HasEISInMessageId;
import com.epam.sono.business.util.DateFormat;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "VAT_ABSENT_REQUEST")
public class VatAbsentRequest
        extends EISAbstractIdentificator
        implements Identifiable, HasEISInMessageId, MessageEntityVisitable, IUnmarshallable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the bean property name of messageId, so code that names this property need not repeat
     * the literal.
     */
    public static final String MESSAGE_ID = "messageId";

    private Long id;
    private String binIin;
    private String rnn;
    private Date messageDate;
    private String messageId;
    private VatAbsentAct act;
    private VatAbsentNotify notify;
    private VatAbsentTaxOrg taxOrg;
    /**
     * Required by its column mapping but never set by the unmarshalling hooks, so it must be
     * assigned before the entity is saved.
     */
    private Long eisInMessageId;

    /**
     * Names the binding factory class between vertical bars; the JiBX runtime reads this constant
     * to find the factory for this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    /**
     * Ids come from SEQ$VAT_ABSENT_REQUEST with allocationSize 1, so each insert takes exactly one
     * sequence value and no block of ids is reserved in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "VAT_ABSENT_REQUEST_SEQ",
            sequenceName = "SEQ$VAT_ABSENT_REQUEST", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "VAT_ABSENT_REQUEST_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Optional, like rnn, and limited to 12 characters; the reading hook passes null when the
     * attribute is absent.
     */
    @Column(name = "BIN_IIN", length = 12)
    public String getBinIin() {
        return binIin;
    }

    public void setBinIin(String binIin) {
        this.binIin = binIin;
    }

    @Column(name = "RNN", length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    /**
     * Stored date-only, so any time of day from the parsed message_date is not kept.
     */
    @Column(name = "MESSAGE_DATE", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(Date messageDate) {
        this.messageDate = messageDate;
    }

    @Column(name = "MESSAGE_ID", nullable = false, length = 40)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Embedded
    public VatAbsentAct getAct() {
        return act;
    }

    public void setAct(VatAbsentAct act) {
        this.act = act;
    }

    @Embedded
    public VatAbsentNotify getNotify() {
        return notify;
    }

    public void setNotify(VatAbsentNotify notify) {
        this.notify = notify;
    }

    @Embedded
    public VatAbsentTaxOrg getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(VatAbsentTaxOrg taxOrg) {
        this.taxOrg = taxOrg;
    }

    @Column(name = "EIS_IN_MESSAGE_ID", nullable = false)
    public Long getEisInMessageId() {
        return eisInMessageId;
    }

    public void setEisInMessageId(Long eisInMessageId) {
        this.eisInMessageId = eisInMessageId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VatAbsentRequest{");
        sb.append("id=").append(id);
        sb.append(", binIin='").append(binIin).append('\'');
        sb.append(", rnn='").append(rnn).append('\'');
        sb.append(", messageDate=").append(messageDate);
        sb.append(", messageId='").append(messageId).append('\'');
        sb.append(", act=").append(act);
        sb.append(", notify=").append(notify);
        sb.append(", taxOrg=").append(taxOrg);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Calls the visitor overload for VatAbsentRequest, so the visitor's result type T and
     * exception type E pass straight through.
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    // JiBX binding hooks
    public final void JiBX_sono_outgoing_messages_marshalAttr_2_0(MarshallingContext context) throws JiBXException {
        context.pushObject(this);
        context.attribute(0, "message_id", getMessageId());
        context.popObject();
    }

    public static VatAbsentRequest JiBX_input_binding_newinstance_2_0(UnmarshallingContext context) throws JiBXException {
        return new VatAbsentRequest();
    }

    /**
     * Expects a doc element carrying bin_iin and rnn (both optional), and message_date and
     * message_id (both required), then exactly one act, notify and tax_org child in that order.
     * parseToStartTag raises an error when the next element is not the one named, so moving these
     * blocks changes which XML is accepted.
     */
    public final VatAbsentRequest JiBX_input_binding_unmarshal_2_0(UnmarshallingContext context) throws JiBXException {
        context.pushTrackedObject(this);
        context.parseToStartTag(null, "doc");
        setBinIin(context.attributeText(null, "bin_iin", null));
        setRnn(context.attributeText(null, "rnn", null));
        String messageDateText = context.attributeText(null, "message_date");
        setMessageDate(messageDateText == null ? null : DateFormat.parse(messageDateText));
        setMessageId(context.attributeText(null, "message_id"));
        // The doc attributes must be read before this call, because it moves the context past the
        // start tag whose attributes attributeText reads.
        context.parsePastStartTag(null, "doc");

        context.parseToStartTag(null, "act");
        // Each child is handled the same way: its attributes are read while the context sits on
        // its start tag, then the start tag and its end tag are consumed. The element must have no
        // content that is kept.
        VatAbsentAct newAct = VatAbsentAct.JiBX_input_binding_newinstance_1_0(context);
        setAct(newAct.JiBX_input_binding_unmarshalAttr_1_0(context));
        context.parsePastStartTag(null, "act");
        context.parsePastCurrentEndTag(null, "act");

        context.parseToStartTag(null, "notify");
        VatAbsentNotify newNotify = VatAbsentNotify.JiBX_input_binding_newinstance_1_0(context);
        setNotify(newNotify.JiBX_input_binding_unmarshalAttr_1_0(context));
        context.parsePastStartTag(null, "notify");
        context.parsePastCurrentEndTag(null, "notify");

        context.parseToStartTag(null, "tax_org");
        VatAbsentTaxOrg newTaxOrg = VatAbsentTaxOrg.JiBX_input_binding_newinstance_1_0(context);
        setTaxOrg(newTaxOrg.JiBX_input_binding_unmarshalAttr_1_0(context));
        context.parsePastStartTag(null, "tax_org");
        context.parsePastCurrentEndTag(null, "tax_org");

        // Consumes the closing doc tag, so the caller's context is left just after the whole
        // element.
        context.parsePastCurrentEndTag(null, "doc");
        context.popObject();
        return this;
    }

    /**
     * Entry point of IUnmarshallable: fetches the unmarshaller stored at index 185 in the
     * context's binding and lets it fill this instance.
     */
    public void unmarshal(IUnmarshallingContext context) throws JiBXException {
        context.getUnmarshaller(185).unmarshal(this, context);
    }
}
