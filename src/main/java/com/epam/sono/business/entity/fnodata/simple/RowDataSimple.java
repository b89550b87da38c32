/*
 * Maps one row of a sheet to the LINE_DATA table and to a rowDataSimple XML element, linked to its
 * sheet only by the plain SHEET_ID value. JPA reads the mapping from the annotated getters,
 * because @Id sits on getId, while JAXB reads the fields directly because of XmlAccessType.FIELD.
 * The bulk delete below is one step of a chain that removes a document's data level by level.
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Walks from the FnoDataSimple records with the given docId down through forms, sheet groups and
 * sheets to reach the rows. It must run before deleteSimpleSheets, because once the sheets are
 * gone the innermost sub-select finds no sheet ids and these rows are left behind.
 */
@NamedQueries({
		@NamedQuery(name = "deleteSimpleRows", query = "\nDELETE FROM RowDataSimple l WHERE l.sheetDataId IN       (SELECT s.id          FROM SheetDataSimple s         WHERE s.sheetGroupDataId IN               (SELECT g.id                  FROM SheetGroupDataSimple g                 WHERE g.formDataId IN                       (SELECT r.id                          FROM FormDataSimple r                         WHERE r.fnoDataId IN                               (SELECT f.id                                  FROM FnoDataSimple f                                 WHERE f.docId = :docId))))")
})

@XmlType(name = "rowDataSimpleType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "rowDataSimple")
@Entity
@Table(name = "LINE_DATA")
public class RowDataSimple implements Identifiable {

	private static final long serialVersionUID = 4750959316119260725L;
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "sheet-data-id", required = false)
	private Long sheetDataId;

	@XmlAttribute(name = "row-num", required = false)
	private Integer rowNumber;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "LINE_DATA_ID_GEN",
			sequenceName = "SEQ$LINE_DATA",
			allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "LINE_DATA_ID_GEN")
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Column(name = "LINE_NUMBER", nullable = false)
	public Integer getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(final Integer rowNumber) {
		this.rowNumber = rowNumber;
	}

	// The column rejects null while the XML attribute is optional, so the sheet id and the row
	// number must both be set before persisting, even when the XML omitted them.
	@Column(name = "SHEET_ID", nullable = false)
	public Long getSheetDataId() {
		return sheetDataId;
	}

	public void setSheetDataId(final Long sheetDataId) {
		this.sheetDataId = sheetDataId;
	}

}
