/*
 * A JiBX unmarshaller for the "ekna-notice" element that produces a RequestEknaRegister, reading
 * its attributes before its content.
 */
package com.epam.sono.business.entity.integration.repayment;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_input_bindingRequestEknaRegister_access implements IUnmarshaller
{
	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		// Matches "ekna-notice" with no namespace, without moving the parser.
		return ictx.isAt(null, "ekna-notice");
	}

	/**
	 * Reuses obj when given, else creates a new register. The attribute read has to happen before
	 * parsePastStartTag, since the attributes belong to the start tag; the content read follows,
	 * and the end tag is consumed last.
	 */
	public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
		RequestEknaRegister objRequestEknaRegister = null;
		if(obj == null) {
			objRequestEknaRegister = RequestEknaRegister.JiBX_input_binding_newinstance_3_0((UnmarshallingContext) ctx);
		} else {
			objRequestEknaRegister = (RequestEknaRegister ) obj;
		}

		((UnmarshallingContext) ctx).parseToStartTag(null, "ekna-notice");
		objRequestEknaRegister = objRequestEknaRegister.JiBX_input_binding_unmarshalAttr_3_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastStartTag(null, "ekna-notice");
		objRequestEknaRegister = objRequestEknaRegister.JiBX_input_binding_unmarshal_3_0((UnmarshallingContext) ctx);
		((UnmarshallingContext) ctx).parsePastCurrentEndTag(null, "ekna-notice");
		return objRequestEknaRegister;
	}
}
