/*
 * Reads a chargeExclude XML element into a TabChargeExclude for the JiBX fno input binding.
 * isPresent reports whether the parser is at that element. unmarshal makes sure an object exists,
 * steps past the start tag, lets the object read its own content, then steps past the matching end
 * tag.
 */
package com.epam.sono.business.entity.reference;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingTabChargeExclude_access implements
		IUnmarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx)
			throws JiBXException {
		return ctx.isAt(null, "chargeExclude");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
			throws JiBXException {
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		// A caller may supply an existing object to fill, and a fresh instance is built only when
		// none is given.
		if (obj == null) {
			obj = TabChargeExclude
					.JiBX_fno_input_binding_newinstance_1_0(ctx);
		}
		ctx.parsePastStartTag(null, "chargeExclude");
		obj = ((TabChargeExclude) obj)
				.JiBX_fno_input_binding_unmarshal_1_0(ctx);
		// Consuming the end tag leaves the parser after this element for whatever is read next.
		ctx.parsePastCurrentEndTag(null, "chargeExclude");
		return obj;
	}
}
