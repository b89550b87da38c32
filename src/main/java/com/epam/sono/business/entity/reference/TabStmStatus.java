/*
 * Maps TAB_STM_STATUS using only its ID column, which the application assigns.
 */
package com.epam.sono.business.entity.reference;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * TAB_STM_STATUS статус СТМ
 */
@Entity
@Table(name = "TAB_STM_STATUS")
public class TabStmStatus implements Serializable {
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
