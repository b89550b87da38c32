/*
 * Embeddable holding the order date of an aborted VAT registration. The reader here fills it from
 * an AbortActionReg element and is called by the parent's reader after it steps past that
 * element's start tag.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.UnmarshallingContext;

@Embeddable
public class AbortRegistrationAction implements Serializable {

    private static final long serialVersionUID = 4481987989392307667L;

    private Date orderDate;

    /**
     * Not null in the owning table, which the reader backs by requiring PrikazDate.
     */
    @Column(name = "ORDER_DATE", nullable = false)
    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public static AbortRegistrationAction JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new AbortRegistrationAction();
    }

    /*
     * Reads the required PrikazDate element, skipping unknown elements.
     */
    public final AbortRegistrationAction JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // A single flag marks whether PrikazDate was read: a second PrikazDate throws, and none at
        // all throws after the loop.
        boolean[] seen = new boolean[1];
        while (true) {
            if (ctx.isAt(null, "PrikazDate")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "PrikazDate");
                }
                seen[0] = true;
                String text = ctx.parseElementText(null, "PrikazDate");
                // Utility.deserializeDate parses XML Schema date text, and text it cannot parse
                // raises JiBXException.
                setOrderDate(text == null ? null : Utility.deserializeDate(text));
                continue;
            }
            // Stops at the first event that is not a start tag, normally the AbortActionReg end
            // tag that the caller then consumes. Other child elements are skipped.
            if (!ctx.isStart()) {
                break;
            }
            ctx.skipElement();
        }
        if (!seen[0]) {
            ctx.throwNameException("Missing required element ", null, "PrikazDate");
        }
        ctx.popObject();
        return this;
    }
}
