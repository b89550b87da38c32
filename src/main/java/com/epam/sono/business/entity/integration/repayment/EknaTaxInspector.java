/*
 * Maps one row of REQ_EKNA_TAX_INSPECTOR: an employee's identifier, names, login and tax
 * department. It is filled from the attributes of a single XML start tag. JiBX first calls the
 * static factory, then the attribute unmarshal method while the parser still sits on that start
 * tag. Every column except MIDDLE_NAME is NOT NULL.
 */
package com.epam.sono.business.entity.integration.repayment;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "REQ_EKNA_TAX_INSPECTOR")
public class EknaTaxInspector implements Serializable {
	private static final long serialVersionUID = 7974076651269384656L;
	private Long id;
	/**
	 * Taken from the XML attribute "id"; it is separate from the database key id, which comes from
	 * the sequence.
	 */
	private String employeeId;
    private String firstName;
    private String middleName;
    private String lastName;
    /**
     * Taken from the XML attribute "exec_tax_org" and parsed as an integer.
     */
    private Integer taxDepartmentId;
    private String login;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(
			name = "REQ_EKNA_TAX_INSPECTOR_GEN",
			sequenceName = "SEQ$REQ_EKNA_TAX_INSPECTOR",
			allocationSize = 1
	)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REQ_EKNA_TAX_INSPECTOR_GEN")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "EMPLOYEE_ID", nullable = false)
	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	@Column(name = "FIRST_NAME", nullable = false)
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Column(name = "MIDDLE_NAME", nullable = true)
	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@Column(name = "LAST_NAME", nullable = false)
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Column(name = "TAX_DEPARTMENT_ID", nullable = false)
	public Integer getTaxDepartmentId() {
		return taxDepartmentId;
	}

	public void setTaxDepartmentId(Integer taxDepartmentId) {
		this.taxDepartmentId = taxDepartmentId;
	}

	@Column(name = "LOGIN", nullable = false)
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n").append(super.toString());
		sb.append("{");
			sb.append("\nid=").append(this.id);
			sb.append("\nemployeeId=").append(this.employeeId);
			sb.append("\nfirstName=").append(this.firstName);
			sb.append("\nmiddleName=").append(this.middleName);
			sb.append("\nlastName=").append(this.lastName);
			sb.append("\ntaxDepartmentId=").append(this.taxDepartmentId);
			sb.append("\nlogin=").append(this.login);
		sb.append("\n}");
		return sb.toString();
	}

	public static EknaTaxInspector JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		return new EknaTaxInspector();
	}

	/**
	 * The two-argument attributeText form is JiBX's required lookup and throws JiBXException when
	 * the attribute is missing. The three-argument form used for middle_name returns the given
	 * default, null here, so only the middle name may be absent.
	 */
	public final EknaTaxInspector JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		String employeeIdText = ctx.attributeText(null, "id");
		if (employeeIdText == null) {
			employeeIdText = null;
		}
		this.employeeId = employeeIdText;
		String firstNameText = ctx.attributeText(null, "first_name");
		if (firstNameText == null) {
			firstNameText = null;
		}
		this.firstName = firstNameText;
		// middle name is optional
		String middleNameText = ctx.attributeText(null, "middle_name", null);
		if (middleNameText == null) {
			middleNameText = null;
		}
		this.middleName = middleNameText;
		String lastNameText = ctx.attributeText(null, "last_name");
		if (lastNameText == null) {
			lastNameText = null;
		}
		this.lastName = lastNameText;
		String loginText = ctx.attributeText(null, "login");
		if (loginText == null) {
			loginText = null;
		}
		this.login = loginText;
		String taxDepartmentText = ctx.attributeText(null, "exec_tax_org");
		// A numeric value such as "5" becomes Integer 5; text that is not a number throws an
		// unchecked NumberFormatException, which is not caught here, unlike the code handling in
		// EknaCbc.
		this.taxDepartmentId = taxDepartmentText == null ? null : new Integer(taxDepartmentText);
		// Pops the object pushed at the start, keeping the unmarshalling context stack balanced.
		ctx.popObject();
		return this;
	}
}
