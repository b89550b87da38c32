/*
 * Writes a Difference as a difference element for JiBX, with no attributes and the field elements
 * as content.
 */
package com.epam.sono.business.entity.fnodata.authority;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_consideration_protocol_binding_outputDifference_access implements IMarshaller {

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IMarshaller#isExtension(int)
	 */
	public final boolean isExtension(int index) {
	    // Only index 44 counts as an extension, so this must stay equal to
	    // Difference.JiBX_getIndex.
	    switch (index - 44) {
	        case 0:
	            return true;
	        default:
	            return false;
	    }
	}

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IMarshaller#marshal(java.lang.Object, org.jibx.runtime.IMarshallingContext)
	 */
	public final void marshal(Object obj, IMarshallingContext ictx) throws JiBXException {
	    Difference value = (Difference)obj;
	    MarshallingContext ctx = (MarshallingContext)ictx;
	    // Because Difference writes no attributes here, startTag closes the start tag at once,
	    // before the content method runs.
	    ctx.startTag(0, "difference");
	    value.JiBX_consideration_protocol_binding_output_marshal_1_0(ctx);
	    ctx.endTag(0, "difference");
	}

}
