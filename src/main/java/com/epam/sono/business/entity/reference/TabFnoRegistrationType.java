/*
 * Maps one row of TAB_FNO_REG_TYPE, which links a code and an optional version to an integer
 * registration type, and binds the same fields to XML attributes. JPA reads the mapping from the
 * getters because @Id sits on getId, while JAXB reads the fields directly because access is FIELD.
 * The two named queries return only regType values and split rows by whether version is null.
 */
package com.epam.sono.business.entity.reference;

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
 * TAB_FNO_REG_TYPE
 * <ul>
 * <li>id - ID</li>
 * <li>code - CODE</li>
 * <li>regType - REG_TYPE</li>
 * <li>version - VERSION</li>
 * </ul>
 * 
 */


@NamedQueries({
          // findFnoRegTypesByCode matches only rows whose version is null. A row with code C and
          // version 2 is returned by the second query when :version is 2, and never by the first.
          // Each query returns a list, since nothing here makes a code unique.
          @NamedQuery(name = "findFnoRegTypesByCode", query = "SELECT f.regType FROM TabFnoRegistrationType f WHERE f.code =:code AND f.version IS NULL"),
          @NamedQuery(name = "findFnoRegTypesByCodeAndVersion", query = "SELECT f.regType FROM TabFnoRegistrationType f WHERE f.code =:code AND f.version =:version")
}  )
@XmlType(namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabFnoRegistrationType")
@Entity
@Table(name = "TAB_FNO_REG_TYPE")
public class TabFnoRegistrationType implements Identifiable {
	private static final long serialVersionUID = 2715130041279467689L;

	@XmlAttribute(name = "entity-id")
	private Long id;

	@XmlAttribute(name = "code", required = true)
	private String code;

    @XmlAttribute(name = "version")
    private Integer version;

	@XmlAttribute(name = "regType", required = true)
	private Integer regType;

	// With allocationSize 1, each new row takes the next value straight from SEQ$TAB_FNO_REG,
	// without reserving a block of ids in memory.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(allocationSize = 1, name = "TAB_FNO_REG_SEQ", sequenceName = "SEQ$TAB_FNO_REG")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAB_FNO_REG_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "CODE", nullable = false)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

    @Column(name = "VERSION", nullable = true)
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "REG_TYPE", nullable = false)
	public Integer getRegType() {
		return regType;
	}

	public void setRegType(Integer regType) {
		this.regType = regType;
	}
}
