/*
 * Unmarshals a mainForm element into a MainForm, creating one unless the caller passes an object
 * to fill. Attributes are taken from the start tag before the parser moves into the body.
 * isPresent lets callers test for the element without consuming it.
 */
package com.epam.sono.business.entity.fnodom;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingMainForm_access implements IUnmarshaller
{

//
// Method for testing the next element without consuming it
//
public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException
  {
    return ctx.isAt(null, "mainForm");
  }

//
// Method to unmarshal a mapped object
//
public final Object unmarshal
 (Object old,
  IUnmarshallingContext ictx) throws JiBXException
  {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    MainForm obj;
    if (old == null) obj = MainForm.JiBX_fno_input_binding_newinstance_2_0(ctx);
     else obj = (MainForm)old;
    ctx.parseToStartTag(null, "mainForm");
    obj = obj.JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
    ctx.parsePastStartTag(null, "mainForm");
    obj = obj.JiBX_fno_input_binding_unmarshal_2_0(ctx);
    // Consumes the closing mainForm tag, so the caller's parser continues after this element.
    ctx.parsePastCurrentEndTag(null, "mainForm");
    return obj;
  }
}
