/*
 * Maps an incoming integration message to EIS_IN_MESSAGE and serves three readers of the same
 * state: JPA through the annotated getters, JAXB through the private fields, and JiBX through the
 * unmarshal methods at the end. A message is created empty, filled by JiBX from five child
 * elements or by setters, and then persisted with its index rows. Response data is attached later
 * by the named bulk updates, either to one row by id or to every unanswered row sharing a
 * pseudo-chain. GUID records and index rows are one-to-many collections whose foreign keys are
 * owned by the child side.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.list.CompressedRowsSize;
import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.history.HistoryMessage;
import com.epam.sono.business.entity.integration.history.ingoing.EISInGuid;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * The pseudo-chain update skips rows whose responseId is already set, so the first response stored
 * for a chain is kept. Both updates are bulk JPQL statements, so entities already loaded in a
 * persistence context keep their old responseId and responseDate until they are refreshed.
 */
@XmlType(name = "eisInMessageType", namespace = "http://vcs.example/project/sono/business/entity/integration/ingoing")
@XmlRootElement(name = "eisInMessage")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@Table(name = "EIS_IN_MESSAGE")
@NamedQueries({ @NamedQuery(name = "EISInMessage.findWithStatus", query = "SELECT msg FROM EISInMessage msg WHERE msg.status = :status "),
        @NamedQuery(name = EISInMessage.UPDATE_RESPONSE_BY_PSEUDO_CHAIN, query = "update EISInMessage set responseId = :responseId, responseDate = :responseDate where responseId is null and pseudoChain = :pseudoChain"),
        @NamedQuery(name = EISInMessage.UPDATE_RESPONSE_BY_ID, query = "update EISInMessage set responseId = :responseId, responseDate = :responseDate where id = :id") })
@CompressedRowsSize(value = 100)
public class EISInMessage implements HistoryMessage, Identifiable, IUnmarshallable {
    private static final long serialVersionUID = -5560960331225895935L;

    // Target for JAXB @XmlIDREF links. Before an id exists, it holds the identity hash as text.
    // setId replaces it with the simple class name and the id, so id 42 gives "EISInMessage.42".
    // It has no getter, so JPA does not store it.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // Marshalled inside a guids wrapper element, and a null set is written as a nil wrapper.
    @XmlElementWrapper(name = "guids", nillable = true)
    private Set<EISInGuid> guidSet;

    // Written as an attribute and stored in a non-null column, so it must be set before
    // persisting.
    @XmlAttribute(name = "receive-date", required = true)
    private Date receivingDate;

    @XmlElement(name = "receivedText", nillable = true)
    private String receivedText;

    @XmlElement(name = "messageClass", nillable = true)
    private MessageClass messageClass;

    @XmlElement(name = "qualifier", nillable = true)
    private String qualifier;

    @XmlElement(name = "correlationId", nillable = true)
    private String correlationId;

    @XmlElement(name = "info", nillable = true)
    private String info;

    @XmlElement(name = "body", nillable = true)
    private String body;

    @XmlElement(name = "documentType", nillable = true)
    private String documentType;

    @XmlElement(name = "exceptionText", nillable = true)
    private String exceptionText;

    @XmlElement(name = "sourceSystem", nillable = true)
    private String sourceSystem;

    @XmlElement(name = "transportName", nillable = true)
    private String transportName;

    @XmlElement(name = "responseId", nillable = true)
    private String responseId;

    @XmlElement(name = "responseDate", nillable = true)
    private Date responseDate;

    // An optional attribute, so null leaves it out of the XML and stores NULL in the column.
    @XmlAttribute(name = "duration", required = false)
    private Long duration;

    // Stored as an integer according to the mapping parameters on getStatus, which findWithStatus
    // compares against.
    @XmlElement(name = "status", nillable = true)
    private EISStatusEnum status;

    // Starts as an empty list so index rows can be added before the first save. With FIELD access,
    // JAXB also binds this list and pseudoChain as elements named after the fields.
    private List<EISInMessageIndex> messageIndexes = new LinkedList<>();

    private String pseudoChain;

