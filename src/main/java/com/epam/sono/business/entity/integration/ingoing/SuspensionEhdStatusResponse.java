/*
 * Maps one row of EHD_STATUS_RESPONSE, a status reply, and fills itself from an XML message
 * through JiBX. The unmarshal method first reads SysInfo in a fixed order, then reads the children
 * of Details in any order, checking for duplicates and for missing required elements. The
 * NotificationsList found under Dict goes into a notifications list that is not persisted. The
 * named queries find replies by status, set the status of one reply by id, and join replies to
 * SuspensionEhdStatusInfo through a shared message id.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.GenerationType;
import javax.persistence.Transient;

import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@javax.persistence.Entity
@javax.persistence.Table(name = "EHD_STATUS_RESPONSE")
@javax.persistence.NamedQueries({
    // Selects every row with the given status, for example STATUS_NEW (0) for replies not yet
    // handled.
    @javax.persistence.NamedQuery(name = SuspensionEhdStatusResponse.FIND_STATUS_RESPONSE_BY_STATUS, query = "FROM SuspensionEhdStatusResponse s WHERE status = :status"),
    @javax.persistence.NamedQuery(name = SuspensionEhdStatusResponse.UPDATE_STATUS_RESPONSE_STATUS, query = "UPDATE SuspensionEhdStatusResponse s SET s.status = :status WHERE s.id = :id"),
    @javax.persistence.NamedQuery(name = SuspensionEhdStatusResponse.FIND_EHD_STATUS_RESPONSE_BY_EHD_STATUS_ID,
            query = "SELECT r FROM SuspensionEhdStatusResponse r, SuspensionEhdStatusInfo s WHERE r.messageId = s.messageId AND s.idStatus = :ehdStatusId ")
})
public class SuspensionEhdStatusResponse extends EISAbstractIdentificator implements MessageEntityVisitable, IUnmarshallable {

	private static final long serialVersionUID = 6939361273368213520L;
	public static final String FIND_STATUS_RESPONSE_BY_STATUS = "findSuspensionEhdStatusResponseByStatus";
    public static final String UPDATE_STATUS_RESPONSE_STATUS = "updateSuspensionEhdStatusResponseStatus";
    public static final String FIND_EHD_STATUS_RESPONSE_BY_EHD_STATUS_ID = "findSuspensionEhdStatusResponseByEhdStatuseId";

    // Values for the nullable STATUS column: new, processed and failed.
    public static final int STATUS_NEW = 0;
    public static final int STATUS_PROCESSED = 1;
    public static final int STATUS_FAILED = 2;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";

    private Long id;
    private String messageId;
    private String responseMessageId;
    private String messageResult;
    private Integer status;
    private Date receiveDate;
    private String systemType;
    // Holds the result of unmarshalling only. It is not stored, so it is null on an instance
    // loaded from the database.
    private List<SuspensionEhdStatusResponseNotification> notifications;
    private String notificationInfo;
    private String additionalInfo;

    public SuspensionEhdStatusResponse() {
        super();
    }

    // allocationSize 1 makes each insert take exactly one value from SEQ$EHD_STATUS_RESPONSE.
    @javax.persistence.Id
    @javax.persistence.Column(name = "ID", nullable = false)
    @javax.persistence.SequenceGenerator(name = "EHD_STATUS_RESPONSE_GEN", sequenceName = "SEQ$EHD_STATUS_RESPONSE", allocationSize = 1)
    @javax.persistence.GeneratedValue(generator = "EHD_STATUS_RESPONSE_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @javax.persistence.Column(name = "ID_MESSAGE", nullable = false)
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    // responseMessageId and messageResult are mapped as not nullable, so both must be set before
    // persisting; unmarshalling fills both from required SysInfo elements.
    @javax.persistence.Column(name = "ID_RESPONSE_MESSAGE", nullable = false)
    public String getResponseMessageId() {
        return responseMessageId;
    }

    public void setResponseMessageId(String responseMessageId) {
        this.responseMessageId = responseMessageId;
    }

    @javax.persistence.Column(name = "MESSAGE_RESULT", nullable = false)
    public String getMessageResult() {
        return messageResult;
    }

    public void setMessageResult(String messageResult) {
        this.messageResult = messageResult;
    }

    @javax.persistence.Column(name = "DATE_RECEIVED", nullable = true)
    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    @javax.persistence.Column(name = "STATUS", nullable = true)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Column(name = "SYSTEM_TYPE")
    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    @Column(name = "NOTIFICATION_INFO", nullable = true)
    public String getNotificationInfo() {
        return notificationInfo;
    }

    public void setNotificationInfo(String notificationNumber) {
        this.notificationInfo = notificationNumber;
    }

    @Column(name = "ADDITIONAL_INFO", nullable = true)
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    // With property access, @Transient on the getter keeps the list out of the table mapping.
    @Transient
    public List<SuspensionEhdStatusResponseNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<SuspensionEhdStatusResponseNotification> notifications) {
        this.notifications = notifications;
    }

    // Double dispatch to the visitor's overload for this type; any exception of type E propagates.
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    public static SuspensionEhdStatusResponse JiBX_input_binding_newinstance_2_0(UnmarshallingContext ctx) throws JiBXException {
        return new SuspensionEhdStatusResponse();
    }

    // JiBX binding: reads the status response message into this entity
    public final SuspensionEhdStatusResponse JiBX_input_binding_unmarshal_2_0(UnmarshallingContext ctx) throws JiBXException {
        // Registers this object as the one being built; it is balanced by the popObject call
        // before the return.
        ctx.pushTrackedObject(this);

        boolean[] unmarshalMap = null;
        String text;

        // SysInfo and each of its children are required and must follow the order Guid,
        // InquiryGuid, DateMessage, MessageResult; any deviation throws JiBXException.
        ctx.parsePastStartTag(null, "SysInfo");
        text = ctx.parseElementText(null, "Guid");
        if (text == null) {
            text = null;
        }
        String guidText = text;
        // Guid becomes responseMessageId. InquiryGuid becomes messageId, the value the join query
        // matches against SuspensionEhdStatusInfo.
        setResponseMessageId(text);
        text = ctx.parseElementText(null, "InquiryGuid");
        if (text == null) {
            text = null;
        }
        String inquiryGuidText = text;
        setMessageId(text);
        // DateMessage must be present but its value is not kept.
        ctx.parsePastElement(null, "DateMessage");
        text = ctx.parseElementText(null, "MessageResult");
        if (text == null) {
            text = null;
        }
        String messageResultText = text;
        setMessageResult(text);
        ctx.parsePastCurrentEndTag(null, "SysInfo");
        ctx.parsePastStartTag(null, "Details");

        // One flag each for Version, DataTypeCode, ActualityDate and Dict. The loop accepts them
        // in any order and throws on a repeat. It skips unknown start elements and stops at the
        // first token that is not a start tag, normally the end tag of Details.
        unmarshalMap = new boolean[4];
        while (true) {
            if (ctx.isAt(null, "Version")) {
                if (unmarshalMap[0]) {
                    ctx.throwNameException("Duplicate element ", null, "Version");
                }
                unmarshalMap[0] = true;
                // Version, like ActualityDate below, must appear but is read past without keeping
                // its value.
                ctx.parsePastElement(null, "Version");
            } else if (ctx.isAt(null, "DataTypeCode")) {
                if (unmarshalMap[1]) {
                    ctx.throwNameException("Duplicate element ", null, "DataTypeCode");
                }
                unmarshalMap[1] = true;
                text = ctx.parseElementText(null, "DataTypeCode");
                if (text == null) {
                    text = null;
                }
                String dataTypeCodeText = text;
                // DataTypeCode text is kept as systemType.
                setSystemType(text);
            } else if (ctx.isAt(null, "ActualityDate")) {
                if (unmarshalMap[2]) {
                    ctx.throwNameException("Duplicate element ", null, "ActualityDate");
                }
                unmarshalMap[2] = true;
                ctx.parsePastElement(null, "ActualityDate");
            } else if (ctx.isAt(null, "Dict")) {
                if (unmarshalMap[3]) {
                    ctx.throwNameException("Duplicate element ", null, "Dict");
                }
                unmarshalMap[3] = true;
                ctx.parsePastStartTag(null, "Dict");

                // Flags for the two notification blocks under Dict. Neither is checked after the
                // loop, so Dict may hold either block, both or none.
                boolean[] unmarshalMapInternal = new boolean[2];
                while (true) {
                    if (ctx.isAt(null, "TP_INIS_Notifications")) {
                        if (unmarshalMapInternal[0]) {
                            ctx.throwNameException("Duplicate element ", null, "TP_INIS_Notifications");
                        }
                        unmarshalMapInternal[0] = true;
                        if (ctx.isAt(null, "TP_INIS_Notifications")) {
                            ctx.parsePastStartTag(null, "TP_INIS_Notifications");

                            // Inside a block, only NotificationsList is read; other child elements
                            // are skipped, and a second NotificationsList throws.
                            boolean[] unmarshalMapInternal2 = new boolean[1];
                            while (true) {
                                if (ctx.isAt(null, "NotificationsList")) {
                                    if (unmarshalMapInternal2[0]) {
                                        ctx.throwNameException("Duplicate element ", null, "NotificationsList");
                                    }
                                    unmarshalMapInternal2[0] = true;
                                    if (ctx.isAt(null, "NotificationsList")) {
                                        ctx.parsePastStartTag(null, "NotificationsList");
                                        // Both blocks write into this same field. An existing
                                        // list, for example one filled by TP_INIS_Notifications
                                        // before TP_CAS_Notifications, is handed to the adapter
                                        // again instead of being replaced by a new one. The
                                        // adapter's return value becomes the field.
                                        List notifications = this.notifications;
                                        if (notifications == null) {
                                            notifications = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
                                        }
                                        this.notifications = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_103(notifications, ctx);
                                        ctx.parsePastCurrentEndTag(null, "NotificationsList");
                                    }
                                } else {
                                    // A non-start token here is the closing tag of the enclosing
                                    // block, which the call after the loop consumes.
                                    if (!ctx.isStart()) {
                                        break;
                                    }
                                    ctx.skipElement();
                                }
                            }

                            ctx.parsePastCurrentEndTag(null, "TP_INIS_Notifications");
                        }
                    } else if (ctx.isAt(null, "TP_CAS_Notifications")) {
                        if (unmarshalMapInternal[1]) {
                            ctx.throwNameException("Duplicate element ", null, "TP_CAS_Notifications");
                        }
                        unmarshalMapInternal[1] = true;
                        if (ctx.isAt(null, "TP_CAS_Notifications")) {
                            ctx.parsePastStartTag(null, "TP_CAS_Notifications");

                            boolean[] unmarshalMapInternal2 = new boolean[1];
                            while (true) {
                                if (ctx.isAt(null, "NotificationsList")) {
                                    if (unmarshalMapInternal2[0]) {
                                        ctx.throwNameException("Duplicate element ", null, "NotificationsList");
                                    }
                                    unmarshalMapInternal2[0] = true;
                                    if (ctx.isAt(null, "NotificationsList")) {
                                        ctx.parsePastStartTag(null, "NotificationsList");
                                        List notifications = this.notifications;
                                        if (notifications == null) {
                                            notifications = JiBX_MungeAdapter.JiBX_fno_input_binding_newinstance_1_3(ctx);
                                        }
                                        this.notifications = JiBX_MungeAdapter.JiBX_input_binding_unmarshal_1_103(notifications, ctx);
                                        ctx.parsePastCurrentEndTag(null, "NotificationsList");
                                    }
                                } else {
                                    if (!ctx.isStart()) {
                                        break;
                                    }
                                    ctx.skipElement();
                                }
                            }

                            ctx.parsePastCurrentEndTag(null, "TP_CAS_Notifications");
                        }
                    } else {
                        // Unknown children of Dict are skipped; the loop ends at the Dict end tag.
                        if (!ctx.isStart()) {
                            break;
                        }
                        ctx.skipElement();
                    }
                }

                ctx.parsePastCurrentEndTag(null, "Dict");
            } else {
                if (!ctx.isStart()) {
                    break;
                }
                ctx.skipElement();
            }
        }

        // These checks run in a fixed order, so a Details element holding only Version and Dict
        // reports DataTypeCode, the first missing element, and stops there.
        if (!unmarshalMap[0]) {
            ctx.throwNameException("Missing required element ", null, "Version");
        }
        if (!unmarshalMap[1]) {
            ctx.throwNameException("Missing required element ", null, "DataTypeCode");
        }
        if (!unmarshalMap[2]) {
            ctx.throwNameException("Missing required element ", null, "ActualityDate");
        }
        if (!unmarshalMap[3]) {
            ctx.throwNameException("Missing required element ", null, "Dict");
        }
        ctx.parsePastCurrentEndTag(null, "Details");

        // Pops the object pushed at the start, so the enclosing unmarshaller sees its own object
        // again.
        ctx.popObject();
        return this;
    }

    // Delegates to the unmarshaller registered at this index in the binding, which must stay in
    // step with the factory named in JiBX_bindingList.
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller(190).unmarshal(this, ctx);
    }
}
