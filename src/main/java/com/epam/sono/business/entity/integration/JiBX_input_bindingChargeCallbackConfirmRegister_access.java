/*
 * Reads an inisrk-tab-charge-callback-confirm element into a ChargeCallbackConfirmRegister for the
 * JiBX runtime. isPresent tells the runtime whether the parser is positioned on that element.
 * unmarshal then fills the register in a fixed order: attributes, content and end tag.
 */
package com.epam.sono.business.entity.integration;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingChargeCallbackConfirmRegister_access implements IUnmarshaller
{
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		// Matches the element name with no namespace.
		return ctx.isAt(null, "inisrk-tab-charge-callback-confirm");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
		// With no target object supplied, a fresh register is created; otherwise the given object
		// is filled in place.
		if (obj == null) {
			obj = ChargeCallbackConfirmRegister.JiBX_input_binding_newinstance_2_0((UnmarshallingContext) ctx);
		}
		ChargeCallbackConfirmRegister register = (ChargeCallbackConfirmRegister) obj;
		((UnmarshallingContext) ctx).parseToStartTag(null, "inisrk-tab-charge-callback-confirm");
		ChargeCallbackConfirmRegister withAttributes = register.JiBX_input_binding_unmarshalAttr_2_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag(null, "inisrk-tab-charge-callback-confirm");
		// Content is read inside the element; afterwards the parser must be at its end tag, which
		// is consumed so the caller resumes after the element.
		ChargeCallbackConfirmRegister result = withAttributes.JiBX_input_binding_unmarshal_2_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastCurrentEndTag(null, "inisrk-tab-charge-callback-confirm");
		return result;
	}
}