    // Names the query that fills responseId and responseDate on every row of a pseudo-chain that
    // has no response yet.
    public static final String UPDATE_RESPONSE_BY_PSEUDO_CHAIN = "com.epam.sono.business.entity.integration.ingoing.EISInMessage.UpdateResponseByPseudoChain";
    // Names the query that sets the response on the single row with the given id, even if that row
    // already had one.
    public static final String UPDATE_RESPONSE_BY_ID = "com.epam.sono.business.entity.integration.ingoing.EISInMessage.UpdateResponseById";

    // Property names for building queries by name; each one matches a getter-backed property of
    // this entity.
    public static final String ID = "id";
    public static final String CORRELATION_ID = "correlationId";
    public static final String GUID_SET = "guidSet";
    public static final String DOCUMENT_TYPE = "documentType";
    public static final String RECEIVING_DATE = "receivingDate";

    // Used by JPA and JAXB, and also called by the JiBX factory method below.
    public EISInMessage() {
    }

    // Because allocationSize is 1, each insert takes one value from SEQ$EIS_IN_MESSAGE.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "EIS_IN_MESSAGE_GEN", sequenceName = "SEQ$EIS_IN_MESSAGE", allocationSize = 1)
    @GeneratedValue(generator = "EIS_IN_MESSAGE_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    // Also rebuilds xmlId from the runtime class name, so a subclass gets its own prefix. A null
    // id produces the suffix "null".
    public void setId(Long id) {
        this.id = id;
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    // EISInGuid.message owns the link, so adding a guid to this set does not fill its MESSAGE_ID.
    // Only merge is cascaded, so persisting the message does not save new guids.
    @OneToMany(mappedBy = "message", cascade = CascadeType.MERGE)
    public Set<EISInGuid> getGuidSet() {
        return guidSet;
    }

    public void setGuidSet(Set<EISInGuid> guidSet) {
        this.guidSet = guidSet;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "RECEIVING_DATE", nullable = false)
    public Date getReceivingDate() {
        return receivingDate;
    }

    public void setReceivingDate(Date receivingDate) {
        this.receivingDate = receivingDate;
    }

    // A large text column fetched together with the row. The column is non-null, so a message with
    // no received text cannot be stored.
    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "RECEIVED_TEXT", nullable = false)
    public String getReceivedText() {
        return receivedText;
    }

    public void setReceivedText(String receivedText) {
        this.receivedText = receivedText;
    }

    // Uses the enum_type Hibernate type with mappingType string, whereas status uses mappingType
    // integer.
    @Column(name = "CLASS", nullable = true)
    @Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.MessageClass"),
            @Parameter(name = "mappingType", value = "string") })
    public MessageClass getMessageClass() {
        return messageClass;
    }

    public void setMessageClass(MessageClass messageClass) {
        this.messageClass = messageClass;
    }

    @Column(name = "QUALIFIER", nullable = true)
    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    @Column(name = "CORRELATION_ID", nullable = true)
    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    @Column(name = "INFO", nullable = true)
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "BODY", nullable = true)
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Column(name = "DOCUMENT_TYPE", nullable = true)
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "EXCEPTION_TEXT", nullable = true)
    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

    // The column is limited to 64 characters, and both named update queries write it.
    @Column(name = "RESPONSE_ID", nullable = true, length = 64)
    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "RESPONSE_DATE")
    public Date getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(Date responseDate) {
        this.responseDate = responseDate;
    }

    // Not stored in the table; the value exists only in memory and in the JAXB output.
    @Transient
    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    // Like sourceSystem, kept only in memory and in the XML, never in the table.
    @Transient
    public String getTransportName() {
        return transportName;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    @Column(name = "DURATION", nullable = true)
    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    @Column(name = "STATUS", nullable = true)
    @Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.ingoing.EISStatusEnum"),
            @Parameter(name = "mappingType", value = "integer") })
    public EISStatusEnum getStatus() {
        return status;
    }

    public void setStatus(EISStatusEnum status) {
        this.status = status;
    }

    // The index side owns the foreign key. ALL cascades persist, merge and remove, so deleting the
    // message deletes its index rows, but each index must point back to this message before it is
    // saved.
    @OneToMany(mappedBy = "eisInMessage", cascade = CascadeType.ALL)
    public List<EISInMessageIndex> getMessageIndexes() {
        return messageIndexes;
    }

    public void setMessageIndexes(List<EISInMessageIndex> messageIndexes) {
        this.messageIndexes = messageIndexes;
    }

    // The value the pseudo-chain update query matches on, for rows whose responseId is still null.
    @Column(name = "PSEUDO_CHAIN")
    public String getPseudoChain() {
        return pseudoChain;
    }

    public void setPseudoChain(String pseudoChain) {
        this.pseudoChain = pseudoChain;
    }

    // True only for non-null, non-empty text: "" gives false, while a single space gives true.
    @Transient
    public boolean hasError() {
        return exceptionText != null && exceptionText.length() > 0;
    }

    // Returns exceptionText unchanged, which is null when no error was recorded.
    @Transient
    public String getError() {
        return exceptionText;
    }

    public static final String PROPERTY_MESSAGE_INDEXES = "messageIndexes";
    public static final String PROPERTY_EXCEPTION_TEXT = "exceptionText";

    // The correlation id serves as this message's identity, and it is null when none was received.
    @Transient
    public String getIdentity() {
        return this.correlationId;
    }

    // Prints body and received text in full but leaves out responseDate, pseudoChain and
    // messageIndexes.
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=").append(id).append("\nguidSet=")
                .append(StringUtil.toStringTab(guidSet)).append("\nreceivingDate=").append(receivingDate).append("\nreceivedText=").append(receivedText)
                .append("\nmessageClass=").append(messageClass).append("\nqualifier=").append(qualifier).append("\ncorrelationId=").append(correlationId)
                .append("\ninfo=").append(info).append("\nbody=").append(body).append("\ndocumentType=").append(documentType)
                .append("\nexceptionText=").append(exceptionText).append("\nsourceSystem=").append(sourceSystem).append("\ntransportName=")
                .append(transportName).append("\nresponseId=").append(responseId).append("\nduration=").append(duration).append("\nstatus=").append(status)
                .append("\n}");
        return sb.toString();
    }

    // JiBX binding
    public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.ingoing.JiBX_eis_messageFactory|";

    // JiBX calls this to obtain an empty instance before unmarshalling into it.
    public static EISInMessage JiBX_eis_message_newinstance_1_0(UnmarshallingContext ictx) throws JiBXException {
        return new EISInMessage();
    }

    // Reads five child elements without a namespace, in the fixed order MessageClass, Qualifier,
    // CorrelationID, Info, Body, and stores each through its setter. The message is pushed as the
    // tracked object first and popped at the end, so the context's object stack stays balanced.
    // Only these five fields are filled, and receivingDate and the rest keep their current values.
    public final EISInMessage JiBX_eis_message_unmarshal_1_0(UnmarshallingContext ictx) throws JiBXException {
        String valMessageClass;
        String valQualifier;
        String valCorrelationId;
        String valInfo;
        String valBody;
        ictx.pushTrackedObject(this);
        valMessageClass = ictx.parseElementText(null, "MessageClass");
        // Enum.valueOf needs the exact constant name and throws IllegalArgumentException
        // otherwise. A null value is passed through without calling it.
        setMessageClass(valMessageClass == null ? null : MessageClass.valueOf(valMessageClass));
        valQualifier = ictx.parseElementText(null, "Qualifier");
        setQualifier(valQualifier);
        valCorrelationId = ictx.parseElementText(null, "CorrelationID");
        setCorrelationId(valCorrelationId);
        valInfo = ictx.parseElementText(null, "Info");
        setInfo(valInfo);
        valBody = ictx.parseElementText(null, "Body");
        setBody(valBody);
        ictx.popObject();
        return this;
    }

    // Entry point of IUnmarshallable: it fetches the context's unmarshaller at index 55 and lets
    // it fill this instance.
    public void unmarshal(IUnmarshallingContext ictx) throws JiBXException {
        ictx.getUnmarshaller(55).unmarshal(this, ictx);
    }
}
