/*
 * Maps one sheet of a form to SHEET_DATA and to a sheetDataSimple XML element. A sheet belongs to
 * a sheet group through the plain SHEET_GROUP_ID value, and RowDataSimple rows point back to it
 * through SHEET_ID. Persistence uses the annotated getters while XML binding uses the fields, so a
 * new property needs annotations in both places.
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
 * Follows the same chain as deleteSimpleRows but stops one level higher: it resolves the sheet
 * groups of the document's forms and deletes their sheets. Run it after deleteSimpleRows, which
 * finds its rows through these sheet ids. Run it before deleteSimpleSheetGroups, whose deletion
 * would empty this query's sub-select.
 */
@NamedQueries({
		@NamedQuery(name = "deleteSimpleSheets", query = "\nDELETE FROM SheetDataSimple s         WHERE s.sheetGroupDataId IN               (SELECT g.id                  FROM SheetGroupDataSimple g                 WHERE g.formDataId IN                       (SELECT r.id                          FROM FormDataSimple r                         WHERE r.fnoDataId IN                               (SELECT f.id                                  FROM FnoDataSimple f                                 WHERE f.docId = :docId)))")
})

@XmlType(name = "sheetDataSimpleType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "sheetDataSimple")
@Entity
@Table(name = "SHEET_DATA")
public class SheetDataSimple implements Identifiable {

	private static final long serialVersionUID = -4153127526156384520L;
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "name", required = false)
	private String name;

	@XmlAttribute(name = "sheet-number", required = false)
	private Integer sheetNumber;

	@XmlAttribute(name = "sheet-group-data-id", required = false)
	private Long sheetGroupDataId;

	// Each insert draws exactly one value from SEQ$SHEET_DATA, because allocationSize is 1.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "SHEET_DATA_ID_GEN",
			sequenceName = "SEQ$SHEET_DATA",
			allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SHEET_DATA_ID_GEN")
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	// The column holds at most 128 characters and rejects null, while the XML attribute is
	// optional, so a name has to be supplied before the entity is persisted.
	@Column(name = "NAME", nullable = false, length = 128)
	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Column(name = "SHEET_NUMBER", nullable = false)
	public Integer getSheetNumber() {
		return sheetNumber;
	}

	public void setSheetNumber(final Integer sheetNumber) {
		this.sheetNumber = sheetNumber;
	}

	@Column(name = "SHEET_GROUP_ID", nullable = false)
	public Long getSheetGroupDataId() {
		return sheetGroupDataId;
	}

	public void setSheetGroupDataId(final Long sheetGroupDataId) {
		this.sheetGroupDataId = sheetGroupDataId;
	}

}
