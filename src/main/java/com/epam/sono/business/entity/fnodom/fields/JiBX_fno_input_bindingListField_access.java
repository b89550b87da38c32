/*
 * Unmarshals a listField element into a ListField, reusing the passed object or creating one,
 * reading attributes at the start tag, then its content, then stepping past the end tag.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingListField_access implements IUnmarshaller {
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt((String) null, "listField");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if (obj == null) {
			obj = ListField.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext) ictx);
		}
		
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		ListField lf = (ListField) obj;
		
		ctx.parseToStartTag(null, "listField");
		lf = lf.JiBX_fno_input_binding_unmarshalAttr_3_0(ctx);
		
		ctx.parsePastStartTag(null, "listField");
		// Content is read only after parsePastStartTag, and the returned object replaces lf for
		// the final steps.
		lf = lf.JiBX_fno_input_binding_unmarshal_3_0(ctx);
		
		ctx.parsePastCurrentEndTag(null, "listField");
		
		return lf;
	}
}
