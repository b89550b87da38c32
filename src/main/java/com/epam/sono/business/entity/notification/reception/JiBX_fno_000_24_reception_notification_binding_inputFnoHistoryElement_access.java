/*
 * Unmarshaller for the fno-history-element element. isPresent checks whether the parser is at that
 * element. unmarshal creates a FnoHistoryElement when no target is given, steps past the start
 * tag, lets the object read its content, then steps past the end tag.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_000_24_reception_notification_binding_inputFnoHistoryElement_access implements IUnmarshaller {

	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		return ictx.isAt(null, "fno-history-element");
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx) throws JiBXException {
		if(obj == null) {
			obj = FnoHistoryElement.JiBX_ts_declaration_operation_binding_input_newinstance_1_0((UnmarshallingContext)ictx);
		}
		FnoHistoryElement typedObj = (FnoHistoryElement)obj;
		((UnmarshallingContext)ictx).parsePastStartTag(null, "fno-history-element");
		// The content method returns the object it filled, so the returned reference is the one
		// handed back to the caller.
		typedObj = typedObj.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0((UnmarshallingContext)ictx);

		((UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "fno-history-element");
		return typedObj;
	}
}
