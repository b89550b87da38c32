/*
 * Reads an inis-tp-suspension-reply element into a SuspensionConfirmRegister. isPresent reports
 * whether the parser is at that element. unmarshal fills a given or newly created register,
 * reading attributes, content and end tag in a fixed order.
 */
package com.epam.sono.business.entity.integration;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingSuspensionConfirmRegister_access implements IUnmarshaller
{
	public final boolean isPresent(IUnmarshallingContext ctx) throws JiBXException {
		// Looks for the element name without a namespace.
		return ctx.isAt(null, "inis-tp-suspension-reply");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
		// When no target is passed, a new register instance is created before parsing.
		if (obj == null) {
			obj = SuspensionConfirmRegister.JiBX_input_binding_newinstance_2_0((UnmarshallingContext) ctx);
		}
		SuspensionConfirmRegister register = (SuspensionConfirmRegister) obj;
		((UnmarshallingContext) ctx).parseToStartTag(null, "inis-tp-suspension-reply");
		SuspensionConfirmRegister withAttributes = register.JiBX_input_binding_unmarshalAttr_2_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag(null, "inis-tp-suspension-reply");
		// Content parsing works on the object returned by the attribute step; the end tag is then
		// consumed to leave the parser after the element.
		SuspensionConfirmRegister result = withAttributes.JiBX_input_binding_unmarshal_2_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastCurrentEndTag(null, "inis-tp-suspension-reply");
		return result;
	}
}
