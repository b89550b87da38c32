/*
 * Represents a user account row of the ACCOUNT table for JPA persistence and for JAXB XML binding,
 * with named queries that look accounts up by login, id or tax department code. JPA reads and
 * writes state through the annotated getters and setters, because @Id sits on a getter. JAXB reads
 * the fields directly. Two accounts are compared on their id, tax department, login, full name and
 * contact fields. The identity string used for XML references is rebuilt whenever setId runs,
 * including when Hibernate loads a row.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.entity.audit.AbstractAuditableEntity;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.enums.SourceTypeEnum;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.business.util.StringUtil;

import java.util.List;

import javax.persistence.CascadeType;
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
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.envers.Audited;

/**
 * Lightweight account entity mapped to the ACCOUNT table.
 */
@NamedQueries({
    // Every query except the id-list query binds :sourceTypeId, so a caller must pass a source id,
    // usually DEFAULT_SOURCE_ID. findActiveAccountByLogin also matches :isSystem against the
    // system flag and skips inactive accounts.
    @NamedQuery(
        name = "findActiveAccountByLogin",
        query =
            "SELECT a FROM AccountLite a"
                + " WHERE a.login = :login AND a.sourceTypeId = :sourceTypeId AND a.inactiveFlag = false"
                + " AND a.system = :isSystem"),
    @NamedQuery(
        name = "findAccountByTaxCodeAndLogin",
        query =
            "SELECT t FROM AccountLite t WHERE t.taxDepartment.departmentCode = :departmentCode AND t.login = :login"
                + " AND t.sourceTypeId = :sourceTypeId"),
    @NamedQuery(
        name = "findAccountByLogin",
        query =
            "SELECT a FROM AccountLite a WHERE a.login = :login"
                + " AND a.sourceTypeId = :sourceTypeId"),
    @NamedQuery(
        name = "findAccountLiteById",
        query =
            "SELECT a FROM AccountLite a WHERE a.id = :id"
                + " AND a.sourceTypeId = :sourceTypeId"),

    @NamedQuery(name = AccountLite.FIND_ALL_ACTIVE_ACCOUNT_IDS, query = "select a.id from AccountLite a where a.system = false and a.inactiveFlag = false and a.blocked = false" +
            " and a.sourceTypeId = 8 and a.login not like 'Admin%'"
    )
})
@XmlType(name = "accountTypeLite", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "accountLite")
@Entity
@Table(name = "ACCOUNT")
public class AccountLite extends AbstractAuditableEntity {

    private static final long serialVersionUID = 8272559657233270601L;
    public static final String ENTITY_NAME = "account";
    public static final String PROPERTY_LOGIN = "login";
    public static final String PROPERTY_PASSWORD = "password";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String PROPERTY_TAX_DEP_ID = "taxDepartmentId";
    public static final String PROPERTY_1_NAME = "firstName";
    public static final String PROPERTY_2_NAME = "secondName";
    public static final String PROPERTY_3_NAME = "lastName";
    // Resolved once at class load from the source type enum. It is the starting value of
    // sourceTypeId for every new instance.
    public static final Long DEFAULT_SOURCE_ID = SourceTypeEnum.SOURCE_SONO.getSourceId();
    public static final String SYSTEM_ACCOUNT_LOGIN_PREFIX = "_SA_";

    // Built by concatenation, so its value is "_SA_ANONYMOUS".
    public static final String ANONYMOUS_SYSTEM_ACCOUNT_LOGIN = SYSTEM_ACCOUNT_LOGIN_PREFIX + "ANONYMOUS";

    // Names a query that returns only ids, not entities. It keeps accounts that are non-system,
    // active and unblocked, whose SOURCE_ID is exactly 8 and whose login does not start with
    // "Admin". The source is fixed in the query text and is not bound as a parameter.
    public static final String FIND_ALL_ACTIVE_ACCOUNT_IDS = "com.epam.sono.business.entity.security.AccountLite.findAllActiveAccounts";

    // The initializer runs before any setter. hashCode() then sees id and all three name fields as
    // null and returns 0, so a freshly constructed account carries xmlId "0" until setId replaces
    // it.
    @XmlID
    @XmlAttribute(name = "id")
    public String xmlId = String.valueOf(hashCode());
    
    @XmlAttribute(name = "entity-id", required = false)
    private Long id;

