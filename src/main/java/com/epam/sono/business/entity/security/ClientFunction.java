/*
 * Maps the CLIENT_FUNC table of client module functions, each with an id and a name, for JPA and
 * for JAXB. The link to users is owned by the User side through its functions collection. This
 * class only reads that link, and its queries use it to find the functions granted to a given
 * login.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.entity.Identifiable;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Функция клиентского модуля
 * 
 */
@NamedQueries({
        // findUserFunctions returns whole entities for a login, and findUserFunctionCodes returns
        // only their ids. Both use an inner join, so a login with no functions gives an empty
        // result.
        @NamedQuery(name = "ClientFunction.findAllFunctions", query = "select f from ClientFunction f"), 
        @NamedQuery(name = "ClientFunction.findUserFunctions", query = "select f from ClientFunction f join f.users u where u.login = :login"), 
        @NamedQuery(name = "ClientFunction.findUserFunctionCodes", query = "select f.id from ClientFunction f join f.users u where u.login = :login") })
@XmlType(name = "clientFunctionType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "clientFunction")
@Entity
@Table(name = "CLIENT_FUNC")
public class ClientFunction implements Identifiable {

	private static final long serialVersionUID = -8276175894304553164L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "name", nillable = true)
	private String name;

	// Holds no @XmlElement, so under field access JAXB uses the field name for each entry inside
	// the users wrapper.
	@XmlElementWrapper(name = "users", nillable=true)
	private Set<User> users;

	// Assigned from SEQ$CLIENT_FUNC one value per insert. The XML attribute is marked required, so
	// a serialized function is expected to carry an id.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "CLIENT_FUNC_SEQ", sequenceName = "SEQ$CLIENT_FUNC", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CLIENT_FUNC_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// mappedBy makes this the inverse side. Changes to this set are not written to the join table;
	// they must be made through User's functions collection.
	@ManyToMany(mappedBy = "functions")
	public Set<User> getUsers() {
		return users;
	}

	public void setUsers(Set<User> users) {
		this.users = users;
	}

}
