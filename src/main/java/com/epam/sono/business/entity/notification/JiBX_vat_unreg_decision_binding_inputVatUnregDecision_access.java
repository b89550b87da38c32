/*
 * Reads one decision notification element into a VatUnregDecision. It checks for the element,
 * creates or reuses the object, steps past the start tag, lets the entity read its content, then
 * steps past the end tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_unreg_decision_binding_inputVatUnregDecision_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    // Matches the element by name with no namespace, using the context interface without a cast.
    return ctx.isAt(null, "vat_unreg_decision_notification");
  }

  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    VatUnregDecision inst;
    // A non-null obj must be a VatUnregDecision and is filled in place; when obj is null, the
    // entity's static method creates a new one.
    inst = (obj == null ? VatUnregDecision.JiBX_vat_unreg_decision_binding_input_newinstance_2_0((UnmarshallingContext)ictx) : (VatUnregDecision)obj);
    ((UnmarshallingContext)ictx).parsePastStartTag(null, "vat_unreg_decision_notification");
    // The object the entity returns is what unmarshal hands back.
    inst = inst.JiBX_vat_unreg_decision_binding_input_unmarshal_2_0((UnmarshallingContext)ictx);
    ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "vat_unreg_decision_notification");
    return inst;
  }
}
