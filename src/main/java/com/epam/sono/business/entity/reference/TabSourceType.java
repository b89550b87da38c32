/*
 * Maps TAB_SOURCE_TYPE rows, each a source or target system with a code, description, abbreviation
 * and class, for JPA through the getters and JAXB through the fields. The named queries list the
 * systems of one class, either as abbreviation-and-id pairs or as abbreviations alone, and find
 * one system by its code regardless of case.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.enums.SourceClassEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Type;

@NamedQueries({
		// getSourceSystems returns Object[] rows of {sourceAbbr, id}, while getTargetSystems
		// returns plain strings. findSourceByCode upper-cases both sides, so a :sourceCode of
		// "abc" matches a stored "ABC".
		@NamedQuery(name = "getSourceSystems",
				query = "SELECT c.sourceAbbr, c.id FROM TabSourceType c WHERE c.sourceClass = :sourceClass"),
		@NamedQuery(name = "getTargetSystems",
				query = "SELECT c.sourceAbbr FROM TabSourceType c WHERE c.sourceClass = :sourceClass"),
		@NamedQuery(name = "findSourceByCode",
				query = "SELECT c FROM TabSourceType c WHERE Upper(c.sourceCode) = Upper(:sourceCode)")
})
/**
 * TAB_SOURCE_TYPE
 */
@XmlType(namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabSourceType")
@Entity
@Table(name = "TAB_SOURCE_TYPE")
public class TabSourceType implements Identifiable {
	private static final long serialVersionUID = 1990616936357939885L;
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	@XmlAttribute(name = "source-code", required = true)

	private String sourceCode;
	@XmlElement(name = "sourceDesc", nillable = true)
	private String sourceDesc;
	@XmlElement(name = "sourceAbbr", nillable = false)
	private String sourceAbbr;
	// Defaults to SONO, so a new object that never calls setSourceClass still fills the not-null
	// SOURCE_TYPE column.
	@XmlElement(name = "sourceClass", nillable = false)
	private SourceClassEnum sourceClass = SourceClassEnum.SONO;
	// Equals the property name sourceAbbr, so it can name that property in queries built by name.
	public static final String SOURCE_ABBR = "sourceAbbr";

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "SOURCE_CODE", nullable = false, length = 16)
	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	@Column(name = "SOURCE_DESC", length = 256)
	public String getSourceDesc() {
		return sourceDesc;
	}

	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}

	@Column(name = "SOURCE_ABBR", nullable = false)
	public String getSourceAbbr() {
		return sourceAbbr;
	}

	public void setSourceAbbr(String sourceAbbr) {
		this.sourceAbbr = sourceAbbr;
	}

	// Both @Enumerated ORDINAL and the enum_type parameters ask for an integer column holding
	// SourceClassEnum values. The sourceClass parameter of the named queries is bound as that
	// enum.
	@Enumerated(EnumType.ORDINAL)
	@Column(name = "SOURCE_TYPE", nullable = false)
	@Type(type="enum_type", parameters = {
		    @org.hibernate.annotations.Parameter(name = "enumClass", value = "com.epam.sono.business.entity.reference.enums.SourceClassEnum"),
		    @org.hibernate.annotations.Parameter(name = "mappingType", value="integer")
		   })
	public SourceClassEnum getSourceClass() {
		return sourceClass;
	}

	public void setSourceClass(SourceClassEnum sourceClass) {
		this.sourceClass = sourceClass;
	}
}
