package com.epam.sono.business.entity.audit.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * DTO-объект с информацией об изменении объекта.
 *
 */
@XmlType(
  name = "auditEntityInfoDtoType",
  namespace = "http://ns.example/app/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "auditEntityInfoDto")
public class AuditEntityInfoDto implements Serializable {
	private static final long serialVersionUID = 7362756369024020461L;

	@XmlAttribute(name = "action-id", required = false)
	private Long actionId;

	@XmlElement(name = "addNote", nillable = true)
	private String additionalNote;

    /**
     * This is a primitive, so a missing element unmarshals as false, never null.
     */
    @XmlElement(name = "revision-mandatory", required = false)
	private boolean revisionMandatory;

    @XmlElement(name = "manual-mode", required = true)
    private boolean manualMode;

	/**
	 * Getter for revisionMandatory.
	 * 
	 * @return boolean
	 */
	public boolean isRevisionMandatory() {
		return revisionMandatory;
	}

	/**
	 * Setter for revisionMandatory.
	 * @param revisionMandatory boolean
	 */
	public void setRevisionMandatory(boolean revisionMandatory) {
		this.revisionMandatory = revisionMandatory;
	}

	/**
	 * Getter for actionId.
	 * @return Long
	 */
	public Long getActionId() {
		return actionId;
	}

	/**
	 * Setter for actionId.
	 *
	 * @param actionId Long
	 */
	public void setActionId(Long actionId) {
		this.actionId = actionId;
	}

	/**
	 * Getter for additionalNote.
	 *
	 * @return String
	 */
	public String getAdditionalNote() {
		return additionalNote;
	}

	/**
	 * Setter for additionalNote.
	 *
	 * @param additionalNote String
	 */
	public void setAdditionalNote(String additionalNote) {
		this.additionalNote = additionalNote;
	}

    public boolean isManualMode() {
        return manualMode;
    }

    /**
     * Turning manual mode on clears revisionMandatory, but turning it off leaves the flag as it
     * was. Calling setRevisionMandatory(true) after setManualMode(true) leaves both flags true, so
     * the order of the setters matters.
     */
    public void setManualMode(boolean manualMode) {
        this.manualMode = manualMode;

        // в ручном режиме ревизия не обязательна
        if (manualMode) {
            revisionMandatory = false;
        }
    }
    
    /**
     * Both boolean flags are ignored here. The result is true only when actionId is null and the
     * note is null or "". A note of just spaces counts as content.
     */
    public boolean isEmpty() {
    	return this.actionId == null && (this.additionalNote == null || this.additionalNote.length() == 0);
    }
	
}
