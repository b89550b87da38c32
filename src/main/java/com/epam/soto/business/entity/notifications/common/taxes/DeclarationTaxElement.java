/*
 * Stores one tax amount of a declaration, meaning its tax type, sum and currency and the
 * notification it belongs to, as a row of NOTIFICATION_TS_DECL_TAX. JPA takes the mapping from the
 * getters, while the XML annotations sit on the fields. For the JiBX binding, the reading method
 * consumes id, notification, tax-sum, currency-code and tax-type in that fixed order. The writing
 * method emits the same elements in the same order and leaves out any that are null, so they read
 * back as null. The access classes in this package wrap these two methods in a
 * declaration-tax-element tag.
 */
package com.epam.soto.business.entity.notifications.common.taxes;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.soto.business.entity.notifications.enums.CurrencyCodeType;
import com.epam.soto.business.entity.notifications.enums.DeclarationTaxType;

import java.math.BigDecimal;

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
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@XmlRootElement(name = "declarationTaxElement")
@XmlType(name = "declarationTaxElementType",
        namespace = "http://ns.example/epam/soto/business/entity/notifications/common/taxes")
@XmlAccessorType(XmlAccessType.FIELD)
@Table(name = "NOTIFICATION_TS_DECL_TAX")
public class DeclarationTaxElement implements Identifiable, IUnmarshallable, IMarshallable {

    private static final long serialVersionUID = 6543635970824450341L;

    @XmlAttribute(name = "id", required = false)
    private Long id;
    @XmlElement(name = "taxType", nillable = true)
    private DeclarationTaxType taxType;
    @XmlElement(name = "taxSum", nillable = true)
    private BigDecimal taxSum;
    @XmlElement(name = "currencyCodeType", nillable = true)
    private CurrencyCodeType currencyCodeType;

    /**
     * Owning side of the relation: TSOperationNotification maps its set by this property, so this
     * value decides which notification the row is stored under.
     */
    private Notification notification;

    public static final String JiBX_bindingList = "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory|";

    @Id
    @SequenceGenerator(name = "DECLARATION_TAX_SEQ", sequenceName = "SEQ$DECLARATION_TAX", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DECLARATION_TAX_SEQ")
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Stored through the custom enum_type with integer mapping, so the column holds a number, not
     * the constant name; the column is not null, so a type must be set before saving.
     */
    @Type(type = "enum_type", parameters = {@Parameter(name = "enumClass", value = "com.epam.soto.business.entity.notifications.enums.DeclarationTaxType"),
            @Parameter(name = "mappingType", value = "integer")})
    @Column(name = "TAX_TYPE", nullable = false)
    public DeclarationTaxType getTaxType() {
        return taxType;
    }

    public void setTaxType(DeclarationTaxType taxType) {
        this.taxType = taxType;
    }

    /**
     * Declared not null, so a sum must be set before the entity is persisted, even though XML may
     * leave it null.
     */
    @Column(name = "TAX_SUM", nullable = false)
    public BigDecimal getTaxSum() {
        return taxSum;
    }

    public void setTaxSum(BigDecimal taxSum) {
        this.taxSum = taxSum;
    }

    @Type(type = "enum_type", parameters = {@Parameter(name = "enumClass", value = "com.epam.soto.business.entity.notifications.enums.CurrencyCodeType"),
            @Parameter(name = "mappingType", value = "integer")})
    @Column(name = "CURRENCY_CODE_TYPE", nullable = false)
    public CurrencyCodeType getCurrencyCodeType() {
        return currencyCodeType;
    }

    public void setCurrencyCodeType(CurrencyCodeType currencyCodeType) {
        this.currencyCodeType = currencyCodeType;
    }

    /**
     * Many elements point to one notification; the join column is required, so an element can't be
     * saved without its notification.
     */
    @ManyToOne
    @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * Plain constructor call, used by the input access class when it is given no object.
     */
    public static DeclarationTaxElement JiBX_ts_declaration_operation_binding_input_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new DeclarationTaxElement();
    }

