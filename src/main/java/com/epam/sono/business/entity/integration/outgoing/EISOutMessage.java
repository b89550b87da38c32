/*
 * Records one message sent out to an external system, serving both as the JPA entity for
 * EIS_OUT_MESSAGE and as the JAXB root element eisOutMessage. JAXB binds the fields directly,
 * while JPA maps the annotated getters. Because of this, targetSystem, transportName and
 * initializationDate are marked transient for JPA and travel only in XML. The message owns its
 * index rows with full cascade and its GUID rows with persist-only cascade. Replies are attached
 * afterwards by the bulk-update named query, which matches messages by pseudoChain.
 */
package com.epam.sono.business.entity.integration.outgoing;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.list.CompressedRowsSize;
import com.epam.sono.business.entity.integration.history.HistoryMessage;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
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

@XmlType(
        name = "eisOutMessageType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration/ingoing"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eisOutMessage")
@Entity
@Table(name = "EIS_OUT_MESSAGE")
@NamedQueries({
        // Stamps the reply id and date onto each message of one pseudoChain whose resultType is
        // 'acknowledgement' and whose responseId is still null. For example, two such messages in
        // one chain both get responseId 7 on a first run, and a second run with 8 changes nothing.
        // As a JPQL bulk update it writes straight to the table, so instances already loaded keep
        // their old values until refreshed.
        @NamedQuery(name = EISOutMessage.UPDATE_RESPONSE_BY_PSEUDO_CHAIN,
                query = "update EISOutMessage set responseId = :responseId, responseDate = :responseDate " +
                        "where responseId is null and resultType = 'acknowledgement' " +
                        "and pseudoChain = :pseudoChain"),
})
@CompressedRowsSize(100)
public class EISOutMessage implements HistoryMessage, Identifiable {

	public static final String UPDATE_RESPONSE_BY_PSEUDO_CHAIN = "com.epam.sono.business.entity.integration.outgoing.EISOutMessage.UpdateResponseByPseudoChain";

	// Each constant spells a bean property name of this class, such as responseDate for
	// getResponseDate, for code that names properties by string.
	public static final String ID = "id";
    public static final String RESULT_DATA = "resultData";
    public static final String DOCUMENT_TYPE = "documentType";
    public static final String SENDING_DATE = "sendingDate";
    public static final String TRANSPORT_ID = "transportId";
    public static final String PROPERTY_MESSAGE_INDEXES = "messageIndexes";
	public static final String PROPERTY_EXCEPTION_TEXT = "exceptionText";
	public static final String PROPERTY_RESPONSE_DATE = "responseDate";

	private static final long serialVersionUID = -8703059483054655612L;

    // Starts as the text of this object's hash code, so an unsaved instance still has an XML id.
    // setId later replaces it with a class-qualified form.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    // The "entity-id" attribute is required for the persistent entity.
	@XmlAttribute(name = "entity-id", required = true)
    private Long id;

    // Left null until set, unlike messageIndexes, which starts as an empty list.
    @XmlElementWrapper(name = "guids", nillable = true)
	private Set<EISOutGuid> guidSet;

	@XmlElement(name = "targetSystem", nillable = true)
	private String targetSystem;
	
	@XmlElement(name = "documentType", nillable = true)
	private String documentType;
	
	// Required both as an XML attribute and, through its getter, as a non-null TIMESTAMP column.
	@XmlAttribute(name = "sending-date", required = true)
	private Date sendingDate;
	
	@XmlElement(name = "body", nillable = true)
	private String body;
	
	@XmlElement(name = "exceptionText", nillable = true)
	private String exceptionText;
	
	@XmlElement(name = "objectInfo", nillable = true)
	private String objectInfo;
	
	@XmlElement(name = "resultType", nillable = true)
	private String resultType;
	
	@XmlElement(name = "resultData", nillable = true)
	private String resultData;
	
	@XmlAttribute(name = "transport-id", required = false)
	private Long transportId;

	@XmlElement(name = "transportName", nillable = true)
	private String transportName;
	
	@XmlAttribute(name = "initialization-date", required = false)
	private Date initializationDate;
	
	@XmlAttribute(name = "duration", required = false)
	private Long duration;
	
	private Integer version;
	
	private Date responseDate;
	
	private Long responseId;
	
	private String entityClass;

	private Long entityClassId;

	private List<EISOutMessageIndex> messageIndexes = new LinkedList<EISOutMessageIndex>();

	private String pseudoChain;

	// The @Id on a getter makes JPA use property access for the entity, so the annotations on
	// getters, not on fields, decide the mapping.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "EIS_OUT_MESSAGE_GEN", sequenceName = "SEQ$EIS_OUT_MESSAGE", allocationSize = 1)
	@GeneratedValue(generator = "EIS_OUT_MESSAGE_GEN", strategy=GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}
	
	// Keeps xmlId in step with the database id. setId(42L) gives "EISOutMessage.42", and a null id
	// gives "EISOutMessage.null". getSimpleName uses the runtime class, so a subclass would put
	// its own name in front.
	public void setId(Long id) {
		this.id = id;
        this.xmlId = getClass().getSimpleName() + "." + id;
	}
	
	// Inverse side of the message property of each EISOutGuid. Only persist cascades, so removing
	// or merging this message is not passed on to its GUID rows.
	@OneToMany(mappedBy="message", cascade = {CascadeType.PERSIST})
	public Set<EISOutGuid> getGuidSet() {
		return guidSet;
	}

	public void setGuidSet(Set<EISOutGuid> guidSet) {
		this.guidSet = guidSet;
	}
	
	@Transient
	public String getTargetSystem() {
		return targetSystem;
	}

	public void setTargetSystem(String targetSystem) {
		this.targetSystem = targetSystem;
	}
	
	@Column(name="DOCUMENT_TYPE", nullable = true)
	public String getDocumentType() {
		return documentType;
	}
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="SENDING_DATE", nullable = false)
	public Date getSendingDate() {
		return sendingDate;
	}
	
	public void setSendingDate(Date sendingDate) {
		this.sendingDate = sendingDate;
	}

	@Lob
    @Basic(fetch=FetchType.EAGER)
	@Column(name="BODY", nullable = true)
	public String getBody() {
		return body;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	@Lob
    @Basic(fetch=FetchType.EAGER)
	@Column(name="EXCEPTION_TEXT", nullable = true)
	public String getExceptionText() {
		return exceptionText;
	}

	public void setExceptionText(String exceptionText) {
		this.exceptionText = exceptionText;
	}

	@Lob
    @Basic(fetch=FetchType.EAGER)
	@Column(name="OBJECT_INFO", nullable = true)
	public String getObjectInfo() {
		return objectInfo;
	}

	public void setObjectInfo(String objectInfo) {
		this.objectInfo = objectInfo;
	}

	@Column(name="RESULT_TYPE", nullable = true)
	public String getResultType() {
		return resultType;
	}
	
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	
	@Column(name="RESULT_DATA", nullable = true)
	public String getResultData() {
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

	@Column(name="TRANSPORT_ID", nullable = true)
	public Long getTransportId() {
		return transportId;
	}

	public void setTransportId(Long transportId) {
		this.transportId = transportId;
	}

	@Transient
	public String getTransportName() {
		return transportName;
	}

	public void setTransportName(String transportName) {
		this.transportName = transportName;
	}

	@Transient
	public Date getInitializationDate() {
		return initializationDate;
	}

	public void setInitializationDate(Date initializationDate) {
		this.initializationDate = initializationDate;
	}

	@Column(name="DURATION", nullable = true)
	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	@Column(name="VERSION", nullable = true)
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer versionNumber) {
		this.version = versionNumber;
	}
	
	@Column(name="RESPONSE_DATE", nullable = true)
	public Date getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(Date responseDate) {
		this.responseDate = responseDate;
	}

	@Column(name = "RESPONSE_ID", nullable = true)
	public Long getResponseId() {
		return responseId;
	}

	public void setResponseId(Long responseId) {
		this.responseId = responseId;
	}

	@Column(name="ENTITY_CLASS", nullable = true)
	public String getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(String entityClass) {
		this.entityClass = entityClass;
	}

	@Column(name="ENTITY_CLASS_ID", nullable = true)
	public Long getEntityClassId() {
		return entityClassId;
	}

	public void setEntityClassId(Long entityClassId) {
		this.entityClassId = entityClassId;
	}

    // Inverse side of EISOutMessageIndex.eisOutMessage, which holds the MESSAGE_ID column. An
    // index added here must also point back to this message, or no link is written. Every
    // operation cascades, so saving or deleting the message does the same to its indexes.
    @OneToMany(mappedBy="eisOutMessage", cascade = CascadeType.ALL)
    public List<EISOutMessageIndex> getMessageIndexes() {
	    return messageIndexes;
    }

    public void setMessageIndexes(List<EISOutMessageIndex> messageIndexes) {
        this.messageIndexes = messageIndexes;
    }

	@Column(name = "PSEUDO_CHAIN")
	public String getPseudoChain() {
		return pseudoChain;
	}

	public void setPseudoChain(String pseudoChain) {
		this.pseudoChain = pseudoChain;
	}

	// True for any non-null, non-empty exception text; a single space, length 1, still counts as
	// an error.
	@Transient
	public boolean hasError() {
		return (exceptionText != null) && (exceptionText.length() > 0);
	}
	
	// Returns null unless StringUtil finds exceptionText non-empty. Otherwise it joins the text
	// and objectInfo with a newline, so "Timeout" with a null objectInfo yields "Timeout", a
	// newline, then "null".
	@Transient
	public String getError() {
		String error = null;
		if (!StringUtil.isEmptyString(exceptionText)) {
			StringBuffer sb = new StringBuffer();
			sb.append(exceptionText);
			sb.append("\n");
			sb.append(objectInfo);
			error = sb.toString();
		}
		return error;
	}

	// The identity reported here is resultData, not the database id.
	@Transient
	public String getIdentity() {
		return resultData;
	}
	
	// Lists most fields one per line after Object's class-and-hash text. responseId, pseudoChain
	// and messageIndexes are left out, and body is printed in full.
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer()
		.append("\n")
		.append(super.toString())
		.append("{")
		.append("\nid=").append(id)
		.append("\nguidSet=").append(StringUtil.toStringTab(guidSet))
		.append("\ntargetSystem=").append(targetSystem)
		.append("\ndocumentType=").append(documentType)
		.append("\nsendingDate=").append(sendingDate)
		.append("\nbody=").append(body)
		.append("\nexceptionText=").append(exceptionText)
		.append("\nobjectInfo=").append(objectInfo)
		.append("\nresultType=").append(resultType)
		.append("\nresultData=").append(resultData)
		.append("\ntransportId=").append(transportId)
		.append("\ntransportName=").append(transportName)
		.append("\ninitializationDate=").append(initializationDate)
		.append("\nduration=").append(duration)
		.append("\nversion=").append(version)
		.append("\nresponseDate=").append(responseDate)
		.append("\nentityClass=").append(entityClass)
		.append("\nentityClassId=").append(entityClassId)
		.append("\n}")
		;
		return sb.toString();
	}
}
