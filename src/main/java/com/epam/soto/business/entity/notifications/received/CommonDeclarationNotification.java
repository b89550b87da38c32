/*
 * Abstract persistent notification that carries one DeclarationInfoAttachment and maps it both to
 * the database and to XML. JPA reaches the attachment through the annotated getter. The JiBX
 * methods read and write the field directly. Each JiBX method first handles the inherited
 * notification part and then the attachment, through the handler registered under index 15.
 */
package com.epam.soto.business.entity.notifications.received;

import com.epam.soto.business.entity.notifications.common.attachments.TSAttachmentHoldable;
import com.epam.soto.business.entity.notifications.common.notifications.TSBaseNotification;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * Класс-родитель для нотификаций (подписей/снятий с учета/аккредитаций) с
 * приложением
 */
@Entity
public abstract class CommonDeclarationNotification extends TSBaseNotification
		implements TSAttachmentHoldable {

	/**
	 * JAXB reads this field, while JPA uses the getter below, so both views share one attachment
	 * instance.
	 */
	@XmlElementWrapper(name = "notif-attachment", nillable = true)
	private DeclarationInfoAttachment notificationAttachment;

	// table --------------------------------------------------------------

	@Cascade({ CascadeType.DELETE_ORPHAN })
	@OneToOne(mappedBy = "notification", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
	public DeclarationInfoAttachment getNotificationAttachment() {
		// The attachment side owns the link through its notification property, and cascade plus
		// orphan deletion remove the attachment row together with this notification or when it is
		// replaced.
		return notificationAttachment;
	}

	public void setNotificationAttachment(
			DeclarationInfoAttachment notificationAttachment) {
		this.notificationAttachment = notificationAttachment;
	}

	/**
	 * JiBX reads this '|'-separated list of binding factory class names to find the bindings that
	 * cover this class.
	 */
	public static final String JiBX_bindingList =
		  "|com.epam.soto.business.entity." +
		  "notifications.received.JiBX_ts_declaration_operation_binding_inputFactory" +
		  "|com.epam.soto.business.entity." +
		  "notifications.received.JiBX_ts_declaration_operation_binding_outputFactory" +
		  "|";
	/**
	 * Fills this instance from XML, inherited elements first, then the attachment.
	 */
	public final CommonDeclarationNotification
		JiBX_ts_declaration_operation_binding_input_unmarshal_3_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		ctx.pushTrackedObject(this);
		this.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
		Object temp_obj = this.notificationAttachment;
		// The current attachment, possibly null, goes to the unmarshaller, and whatever object it
		// returns replaces the field.
		this.notificationAttachment = (com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment)(((org.jibx.runtime.IUnmarshallingContext)ctx).getUnmarshaller(15).unmarshal(temp_obj, ctx));
		// Pops the object pushed above so the context's object stack stays balanced for the
		// caller.
		ctx.popObject();
		return this;
	}
	public final void
		JiBX_ts_declaration_operation_binding_output_marshal_3_0(org.jibx.runtime.impl.MarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// The push and the pop bracket all nested writes, so nested handlers see this notification
		// as the current object.
		ctx.pushObject(this);
		this.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
		Object temp_obj = this.notificationAttachment;

		((org.jibx.runtime.IMarshallingContext)ctx).getMarshaller(15,"com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment").marshal(temp_obj, ctx);

		ctx.popObject();
	}
}
