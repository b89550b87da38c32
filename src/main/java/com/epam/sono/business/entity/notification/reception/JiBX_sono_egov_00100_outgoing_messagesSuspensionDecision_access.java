/*
 * Writes a SuspensionDecision as an element named decision, with the object's sono_egov_00100
 * content method writing what lies between the tags.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_egov_00100_outgoing_messagesSuspensionDecision_access implements IMarshaller {

	public JiBX_sono_egov_00100_outgoing_messagesSuspensionDecision_access() {
	}

	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		SuspensionDecision suspensionDecision = (SuspensionDecision)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		ctx.startTag(0, "decision");
		suspensionDecision.JiBX_sono_egov_00100_outgoing_messages_marshal_3_0(ctx);
		ctx.endTag(0, "decision");
	}

	/**
	 * True for 27 and 23, so this marshaller passes the index 23 check made by baseMarshal.
	 */
	public final boolean isExtension(int index) {
		switch(index) {
			case 27:
				return true;
			case 23:
				return true;
		}
		return false;
	}
}
