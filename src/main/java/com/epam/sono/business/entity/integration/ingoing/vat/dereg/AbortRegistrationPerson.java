/*
 * Embeddable identifying the person whose VAT registration is aborted, filled from a Person
 * element. The reader accepts RNN, BIN and TaxOrgCode in any order, skips unknown elements, and
 * stores each element's text through its setter. The parent reader calls it after stepping past
 * the Person start tag and consumes the end tag afterwards.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Embeddable
public class AbortRegistrationPerson implements Serializable {

    private static final long serialVersionUID = -7239426926362089747L;

    private String rnn;
    private String bin;
    private String taxOrgCode;

    @Column(name = "RNN", nullable = false)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @Column(name = "BIN", nullable = false)
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    /**
     * Stored in column CODE_NK, though read from the TaxOrgCode element.
     */
    @Column(name = "CODE_NK", nullable = false)
    public String getTaxOrgCode() {
        return taxOrgCode;
    }

    public void setTaxOrgCode(String taxOrgCode) {
        this.taxOrgCode = taxOrgCode;
    }

    public static AbortRegistrationPerson JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new AbortRegistrationPerson();
    }

    /*
     * Reads the required RNN, BIN and TaxOrgCode elements in any order, skipping unknown elements.
     */
    public final AbortRegistrationPerson JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // Flags for RNN, BIN and TaxOrgCode, in that order. They reject a repeated element and
        // catch a missing one after the loop.
        boolean[] seen = new boolean[3];
        while (true) {
            if (ctx.isAt(null, "RNN")) {
                if (seen[0]) {
                    ctx.throwNameException("Duplicate element ", null, "RNN");
                }
                seen[0] = true;
                // The element text is stored as read, with no format or length check.
                setRnn(ctx.parseElementText(null, "RNN"));
                continue;
            }
            if (ctx.isAt(null, "BIN")) {
                if (seen[1]) {
                    ctx.throwNameException("Duplicate element ", null, "BIN");
                }
                seen[1] = true;
                setBin(ctx.parseElementText(null, "BIN"));
                continue;
            }
            if (ctx.isAt(null, "TaxOrgCode")) {
                if (seen[2]) {
                    ctx.throwNameException("Duplicate element ", null, "TaxOrgCode");
                }
                seen[2] = true;
                setTaxOrgCode(ctx.parseElementText(null, "TaxOrgCode"));
                continue;
            }
            // The end of the Person content, or any other event that is not a start tag, ends the
            // loop. Unknown start tags are skipped together with their content.
            if (!ctx.isStart()) {
                break;
            }
            ctx.skipElement();
        }
        // Missing elements are checked in the order RNN, BIN, TaxOrgCode, so only the first absent
        // one appears in the exception.
        if (!seen[0]) {
            ctx.throwNameException("Missing required element ", null, "RNN");
        }
        if (!seen[1]) {
            ctx.throwNameException("Missing required element ", null, "BIN");
        }
        if (!seen[2]) {
            ctx.throwNameException("Missing required element ", null, "TaxOrgCode");
        }
        ctx.popObject();
        return this;
    }
}
