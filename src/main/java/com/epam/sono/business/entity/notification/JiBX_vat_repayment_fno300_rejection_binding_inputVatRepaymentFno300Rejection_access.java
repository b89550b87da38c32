/*
 * Reads a "vat_repayment_fno300_rejection_notification" XML element into a
 * VatRepaymentFno300Rejection object with the JiBX runtime. isPresent lets a caller test for the
 * element without moving past it. unmarshal then takes the given object or a new one, steps past
 * the start tag, has the entity read the body, and steps past the end tag. Only the constant tag
 * name is stored, so no state carries between calls.
 */
package com.epam.sono.business.entity.notification;

public class JiBX_vat_repayment_fno300_rejection_binding_inputVatRepaymentFno300Rejection_access implements
	org.jibx.runtime.IUnmarshaller
{
	
	/* open tag array
	   [0] "vat_repayment_fno300_rejection_notification"
	*/
	private final static String[] OPEN_TAGS = new String[] { "vat_repayment_fno300_rejection_notification" };
	
	/**
	 * Test if instance is a marked object.
	 * @param ictx unmarshalling context
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		// Peeks only; the start tag stays unread so that unmarshal can consume it next.
		return ictx.isAt(null, OPEN_TAGS[0]);
	}
	
	/**
	 * Fills the caller's object when obj is non-null, otherwise asks the entity class for a new
	 * instance. The order of calls matters: start tag, then entity content, then end tag. Reading
	 * content before the start tag, or skipping the end tag, would leave the parser at the wrong
	 * element.
	 */
	public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx)
		throws org.jibx.runtime.JiBXException {
		// create new instance if needed
		com.epam.sono.business.entity.notification.VatRepaymentFno300Rejection instance = obj != null ? (com.epam.sono.business.entity.notification.VatRepaymentFno300Rejection) obj
			: ((com.epam.sono.business.entity.notification.VatRepaymentFno300Rejection) com.epam.sono.business.entity.notification.VatRepaymentFno300Rejection.JiBX_vat_repayment_fno300_rejection_binding_input_newinstance_2_0((org.jibx.runtime.impl.UnmarshallingContext) ictx));
		((org.jibx.runtime.impl.UnmarshallingContext) ictx).parsePastStartTag(null, OPEN_TAGS[0]);
		
		// The entity method returns the object to hand back, so instance is reassigned rather than
		// assumed unchanged.
		instance = instance
			.JiBX_vat_repayment_fno300_rejection_binding_input_unmarshal_2_0((org.jibx.runtime.impl.UnmarshallingContext) ictx);
		((org.jibx.runtime.impl.UnmarshallingContext) ictx).parsePastCurrentEndTag(null, OPEN_TAGS[0]);
		
		// The result is the filled object. Malformed or unexpected content stops the method
		// earlier with JiBXException.
		return instance;
		
	}
	
}
