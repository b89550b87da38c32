package com.epam.sono.business.entity.notification.reception;

/**
 * Reads one "fno-024-00-notification" element into an F024IncomeStatementNotification. It fills
 * the instance passed in, or creates one when null is given.
 */
public class JiBX_fno_024_00_reception_notification_binding_inputF024IncomeStatementNotification_access implements org.jibx.runtime.IUnmarshaller {


	/**
	 * Test if instance e a representation of this mapping.
	 * @param ictx input context
	 * @return <code>true</code> if match, else <code>false</code>
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		
		// Checks only the element name with no namespace. The cursor is not moved.
		return ictx.isAt(null, "fno-024-00-notification");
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
		
		F024IncomeStatementNotification inst = (F024IncomeStatementNotification)(obj == null?
			F024IncomeStatementNotification.JiBX_fno_024_00_reception_notification_binding_input_newinstance_3_0((org.jibx.runtime.impl.UnmarshallingContext)ictx):
			obj);
		
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastStartTag(null, "fno-024-00-notification");
		// Content is read between the start tag and the end tag. The instance this call returns is
		// the one handed back.
		inst = inst.JiBX_fno_024_00_reception_notification_binding_input_unmarshal_3_0((org.jibx.runtime.impl.UnmarshallingContext)ictx);
		
		((org.jibx.runtime.impl.UnmarshallingContext)ictx).parsePastCurrentEndTag(null, "fno-024-00-notification");
		return inst;
	}

}
