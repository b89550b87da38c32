/*
 * Persistent reception notification that adds three optional string values to
 * FnoReceptionNotification and can be read and written as XML through JAXB annotations and through
 * JiBX hooks. Reading consumes the inherited parent content first and then the three child
 * elements in a fixed order; writing keeps that order and skips any null value. The public marshal
 * and unmarshal methods ask the context for the handler at index 145, which calls the typed
 * methods here, so that index must match the binding tables.
 */
package com.epam.sono.business.entity.notification.reception;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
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
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@XmlType(name = "fnoSeparateNotificationType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FnoSeparateNotification")
@Entity
@DiscriminatorValue("FNO_SEPARATE_NOTIFICATION")
public class FnoSeparateNotification extends FnoReceptionNotification implements IUnmarshallable, IMarshallable {
	private static final long serialVersionUID = 2286714291690714708L;

	/**
	 * With JAXB field access these values become optional attributes, while the JiBX methods below
	 * read and write them as child elements.
	 */
	@XmlAttribute(name = "np-Rnn-Struct", required = false)
	private String npRnnStruct;

	@XmlAttribute(name = "np-Bin-Struct", required = false)
	private String npBinStruct;

	@XmlAttribute(name = "np-Jur-Name-Struct", required = false)
	private String npJurNameStruct;

	/**
	 * Both this column and the BIN column below hold at most 12 characters; the name column sets
	 * no length.
	 */
	@Column(name = "NP_RNN_STRUCT", nullable = true, length = 12)
	public String getNpRnnStruct() {
		return npRnnStruct;
	}

	public void setNpRnnStruct(String npRnnStruct) {
		this.npRnnStruct = npRnnStruct;
	}

	@Column(name = "NP_BIN_STRUCT", nullable = true, length = 12)
	public String getNpBinStruct() {
		return npBinStruct;
	}

	public void setNpBinStruct(String npBinStruct) {
		this.npBinStruct = npBinStruct;
	}

	@Column(name = "NP_JUR_NAME_STRUCT", nullable = true)
	public String getNpJurNameStruct() {
		return npJurNameStruct;
	}

	public void setNpJurNameStruct(String npJurNameStruct) {
		this.npJurNameStruct = npJurNameStruct;
	}

	/**
	 * The JiBX runtime reads this pipe-delimited list to find the input and output binding
	 * factories that handle this class.
	 */
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.reception.JiBX_fno_reception_notification_binding_inputFactory|com.epam.sono.business.entity.notification.reception.JiBX_fno_separate_notification_binding_outputFactory|";

	public FnoSeparateNotification()
	{
		super();
	}

	public static FnoSeparateNotification  JiBX_fno_reception_notification_binding_input_newinstance_3_0
		(UnmarshallingContext ctx) throws JiBXException {
		return new FnoSeparateNotification();
	}

	public final FnoSeparateNotification  JiBX_fno_reception_notification_binding_input_unmarshal_3_0
		(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);

		java.lang.String  contentString;

		// Parent content must be consumed first, because parsing moves forward through the
		// document and the three elements follow it.
		super.JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(ctx);

		// The default passed here is null, so an absent element leaves the field null.
		contentString = ctx.parseElementText(null, "np-Rnn-Struct", null);
		npRnnStruct = contentString == null? null:
			contentString;

		contentString = ctx.parseElementText(null, "np-Bin-Struct", null);
		npBinStruct = contentString == null? null:
			contentString;
		contentString = ctx.parseElementText(null, "np-Jur-Name-Struct", null);
		npJurNameStruct = contentString == null? null:
				contentString;

		ctx.popObject();
		return this;
	}

	public void unmarshal(IUnmarshallingContext ictx)
		throws JiBXException
	{
		 ictx.getUnmarshaller(145).unmarshal(this, ictx);
	}

	public final void JiBX_fno_separate_notification_binding_output_marshal_3_0
		(MarshallingContext ctx) throws JiBXException {
		ctx.pushObject(this);
		MarshallingContext ctx0 = ctx;

		super.JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(ctx0);

		// A null field writes no element, and that element then reads back as null through the
		// default above, so null values survive a round trip.
		if(npRnnStruct != null) {
			ctx0 = ctx0.element(0, "np-Rnn-Struct", npRnnStruct);
		}
		if(npBinStruct != null) {
			ctx0 = ctx0.element(0, "np-Bin-Struct", npBinStruct);
		}
		if(npJurNameStruct != null) {
			ctx0.element(0, "np-Jur-Name-Struct", npJurNameStruct);
		}
		ctx.popObject();
	}

	public void marshal(IMarshallingContext ictx)
		throws JiBXException {
		ictx.getMarshaller(145,
			"com.epam.sono.business.entity.notification.reception.FnoSeparateNotification").
			marshal(this, ictx);
	}

   /**
    * Generic code such as baseMarshal looks up this class's marshaller by this index, so it must
    * stay equal to the 145 used above.
    */
   public int JiBX_getIndex()
	{
		return 145;
	}
}
