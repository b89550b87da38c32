/*
 * Maps one kind of notification to the shared Notification table and carries its certificate
 * fields, receptor name, notification data and a set of errors, with JPA on the getters and JAXB
 * on the fields. The JiBX methods write the inherited notification part first, then the optional
 * certificate elements, an errors-set block and receptorName, and they read them back in the same
 * order. Marshal and unmarshal both look up their handlers by index 161. factoryMethod gives an
 * instance with an empty error set, while the JiBX newinstance method leaves the set null.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Rows whose discriminator is VR_FNO332_REJECTION load as this Notification subtype, so the value
 * must differ from every other subtype's.
 */
@Entity
@DiscriminatorValue("VR_FNO332_REJECTION")
@XmlRootElement(name = "vatRepaymentFno332Reject")
@XmlType(name = "vatRepaymentFno332RejectType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
public class VatRepaymentFno332Rejection extends Notification implements IMarshallable, IUnmarshallable {
	private static final long serialVersionUID = 59260299479208877L;

	/**
	 * With nillable, a null set is written as a nil errors wrapper instead of being omitted.
	 */
	@XmlElementWrapper(name = "errors", nillable = true)
	private Set<VatRepaymentFno332Error> errors;
	
	/**
	 * JAXB names this attribute cert-num, while the JiBX methods use an element named cert-number,
	 * so the two XML forms differ here.
	 */
	@XmlAttribute(name="cert-num", required=false)
	private Integer certNumber;

	/**
	 * JiBX writes this with Utility.serializeDateTime, which keeps the time of day, but the column
	 * keeps only the date.
	 */
	@XmlAttribute(name="cert-delivery-date", required=false)
	private Date certDeliveryDate;
	
	@XmlAttribute(name="cert-series", required=false)
	private Integer certSeries;
	
	/**
	 * JAXB uses receptor-name as an attribute, while JiBX writes a receptorName element.
	 */
	@XmlAttribute(name="receptor-name", required=false)
	private String receptorName;
	
	@XmlElement(name="zNotificationData", nillable = true)
	private String zNotificationData;

	/**
	 * The JiBX runtime reads this pipe-separated list to find the output and input binding factory
	 * classes, so the names must match those classes.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_rejection_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_vat_repayment_fno332_rejection_binding_inputFactory|";

	/**
	 * Inverse side: VatRepaymentFno332Error.notification owns the link, so each error must point
	 * back to this rejection before saving. Cascade ALL saves and deletes the errors with the
	 * rejection, and they load eagerly.
	 */
	@OneToMany(mappedBy="notification", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public Set<VatRepaymentFno332Error> getErrors() {
		return errors;
	}

	public void setErrors(Set<VatRepaymentFno332Error> errors) {
		this.errors = errors;
	}
	
	@Column(name = "NDS_RETURN_CERT_NUMBER", nullable = true)
	public Integer getCertNumber() {
		return certNumber;
	}

	public void setCertNumber(Integer certNumber) {
		this.certNumber = certNumber;
	}
	
	/**
	 * Only the date part is stored, so any time of day is lost on reload.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "NDS_RETURN_CERT_DELIVERY_DATE", nullable = true)
	public Date getCertDeliveryDate() {
		return certDeliveryDate;
	}

	public void setCertDeliveryDate(Date certDeliveryDate) {
		this.certDeliveryDate = certDeliveryDate;
	}
	
	@Column(name = "NDS_RETURN_CERT_SERIES", nullable = true)
	public Integer getCertSeries() {
		return certSeries;
	}
	
	public void setCertSeries(Integer certSeries) {
		this.certSeries = certSeries;
	}
	
	@Column(name = "FNO_RECEPTION_ACEPTED_BY_FIO", nullable = true)
	public String getReceptorName() {
		return receptorName;
	}

	public void setReceptorName(String receptorName) {
		this.receptorName = receptorName;
	}

	/**
	 * Starts with an empty HashSet, so callers can add errors at once without a null check, and a
	 * later JiBX unmarshal refills that set in place.
	 */
	@Transient
	public static VatRepaymentFno332Rejection factoryMethod() {
		VatRepaymentFno332Rejection result = new VatRepaymentFno332Rejection();
		result.setErrors(new HashSet<VatRepaymentFno332Error>());
		return result;
	}

	@Override
	public String toString() {
		// Errors are formatted through StringUtil.toStringTab. The notification data is not
		// printed.
		StringBuffer _outStr = new StringBuffer();
		_outStr.append("\n").append(super.toString()).append("{");
		_outStr.append("\nid=").append(getId());
		_outStr.append("\nerrors=").append(
				StringUtil.toStringTab(this.errors));
		_outStr.append("\ncertNumber=").append(this.certNumber);
		_outStr.append("\ncertDeliveryDate=").append(this.certDeliveryDate);
		_outStr.append("\ncertSeries=").append(this.certSeries);
		_outStr.append("\nreceptorName=").append(this.receptorName);
		_outStr.append("\n}");
		return _outStr.toString();
	}
	
	/**
	 * Overrides the Notification accessor to map NOTIFICATION_DATA as a LOB for this subtype.
	 */
	@Override
	@Column(name = "NOTIFICATION_DATA", nullable = true)
	@Lob	
	public String getzNotificationData() {
		return zNotificationData;
	}

	@Override
	public void setzNotificationData(String zNotificationData) {
		this.zNotificationData = zNotificationData;
	}	

	// JiBX binding support
	public final void JiBX_vat_repayment_fno332_rejection_binding_output_marshal_2_0(MarshallingContext ctx)
			throws JiBXException {
		// The inherited notification part is written first, then the cert fields, errors and
		// receptor name. This is the same order the unmarshal method reads them, and null fields
		// are skipped.
		ctx.pushObject(this);
		// element returns the context, so the result is kept and used for the next write.
		MarshallingContext context = ctx;
		// Writes the inherited notification part before the fields of this class.
		JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
		if (certNumber != null) {
			context = context.element(0, "cert-number", certNumber.toString());
		}
		if (certDeliveryDate != null) {
			context = context.element(0, "cert-delivery-date", Utility.serializeDateTime(certDeliveryDate));
		}
		if (certSeries != null) {
			context = context.element(0, "cert-series", certSeries.toString());
		}
		if (this.errors != null) {
			// The adapter method takes a PersistentSet, so any other Set is wrapped in one that
			// has no session.
			PersistentSet errors = this.errors instanceof PersistentSet ? (PersistentSet) this.errors
					: new PersistentSet(null, this.errors);
			ctx.startTag(0, "errors-set");
			JiBX_MungeAdapter.JiBX_vat_repayment_fno332_rejection_binding_output_marshal_1_46(errors, ctx);
			ctx.endTag(0, "errors-set");
		}
		if (receptorName != null) {
			context.element(0, "receptorName", receptorName);
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// 161 must stay equal to JiBX_getIndex.
		ctx.getMarshaller(161, "com.epam.sono.business.entity.notification.VatRepaymentFno332Rejection")
				.marshal(this, ctx);
	}

	public int JiBX_getIndex() {
		return 161;
	}

	/**
	 * Unlike factoryMethod, this leaves errors null, so unmarshal has to create the set when
	 * errors-set is present.
	 */
	public static VatRepaymentFno332Rejection JiBX_vat_repayment_fno332_rejection_binding_input_newinstance_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new VatRepaymentFno332Rejection();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final VatRepaymentFno332Rejection JiBX_vat_repayment_fno332_rejection_binding_input_unmarshal_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		// Each pushTrackedObject is matched by the popObject at the end. An exception in between
		// leaves the object on the stack.
		ctx.pushTrackedObject(this);
		// The base notification part comes first, matching the marshal order.
		JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
		// With a null default, a missing element returns null, so each certificate field is
		// optional.
		String certNumberText = ctx.parseElementText(null, "cert-number", null);
		// Non-numeric text throws NumberFormatException. A missing element leaves null.
		certNumber = certNumberText == null ? null : new Integer(certNumberText);
		String certDeliveryDateText = ctx.parseElementText(null, "cert-delivery-date", null);
		// Text that is not a valid date-time makes deserializeDateTime throw.
		certDeliveryDate = certDeliveryDateText == null ? null : Utility.deserializeDateTime(certDeliveryDateText);
		String certSeriesText = ctx.parseElementText(null, "cert-series", null);
		certSeries = certSeriesText == null ? null : new Integer(certSeriesText);
		if (ctx.isAt(null, "errors-set")) {
			ctx.parsePastStartTag(null, "errors-set");
			// An existing set is refilled rather than replaced.
			Set existing = this.errors;
			// A HashSet is filled directly. Any other Set, such as a Hibernate collection, is
			// copied into a fresh set from the adapter. For example, if errors is null, the
			// adapter makes a new set and nothing is copied back.
			HashSet errors = existing instanceof HashSet ? (HashSet) existing : null;
			if (errors == null) {
				errors = JiBX_MungeAdapter.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
				if (existing != null) {
					errors.addAll(existing);
				}
			}
			this.errors = (Set) JiBX_MungeAdapter.JiBX_vat_repayment_fno332_rejection_binding_input_unmarshal_1_106(errors,
					ctx);
			// When a fresh set was used, its contents are copied back into the original instance.
			// This keeps the same collection object the entity already held.
			if (existing != null && existing != errors) {
				existing.clear();
				existing.addAll(this.errors);
				this.errors = existing;
			}
			// Consumes the closing errors-set tag so the parser is positioned at receptorName.
			ctx.parsePastCurrentEndTag(null, "errors-set");
		} else {
			// Without errors-set the field becomes null, not an empty set.
			this.errors = null;
		}
		// Read last, matching its place in the marshal order. A missing element sets null.
		receptorName = ctx.parseElementText(null, "receptorName", null);
		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Uses the same index 161 as marshal, so both directions resolve to the one binding.
		ctx.getUnmarshaller(161).unmarshal(this, ctx);
	}
}
