/*
 * Maps NO_CHECK_TEMPLATE rows, each holding a sequence-generated id and an FNO code. The same
 * class is the JAXB root element noCheckTemplate, with both values as required attributes. The
 * byFnoCode query returns every row whose code equals :fnoCode, which may be none or several,
 * because the code column carries no uniqueness constraint here.
 */
package com.epam.sono.business.entity.reference;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "noCheckTemplate", namespace = "http://svn.sono.example/sono/business/entity/reference")
@XmlRootElement(name = "noCheckTemplate")
@Entity
@Table(name = "NO_CHECK_TEMPLATE")
@NamedQueries({
		@NamedQuery(name = NoCheckTemplate.BY_FNO_CODE, query = "SELECT n FROM NoCheckTemplate n WHERE n.fnoCode = :fnoCode"),
})
public class NoCheckTemplate {

	public static final String BY_FNO_CODE = "byFnoCode";

	// Written as the required entity-id attribute, so output always carries the identifier.
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "fnoCode", required = true)
	private String fnoCode;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "NO_CHECK_TEMPLATE_ID_GEN", sequenceName = "SEQ$NO_CHECK_TEMPLATE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NO_CHECK_TEMPLATE_ID_GEN")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// The code may not be null and is limited to 6 characters, so longer values are rejected by
	// the database on write.
	@Column(name = "FNO_CODE", nullable = false, length = 6)
	public String getFnoCode() {
		return fnoCode;
	}

	public void setFnoCode(String fnoCode) {
		this.fnoCode = fnoCode;
	}

}
