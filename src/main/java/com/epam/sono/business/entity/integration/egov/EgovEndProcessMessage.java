/*
 * Incoming Egov message marking the end of a process, stored in EGOV_IN under discriminator 2,
 * which matches EgovIngoingMessage.EGOV_END_PROCESS. It is filled from XML through JiBX: unmarshal
 * hands the object to the context's unmarshaller at index 188. The JiBX methods here read the
 * fnoCode attribute and one required systemInfo child into the inherited fields. accept passes
 * this exact type to the visitor, so the visitor picks its end-process overload.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Egov end process message
 * 
 */

@Entity
@DiscriminatorValue("2")
public class EgovEndProcessMessage extends EgovIngoingMessage implements MessageEntityVisitable, IUnmarshallable {

	private static final long serialVersionUID = 1;
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";
	
	public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
		return visitor.visit(this);
	}

	// JiBX binding: creates a new instance for unmarshalling
	public static EgovEndProcessMessage JiBX_input_binding_newinstance_3_0(UnmarshallingContext context)
			throws JiBXException {
		return new EgovEndProcessMessage();
	}

	// JiBX binding: reads the attributes of the message element
	public final EgovEndProcessMessage JiBX_input_binding_unmarshalAttr_3_0(UnmarshallingContext context)
			throws JiBXException {
		// Tracks this object on the context while the attributes are read; popObject at the end
		// restores the stack. A missing fnoCode attribute yields null, which is then set as the
		// code.
		context.pushTrackedObject(this);
		String s = context.attributeText(null, "fnoCode");
		if (s == null) {
			s = null;
		}
		String fnoCode = s;
		setFnoCode(s);
		context.popObject();
		return this;
	}

	// JiBX binding: reads the child elements of the message element
	public final EgovEndProcessMessage JiBX_input_binding_unmarshal_3_0(UnmarshallingContext context) throws JiBXException {
		context.pushObject(this);
		// One flag per expected child, here only systemInfo; it is used to reject a duplicate and
		// to detect absence after the loop.
		boolean[] present = new boolean[1];
		while (true) {
			if (((IUnmarshallingContext) context).getUnmarshaller(53).isPresent(context)) {
				if (present[0]) {
					context.throwNameException("Duplicate element ", null,
							"(unknown name, position 0 in binding structure)");
				}
				present[0] = true;
				EgovSystemInfo info = (EgovSystemInfo) null;
				EgovSystemInfo systemInfo;
				setSystemInfo(systemInfo = (EgovSystemInfo) ((IUnmarshallingContext) context).getUnmarshaller(53)
						.unmarshal(info, context));
				continue;
			}
			// A non-start token means the parent element is closing, so the loop ends, and any
			// other unknown child is skipped. Example: for systemInfo, then another element, then
			// the end tag, systemInfo is set, the other element is skipped and the loop exits.
			if (!context.isStart()) {
				break;
			}
			context.skipElement();
		}
		// systemInfo is required; without it, unmarshalling fails with a missing-element error.
		if (!present[0]) {
			context.throwNameException("Missing required element ", null,
					"(unknown name, position 0 in binding structure)");
		}
		context.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext context) throws JiBXException {
		context.getUnmarshaller(188).unmarshal(this, context);
	}
	
}
