/*
 * Holds the details of one incoming declaration and maps them three ways: to a database row in the
 * attachment hierarchy, to XML through the JAXB field annotations, and to XML through the JiBX
 * binding methods. The JiBX runtime finds the binding factories through JiBX_bindingList and
 * creates an empty instance with the static newinstance method. The unmarshal method then fills
 * it: the superclass reads its own elements first, then this class reads its elements in one fixed
 * order. Marshalling writes in that same order and skips null fields, so reading the output back
 * gives the same nulls. Each row must point to a parent notification through a required foreign
 * key.
 */
package com.epam.soto.business.entity.notifications.received;

import com.epam.soto.business.entity.notifications.common.attachments.AbstractTSNotificationAttachment;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * Rows of this subtype carry the discriminator value INCOMING_DECLARATION_RECEIVED, which is how
 * the persistence layer tells them apart from other subclasses of the attachment base class.
 */
@XmlType(name = "incomingDeclarationNotificationType", namespace = "http://ns.example/soto/business/entity/notifications/received")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "incomingDeclarationNotification")
@Entity
@DiscriminatorValue("INCOMING_DECLARATION_RECEIVED")
public class IncomingDeclReceivedAttachment extends AbstractTSNotificationAttachment implements IUnmarshallable,
        IMarshallable {

    private static final long serialVersionUID = 8599083022406395975L;

    /**
     * Because the access type is FIELD, JAXB reads and writes these fields directly, and
     * nillable=true writes a null field as an element marked xsi:nil instead of leaving it out.
     * xmlId and registryName are handled only by JAXB and JPA; the JiBX methods below neither read
     * nor write them.
     */
    @XmlElement(name = "xml-id", nillable = true)
    private String xmlId;

    @XmlElement(name = "registry-name", nillable = true)
    private String registryName;

    @XmlElement(name = "buyer-identifier", nillable = true)
    private String buyerIdentifier;

    @XmlElement(name = "buyer-kpp", nillable = true)
    private String buyerKpp;

    @XmlElement(name = "buyer-name", nillable = true)
    private String buyerName;

    @XmlElement(name = "buyer-country", nillable = true)
    private String buyerCountry;

    @XmlElement(name = "contract-number", nillable = true)
    private String contractNumber;

    /**
     * Both XML mappings write Date fields as dateTime text; on the JiBX side the conversion is
     * done by Utility.serializeDateTime and Utility.deserializeDateTime.
     */
    @XmlElement(name = "contract-date", nillable = true)
    private Date contractDate;

    @XmlElement(name = "mark-number", nillable = true)
    private String markNum;

    @XmlElement(name = "mark-date", nillable = true)
    private Date markDate;

    @XmlElement(name = "entrance-date", nillable = true)
    private Date entranceDate;

    @XmlElement(name = "recalled-decl-mark-num", nillable = true)
    private String recalledDeclMarkNum;

    @XmlElement(name = "recalled-decl-mark-date", nillable = true)
    private Date recalledDeclMarkDate;

    @XmlElement(name = "corrected-decl-mark-num", nillable = true)
    private String correctedDeclMarkNum;

    @XmlElement(name = "corrected-decl-mark-date", nillable = true)
    private Date correctedDeclMarkDate;

    /**
     * Reference to the owning notification; JPA fills it from the NOTIFICATION_ID column, and the
     * JiBX unmarshal method does not set it.
     */
    private IncomingDeclarationNotification incomingDeclarationNotification;

    /**
     * Column mappings are declared on the getters. Each setter stores its argument as given, with
     * no check or copy, so the caller and this entity share any Date instance passed in.
     */
    @Column(name = "XML_ID")
    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    @Column(name = "REG_FILE_NAME")
    public String getRegistryName() {
        return registryName;
    }

    public void setRegistryName(String registryName) {
        this.registryName = registryName;
    }

    @Column(name = "BUYER_IDENTIFIER")
    public String getBuyerIdentifier() {
        return buyerIdentifier;
    }

    public void setBuyerIdentifier(String buyerIdentifier) {
        this.buyerIdentifier = buyerIdentifier;
    }

    @Column(name = "BUYER_NAME")
    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    @Column(name = "BUYER_COUNTRY_CODE")
    public String getBuyerCountry() {
        return buyerCountry;
    }

    public void setBuyerCountry(String buyerCountry) {
        this.buyerCountry = buyerCountry;
    }

    @Column(name = "CONTRACT_NUMBER")
    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    @Column(name = "CONTRACT_DATE")
    public Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    @Column(name = "MARK_NUM")
    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(String markNum) {
        this.markNum = markNum;
    }

    @Column(name = "MARK_DATE")
    public Date getMarkDate() {
        return markDate;
    }

    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

    @Column(name = "ENTRANCE_DATE")
    public Date getEntranceDate() {
        return entranceDate;
    }

    public void setEntranceDate(Date entranceDate) {
        this.entranceDate = entranceDate;
    }

    @Column(name = "RECALLED_DECL_MARK_NUM")
    public String getRecalledDeclMarkNum() {
        return recalledDeclMarkNum;
    }

    public void setRecalledDeclMarkNum(String recalledDeclMarkNum) {
        this.recalledDeclMarkNum = recalledDeclMarkNum;
    }

    @Column(name = "RECALLED_DECL_MARK_DATE")
    public Date getRecalledDeclMarkDate() {
        return recalledDeclMarkDate;
    }

    public void setRecalledDeclMarkDate(Date recalledDeclMarkDate) {
        this.recalledDeclMarkDate = recalledDeclMarkDate;
    }

    @Column(name = "CORRECTED_DECL_MARK_NUM")
    public String getCorrectedDeclMarkNum() {
        return correctedDeclMarkNum;
    }

    public void setCorrectedDeclMarkNum(String correctedDeclMarkNum) {
        this.correctedDeclMarkNum = correctedDeclMarkNum;
    }

    @Column(name = "CORRECTED_DECL_MARK_DATE")
    public Date getCorrectedDeclMarkDate() {
        return correctedDeclMarkDate;
    }

    public void setCorrectedDeclMarkDate(Date correctedDeclMarkDate) {
        this.correctedDeclMarkDate = correctedDeclMarkDate;
    }

    /**
     * Owning side of the one-to-one link: NOTIFICATION_ID holds the parent's ID and is declared
     * not nullable, so a parent must be set before the row is inserted.
     */
    @OneToOne
    @JoinColumn(name = "NOTIFICATION_ID", referencedColumnName = "ID", nullable = false)
    public IncomingDeclarationNotification getIncomingDeclarationNotification() {
        return incomingDeclarationNotification;
    }

    public void setIncomingDeclarationNotification(IncomingDeclarationNotification incomingDeclarationNotification) {
        this.incomingDeclarationNotification = incomingDeclarationNotification;
    }




    /**JiBX classes*/
    public static final String JiBX_bindingList =
            "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_inputFactory"+
            "|com.epam.soto.business.entity.notifications.received.JiBX_ts_declaration_operation_binding_outputFactory"+
            "|";

    /**
     * Called by the binding to get an empty instance, which the unmarshal method then fills; the
     * context argument is not used.
     */
    public static IncomingDeclReceivedAttachment JiBX_ts_declaration_operation_binding_input_newinstance_2_0
            (UnmarshallingContext ctx) throws JiBXException {
        return new IncomingDeclReceivedAttachment();
    }

    /**
     * pushTrackedObject puts this instance on the context's object stack so the superclass step
     * and nested bindings can reach it, and popObject removes it at the end; the two calls must
     * stay paired. The superclass content is read first, so its elements must come before the ones
     * read below.
     */
    public final IncomingDeclReceivedAttachment JiBX_ts_declaration_operation_binding_input_unmarshal_2_0
            (UnmarshallingContext ctx) throws JiBXException {
        Object obj;
        String newval;
        ctx.pushTrackedObject(this);
        super.JiBX_ts_declaration_operation_binding_input_unmarshal_1_0(ctx);

        // With a null default, parseElementText returns null when the named element is not next in
        // the input. This makes each element optional, and an element that appears out of this
        // order is not taken by this call. For example, input holding only buyer-name and
        // mark-number leaves every other field below null.
        if((newval=ctx.parseElementText(null, "buyer-identifier", null))==null) {
            obj = null;
        } else {
            obj = newval;
        }
        // Each field in this sequence is assigned on every call, so values set before
        // unmarshalling are replaced, with null wherever the element is missing.
        this.buyerIdentifier = (String)obj;
        if((newval=ctx.parseElementText(null, "buyer-name", null))==null) {
            obj = null;
        } else {
            obj = newval;
        }
        this.buyerName = (String)obj;
        if((newval=ctx.parseElementText(null, "buyer-country", null))==null) {
            obj = null;
        } else {
            obj = newval;
        }
        this.buyerCountry = (String)obj;
        if((newval=ctx.parseElementText(null, "contract-number", null))==null) {
            obj = null;
        } else {
            obj = newval;
        }
        this.contractNumber = (String)obj;
        if((newval=ctx.parseElementText(null, "contract-date", null))==null){
            obj = null;
        } else {
            // Date text must parse as an XML dateTime; text that does not parse makes
            // deserializeDateTime throw a JiBXException, which leaves this method.
            obj = Utility.deserializeDateTime(newval);
        }
        this.contractDate = (Date)obj;
        if((newval=ctx.parseElementText(null, "mark-number", null))==null) {
            obj = null;
        } else {
            obj = newval;
        }
        this.markNum = (String)obj;

        if((newval=ctx.parseElementText(null, "mark-date", null))==null){
            obj = null;
        } else {
            obj = Utility.deserializeDateTime(newval);
        }
        this.markDate = (Date)obj;

        if((newval=ctx.parseElementText(null, "entrance-date", null))==null){
            obj = null;
        } else {
            obj = Utility.deserializeDateTime(newval);
        }
        this.entranceDate = (Date)obj;

        if((newval=ctx.parseElementText(null, "recalled-decl-mark-num", null))==null) {
            obj = null;
        } else {
            obj = newval;
        }
        this.recalledDeclMarkNum = (String)obj;

        if((newval=ctx.parseElementText(null, "recalled-decl-mark-date", null))==null){
            obj = null;
        } else {
            obj = Utility.deserializeDateTime(newval);
        }
        this.recalledDeclMarkDate = (Date)obj;

        if((newval=ctx.parseElementText(null, "corrected-decl-mark-num", null))==null) {
            obj = null;
        } else {
            obj = newval;
        }
        this.correctedDeclMarkNum = (String)obj;

        if((newval=ctx.parseElementText(null, "corrected-decl-mark-date", null))==null){
            obj = null;
        } else {
            obj = Utility.deserializeDateTime(newval);
        }
        this.correctedDeclMarkDate = (Date)obj;
        
        // Removes this instance from the object stack pushed at the start and returns it to the
        // binding.
        ctx.popObject();
        return this;
    }

    /**
     * Entry point used by the JiBX runtime. Index 10 selects this class's unmarshaller in the
     * binding and is the number JiBX_getIndex returns, so the two must change together.
     */
    public void unmarshal(IUnmarshallingContext arg1) throws JiBXException{
        arg1.getUnmarshaller(10).unmarshal(this, arg1);
    }

    /**
     * Writes this class's elements after the superclass has written its own, in the same order the
     * unmarshal method reads them.
     */
    public final void JiBX_ts_declaration_operation_binding_output_marshal_2_0
            (MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        MarshallingContext writer = ctx;
        super.JiBX_ts_declaration_operation_binding_output_marshal_1_0(ctx);

        // element() writes a text-only element in namespace index 0 and returns the context, and
        // assigning it back to writer keeps the chain. Fields that are null produce no element,
        // and the reader turns each missing element back into null.
        if(buyerIdentifier != null) {
            writer = writer.element(0, "buyer-identifier", buyerIdentifier);
        }

        if(buyerName != null) {
            writer = writer.element(0, "buyer-name", buyerName);
        }

        if(buyerCountry != null) {
            writer = writer.element(0, "buyer-country", buyerCountry);
        }

        if(contractNumber != null) {
            writer = writer.element(0, "contract-number", contractNumber);
        }

        if(contractDate != null) {
            // Uses serializeDateTime, the counterpart of the deserializeDateTime call used when
            // reading.
            writer = writer.element(0, "contract-date", Utility.serializeDateTime(contractDate));
        }

        if(markNum != null) {
            writer = writer.element(0, "mark-number", markNum);
        }

        if(markDate != null) {
            writer = writer.element(0, "mark-date", Utility.serializeDateTime(markDate));
        }

        if(entranceDate != null) {
            writer = writer.element(0, "entrance-date", Utility.serializeDateTime(entranceDate));
        }

        if(recalledDeclMarkNum != null) {
            writer = writer.element(0, "recalled-decl-mark-num", recalledDeclMarkNum);
        }

        if(recalledDeclMarkDate != null) {
            writer = writer.element(0, "recalled-decl-mark-date", Utility.serializeDateTime(recalledDeclMarkDate));
        }

        if(correctedDeclMarkNum != null) {
            writer = writer.element(0, "corrected-decl-mark-num", correctedDeclMarkNum);
        }

        if(correctedDeclMarkDate != null) {
            // The returned context is not kept because no element follows this one.
            writer.element(0, "corrected-decl-mark-date", Utility.serializeDateTime(correctedDeclMarkDate));
        }
        ctx.popObject();
    }

    /**
     * Looks up the marshaller by index 10 and class name in the context's binding and hands this
     * instance to it.
     */
    public void marshal(IMarshallingContext arg1) throws JiBXException{
        arg1.getMarshaller(10, "com.epam.soto.business.entity.notifications.received.IncomingDeclReceivedAttachment").marshal(this, arg1);
    }

    /**
     * Binding index of this class; it must match the number used in marshal and unmarshal above.
     */
    public int JiBX_getIndex() {
        return 10;
    }
}
