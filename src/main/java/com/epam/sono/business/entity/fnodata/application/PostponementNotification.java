/*
 * Represents a notice that lists postponements, stored in the parent notification table under the
 * discriminator POSTPONEMENT_NOTIFICATION together with its eagerly loaded postponement rows. It
 * also declares a named bulk update that records a user's delivery confirmation on a notification
 * by id. Its JiBX binding, found through index 29, reads and writes only the inherited
 * Notification content, so the postponement list is carried by JAXB and JPA alone.
 */
package com.epam.sono.business.entity.fnodata.application;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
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
 * Сущность "Уведомление о приостановлении"
 */
@Entity
@DiscriminatorValue("POSTPONEMENT_NOTIFICATION")
@XmlType(namespace= "http://svn.vendor.example/project/sono/business/entity/application", name="postponementNotificationType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PostponementNotification")
@NamedQuery(name = PostponementNotification.SAVE_DELIVERY_CONFIRMATION, query = "update Notification n set n.userConfirmation = :confirmation where n.id = :id ")
public class PostponementNotification extends FnoReceptionNotification implements IUnmarshallable, IMarshallable {

	/**
	 * Name of the class's named query. It sets userConfirmation on any Notification row with the
	 * given id, not only on this subtype. As a bulk JPQL update it changes the database directly
	 * and does not refresh instances already loaded in the persistence context.
	 */
	public static final String SAVE_DELIVERY_CONFIRMATION = "saveDeliveryConfirmation";

	private static final long serialVersionUID = 1726427896591496951L;

	/**
	 * Список приостановлений
	 */
	@XmlElementWrapper(name = "postponements", nillable = true)
	private List<Postponement> postponements;

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_inputFactory|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_outputFactory|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory|";

    /**
     * The link is owned by Postponement through its notification field, so each element must point
     * back to this object for the link to be stored. Every operation cascades, so saving or
     * removing the notification also saves or removes its postponements, and the list loads
     * together with the notification.
     */
    @OneToMany(mappedBy = "notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public List<Postponement> getPostponements() {
		return postponements;
	}

	public void setPostponements(
			List<Postponement> postponements) {
		this.postponements = postponements;
	}

	public static PostponementNotification JiBX_fno_ts_328_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext context)
			throws JiBXException {
		return new PostponementNotification();
	}

	/**
	 * Reads only the inherited Notification content between the paired push and pop; this type has
	 * no XML elements of its own.
	 */
	public final PostponementNotification JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext context)
			throws JiBXException {
		context.pushTrackedObject(this);
		((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(context);
		context.popObject();
		return this;
	}

	@Override
	public void unmarshal(IUnmarshallingContext context) throws JiBXException {
		// Index 29 must match JiBX_getIndex and marshal so both directions use the same binding
		// entry.
		context.getUnmarshaller(29).unmarshal(this, context);
	}

	public final void JiBX_fno_reception_notification_binding_output_marshal_3_0(MarshallingContext context)
			throws JiBXException {
		context.pushObject(this);
		((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(context);
		context.popObject();
	}

	@Override
	public void marshal(IMarshallingContext context) throws JiBXException {
		context.getMarshaller(29, "com.epam.sono.business.entity.fnodata.application.PostponementNotification")
				.marshal(this, context);
	}

	@Override
	public int JiBX_getIndex() {
		return 29;
	}

}