    public final DeclarationTaxElement JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        // The id element is optional and an absent one gives null; text that isn't a whole number
        // makes new Long throw NumberFormatException.
        String idText = ctx.parseElementText(null, "id", null);
        id = idText == null ? null : new Long(idText);
        if (ctx.isAt(null, "notification")) {
            ctx.parsePastStartTag(null, "notification");
            Notification parsed;
            // the nested notification is read only when one of its elements follows
            boolean present = ctx.isAt(null, "notification-type") || ctx.isAt(null, "id") || ctx.isAt(null, "name")
                    || ctx.isAt(null, "fno-doc-id") || ctx.isAt(null, "create-date") || ctx.isAt(null, "fno-name")
                    || ctx.isAt(null, "fno-reg-number") || ctx.isAt(null, "fno-code")
                    || ctx.isAt(null, "fno-type") || ctx.isAt(null, "fno-status") || ctx.isAt(null, "np-jur-name")
                    || ctx.isAt(null, "fno-doc-period")
                    || ctx.isAt(null, "fno-report-year") || ctx.isAt(null, "fno-submit-date")
                    || ctx.isAt(null, "fno-accept-date")
                    || ctx.isAt(null, "fno-media-type") || ctx.isAt(null, "code-nk")
                    || ctx.isAt(null, "name-nk") || ctx.isAt(null, "np-rnn") || ctx.isAt(null, "np-inn-bin")
                    || ctx.isAt(null, "np-tax-player-id")
                    || ctx.isAt(null, "tab-media-type") || ctx.isAt(null, "np-type")
                    || ctx.isAt(null, "server-encrypted");
            if (!present) {
                parsed = null;
            } else {
                // A notification already on this element is reused and filled; otherwise a new one
                // is created.
                Notification current = this.notification;
                if (current == null) {
                    current = Notification.JiBX_ts_declaration_operation_binding_input_newinstance_1_0(ctx);
                }
                parsed = current.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);
            }
            this.notification = parsed;
            ctx.parsePastCurrentEndTag(null, "notification");
        } else {
            // Without a notification tag any earlier notification is cleared.
            this.notification = null;
        }
        // Must come after the notification; new BigDecimal keeps the text's scale, so 12.50 stays
        // 12.50 with scale 2, and non-numeric text throws NumberFormatException.
        String taxSumText = ctx.parseElementText(null, "tax-sum", null);
        taxSum = taxSumText == null ? null : new BigDecimal(taxSumText);
        String currencyText = ctx.parseElementText(null, "currency-code", null);
        // valueOf needs the exact constant name and throws IllegalArgumentException for any other
        // text.
        currencyCodeType = currencyText == null ? null : CurrencyCodeType.valueOf(currencyText);
        String taxTypeText = ctx.parseElementText(null, "tax-type", null);
        setTaxType(taxTypeText == null ? null : DeclarationTaxType.valueOf(taxTypeText));
        ctx.popObject();
        return this;
    }

    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(4).unmarshal(this, ctx);
    }

    public final void JiBX_ts_declaration_operation_binding_output_marshal_1_0(MarshallingContext ctx)
            throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext context = ctx;
        if (id != null) {
            // element returns the same context it is called on, so ctx and context stay one object
            // throughout.
            context = context.element(0, "id", id.toString());
        }
        if (this.notification != null) {
            Notification current = this.notification;
            ctx.startTag(0, "notification");
            // The notification's children are written by Notification's fno_000_24 reception
            // binding method, while reading them back uses this binding's list of expected child
            // names.
            current.JiBX_fno_000_24_reception_notification_binding_output_marshal_1_1(ctx);
            ctx.endTag(0, "notification");
        }
        if (taxSum != null) {
            context = context.element(0, "tax-sum", taxSum.toString());
        }
        if (currencyCodeType != null) {
            // Written with toString() but read with valueOf, so a round trip needs toString to
            // give the constant name.
            context = context.element(0, "currency-code", currencyCodeType.toString());
        }
        if (taxType != null) {
            context.element(0, "tax-type", taxType.toString());
        }
        ctx.popObject();
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        // Uses the marshaller the context has for index 4, which the output access class claims
        // through isExtension.
        ctx.getMarshaller(4, "com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement")
                .marshal(this, ctx);
    }

    /**
     * Must match the 4 in marshal, unmarshal and the output access class's isExtension.
     */
    public int JiBX_getIndex() {
        return 4;
    }
}
