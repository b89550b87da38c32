/*
 * Maps one row of the ACCOUNT table as a JPA entity whose persistent state is read through the
 * annotated getters, because @Id sits on getId, while JAXB reads and writes the fields directly
 * for XML. Role membership lives in the accountRoles links. getRoles builds a name-sorted copy of
 * them, and setRoles reconciles them against a new role set, keeping links that still match.
 * Before XML output, beforeMarshal copies the linked roles into rolesInAccountRoles. equals and
 * hashCode combine scalar fields with the role set, and xmlId follows the id through setId.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.entity.audit.AbstractAuditableEntity;
import com.epam.sono.business.entity.common.list.CompressedRowsSize;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.enums.SourceTypeEnum;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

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
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.Marshaller;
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
import org.hibernate.envers.Audited;

/**
 * Represents account
 */
@NamedQueries({
    // Every query but findCountRolesByUser and the two by-id queries filters on a bound
    // :sourceTypeId. findAccountsByRole and findAccountsByRoleSize share one WHERE clause, so the
    // count matches the list length, and both skip inactive accounts. isValidUser returns an id
    // only for a login that is not blocked. findCountRolesByUser uses a fixed source id and builds
    // Role objects through a constructor that takes the role id and a count.
    @NamedQuery(name = "findAccountsByRole", query = "SELECT b FROM Account b, AccountRole ar "
        + "WHERE b.id = ar.accountId AND ar.roleId = :roleId AND b.sourceTypeId = :sourceTypeId "
        + "AND b.inactiveFlag = false"),
    @NamedQuery(name = "findCountAccountByLogin", query = "SELECT COUNT(a) FROM Account a "
        + "WHERE a.login = :login AND a.sourceTypeId = :sourceTypeId"),
    @NamedQuery(name = "isValidUser", query = "select a.id from Account a where a.login = :login "
        + "and a.blocked = false and a.sourceTypeId = :sourceTypeId"),
    @NamedQuery(name = "findAccountsByRoleSize", query = "SELECT COUNT(b) FROM Account b, AccountRole ar "
        + "WHERE b.id = ar.accountId AND ar.roleId = :roleId AND b.sourceTypeId = :sourceTypeId "
        + "AND b.inactiveFlag = false"),
    @NamedQuery(name = "findAccountNameById", query = "SELECT acc.firstName, acc.secondName, acc.lastName FROM Account acc "
        + "WHERE acc.id = :id"),
    @NamedQuery(name = "findUsedPostCount", query = "SELECT COUNT(acc) FROM Account acc WHERE acc.positionId = :post_id"),
	@NamedQuery(name = "findUserSubdivisionCount", query = "SELECT COUNT(acc) FROM Account acc WHERE acc.subdivisionId = :subdivision_id"),
	@NamedQuery(name = "findCountRolesByUser", query = "select new com.epam.sono.business.entity.security.Role(ar.roleId, COUNT(ac.id)) "
		+ "FROM Account ac, AccountRole ar WHERE ac.id = ar.accountId AND ac.sourceTypeId = 8 AND ac.inactiveFlag = false "
		+ "GROUP BY ar.roleId"),
	@NamedQuery(name = "findAccountById", query = "SELECT a FROM Account a WHERE a.id=:id")
})
@XmlType(name = "accountType", namespace = "http://repo.example/sono/business/entity/security")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = Account.ENTITY_NAME)
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "ACCOUNT")
@CompressedRowsSize(100)
public class Account extends AbstractAuditableEntity {

    private static final long serialVersionUID = 4309713791618652544L;

    // Used as the XML root element name for this type.
    public static final String ENTITY_NAME = "account";

    // These strings equal the bean property names below and must be renamed together with them.
    public static final String PROPERTY_LOGIN = "login";

    public static final String PROPERTY_PASSWORD = "password";

    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    public static final String PROPERTY_TAX_DEP_ID = "taxDepartmentId";

    public static final String PROPERTY_1_NAME = "firstName";
    
    public static final String PROPERTY_2_NAME = "secondName";
    
    public static final String PROPERTY_3_NAME = "lastName";

    // Initial sourceTypeId of every new instance, so accounts created in code need no explicit
    // source.
    public static final Long DEFAULT_SOURCE_ID = SourceTypeEnum.SOURCE_SONO.getSourceId();
    
    public static final String SYSTEM_ACCOUNT_LOGIN_PREFIX = "_SA_";
    
