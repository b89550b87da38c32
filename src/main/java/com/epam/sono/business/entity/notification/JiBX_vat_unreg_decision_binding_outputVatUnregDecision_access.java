/*
 * Writes a VatUnregDecision as its element in a fixed order: open tag, entity-written content,
 * close tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_vat_unreg_decision_binding_outputVatUnregDecision_access implements IMarshaller {
  public final boolean isExtension(int mapping) {
    // True only for 165, the number both unreg factories assign to VatUnregDecision.
    return mapping == 165;
  }

  public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
    // An object of the wrong type fails this cast before any tag is written.
    VatUnregDecision inst = (VatUnregDecision)obj;
    ((MarshallingContext)ictx).startTag(0, "vat_unreg_decision_notification");
    inst.JiBX_vat_unreg_decision_binding_output_marshal_2_0((MarshallingContext)ictx);
    ((MarshallingContext)ictx).endTag(0, "vat_unreg_decision_notification");
  }
}
