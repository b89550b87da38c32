/*
 * Writes a TabDocTypeChargeExclude as a docTypeExclude element for the JiBX fno output binding.
 * The object's own content output sits between the start and end tags, both in namespace index 0.
 */
package com.epam.sono.business.entity.reference;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_fno_output_bindingTabDocTypeChargeExclude_access implements
		IMarshaller {

	public final boolean isExtension(int index) {
		// Matches only index 64.
		return (index - 64) == 0;
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
			throws JiBXException {
		MarshallingContext ctx = (MarshallingContext) ictx;
		TabDocTypeChargeExclude myobj = (TabDocTypeChargeExclude) obj;
		ctx.startTag(0, "docTypeExclude");
		myobj.JiBX_fno_output_binding_marshal_1_0(ctx);
		ctx.endTag(0, "docTypeExclude");
	}
}
