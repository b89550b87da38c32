/*
 * Holds the system header of an egov message, stored as embedded columns and converted to and from
 * XML through JiBX. The header covers ids, date, signature, sender, extra info and the nested
 * status and option. On output, the marshal method writes the header fields in a fixed order and
 * hands the Status and Option elements to EgovStatus and EgovOption, sharing one context. On
 * input, the unmarshal method reads child elements in any order and delegates nested ones the same
 * way. It then checks that five required elements were present. The IMarshallable and
 * IUnmarshallable methods reach these through the marshaller and unmarshaller the context holds at
 * index 53.
 */
package com.epam.sono.business.entity.integration.egov;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Embeddable
@SuppressWarnings({"JpaDataSourceORMInspection", "ClassWithTooManyFields"})
public class EgovSystemInfo implements Serializable, IMarshallable, IUnmarshallable {

    private static final long serialVersionUID = 1L;

    public EgovSystemInfo() {}

    private String requestNumber;
    private String messageId;
    private String chainId;
    private Date messageDate;
    private String digiSign;
    private String sender;
    private String additionalInfo;
    private EgovStatus status;
    private EgovOption option;

    // Pipe-separated list of the JiBX binding factory classes that include this class. JiBX finds
    // the bindings for the class through this field.
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_00100_outgoing_messagesFactory|com.epam.sono.business.entity.integration.egov.JiBX_sono_egov_91100_outgoing_messagesFactory|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";


    @Column(name = "MSI_REQUEST_NUMBER", length = 30)
    public String getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(String requestNumber) {
        this.requestNumber = requestNumber;
    }

    // MessageId, ChainId, MessageDate and Sender are non-null columns; the two ids hold up to 38
    // characters.
    @Column(name = "MSI_MESSAGE_ID", nullable = false, length = 38)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Column(name = "MSI_CHAIN_ID", nullable = false, length = 38)
    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    @Column(name = "MSI_MESSAGE_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(Date messageDate) {
        this.messageDate = messageDate;
    }

    // Holds the signature text read from input; as a LOB it has no column length limit.
    @Column(name = "MSI_DIGI_SIGN")
    @Lob
    public String getDigiSign() {
        return digiSign;
    }

    public void setDigiSign(String digiSign) {
        this.digiSign = digiSign;
    }

    @Column(name = "MSI_SENDER", nullable = false, length = 4)
    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Column(name = "MSI_ADDITIONAL_INFO", length = 100)
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    // The nested status and option columns sit in the owning entity's table next to this object's
    // own columns, all prefixed MSI_.
    @Embedded
    public EgovStatus getStatus() {
        return status;
    }

    public void setStatus(EgovStatus status) {
        this.status = status;
    }

    @Embedded
    public EgovOption getOption() {
        return option;
    }

    public void setOption(EgovOption option) {
        this.option = option;
    }

