/*
 * Maps the TAX_ACCOUNT_RECALL subtype of Notification for JPA and JAXB, and also carries JiBX
 * binding methods for reading and writing XML. On JiBX input, the static newinstance method
 * creates an empty object. The unmarshal method then fills the inherited Notification part first,
 * followed by recall-cause, status and eresult, in that order. Output follows the same order and
 * skips null fields. The JiBX XML holds only those three recall fields. The other recall fields,
 * such as the recall id and dates, travel only through JPA and JAXB.
 */
package com.epam.sono.business.entity.notification;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Finds recall notifications whose fnoDocId is in the :fnoDocIds collection and whose
 * sonoChangeDate is at or after :sonoChangeDate. Each one is joined to its ARecall by recallId. A
 * row is kept when the recall's source is 0, or when its source is 1, its status is 0 and its
 * notificationFailNumber is set. A source-1 recall with status 0 but no fail number is left out.
 */
@NamedQuery(
    name = "Notification.findChangedTaxAccountRecallForNPAfterDateForDocIds",
    query = "SELECT n FROM TaxAccountRecallNotification n, ARecall r WHERE r.id = n.recallId" +
            " AND n.fnoDocId in (:fnoDocIds) AND n.sonoChangeDate >= :sonoChangeDate" +
            " AND (r.source = 0 OR (r.source = 1 AND r.status = 0 AND r.notificationFailNumber IS NOT NULL))"
)

