/*
 * Abstract base for incoming Egov messages, all kept in the single EGOV_IN table, where the
 * integer MESSAGE_TYPE column tells the subclasses apart. It adds the sequence-generated id, a
 * required EIS incoming message id, and a transient set of GUIDs. The GUID set is not persisted
 * and lives only on the object in memory.
 */
package com.epam.sono.business.entity.integration.egov;

import com.epam.sono.business.entity.integration.history.ingoing.EISInGuid;
import com.epam.sono.business.entity.integration.ingoing.EISIdentificable;
import com.epam.sono.business.entity.integration.ingoing.HasEISInMessageId;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Egov incoming message entity
 * 
 */
@Entity
@Table(name = "EGOV_IN")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "MESSAGE_TYPE", discriminatorType = DiscriminatorType.INTEGER)
public abstract class EgovIngoingMessage extends EgovMessage implements EISIdentificable, HasEISInMessageId {

	private static final long serialVersionUID = 1L;

	// message types
	public static final String EGOV_FNO_DOCUMENT = "1";
	/**
	 * These strings must equal the subclasses' DiscriminatorValue annotations: 1 for the document
	 * message and 2 for the end-process message.
	 */
	public static final String EGOV_END_PROCESS = "2";

	/**
	 * id comes from SEQ$EGOV_IN with allocation size 1, so each insert takes the next value.
	 */
	private Long id;
	private Long eisInMessageId;
	
	/**
	 * Transient, so it is null after loading until a caller sets it.
	 */
	private Set<EISInGuid> guidSet;

	/**
	 * Get entity id value
	 * 
	 * @return entity id attribute
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "EGOV_IN_SEQ", sequenceName = "SEQ$EGOV_IN", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "EGOV_IN_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	@Column(name = "EIS_IN_MESSAGE_ID", nullable = false)
	public Long getEisInMessageId() {
		return eisInMessageId;
	}
	
	public void setEisInMessageId(Long eisInMessageId) {
		this.eisInMessageId = eisInMessageId;
	}
	
	@Transient
	public Set<EISInGuid> getGuidSet() {
		return guidSet;
	}
	
	public void setGuidSet(Set<EISInGuid> guidSet) {
		this.guidSet = guidSet;
	}
}
