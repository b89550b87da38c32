/*
 * A reception notification subtype with no fields of its own, stored under its own discriminator
 * and mapped to XML by JAXB annotations and JiBX hooks. Output pushes this object, lets the
 * superclass write, then pops it. Input makes a bare instance, pushes it, lets the superclass read
 * the inherited fields and returns it. marshal, unmarshal and JiBX_getIndex share one binding
 * index.
 */
package com.epam.sono.business.entity.notification.reception;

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

/**
 * JPA stores the discriminator value in the inheritance column. Renaming it stops existing rows
 * from loading as this decision class.
 */
@XmlRootElement(name = "f024IncomeStatementDecision")
@XmlType(name = "f024IncomeStatementDecisionType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue("NOTIF_TYPE_FNO_024_00_DECISION")
public class F024IncomeStatementDecision extends
        FnoReceptionNotification implements IMarshallable, IUnmarshallable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize into this
	 * class.
	 */
	private static final long serialVersionUID = -4389181376827873356L;

	/**
	 * Pipe-delimited names of the output and input binding factories that the JiBX runtime looks
	 * up for this class.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_inputFactory|";

	/**
	 * Writes the inherited content: the base notification, its history and raznoska.
	 */
	public final void JiBX_fno_024_00_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx) throws JiBXException {
		// The push makes this the current object on the context while the superclass writes. The
		// pop afterwards restores the stack for the enclosing element.
		ctx.pushObject(this);
		super.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(ctx);
		ctx.popObject();
	}

	public static F024IncomeStatementDecision JiBX_fno_024_00_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx) throws JiBXException {
		// Returns an empty instance, which the matching unmarshal method then fills.
		return new F024IncomeStatementDecision();
	}

	/**
	 * Fills only inherited fields.
	 */
	public final F024IncomeStatementDecision JiBX_fno_024_00_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		super.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(ctx);
		ctx.popObject();
		return this;
	}

	public void marshal(IMarshallingContext ictx) throws JiBXException {
		// This index must match JiBX_getIndex and the unmarshaller index, so that writing and
		// reading use the same mapping.
		ictx.getMarshaller(39, "com.epam.sono.business.entity.notification.reception.F024IncomeStatementDecision").marshal(this, ictx);
	}

	public int JiBX_getIndex() {
		return 39;
	}

	public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
		ictx.getUnmarshaller(39).unmarshal(this, ictx);
	}
}
