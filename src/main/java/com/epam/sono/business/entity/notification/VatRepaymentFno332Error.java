/*
 * Maps one error line of a VAT repayment form 332 rejection to a row of
 * NOTIFICATION_FNO332_ERRORS, and carries it to and from XML through JAXB annotations and JiBX
 * methods. Each error points to its parent rejection through a many-to-one link on a non-null
 * NOTIFICATION_ID column. For JiBX, marshal and unmarshal look up the registered handler by index
 * 160, and that handler calls the output and input methods below. Those methods write and read the
 * elements id, notification and description in that order, so both sides must keep the same order.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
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
@Table(name = "NOTIFICATION_FNO332_ERRORS")
@XmlRootElement(name = "vatRepaymentFno332Error")
@XmlType(name = "vatRepaymentFno332ErrorType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
public class VatRepaymentFno332Error implements Identifiable, IMarshallable, IUnmarshallable {
	private static final long serialVersionUID = -7212187918328851598L;

	@XmlAttribute(name="entity-id", required=true)
	private Long id;
	
	/**
	 * Written as an ID reference to the rejection, not as a nested copy, so a JAXB document must
	 * also hold that rejection with a matching ID.
	 */
	@XmlAttribute(name="notification-id", required=true)
	@XmlIDREF
	private VatRepaymentFno332Rejection notification;

	@XmlAttribute(name="description", required=false)
	private String description;

	/**
	 * Pipe-delimited list of the JiBX output and input factory classes bound to this class.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_rejection_binding_inputFactory|";

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "NOTIFICATION_FNO332_ERRORS_GEN", sequenceName = "SEQ$NOTIFICATION_FNO332_ERRORS", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIFICATION_FNO332_ERRORS_GEN")		
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	@ManyToOne
	@JoinColumn(name="NOTIFICATION_ID",referencedColumnName="ID", nullable = false)
	public VatRepaymentFno332Rejection getNotification() {
		return notification;
	}

	public void setNotification(VatRepaymentFno332Rejection notification) {
		this.notification = notification;
	}

	/**
	 * Persisting needs a non-null description, even though the XML attribute is optional.
	 */
	@Column(name = "DESCRIPTION", nullable = false)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// Prints only id and description; the parent notification is left out.
		StringBuffer _outStr = new StringBuffer();
		_outStr.append("\n").append(super.toString()).append("{");
		_outStr.append("\nid=").append(this.id);
		_outStr.append("\ndescription=").append(this.description);
		_outStr.append("\n}");
		return _outStr.toString();
	}

	// JiBX binding support
	public final void JiBX_vat_repayment_fno332_rejection_binding_output_marshal_1_0(MarshallingContext ctx)
			throws JiBXException {
		// The object stays on the context stack until popObject at the end, so the two calls must
		// stay paired.
		ctx.pushObject(this);
		MarshallingContext context = ctx;
		// Each element is written only when its value is non-null, so an absent value produces no
		// element at all rather than an empty one.
		if (id != null) {
			context = context.element(0, "id", id.toString());
		}
		if (this.notification != null) {
			Notification notification = this.notification;
			// The parent is nested inside a notification element, and its content is written by
			// Notification's own marshalling method.
			ctx.startTag(0, "notification");
			notification.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
			ctx.endTag(0, "notification");
		}
		if (description != null) {
			context.element(0, "description", description);
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Index 160 must equal the value from JiBX_getIndex so that the lookup finds the
		// marshaller for this class.
		ctx.getMarshaller(160, "com.epam.sono.business.entity.notification.VatRepaymentFno332Error")
				.marshal(this, ctx);
	}

	public int JiBX_getIndex() {
		return 160;
	}

	public static VatRepaymentFno332Error JiBX_vat_repayment_fno332_rejection_binding_input_newinstance_1_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new VatRepaymentFno332Error();
	}

	public final VatRepaymentFno332Error JiBX_vat_repayment_fno332_rejection_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
			throws JiBXException {
		ctx.pushTrackedObject(this);
		// A missing id element yields the null default. Text such as 42 becomes Long 42, and
		// non-numeric text throws NumberFormatException.
		String idText = ctx.parseElementText(null, "id", null);
		id = idText == null ? null : new Long(idText);
		if (ctx.isAt(null, "notification")) {
			ctx.parsePastStartTag(null, "notification");
			VatRepaymentFno332Rejection rejection;
			// the notification content is read only if one of its known child elements follows
			if (!ctx.isAt(null, "notification-type") && !ctx.isAt(null, "id") && !ctx.isAt(null, "name")
					&& !ctx.isAt(null, "fno-doc-id") && !ctx.isAt(null, "create-date") && !ctx.isAt(null, "fno-name")
					&& !ctx.isAt(null, "fno-reg-number") && !ctx.isAt(null, "fno-code")
					&& !ctx.isAt(null, "fno-type") && !ctx.isAt(null, "fno-status") && !ctx.isAt(null, "np-jur-name")
					&& !ctx.isAt(null, "fno-doc-period")
					&& !ctx.isAt(null, "fno-report-year") && !ctx.isAt(null, "fno-submit-date")
					&& !ctx.isAt(null, "fno-accept-date")
					&& !ctx.isAt(null, "fno-media-type") && !ctx.isAt(null, "code-nk")
					&& !ctx.isAt(null, "name-nk") && !ctx.isAt(null, "np-rnn") && !ctx.isAt(null, "np-inn-bin")
					&& !ctx.isAt(null, "np-tax-player-id")
					&& !ctx.isAt(null, "tab-media-type") && !ctx.isAt(null, "np-type")
					&& !ctx.isAt(null, "server-encrypted")) {
				rejection = null;
			} else {
				// An existing parent instance is reused and filled in; a new one is created only
				// when none is set.
				Notification notification = this.notification;
				if (notification == null) {
					notification = Notification.JiBX_vat_repayment_fno332_rejection_binding_input_newinstance_1_3(ctx);
				}
				// The result is cast to VatRepaymentFno332Rejection, so the nested content must
				// unmarshal to that type.
				rejection = (VatRepaymentFno332Rejection) notification.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
			}
			this.notification = rejection;
			ctx.parsePastCurrentEndTag(null, "notification");
		} else {
			// Without a notification element, any earlier parent reference is cleared.
			this.notification = null;
		}
		// Read last, to match the output order, and null when the element is absent.
		description = ctx.parseElementText(null, "description", null);
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		ctx.getUnmarshaller(160).unmarshal(this, ctx);
	}
}
