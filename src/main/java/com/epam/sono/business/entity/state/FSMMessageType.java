/*
 * A reference entry for one kind of incoming message. Each row in FSM_MESSAGE_TYPE has a numeric
 * id, a common name and a class name. Transition requires one of these per row through its
 * MESSAGE_TYPE_ID column.
 */
package com.epam.sono.business.entity.state;

import com.epam.sono.business.entity.guides.Guide;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Description of an incoming message type
 *
 */
@Entity
@Table(name = "FSM_MESSAGE_TYPE")
public class FSMMessageType extends Guide {

	private static final long serialVersionUID = 5690828229837248882L;
	
	private Long id;	//inner code
	private String msgTypeName;	//message common name
	private String msgTypeClass;	//message class FQN

	/**
	 * No generator is declared, so the id must be set before the entity is persisted.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "MSG_TYPE_NAME", nullable = false, length = 64)
	public String getMsgTypeName() {
		return msgTypeName;
	}

	public void setMsgTypeName(String name) {
		this.msgTypeName = name;
	}

	/**
	 * Allows up to 512 characters, which leaves room for a fully qualified class name.
	 */
	@Column(name = "MSG_TYPE_CLASS", nullable = false, length = 512)
	public String getMsgTypeClass() {
		return msgTypeClass;
	}

	public void setMsgTypeClass(String msgTypeClass) {
		this.msgTypeClass = msgTypeClass;
	}
}
