/*
 * Maps one FIELD_DATA row, a named data value, as a JPA entity and a JAXB XML type. Its links to a
 * sheet and a line are plain id columns rather than entity relations, so nothing is loaded or
 * cascaded through them.
 */
package com.epam.sono.business.entity.fnodata.simple;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@NamedQueries({
		// Deletes every field of one document by walking the id chain from field to sheet, sheet
		// group, form and finally the FNO row with the given docId. The chain runs through
		// FormDataSimple and FnoDataSimple rows, so this must run before deleteSimpleForms and
		// deleteSimpleFnos for the same document; otherwise the subqueries find nothing and the
		// fields remain.
		@NamedQuery(name = "deleteSimpleFields", query = "DELETE FROM FieldDataSimple f " +
				"WHERE f.sheetDataId IN " +
				"      (SELECT s.id " +
				"         FROM SheetDataSimple s " +
				"        WHERE s.sheetGroupDataId IN " +
				"              (SELECT g.id " +
				"                 FROM SheetGroupDataSimple g " +
				"                WHERE g.formDataId IN " +
				"                      (SELECT r.id " +
				"                         FROM FormDataSimple r " +
				"                        WHERE r.fnoDataId IN " +
				"                              (SELECT f.id FROM FnoDataSimple f WHERE f.docId = :docId))))"),
})
@XmlType(name = "fieldDataSimpleType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fieldDataSimple")
@Entity
@Table(name = "FIELD_DATA")
public class FieldDataSimple implements Identifiable {

	private static final long serialVersionUID = -7528660421880350784L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "name", nillable = false)
	private String name;

	@XmlAttribute(name = "data", required = true)
	private String data;

	// Optional in XML, but SHEET_ID is not nullable; deleteSimpleFields reaches fields only
	// through this id, so a field that points at another sheet survives the deletion.
	@XmlAttribute(name = "sheet-data-id", required = false)
	private Long sheetDataId;

	// LINE_ID may be null, and the delete query does not look at it.
	@XmlAttribute(name = "row-data-id", required = false)
	private Long rowDataId;

	public FieldDataSimple() {
	}

	// With allocationSize 1, each inserted row takes one SEQ$FIELD_DATA value.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "FIELD_DATA_ID_GEN", sequenceName = "SEQ$FIELD_DATA", allocationSize = 1)
	@GeneratedValue(generator = "FIELD_DATA_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	@Column(name = "FIELD_NAME", nullable = false, length = 128)
	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Column(name = "DATA", nullable = true, length = 1024)
	public String getData() {
		return data;
	}

	public void setData(final String data) {
		this.data = data;
	}

	@Column(name = "SHEET_ID", nullable = false)
	public Long getSheetDataId() {
		return sheetDataId;
	}

	public void setSheetDataId(final Long sheetDataId) {
		this.sheetDataId = sheetDataId;
	}

	@Column(name = "LINE_ID")
	public Long getRowDataId() {
		return rowDataId;
	}

	public void setRowDataId(final Long rowDataId) {
		this.rowDataId = rowDataId;
	}
}
