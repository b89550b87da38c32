/*
 * Stores one charge document's callback, confirm or reject entry as a row of
 * CHARGE_CALLBACK_CNFRM_ITEM, linked many-to-one to a ChargeCallbackConfirmRegister, and fills it
 * from XML through JiBX hooks. JiBX first calls the static factory for an empty instance, then the
 * attribute reader, which parses version, type, charge_doc_id, callback_cause_code and
 * actual_status into the fields that the getters expose to JPA. The id and register are never read
 * from XML, so the register must be set by other code before the item is persisted.
 */
package com.epam.sono.business.entity.integration;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * This DB entity saves information about charge information document with
 * identifier, which can be included to each next request for charge information
 * change - callback/confirm/reject cause result code.
 **/
@Entity
@Table(name = "CHARGE_CALLBACK_CNFRM_ITEM")
public class ChargeCallbackConfirmItem implements Serializable {

    /**
     * Use for group the charge information document by message id, as a
     * parameter of document
     */
    public static final String MESSAGE_ID = "chargeDocId";

    /**
     * Determines if a de-serialized file is compatible with this class.
     */
    private static final long serialVersionUID = 4966748330816335619L;

    /**
     * Primary key; stays null until the sequence generator assigns it when the item is persisted.
     */
    private Long id;

    /**
     * Owning register; REGISTER_ID is declared non-null, so it must be set before the item is
     * saved.
     */
    private ChargeCallbackConfirmRegister register;

    private Integer version;

    private String type;

    private String chargeDocId;

    private Integer callbackCauseCode;

    /**
     * The only column declared nullable; it stays null when the actual_status attribute is absent.
     */
    private Long actualStatus;

    /**
     * With allocationSize 1, each insert draws its own value from SEQ$CHARGE_CALLBACK_CNFRM_ITEM,
     * so ids follow the sequence one to one.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CHARGE_CALLBACK_CONFIRM_ITEM_GEN", sequenceName = "SEQ$CHARGE_CALLBACK_CNFRM_ITEM", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CHARGE_CALLBACK_CONFIRM_ITEM_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the register
     */
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.REFRESH }, fetch = FetchType.EAGER)
    @JoinColumn(name = "REGISTER_ID", referencedColumnName = "ID", nullable = false)
    public ChargeCallbackConfirmRegister getRegister() {
        return register;
    }

    /**
     * Sets the register field to the argument value
     * 
     * @param register
     *            - value which needs to be set or null for optional field
     */
    public void setRegister(ChargeCallbackConfirmRegister register) {
        this.register = register;
    }

    @Column(name = "VERSION", nullable = false)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "TYPE", nullable = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "CHARGE_DOC_ID", nullable = false)
    public String getChargeDocId() {
        return chargeDocId;
    }

    public void setChargeDocId(String chargeDocId) {
        this.chargeDocId = chargeDocId;
    }

    @Column(name = "CALLBACK_CAUSE_CODE", nullable = false)
    public Integer getCallbackCauseCode() {
        return callbackCauseCode;
    }

    public void setCallbackCauseCode(Integer callbackCauseCode) {
        this.callbackCauseCode = callbackCauseCode;
    }

    @Column(name = "ACTUAL_STATUS", nullable = true)
    public Long getActualStatus() {
        return actualStatus;
    }

    public void setActualStatus(Long actualStatus) {
        this.actualStatus = actualStatus;
    }

    @Override
    public String toString() {
        // Output starts with a newline and Object's default text, which is the class name and
        // hash. The register and actualStatus are left out.
        StringBuffer sb = new StringBuffer("\n").append(super.toString())
                .append("{").append("\nid=").append(id).append("\nversion=")
                .append(version).append("\ntype=").append(type)
                .append("\nchargeDocId=").append(chargeDocId)
                .append("\ncallbackCauseCode=").append(callbackCauseCode)
                .append("\n}");

        return sb.toString();
    }

    /**
     * JiBX calls this factory to create an empty instance before the attribute reader fills it.
     */
    public static ChargeCallbackConfirmItem JiBX_input_binding_newinstance_1_0(UnmarshallingContext context)
            throws JiBXException {
        return new ChargeCallbackConfirmItem();
    }

    /**
     * Reads the item attributes from the JiBX unmarshalling context.
     */
    public final ChargeCallbackConfirmItem JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context)
            throws JiBXException {
        // Registers this item as the tracked object for the attribute reads. The popObject call
        // before the return must balance this push.
        context.pushTrackedObject(this);
        String versionText = context.attributeText(null, "version");
        // A null text leaves version null. Text "3" yields 3. Non-numeric text makes the Integer
        // constructor throw NumberFormatException.
        version = versionText == null ? null : new Integer(versionText);
        String typeText = context.attributeText(null, "type");
        if (typeText == null) {
            typeText = null;
        }
        type = typeText;
        String chargeDocIdText = context.attributeText(null, "charge_doc_id");
        if (chargeDocIdText == null) {
            chargeDocIdText = null;
        }
        chargeDocId = chargeDocIdText;
        String causeCodeText = context.attributeText(null, "callback_cause_code");
        callbackCauseCode = causeCodeText == null ? null : new Integer(causeCodeText);
        // Uses the form with an explicit null default, so a missing actual_status attribute yields
        // null here and actualStatus stays null.
        String actualStatusText = context.attributeText(null, "actual_status", null);
        actualStatus = actualStatusText == null ? null : new Long(actualStatusText);
        context.popObject();
        // Returns the same instance so JiBX can go on with the populated object.
        return this;
    }
}
