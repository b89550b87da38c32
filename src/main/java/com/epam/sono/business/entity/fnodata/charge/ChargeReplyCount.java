/*
 * Keeps one tracking row for each document, charge document and registry, whose result status is
 * filled in when a reply comes. The named queries find documents whose rows all have a result, set
 * a result for one charge document in a registry, and delete rows by document or by charge
 * document. The delete and update queries are bulk statements, so entities already loaded keep
 * their old state until they are reloaded.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.reference.TabDocStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@NamedQueries({
		// COUNT(c.result) skips nulls, so a document passes only when every one of its rows has a
		// result: with three rows and two results, 3 is not 2 and the document is left out. Its
		// registry must also still exist.
		@NamedQuery(name = "ChargeReplyCount.findReplyCountForRegistry",
				query = "SELECT c FROM ChargeReplyCount c "
				        + "WHERE c.registryId =:regID"),

		@NamedQuery(name = "ChargeReplyCount.findFilledReplyCounts",
		        query = "SELECT crc FROM ChargeReplyCount crc " +
                        "WHERE EXISTS (SELECT r.id FROM Registry r WHERE r.id = crc.registryId) AND crc.documentID IN " +
                        "(SELECT c.documentID from ChargeReplyCount c GROUP BY c.documentID " +
                        "HAVING COUNT(c.id) = COUNT(c.result))"),

		@NamedQuery(name = "ChargeReplyCount.deleteFilledDocRecord",
		        query = "DELETE FROM ChargeReplyCount crc " +
                        "WHERE crc.documentID =:docID"),

		@NamedQuery(name = "ChargeReplyCount.deleteChargeDocRecord",
		        query = "DELETE FROM ChargeReplyCount crc " +
                        "WHERE crc.chargeDocumentID =:docID"),

		@NamedQuery(name = "ChargeReplyCount.setStatusIntoReply",
				query = "UPDATE ChargeReplyCount crc " +
						"SET crc.result =:status " +
					    "WHERE crc.chargeDocumentID =:chargeDocumentID AND crc.registryId =:registryID"),
})
@XmlType(name = "chargeReplyCountType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "chargeReplyCount")
@Entity
@Table(name = "CHARGE_REPLY_COUNT")
public class ChargeReplyCount implements StatusDefinable {

	private static final long serialVersionUID = -5610463085603750262L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "doc-id", required = true)
	private Long documentID;

	@XmlAttribute(name = "chargeDoc-id", required = true)
	private Long chargeDocumentID;

	@XmlAttribute(name = "registry-id", required = true)
	private Long registryId;

	// Null until a reply sets it, which is why the result join column is nullable.
	@XmlAttribute(name = "result", required = true)
	private TabDocStatus result;

	// Has no XML annotation, but field access still binds it as an element. It is stored with up
	// to 255 characters.
	private String errorMessage;

	// Each new row draws one value from SEQ$CHARGE_REPLY_COUNT.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "CHARGE_REPLY_ID_GEN", sequenceName = "SEQ$CHARGE_REPLY_COUNT", allocationSize = 1)
	@GeneratedValue(generator = "CHARGE_REPLY_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne(optional = true)
	@JoinColumn(name = "RESULT", referencedColumnName = "ID", nullable = true)
	public TabDocStatus getResult() {
		return result;
	}

	public void setResult(TabDocStatus result) {
		this.result = result;
	}

	// Transient, so it maps no column.
	@Transient
	public Long getDocStatusId() {
		// the result stays empty until a reply has arrived
		return result == null ? null : result.getId();
	}

	@Column(name = "DOC_ID")
	public Long getDocumentID() {
		return documentID;
	}

	public void setDocumentID(Long documentID) {
		this.documentID = documentID;
	}

	@Column(name = "CHARGE_DOC_ID")
	public Long getChargeDocumentID() {
		return chargeDocumentID;
	}

	public void setChargeDocumentID(Long chargeDocumentID) {
		this.chargeDocumentID = chargeDocumentID;
	}

	@Column(name = "REGISTRY_ID")
	public Long getRegistryId() {
		return registryId;
	}

	public void setRegistryId(Long registryId) {
		this.registryId = registryId;
	}

	@Column(name = "ERROR_MESSAGE", nullable = true, length = 255)
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
