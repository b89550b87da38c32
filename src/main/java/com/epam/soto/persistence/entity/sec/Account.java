/*
 * Immutable holder for a user account's identity and contact data: every field is final and set
 * only in a constructor, and the getters return the stored values. The full constructor fills
 * every field, while the two short forms fill either the login, display name and IP, or the name
 * parts and phone, and set every other field to null. All fields are Long or String values, so the
 * object can be serialized as a whole.
 */
package com.epam.soto.persistence.entity.sec;

import java.io.Serializable;

/**
 * Учетная запись пользователя
 */
public class Account implements Serializable {
	/** default */
	private static final long serialVersionUID = -1124994152627590401L;
	/** ID */
	private final Long id;
	/** Фамилия */
	private final String firstName;
	/** Имя */
	private final String secondName;
	/** Отчество */
	private final String lastName;
	/** Email */
	private final String email;
	/** Номер телефона */
	private final String phone;
	/** "Полное имя" типа "Фамилия И. О." */
	private final String fullName;
	/** ID налогового ведомства */
	private final Long taxDepartmentId;
	/** ID должности */
	private final Long positionId;
	/** Логин (номер сертификата) */
	private final String login;
	/** IP адрес */
	private final String ip;

	/**
	 * Copies each argument into its field unchanged, with no checks, so null is accepted for any
	 * of them.
	 */
	public Account(final Long id, final String firstName, final String secondName, final String lastName, final String email, final String phone,
			final String fullName, final Long taxDepartmentId, final Long positionId, final String login, final String ip) {
		super();
		this.id = id;
		this.firstName = firstName;
		this.secondName = secondName;
		this.lastName = lastName;
		this.email = email;
		this.phone = phone;
		this.fullName = fullName;
		this.taxDepartmentId = taxDepartmentId;
		this.positionId = positionId;
		this.login = login;
		this.ip = ip;
	}

	/**
	 * @param login
	 *            {@link #login}
	 * @param fullName
	 *            {@link #fullName}
	 * @param ip
	 *            {@link #ip}
	 */
	public Account(final String login, final String fullName, final String ip) {
		super();
		this.login = login;
		this.fullName = fullName;
		this.ip = ip;
		// Java requires every final field to be assigned in each constructor, so the fields this
		// form does not take are set to null explicitly and their getters return null.
		this.firstName = null;
		this.lastName = null;
		this.phone = null;
		this.id = null;
		this.secondName = null;
		this.email = null;
		this.taxDepartmentId = null;
		this.positionId = null;
	}

	/**
	 * Fills only the three name parts and the phone; the account has no id, login or IP, so getId
	 * and getLogin return null for objects built this way.
	 */
	public Account(String firstName, String secondName, String lastName, String phone) {
		super();
		this.firstName = firstName;
		this.lastName = lastName;
		this.phone = phone;
		// Same rule as in the login form: the unused final fields must still be assigned, here to
		// null.
		this.id = null;
		this.secondName = secondName;
		this.email = null;
		this.fullName = null;
		this.taxDepartmentId = null;
		this.positionId = null;
		this.login = null;
		this.ip = null;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getSecondName() {
		return secondName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getFullName() {
		return fullName;
	}

	public Long getTaxDepartmentId() {
		return taxDepartmentId;
	}

	public String getLogin() {
		return login;
	}

	public Long getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public Long getPositionId() {
		return positionId;
	}

}
