/*
 * Persisted reception notification stored under discriminator FNO_TS_328_RECEPTION. It adds the
 * buyer declaration number and date, a sender type reference, FLK error text and a buyer id, plus
 * a named query that looks rows up by the inherited fnoDocId. JAXB maps the fields as attributes,
 * while the JPA columns are declared on the getters. JiBX handlers under index 30 wrap the element
 * fno-ts-328-reception-notifacation and call the unmarshal_3_0 and marshal_3_0 methods here. Those
 * methods handle the inherited Notification content, then declaration-buyer-number,
 * declaration-buyer-date, tab-sender-type and flk-errors, in that fixed order, each one optional.
 */
package com.epam.sono.business.entity.notification.reception.ts;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.reference.TabSenderType;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@NamedQueries({
	// Selects every notification of this type whose fnoDocId equals the docId parameter; nothing
	// limits the result to one row.
	@NamedQuery(name = "TSFno328ReceptionNotification.findByDocId", 
		query = "SELECT notification FROM TSFno328ReceptionNotification notification WHERE notification.fnoDocId =:docId")
})
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name = "tsFno328ReceptionNotificationType",
		namespace = "http://schemas.example/sono/business/entity/notifications"
		)
@XmlRootElement(name = "tsFno328ReceptionNotification")
@Entity
@DiscriminatorValue("FNO_TS_328_RECEPTION")
public class TSFno328ReceptionNotification extends FnoReceptionNotification implements IUnmarshallable, IMarshallable {

	private static final long serialVersionUID = -6135830248206715842L;

	/**
	 * Номер документа
	 */
	@XmlAttribute(name = "decl-buyer-number", required = true)
	private String declBuyerNum;
	/**
	 * Дата документа
	 */
	@XmlAttribute(name = "decl-buyer-date", required = true)
	private Date declBuyerDate;
	
	// A JAXB attribute here, but JiBX reads and writes it as a nested tab-sender-type element
	// instead.
	@XmlAttribute(name = "sender-type", required = true)
	private TabSenderType senderType;

	@XmlAttribute(name = "flk-errors", required = false)
	private String flkErrors;

	// Persisted in TS_ID_BUYER and exposed to JAXB as id-buyer; the JiBX methods below neither
	// read nor write it.
	@XmlAttribute(name = "id-buyer", required = false)
	private String idBuyer;

	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_outputFactory|";

	@Column(name = "TS_DECL_BUYER_NUM", nullable = true)
	public String getDeclBuyerNum() {
		return declBuyerNum;
	}

	public void setDeclBuyerNum(String declBuyerNum) {
		this.declBuyerNum = declBuyerNum;
	}
	
	@Column(name = "TS_FLK_ERRORS", nullable = true)
	public String getFlkErrors() {
		return flkErrors;
	}

	public void setFlkErrors(String flkErrors) {
		this.flkErrors = flkErrors;
	}

	// SENDER_TYPE holds the ID of the referenced TabSenderType row, not a copy of its data.
	@ManyToOne
	@JoinColumn(name = "SENDER_TYPE", referencedColumnName = "ID")
	public TabSenderType getSenderType() {
		return senderType;
	}

	public void setSenderType(TabSenderType senderType) {
		this.senderType = senderType;
	}
	
	// Stores a full java.util.Date; JiBX writes it as an xsd:dateTime string.
	@Column(name = "TS_DECL_BUYER_DATE", nullable = true)
	public Date getDeclBuyerDate() {
		return declBuyerDate;
	}

	public void setDeclBuyerDate(Date declBuyerDate) {
		this.declBuyerDate = declBuyerDate;
	}

	@Column(name = "TS_ID_BUYER", nullable = true)
	public String getIdBuyer() {
		return idBuyer;
	}

	public void setIdBuyer(String idBuyer) {
		this.idBuyer = idBuyer;
	}

	public static TSFno328ReceptionNotification JiBX_fno_ts_328_reception_notification_binding_input_newinstance_3_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new TSFno328ReceptionNotification();
	}

	public final TSFno328ReceptionNotification JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_3_0(UnmarshallingContext ctx)
			throws JiBXException {
		// The tracked push keeps this instance as the current parent while the inherited content
		// and the fields below are read.
		ctx.pushTrackedObject(this);
		((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);
		// A missing element yields null and clears any number the object already held.
		String buyerNum = ctx.parseElementText(null, "declaration-buyer-number", null);
		if (buyerNum == null) {
			buyerNum = null;
		}
		declBuyerNum = buyerNum;
		String buyerDate = ctx.parseElementText(null, "declaration-buyer-date", null);
		// Utility.deserializeDateTime parses the text as xsd:dateTime and throws JiBXException on
		// malformed text; a missing element gives null.
		declBuyerDate = buyerDate == null ? null : Utility.deserializeDateTime(buyerDate);
		// When tab-sender-type is present, its start tag is consumed and an existing TabSenderType
		// is refilled, or a new one is created, before the end tag is consumed. When it is absent
		// the field is set to null.
		if (ctx.isAt(null, "tab-sender-type")) {
			ctx.parsePastStartTag(null, "tab-sender-type");
			TabSenderType type = this.senderType;
			if (type == null) {
				type = TabSenderType.JiBX_fno_ts_328_reception_notification_binding_input_newinstance_1_0(ctx);
			}
			this.senderType = type.JiBX_fno_ts_328_reception_notification_binding_input_unmarshal_1_0(ctx);
			ctx.parsePastCurrentEndTag(null, "tab-sender-type");
		} else {
			this.senderType = null;
		}
		// A missing flk-errors element clears any error text the object held.
		String errors = ctx.parseElementText(null, "flk-errors", null);
		if (errors == null) {
			errors = null;
		}
		flkErrors = errors;
		ctx.popObject();
		return this;
	}

	@Override
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Index 30 must match JiBX_getIndex and the isExtension case of the output marshaller.
		ctx.getUnmarshaller(30).unmarshal(this, ctx);
	}

	public final void JiBX_fno_ts_328_reception_notification_binding_output_marshal_3_0(MarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);
		((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);
		// Each optional value is written only when non-null, in the same order the unmarshal
		// method reads them; reordering here without changing the reader would break reading back
		// what was written.
		if (declBuyerNum != null) {
			ctx.element(0, "declaration-buyer-number", declBuyerNum);
		}
		if (declBuyerDate != null) {
			// Written as an xsd:dateTime string, the form deserializeDateTime expects when reading
			// it back.
			ctx.element(0, "declaration-buyer-date", Utility.serializeDateTime(declBuyerDate));
		}
		// The sender type content goes between explicit tab-sender-type tags, mirroring the isAt
		// branch in the reader.
		if (this.senderType != null) {
			TabSenderType type = this.senderType;
			ctx.startTag(0, "tab-sender-type");
			type.JiBX_fno_ts_328_reception_notification_binding_output_marshal_1_0(ctx);
			ctx.endTag(0, "tab-sender-type");
		}
		if (flkErrors != null) {
			ctx.element(0, "flk-errors", flkErrors);
		}
		ctx.popObject();
	}

	@Override
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Looks up the marshaller by index 30; it writes the outer tag and calls the marshal_3_0
		// method above.
		ctx.getMarshaller(30, "com.epam.sono.business.entity.notification.reception.ts.TSFno328ReceptionNotification")
				.marshal(this, ctx);
	}

	@Override
	public int JiBX_getIndex() {
		return 30;
	}
}
