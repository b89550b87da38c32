/*
 * Reads a docTypeExclude XML element into a TabDocTypeChargeExclude for the JiBX fno input
 * binding. isPresent reports whether the parser is at that element. unmarshal creates the object
 * when none is passed in, moves past the start tag, has the object fill itself from the content,
 * and then moves past the end tag.
 */
package com.epam.sono.business.entity.reference;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingTabDocTypeChargeExclude_access implements
		IUnmarshaller {

	public final boolean isPresent(IUnmarshallingContext ctx)
			throws JiBXException {
		return ctx.isAt(null, "docTypeExclude");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
			throws JiBXException {
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		// A null argument means no object is being reused, so a new instance is built.
		if (obj == null) {
			obj = TabDocTypeChargeExclude
					.JiBX_fno_input_binding_newinstance_1_0(ctx);
		}
		ctx.parsePastStartTag(null, "docTypeExclude");
		obj = ((TabDocTypeChargeExclude) obj)
				.JiBX_fno_input_binding_unmarshal_1_0(ctx);
		ctx.parsePastCurrentEndTag(null, "docTypeExclude");
		return obj;
	}
}
