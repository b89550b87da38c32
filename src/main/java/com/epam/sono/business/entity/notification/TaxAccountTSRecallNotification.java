/*
 * Maps the TAX_ACCOUNT_TSRECALL subtype of the recall notification, adding a taxpayer name and the
 * buyer declaration number and date. Its JiBX methods override the parent's index, marshal and
 * unmarshal with index 36. They read and write the inherited Notification content followed by
 * npName, declarationBuyerNum and declarationBuyerDate. They do not handle the parent's
 * recall-cause, status or eresult elements, so those fields are not carried through JiBX for this
 * type. Dates cross JiBX as xsd:dateTime text but are stored as DATE only.
 */
package com.epam.sono.business.entity.notification;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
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
 * Уведомление по TS Recall
 */
@XmlType(name = "taxAccountTSRecallNotificationType"
        , namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxAccountTSRecallNotification")
@Entity
@DiscriminatorValue(value = "TAX_ACCOUNT_TSRECALL")
public class TaxAccountTSRecallNotification extends TaxAccountRecallNotification implements IUnmarshallable,
        IMarshallable {
    private static final long serialVersionUID = -5566692345858997072L;

    @XmlElement(name = "npName", nillable = true)
    private String npName;
    /**
     * Declared again here with its own field, column name and getters. The mapping therefore lives
     * in this subclass, not in the parent.
     */
    @XmlElement(name = "declarationBuyerNum")
    private String declarationBuyerNum;
    @XmlElement(name = "declarationBuyerDate")
    private Date declarationBuyerDate;

    /**
     * Hides the parent's list, so the binding directory finds only the tsrecall input and output
     * factories for this class.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_tax_account_tsrecall_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_tax_account_tsrecall_notification_binding_outputFactory|";

    @Column(name = "NP_NAME", nullable = true, length = 255)
    public String getNpName() {
        return npName;
    }

    public void setNpName(String npName) {
        this.npName = npName;
    }

    @Column(name = "TAX_ACCOUNT_TSRECALL_DECL_NUM")
    public String getDeclarationBuyerNum() {
        return declarationBuyerNum;
    }

    public void setDeclarationBuyerNum(String declarationBuyerNum) {
        this.declarationBuyerNum = declarationBuyerNum;
    }

    /**
     * TemporalType.DATE keeps only the calendar day. A value read from XML with a time such as
     * 14:30 comes back at midnight after it is saved and loaded.
     */
    @Column(name = "TAX_ACCOUNT_TSRECALL_DECL_DATE")
    @Temporal(TemporalType.DATE)
    public Date getDeclarationBuyerDate() {
        return declarationBuyerDate;
    }

    public void setDeclarationBuyerDate(Date declarationBuyerDate) {
        this.declarationBuyerDate = declarationBuyerDate;
    }

    /**
     * Called by the JiBX tsrecall input binding to create the empty object that unmarshal_3_0 then
     * fills.
     */
    public static TaxAccountTSRecallNotification JiBX_tax_account_tsrecall_notification_binding_input_newinstance_3_0(UnmarshallingContext unmarshallingContext)
            throws JiBXException {
        return new TaxAccountTSRecallNotification();
    }

    /**
     * Reads the Notification content, then the optional npName, declarationBuyerNum and
     * declarationBuyerDate elements, in that order. Each missing element leaves its field null.
     * The date text is parsed by Utility.deserializeDateTime, which throws JiBXException on text
     * that is not a valid xsd:dateTime.
     */
    public final TaxAccountTSRecallNotification JiBX_tax_account_tsrecall_notification_binding_input_unmarshal_3_0(UnmarshallingContext unmarshallingContext)
            throws JiBXException {
        unmarshallingContext.pushTrackedObject(this);
        ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(unmarshallingContext);
        String npNameText = unmarshallingContext.parseElementText(null, "npName", null);
        if (npNameText == null) {
            npNameText = null;
        }
        npName = npNameText;
        String declarationBuyerNumText = unmarshallingContext.parseElementText(null, "declarationBuyerNum", null);
        if (declarationBuyerNumText == null) {
            declarationBuyerNumText = null;
        }
        declarationBuyerNum = declarationBuyerNumText;
        String declarationBuyerDateText = unmarshallingContext.parseElementText(null, "declarationBuyerDate", null);
        // A missing date element gives null rather than reaching the parser.
        declarationBuyerDate = declarationBuyerDateText == null ? null : Utility.deserializeDateTime(declarationBuyerDateText);
        unmarshallingContext.popObject();
        return this;
    }

    /**
     * Uses unmarshaller index 36, the same index that JiBX_getIndex and marshal use.
     */
    @Override
    public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
        unmarshallingContext.getUnmarshaller(36).unmarshal(this, unmarshallingContext);
    }

    /**
     * Writes the Notification content, then each of the three fields only when it is not null. The
     * date is turned into xsd:dateTime text by Utility.serializeDateTime.
     */
    public final void JiBX_tax_account_tsrecall_notification_binding_output_marshal_3_0(MarshallingContext marshallingContext)
            throws JiBXException {
        marshallingContext.pushObject(this);
        MarshallingContext context = marshallingContext;
        ((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(marshallingContext);
        if (npName != null) {
            context = context.element(0, "npName", npName);
        }
        if (declarationBuyerNum != null) {
            context = context.element(0, "declarationBuyerNum", declarationBuyerNum);
        }
        if (declarationBuyerDate != null) {
            context.element(0, "declarationBuyerDate", Utility.serializeDateTime(declarationBuyerDate));
        }
        marshallingContext.popObject();
    }

    /**
     * Looks up the index-36 marshaller under this subclass's own name, so the parent's index-35
     * marshaller is not used.
     */
    @Override
    public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
        marshallingContext.getMarshaller(36, "com.epam.sono.business.entity.notification.TaxAccountTSRecallNotification")
                .marshal(this, marshallingContext);
    }

    @Override
    public int JiBX_getIndex() {
        return 36;
    }
}
