/*
 * JPA entity of a CLIENT_USER row with its granted client functions, plus named queries to find a
 * user by login or list all users. Identity in Java is the login and not the id: equals, hashCode
 * and toString all use it. The unique LOGIN column matches that choice in the database.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.entity.CommonEntityConst;
import com.epam.sono.business.entity.Identifiable;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Client user: login, encrypted password and the client functions granted to it.
 */
@NamedQueries({
        // Callers bind the :login parameter. Because LOGIN is unique, the query returns at most
        // one row.
        @NamedQuery(name = CommonEntityConst.FIND_USER_BY_LOGIN, query = "select u from User u where u.login = :login"),
        @NamedQuery(name = CommonEntityConst.FIND_ALL_USERS, query = "select u from User u") })
@Entity
@Table(name = "CLIENT_USER")
public class User implements Identifiable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String login;
	private String password;
	private Set<ClientFunction> functions;

	// With allocationSize 1, every insert takes the next value from SEQ$CLIENT_USER instead of
	// reserving a block in memory.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "CLIENT_USER_SEQ", sequenceName = "SEQ$CLIENT_USER", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CLIENT_USER_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "LOGIN", nullable = false, unique = true)
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	@Column(name = "PASSWORD", nullable = false)
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	// EAGER loads the functions together with the user through the CLIENT_USER_FUNC join table.
	// XmlTransient keeps them out of the user's XML form.
	@XmlTransient
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "CLIENT_USER_FUNC", joinColumns = @JoinColumn(name = "USER_ID"),
			inverseJoinColumns = @JoinColumn(name = "FUNC_ID"))
	public Set<ClientFunction> getFunctions() {
		return functions;
	}

	public void setFunctions(Set<ClientFunction> functions) {
		this.functions = functions;
	}

	/** The login: the login list shows it and logs in with it. */
	@Override
	public String toString() {
		return login;
	}

	@Override
	public boolean equals(Object o) {
		// Only logins are compared, so two instances with different ids but the same login are
		// equal. When this user's login is null, the method returns false.
		return o instanceof User && login != null && login.equals(((User) o).login);
	}

	@Override
	public int hashCode() {
		// A null login hashes to 0. Equal logins give equal hashes, as equals needs.
		return login == null ? 0 : login.hashCode();
	}
}
