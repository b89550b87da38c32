/*
 * Reads a barcode element into a BarCode: isPresent checks whether the parser is at that element,
 * and unmarshal reads attributes at the start tag, then content, then consumes the end tag.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingBarCode_access implements IUnmarshaller {
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt((String) null, "barcode");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if (obj == null) {
			// A null object gets a fresh instance; otherwise the caller's object is filled in
			// place.
			obj = BarCode.JiBX_fno_input_binding_newinstance_3_0((UnmarshallingContext) ictx);
		}
		
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		BarCode bcf = (BarCode) obj;
		
		ctx.parseToStartTag(null, "barcode");
		bcf = bcf.JiBX_fno_input_binding_unmarshalAttr_3_0(ctx);
		
		ctx.parsePastStartTag(null, "barcode");
		bcf = bcf.JiBX_fno_input_binding_unmarshal_3_0(ctx);
		
		ctx.parsePastCurrentEndTag(null, "barcode");
		
		return bcf;
	}
}
