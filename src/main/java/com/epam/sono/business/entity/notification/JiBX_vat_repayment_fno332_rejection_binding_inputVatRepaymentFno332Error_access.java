/*
 * Reads an "error-set" XML element into a VatRepaymentFno332Error object through the JiBX
 * unmarshalling runtime. isPresent tests whether the parser is at that element, and unmarshal then
 * builds or reuses the object. unmarshal steps past the start tag, lets the entity read the
 * content, and steps past the matching end tag. Only the constant tag name is kept, so no data
 * carries between calls.
 */
package com.epam.sono.business.entity.notification;

public class JiBX_vat_repayment_fno332_rejection_binding_inputVatRepaymentFno332Error_access implements
	org.jibx.runtime.IUnmarshaller
{
	
	/* open tag array
	   [0] "error-set"
	*/
	private final static String[] OPEN_TAGS = new String[] { "error-set" };
	
	/**
	 * Test if instance is a marked object.
	 * @param ictx unmarshalling context
	 */
	public final boolean isPresent(org.jibx.runtime.IUnmarshallingContext ictx) throws org.jibx.runtime.JiBXException {
		// Only inspects the position; the start tag is left for unmarshal to consume.
		return ictx.isAt(null, OPEN_TAGS[0]);
	}
	
	/**
	 * Reuses a non-null obj, cast to VatRepaymentFno332Error, so a wrong type fails with
	 * ClassCastException. For a null obj the entity's factory method creates the instance. Both
	 * entity methods need the runtime implementation type, so the context is cast.
	 */
	public final Object unmarshal(Object obj, org.jibx.runtime.IUnmarshallingContext ictx)
		throws org.jibx.runtime.JiBXException {
		// create new instance if needed
		com.epam.sono.business.entity.notification.VatRepaymentFno332Error instance = obj != null ? (com.epam.sono.business.entity.notification.VatRepaymentFno332Error) obj
			: ((com.epam.sono.business.entity.notification.VatRepaymentFno332Error) com.epam.sono.business.entity.notification.VatRepaymentFno332Error.JiBX_vat_repayment_fno332_rejection_binding_input_newinstance_1_0((org.jibx.runtime.impl.UnmarshallingContext) ictx));
		((org.jibx.runtime.impl.UnmarshallingContext) ictx).parsePastStartTag(null, OPEN_TAGS[0]);
		
		// Runs between consuming the start tag and the end tag, so the entity reads just this
		// element's body; its result replaces instance.
		instance = instance
			.JiBX_vat_repayment_fno332_rejection_binding_input_unmarshal_1_0((org.jibx.runtime.impl.UnmarshallingContext) ictx);
		((org.jibx.runtime.impl.UnmarshallingContext) ictx).parsePastCurrentEndTag(null, OPEN_TAGS[0]);
		
		// The returned object is the one the entity method produced. Parse errors end the method
		// earlier with JiBXException.
		return instance;
		
	}
	
}
