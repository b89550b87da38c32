/*
 * Carries the tax authority code of a VAT absence request as the single embedded column
 * TAX_ORG_CODE, at most four characters. The attribute reader takes the code attribute and sends
 * it through setCode, which pads short codes with leading zeros.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Embeddable
public class VatAbsentTaxOrg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    @Column(name = "TAX_ORG_CODE", nullable = false, length = 4)
    public String getCode() {
        return code;
    }

    /**
     * A code shorter than four characters is right-aligned to width 4 and the pad spaces become
     * zeros: "12" becomes "  12", then "0012". A null code, or one of four or more characters, is
     * stored as given. The replace also turns spaces already inside a short code into zeros.
     */
    public void setCode(String code) {
        this.code = code;
        if (this.code != null && this.code.length() < 4) {
            this.code = String.format("%4s", this.code).replace(' ', '0');
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VatAbsentTaxOrg{");
        sb.append("code='").append(code).append('\'');
        sb.append('}');
        return sb.toString();
    }

    // JiBX binding hooks
    public static VatAbsentTaxOrg JiBX_input_binding_newinstance_1_0(UnmarshallingContext context) throws JiBXException {
        return new VatAbsentTaxOrg();
    }

    public final VatAbsentTaxOrg JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context) throws JiBXException {
        context.pushTrackedObject(this);
        setCode(context.attributeText(null, "code"));
        context.popObject();
        return this;
    }
}
