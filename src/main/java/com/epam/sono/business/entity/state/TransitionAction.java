/*
 * JPA entity of an FSM_TRANSITION_ACTION row, holding an action's name and the class that
 * implements it. There is no id generator, so the id must be set before the entity is persisted.
 */
package com.epam.sono.business.entity.state;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Action run by a transition: its name and the class implementing it, relative to the actions
 * package.
 */
@Entity
@Table(name = "FSM_TRANSITION_ACTION")
public class TransitionAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String actionName;
	private String actionClass;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Limited to 64 characters by the column definition.
	 */
	@Column(name = "ACTION_NAME", nullable = false, length = 64)
	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	/**
	 * Class names can be up to 512 characters. Both name columns are not null.
	 */
	@Column(name = "ACTION_CLASS", nullable = false, length = 512)
	public String getActionClass() {
		return actionClass;
	}

	public void setActionClass(String actionClass) {
		this.actionClass = actionClass;
	}
}
