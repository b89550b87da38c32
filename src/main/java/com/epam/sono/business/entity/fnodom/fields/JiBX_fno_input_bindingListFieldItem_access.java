/*
 * Reads a listFieldItem element into a ListFieldItem through the 1_0 level methods, reading
 * attributes only and then stepping over the start and end tags; a null object is replaced by a
 * new instance first.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingListFieldItem_access implements IUnmarshaller {
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt((String) null, "listFieldItem");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if (obj == null) {
			obj = ListFieldItem.JiBX_fno_input_binding_newinstance_1_0((UnmarshallingContext) ictx);
		}
		
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		ListFieldItem lfi = (ListFieldItem) obj;
		
		// Attributes are only readable while the parser sits on the start tag, so this comes
		// before parsePastStartTag.
		ctx.parseToStartTag(null, "listFieldItem");
		lfi = lfi.JiBX_fno_input_binding_unmarshalAttr_1_0(ctx);
		
		// list item has attributes only, no element content
		ctx.parsePastStartTag(null, "listFieldItem");
		
		ctx.parsePastCurrentEndTag(null, "listFieldItem");
		
		return lfi;
	}
}