    // Starts with SYSTEM_ACCOUNT_LOGIN_PREFIX.
    public static final String ANONYMOUS_SYSTEM_ACCOUNT_LOGIN = "_SA_ANONYMOUS";

    // This initializer runs the overridden hashCode during construction, while id, names and roles
    // are still unset, so it returns 0 and each new instance starts with xmlId "0" until setId
    // replaces it.
    @XmlID
    @XmlAttribute(name = "id")
    public String xmlId = String.valueOf(this.hashCode());

    @XmlAttribute(name = "entity-id", required = false)
    private Long id;

    @XmlElement(name = "taxDepartmentId", nillable = false)
    private Long taxDepartmentId;

    // Read-only view of the department: the join column is neither insertable nor updatable, so
    // the foreign key is written only from taxDepartmentId.
    @XmlElement(name = "taxDepartment", nillable = false)
    private TaxOrg taxDepartment;

    @XmlElement(name = "sourceTypeId", nillable = false)
    private Long sourceTypeId = DEFAULT_SOURCE_ID;

    @XmlElement(name = "cabinet", nillable = true)
    private String cabinet;

    @XmlElement(name = "login", nillable = false)
    private String login;

    @XmlElement(name = "password", nillable = false)
    private String password;

    @XmlElement(name = "subdivisionId", nillable = true)
    private Long subdivisionId;

    @XmlElement(name = "positionId", nillable = true)
    private Long positionId;

    @XmlElement(name = "phone", nillable = true)
    private String phone;

    @XmlElement(name = "email", nillable = false)
    private String email;

    // FALSE defaults give the non-null BLOCKED and INACTIVE_FLAG columns a value, since dynamic
    // insert leaves null properties out of the INSERT.
    @XmlElement(name = "blocked", nillable = false)
    private Boolean blocked = Boolean.FALSE;

    @XmlElement(name = "inactiveFlag", nillable = false)
    private Boolean inactiveFlag = Boolean.FALSE;

    @XmlElement(name = "accountNatId", nillable = true)
    private Long accountNatId;

    @XmlElement(name = "firstName", nillable = true)
    private String firstName;

    @XmlElement(name = "secondName", nillable = true)
    private String secondName;

    @XmlElement(name = "lastName", nillable = true)
    private String lastName;
    
    @XmlElement(name = "isSystem", nillable = false) 
    private Boolean system = Boolean.FALSE;
    
    // Mapped as @Transient, so it is never stored; it only travels in XML and in memory.
    @XmlElement(name = "passwordLifeDaysRemaining", nillable = true) 
    private Integer passwordLifeDaysRemaining;

    @XmlElementWrapper(name = "accountRoles", nillable = true)
    private Set<AccountRole> accountRoles;

    @XmlElement(name = "accountSetting", nillable = false)
    private AccountSetting accountSetting;

    @XmlElement(name = "comments", nillable = true)
    private String comments;

    @XmlElement(name = "ipAddress", nillable = true)
    private String ipAddress;

    // Has no getter, so JPA ignores it; beforeMarshal fills it just before XML output.
    @XmlElementWrapper(name = "rolesInAccount", nillable = true)
    @XmlElement(name = "role", nillable = false)
    private List<Role> rolesInAccountRoles;

    /**
     * Returns the value of the 'id' property.
     * 
     * @return  the property value
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "ACCOUNT_SEQ", sequenceName = "SEQ$ACCOUNT", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ACCOUNT_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Keeps xmlId in step with the id. For id 42 it becomes "Account.42", a null id gives
        // "Account.null", and a subclass uses its own simple name.
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    /**
     * Returns the value of the 'taxDepartmentId' property.
     * 
     * @return  the property value
     */
    @Column(name = "TAX_DEPARTMENT_ID", nullable = false)
    @Audited
    public Long getTaxDepartmentId() {
        return taxDepartmentId;
    }

    // Change the department through this id, because the taxDepartment association is never
    // written.
    public void setTaxDepartmentId(Long taxDepartmentId) {
        this.taxDepartmentId = taxDepartmentId;
    }

