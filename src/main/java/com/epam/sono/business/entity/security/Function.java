/*
 * Maps a security function row from FUNCT for both JPA and JAXB: JAXB reads the fields directly,
 * while the persistence annotations sit on the getters, so Hibernate goes through the accessors.
 * Functions reach roles through RoleFunction links, and the named queries join Function,
 * RoleFunction, AccountRole and Account to find what an account or login may use. A function may
 * also point to a TabDoc with an fnoYear; the SCF queries select only functions that have such a
 * document. equals and hashCode rest on the database id alone.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.list.CompressedRowsSize;
import com.epam.sono.business.entity.reference.TabDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Formula;

@XmlType(name = "functionType", namespace = "http://vcs.example/app/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "function")
@Entity
@Table(name = "FUNCT")
@CompressedRowsSize(100)
@NamedQueries({
		// Several of these queries skip functions whose code starts with F, so such functions
		// never appear in the general lists or in findFunctionsId. findAccountFunctions returns
		// (code, accessLevel) pairs, not entities. findAccountSCFFunctionsByLogin fetch-joins
		// tabDoc, so that lazy association is already loaded in its results.
		@NamedQuery(name = "findRoleFunctions", query = "select f from Function f inner join f.roleFunctions rf " +
				"where rf.roleId = :roleId order by f.name"),
		@NamedQuery(name = "findAccountFunctions", query = "select f.code, f.accessLevel from Function f, RoleFunction " +
				"rf, AccountRole ar where f.id = rf.functionId and rf.roleId = ar.roleId and ar.accountId = :accountId"),
		@NamedQuery(name = "findAccountSCFFunctionsByLogin", query = "select f from Function f inner join " +
				"fetch f.tabDoc, RoleFunction rf, AccountRole ar, Account a where f.id = rf.functionId and " +
				"rf.roleId = ar.roleId and ar.accountId = a.id and a.login = :login and f.tabDoc is not null"),
		@NamedQuery(name = "findSCFFunctionsInfo", query = "select distinct td.code, f.fnoYear " +
				"from Function f inner join f.tabDoc as td order by td.code, f.fnoYear"),
		@NamedQuery(name = "findSCFFunctions", query = "select f from Function f inner join" +
				" f.tabDoc as td where td.code = :tabDocCode and f.fnoYear = :fnoYear"),
		@NamedQuery(name = "findAllFunction", query = "select f from Function f where f.code not like 'F%' order by f" +
				".code "),
		@NamedQuery(name = "findAllFunctionMap", query = "select f.id, f.name from Function f where f.code not like " +
				"'F%' order by f.id "),
		@NamedQuery(name = "findFunctionsId", query = "select f.id from Function f inner join f" +
				".roleFunctions rf where f.code not like 'F%' and rf.roleId = :roleId order by f.id ")
})
public class Function implements Identifiable {

	private static final long serialVersionUID = -4827399725568648420L;

	/**
	 * Допустимые уровни доступа функций для каждого уровня доступа.
	 */
	public static final Map<Integer, List<Integer>> FUNCTIONS = new HashMap<Integer, List<Integer>>();
	private static final Integer ACCESS_LEVEL_ND = 1;
	private static final Integer ACCESS_LEVEL_NU = 2;

	static {
		// Filled once when the class loads: key ACCESS_LEVEL_ND (1) maps to [-1, 1, 2] and key
		// ACCESS_LEVEL_NU (2) maps to [-1, 2]. The map and its lists are shared by every caller of
		// the class.
		List<Integer> nd = new ArrayList<Integer>();
		List<Integer> nu = new ArrayList<Integer>();
		nd.add(-1);
		nd.add(1);
		nd.add(2);

		nu.add(-1);
		nu.add(2);

		FUNCTIONS.put(ACCESS_LEVEL_ND, nd);
		FUNCTIONS.put(ACCESS_LEVEL_NU, nu);
	}

	// Equal to the property names behind getCode and getAccessLevel, so criteria built from them
	// match the mapped getters.
	public static final String PROPERTY_CODE = "code";
	public static final String ACCESS_LEVEL = "accessLevel";
	public static final Integer HIGHEST_ACCESS_LEVEL = 0;
	public static final Integer CA_ND_NU_ACCESS_LEVEL = 2;

	// Taken from sequence SEQ$FUNCT with allocationSize 1, so each insert costs one sequence call;
	// it is null until the entity is persisted.
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "code", nillable = false)
	private String code;

	@XmlElement(name = "name", nillable = false)
	private String name;

	@XmlElement(name = "name-kaz", nillable = false)
	private String nameKaz;

	@XmlElement(name = "desc", nillable = true)
	private String desc;

	// Primitive int, so a new Function holds 0 until set. Role's getRoleAccessLevel takes
	// min(abs(accessLevel)), so a level of -1 counts there as 1.
	@XmlElement(name = "accessLevel", nillable = false)
	private int accessLevel;

	@XmlElement(name = "status", nillable = false)
	private int status;

	// getFullName is mapped by @Formula CODE || ' ' || NAME. A loaded function with code A1 and
	// name Admin gets "A1 Admin", while one built in memory keeps null; Role.getFunctions sorts by
	// this value.
	@XmlElement(name = "fullName", nillable = false)
	private String fullName;

	// Left out of XML. In JPA it is the inverse side of RoleFunction.function, so links are saved
	// only through RoleFunction.
	@XmlTransient
	private Set<RoleFunction> roleFunctions;

	@XmlElement(name = "isSystem", nillable = false)
	private Boolean system = Boolean.FALSE;

	/**
	 * ссылка на выпадающий документ
	 */
	@XmlElement(name = "tabDoc", nillable = false)
	private TabDoc tabDoc;

	// Paired with tabDoc: findSCFFunctions selects functions by TabDoc code plus this year, and
	// findSCFFunctionsInfo lists the distinct (code, year) pairs.
	@XmlElement(name = "fnoYear", required = false, nillable = true)
	private Integer fnoYear;


	//назначение модуля функции
	@XmlElement(name = "module", required = false, nillable = true)
	private FunctionModule module;

	/**
	 * @return unique id
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "FUNCT_SEQ", sequenceName = "SEQ$FUNCT", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "FUNCT_SEQ")
	public Long getId() {
		return id;
	}

	/**
	 * @param id unique id
	 */
	public void setId(final Long id) {
		// A new id also changes equals and hashCode, so re-key a Function only while it is not
		// held in a hash-based set.
		this.id = id;
	}

	/**
	 * @return code
	 */
	@Column(name = "CODE")
	public String getCode() {
		return code;
	}

	/**
	 * @param code code
	 */
	public void setCode(final String code) {
		this.code = code;
	}

	/**
	 * @return concated code + name
	 */
	@Formula(value = "CODE || ' ' || NAME")
	public String getFullName() {
		return fullName;
	}

	/**
	 * @param fullName concated code + name
	 */
	public void setFullName(String fullName) {
		// Changes only the in-memory value; Hibernate does not write formula properties, so the
		// next load recomputes it from CODE and NAME.
		this.fullName = fullName;
	}

	/**
	 * @return name
	 */
	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	/**
	 * @param name name
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return name kaz
	 */
	@Column(name = "NAME_KAZ")
	public String getNameKaz() {
		return nameKaz;
	}

	/**
	 * @param nameKaz name kaz
	 */
	public void setNameKaz(final String nameKaz) {
		this.nameKaz = nameKaz;
	}

	/**
	 * @return description
	 */
	@Column(name = "DESCR")
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc description
	 */
	public void setDesc(final String desc) {
		this.desc = desc;
	}

	/**
	 * @return access level
	 */
	@Column(name = "ACCESS_LEVEL")
	public int getAccessLevel() {
		return accessLevel;
	}

	/**
	 * @param accessLevel access level
	 */
	public void setAccessLevel(final int accessLevel) {
		this.accessLevel = accessLevel;
	}

	/**
	 * @return link to RoleFunction
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "function")
	public Set<RoleFunction> getRoleFunctions() {
		return roleFunctions;
	}

	/**
	 * @param roleFunctions link to RoleFunction
	 */
	public void setRoleFunctions(final Set<RoleFunction> roleFunctions) {
		this.roleFunctions = roleFunctions;
	}

	/**
	 * @param system признак системности
	 */
	public void setSystem(Boolean system) {
		this.system = system;
	}

	/**
	 * @return признак системности
	 */
	@Column(name = "IS_SYSTEM", nullable = false)
	public Boolean isSystem() {
		return system;
	}

	/**
	 * @return функция не активна или активна
	 */
	@Column(name = "STATUS", nullable = false)
	public int getStatus() {
		return status;
	}

	/**
	 * @param status функция не активна или активна
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return ссылка на выпадающий документ.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TAB_DOC_ID", referencedColumnName = "ID", nullable = true, unique = false)
	public TabDoc getTabDoc() {
		// The join column is not unique, so several functions can point to the same TabDoc even
		// though the mapping is one-to-one.
		return tabDoc;
	}

	/**
	 * @param tabDoc ссылка на выпадающий документ.
	 */
	public void setTabDoc(TabDoc tabDoc) {
		this.tabDoc = tabDoc;
	}

	/**
	 * @return требуемый год создаваемого сообщения
	 */
	@Column(name = "FNO_YEAR", length = 4, nullable = true)
	public Integer getFnoYear() {
		return fnoYear;
	}

	/**
	 * @param fnoYear требуемый год создаваемого сообщения
	 */
	public void setFnoYear(Integer fnoYear) {
		this.fnoYear = fnoYear;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(final Object obj) {
		// Compares ids only. Any two instances with the same id are equal whatever their other
		// fields, and two unsaved ones (both ids null) are also equal. The other side's id is read
		// through getId().
		if (!(obj instanceof Function)) {
			return false;
		}
		final Function f = (Function) obj;
		return getId() != null ? getId().equals(f.getId()) : f.getId() == null;
	}

	@Override
	public int hashCode() {
		// Uses the id once it is assigned, otherwise this object's identity hash, so an unsaved
		// instance's hash changes when the sequence id is set.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

	@ManyToOne
	@JoinColumn(name = "MODULE_ID", referencedColumnName = "ID", nullable = true)
	public FunctionModule getModule() {
		// An optional many-to-one; FunctionModule ids are not generated, so the referenced module
		// row must already exist.
		return module;
	}

	public void setModule(FunctionModule module) {
		this.module = module;
	}
}