    // Holds the same TAX_DEPARTMENT_ID column as taxDepartment. Only this Long is written to the
    // database, so set it whenever the department changes.
    @XmlElement(name = "taxDepartmentId", nillable = false)
    private Long taxDepartmentId;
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

    // Filled in at runtime and sent in XML only. getPasswordLifeDaysRemaining is @Transient, so it
    // is never stored.
    @XmlElement(name = "passwordLifeDaysRemaining", nillable = true )
    private Integer passwordLifeDaysRemaining;


    @XmlElement(name = "accountSetting", nillable = false )
    private AccountSetting accountSetting;

    @XmlElement(name = "ipAddress", nillable = true)
    private String ipAddress;

    // This class has no getter for the list, so JPA property access does not map it. It travels
    // only through JAXB field access, wrapped in a rolesInAccount element.
    @XmlElementWrapper(name = "rolesInAccount", nillable = true)
    @XmlElement(name = "role", nillable = false)
    private List<Role> rolesInAccountRoles;

    // Putting @Id on the getter makes JPA use property access for the whole entity. Every mapping
    // annotation therefore has to stay on getters for that column to be persisted.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "ACCOUNT_SEQ", sequenceName = "SEQ$ACCOUNT", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ACCOUNT_SEQ")
    public Long getId() {

        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Keeps the XML id unique per row. For example, id 42 gives "AccountLite.42", and a null
        // id gives "AccountLite.null".
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    @Column(name = "TAX_DEPARTMENT_ID", nullable = false)
    @Audited
    public Long getTaxDepartmentId() {
        return taxDepartmentId;
    }

    public void setTaxDepartmentId(Long taxDepartmentId) {
        this.taxDepartmentId = taxDepartmentId;
    }

    // The join column is neither insertable nor updatable, so this relation is read-only.
    // Assigning a different TaxOrg here changes nothing in the row unless taxDepartmentId is
    // changed too.
    @ManyToOne(optional = false)
    @JoinColumn(name = "TAX_DEPARTMENT_ID", referencedColumnName = "ID", nullable = false, updatable = false, insertable = false)
    public TaxOrg getTaxDepartment() {
        return taxDepartment;
    }

    public void setTaxDepartment(TaxOrg taxDepartment) {
        this.taxDepartment = taxDepartment;
    }

    @Column(name = "SOURCE_ID", nullable = false)
    public Long getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(Long sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    @Column(name = "CABINET")
    @Audited
    public String getCabinet() {
        return cabinet;
    }

    public void setCabinet(String cabinet) {
        this.cabinet = cabinet;
    }

    @Transient
    public String getFullname() {
        // Joins the names in the order last, first, second. It is computed on every call and is
        // not stored.
        return StringUtil.concatenate(lastName, firstName, secondName);
    }

    @Column(name = "LOGIN", nullable = false)
    @Audited
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    @Column(name = "PASSWORD", nullable = false)
    @Audited
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "SUBDIVISION_ID")
    @Audited
    public Long getSubdivisionId() {
        return subdivisionId;
    }

    public void setSubdivisionId(Long subdivisionId) {
        this.subdivisionId = subdivisionId;
    }

    @Column(name = "POSITION_ID")
    @Audited
    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    @Column(name = "PHONE")
    @Audited
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Column(name = "EMAIL")
    @Audited
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "BLOCKED", nullable = false, length = 1)
    @Audited
    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
    @Audited
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "ACCOUNT_NAT_ID")
    public Long getAccountNatId() {
        return accountNatId;
    }

    public void setAccountNatId(Long accountNatId) {
        this.accountNatId = accountNatId;
    }

    @Column(name = "FIRST_NAME")
    @Audited
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Column(name = "SECOND_NAME")
    @Audited
    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    @Column(name = "LAST_NAME")
    @Audited
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Transient
    public Integer getPasswordLifeDaysRemaining() {
        return passwordLifeDaysRemaining;
    }

    public void setPasswordLifeDaysRemaining(Integer passwordLifeDaysRemaining) {
        this.passwordLifeDaysRemaining = passwordLifeDaysRemaining;
    }


    // Shares the account's primary key, so the setting row has the same ID as the account. Only
    // REFRESH and REMOVE cascade: deleting an account deletes its setting, but persisting or
    // merging the account does not save the setting.
    @OneToOne(cascade = {CascadeType.REFRESH, CascadeType.REMOVE}, fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumn
    public AccountSetting getAccountSetting() {
        return accountSetting;
    }

    public void setAccountSetting(AccountSetting setting) {
        this.accountSetting = setting;
    }

    @Column(name = "IS_SYSTEM", nullable = false)
    public Boolean isSystem() {
        return system;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }


    @Column(name = "IP_ADDRESS", length = 15)
    @Audited
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }


    // An account always equals itself. Otherwise both sides need a non-null id, tax department id,
    // login, first, second and last name, or the result is false. Cabinet, phone and email treat
    // null and "" as equal.
    // Password, source, system and inactive flags are not compared.
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and for any other type, so both of those cases reach the
        // early false return below.
        AccountLite a = null;
        if (obj instanceof AccountLite) {
            a = (AccountLite) obj;
        }
        if (a == null) {
            return false;
        }
        if (a == this) {
            return true;
        }
        // Because id is required to be non-null on both sides, two unsaved accounts are never
        // equal unless they are the same instance.
        boolean firstPart = false;
        //@formatter:off
        if (           a.getId()!=null             && id!=null            && a.getId().equals(         id)
                    && a.getTaxDepartmentId()!=null&& taxDepartmentId!=null   && a.getTaxDepartmentId().equals(taxDepartmentId) 
                    && equalsNullableParametrs(a.getCabinet() ,cabinet ) 
                    && a.getLogin()!=null       && login!=null         && a.getLogin().equals(      login)
                    && checkNullableLong(subdivisionId, a.getSubdivisionId())
                    && ( blocked != null ? blocked.equals( a.getBlocked()) : a.getBlocked() == null) 
                    && checkNullableLong(positionId, a.getPositionId()) 
                    && equalsNullableParametrs(a.getPhone() ,phone ) 
                    && equalsNullableParametrs(a.getEmail() ,email ) 
                
                    && a.getFirstName()!=null   && firstName!=null     && a.getFirstName().equals(   firstName)
                    && a.getSecondName()!=null  && secondName!=null    && a.getSecondName().equals(  secondName)
                    && a.getLastName()!=null    && lastName!=null      && a.getLastName().equals(    lastName)){
                                    firstPart= true;   
        }
        //@formatter:on
        return firstPart;
    }

    // Uses only the fields that equals requires to be non-null and equal, so any two equal
    // accounts produce the same hash.
    @Override
    public int hashCode() {
        int result = 17;

        // Returns 0 when none of the four hashed fields is set, which is the state at
        // construction.
        if (id == null && firstName == null && lastName == null && secondName == null) {
            return 0;
        }

        // Worked example with id 5 and no names: 17 becomes 532, then 16492, 511252 and finally
        // 15848812. Each null field adds 0 but still multiplies by 31.
        result = 31 * result + (id == null ? 0 : id.hashCode());
        result = 31 * result + (firstName == null ? 0 : firstName.hashCode());
        result = 31 * result + (lastName == null ? 0 : lastName.hashCode());
        result = 31 * result + (secondName == null ? 0 : secondName.hashCode());
        return result;
    }

    // Treats null and "" as the same value in both argument orders. Any other pair needs two
    // non-null strings that are equal, so " " compared with null is false.
    private boolean equalsNullableParametrs(String param1, String param2) {

        if (param1 != null && param1.equals("") && param2 == null 
                || param1 == null && param2 != null && param2.equals("")
                || param1 == null && param2 == null) {
            return true;
        }
        if (param1 != null && param2 != null) {
            return param1.equals(param2);
        }
        return false;
    }

    // Null-safe equality check: both null is true, exactly one null is false, otherwise
    // Long.equals is used. By the last check both values are non-null, so equals cannot throw.
    private boolean checkNullableLong(Long curent, Long comparable) {
        if (curent == null && comparable == null) {
            return true;
        }
        if (curent == null && comparable != null) {
            return false;
        }
        if (curent != null && comparable == null) {
            return false;
        }
        if (curent.equals(comparable)) {
            return true;
        }

        return false;
    }

    // Prints only the superclass text and the id, framed by newlines. No other field of the
    // account appears.
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        sb.append(super.toString()).append("{").append("\nid=").append(id).append("\n}");
        return sb.toString();
    }

}
