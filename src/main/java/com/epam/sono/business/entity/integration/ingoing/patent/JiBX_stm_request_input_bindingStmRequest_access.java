/*
 * Unmarshals a document XML element into a StmRequest. If no target is passed, a new one comes
 * from StmRequest's factory. Attributes are read while the parser is still on the start tag, child
 * content is read after moving past it, and the end tag is consumed last.
 */
package com.epam.sono.business.entity.integration.ingoing.patent;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_stm_request_input_bindingStmRequest_access
     implements IUnmarshaller {

  //~ Methods --------------------------------------------------------------

  public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
    return ictx.isAt(null, "document");
  }

  public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
    StmRequest inst;
    if (obj == null) {
       //  object creation, use default or static factory
      inst = StmRequest.JiBX_stm_request_input_binding_newinstance_1_0((UnmarshallingContext)ictx);
    }
    else {
      inst = (StmRequest)obj;
    }
    // now unmarshal the fields/collections to this instance, possibly
    //  overwriting values set from the factory
    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
    ctx.parseToStartTag(null, "document");
    // Attributes can be read only before parsePastStartTag moves on, so this call has to come
    // before it.
    inst = inst.JiBX_stm_request_input_binding_unmarshalAttr_1_0(ctx);
    ctx.parsePastStartTag(null, "document");
    inst = inst.JiBX_stm_request_input_binding_unmarshal_1_0(ctx);
    ctx.parsePastCurrentEndTag(null, "document");
    return inst;
  }
}
