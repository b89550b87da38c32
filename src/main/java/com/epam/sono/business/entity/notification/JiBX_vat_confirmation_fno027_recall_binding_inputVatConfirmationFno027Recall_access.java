/*
 * Reads a vat_confirmation_fno027_recall_notification element into a VatConfirmationFno027Recall
 * for the JiBX runtime. isPresent is the cheap test of the parser position, and unmarshal moves
 * past the start tag, reads the content into the entity and moves past the matching end tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_confirmation_fno027_recall_binding_inputVatConfirmationFno027Recall_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    return ctx.isAt(null, "vat_confirmation_fno027_recall_notification");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027Recall inst;
    // A supplied obj is reused and populated, and only a null obj triggers the factory hook, so
    // callers can unmarshal into an existing object.
    inst = (obj == null ? (VatConfirmationFno027Recall)VatConfirmationFno027Recall.JiBX_vat_confirmation_fno027_recall_binding_input_newinstance_2_0((UnmarshallingContext)ictx) : (VatConfirmationFno027Recall)obj);
    ((UnmarshallingContext)ictx).parsePastStartTag(null, "vat_confirmation_fno027_recall_notification");
    // Must run after parsePastStartTag so the entity reads the element's children, and its return
    // value becomes the result.
    inst = inst.JiBX_vat_confirmation_fno027_recall_binding_input_unmarshal_2_0((UnmarshallingContext)ictx);
    ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "vat_confirmation_fno027_recall_notification");
    return inst;
  }
}
