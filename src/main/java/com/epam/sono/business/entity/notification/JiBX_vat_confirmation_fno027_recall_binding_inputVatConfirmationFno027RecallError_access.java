/*
 * Reads an error-set element into a VatConfirmationFno027RecallError for the JiBX unmarshalling
 * runtime. isPresent tells the caller whether the parser is at that element, and unmarshal then
 * consumes the start tag, the element content and the end tag, in that order.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_confirmation_fno027_recall_binding_inputVatConfirmationFno027RecallError_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    return ctx.isAt(null, "error-set");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027RecallError inst;
    // With a null obj a fresh instance comes from the entity's own factory hook; otherwise the
    // caller's object is filled in place.
    inst = (obj == null ? (VatConfirmationFno027RecallError)VatConfirmationFno027RecallError.JiBX_vat_confirmation_fno027_recall_binding_input_newinstance_1_0((UnmarshallingContext)ictx) : (VatConfirmationFno027RecallError)obj);
    ((UnmarshallingContext)ictx).parsePastStartTag(null, "error-set");
    // The content reader returns the instance to keep, so its result replaces inst rather than
    // being discarded.
    inst = inst.JiBX_vat_confirmation_fno027_recall_binding_input_unmarshal_1_0((UnmarshallingContext)ictx);
    ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "error-set");
    return inst;
  }
}
