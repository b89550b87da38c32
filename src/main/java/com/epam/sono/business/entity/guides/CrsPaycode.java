/*
 * Entity for the CRSPAYCODE reference table, also bound to XML with root element crsPaycode. JAXB
 * works through the fields and JPA through the annotated getters. A record holds a name in three
 * forms, a code of up to 12 characters, a numeric type and an inactive flag. One named query
 * returns every row. This class declares no equality or hashing of its own.
 */
package com.epam.sono.business.entity.guides;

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

@XmlType(name = "crsType", namespace = "http://schemas.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "crsPaycode")
@Entity
@Table(name = "CRSPAYCODE")
@NamedQueries({ @NamedQuery(name = "CRSPAYCODE.findAll", query = "SELECT e FROM CrsPaycode e") })
public class CrsPaycode extends Guide {

	// String constants naming the fields for callers that refer to them by name.
	public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
	public static final String PROPERTY_ID = "id";
	public static final String PROPERTY_NAME = "name";
	// This value and PROPERTY_NAME_KAZ hold the XML element names name_rus and name_kaz, not the
	// Java property names nameRus and nameKaz.
	public static final String PROPERTY_NAME_RUS = "name_rus";
	public static final String PROPERTY_NAME_KAZ = "name_kaz";
	public static final String TYPE = "type";
	public static final String PROPERTY_CODE = "code";

	// id, code, inactiveFlag and type are written as XML attributes. The three names are written
	// as required child elements.
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "name", nillable = false)
	private String name;

	@XmlElement(name = "name_rus", nillable = false)
	private String nameRus;

	@XmlElement(name = "name_kaz", nillable = false)
	private String nameKaz;

	@XmlAttribute(name = "code", required = true)
	private String code;

	@XmlAttribute(name = "inactive", required = true)
	private Boolean inactiveFlag;

	@XmlAttribute(name = "type", required = true)
	private Long type;

	// The ID comes from SEQ$CRSPAYCODE_CODE, one value per insert.
	@Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CRSPAYCODE_SEQ", sequenceName = "SEQ$CRSPAYCODE_CODE", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CRSPAYCODE_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

    // The NAME, NAMERUS and NAMEKAZ columns allow up to 512 characters each. CODE allows up to 12.
    @Column(name = "NAME", nullable = false, length = 512)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    @Column(name = "CODE", nullable = false, length = 12)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}

    @Column(name = "NAMERUS", nullable = false, length = 512)
	public String getNameRus() {
		return nameRus;
	}

	public void setNameRus(String nameRus) {
		this.nameRus = nameRus;
	}

    @Column(name = "NAMEKAZ", nullable = false, length = 512)
	public String getNameKaz() {
		return nameKaz;
	}

	public void setNameKaz(String nameKaz) {
		this.nameKaz = nameKaz;
	}

    @Column(name = "TYPE", nullable = false)
	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

}
