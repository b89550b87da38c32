/*
 * Carries the status part of an egov message: a two-character code and two message texts, embedded
 * as columns of the owning entity. The JiBX methods write it as Code, Message and MessageKZ
 * elements and read the same elements back. EgovSystemInfo calls them between its Status tags.
 */
package com.epam.sono.business.entity.integration.egov;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Lob;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Embeddable
public class EgovStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Known code values; each one fits the two-character MSI_CODE column.
     */
    public static final String CODE_NA = "NA";
    public static final String CODE_OK = "03";
    public static final String CODE_ERROR = "04";
    public static final String CODE_REJECTED = "06";
    public static final String CODE_DEREG_REJECTED = "07";
    public static final String CODE_TRANSFER_ERROR = "08";

    private String code;
    private String messageRu;
    private String messageKk;

    public EgovStatus() {}

    @Column(name = "MSI_CODE", length = 2)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Both texts are LOBs, so the column definition sets no length limit on them.
     */
    @Lob
    @Column(name = "MSI_MESSAGE_RU")
    public String getMessageRu() {
        return messageRu;
    }

    public void setMessageRu(String messageRu) {
        this.messageRu = messageRu;
    }

    @Lob
    @Column(name = "MSI_MESSAGE_KK")
    public String getMessageKk() {
        return messageKk;
    }

    public void setMessageKk(String messageKk) {
        this.messageKk = messageKk;
    }


    @Override
    public String toString() {
        return "EgovStatus{" +
                "code='" + code + '\'' +
                ", messageRu='" + messageRu + '\'' +
                ", messageKk='" + messageKk + '\'' +
                '}';
    }

    /**
     * Code is always written, while Message and MessageKZ are left out when null. The field
     * messageRu maps to Message and messageKk to MessageKZ. Renaming either element here needs the
     * same change in the unmarshal method.
     */
    public final void JiBX_fno_reception_notification_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext context = ctx.element(0, "Code", getCode());
        if (getMessageRu() != null) {
            context = context.element(0, "Message", getMessageRu());
        }
        if (getMessageKk() != null) {
            context.element(0, "MessageKZ", getMessageKk());
        }
        ctx.popObject();
    }

    /**
     * Factory JiBX calls before unmarshalling; every field starts null.
     */
    public static EgovStatus JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new EgovStatus();
    }

    /**
     * Reads Code, Message and MessageKZ in any order, rejecting a repeat and skipping unknown
     * elements, until the enclosing end tag. Unlike EgovSystemInfo, it checks for no required
     * element, so a Status without Code leaves code null.
     */
    public final EgovStatus JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // tracks which child elements were already read, to reject duplicates
        boolean[] seen = new boolean[3];
        while (true) {
            if (ctx.isAt(null, "Code")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "Code");
                }
                seen[0] = true;
                String text = ctx.parseElementText(null, "Code");
                setCode(text);
                continue;
            }
            if (ctx.isAt(null, "Message")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "Message");
                }
                seen[1] = true;
                String text = ctx.parseElementText(null, "Message");
                setMessageRu(text);
                continue;
            }
            if (ctx.isAt(null, "MessageKZ")) {
                if (seen[2]) {
                    ctx.throwNameException("Duplicate element ", null, "MessageKZ");
                }
                seen[2] = true;
                String text = ctx.parseElementText(null, "MessageKZ");
                setMessageKk(text);
                continue;
            }
            // The first non-start event, normally the Status end tag, ends the loop. The caller
            // consumes that end tag.
            if (!ctx.isStart()) {
                ctx.popObject();
                return this;
            }
            ctx.skipElement();
        }
    }
}
