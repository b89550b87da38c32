/*
 * Unmarshals a radioButton element into a RadioButton, reusing the given object or creating one,
 * reading attributes on the start tag, content after it, then consuming the end tag.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingRadioButton_access implements IUnmarshaller {
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt((String) null, "radioButton");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if (obj == null) {
			// With no object passed in, a new RadioButton is made from the context before any
			// parsing.
			obj = RadioButton.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext) ictx);
		}
		
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		RadioButton rb = (RadioButton) obj;
		
		ctx.parseToStartTag(null, "radioButton");
		rb = rb.JiBX_fno_input_binding_unmarshalAttr_3_0(ctx);
		
		ctx.parsePastStartTag(null, "radioButton");		
		rb = rb.JiBX_fno_input_binding_unmarshal_3_0(ctx);		
		
		ctx.parsePastCurrentEndTag(null, "radioButton");
		
		return rb;
	}
}
