/*
 * Reads a "vat_repayment_pilot_rejection_notification" XML element into a
 * VatRepaymentPilotRejection object with the JiBX runtime. isPresent reports whether the parser
 * stands at that element without moving past it. unmarshal then gets the object, passes the start
 * tag, lets the entity read the body, and passes the end tag. Only the tag-name constant is
 * stored, so no state survives between calls.
 */
package com.epam.sono.business.entity.notification;

public class JiBX_vat_repayment_pilot_rejection_binding_inputVatRepaymentPilotRejection_access implements
	org.jibx.runtime.IUnmarshaller
{
	
	/* open tag array
	   [0] "vat_repayment_pilot_rejection_notification"
	*/
	private final static String[] OPEN_TAGS = new String[] { "vat_repayment_pilot_rejection_notification" };
	
	/**
	 * Test if instance is a marked object.
	 * @param ictx unmarshalling context
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		// The start tag is not consumed here, so unmarshal can still read it afterwards.
		return ictx.isAt(null, OPEN_TAGS[0]);
	}
	
	/**
	 * The caller's obj is filled when non-null and must be a VatRepaymentPilotRejection, or a
	 * ClassCastException follows. A null obj makes the entity's factory method create one. The
	 * steps must run in order: start tag, body, end tag.
	 */
	public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx)
		throws org.jibx.runtime.JiBXException {
		// create new instance if needed
		com.epam.sono.business.entity.notification.VatRepaymentPilotRejection instance = obj != null ? (com.epam.sono.business.entity.notification.VatRepaymentPilotRejection) obj
			: ((com.epam.sono.business.entity.notification.VatRepaymentPilotRejection) com.epam.sono.business.entity.notification.VatRepaymentPilotRejection.JiBX_vat_repayment_pilot_rejection_binding_input_newinstance_2_0((org.jibx.runtime.impl.UnmarshallingContext) ictx));
		((org.jibx.runtime.impl.UnmarshallingContext) ictx).parsePastStartTag(null, OPEN_TAGS[0]);
		
		// The entity returns the object to use, so its result is assigned back to instance and
		// returned.
		instance = instance
			.JiBX_vat_repayment_pilot_rejection_binding_input_unmarshal_2_0((org.jibx.runtime.impl.UnmarshallingContext) ictx);
		((org.jibx.runtime.impl.UnmarshallingContext) ictx).parsePastCurrentEndTag(null, OPEN_TAGS[0]);
		
		// Returns the filled object; invalid input throws JiBXException before this line.
		return instance;
		
	}
	
}
