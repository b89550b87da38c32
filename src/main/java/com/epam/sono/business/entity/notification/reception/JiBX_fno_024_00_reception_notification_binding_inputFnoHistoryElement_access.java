package com.epam.sono.business.entity.notification.reception;

/**
 * Reads one "fno-history-element" element into a FnoHistoryElement. It fills the instance passed
 * in, or creates one when null is given.
 */
public class JiBX_fno_024_00_reception_notification_binding_inputFnoHistoryElement_access implements org.jibx.runtime.IUnmarshaller {


	/**
	 * Test if instance e a representation of this mapping.
	 * @param ictx input context
	 * @return <code>true</code> if match, else <code>false</code>
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// Checks only the element name with no namespace. The cursor is not moved.
		return ictx.isAt(null, "fno-history-element");
	}


	/**
	 * Unmarshal bean from input context.
	 * @param obj bean instance (<code>null</code> if creation needed)
	 * @param ictx input context
	 * @return unmarshalled instance
	 * @throws JiBXException 
	 */
	public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// unmarshal instance from input context
		
		FnoHistoryElement inst = (FnoHistoryElement)(obj == null?
			FnoHistoryElement.JiBX_ts_declaration_operation_binding_input_newinstance_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx):
			obj);
		
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastStartTag(null, "fno-history-element");
		// A new instance comes from the ts_declaration_operation factory, while content is read
		// with the fno_017 method. FnoHistoryElement must keep both.
		inst = inst.JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "fno-history-element");
		return inst;
	}

}
