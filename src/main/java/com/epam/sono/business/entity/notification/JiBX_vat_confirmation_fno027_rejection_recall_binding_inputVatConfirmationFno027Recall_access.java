/*
 * Reads a VatConfirmationFno027Recall, or any element handled by the unmarshaller at index 40, for
 * the JiBX runtime. isPresent accepts either case. When obj is null, unmarshal builds a Recall
 * itself only if the parser is at the recall element, and otherwise hands the whole element to
 * unmarshaller 40 and returns its result. Only the Recall path runs the tag steps at the end of
 * unmarshal.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_confirmation_fno027_rejection_recall_binding_inputVatConfirmationFno027Recall_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    // The || short-circuits, so unmarshaller 40 is consulted only when the parser is not at the
    // recall element.
    return ctx.isAt(null, "vat_confirmation_fno027_recall_notification") || ctx.getUnmarshaller(40).isPresent(ctx);
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027Recall inst;
    if (obj == null) {
      if (ictx.isAt(null, "vat_confirmation_fno027_recall_notification")) {
        inst = (VatConfirmationFno027Recall)VatConfirmationFno027Recall.JiBX_vat_confirmation_fno027_recall_binding_input_newinstance_2_0((UnmarshallingContext)ictx);
      } else {
        // delegate to the mapping that extends this one
        IUnmarshaller ux = ictx.getUnmarshaller(40);
        // When neither element matches, the current element name goes into the exception text so
        // the unexpected input can be found.
        if (!ux.isPresent(ictx)) {
          throw new JiBXException("Element " + ((UnmarshallingContext)ictx).currentNameString() + " has no mapping that extends com.epam.sono.business.entity.notification.VatConfirmationFno027Recall");
        } else {
          // Returns at once because the delegate consumes its own element, and running the recall
          // tag steps after it would misread the stream.
          return ux.unmarshal(null, ictx);
        }
      }
    } else {
      // A supplied obj skips the element check here and relies on parsePastStartTag below to meet
      // the recall element.
      inst = (VatConfirmationFno027Recall)obj;
    }
    ((UnmarshallingContext)ictx).parsePastStartTag(null, "vat_confirmation_fno027_recall_notification");
    inst = inst.JiBX_vat_confirmation_fno027_recall_binding_input_unmarshal_2_0((UnmarshallingContext)ictx);
    ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "vat_confirmation_fno027_recall_notification");
    return inst;
  }
}