    /**
     * Returns the value of the 'taxDepartment' property.
     * 
     * @return  the property value
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "TAX_DEPARTMENT_ID", referencedColumnName = "ID", nullable = false, updatable = false, insertable = false)
    public TaxOrg getTaxDepartment() {
        return taxDepartment;
    }

    public void setTaxDepartment(TaxOrg taxDepartment) {
        this.taxDepartment = taxDepartment;
    }

    /**
     * Returns the value of the 'sourceTypeId' property.
     * 
     * @return  the property value
     */
    @Column(name = "SOURCE_ID", nullable = false)
    public Long getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(Long sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    /**
     * Returns the value of the 'cabinet' property.
     * 
     * @return  the property value
     */
    @Column(name = "CABINET")
    @Audited
    public String getCabinet() {
        return cabinet;
    }

    public void setCabinet(String cabinet) {
        this.cabinet = cabinet;
    }

    /**
     * Returns the value of the 'fullname' property.
     * 
     * @return  the property value
     */
    @Transient
    public String getFullname() {
        // Joins the names in last, first, second order through StringUtil; nothing is stored.
        return StringUtil.concatenate(lastName, firstName, secondName);
    }

    /**
     * Returns the value of the 'login' property.
     * 
     * @return  the property value
     */
    @Column(name = "LOGIN", nullable = false)
    @Audited
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Returns the value of the 'password' property.
     * 
     * @return  the property value
     */
    @Column(name = "PASSWORD", nullable = false)
    @Audited
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the value of the 'subdivisionId' property.
     * 
     * @return  the property value
     */
    @Column(name = "SUBDIVISION_ID")
    @Audited
    public Long getSubdivisionId()  { 
        return subdivisionId;
    }

    public void setSubdivisionId(Long subdivisionId) {
        this.subdivisionId = subdivisionId;
    }

    /**
     * Returns the value of the 'positionId' property.
     * 
     * @return  the property value
     */
    @Column(name = "POSITION_ID")
    @Audited
    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    /**
     * Returns the value of the 'phone' property.
     * 
     * @return  the property value
     */
    @Column(name = "PHONE")
    @Audited
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the value of the 'email' property.
     * 
     * @return  the property value
     */
    @Column(name = "EMAIL")
    @Audited
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the value of the 'blocked' property.
     * 
     * @return  the property value
     */
    @Column(name = "BLOCKED", nullable = false, length = 1)
    @Audited
    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Gets inactiveFlag value
     *
     * @return inactiveFlag
     */
    @Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
    @Audited
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    // The XML element, the column and PROPERTY_INACTIVE_FLAG all use the name inactiveFlag; the
    // named queries rely on it to exclude accounts.
    public void setInactiveFlag(Boolean inactive) {
        this.inactiveFlag = inactive;
    }

    /**
     * Returns the value of the 'accountNatId' property.
     * 
     * @return  the property value
     */
    @Column(name = "ACCOUNT_NAT_ID")
    public Long getAccountNatId() {
        return accountNatId;
    }

    public void setAccountNatId(Long accountNatId) {
        this.accountNatId = accountNatId;
    }

    /**
     * Returns the value of the 'firstName' property.
     * 
     * @return  the property value
     */
    @Column(name = "FIRST_NAME")
    @Audited
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Returns the value of the 'secondName' property.
     * 
     * @return  the property value
     */
    @Column(name = "SECOND_NAME")
    @Audited
    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    /**
     * Returns the value of the 'lastName' property.
     * 
     * @return  the property value
     */
    @Column(name = "LAST_NAME")
    @Audited
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    
    /**
     * Return the value of the passwordLifeDaysRemaining property
     * @return - days number left before password will expire
     */
    @Transient
    public Integer getPasswordLifeDaysRemaining() {
    	return passwordLifeDaysRemaining;
    }
    
    public void setPasswordLifeDaysRemaining(Integer paramPasswordLifeDaysRemaining) {
    	passwordLifeDaysRemaining = paramPasswordLifeDaysRemaining;
    }

    /**
     * Returns the value of the 'accountRoles' property.
     * 
     * @return  the property value
     */
    @Audited
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(fetch = FetchType.EAGER, cascade = javax.persistence.CascadeType.ALL, mappedBy = "account")
    @Fetch(FetchMode.SUBSELECT)
    public Set<AccountRole> getAccountRoles() {
        return accountRoles;
    }

    public void setAccountRoles(Set<AccountRole> accountRoles) {
        this.accountRoles = accountRoles;
    }

    /**
     * Gets a view of the list of {@link Role} objects associated with this user.
     *
     * @return The set of the Roles sorted by name
     */
    @Transient
    public Set<Role> getRoles() {
        // TreeSet treats a comparison result of 0 as a duplicate. Two roles with the same name
        // therefore collapse into one, and a role with a null name compares equal to whatever it
        // meets, so once it sits in the tree, later roles compared against it are dropped.
        Comparator<Role> roleComparator = new Comparator<Role>() {
            @Override
            public int compare(Role r1, Role r2) {
                if (r1.getName() == null || r2.getName() == null) {
                    return 0;
                }
                return r1.getName().compareTo(r2.getName());
            }
        };
        // A new set on every call, so adding to or removing from it leaves accountRoles unchanged;
        // use setRoles to change membership.
        Set<Role> roles = new TreeSet<Role>(roleComparator);

        if (getAccountRoles() != null && !getAccountRoles().isEmpty()) {
            for (AccountRole accountRole : getAccountRoles()) {
                // Each link must carry a role: with a comparator, the TreeSet calls getName on
                // whatever is added.
                roles.add(accountRole.getRole());
            }
        }
        return roles;
    }

    @Transient
    public void setRoles(Set<Role> roles) {
        // Reconciles links by role id. With existing roles {1,2} and input {2,3}, the link for 2
        // is kept as the same object, the link for 1 is left out, and a new link is made for 3. A
        // null or empty input produces an empty set, which clears every link.
        Set<AccountRole> locAccountRoles = new HashSet<AccountRole>();
        if (roles != null && !roles.isEmpty()) {
            HashMap<Long, Role> rolesMap = new HashMap<Long, Role>();
            for (Role role : roles) {
                // Roles with equal ids collapse here, and the last one iterated wins.
                rolesMap.put(role.getId(), role);
            }
            if (getAccountRoles() != null && !getAccountRoles().isEmpty()) {
                for (AccountRole accountRole : getAccountRoles()) {
                    if (rolesMap.containsKey(accountRole.getRole().getId())) {
                        // Removing the matched id stops the loop below from creating a second link
                        // for a role that is already linked.
                        rolesMap.remove(accountRole.getRole().getId());
                        locAccountRoles.add(accountRole);
                    }
                }
            }
            for (Role role : rolesMap.values()) {
                AccountRole locAccountRole = new AccountRole();
                // The back reference is required because AccountRole owns the relationship.
                locAccountRole.setAccount(this);
                locAccountRole.setRole(role);
                locAccountRoles.add(locAccountRole);
            }
        }
        // The existing collection is refilled in place. With cascade ALL and DELETE_ORPHAN on
        // accountRoles, links left out of it are removed on flush.
        if (getAccountRoles() != null) {
            getAccountRoles().clear();
            getAccountRoles().addAll(locAccountRoles);
        } else {
            // There is no managed collection yet, so the new set becomes the collection.
            setAccountRoles(locAccountRoles);
        }
    }

    /**
     * Returns the value of the 'accountSetting' property.
     * 
     * @return  the property value
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = { javax.persistence.CascadeType.REFRESH, javax.persistence.CascadeType.REMOVE })
    @PrimaryKeyJoinColumn
    public AccountSetting getAccountSetting() {
        return accountSetting;
    }

    public void setAccountSetting(AccountSetting accountSetting) {
        this.accountSetting = accountSetting;
    }

    /**
     * Returns true if System's account
     * 
     * @return true for a system account
     */
    @Column(name = "IS_SYSTEM", nullable = false) 
    public Boolean isSystem() {
        return system;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }

    /**
     * Gets comments
     *
     * @return comments
     */
    @Column(name = "COMMENTS", length = 255)
    @Audited
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Gets ipAddress
     *
     * @return ipAddress
     */
    @Column(name = "IP_ADDRESS", length = 15)
    @Audited
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String IPAddress) {
        this.ipAddress = IPAddress;
    }

