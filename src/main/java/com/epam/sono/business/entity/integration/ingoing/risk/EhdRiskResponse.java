/*
 * Stores an outgoing reply to a risk request and writes it as XML. The reply carries the
 * originating ehdRequestId, a resultStatus string, an optional description, a reply date and a
 * storage status. It reports itself to the message layer as document type to-ehd-risk-confirm,
 * version 1, with a single GUID. The access class marshals it by opening the rsk:risk element,
 * calling the attribute method to declare the rsk namespace, then calling the content method for
 * the child elements. The accept method lets MessageEntityVisitor implementations handle this
 * type.
 */
package com.epam.sono.business.entity.integration.ingoing.risk;

import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.MessageEntityVisitor;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Класс для формирования ответных сообщений
 * уровне риска сделки.
 */
@Entity
@Table(name = "EHD_RISK_RESPONSE")
public class EhdRiskResponse implements OutgoingMessage, ListGuid, MessageEntityVisitable, IMarshallable {

    /**
     * Маркер статуса ответа SUCCESS.
     * */
    public static String SUCCESS = "SUCCESS";

    /**
     * Маркер статуса ответа ERROR.
     * */
    public static String ERROR = "ERROR";

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = -5024308582189662263L;

    private Long id;

    /**
     * Copied into the set built by getGuidSet. Its column is not nullable, so it must be assigned
     * before saving.
     */
    private String guid;

    private String ehdRequestId;

    /**
     * Written as rsk:status; the class constants SUCCESS and ERROR are the marker values provided
     * for it.
     */
    private String resultStatus;

    private String description;

    /**
     * Kept only in the DATE_REPLAY column and not written into the XML.
     */
    private Date replayDate;

    /**
     * Stored by the enum_type Hibernate type as the enum's string value in a column of up to 64
     * characters.
     */
    private StorableStatusEnum status;

    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_sono_outgoing_messagesFactory|";

    /**
     * Get primary key.
     *
     * @return response's identifier
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(allocationSize = 1, name = "EHD_RISK_RESPONSE_GEN", sequenceName = "SEQ$EHD_RISK_RESPONSE")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "EHD_RISK_RESPONSE_GEN")
    public Long getId() {
        return id;
    }

    /**
     * Set primary key.
     *
     * @param id
     *            response's identifier
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * GUID message.
     *
     * @return uuid
     */
    @Column(name = "GUID", nullable = false)
    public String getGuid() {
        return guid;
    }

    /**
     * Set GUID message.
     *
     * @param guid
     *            uuid
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Get request ID.
     *
     * @return request's identifier
     */
    @Column(name = "EHD_REQUEST_ID")
    public String getEhdRequestId() {
        return ehdRequestId;
    }

    /**
     * Set request ID.
     *
     *
     * @param requestId
     *            request's identifier
     */
    public void setEhdRequestId(String requestId) {
        this.ehdRequestId = requestId;
    }


    /**
     * Get status code.
     *
     * @return status code
     */
    @Column(name = "RESULT_STATUS")
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * Set status code.
     *
     *
     * @param resultStatus
     *            status of request
     */
    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * Get description.
     *
     * @return description
     */
    @Column(name = "DESCRIPTION", nullable = true)
    public String getDescription() {
        return description;
    }

    /**
     * Set description.
     *
     *
     * @param description
     *            result of request
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *  Get replay date.
     *  @return date
     */
    @Column(name = "DATE_REPLAY")
    public Date getReplayDate() {
        return replayDate;
    }

    /**
     * Set replay date.
     *  @param receiveDate replay date
     */

    public void setReplayDate(Date receiveDate) {
        this.replayDate = receiveDate;
    }

    /**
     * Get status.
     *
     * @return storable status
     */
    @Column(name = "STATUS", nullable = false, length = 64)
    @Type(type = "enum_type",
            parameters = {@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
                    @Parameter(name = "mappingType", value = "string")})
    public StorableStatusEnum getStatus() {
        return status;
    }

    /**
     * Set status.
     *
     *
     * @param status
     *            status
     */
    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    /**
     * Transient fixed type code handed to the message layer instead of a column value.
     */
    @Transient
    @Override
    public String getEisDocumentType() {
        return "to-ehd-risk-confirm";
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return 1;
    }

    /**
     * Builds a new set on each call holding one EISOutGuid for this message's guid with the flag
     * true. Changing the returned set therefore does not change the entity.
     */
    @Override
    @Transient
    public Set<EISOutGuid> getGuidSet() {
        Set<EISOutGuid> result = new HashSet<>();
        result.add(new EISOutGuid(guid, true));
        return result;
    }

    /**
     * Double dispatch: calls the visitor's overload for EhdRiskResponse and passes back its
     * result, or lets its exception of type E propagate.
     */
    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    /**
     * Writes only the namespace declaration for the rsk prefix that every element of this message
     * uses. It has to run while the start tag is still open.
     */
    public final void JiBX_sono_outgoing_messages_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        ctx.attribute(0, "xmlns:rsk", "http://www.surdata.example/edw/surdata");
        ctx.popObject();
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Elements are written in the order request_id, status, description. A null description
        // becomes an empty string, so the description element is always written.
        ctx.element(0, "rsk:request_id", ehdRequestId).element(0, "rsk:status", resultStatus)
                .element(0, "rsk:description", description == null ? "" : description);
        ctx.popObject();
    }

    /**
     * Looks up the marshaller registered under index 142, the same index JiBX_getIndex reports,
     * and hands this instance to it.
     */
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(142, "com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskResponse")
                .marshal(this, ctx);
    }

    /**
     * Must stay equal to the index used in marshal and accepted by isExtension in the access
     * class.
     */
    public int JiBX_getIndex() {
        return 142;
    }
}
