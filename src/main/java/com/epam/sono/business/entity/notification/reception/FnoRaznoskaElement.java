/*
 * Holds one payment entry, made of a budget code, an amount kept as formatted text, a payment time
 * and a currency symbol, tied to a Notification, and maps it three ways: JPA persistence to
 * NOTIFICATION_FNO_RAZNOSKA, JAXB field-level XML, and hand-written JiBX marshal and unmarshal
 * methods. The two constructors copy these values from Charge or ChargeLight and fix the currency
 * to KZT. The id and notification are left unset, so callers must attach a notification before
 * persisting. The JiBX methods read and write child elements in one fixed order (id, notification,
 * kbk, pay-time, pay-ammount, currencyTypeSymbol), and each element is optional. Their names
 * differ from the JAXB ones, for example pay-ammount against payAmmount.
 */
package com.epam.sono.business.entity.notification.reception;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeLight;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.tax.payer.profile.CurrencyTypeEnum;
import com.epam.sono.business.util.NumberFormat;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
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

/**
 * <p>
 * Payment entry (KBK, amount, payment time) linked to a notification.
 * 
 */
@NamedQueries({
        // Callers bind :fnoRegNum and :kbk, and the match goes through the notification
        // association. Nothing shown makes the pair unique, so the query can return several
        // elements.
        @NamedQuery(name = "FnoRaznoskaElement.findRaznoskaElement",
                query = "SELECT e FROM FnoRaznoskaElement e WHERE e.notification.fnoRegNumber = :fnoRegNum AND e.kbk = :kbk")})
@XmlType(name = "fnoRaznoskaElementType",
        namespace = "http://repo.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoRaznoskaElement")
