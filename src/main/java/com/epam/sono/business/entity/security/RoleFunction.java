/*
 * Maps one row of the ROLE_FUNCTION link table, which pairs a role with a function, for both JPA
 * persistence and JAXB XML binding. Persistence reads the annotations on the getters, while XML
 * binding reads the fields directly, so the two mappings are set up in different places. Each
 * foreign key is held twice, once as a raw id and once as the associated entity. The entity
 * setters copy the id across so the two stay in step. equals and hashCode both rest on the same
 * three values: id, roleId and functionId.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.entity.audit.AbstractAuditableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.envers.Audited;

/**
 * Entity class to hold XREF relation between Role and Function
 */
@XmlRootElement(name = "roleFunction")
@XmlType(name = "roleFunctionType", namespace = "http://repo.example/app/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@Table(name="ROLE_FUNCTION")
public class RoleFunction extends AbstractAuditableEntity {

	private static final long serialVersionUID = 7841299334749149911L;
	
	/**
	 * These match the property names derived from the getters below, so they stay valid only while
	 * those getters keep their names.
	 */
	public static final String PROPERTY_ROLE_ID = "roleId";
	public static final String PROPERTY_ROLE = "role";
	public static final String PROPERTY_FUNCTION_ID = "functionId";
	public static final String PROPERTY_FUNCTION = "function";
	
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	
	@XmlElement(name = "roleId", nillable = false)
	private Long roleId;
	
	@XmlElement(name = "functionId", nillable = false)
	private Long functionId;
	
	/**
	 * This is written as an attribute holding the Role's XML ID rather than as a nested element,
	 * so the Role must appear with that ID elsewhere in the same XML document for unmarshalling to
	 * resolve it.
	 */
	@XmlIDREF
	@XmlAttribute(name="role-id", required=false)
	private Role role;
	
	@XmlElement(name = "function", nillable = false)
	private Function function;
	
	/**
	 * With allocationSize 1, each new row takes exactly one value from the sequence and no block
	 * of ids is held in memory.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "ROLE_FUNCTION_SEQ", sequenceName = "SEQ$ROLE_FUNCTION", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ROLE_FUNCTION_SEQ")
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * ROLE_ID is neither insertable nor updatable through this property; the column is written by
	 * the role association, so setting only roleId without a role never reaches the database.
	 */
	@Audited
	@Column(name = "ROLE_ID", nullable = false, updatable = false, insertable = false)
	public Long getRoleId() {
		return roleId;
	}
	
	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}
	
	@Audited
	@Column(name = "FUNCTION_ID", nullable = false)
	public Long getFunctionId() {
		return functionId;
	}
	
	public void setFunctionId(Long functionId) {
		this.functionId = functionId;
	}
	
	/**
	 * This is the reverse of the role mapping: FUNCTION_ID is written from functionId and this
	 * association only reads it, so changing the stored key goes through setFunction or
	 * setFunctionId.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "FUNCTION_ID", referencedColumnName = "ID", nullable = false, updatable = false, insertable = false)
	public Function getFunction() {
		return function;
	}
	
	public void setFunction(Function function) {
		// The id is read before anything is assigned, so a null argument throws
		// NullPointerException and leaves both fields unchanged.
		this.functionId = function.getId();
		this.function=function;
	}
	
	@Audited
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ROLE_ID", referencedColumnName = "ID", nullable = false)
	public Role getRole() {
		return role;
	}
	
	public void setRole(Role role) {
		this.roleId = role.getId();
		this.role = role;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof RoleFunction))
			return false;
		RoleFunction rf = (RoleFunction)obj;
		// Each value counts as equal when both sides are null or both hold equal values, and the
		// first mismatch returns false.
		boolean eq = id!=null?id.equals(rf.getId()):rf.getId()==null;
		if(!eq)
			return false;
		eq = roleId!=null?roleId.equals(rf.getRoleId()):rf.getRoleId()==null;
		if(!eq)
			return false;
		eq = functionId!=null?functionId.equals(rf.getFunctionId()):rf.getFunctionId()==null;
		return eq;
	}
	
	@Override
	public int hashCode() {
		// Non-null values are folded in order with factor 31 and nulls are skipped; for id 1,
		// roleId 2 and functionId 3 the result is 31*(31*1+2)+3 = 1026.
		int hashcode = 0; 
		if(id!=null) {
			hashcode = id.hashCode();
		}
		if(roleId!=null) {
			hashcode = 31*hashcode + roleId.hashCode();
		}
		if(functionId!=null) {
			hashcode = 31*hashcode + functionId.hashCode();
		}
		return hashcode;
	}
}