    // Writes RequestNumber (only when non-null), then MessageId, ChainId, MessageDate, DigiSign,
    // Sender, AdditionalInfo, Status and Option. Elements appear in the order the calls are made,
    // whether through context, afterDate or ctx. Reordering these statements therefore reorders
    // the XML.
    public final void JiBX_fno_reception_notification_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        if (getRequestNumber() != null) {
            context = context.element(0, "RequestNumber", getRequestNumber());
        }
        // Utility.serializeDateTime renders messageDate as XML Schema dateTime text.
        MarshallingContext afterDate = context.element(0, "MessageId", getMessageId())
                .element(0, "ChainId", getChainId())
                .element(0, "MessageDate", Utility.serializeDateTime(getMessageDate()));
        // DigiSign is written empty; the signature is filled in later
        ctx.startTagAttributes(0, "DigiSign").closeStartEmpty();
        // Sender is always written as SONO; the sender field is not read here.
        MarshallingContext afterSender = afterDate.element(0, "Sender", "SONO");
        if (getAdditionalInfo() != null) {
            afterSender.element(0, "AdditionalInfo", getAdditionalInfo());
        }
        // The wrapping Status and Option tags are written here; the nested methods write only the
        // child elements.
        if (getStatus() != null) {
            EgovStatus status = getStatus();
            ctx.startTag(0, "Status");
            status.JiBX_fno_reception_notification_binding_output_marshal_1_0(ctx);
            ctx.endTag(0, "Status");
        }
        if (getOption() != null) {
            EgovOption option = getOption();
            ctx.startTag(0, "Option");
            option.JiBX_fno_reception_notification_binding_output_marshal_1_0(ctx);
            ctx.endTag(0, "Option");
        }
        ctx.popObject();
    }

    // Lets the marshaller registered at index 53 in the context write this object. JiBX_getIndex
    // reports the same index.
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(53, "com.epam.sono.business.entity.integration.egov.EgovSystemInfo").marshal(this, ctx);
    }

    public int JiBX_getIndex() {
        return 53;
    }

    public static EgovSystemInfo JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new EgovSystemInfo();
    }

    // Each branch reads one known element and stores its text in the matching field. A repeated
    // element throws, and an unknown start tag is skipped.
    public final EgovSystemInfo JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // tracks which child elements were already read, to reject duplicates and check required ones
        boolean[] seen = new boolean[9];
        while (true) {
            if (ctx.isAt(null, "RequestNumber")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "RequestNumber");
                }
                seen[0] = true;
                String text = ctx.parseElementText(null, "RequestNumber");
                setRequestNumber(text);
                continue;
            }
            if (ctx.isAt(null, "MessageId")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "MessageId");
                }
                seen[1] = true;
                String text = ctx.parseElementText(null, "MessageId");
                setMessageId(text);
                continue;
            }
            if (ctx.isAt(null, "ChainId")) {
                if (seen[2]) {
                    ctx.throwNameException("Duplicate element ", null, "ChainId");
                }
                seen[2] = true;
                String text = ctx.parseElementText(null, "ChainId");
                setChainId(text);
                continue;
            }
            if (ctx.isAt(null, "MessageDate")) {
                if (seen[3]) {
                    ctx.throwNameException("Duplicate element ", null, "MessageDate");
                }
                seen[3] = true;
                String text = ctx.parseElementText(null, "MessageDate");
                // The text is parsed as an XML Schema dateTime; text that does not parse makes
                // deserializeDateTime throw.
                setMessageDate(text == null ? null : Utility.deserializeDateTime(text));
                continue;
            }
            if (ctx.isAt(null, "DigiSign")) {
                if (seen[4]) {
                    ctx.throwNameException("Duplicate element ", null, "DigiSign");
                }
                seen[4] = true;
                String text = ctx.parseElementText(null, "DigiSign");
                setDigiSign(text);
                continue;
            }
            if (ctx.isAt(null, "Sender")) {
                if (seen[5]) {
                    ctx.throwNameException("Duplicate element ", null, "Sender");
                }
                seen[5] = true;
                String text = ctx.parseElementText(null, "Sender");
                setSender(text);
                continue;
            }
            if (ctx.isAt(null, "AdditionalInfo")) {
                if (seen[6]) {
                    ctx.throwNameException("Duplicate element ", null, "AdditionalInfo");
                }
                seen[6] = true;
                String text = ctx.parseElementText(null, "AdditionalInfo");
                setAdditionalInfo(text);
                continue;
            }
            if (ctx.isAt(null, "Status")) {
                if (seen[7]) {
                    ctx.throwNameException("Duplicate element ", null, "Status");
                }
                seen[7] = true;
                if (ctx.isAt(null, "Status")) {
                    // parsePastStartTag consumes the Status start tag, and EgovStatus reads the
                    // children up to the end tag. parsePastCurrentEndTag then consumes that end
                    // tag, so the loop resumes at the next sibling.
                    ctx.parsePastStartTag(null, "Status");
                    EgovStatus status = EgovStatus.JiBX_input_binding_newinstance_1_0(ctx);
                    setStatus(status.JiBX_input_binding_unmarshal_1_0(ctx));
                    ctx.parsePastCurrentEndTag(null, "Status");
                    continue;
                }
                setStatus(null);
                continue;
            }
            if (ctx.isAt(null, "Option")) {
                if (seen[8]) {
                    ctx.throwNameException("Duplicate element ", null, "Option");
                }
                seen[8] = true;
                if (ctx.isAt(null, "Option")) {
                    ctx.parsePastStartTag(null, "Option");
                    EgovOption option = EgovOption.JiBX_input_binding_newinstance_1_0(ctx);
                    setOption(option.JiBX_input_binding_unmarshal_1_0(ctx));
                    ctx.parsePastCurrentEndTag(null, "Option");
                    continue;
                }
                setOption(null);
                continue;
            }
            // The first non-start event ends the loop, normally the end tag of the enclosing
            // element.
            if (!ctx.isStart()) {
                break;
            }
            ctx.skipElement();
        }
        // Required elements are checked only after the whole element is read. MessageId, ChainId,
        // MessageDate, DigiSign and Sender must appear; RequestNumber, AdditionalInfo, Status and
        // Option may be absent. Output from the marshal method passes, since it always writes all
        // five, DigiSign as an empty element.
        if (!seen[1]) {
            ctx.throwNameException("Missing required element ", null, "MessageId");
        }
        if (!seen[2]) {
            ctx.throwNameException("Missing required element ", null, "ChainId");
        }
        if (!seen[3]) {
            ctx.throwNameException("Missing required element ", null, "MessageDate");
        }
        if (!seen[4]) {
            ctx.throwNameException("Missing required element ", null, "DigiSign");
        }
        if (!seen[5]) {
            ctx.throwNameException("Missing required element ", null, "Sender");
        }
        ctx.popObject();
        return this;
    }

    // Hands this object to the unmarshaller registered at index 53 in the context.
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(53).unmarshal(this, ctx);
    }
}
