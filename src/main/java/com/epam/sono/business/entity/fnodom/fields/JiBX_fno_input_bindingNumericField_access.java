/*
 * Reads a numericField element into a NumericField, creating one when none is passed: attributes
 * at the start tag, content after it, then past the end tag.
 */
package com.epam.sono.business.entity.fnodom.fields;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_input_bindingNumericField_access implements IUnmarshaller {
	
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		return ctx.isAt((String) null, "numericField");
	}
	
	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if (obj == null) {
			obj = NumericField.JiBX_fno_input_binding_newinstance_4_0((UnmarshallingContext) ictx);
		}
		
		UnmarshallingContext ctx = (UnmarshallingContext) ictx;
		NumericField nf = (NumericField) obj;
		
		ctx.parseToStartTag(null, "numericField");
		// Numeric fields use the 4_0 attribute and content methods, where the other field readers
		// here call 3_0 ones.
		nf = nf.JiBX_fno_input_binding_unmarshalAttr_4_0(ctx);
		
		ctx.parsePastStartTag(null, "numericField");
		nf = nf.JiBX_fno_input_binding_unmarshal_4_0(ctx);
		
		ctx.parsePastCurrentEndTag(null, "numericField");
		
		return nf;
	}
}
