/*
 * Writes a VatCertificate as a vatCertificate element: it opens the tag, lets the certificate
 * write its own child elements, then closes the tag.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

public class JiBX_vat_certificate_outputVatCertificate_access implements IMarshaller {
    public final void marshal(Object obj, IMarshallingContext ictx)
            throws JiBXException
    {
        VatCertificate objx = (com.epam.sono.business.entity.tax.payer.vat.VatCertificate) obj;
        org.jibx.runtime.impl.MarshallingContext ctx = (org.jibx.runtime.impl.MarshallingContext) ictx;
        ctx.startTag(0, "vatCertificate");
        objx.JiBX_vat_certificate_output_marshal_1_0(ctx);
        ctx.endTag(0, "vatCertificate");
    }
    
    
    
    /**
     * Returns true only for index 147, the value VatCertificate reports from JiBX_getIndex; any
     * other index gives false.
     */
    public final boolean isExtension(int index) {
        switch(index-147) {
            case 0:
                return true;
        }
        return false;
    }
}
