/*
 * Writes a TaxPayerInactivityRequest as a document element in namespace index 0, with its
 * attributes written before the start tag is closed and its content after.
 */
package com.epam.sono.business.entity.integration.vatReg;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesTaxPayerInactivityRequest_access implements IMarshaller {

	public final void marshal(Object obj, IMarshallingContext mctx) throws JiBXException {
		MarshallingContext ctx = (MarshallingContext) mctx;
		TaxPayerInactivityRequest inst = (TaxPayerInactivityRequest) obj;
		ctx.startTagAttributes(0, "document");
		inst.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
		ctx.closeStartContent();
		inst.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
		ctx.endTag(0, "document");
	}

	/**
	 * Only type number 134 is reported as an extension; every other number gives false.
	 */
	public final boolean isExtension(int typeNum) {
		switch (typeNum) {
		case 134:
			return true;
		default:
			return false;
		}
	}
}
