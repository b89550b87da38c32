package com.epam.sono.business.entity.fnodom;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingAdditionalForm_access implements IMarshaller
{

//
// Method for testing if this marshaller extends the mapping with the
// specified index.
//
public final boolean isExtension(int mcid) {
    return mcid == 66;
}

//
// Method to marshal a mapped object
//
public final void marshal
 (Object obj,
  IMarshallingContext ictx) throws JiBXException
  {
    // Attributes can only be written between startTagAttributes and closeStartContent. Child
    // content must follow, before the end tag.
    MarshallingContext ctx = (MarshallingContext)ictx;
    AdditionalForm inst = (AdditionalForm)obj;
    ctx.startTagAttributes(0, "additionalForm");
    inst.JiBX_fno_output_binding_marshalAttr_2_0(ctx);
    ctx.closeStartContent();
    inst.JiBX_fno_output_binding_marshal_2_0(ctx);
    ctx.endTag(0, "additionalForm");
  }
}
