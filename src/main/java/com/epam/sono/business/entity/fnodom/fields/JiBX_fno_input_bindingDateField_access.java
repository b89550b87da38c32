/*
 * Turns a dateField element into a DateField, reusing the given object or creating a new one, in
 * three parser steps: attributes on the start tag, content inside, then past the end tag.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingDateField_access implements IUnmarshaller {
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt((String) null, "dateField");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if (obj == null) {
			obj = DateField.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext) ictx);
		}
		
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		DateField df = (DateField) obj;
		
		// Attribute reads need the parser on the start tag, so this must precede
		// parsePastStartTag.
		ctx.parseToStartTag(null, "dateField");
		df = df.JiBX_fno_input_binding_unmarshalAttr_3_0(ctx);
		
		ctx.parsePastStartTag(null, "dateField");
		df = df.JiBX_fno_input_binding_unmarshal_3_0(ctx);
		
		ctx.parsePastCurrentEndTag(null, "dateField");
		
		return df;
	}
}
