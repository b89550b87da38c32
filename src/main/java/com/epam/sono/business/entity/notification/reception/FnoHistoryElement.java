/*
 * Stores one entry in a notification's status history as a JPA entity: which notification it
 * belongs to, a description, the source system, a reference status and the date that status was
 * set. The same object also maps to XML in two ways: JAXB annotations on the fields, and the JiBX
 * methods below. The JiBX readers and the writer handle elements in one fixed order: id,
 * notification, description, system, status, status-date. setStatus keeps the transient statusDesc
 * and statusDescKk in step with the status reference. The generic marshal and unmarshal entry
 * points find their handler in the context by index 3, the value JiBX_getIndex returns.
 */
package com.epam.sono.business.entity.notification.reception;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.adapters.guide.GuideAdapter;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.reference.TabDocStatus;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * Элемент истории уведомления по ФНО.
 */
@javax.xml.bind.annotation.XmlRootElement(name = "fnoHistoryElement")
@javax.xml.bind.annotation.XmlType(name = "fnoHistoryElementType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@Entity
@Table(name = "NOTIFICATION_FNO_HISTORY")
public class FnoHistoryElement implements Identifiable, IUnmarshallable, IMarshallable {
	private static final long serialVersionUID = -6984443310923692849L;

	/**
	 * Название системы.
	 */
	public static final String SONO_SYSTEM_NAME = "\u0421\u041e\u041d\u041e";
	/**
	 * Название системы.
	 */
	public static final String SONO_SYSTEM_NAME_KK = "CE\u04e8\u0421";
	/**
	 * Название системы.
	 */
	public static final String INIS_SYSTEM_NAME = "\u0418\u041d\u0418\u0421";
	/**
	 * Название системы.
	 */
	public static final String INIS_SYSTEM_NAME_KK = "\u0411\u0421\u0410\u0416";
	/**
	 * Название системы.
	 */
	public static final String CULS_SYSTEM_NAME = "\u0426\u0423\u041b\u0421";
	/**
	 * Название системы.
	 */
	public static final String CULS_SYSTEM_NAME_KK = "\u041e\u0411\u0414\u0428";
	/**
	 * Идентификатор записи.
	 */
	@javax.xml.bind.annotation.XmlAttribute(name = "entity-id", required = true)
	private Long id;
	/**
	 * Ссылка на уведомление.
	 */
	@javax.xml.bind.annotation.XmlAttribute(name = "notification-id", required = true)
	@javax.xml.bind.annotation.XmlIDREF
	private Notification notification;
	/**
	 * Описание.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "description", nillable = false)
	private String description;
	/**
	 * Описание.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "descriptionKk")
	private String descriptionKk;
	/**
	 * Система-источник.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "system", nillable = false)
	private String system;
	/**
	 * Система-источник.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "systemKk")
	private String systemKk;
	/**
	 * Статус (Справочник).
	 */
	@javax.xml.bind.annotation.XmlElement(name = "status", nillable = false)
	@javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter(GuideAdapter.class)
	private TabDocStatus status;
	/**
	 * Описание статуса с формы.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "statusDesc", nillable = true)
	private String statusDesc;
	/**
	 * Описание статуса на казахском с формы.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "statusDescKk", nillable = true)
	private String statusDescKk;
	/**
	 * Дата проставления статуса.
	 */
	@javax.xml.bind.annotation.XmlAttribute(name = "status-date", required = true)
	private Date statusDate;
	/**
	 * Дата проставления статуса в виде строки.
	 */
	@javax.xml.bind.annotation.XmlElement(name = "statusDateStr", nillable = true)
	private String statusDateStr;

	/**
	 * The key comes from the SEQ$NOTIFICATION_FNO_HISTORY sequence. With allocationSize 1, each
	 * insert takes the next sequence value and no block of ids is reserved in memory. The mapping
	 * annotations sit on getters, so JPA uses property access and reads and writes the entity
	 * through these accessors, not through the fields.
	 */
	@javax.persistence.Id
	@javax.persistence.Column(name = "ID", nullable = false)
	@javax.persistence.SequenceGenerator(name = "NOTIFICATION_FNO_HISTORY_SEQ", sequenceName = "SEQ$NOTIFICATION_FNO_HISTORY", allocationSize = 1)
	@javax.persistence.GeneratedValue(strategy = javax.persistence.GenerationType.SEQUENCE, generator = "NOTIFICATION_FNO_HISTORY_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Many history rows can point to one notification. NOTIFICATION_ID is declared not null, so
	 * the notification must be set before the row is persisted.
	 */
	@javax.persistence.ManyToOne
	@javax.persistence.JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	/**
	 * DESCR is required and limited to 128 characters. The Kazakh variant below has the same
	 * length but may be null.
	 */
	@javax.persistence.Column(name = "DESCR", nullable = false, length = 128)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@javax.persistence.Column(name = "DESCR_KK", nullable = true, length = 128)
	public String getDescriptionKk() {
		return descriptionKk;
	}

	public void setDescriptionKk(String descriptionKk) {
		this.descriptionKk = descriptionKk;
	}

	/**
	 * SYSTEM is required and limited to 64 characters. The system-name constants come in pairs
	 * with a _KK variant, as this field does with systemKk.
	 */
	@javax.persistence.Column(name = "SYSTEM", nullable = false, length = 64)
	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	@javax.persistence.Column(name = "SYSTEM_KK", nullable = true, length = 64)
	public String getSystemKk() {
		return systemKk;
	}

	public void setSystemKk(String systemKk) {
		this.systemKk = systemKk;
	}

	/**
	 * optional = false makes the status reference mandatory. It is joined through DOC_STATUS_ID to
	 * the ID of the status reference table.
	 */
	@javax.persistence.ManyToOne(optional = false)
	@javax.persistence.JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID")
	public TabDocStatus getStatus() {
		return status;
	}

	/**
	 * Setting the status also copies its two descriptions into the transient fields. With property
	 * access, JPA calls this setter when it loads a row, so a loaded entity has statusDesc and
	 * statusDescKk filled from its status. A later setStatusDesc call overrides the copied text
	 * until setStatus runs again.
	 */
	public void setStatus(TabDocStatus docStatus) {
		this.status = docStatus;
		// The null check uses the field just assigned. A null status clears both descriptions, so
		// old text never outlives its status.
		if(status != null) {
			this.statusDesc = status.getStatusDesc();
			this.statusDescKk = status.getStatusDescKk();
		}
		else {
			this.statusDesc = null;
			this.statusDescKk = null;
		}
	}

	@javax.persistence.Column(name = "STATUS_DATE", nullable = false)
	public Date getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	/**
	 * Not persisted. The value comes from setStatus or from an explicit call to this setter.
	 */
	@javax.persistence.Transient
	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	@javax.persistence.Transient
	public String getStatusDescKk() {
		return statusDescKk;
	}

	public void setStatusDescKk(String statusDescKk) {
		this.statusDescKk = statusDescKk;
	}

	/**
	 * Not persisted and never filled by this class. It stays null unless a caller sets the
	 * formatted date itself.
	 */
	@javax.persistence.Transient
	public String getStatusDateStr() {
		return statusDateStr;
	}

	public void setStatusDateStr(String statusDateStr) {
		this.statusDateStr = statusDateStr;
	}

	/** Indexed list of factory classes */
	public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_25_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_inputFactory|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_019_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_separate_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_019_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_outputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_outputFactory|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_25_reception_notification_binding_inputFactory|";
	/**
	 * @return new FnoHistoryElement instance
	 */
	public static FnoHistoryElement JiBX_ts_declaration_operation_binding_input_newinstance_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// Factory the binding uses to create an empty element before it fills one from XML.
		return new FnoHistoryElement();
	}

	/**
	 * @param ctx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public final FnoHistoryElement JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// Pushes this object onto the context's object stack while its children are parsed. The
		// popObject call before the return must balance it.
		ctx.pushTrackedObject(this);
		java.lang.String obj_id;
		// The null default means a missing id element leaves the id null. Otherwise the text is
		// parsed as a Long, so "<id>42</id>" gives 42L and non-numeric text throws
		// NumberFormatException.
		obj_id = ctx.parseElementText(null, "id", null);
		this.id = obj_id == null ? null : java.lang.Long.valueOf(obj_id);
		// The notification element is optional. When it is absent, any notification already held
		// is cleared.
		if (ctx.isAt(null, "notification")) {
			ctx.parsePastStartTag(null, "notification");
			Notification obj_notification;
			// a notification is read only when one of its child elements is present
			if ((ctx.isAt(null, "notification-type") || ctx.isAt(null, "id") || ctx.isAt(null, "name") || ctx.isAt(null, "fno-doc-id") ||
				ctx.isAt(null, "create-date") || ctx.isAt(null, "fno-name") || ctx.isAt(null, "fno-reg-number") || ctx.isAt(null, "fno-code") ||
					ctx.isAt(null, "fno-type") || ctx.isAt(null, "fno-status") || ctx.isAt(null, "np-jur-name") || ctx.isAt(null, "fno-doc-period") ||
					ctx.isAt(null, "fno-report-year") || ctx.isAt(null, "fno-submit-date") || ctx.isAt(null, "fno-accept-date") ||
					ctx.isAt(null, "fno-media-type") || ctx.isAt(null, "code-nk") || ctx.isAt(null, "name-nk") || ctx.isAt(null, "np-rnn") ||
					ctx.isAt(null, "np-inn-bin") || ctx.isAt(null, "np-tax-player-id") || ctx.isAt(null, "tab-media-type") || ctx.isAt(null, "np-type") ||
					ctx.isAt(null, "server-encrypted"))) {
				// An existing notification is reused and filled in place. A new one is created
				// only when the field is null.
				Notification obj_notification_tmp = this.notification;

				if (obj_notification_tmp == null) {
					obj_notification_tmp = Notification.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
				}
				obj_notification = obj_notification_tmp.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
			}
			else {
				// A notification element with none of the listed children, such as an empty tag,
				// yields null instead of an empty Notification.
				obj_notification = null;
			}
			this.notification = obj_notification;
			// Consumes the closing tag so the next read starts at description.
			ctx.parsePastCurrentEndTag(null, "notification");
		}
		else {
			this.notification = null;
		}

		java.lang.String obj_description;
		// Description and system are read in this order. A missing element gives null and does not
		// throw.
		obj_description = ctx.parseElementText(null, "description", null);
		this.description = obj_description;
		java.lang.String obj_system;
		obj_system = ctx.parseElementText(null, "system", null);
		this.system = obj_system;
		// Status follows the same pattern as notification: optional, reused if already present,
		// and cleared when absent.
		if (ctx.isAt(null, "status")) {
			ctx.parsePastStartTag(null, "status");
			// unmarshal typed object
			TabDocStatus obj_status = this.status;

			if (obj_status == null) {
				obj_status = TabDocStatus.JiBX_ts_declaration_operation_binding_input_newinstance_2_0(ctx);
			}
			// The status is assigned directly, not through setStatus. Unmarshalling therefore
			// leaves statusDesc and statusDescKk unchanged.
			this.status = obj_status.JiBX_ts_declaration_operation_binding_input_unmarshal_2_0(ctx);
			ctx.parsePastCurrentEndTag(null, "status");
		}
		else {
			this.status = null;
		}

		java.lang.String obj_statusDate;
		obj_statusDate = ctx.parseElementText(null, "status-date", null);
		// The text is read in xs:dateTime form, the same form serializeDateTime writes in the
		// marshal method.
		this.statusDate = obj_statusDate == null ? null : org.jibx.runtime.Utility.deserializeDateTime(obj_statusDate);
		ctx.popObject();
		// Returns this so the caller can assign the result to the owning field.
		return this;
	}

	/**
	 * @param ctx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// Delegates to the unmarshaller registered at index 3, the index JiBX_getIndex reports for
		// this class.
		ctx.getUnmarshaller(3).unmarshal(this, ctx);
	}

	/**
	 * @param ctx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public final FnoHistoryElement JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// Follows the same element order and null rules as the ts_declaration reader above. It
		// differs only in the factory that creates a new notification.
		ctx.pushTrackedObject(this);
		java.lang.String obj_id;
		obj_id = ctx.parseElementText(null, "id", null);
		this.id = obj_id == null ? null : java.lang.Long.valueOf(obj_id);
		if (ctx.isAt(null, "notification")) {
			ctx.parsePastStartTag(null, "notification");
			Notification obj_notification;
			// a notification is read only when one of its child elements is present
			if ((ctx.isAt(null, "notification-type") || ctx.isAt(null, "id") || ctx.isAt(null, "name") || ctx.isAt(null, "fno-doc-id") ||
				ctx.isAt(null, "create-date") || ctx.isAt(null, "fno-name") || ctx.isAt(null, "fno-reg-number") || ctx.isAt(null, "fno-code") ||
					ctx.isAt(null, "fno-type") || ctx.isAt(null, "fno-status") || ctx.isAt(null, "np-jur-name") || ctx.isAt(null, "fno-doc-period") ||
					ctx.isAt(null, "fno-report-year") || ctx.isAt(null, "fno-submit-date") || ctx.isAt(null, "fno-accept-date") ||
					ctx.isAt(null, "fno-media-type") || ctx.isAt(null, "code-nk") || ctx.isAt(null, "name-nk") || ctx.isAt(null, "np-rnn") ||
					ctx.isAt(null, "np-inn-bin") || ctx.isAt(null, "np-tax-player-id") || ctx.isAt(null, "tab-media-type") || ctx.isAt(null, "np-type") ||
					ctx.isAt(null, "server-encrypted"))) {
				Notification obj_notification_tmp = this.notification;

				if (obj_notification_tmp == null) {
					obj_notification_tmp = Notification.JiBX_fno_017_reception_notification_binding_input_newinstance_1_1(ctx);
				}
				obj_notification = obj_notification_tmp.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
			}
			else {
				obj_notification = null;
			}
			this.notification = obj_notification;
			ctx.parsePastCurrentEndTag(null, "notification");
		}
		else {
			this.notification = null;
		}

		java.lang.String obj_description;
		obj_description = ctx.parseElementText(null, "description", null);
		this.description = obj_description;
		java.lang.String obj_system;
		obj_system = ctx.parseElementText(null, "system", null);
		this.system = obj_system;
		if (ctx.isAt(null, "status")) {
			ctx.parsePastStartTag(null, "status");
			// unmarshal typed object
			TabDocStatus obj_status = this.status;

			if (obj_status == null) {
				obj_status = TabDocStatus.JiBX_ts_declaration_operation_binding_input_newinstance_2_0(ctx);
			}
			this.status = obj_status.JiBX_ts_declaration_operation_binding_input_unmarshal_2_0(ctx);
			ctx.parsePastCurrentEndTag(null, "status");
		}
		else {
			this.status = null;
		}

		java.lang.String obj_statusDate;
		obj_statusDate = ctx.parseElementText(null, "status-date", null);
		this.statusDate = obj_statusDate == null ? null : org.jibx.runtime.Utility.deserializeDateTime(obj_statusDate);
		ctx.popObject();
		return this;
	}

	/**
	 * @param ctx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public final void JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// Writes the elements in the order the readers expect. Each null field is skipped
		// entirely, so reading the output back restores that field as null.
		ctx.pushObject(this);
		org.jibx.runtime.impl.MarshallingContext mctx;
		mctx = ctx;
		if (id != null) {
			// element returns the context to use next, so the result is kept in mctx for the
			// following writes.
			mctx = mctx.element(0, "id", id.toString());
		}
		Notification obj_notification = this.notification;
		// The notification is written inside its own tag by its own marshal method. Nested
		// elements therefore use ctx directly.
		if (obj_notification != null) {
			ctx.startTag(0, "notification");
			obj_notification.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
			ctx.endTag(0, "notification");
		}
		java.lang.String obj_description = this.description;
		if (obj_description != null) {
			mctx = mctx.element(0, "description", obj_description);
		}
		java.lang.String obj_system = this.system;
		if (obj_system != null) {
			mctx = mctx.element(0, "system", obj_system);
		}
		TabDocStatus obj_status = this.status;
		// The status is written in a wrapping tag, the shape the readers look for with isAt
		// "status".
		if (obj_status != null) {
			ctx.startTag(0, "status");
			obj_status.JiBX_fno_000_24_reception_notification_binding_output_marshal_2_0(ctx);
			ctx.endTag(0, "status");
		}
		java.util.Date obj_statusDate = this.statusDate;
		if (obj_statusDate != null) {
			// Dates are serialized as xs:dateTime text so that deserializeDateTime can parse them
			// back.
			mctx.element(0, "status-date", org.jibx.runtime.Utility.serializeDateTime(obj_statusDate));
		}
		// Balances the pushObject at the start of the method.
		ctx.popObject();
	}

	/**
	 * @param ctx
	 * @throws org.jibx.runtime.JiBXException
	 */
	public void marshal(org.jibx.runtime.IMarshallingContext ctx)
		throws org.jibx.runtime.JiBXException {
		// Looks up the marshaller by index 3 and this class's full name. The index must stay equal
		// to JiBX_getIndex.
		ctx.getMarshaller(3,
			"com.epam.sono.business.entity.notification.reception.FnoHistoryElement").marshal(this, ctx);
	}

	/**
	 * get/marshaller index for class mapping
	 */
	public int JiBX_getIndex() {
		// Index 3 is shared by the marshal and unmarshal lookups in this class. Changing it here
		// without changing both lookups would pick the wrong handler.
		return 3;
	}
}
