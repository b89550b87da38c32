/*
 * Reads a vat_confirmation_fno027_rejection_notification element into a
 * VatConfirmationFno027Rejection for the JiBX runtime. The runtime can test the position with
 * isPresent, then call unmarshal, which consumes the start tag, the entity's content and the end
 * tag, in that order.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_confirmation_fno027_rejection_binding_inputVatConfirmationFno027Rejection_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    return ctx.isAt(null, "vat_confirmation_fno027_rejection_notification");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027Rejection inst;
    // If obj is null, the static factory hook builds the instance from the context; otherwise the
    // given object must already be a VatConfirmationFno027Rejection or the cast throws.
    inst = (obj == null ? (VatConfirmationFno027Rejection)VatConfirmationFno027Rejection.JiBX_vat_confirmation_fno027_rejection_binding_input_newinstance_2_0((UnmarshallingContext)ictx) : (VatConfirmationFno027Rejection)obj);
    ((UnmarshallingContext)ictx).parsePastStartTag(null, "vat_confirmation_fno027_rejection_notification");
    // The result is reassigned because the content reader may hand back the instance to use.
    inst = inst.JiBX_vat_confirmation_fno027_rejection_binding_input_unmarshal_2_0((UnmarshallingContext)ictx);
    ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "vat_confirmation_fno027_rejection_notification");
    return inst;
  }
}