@XmlType(name = "taxAccountRecallNotificationType", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxAccountRecallNotification")
@Entity
@DiscriminatorValue(value = "TAX_ACCOUNT_RECALL")
public class TaxAccountRecallNotification extends Notification implements IUnmarshallable, IMarshallable {
    private static final long serialVersionUID = -8044314283159129680L;

    /**
     * Like status, recallCause is not nillable, so JAXB leaves it out when null; its column is NOT
     * NULL with a length of 2000.
     */
    @XmlElement(name = "recallCause", nillable = false)
    private String recallCause;
    
    @XmlElement(name = "status", nillable = false)
    private String status;
    
    @XmlElement(name = "result", nillable = true)
    private String result;
    
    @XmlElement(name = "recallCreateDate", nillable = false)
    private Date recallCreateDate;
    
    /**
     * Holds the id of the linked ARecall, which the named query joins on; it is a plain column
     * here, not a JPA association.
     */
    @XmlElement(name = "recallId", nillable = false)
    private Long recallId;
    
    @XmlElement(name = "stornoInfo", nillable = true)
    private String stornoInfo;
    
    @XmlElement(name = "additionalRegNumbers", nillable = true)
    private String additionalRegNumbers;
    
    @XmlElement(name = "recallApplicationRegNumber", nillable = true)
    private String recallApplicationRegNumber;

    /**
     * Its getter and setter override members of Notification, and the value is stored as a LOB in
     * NOTIFICATION_DATA.
     */
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;

    @XmlAttribute(name = "contract-num-str", required = false)
    private String contractNumStr;

    /**
     * JiBX's binding directory reads this static field, a list of binding factory class names
     * separated by '|'. It names both the tsrecall and the recall input and output factories.
     */
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.notification.JiBX_tax_account_tsrecall_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_tax_account_recall_notification_binding_outputFactory|com.epam.sono.business.entity.notification.JiBX_tax_account_recall_notification_binding_inputFactory|com.epam.sono.business.entity.notification.JiBX_tax_account_tsrecall_notification_binding_outputFactory|";

    @Column(name = "TAX_ACCOUNT_RECALL_CAUSE", nullable = false, length = 2000)
    public String getRecallCause() {
        return recallCause;
    }

    public void setRecallCause(String recallCause) {
        this.recallCause = recallCause;
    }

    @Column(name = "TAX_ACCOUNT_RECALL_STATUS", nullable = false, length = 128)
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "TAX_ACCOUNT_RECALL_RESULT", nullable = true, length = 256)
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Column(name = "RECALL_CREATE_DATE")
    public Date getRecallCreateDate() {
        return recallCreateDate;
    }

    public void setRecallCreateDate(Date recallCreateDate) {
        this.recallCreateDate = recallCreateDate;
    }

    /**
     * Holds the same value that the named query matches against the ARecall id.
     */
    @Column(name = "RECALL_ID")
    public Long getRecallId() {
        return recallId;
    }

    public void setRecallId(Long recallId) {
        this.recallId = recallId;
    }

    /**
     * Limited to 32 characters in the database; a longer value will fail when saved.
     */
    @Column(name = "STORNO_INFO", nullable = true, length = 32)
    public String getStornoInfo() {
        return stornoInfo;
    }

    public void setStornoInfo(String stornoInfo) {
        this.stornoInfo = stornoInfo;
    }

    @Column(name = "ADDITIONAL_REG_NUMBERS", nullable = true, length = 256)
    public String getAdditionalRegNumbers() {
        return additionalRegNumbers;
    }

    public void setAdditionalRegNumbers(String additionalRegNumbers) {
        this.additionalRegNumbers = additionalRegNumbers;
    }

    @Column(name = "RECALL_APPLICATION_REG_NUMBER", nullable = true, length = 18)
    public String getRecallApplicationRegNumber() {
        return recallApplicationRegNumber;
    }

    public void setRecallApplicationRegNumber(String recallApplicationRegNumber) {
        this.recallApplicationRegNumber = recallApplicationRegNumber;
    }

    @Override
    @Column(name = "NOTIFICATION_DATA", nullable = true)
    @Lob
    public String getzNotificationData() {
        return zNotificationData;
    }

    @Override
    public void setzNotificationData(String zNotificationData) {
        this.zNotificationData = zNotificationData;
    }

    @Column(name = "CONTRACT_NUM_STR", nullable = true)
    public String getContractNumStr() {
        return contractNumStr;
    }

    public void setContractNumStr(String contractNumStr) {
        this.contractNumStr = contractNumStr;
    }

    /**
     * Called by the JiBX input binding to create an empty instance, which is then passed to the
     * unmarshal_2_0 method below to be filled.
     */
    public static TaxAccountRecallNotification JiBX_tax_account_tsrecall_notification_binding_input_newinstance_2_0(UnmarshallingContext unmarshallingContext)
            throws JiBXException {
        return new TaxAccountRecallNotification();
    }

    /**
     * Makes this object current on the unmarshalling context, reads the inherited Notification
     * content, then reads three optional child elements in document order. parseElementText
     * returns the null default when an element is absent, so a missing element leaves its field
     * null. The XML names differ from the JAXB ones, for example eresult instead of result.
     * popObject must balance the push made at the start.
     */
    public final TaxAccountRecallNotification JiBX_tax_account_tsrecall_notification_binding_input_unmarshal_2_0(UnmarshallingContext unmarshallingContext)
            throws JiBXException {
        unmarshallingContext.pushTrackedObject(this);
        ((Notification) this).JiBX_ts_declaration_operation_binding_input_unmarshal_1_1(unmarshallingContext);
        String recallCauseText = unmarshallingContext.parseElementText(null, "recall-cause", null);
        if (recallCauseText == null) {
            recallCauseText = null;
        }
        recallCause = recallCauseText;
        String statusText = unmarshallingContext.parseElementText(null, "status", null);
        if (statusText == null) {
            statusText = null;
        }
        status = statusText;
        String resultText = unmarshallingContext.parseElementText(null, "eresult", null);
        if (resultText == null) {
            resultText = null;
        }
        result = resultText;
        unmarshallingContext.popObject();
        return this;
    }

    /**
     * Delegates to the unmarshaller registered at index 35. This index must match the one
     * JiBX_getIndex and marshal use.
     */
    public void unmarshal(IUnmarshallingContext unmarshallingContext) throws JiBXException {
        unmarshallingContext.getUnmarshaller(35).unmarshal(this, unmarshallingContext);
    }

    /**
     * Writes the inherited Notification content first, then recall-cause, status and eresult, each
     * only when it is not null. A field that was null is therefore absent from the output and
     * comes back null after a round trip. The result of element is chained so that later elements
     * are written through the returned context.
     */
    public final void JiBX_tax_account_recall_notification_binding_output_marshal_2_0(MarshallingContext marshallingContext)
            throws JiBXException {
        marshallingContext.pushObject(this);
        MarshallingContext context = marshallingContext;
        ((Notification) this).JiBX_vat_repayment_fno332_confirm_binding_output_marshal_1_0(marshallingContext);
        if (recallCause != null) {
            context = context.element(0, "recall-cause", recallCause);
        }
        if (status != null) {
            context = context.element(0, "status", status);
        }
        if (result != null) {
            context.element(0, "eresult", result);
        }
        marshallingContext.popObject();
    }

    /**
     * Looks up the marshaller for index 35 under this class's fully qualified name and passes this
     * object to it.
     */
    public void marshal(IMarshallingContext marshallingContext) throws JiBXException {
        marshallingContext.getMarshaller(35, "com.epam.sono.business.entity.notification.TaxAccountRecallNotification")
                .marshal(this, marshallingContext);
    }

    /**
     * Returns the binding index, 35, that this class's marshal and unmarshal use to find its
     * handlers.
     */
    public int JiBX_getIndex() {
        return 35;
    }
}
