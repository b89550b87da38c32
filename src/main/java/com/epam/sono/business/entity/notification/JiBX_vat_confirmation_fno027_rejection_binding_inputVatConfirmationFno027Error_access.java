/*
 * Reads an error-set element into a VatConfirmationFno027Error for the JiBX runtime. isPresent
 * checks that the parser is at error-set, and unmarshal creates or reuses the entity, steps past
 * the start tag, reads the content and steps past the end tag.
 */
package com.epam.sono.business.entity.notification;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_vat_confirmation_fno027_rejection_binding_inputVatConfirmationFno027Error_access implements IUnmarshaller {
  public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
    return ctx.isAt(null, "error-set");
  }
  
  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    VatConfirmationFno027Error inst;
    // A null obj is replaced by a new instance from the rejection binding's factory hook, while a
    // non-null obj is cast and filled.
    inst = (obj == null ? (VatConfirmationFno027Error)VatConfirmationFno027Error.JiBX_vat_confirmation_fno027_rejection_binding_input_newinstance_1_0((UnmarshallingContext)ictx) : (VatConfirmationFno027Error)obj);
    ((UnmarshallingContext)ictx).parsePastStartTag(null, "error-set");
    // This reader is called between the two tag moves, and its returned instance is the one handed
    // back.
    inst = inst.JiBX_vat_confirmation_fno027_rejection_binding_input_unmarshal_1_0((UnmarshallingContext)ictx);
    ((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "error-set");
    return inst;
  }
}
