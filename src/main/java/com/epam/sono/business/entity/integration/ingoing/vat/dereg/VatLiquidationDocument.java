/*
 * Holds the registration document behind a VAT liquidation: its number, date, reason, type, and
 * the registering organisation's code and name, all stored as non-null DOC_ columns of the owning
 * entity's row. Reason and type map through the custom enum_type Hibernate type in string mode.
 * The attribute reader fills every field from the current element, turning the reason and type
 * text into enum constants by name.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.UnmarshallingContext;

@Embeddable
public class VatLiquidationDocument implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String number;
    private Date date;
    private VatLiquidationReasonEnum reason;
    private VatLiquidationTypeEnum type;
    private String regOrgCode;
    private String regOrgName;
    
    @Column(name = "DOC_NUMBER", nullable = false)
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    
    @Column(name = "DOC_DATE", nullable = false)
    @Temporal(TemporalType.DATE)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The enum_type mapping is given the enum class name through
     * VatLiquidationReasonEnum.ENUM_CLASS. The type column below gives it as a string literal
     * instead, so that literal must match VatLiquidationTypeEnum's real package if the class
     * moves.
     */
    @Column(name = "DOC_REASON", nullable = false)
    @Type(type = "enum_type", parameters = {
             @Parameter(name = "enumClass", value = VatLiquidationReasonEnum.ENUM_CLASS),
             @Parameter(name = "mappingType", value = "string")
    })
    public VatLiquidationReasonEnum getReason() {
        return reason;
    }

    public void setReason(VatLiquidationReasonEnum reason) {
        this.reason = reason;
    }

    /**
     * Used by the attribute reader for the raw LiquidationReason text. The text must match a
     * constant's name as resolved by VatLiquidationReasonEnum.valueOf, e.g. "bankrupt" for
     * BANKRUPT.
     */
    public void setReasonString(String reason) {
        this.reason = VatLiquidationReasonEnum.valueOf(reason);
    }

    @Column(name = "DOC_TYPE", nullable = false)
    @Type(type = "enum_type", parameters = {
             @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatLiquidationTypeEnum"),
             @Parameter(name = "mappingType", value = "string")
    })
    public VatLiquidationTypeEnum getType() {
        return type;
    }

    public void setType(VatLiquidationTypeEnum type) {
        this.type = type;
    }

    /**
     * Same conversion as setReasonString, done through VatLiquidationTypeEnum.valueOf for the
     * LiquidationType attribute.
     */
    public void setTypeString(String type) {
        this.type = VatLiquidationTypeEnum.valueOf(type);
    }

    @Column(name = "DOC_REG_ORG_CODE", nullable = false)
    public String getRegOrgCode() {
        return regOrgCode;
    }

    public void setRegOrgCode(String regOrgCode) {
        this.regOrgCode = regOrgCode;
    }
    
    @Column(name = "DOC_REG_ORG_NAME", nullable = false)
    public String getRegOrgName() {
        return regOrgName;
    }

    public void setRegOrgName(String regOrgName) {
        this.regOrgName = regOrgName;
    }

    // JiBX binding hooks
    public static VatLiquidationDocument JiBX_input_binding_newinstance_1_0(UnmarshallingContext context)
            throws JiBXException {
        return new VatLiquidationDocument();
    }

    /**
     * Reads DocNumber, DocDate, LiquidationReason, LiquidationType, RegOrgCode and RegOrgName,
     * each with the required form of attributeText. DocDate goes through JiBX
     * Utility.deserializeDate, which parses XML Schema date text such as "2020-01-31". The VAT
     * absence parts use DateFormat.parse instead.
     */
    public final VatLiquidationDocument JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext context)
            throws JiBXException {
        context.pushTrackedObject(this);
        setNumber(context.attributeText(null, "DocNumber"));
        String dateText = context.attributeText(null, "DocDate");
        setDate(dateText == null ? null : Utility.deserializeDate(dateText));
        setReasonString(context.attributeText(null, "LiquidationReason"));
        setTypeString(context.attributeText(null, "LiquidationType"));
        setRegOrgCode(context.attributeText(null, "RegOrgCode"));
        setRegOrgName(context.attributeText(null, "RegOrgName"));
        context.popObject();
        return this;
    }
}