    /**
     * Compares the account fields and the assigned roles.
     */
    @Override
    public boolean equals(Object obj) {
        // Accounts with a null id never pass the field check, so such an account equals only
        // itself through the identity test. Password, sourceTypeId, inactiveFlag, accountNatId and
        // system are not compared.
        Account account = null;
        if (obj == this) {
            return true;
        }
        if (obj instanceof Account) {
            account = (Account) obj;
        } else {
            return false;
        }
        boolean firstPart = false;
        // Id, taxDepartmentId, login and all three names must be non-null and equal on both sides,
        // otherwise the field part fails. Cabinet, phone, email, IP address and comments treat null
        // and "" as equal.
        // Subdivision and position match when both are null.
        if (id != null && account.getId() != null && account.getId().equals(id) && taxDepartmentId != null
                && account.getTaxDepartmentId() != null && account.getTaxDepartmentId().equals(taxDepartmentId)
                && equalsNullableParametrs(account.getCabinet(), cabinet) && login != null
                && account.getLogin() != null && account.getLogin().equals(login)
                && checkNullableLong(subdivisionId, account.getSubdivisionId())
                && (blocked != null ? blocked.equals(account.getBlocked()) : account.getBlocked() == null)
                && checkNullableLong(positionId, account.getPositionId())
                && equalsNullableParametrs(account.getPhone(), phone)
                && equalsNullableParametrs(account.getEmail(), email)
                && equalsNullableParametrs(account.getIpAddress(), ipAddress)
                && equalsNullableParametrs(account.getComments(), comments) && firstName != null
                && account.getFirstName() != null && account.getFirstName().equals(firstName) && secondName != null
                && account.getSecondName() != null && account.getSecondName().equals(secondName) && lastName != null
                && account.getLastName() != null && account.getLastName().equals(lastName)) {
            firstPart = true;
        }
        // getRoles never returns null, so this comparison always goes on to check sizes and
        // members.
        if (account.getRoles() == null && getRoles() == null) {
            return true;
        } else if ((account.getRoles() != null && getRoles() != null)) {
            // Sizes are compared first. Equal sizes plus every role of the other account found
            // here means the sets match, because getRoles holds no duplicates by its own
            // comparator.
            if (account.getRoles().size() == getRoles().size()) {
                for (Role r : account.getRoles()) {
                    if (!containRole(r)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        // The field result is returned only after the roles have matched, so matching roles alone
        // never make two accounts equal.
        return firstPart;
    }

    @Override
    public int hashCode() {
        // Uses id, the three names and the role count, all of which equals also requires to match,
        // so equal accounts get equal hashes. These values change when fields or roles change, so
        // an account should not be changed while it is a key in a hash-based collection. Example:
        // id 5 with null names and no roles gives ((((17*31+5)*31)*31)*31)*31 = 491313172.
        int result = 17;
        int rolesCount = getRoles().size();
        // Returns 0 for a completely unset instance, which is also the value the xmlId initializer
        // receives.
        if (this.id == null && this.firstName == null && this.lastName == null && this.secondName == null && rolesCount == 0) {
            return 0;
        }
        result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
        result = 31 * result + (this.firstName == null ? 0 : this.firstName.hashCode());
        result = 31 * result + (this.lastName == null ? 0 : this.lastName.hashCode());
        result = 31 * result + (this.secondName == null ? 0 : this.secondName.hashCode());
        result = 31 * result + rolesCount;
        return result;
    }

    // Treats null and "" as the same value. ("", null), (null, "") and (null, null) give true;
    // ("", "") and ("a", "a") go through equals; (" ", null) gives false because only the exact
    // empty string counts.
    private boolean equalsNullableParametrs(String first, String second) {
        if ((first != null && first.equals("") && second == null) || (first == null && second != null && second.equals(""))
                || (first == null && second == null)) {
            return true;
        } else if (first != null && second != null) {
            return first.equals(second);
        } else {
            return false;
        }
    }

    // Rebuilds the sorted role set on every call and scans it with Role.equals. equals calls this
    // once for each role of the other account.
    private boolean containRole(Role role) {
        for (Role r : this.getRoles()) {
            if (role.equals(r)) {
                return true;
            }
        }
        return false;
    }

    // Null-safe Long comparison: both null gives true, exactly one null gives false, and otherwise
    // the values are compared with equals.
    private boolean checkNullableLong(Long curent, Long comparable) {
        if (curent == null && comparable == null) {
            return true;
        } else if (curent == null && comparable != null) {
            return false;
        } else if (curent != null && comparable == null) {
            return false;
        } else if (curent.equals(comparable)) {
            return true;
        }
        return false;
    }

    // JAXB calls this class-defined callback before it marshals the object. Each call replaces the
    // list with a new one built from the current links and skips links without a role. If
    // accountRoles is null, the list from an earlier call is left as it was.
    public void beforeMarshal(Marshaller marshaller) {
        if (this.accountRoles != null) {
            this.rolesInAccountRoles = new ArrayList<>();
            for (AccountRole acRole : this.accountRoles) {
                if (acRole.getRole() != null) {
                    this.rolesInAccountRoles.add(acRole.getRole());
                }
            }
        }
    }

    @Override
    public String toString() {
        // Prints only the superclass output and the id, so it reads no association.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{").append("\nid=").append(id).append("\n}");
        return sb.toString();
    }
}
