/*
 * Maps a row of TAB_FNO_FIELD_CODE that links a form version, a sheet and a field name to an FNO
 * code. The named query getFnoCodes loads the codes for several fields of one sheet and version in
 * a single call. All mapping annotations are on the getters, so JPA uses property access.
 */
package com.epam.sono.business.entity.reference;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Code of a field of a form version in the FNO code list.
 */
@NamedQuery(name = "getFnoCodes", query = "SELECT c FROM FnoFieldCode c WHERE c.version = :version"
        + " AND c.sheetName = :formName AND c.fieldName IN (:listField)")
@Entity
@Table(name = "TAB_FNO_FIELD_CODE")
public class FnoFieldCode implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String version;
	private String sheetName;
	private String fieldName;
	private String fnoCode;

	/**
	 * The id has no generator, so the caller has to set it before persisting a new row.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "VERSION")
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Column(name = "SHEET_NAME")
	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	@Column(name = "FIELD_NAME")
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * This is the value the query exists to find, and the same field name can map to different
	 * codes in different versions or sheets.
	 */
	@Column(name = "FNO_CODE")
	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}
}
