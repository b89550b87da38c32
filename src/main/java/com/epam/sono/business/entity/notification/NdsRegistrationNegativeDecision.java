package com.epam.sono.business.entity.notification;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Класс уведомления о негативном решении по регистрации плательщика НДС
 */
@XmlType(name = "ndsRegistrationNegativeDecisionType", 
		namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ndsRegistrationNegativeDecision")
@Entity
@DiscriminatorValue(value = "NDS_REG_NEGATIVE")
public class NdsRegistrationNegativeDecision extends Notification 
				implements IUnmarshallable, IMarshallable {

	/**
	 * Rows of this class carry the discriminator value NDS_REG_NEGATIVE.
	 */
	private static final long serialVersionUID = -7057921435948287146L;
	// data
	@XmlElement(name = "npName", nillable = true)
	private String npName;
	@XmlElement(name = "npFio", nillable = true)
	private String npFio;
	@XmlElement(name = "cause", nillable = true)
	private String cause;
	@XmlElement(name = "nkBossFio", nillable = true)
	private String nkBossFio;
	@XmlElement(name = "formedByFio", nillable = true)
	private String formedByFio;
	@XmlElement(name = "explanation", nillable = true)
	private String explanation;
	@XmlElement(name = "zNotificationData", nillable = true)
	private String zNotificationData;

	/**
	 * Метод возвращает npName 
	 * @return npName
	 */
	@Column(name = "NP_NAME", nullable = true, length = 255)
	public String getNpName() {
		return npName;
	}

	/**
	 * Метод устанавливает npName
	 * @param npName npName
	 */
	public void setNpName(String npName) {
		this.npName = npName;
	}

	/**
	 * Метод возвращает npFio 
	 * @return npFio
	 */
	@Column(name = "NP_FIO", nullable = true, length = 255)
	public String getNpFio() {
		return npFio;
	}

	/**
	 * Метод устанавливает npFio
	 * @param npFio npFio
	 */
	public void setNpFio(String npFio) {
		this.npFio = npFio;
	}

	/**
	 * Метод возвращает cause 
	 * @return cause
	 */
	@Column(name = "NDS_REG_NEGATIVE_CAUSE", nullable = true, length = 512)
	public String getCause() {
		return cause;
	}

	/**
	 * Метод устанавливает cause
	 * @param cause cause
	 */
	public void setCause(String cause) {
		this.cause = cause;
	}

	/**
	 * Метод возвращает nkBossFio 
	 * @return nkBossFio
	 */
	@Column(name = "NDS_REG_NEGATIVE_NK_BOSS_FIO", nullable = true, length = 128)
	public String getNkBossFio() {
		return nkBossFio;
	}

	/**
	 * Метод устанавливает nkBossFio
	 * @param nkBossFio nkBossFio
	 */
	public void setNkBossFio(String nkBossFio) {
		this.nkBossFio = nkBossFio;
	}

	/**
	 * Метод возвращает formedByFio 
	 * @return formedByFio
	 */
	@Column(name = "NDS_REG_NEGATIVE_FORMED_BY_FIO", nullable = true, length = 128)
	public String getFormedByFio() {
		return formedByFio;
	}

	/**
	 * Метод устанавливает formadByFio
	 * @param formadByFio formadByFio
	 */
	public void setFormedByFio(String formadByFio) {
		this.formedByFio = formadByFio;
	}

	/**
	 * Метод возвращает explanation 
	 * @return explanation
	 */
	@Column(name = "NDS_REG_NEGATIVE_EXPLANATION", nullable = true, length = 4000)
	public String getExplanation() {
		// The column is mapped with a length of 4000 characters.
		return explanation;
	}

	/**
	 * Метод устанавливает explanation
	 * @param explanation explanation
	 */
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	/**
	 * Метод возвращает zNotificationData 
	 * @return zNotificationData
	 */
	@Override
	@Column(name = "NOTIFICATION_DATA", nullable = true)
	@Lob
	public String getzNotificationData() {
		// Overrides the base accessor so that this subclass keeps its data in its own LOB column.
		return zNotificationData;
	}

	/**
	 * Метод устанавливает zNotificationData
	 * @param zNotificationData zNotificationData
	 */
	@Override
	public void setzNotificationData(String zNotificationData) {
		this.zNotificationData = zNotificationData;
	}

	/**
	 * Names the JiBX binding factories for this class, each enclosed by '|'.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_nds_registration_negative_decision_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_nds_registration_negative_decision_binding_outputFactory|";

	/**
	 * Метод в рамках Unmarshall входных параметров
	 * @param ctx ctx
	 * @return NdsRegistrationNegativeDecision
	 * @throws JiBXException
	 */
	public static NdsRegistrationNegativeDecision JiBX_nds_registration_negative_decision_binding_input_newinstance_2_0(
			org.jibx.runtime.impl.UnmarshallingContext ctx) throws JiBXException {
		// Factory that JiBX calls to create an empty instance before unmarshal fills it.
		return new NdsRegistrationNegativeDecision();
	}

	/**
	 * Метод в рамках Unmarshall входных параметров
	 * @param ctx ctx
	 * @return NdsRegistrationNegativeDecision
	 * @throws JiBXException
	 */
	public final NdsRegistrationNegativeDecision JiBX_nds_registration_negative_decision_binding_input_unmarshal_2_0(
			org.jibx.runtime.impl.UnmarshallingContext ctx) throws JiBXException {
		String valueString;

		// Makes this object the current one for the nested calls. It must be balanced by popObject
		// before the method returns, or the context stack is left unbalanced.
		ctx.pushTrackedObject(this);
		// Reads the inherited content first, so the input must present it before the np-name
		// element.
		JiBX_nds_return_notification_binding_input_unmarshal_1_3(ctx);
		// Each element is optional. When it is absent, the null default is returned and the field
		// becomes null. The elements are read in a fixed order that must match the marshal method.
		valueString = ctx.parseElementText(null, "np-name", null);
		this.npName = valueString != null ? valueString : null;
		valueString = ctx.parseElementText(null, "np-fio", null);
		this.npFio = valueString != null ? valueString : null;
		valueString = ctx.parseElementText(null, "cause", null);
		this.cause = valueString != null ? valueString : null;
		valueString = ctx.parseElementText(null, "nk-boss-fio", null);
		this.nkBossFio = valueString != null ? valueString : null;
		valueString = ctx.parseElementText(null, "formed-by-fio", null);
		this.formedByFio = valueString != null ? valueString : null;
		// Explanation and zNotificationData are neither read nor written by this binding, so they
		// keep whatever value they already had.
		ctx.popObject();
		return this;
	}


	/**
	 * Метод в рамках Unmarshall входных параметров
	 * @param ctx ctx
	 * @throws JiBXException
	 */
	@Override
	public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
		// Index 166 must match the one used in marshal and the one returned by JiBX_getIndex.
		IUnmarshaller unmarshaller = ctx.getUnmarshaller(166);
		unmarshaller.unmarshal(this, ctx);
	}

	/**
	 * Метод в рамках Marshall выходных параметров
	 * @param ctx ctx
	 * @throws JiBXException
	 */
	public final void JiBX_nds_registration_negative_decision_binding_output_marshal_2_0(
			MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext mCtx = ctx;
		// element returns the context it was called on, so o0 always refers to ctx.
		Object o0 = mCtx;
		// Inherited content is written before the subclass elements, the same order in which
		// unmarshal reads them.
		JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx);

		// A null field is left out rather than written as an empty element, which lets the reader
		// fall back to null for it.
		if (this.npName != null) {
			o0 = ((MarshallingContext) o0).element(0, "np-name", 
					this.npName);
		}
		if (this.npFio != null) {
			o0 = ((MarshallingContext) o0).element(0, "np-fio", 
					this.npFio);
		}
		if (this.cause != null) {
			o0 = ((MarshallingContext) o0).element(0, "cause", 
					this.cause);
		}
		if (this.nkBossFio != null) {
			o0 = ((MarshallingContext) o0).element(0, "nk-boss-fio", 
					this.nkBossFio);
		}
		// The element order here must stay the same as in the unmarshal method.
		if (this.formedByFio != null) {
			((MarshallingContext) o0).element(0, "formed-by-fio", 
					this.formedByFio);
		}
		ctx.popObject();
	}

	/**
	 * Метод в рамках Marshall выходных параметров
	 * @param ctx ctx
	 * @throws JiBXException
	 */
	@Override
	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// Looked up by both index and class name, and both must agree with the binding.
		IMarshaller marshaller = 
			ctx.getMarshaller(166, 
					"com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision");
		marshaller.marshal(this, ctx);
	}

	/**
	 * Метод возвращает индекс привязки JiBX
	 * @return индекс привязки
	 */
	@Override
	public int JiBX_getIndex() {
		return 166;
	}

}
