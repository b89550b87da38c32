/*
 * Writes a TabChargeExclude as a chargeExclude element for the JiBX fno output binding. The object
 * writes its own content between a start tag and an end tag, both in namespace index 0.
 */
package com.epam.sono.business.entity.reference;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingTabChargeExclude_access implements
		IMarshaller {

	public final boolean isExtension(int index) {
		// Matches only index 63, which is the value TabChargeExclude.JiBX_getIndex returns.
		return (index - 63) == 0;
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
			throws JiBXException {
		MarshallingContext ctx = (MarshallingContext) ictx;
		TabChargeExclude myobj = (TabChargeExclude) obj;
		ctx.startTag(0, "chargeExclude");
		myobj.JiBX_fno_output_binding_marshal_1_0(ctx);
		ctx.endTag(0, "chargeExclude");
	}
}
