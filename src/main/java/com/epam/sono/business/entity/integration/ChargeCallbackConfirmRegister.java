/*
 * Keeps one received confirmation register and its items, both as a JPA entity in
 * CHARGE_CALLBACK_CNFRM_REGISTER and as a JiBX unmarshalling target. JiBX fills it in two passes.
 * The attribute method reads type, version and transport_id from the current start tag. The
 * content method then reads the charge_callback_list_confirm element's attributes and its item
 * collection. The items link back through their register property, which owns the database link,
 * and a named query selects registers by status, which the unmarshalling never sets.
 */
package com.epam.sono.business.entity.integration;

import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Описывает реестр подтверждения подтверждений  (ссылки от ИНИС)
 * на пакет уведомлений о настислении и/или обратных ссылок о доставке.
 *
 */

@Entity
@Table(name = "CHARGE_CALLBACK_CNFRM_REGISTER")
@NamedQuery(
        name = "ChargeCallbackConfirmRegister.findByStatus",
        query = "from ChargeCallbackConfirmRegister where status = :status"
)
public class ChargeCallbackConfirmRegister extends EISAbstractIdentificator
        implements ChargeCallbackReply, MessageEntityVisitable, IUnmarshallable {

    private static final long serialVersionUID = 490517829429367853L;

    /**
     * Primary key drawn from SEQ$CHARGE_CALLBACK_CNFRM_REG; it stays null until the entity is
     * persisted, since neither unmarshalling method sets it.
     */
    private Long id;

    //    элементы пакета с перечнем уведомлений
    private Set<ChargeCallbackConfirmItem> chargeCallbackConfirmItemSet;

    // DTD Version
    private Integer documentVersion;

    // Document type
    private String documentType;

    // Doc version
    private Integer version;

    //    Идентификатор пакета подтверждений
    private String itemId;

    //   Время формирования подтверждения
    private Date creatingDate;
    private Date receiveDate;

    // Код налогового органа
    private String taxOrg;

    //    Источник начисления
    private String chargeSource;

    //    вид ссылки
    private Integer callbackType;


    /**
     * Values for the nullable status column. Neither unmarshalling method sets status, so a
     * freshly read register holds null and matches neither constant until a caller sets one.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_PROCESSED = 1;

    private Integer status;

    /**
     * Holds the name of the transportId property, the register's unique external key.
     */
    public static final String REGISTER_ID = "transportId";

    /**
     * Filled from the transport_id attribute and exposed through ChargeCallbackReply; the
     * TRANSPORT_ID column is unique.
     */
    private String transportId;


    /**
     * The mapping annotations sit on getters, so JPA uses property access and reads and writes
     * every column through these getters and setters. allocationSize = 1 makes each insert take
     * its own value from the sequence.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_CALLBACK_CONFIRM_REGISTER_GEN", sequenceName = "SEQ$CHARGE_CALLBACK_CNFRM_REG",
            allocationSize = 1)
    @GeneratedValue(generator = "CHARGE_CALLBACK_CONFIRM_REGISTER_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Inverse side: each ChargeCallbackConfirmItem's register property owns the foreign key. An
     * item must reference this register to be linked when stored, and adding it to this set alone
     * writes nothing. Persist and refresh cascade to the items, while merge and remove do not, and
     * the set loads together with the register.
     */
    @OneToMany(mappedBy = "register",
            cascade = {CascadeType.PERSIST, CascadeType.REFRESH},
            fetch = FetchType.EAGER)
    public Set<ChargeCallbackConfirmItem> getChargeCallbackConfirmItemSet() {
        return chargeCallbackConfirmItemSet;
    }

    public void setChargeCallbackConfirmItemSet(Set<ChargeCallbackConfirmItem> chargeCallbackConfirmItemSet) {
        this.chargeCallbackConfirmItemSet = chargeCallbackConfirmItemSet;
    }

    @Column(name = "DOCUMENT_VERSION", nullable = false)
    public Integer getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(Integer documentVersion) {
        this.documentVersion = documentVersion;
    }

    @Column(name = "DOCUMENT_TYPE", nullable = false)
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }


    @Column(name = "ITEM_ID", nullable = false)
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }


    @Column(name = "CREATING_DATE", nullable = false)
    public Date getCreatingDate() {
        return this.creatingDate;
    }

    public void setCreatingDate(Date creatingDate) {
        this.creatingDate = creatingDate;
    }

    @Column(name = "RECEIVE_DATE", nullable = false)
    public Date getReceiveDate() {
        return this.receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    @Column(name = "TAX_ORG", nullable = false)
    public String getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(String taxOrg) {
        this.taxOrg = taxOrg;
    }

    @Column(name = "CHARGE_SOURCE", nullable = false)
    public String getChargeSource() {
        return chargeSource;
    }

    public void setChargeSource(String chargeSource) {
        this.chargeSource = chargeSource;
    }

    @Column(name = "CALLBACK_TYPE", nullable = false)
    public Integer getCallbackType() {
        return callbackType;
    }

    public void setCallbackType(Integer callbackType) {
        this.callbackType = callbackType;
    }

    @Column(name = "STATUS", nullable = true)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Implements ChargeCallbackReply; because the column is unique, inserting a second register
     * with the same transport id fails.
     */
    @Override
    @Column(name = "TRANSPORT_ID", nullable = false, unique = true)
    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    @Override
    public String toString() {
        // Starts with the parent's own text and includes the whole item set, so the output grows
        // with the number of items.
        StringBuffer sb = new StringBuffer().
                append('\n').append(super.toString()).
                append("{").
                append("\nid=").append(id).
                append("\nchargeCallbackConfirmItemSet=").append(StringUtil.toStringTab(chargeCallbackConfirmItemSet)).
                append("\ndocumentVersion=").append(documentVersion).
                append("\ndocumentType=").append(documentType).
                append("\nversion=").append(version).
                append("\nitemId=").append(itemId).
                append("\ntransportId=").append(transportId).
                append("\ncreatingDate=").append(creatingDate).
                append("\nreceiveDate=").append(receiveDate).
                append("\ntaxOrg=").append(taxOrg).
                append("\nchargeSource=").append(chargeSource).
                append("\ncallbackType=").append(callbackType).
                append("\nstatus=").append(status).
                append("\n}");
        return sb.toString();
    }

    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    /**
     * Names of the JiBX binding factories tied to this class, each enclosed by '|' separators.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    /**
     * Factory the binding calls to obtain an empty register before filling it; the context is not
     * used.
     */
    public static ChargeCallbackConfirmRegister JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new ChargeCallbackConfirmRegister();
    }

    /**
     * First pass: reads three attributes from the current start tag without moving the parser. The
     * two-argument attributeText throws a JiBXException when an attribute is missing, so all three
     * are required. A non-numeric version raises NumberFormatException instead. This version
     * attribute fills documentVersion, not version.
     */
    public final ChargeCallbackConfirmRegister JiBX_input_binding_unmarshalAttr_2_0(UnmarshallingContext ctx) throws JiBXException {
        // Makes this the tracked object while the attributes are read; the popObject below must
        // balance it.
        ctx.pushTrackedObject(this);
        String temp;

        temp = ctx.attributeText(null, "type");
        this.setDocumentType(temp);
        temp = ctx.attributeText(null, "version");
        this.setDocumentVersion(temp == null ? null : Integer.valueOf(temp));
        temp = ctx.attributeText(null, "transport_id");
        this.setTransportId(temp);
        ctx.popObject();
        return this;
    }

    public final ChargeCallbackConfirmRegister JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        String temp;

        // The attributes must be read while the parser is on this start tag, so they all come
        // before parsePastStartTag. All seven are required, and date and receive_date go through
        // DateFormat.parse.
        ctx.parseToStartTag(null, "charge_callback_list_confirm");
        temp = ctx.attributeText(null, "version");
        this.setVersion(temp == null ? null : Integer.valueOf(temp));
        temp = ctx.attributeText(null, "id");
        this.setItemId(temp);
        temp = ctx.attributeText(null, "date");
        this.setCreatingDate(temp == null ? null : DateFormat.parse(temp));
        temp = ctx.attributeText(null, "receive_date");
        this.setReceiveDate(temp == null ? null : DateFormat.parse(temp));
        temp = ctx.attributeText(null, "tax_org");
        this.setTaxOrg(temp);
        temp = ctx.attributeText(null, "charge_source");
        this.setChargeSource(temp);
        temp = ctx.attributeText(null, "callback_type");
        this.setCallbackType(temp == null ? null : Integer.valueOf(temp));
        ctx.parsePastStartTag(null, "charge_callback_list_confirm");

        // the collection element may appear only once
        boolean[] seen = new boolean[1];

        // Loops while the parser sits on a charge_doc_callback_confirm element. The seen flag
        // makes a second pass call throwNameException, so if the parser is still on such an
        // element after the items are read, unmarshalling fails.
        while(((IUnmarshallingContext)ctx).isAt(null, "charge_doc_callback_confirm")) {
            if(seen[0]) {
                ctx.throwNameException("Duplicate element ", null, "(unknown name, position 0 in binding structure)");
            }

            seen[0] = true;
            Set itemSet;
            if(((IUnmarshallingContext)ctx).isAt(null, "charge_doc_callback_confirm")) {
                // Items are added to the existing set when there is one; otherwise the adapter
                // supplies a new set. The returned set then replaces the property. With no such
                // element at all, the property keeps what it held.
                Set currentSet = this.getChargeCallbackConfirmItemSet();
                if(currentSet == null) currentSet = JiBX_MungeAdapter.JiBX_ehd_input_binding_newinstance_1_2(ctx);
                itemSet = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_86(currentSet, ctx);
            }
            else {
                itemSet = null;
            }
            this.setChargeCallbackConfirmItemSet(itemSet);
        }
        // Moves past the end tag of charge_callback_list_confirm so the caller resumes after this
        // element.
        ctx.parsePastCurrentEndTag(null, "charge_callback_list_confirm");
        ctx.popObject();
        return this;
    }

    /**
     * IUnmarshallable entry point: gets the unmarshaller the context holds for index 174 and lets
     * it fill this object.
     */
    @Override
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(174).unmarshal(this, ctx);
    }
}
