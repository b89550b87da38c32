/*
 * Turns a difference element into a Difference object for JiBX, reusing an instance passed in or
 * creating a new one.
 */
package com.epam.sono.business.entity.fnodata.authority;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_consideration_protocol_binding_inputDifference_access implements IUnmarshaller {

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IUnmarshaller#isPresent(org.jibx.runtime.IUnmarshallingContext)
	 */
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
	    // Checks, without consuming anything, whether the parser is at a difference start tag with
	    // no namespace.
	    return ictx.isAt(null, "difference");
	}

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IUnmarshaller#unmarshal(java.lang.Object, org.jibx.runtime.IUnmarshallingContext)
	 */
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
	    UnmarshallingContext ctx = (UnmarshallingContext)ictx;
	    if (obj == null) { // if no object passed in
	        obj = Difference.JiBX_consideration_protocol_binding_input_newinstance_1_0(ctx);
	    }
	    Difference value = (Difference)obj;
	    // The start tag must be consumed before the child elements are read and the end tag after
	    // them; skipping either leaves the parser misplaced for the next element.
	    ctx.parsePastStartTag(null, "difference");
	    Difference newvalue = value.JiBX_consideration_protocol_binding_input_unmarshal_1_0(ctx);
	    ctx.parsePastCurrentEndTag(null, "difference");
	    return newvalue;
	}

}
