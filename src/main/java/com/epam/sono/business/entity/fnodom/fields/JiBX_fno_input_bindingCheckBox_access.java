/*
 * Unmarshals a checkbox element into a CheckBox, creating one when the caller passes null;
 * attributes are read while positioned on the start tag, element content after stepping past it,
 * and the end tag is consumed last.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingCheckBox_access implements IUnmarshaller {
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt((String) null, "checkbox");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if (obj == null) {
			obj = CheckBox.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext) ictx);
		}
		
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		CheckBox cbf = (CheckBox) obj;
		
		ctx.parseToStartTag(null, "checkbox");
		cbf = cbf.JiBX_fno_input_binding_unmarshalAttr_3_0(ctx);
		
		ctx.parsePastStartTag(null, "checkbox");
		cbf = cbf.JiBX_fno_input_binding_unmarshal_3_0(ctx);
		
		// Consuming the end tag leaves the parser at the following sibling, so the next isPresent
		// check sees it.
		ctx.parsePastCurrentEndTag(null, "checkbox");
		
		return cbf;
	}
}
