/*
 * Turns an attachmentForm element into an AttachmentForm. The parser is moved onto the start tag,
 * its attributes are read, the body is unmarshalled, and the closing tag is consumed; isPresent
 * only peeks at the element name.
 */
package com.epam.sono.business.entity.fnodom;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingAttachmentForm_access implements IUnmarshaller
{

//
// Method for testing the next element without consuming it
//
public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException
  {
    return ctx.isAt(null, "attachmentForm");
  }

//
// Method to unmarshal a mapped object
//
public final Object unmarshal
 (Object old,
  IUnmarshallingContext ictx) throws JiBXException
  {
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    AttachmentForm obj;
    // Without an existing object, a fresh one comes from AttachmentForm's own factory method;
    // otherwise the given object is reused and must be an AttachmentForm.
    if (old == null) obj = AttachmentForm.JiBX_fno_input_binding_newinstance_2_0(ctx);
     else obj = (AttachmentForm)old;
    ctx.parseToStartTag(null, "attachmentForm");
    obj = obj.JiBX_fno_input_binding_unmarshalAttr_2_0(ctx);
    ctx.parsePastStartTag(null, "attachmentForm");
    obj = obj.JiBX_fno_input_binding_unmarshal_2_0(ctx);
    ctx.parsePastCurrentEndTag(null, "attachmentForm");
    return obj;
  }
}
