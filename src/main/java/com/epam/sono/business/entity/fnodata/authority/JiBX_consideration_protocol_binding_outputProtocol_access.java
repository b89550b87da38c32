/*
 * Writes a Protocol as a protocol element for JiBX, with attributes on the start tag and child
 * content inside it.
 */
package com.epam.sono.business.entity.fnodata.authority;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_consideration_protocol_binding_outputProtocol_access implements IMarshaller {

	/* (non-Javadoc)
	 * @see org.jibx.runtime.IMarshaller#isExtension(int)
	 */
	public final boolean isExtension(int index) {
	    // Only index 41 is treated as an extension.
	    switch (index - 41) {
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
	    Protocol value = (Protocol)obj;
	    MarshallingContext ctx = (MarshallingContext)ictx;
	    // startTagAttributes leaves the start tag open so the attribute method can append to it;
	    // closeStartContent must follow before any child content is written.
	    ctx.startTagAttributes(0, "protocol");
	    value.JiBX_consideration_protocol_binding_output_marshalAttr_1_0(ctx);
	    ctx.closeStartContent();
	    value.JiBX_consideration_protocol_binding_output_marshal_1_0(ctx);
	    ctx.endTag(0, "protocol");
	}

}
