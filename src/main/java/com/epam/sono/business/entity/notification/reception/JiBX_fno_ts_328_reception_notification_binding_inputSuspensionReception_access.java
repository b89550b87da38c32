/*
 * Reads a SuspensionReception from an element named fno-suspension-reception with no namespace.
 * isPresent checks only the current element name. unmarshal creates an instance when given null,
 * steps past the start tag, lets the object read its content, and then expects the matching end
 * tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_ts_328_reception_notification_binding_inputSuspensionReception_access implements IUnmarshaller {

	public JiBX_fno_ts_328_reception_notification_binding_inputSuspensionReception_access() {

	}

	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		if(ictx.isAt((String)null, "fno-suspension-reception")){
			return true;
		}
		return false;
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
			throws JiBXException {
		SuspensionReception fnoSuspensionReception = (SuspensionReception)obj;
		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
		if(fnoSuspensionReception == null) {
			fnoSuspensionReception = SuspensionReception.JiBX_fno_ts_328_reception_notification_binding_input_newinstance_3_0(ctx);
		}
		ctx.parsePastStartTag((String)null, "fno-suspension-reception");
		// The object's read method returns the instance to hand back, and that return value
		// replaces the local reference.
		fnoSuspensionReception = fnoSuspensionReception.JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_3_0(ctx);
		ctx.parsePastCurrentEndTag((String)null, "fno-suspension-reception");
		return fnoSuspensionReception;
	}
}
