/*
 * Holds one VAT repayment sum record for the simple scheme and maps it three ways: JAXB
 * annotations on the fields, JPA annotations on the getters (property access, since @Id sits on
 * getId), and hand-written JiBX methods that create, fill and write the object. In JiBX input, the
 * newinstance method makes an empty object and the unmarshal method then reads child elements in a
 * fixed order: id, notification, requestSum, stringSimple, periodStart, periodEnd. The marshal
 * method writes them in that same order, so the two methods must change together. confirmedSum
 * takes no part in the JiBX methods and travels only through JAXB and its database column.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Это обобщенный класс, содержащий информацию, 
 * присланную с подтверждением о возмещении НДС для простой схемы
 */
@XmlRootElement(name = "vatRepaymentSimpleSum")
@XmlType(name = "vatRepaymentSimpleSumType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@Table(name = "NOTIFICATION_VR_SIMPLE_SUM")
public class VatRepaymentSimpleSum implements Identifiable {

    private static final long serialVersionUID = 2750322434781181883L;

    /**
     * Filled from the database sequence on insert; JAXB writes it as the required entity-id
     * attribute.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    
    // Уведомление о подтверждении возмещения НДС
    @XmlAttribute(name = "notification-id", required = true)
    @XmlIDREF
    private VatRepaymentSimpleConfirm notification;
    // Сумма возмещения запрашиваемая на подтверждение
    @XmlAttribute(name = "request-sum", required = false)
    private BigDecimal requestSum;
    // Сумма возмещения подтвержденная
    @XmlAttribute(name = "confirmed-sum", required = false)
    private BigDecimal confirmedSum;
    // Вместо сумм нужен код простого ответа
    @XmlAttribute(name = "string-simple", required = false)
    private String stringSimple;

    // Начало периода
    @XmlAttribute(name = "period-start", required = false)
    private Date periodStart;
    // Конец периода
    @XmlElement(name = "period-end", required = false)
    private Date periodEnd;
    
    /**
     * @return Уникальный идентификатор обобщенного класса
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "NOTIF_VR_SIMPLE_SUM_SEQ", sequenceName = "SEQ$NOTIF_VR_SIMPLE_SUM_SEQ", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIF_VR_SIMPLE_SUM_SEQ")
    @Override
    public Long getId() {
        // The generator draws one sequence value per insert (allocationSize 1), so no block of ids
        // is cached on the application side.
        return id;
    }

    /**
     * @param id Уникальный идентификатор обобщенного класса
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return Уведомление о подтверждении возмещения НДС
     */
    @OneToOne
    @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public VatRepaymentSimpleConfirm getNotification() {
        // The NOTIFICATION_ID foreign key is not nullable, so a record can be saved only once a
        // confirmation is set. Because of @XmlIDREF, JAXB writes just the referenced object's XML
        // ID, so that object must carry an ID within the same document.
        return notification;
    }

    /**
     * @param notification Уведомление о подтверждении возмещения НДС
     */
    public void setNotification(VatRepaymentSimpleConfirm notification) {
        this.notification = notification;
    }

    /**
     * @return Сумма возмещения НДС запрашиваемое на подтверждение
     */
    @Column(name = "REQUEST_SUM", nullable = true)
    public BigDecimal getRequestSum() {
        return requestSum;
    }

    /**
     * @param requestSum Сумма возмещения НДС запрашиваемое на подтверждение
     */
    public void setRequestSum(BigDecimal requestSum) {
        this.requestSum = requestSum;
    }

    /**
     * @return Сумма возмещения НДС подтвержденное
     */
    @Column(name = "CONFIRMED_SUM", nullable = true)
    public BigDecimal getConfirmedSum() {
        return confirmedSum;
    }

    /**
     * @param confirmedSum Сумма возмещения НДС подтвержденное
     */
    public void setConfirmedSum(BigDecimal confirmedSum) {
        this.confirmedSum = confirmedSum;
    }

    
    /**
     * @return Код ошибки простой схемы
     */
    @Column(name = "STRING_SIMPLE", nullable = true)
    public String getStringSimple() {
        return stringSimple;
    }

    /**
     * @param stringSimple Код ошибки простой схемы
     */
    public void setStringSimple(String stringSimple) {
        this.stringSimple = stringSimple;
    }

    /**
     * @return Начало периода
     */
    @Column(name = "PERIOD_START", nullable = true)
    public Date getPeriodStart() {
        return periodStart;
    }

    /**
     * @param periodStart Начало периода
     */
    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    /**
     * @return Конец периода
     */
    @Column(name = "PERIOD_END", nullable = true)
    public Date getPeriodEnd() {
        // JAXB maps periodEnd as a child element while periodStart is an attribute, so the two
        // appear in different places in JAXB output.
        return periodEnd;
    }

    /**
     * @param periodEnd Конец периода
     */
    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }

    @Override
    public String toString() {
        // Starts with Object.toString() (class name and hash) and then lists the scalar fields one
        // per line. notification is left out, so printing never walks into the linked
        // confirmation.
        StringBuffer sb =
                new StringBuffer().append("\n").append(super.toString())
                                  .append("{").append("\nid=")
                                  .append(id)
                                  .append("\nrequestSum=")
                                  .append(requestSum)
                                  .append("\nconfirmedSum=")
                                  .append(confirmedSum)
                                  .append("\nstringSimple=")
                                  .append(stringSimple)
                                  .append("\nperiodStart=")
                                  .append(periodStart)
                                  .append("\nperiodEnd=")
                                  .append(periodEnd)
                                  .append("\n}");
        return sb.toString();
    }

    /**
     * Создает новый экземпляр при разборе XML через JiBX.
     */
    public static VatRepaymentSimpleSum JiBX_vat_repayment_simple_confirm_binding_input_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Returns an object with every field null, ready for the unmarshal method below to fill.
        return new VatRepaymentSimpleSum();
    }

    /**
     * Заполняет поля из XML через JiBX.
     */
    public final VatRepaymentSimpleSum JiBX_vat_repayment_simple_confirm_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        // Registers this object with the context while its children are parsed; the popObject call
        // at the end pairs with it.
        ctx.pushTrackedObject(this);
        // With a null default, a missing id element leaves id null instead of failing. Text "42"
        // becomes Long 42, while non-numeric text throws NumberFormatException.
        String idText = ctx.parseElementText(null, "id", null);
        id = idText == null ? null : new Long(idText);
        // The notification element is optional; when it is absent, the field is cleared to null
        // rather than keeping an earlier value.
        if (ctx.isAt(null, "notification")) {
            ctx.parsePastStartTag(null, "notification");
            VatRepaymentSimpleConfirm confirm;
            // Уведомление разбирается, только если в нем есть хотя бы один известный элемент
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
                // When the cursor is on none of the listed child names, the notification element
                // counts as empty and the reference becomes null; for example,
                // <notification></notification> yields null.
                confirm = null;
            } else {
                // An already set notification is reused and filled in place; only when none is set
                // does Notification's factory make a new one. The result is cast to
                // VatRepaymentSimpleConfirm, so the unmarshal call must return that subtype.
                Notification current = this.notification;
                if (current == null) {
                    current = Notification.JiBX_vat_repayment_simple_confirm_binding_input_newinstance_1_2(ctx);
                }
                confirm = (VatRepaymentSimpleConfirm) current.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            }
            this.notification = confirm;
            // Consumes the closing notification tag so the cursor moves on to the next sibling,
            // requestSum.
            ctx.parsePastCurrentEndTag(null, "notification");
        } else {
            this.notification = null;
        }
        // The BigDecimal string constructor keeps the scale of the text, so "1500.50" stays at two
        // decimal places; a missing element leaves null.
        String requestSumText = ctx.parseElementText(null, "requestSum", null);
        requestSum = requestSumText == null ? null : new BigDecimal(requestSumText);
        String stringSimpleText = ctx.parseElementText(null, "stringSimple", null);
        // Stored as the raw element text, or null when the element is missing.
        stringSimple = stringSimpleText;
        String periodStartText = ctx.parseElementText(null, "periodStart", null);
        // Dates go through JiBX's dateTime parsing; a missing element leaves the date null.
        periodStart = periodStartText == null ? null : Utility.deserializeDateTime(periodStartText);
        String periodEndText = ctx.parseElementText(null, "periodEnd", null);
        periodEnd = periodEndText == null ? null : Utility.deserializeDateTime(periodEndText);
        ctx.popObject();
        return this;
    }

    /**
     * Записывает поля в XML через JiBX.
     */
    public final void JiBX_vat_repayment_simple_confirm_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        // Each element is written only when its field is non-null, so null fields are absent from
        // the output and read back as null through the unmarshal defaults.
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        if (id != null) {
            context = context.element(0, "id", id.toString());
        }
        // The notification is wrapped in its own notification tag, and its content is written by
        // Notification's marshal method from another binding.
        if (this.notification != null) {
            Notification current = this.notification;
            ctx.startTag(0, "notification");
            current.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
            ctx.endTag(0, "notification");
        }
        if (requestSum != null) {
            context = context.element(0, "requestSum", requestSum.toString());
        }
        if (stringSimple != null) {
            context = context.element(0, "stringSimple", stringSimple);
        }
        if (periodStart != null) {
            context = context.element(0, "periodStart", Utility.serializeDateTime(periodStart));
        }
        if (periodEnd != null) {
            context.element(0, "periodEnd", Utility.serializeDateTime(periodEnd));
        }
        ctx.popObject();
    }

}
