/*
 * Holds one outgoing F328 message for IBD in REQ_IBD_FNO328: the document id, the prepared XML
 * text, the send date, the status and the message id. The fixed document type and version come
 * from getters marked @Transient, so they are never columns. getGuidSet derives its single entry
 * from messageId each time it is called. accept lets visitor code handle the request through its
 * own overload.
 */
package com.epam.sono.business.entity.integration.outgoing.ibd;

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
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Outgoing F328 declaration for IBD, stored with its ready XML text until it is sent.
 */
@Entity
@Table(name = "REQ_IBD_FNO328")
public class F328Request implements OutgoingMessage, ListGuid, MessageEntityVisitable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long docId;
    private Date sendDate;
    private StorableStatusEnum status;
    private String xml;
    private String messageId;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_IBD_FNO328_GEN", sequenceName = "SEQ$REQ_IBD_FNO328", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_IBD_FNO328_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "DOC_ID")
    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    @Column(name = "SEND_DATE")
    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Mapped through the enum_type Hibernate type, with StorableStatusEnum and a string mapping
     * type, in a column of at most 64 characters. That column must not be null, so status has to
     * be set before saving.
     */
    @Column(name = "STATUS", length = 64, nullable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public StorableStatusEnum getStatus() {
        return status;
    }

    public void setStatus(StorableStatusEnum status) {
        this.status = status;
    }

    @Lob
    @Column(name = "XML")
    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    @Column(name = "MESSAGEID")
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Transient
    @Override
    public String getEisDocumentType() {
        return "IBD_f328";
    }

    @Transient
    @Override
    public Integer getEisDocumentVersion() {
        return 1;
    }

    @Override
    public <T, E extends Throwable> T accept(MessageEntityVisitor<T, E> visitor) throws E {
        return visitor.visit(this);
    }

    @Transient
    @Override
    public Set<EISOutGuid> getGuidSet() {
        // A new set holding exactly one EISOutGuid for messageId is built on every call, so adding
        // to or clearing it does not change the entity.
        final Set<EISOutGuid> result = new HashSet<EISOutGuid>();
        result.add(new EISOutGuid(messageId, true));
        return result;
    }
}
