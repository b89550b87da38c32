/*
 * Turns a protocol element into a Protocol object for JiBX, reading the element's attributes
 * before its content.
 */
package com.epam.sono.business.entity.fnodata.authority;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_consideration_protocol_binding_inputProtocol_access implements IUnmarshaller {

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext)
	 */
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
	    return ictx.isAt(null, "protocol");
	}

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IUnmarshaller#unmarshal(java.lang.Object, org.jibx.runtime.IUnmarshallingContext)
	 */
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
	    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
	    if (obj == null) { // if no object passed in
	        obj = Protocol.JiBX_consideration_protocol_binding_input_newinstance_1_0(ctx);
	    }
	    Protocol value = (Protocol)obj;
	    // parseToStartTag stops at the tag without moving past it, so its attributes are still
	    // readable; the sequence of attributes, then past the start tag, then content, then past
	    // the end tag, must be kept.
	    ctx.parseToStartTag(null, "protocol");
	    Protocol newvalue = value.JiBX_consideration_protocol_binding_input_unmarshalAttr_1_0(ctx);
	    ctx.parsePastStartTag(null, "protocol");
	    // The object returned by the attribute step is the one filled with content and returned,
	    // not necessarily the one passed in.
	    newvalue = newvalue.JiBX_consideration_protocol_binding_input_unmarshal_1_0(ctx);
	    ctx.parsePastCurrentEndTag(null, "protocol");
	    return newvalue;
	}

}