@Entity
@Table(name = "NOTIFICATION_FNO_RAZNOSKA")
public class FnoRaznoskaElement implements Identifiable, IUnmarshallable, IMarshallable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -7363917379252851636L;

    /**
     * Id.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Foreign Key.
     */
    @XmlAttribute(name = "notification-id", required = true)
    @XmlIDREF
    private Notification notification;

    /**
     * Кбк кода соответствующе платежу.
     */
    @XmlElement(name = "kbk", nillable = false)
    private String kbk;

    /**
     * Время платежа.
     */
    @XmlAttribute(name = "pay-time", required = true)
    private Date payTime;

    /**
     * Сумма платежа соответствующего кода КБК.
     */
    @XmlElement(name = "payAmmount", nillable = false)
    private String payAmmount;

    /**
     * CurrencyTypeSymbol.
     */
    @XmlElement(name = "currencyTypeSymbol", nillable = true)
    private String currencyTypeSymbol;

    // Leaves every field null; JPA, JAXB and the JiBX factory method below all create instances
    // through this constructor.
    public FnoRaznoskaElement() {
        // default constructor
    }

    // Copies code, amount and date from the charge, turning the numeric sum into a string via
    // NumberFormat.formatDouble. The currency is always KZT, and id and notification stay null
    // until set elsewhere.
    public FnoRaznoskaElement(ChargeLight charge) {
        setKbk(charge.getBudgetCode());
        setPayAmmount(NumberFormat.formatDouble(charge.getPaymentSum()));
        setPayTime(charge.getPaymentDate());
        setCurrencyTypeSymbol(CurrencyTypeEnum.KZT.toString());
    }

    // Same mapping as the ChargeLight constructor, so a change to one body has to be made in both
    // to keep the two sources producing identical elements.
    public FnoRaznoskaElement(Charge charge) {
        setKbk(charge.getBudgetCode());
        setPayAmmount(NumberFormat.formatDouble(charge.getPaymentSum()));
        setPayTime(charge.getPaymentDate());
        setCurrencyTypeSymbol(CurrencyTypeEnum.KZT.toString());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.business.entity.Identifiable#getId()
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "NOTIFICATION_FNO_RAZNOSKA_SEQ",
            sequenceName = "SEQ$NOTIFICATION_FNO_RAZNOSKA", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIFICATION_FNO_RAZNOSKA_SEQ")
    public Long getId() {
        // Because @Id sits on this getter, JPA uses property access, so the column annotations on
        // the getters drive persistence while JAXB reads the fields directly
        // (XmlAccessType.FIELD).
        return id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.business.entity.Identifiable#setId(java.lang.Long)
     */
    public void setId(Long id) {
        // On insert the id comes from SEQ$NOTIFICATION_FNO_RAZNOSKA with allocationSize 1, so each
        // new row takes one sequence value; JiBX unmarshalling assigns the field directly instead.
        this.id = id;
    }

    /**
     * Notification.
     */
    @ManyToOne
    @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public Notification getNotification() {
        // Persisted as the non-nullable NOTIFICATION_ID foreign key, while JAXB writes only the
        // referenced notification's XML id as an IDREF attribute.
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * Gets the value of the kbk property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Column(name = "KBK", nullable = false, length = 128)
    public String getKbk() {
        // Mapped to a non-nullable KBK column of at most 128 characters.
        return kbk;
    }

    /**
     * Kbk.
     */
    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    /**
     * Gets the value of the payTime property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "PAY_TIME", nullable = false)
    public Date getPayTime() {
        // Stored as a full TIMESTAMP, keeping the time of day as well as the date.
        return payTime;
    }

    /**
     * Sets the value of the payTime property.
     * 
     * @param value
     *        allowed object is {@link Date }
     * 
     */
    public void setPayTime(Date value) {
        this.payTime = value;
    }

    /**
     * Gets the value of the payAmmount property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Column(name = "AMMOUNT", nullable = false, length = 128)
    public String getPayAmmount() {
        // The amount is kept as text in the AMMOUNT column, so the database does no numeric check;
        // the value is whatever string the caller or formatDouble produced.
        return payAmmount;
    }

    /**
     * Sets the value of the payAmmount property.
     * 
     * @param value
     *        allowed object is {@link String }
     * 
     */
    public void setPayAmmount(String value) {
        this.payAmmount = value;
    }

    /**
     * Gets the value of the currencyTypeSymbol property.
     * 
     * @return possible object is {@link String }
     * 
     */
    @Column(name = "CURRENCY_TYPE_SYMBOL", nullable = true, length = 3)
    public String getCurrencyTypeSymbol() {
        // The column holds at most 3 characters, which fits the KZT value set by the constructors.
        return currencyTypeSymbol;
    }

    /**
     * Sets the value of the currencyTypeSymbol property.
     * 
     * @param value
     *        allowed object is {@link String }
     * 
     */
    public void setCurrencyTypeSymbol(String value) {
        this.currencyTypeSymbol = value;
    }

    /**
     * Method for instantiating object of bound class. <p>
     * 
     * @return object
     */
    public static FnoRaznoskaElement JiBX_fno_017_reception_notification_binding_input_newinstance_1_0(
        UnmarshallingContext uctx) throws JiBXException {
        // JiBX calls this factory whenever it needs a fresh target, so each call returns a new
        // empty instance.
        return new FnoRaznoskaElement();
    }

    /**
     * Unmarshal bound class. <p>
     * 
     * @param ictx
     * @return object
     * @throws JiBXException
     */
    public final FnoRaznoskaElement JiBX_fno_017_reception_notification_binding_input_unmarshal_1_0(
        UnmarshallingContext ictx) throws JiBXException {

        // Registers this object with the unmarshalling context for the duration of the parse; the
        // popObject at the end must stay paired with it.
        ictx.pushTrackedObject(this);
        // With a null default, a missing id element yields null, while non-numeric text makes new
        // Long throw NumberFormatException.
        String text = ictx.parseElementText(null, "id", null);
        id = text == null ? null : new Long(text);
        // The notification element is optional; when it is absent the else branch clears any
        // notification already held by this object.
        if (((IUnmarshallingContext) ictx).isAt(null, "notification")) {
            ictx.parsePastStartTag(null, "notification");
            Notification bound_notification = null;
            // Treats the content as a Notification only if its first child is one of these known
            // Notification element names; an empty or unrecognised body leaves bound_notification
            // null, so the field ends up null.
            if (ictx.isAt(null, "notification-type") || ictx.isAt(null, "id")
                    || ictx.isAt(null, "name") || ictx.isAt(null, "fno-doc-id")
                    || ictx.isAt(null, "create-date") || ictx.isAt(null, "fno-name")
                    || ictx.isAt(null, "fno-reg-number") || ictx.isAt(null, "fno-code")
                    || ictx.isAt(null, "fno-type") || ictx.isAt(null, "fno-status")
                    || ictx.isAt(null, "np-jur-name")
                    || ((IUnmarshallingContext) ictx).isAt(null, "fno-doc-period")
                    || ictx.isAt(null, "fno-report-year") || ictx.isAt(null, "fno-submit-date")
                    || ictx.isAt(null, "fno-accept-date")
                    || ((IUnmarshallingContext) ictx).isAt(null, "fno-media-type")
                    || ictx.isAt(null, "code-nk") || ictx.isAt(null, "name-nk")
                    || ictx.isAt(null, "np-rnn") || ictx.isAt(null, "np-inn-bin")
                    || ictx.isAt(null, "np-tax-player-id")
                    || ((IUnmarshallingContext) ictx).isAt(null, "tab-media-type")
                    || ictx.isAt(null, "np-type") || ictx.isAt(null, "server-encrypted")) {
                // Reuses the notification already attached to this object when there is one,
                // otherwise builds a new one through the Notification factory, then fills it with
                // the ts declaration input binding.
                bound_notification = notification == null ? Notification.JiBX_fno_017_reception_notification_binding_input_newinstance_1_1(ictx)
                        : notification;
                bound_notification = bound_notification.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ictx);
            }
            notification = bound_notification;
            // Consumes the closing notification tag, which requires the nested unmarshal to have
            // read all content up to it.
            ictx.parsePastCurrentEndTag(null, "notification");
        } else {
            notification = null;
        }
        // The remaining fields follow in this fixed order; each is optional, and a missing element
        // sets its field to null rather than keeping the old value.
        text = ictx.parseElementText(null, "kbk", null);
        kbk = text == null ? null : text;
        text = ictx.parseElementText(null, "pay-time", null);
        // Parsed with JiBX's xsd:dateTime deserializer, the counterpart of serializeDateTime in
        // the marshal method.
        payTime = text == null ? null : Utility.deserializeDateTime(text);
        // Here the element is named pay-ammount, matching what the marshal method writes.
        text = ictx.parseElementText(null, "pay-ammount", null);
        payAmmount = text == null ? null : text;
        text = ictx.parseElementText(null, "currencyTypeSymbol", null);
        currencyTypeSymbol = text == null ? null : text;
        ictx.popObject();
        return this;
    }

    /**
     * JiBX generated method, no manual changes necessary. <p>
     */
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        // Delegates to the unmarshaller registered at index 22, the same index JiBX_getIndex
        // returns.
        ictx.getUnmarshaller(22).unmarshal(this, ictx);
    }

    /**
     * Marshal bound class. <p>
     * 
     * @param octx
     * @throws JiBXException
     */
    public final void JiBX_fno_000_24_reception_notification_binding_output_marshal_1_0(
        MarshallingContext octx) throws JiBXException {
        // Pushes this object for the duration of marshalling; the popObject at the end balances
        // it.
        octx.pushObject(this);
        MarshallingContext mctx = octx;
        // Null fields are skipped entirely, so the output holds only set values and the optional
        // parsing above reads it back with the same nulls.
        if (id != null) {
            mctx = mctx.element(0, "id", id.toString());
        }
        // The notification is written inline, with its own fields nested between start and end
        // tags through the output binding's 1_1 marshal method.
        if (this.notification != null) {
            Notification child_notification = this.notification;
            octx.startTag(0, "notification");
            child_notification.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(octx);
            octx.endTag(0, "notification");
        }
        if (kbk != null) {
            mctx = mctx.element(0, "kbk", kbk);
        }
        if (payTime != null) {
            // Serialized as xsd:dateTime, so a round trip through unmarshal restores the same
            // instant.
            mctx = mctx.element(0, "pay-time", Utility.serializeDateTime(payTime));
        }
        if (payAmmount != null) {
            mctx = mctx.element(0, "pay-ammount", payAmmount);
        }
        if (currencyTypeSymbol != null) {
            // The last element written, so the returned context is not kept.
            mctx.element(0, "currencyTypeSymbol", currencyTypeSymbol);
        }
        octx.popObject();
    }

    /**
     * JiBX generated method, no manual changes necessary. <p>
     */
    public void marshal(IMarshallingContext octx) throws JiBXException {
        // Looks up the marshaller by index 22 and this class's full name, which must stay in step
        // with JiBX_getIndex.
        octx.getMarshaller(22,
            "com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement")
                .marshal(this, octx);
    }

    /**
     * JiBX generated method, no manual changes necessary. <p>
     * 
     * @return index
     */
    public int JiBX_getIndex() {
        // The index shared by the marshal and unmarshal lookups; all three must agree for the
        // registered bindings to find this class.
        return 22;
    }

    /**
     * String list used to activate bindings for class. <p>
     */
    public static final String JiBX_bindingList =
        "|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_25_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_24_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_024_00_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.integration.egov.JiBX_fno_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_017_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_019_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_026_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_separate_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_016_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_018_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_019_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.ts.JiBX_fno_ts_328_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_023_reception_notification_binding_outputFactory"
                + "|com.epam.sono.business.entity.fnodata.application.JiBX_fno_reception_notification_binding_inputFactory"
                + "|com.epam.sono.business.entity.notification.reception.JiBX_fno_000_25_reception_notification_binding_inputFactory"
                + "|";

}
