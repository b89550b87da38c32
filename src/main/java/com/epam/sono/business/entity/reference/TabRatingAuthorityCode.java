/*
 * Maps TAB_RATING_AUTHORITY_CODE, which holds an id and a code for each tax authority. Ids are
 * assigned by the application, and the code column is non-null and limited to 4 characters.
 */
package com.epam.sono.business.entity.reference;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * TAB_RATING_AUTHORITY_CODE код налогового органа
 */
@Entity
@Table(name = "TAB_RATING_AUTHORITY_CODE")
public class TabRatingAuthorityCode implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "CODE", nullable = false, length = 4)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
