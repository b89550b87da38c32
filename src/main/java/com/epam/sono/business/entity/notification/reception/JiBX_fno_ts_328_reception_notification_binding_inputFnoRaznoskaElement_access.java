/*
 * Reads a FnoRaznoskaElement from an element named fno-raznoska-element with no namespace.
 * isPresent checks only the current element name. unmarshal steps past the start tag, lets the
 * object read its content, and expects the matching end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_ts_328_reception_notification_binding_inputFnoRaznoskaElement_access implements IUnmarshaller {
	public JiBX_fno_ts_328_reception_notification_binding_inputFnoRaznoskaElement_access() {

	}

	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		if(ictx.isAt((String)null, "fno-raznoska-element")) return true;
		return false;
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
			throws JiBXException {
		FnoRaznoskaElement fno_raznoska = (FnoRaznoskaElement)obj;
		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
		// A null obj is replaced by an instance from the class's factory method before any tag is
		// consumed.
		if(fno_raznoska == null) fno_raznoska = FnoRaznoskaElement.JiBX_fno_017_reception_notification_binding_input_newinstance_1_0(ctx);
		ctx.parsePastStartTag((String)null, "fno-raznoska-element");
		fno_raznoska = fno_raznoska.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0(ctx);
		ctx.parsePastCurrentEndTag((String)null, "fno-raznoska-element");
		return fno_raznoska;
	}
}
