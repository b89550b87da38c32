/*
 * Maps a ROLE row, which groups functions and is granted to accounts. Role-to-function links are
 * RoleFunction entities held in roleFunctions, and getFunctions and setFunctions translate between
 * that link set and a plain set of Function objects. The list queries skip system roles and roles
 * without a type. They filter by the access levels of a role's functions, except for the CA
 * variants. equals compares id, name, description, type and functions, while hashCode uses id,
 * name and function count.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.entity.audit.AbstractAuditableEntity;
import com.epam.sono.business.entity.common.list.CompressedRowsSize;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.envers.Audited;

@XmlType(name = "roleType", namespace = "http://vcs.example/app/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "role")
@Entity
@Table(name = "ROLE")
@CompressedRowsSize(100)
@NamedQueries({
		// findRoles and findRolesCA return name, creation date, account count, id, description and
		// type, the same order as the six-argument constructor. findListRoles returns id, name and
		// type, like the three-argument constructor. The min() calls exist only because results
		// are grouped by r.id. The non-CA lists keep a role when at least one of its functions has
		// an accessLevel in :level. getRoleAccessLevel returns the smallest absolute level, so
		// levels -1 and 2 give 1.
		@NamedQuery(name = "isRoleSystem", query = "select r.system from Role r where r.id = :roleId"),
		@NamedQuery(name = "findAccountRoles", query = "select r from Role r inner join r.accountRoles ar where ar" +
				".accountId = :accountId"),
		@NamedQuery(name = "isValidRole", query = "select r.id from Role r where r.name = :name"),
		@NamedQuery(name = "findRoleNamesByLogin", query = "select r.name from Account a, AccountRole ar, Role r " +
				"where r.id = ar.roleId and ar.accountId = a.id and a.login = :login"),
		@NamedQuery(name = "getRoleAccessLevel", query = "select min(abs(f.accessLevel)) from Function f inner join " +
				"f.roleFunctions rf where rf.roleId = :roleId"),
		@NamedQuery(name = "findListRoles", query = "select distinct r.id, r.name, r.type from Role r " +
				"where r.system = 0 and r.type is not null" +
				" and exists (select 0 from Function f inner join f.roleFunctions rf where " +
				"rf.roleId = r.id and f.accessLevel in (:level)) order by r.name"),
		@NamedQuery(name = "findListRolesCA", query = "select distinct r.id, r.name, r.type from Role r " +
				"where r" +
				".system = 0 and r.type is not null order by r.name"),
		@NamedQuery(name = "findRolesCA", query = "select min(r.name), min(r.creationDate), count(distinct ar" +
				".accountId), r" +
				".id, min(r.description), min(r.type) from Role r left join r.accountRoles ar where r.system = 0 " +
				"and r.type is not null group by "
				+
				"r.id order by min(r" +
				".name)"),
		@NamedQuery(name = "findRolesCACount", query = "select count(distinct r.id) from Role r left join r" +
				".accountRoles ar where r.system = 0 and r.type is not null"),
		@NamedQuery(name = "findRoles",
				query = "select min(r.name), min(r.creationDate), count(distinct ar.accountId), r.id," +
						" min(r.description), min(r.type) from Role r left join r.accountRoles ar " +
						"where r.system = 0 and r.type is not null and exists (select 0 from " +
						"Function f inner join f.roleFunctions rf where rf.roleId = r.id and f" +
						".accessLevel in (:level)) group by r.id order by min(r.name)"),
		@NamedQuery(name = "findRolesCount",
				query = "select count(distinct r.id) from Role r left join r.accountRoles ar where " +
						"r.system = 0 and r.type is not null and exists (select 0 from Function f " +
						"inner join f.roleFunctions rf where rf.roleId = r.id and f.accessLevel in " +
						"(:level))"),
		@NamedQuery(name = "findAllRoles", query = "select r from Role r where r.system = 0 and r.type is not null"
				+ " and exists (select 0 from Function f inner join f.roleFunctions rf where "
				+ "rf.roleId = r.id and f.accessLevel in (:level)) order by r.name"),
		@NamedQuery(name = "findAllRolesCA", query = "select r from Role r where r.system = 0 and " +
				"r.type is not null"),
		@NamedQuery(name = "findAccountCountByRoleId", query = "select count(distinct ar.accountId) from Role r " +
				"inner join r.accountRoles ar "
				+
				"where r.system = 0 and r.id = :roleId")})
public class Role extends AbstractAuditableEntity {

	private static final long serialVersionUID = -5623147487170931850L;

	public static final String ENTITY_NAME = "role";

	public static final String PROPERTY_NAME = "name";

	/**
	 * constructor
	 */
	public Role() {

	}

	/**
	 * All-property constructor
	 *
	 * @param name String name,
	 * @param creationDate Date creationDate,
	 * @param accountCount Long accountCount,
	 * @param id Long id,
	 * @param description String description,
	 * @param type RoleTypeEnum type
	 */
	public Role(final String name, final Date creationDate, final Long accountCount, final Long id, String description,
			RoleTypeEnum type) {
		// Assigns id directly rather than through setId, so xmlId keeps its initial value.
		// accountCount has no column and here comes from a query count.
		this.name = name;
		this.creationDate = creationDate;
		this.accountCount = accountCount;
		this.id = id;
		this.description = description;
		this.type = type;
	}

	/**
	 * @param id Long id,
	 * @param name String name,
	 * @param type RoleTypeEnum type
	 */
	public Role(final Long id, final String name, final RoleTypeEnum type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	/**
	 * @param id id
	 * @param accountCount accountCount
	 */
	public Role(final Long id, final Long accountCount) {
		this.id = id;
		if (accountCount != null) {
			this.accountCount = accountCount;
		}
	}

	// Set after the superclass constructor and before any constructor body runs, while id, name
	// and roleFunctions are still null, so hashCode returns 0 and every new Role starts with xmlId
	// "0". Only setId replaces it with the simple class name, a dot and the id, e.g. Role.42.
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(hashCode());

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "name", nillable = false)
	private String name;

	@XmlElement(name = "creationDate", nillable = false)
	private Date creationDate;

	@XmlElement(name = "description", nillable = true)
	private String description;

	// Lazy and fetched by subselect. REMOVE plus DELETE_ORPHAN mean that deleting a role deletes
	// its AccountRole rows, and an entry dropped from this set is deleted on flush.
	@XmlElementWrapper(name = "accountRoles", nillable = true)
	private Set<AccountRole> accountRoles;

	@XmlElement(name = "accountCount", nillable = true)
	private Long accountCount;

	// Defaults to FALSE because the column is non-null; the list queries keep only roles with
	// system = 0.
	@XmlElement(name = "isSystem", nillable = false)
	private Boolean system = Boolean.FALSE;

	// RoleFunction.role owns this relation. The set is loaded eagerly by subselect with cascade
	// ALL and DELETE_ORPHAN, so a link removed from it is deleted on flush.
	@XmlElementWrapper(name = "roleFunctions", nillable = true)
	private Set<RoleFunction> roleFunctions;

	/**
	 * Тип роли.
	 */
	@XmlElement(name = "type", nillable = false)
	private RoleTypeEnum type;

	/**
	 * @return роль идентификатор
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "ROLE_SEQ", sequenceName = "SEQ$ROLE", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ROLE_SEQ")
	public Long getId() {
		return id;
	}

	/**
	 * @param id роль идентификатор
	 */
	public void setId(final Long id) {
		this.id = id;
		xmlId = getClass().getSimpleName() + "." + id;
	}

	/**
	 * @return роль наименование (паэзны)
	 */
	@Column(name = "NAME")
	@Audited
	public String getName() {
		return name;
	}

	/**
	 * @param name роль наименование (паэзны)
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return ссылка на аккаунты
	 */
	@Cascade({CascadeType.DELETE_ORPHAN})
	@OneToMany(fetch = FetchType.LAZY, cascade = {javax.persistence.CascadeType.REFRESH,
			javax.persistence.CascadeType.REMOVE}, mappedBy = "role")
	@Fetch(FetchMode.SUBSELECT)
	public Set<AccountRole> getAccountRoles() {
		return accountRoles;
	}

	/**
	 * @param accountRoles ссылка на аккаунты
	 */
	public void setAccountRoles(final Set<AccountRole> accountRoles) {
		this.accountRoles = accountRoles;
	}

	/**
	 * @return роль дата создания
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DATE_CREATION")
	@Audited
	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * @param creationDate роль дата создания
	 */
	public void setCreationDate(final Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * @return роль описание
	 */
	@Column(name = "DESCRIPTION")
	@Audited
	public String getDescription() {
		return description;
	}

	/**
	 * @param description роль описание
	 */
	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * @return ссылка на функции
	 */
	@Transient
	public Set<Function> getFunctions() {
		// Orders by fullName and returns 0 when either name is null. The TreeSet therefore treats
		// such functions as duplicates: functions with no fullName, or with the same fullName,
		// collapse into the first one added. The set is rebuilt on every call, and changing it
		// leaves the role unchanged.
		final Comparator<Function> functionComparator = new Comparator<Function>() {
			@Override
			public int compare(Function f1, Function f2) {
				if (f1.getFullName() != null && f2.getFullName() != null) {
					return f1.getFullName().compareTo(f2.getFullName());
				} else {
					return 0;
				}
			}
		};

		Set<Function> functions = new TreeSet<Function>(functionComparator);

		if (getRoleFunctions() != null && !getRoleFunctions().isEmpty()) {
			for (RoleFunction roleFunction : getRoleFunctions()) {
				// A role version that the audit rebuilds has its functions' ids only (the function itself is not audited)
				if (roleFunction.getFunction() != null) {
					functions.add(roleFunction.getFunction());
				}
			}
		}
		return functions;
	}

	/**
	 * @param functions ссылка на функции
	 */
	@Transient
	public void setFunctions(final Set<Function> functions) {
		// Reconciles the wanted functions with the existing links by function id. Links still
		// wanted are kept, so their rows survive; new links are created for the rest, and the
		// others are dropped. A null or empty argument clears every link. Example: with links to
		// ids 1 and 2 and an argument holding ids 2 and 3, the link to 2 stays, one to 3 is
		// created and the one to 1 is removed.
		final Set<RoleFunction> locRoleFunctions = new HashSet<RoleFunction>();

		if (functions != null && !functions.isEmpty()) {
			final HashMap<Long, Function> functionsMap = new HashMap<Long, Function>();

			for (final Function function : functions) {
				// Keyed by id, so functions sharing an id count once, with the last one winning.
				functionsMap.put(function.getId(), function);
			}

			if (getRoleFunctions() != null && !getRoleFunctions().isEmpty()) {
				for (final RoleFunction roleFunction : getRoleFunctions()) {
					if (functionsMap.containsKey(roleFunction.getFunction().getId())) {
						functionsMap.remove(roleFunction.getFunction().getId());
						locRoleFunctions.add(roleFunction);
					}
				}
			}

			for (final Function function : functionsMap.values()) {
				final RoleFunction locRoleFunction = new RoleFunction();
				locRoleFunction.setRole(this);
				locRoleFunction.setFunction(function);
				locRoleFunctions.add(locRoleFunction);
			}
		}
		// Clearing and refilling keeps the collection instance Hibernate tracks. Hibernate rejects
		// an owner whose delete-orphan collection was swapped for another instance, and the
		// dropped links become orphans deleted on flush.
		if (getRoleFunctions() != null) {
			getRoleFunctions().clear();
			getRoleFunctions().addAll(locRoleFunctions);
		} else {
			setRoleFunctions(locRoleFunctions);
		}
	}

	/**
	 * @return роль тип
	 */
	@Column(name = "ROLE_TYPE", nullable = true, length = 255)
	@Type(type = "enum_type", parameters = {
			@Parameter(
					name = "enumClass",
					value = "com.epam.sono.business.entity.security.RoleTypeEnum"),
			@Parameter(name = "mappingType", value = "string")
	})
	public RoleTypeEnum getType() {
		// Stored through the custom Hibernate type enum_type as a string in a nullable column. A
		// null type hides the role from the list queries and makes equals return false.
		return type;
	}

	/**
	 * @param type роль тип
	 */
	public void setType(final RoleTypeEnum type) {
		this.type = type;
	}

	/**
	 * @return ссылка на связанные функции
	 */
	@Audited
	@Cascade({CascadeType.DELETE_ORPHAN})
	@OneToMany(fetch = FetchType.EAGER, cascade = {javax.persistence.CascadeType.ALL}, mappedBy = "role")
	@Fetch(FetchMode.SUBSELECT)
	public Set<RoleFunction> getRoleFunctions() {
		return roleFunctions;
	}

	/**
	 * @param roleFunctions ссылка на связанные функции
	 */
	public void setRoleFunctions(final Set<RoleFunction> roleFunctions) {
		this.roleFunctions = roleFunctions;
	}

	/**
	 * @return количество аккаунтов с этой ролью
	 */
	@Transient
	public Long getAccountCount() {
		return accountCount;
	}

	/**
	 * @param accountCount количество аккаунтов с этой ролью
	 */
	public void setAccountCount(final Long accountCount) {
		this.accountCount = accountCount;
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

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		// Beyond identity, both roles need equal non-null types and function sets of the same
		// size. Every function of obj must also be found in this role by id, and only then does
		// firstPart decide. firstPart needs equal non-null ids and names, plus descriptions that
		// match under equalsNullableParametrs. So two different unsaved roles are never equal.
		if (this == obj) {
			return true;
		}
		Role role;
		if (obj instanceof Role) {
			role = (Role) obj;
		} else {
			role = null;
		}

		if (role == null) {
			return false;
		}
		boolean firstPart;
		firstPart = false;

		if (id != null && role.getId() != null && role.getId().equals(this.id)
				&& name != null && role.getName() != null && role.getName().equals(this.name)
				&& equalsNullableParametrs(role.description, this.description)) {
			firstPart = true;

		}
		if (getType() != null && role.getType() != null) {
			if (!role.getType().equals(getType())) {
				return false;
			} else if (role.getFunctions() == null && getFunctions() == null) {
				return true;
			} else if (role.getFunctions() != null && getFunctions() != null) {
				if (role.getFunctions().size() == getFunctions().size()) {
					for (final Function function : role.getFunctions()) {
						if (!containFunct(function)) {
							return false;
						}
					}
					return firstPart;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Starts at 17 and folds in id, name and function count with factor 31. For id 5, no name
		// and no functions: 17*31+5 = 532, 532*31 = 16492, and 16492*31 = 511252. Adding a
		// function changes the hash, and each call rebuilds getFunctions.
		int result = 17;
		final int functionsCount = getFunctions().size();

		if (id == null && name == null && functionsCount == 0) {
			return 0;
		}

		result = 31 * result + (id == null ? 0 : id.hashCode());
		result = 31 * result + (name == null ? 0 : name.hashCode());
		result = 31 * result + functionsCount;
		return result;
	}

	// Treats null and the empty string as the same. ("", null), (null, "") and (null, null) are
	// equal, ("a", "a") is equal via String.equals, and ("a", null) and ("", "a") are not.
	private boolean equalsNullableParametrs(String param1, String param2) {
		if (param1 != null && param1.equals("") && param2 == null
				|| param1 == null && param2 != null && param2.equals("")
				|| param1 == null && param2 == null) {
			return true;
		} else if (param1 != null && param2 != null) {
			return param1.equals(param2);
		} else {
			return false;
		}
	}

	private boolean containFunct(Function funct) {
		// A linear search by Function.equals, that is by id, over a freshly built set. equals
		// calls it once per function of the other role.
		for (Function function : getFunctions()) {
			if (function.equals(funct)) {
				return true;
			}
		}
		return false;
	}
}
