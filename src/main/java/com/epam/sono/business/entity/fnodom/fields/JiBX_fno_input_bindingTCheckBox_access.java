/*
 * Reads a tcheckbox element into a TCheckBox, creating one when the caller passes null; attributes
 * are read at the start tag, content after it, and the end tag is consumed last.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingTCheckBox_access implements IUnmarshaller {
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt((String) null, "tcheckbox");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if (obj == null) {
			obj = TCheckBox.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext) ictx);
		}
		
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		TCheckBox cbf = (TCheckBox) obj;
				
		ctx.parseToStartTag(null, "tcheckbox");
		cbf = cbf.JiBX_fno_input_binding_unmarshalAttr_3_0(ctx);
		
		ctx.parsePastStartTag(null, "tcheckbox");
		cbf = cbf.JiBX_fno_input_binding_unmarshal_3_0(ctx);
		
		// Leaves the parser past this element so the caller can test the next sibling with
		// isPresent.
		ctx.parsePastCurrentEndTag(null, "tcheckbox");
		
		return cbf;
	}
}
