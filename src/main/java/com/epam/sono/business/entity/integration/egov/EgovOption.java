/*
 * Holds four optional settings of an egov message, stored as columns of the owning entity and
 * converted to and from XML by JiBX. The marshal method writes one child element per non-null
 * field. The unmarshal method reads the same element names back in any order, so a round trip
 * keeps the values. Both run inside an enclosing element whose Option tags the caller writes or
 * consumes.
 */
package com.epam.sono.business.entity.integration.egov;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Embeddable
public class EgovOption implements Serializable {

    private static final long serialVersionUID = 1L;

    public EgovOption() {}

    /**
     * All four fields may be null. A null field is left out when marshalling and stays null when
     * its element is absent on input.
     */
    private String notifyProcess;
    private String parentId;
    private Boolean isPublic;
    private Boolean persistHistory;

    @Column(name = "MSI_NOTIFY_PROCESS", length = 100)
    public String getNotifyProcess() {
        return notifyProcess;
    }

    public void setNotifyProcess(String notifyProcess) {
        this.notifyProcess = notifyProcess;
    }

    @Column(name = "MSI_PARENT_ID", length = 30)
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Column(name = "MSI_PUBLIC")
    public Boolean getPublic() {
        return isPublic;
    }

    public void setPublic(Boolean aPublic) {
        isPublic = aPublic;
    }

    @Column(name = "MSI_PERSIST_HISTORY")
    public Boolean getPersistHistory() {
        return persistHistory;
    }

    public void setPersistHistory(Boolean persistHistory) {
        this.persistHistory = persistHistory;
    }

    @Override
    public String toString() {
        return "EgovOption{" +
                "notifyProcess='" + notifyProcess + '\'' +
                ", parentId='" + parentId + '\'' +
                ", isPublic=" + isPublic +
                ", persistHistory=" + persistHistory +
                '}';
    }

    /**
     * Writes the non-null fields as children in a fixed order: NotifyProcess, parentId, isPublic,
     * persistHistory. Element names are case-sensitive and must match the ones the unmarshal
     * method looks for. pushObject and popObject bracket the work so the context's object stack
     * stays balanced.
     */
    public final void JiBX_fno_reception_notification_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        if (getNotifyProcess() != null) {
            context = context.element(0, "NotifyProcess", getNotifyProcess());
        }
        if (getParentId() != null) {
            context = context.element(0, "parentId", getParentId());
        }
        if (getPublic() != null) {
            // Boolean values are written as their toString text, true or false.
            context = context.element(0, "isPublic", getPublic().toString());
        }
        if (getPersistHistory() != null) {
            context.element(0, "persistHistory", getPersistHistory().toString());
        }
        ctx.popObject();
    }

    /**
     * Factory JiBX calls before unmarshalling; the new instance has every field null.
     */
    public static EgovOption JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new EgovOption();
    }

    /**
     * Reads child elements in any order until a non-start event, normally the parent's end tag,
     * and returns this instance. No element is required, so an empty Option leaves every field
     * null.
     */
    public final EgovOption JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // tracks which child elements were already read, to reject duplicates
        boolean[] seen = new boolean[4];
        while (true) {
            if (ctx.isAt(null, "NotifyProcess")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "NotifyProcess");
                }
                seen[0] = true;
                String text = ctx.parseElementText(null, "NotifyProcess");
                setNotifyProcess(text);
                continue;
            }
            if (ctx.isAt(null, "parentId")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "parentId");
                }
                seen[1] = true;
                String text = ctx.parseElementText(null, "parentId");
                setParentId(text);
                continue;
            }
            if (ctx.isAt(null, "isPublic")) {
                if (seen[2]) {
                    ctx.throwNameException("Duplicate element ", null, "isPublic");
                }
                seen[2] = true;
                String text = ctx.parseElementText(null, "isPublic");
                // The Boolean(String) constructor gives true only for the text true in any case,
                // so TRUE yields true while yes or 1 yield false.
                setPublic(text == null ? null : new Boolean(text));
                continue;
            }
            if (ctx.isAt(null, "persistHistory")) {
                if (seen[3]) {
                    ctx.throwNameException("Duplicate element ", null, "persistHistory");
                }
                seen[3] = true;
                String text = ctx.parseElementText(null, "persistHistory");
                setPersistHistory(text == null ? null : new Boolean(text));
                continue;
            }
            if (!ctx.isStart()) {
                ctx.popObject();
                return this;
            }
            // Unknown child elements are skipped whole rather than rejected.
            ctx.skipElement();
        }
    }
}
