/*
 * Maps a numbered group of sheets within a form to SHEET_GROUP_DATA and to a sheetGroupDataSimple
 * XML element, tied to its form by the plain FORM_ID value. SheetDataSimple records refer back to
 * it through SHEET_GROUP_ID. As in the sibling entities, JPA works through the getters and JAXB
 * through the fields.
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
 * Picks the forms of the FnoDataSimple records with the given docId and removes their sheet
 * groups. It has to run after deleteSimpleSheets and deleteSimpleRows, because those two locate
 * their targets through the ids of the groups removed here.
 */
@NamedQueries({
		@NamedQuery(name = "deleteSimpleSheetGroups", query = "DELETE FROM SheetGroupDataSimple g                 WHERE g.formDataId IN                       (SELECT r.id                          FROM FormDataSimple r                         WHERE r.fnoDataId IN                               (SELECT f.id                                  FROM FnoDataSimple f                                 WHERE f.docId = :docId))")
})

@XmlType(name = "sheetGroupDataSimpleType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "sheetGroupDataSimple")
@Entity
@Table(name = "SHEET_GROUP_DATA")
public class SheetGroupDataSimple implements Identifiable {

	private static final long serialVersionUID = -2488268377148086687L;
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "form-data-id", required = false)
	private Long formDataId;

	@XmlAttribute(name = "sheet-group-num", required = false)
	private Integer sheetGroupNumber;

	// Each insert draws exactly one value from SEQ$SHEET_GROUP_DATA, because allocationSize is 1.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "SHEET_GROUP_DATA_ID_GEN",
			sequenceName = "SEQ$SHEET_GROUP_DATA",
			allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SHEET_GROUP_DATA_ID_GEN")
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	@Column(name = "SHEET_GROUP_NUMBER", nullable = false)
	public Integer getSheetGroupNumber() {
		return sheetGroupNumber;
	}

	public void setSheetGroupNumber(final Integer sheetGroupNumber) {
		this.sheetGroupNumber = sheetGroupNumber;
	}

	// Both the form id and the group number are required by their columns but optional in XML, so
	// they must be set before persisting.
	@Column(name = "FORM_ID", nullable = false)
	public Long getFormDataId() {
		return formDataId;
	}

	public void setFormDataId(final Long formDataId) {
		this.formDataId = formDataId;
	}

}
