/*
 * Maps one kind of declaration notification three ways: a JPA entity row tagged by its
 * discriminator value, a JAXB type bound field by field, and a JiBX marshallable and
 * unmarshallable object. The public unmarshal and marshal methods look up handlers at index 20,
 * the same value JiBX_getIndex returns. The numbered methods push this object onto the context,
 * let Notification's binding methods read or write the inherited fields, and pop it again.
 */
package com.epam.soto.business.entity.notifications.received;

import com.epam.sono.business.entity.notification.Notification;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@DiscriminatorValue(value  = "TS_OUTGOING_DECL_EXCL_BY_ERR")
@XmlType(name = "outgoingDeclarationExcludedByErrorsNotificationType", namespace = "http://ns.example/soto/business/entity/notifications/outgoing")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "outgoingDeclarationExcludedByErrorsNotification")
public class OutgoingDeclarationExcludedByErrorsNotification extends CommonDeclarationNotification
		implements IUnmarshallable, IMarshallable {

	/**
	 * Holds two factory class names from this package, one for input and one for output binding,
	 * each enclosed in '|' separators.
	 */
	public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

	/**
	 * Produces the empty instance that the input unmarshal method then fills; the context argument
	 * is not read.
	 */
	public static OutgoingDeclarationExcludedByErrorsNotification JiBX_ts_declaration_operation_binding_input_newinstance_4_0(UnmarshallingContext context)
			throws JiBXException {
		return new OutgoingDeclarationExcludedByErrorsNotification();
	}

	/**
	 * pushTrackedObject registers this object with the context while Notification's input method
	 * reads the inherited fields, and popObject removes it afterwards; returning this lets the
	 * caller keep the filled object.
	 */
	public final OutgoingDeclarationExcludedByErrorsNotification JiBX_ts_declaration_operation_binding_input_unmarshal_4_0(UnmarshallingContext context)
			throws JiBXException {
		context.pushTrackedObject(this);
		((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(context);
		context.popObject();
		return this;
	}

	@Override
	public void unmarshal(IUnmarshallingContext context) throws JiBXException {
		// Fetches the unmarshaller registered at index 20 and hands it this existing object to
		// populate.
		context.getUnmarshaller(20).unmarshal(this, context);
	}

	public final void JiBX_ts_declaration_operation_binding_output_marshal_4_0(MarshallingContext context)
			throws JiBXException {
		// The push/pop pair keeps this object current on the context stack while Notification's
		// output method writes the inherited fields; the enclosing element tags come from the
		// caller, such as the matching _access marshaller.
		context.pushObject(this);
		((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(context);
		context.popObject();
	}

	@Override
	public void marshal(IMarshallingContext context) throws JiBXException {
		// The marshaller is selected by index 20 plus this class's full name, the same index that
		// JiBX_getIndex reports.
		context.getMarshaller(20,
				"com.epam.soto.business.entity.notifications.received.OutgoingDeclarationExcludedByErrorsNotification")
				.marshal(this, context);
	}

	@Override
	public int JiBX_getIndex() {
		return 20;
	}

}
