/*
 * Maps TAB_MESSAGE_OUT_TYPE, where each row names an outgoing message type, its version and the id
 * of its source system. It has the same columns as MessageInType, but it also has a named query,
 * getAllMessageOutTypes, that takes no parameters and returns every row.
 */
package com.epam.sono.business.entity.reference;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Type and version of an outgoing EIS message of a source system.
 */
@NamedQuery(name = "getAllMessageOutTypes", query = "SELECT t FROM MessageOutType t")
@Entity
@Table(name = "TAB_MESSAGE_OUT_TYPE")
public class MessageOutType implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String messageType;
	private Integer version;
	private Long sourceId;

	/**
	 * The id is assigned by the application because no generator is declared.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "MESSAGE_TYPE", nullable = false)
	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	/**
	 * VERSION is the only column here that can be null.
	 */
	@Column(name = "VERSION")
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@Column(name = "SOURCE_ID", nullable = false)
	public Long getSourceId() {
		return sourceId;
	}

	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}
}
