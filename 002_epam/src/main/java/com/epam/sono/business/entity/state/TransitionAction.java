package com.epam.sono.business.entity.state;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Action run by a transition.
 */
@Entity
@Table(name = "FSM_TRANSITION_ACTION")
public class TransitionAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
