/*
 * Reads a vat_confirmation_fno027_reception_notification element into a
 * VatConfirmationFno027Confirm for JiBX. isPresent lets the runtime test for that start tag before
 * calling unmarshal. unmarshal consumes the start tag, has the object read the body, and consumes
 * the end tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_confirmation_fno027_binding_inputVatConfirmationFno027Confirm_access
        implements IUnmarshaller {
    @Override
    public final boolean isPresent(IUnmarshallingContext ictx)
            throws JiBXException {
        return ictx.isAt(null, "vat_confirmation_fno027_reception_notification");
    }

    @Override
    public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
            throws JiBXException {
        // A new object is made through the static factory only when the runtime passes none.
        if (obj == null) {
            obj = VatConfirmationFno027Confirm.JiBX_vat_confirmation_fno027_binding_input_newinstance_2_0(
                    (UnmarshallingContext) ictx);
        }
        VatConfirmationFno027Confirm inst = (VatConfirmationFno027Confirm) obj;
        ((UnmarshallingContext) ictx).parsePastStartTag(
            null,
            "vat_confirmation_fno027_reception_notification");
        // The object returned by the body reader replaces inst and is the value handed back.
        inst = inst.JiBX_vat_confirmation_fno027_binding_input_unmarshal_2_0((UnmarshallingContext) ictx);
        ((UnmarshallingContext) ictx).parsePastCurrentEndTag(
            null,
            "vat_confirmation_fno027_reception_notification");
        return inst;
    }
}
