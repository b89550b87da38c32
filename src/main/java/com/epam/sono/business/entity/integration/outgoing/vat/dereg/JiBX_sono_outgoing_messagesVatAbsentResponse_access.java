/*
 * Marshals a VatAbsentResponse as a "document" element. Its start tag carries the entity's type
 * and version attributes, and the entity's content follows inside it. It reports index 135 as its
 * only extension.
 */
package com.epam.sono.business.entity.integration.outgoing.vat.dereg;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JiBX_sono_outgoing_messagesVatAbsentResponse_access
	implements IMarshaller
{
	
	
	public JiBX_sono_outgoing_messagesVatAbsentResponse_access() {
		super();
	}
	
	public final void marshal(Object obj, IMarshallingContext ictx)
		throws JiBXException {
		
		com.epam.sono.business.entity.integration.outgoing.vat.dereg.VatAbsentResponse typedObj = (com.epam.sono.business.entity.integration.outgoing.vat.dereg.VatAbsentResponse)obj;
		MarshallingContext ctx = (MarshallingContext)ictx;
		// The order is fixed: open the start tag for attributes, let the entity add type and
		// version, close the start tag for content, then write the child content and the end tag.
		ctx.startTagAttributes(0, "document");
		typedObj.JiBX_sono_outgoing_messages_marshalAttr_1_0(ctx);
		ctx.closeStartContent();
		typedObj.JiBX_sono_outgoing_messages_marshal_1_0(ctx);
		
		ctx.endTag(0, "document");
	}
	
	
	/**
	 * Returns true only when the index is 135.
	 */
	public final boolean isExtension(int index) {
		int ext = index - 135;
		if (ext != 0) {
			return false;
		}
		return true;
	}
}
