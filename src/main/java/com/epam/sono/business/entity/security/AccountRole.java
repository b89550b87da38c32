/*
 * Maps the ACCOUNT_ROLE join table, which links one Account to one Role for JPA and for JAXB. The
 * foreign key columns are written through the account and role relations. The matching accountId
 * and roleId fields mirror those columns read-only, and setAccount and setRole copy the ids
 * across. In XML, the account and role are written as references to their XML ids rather than as
 * nested elements. Equality and hashing depend on the row id plus the two foreign key ids.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.entity.audit.AbstractAuditableEntity;
import com.epam.sono.business.entity.common.list.CompressedRowsSize;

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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.envers.Audited;

@XmlType(name = "accountRoleType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "accountRole")
@Entity
@Table(name  = "ACCOUNT_ROLE")
@CompressedRowsSize(100)
public class AccountRole extends AbstractAuditableEntity {

    private static final long serialVersionUID = 2630429741963420266L;
    public static final String PROPERTY_ACCOUNT_ID = "accountId";
    public static final String PROPERTY_ROLE_ID = "roleId";
    public static final String PROPERTY_ROLE = "role";
    public static final String PROPERTY_ACCOUNT = "account";

    /**
     * At construction, each instance takes its own xmlId from its identity hash.
     * setId does not refresh it.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(System.identityHashCode(this));
    
    @XmlAttribute(name = "entity-id", required = false)
    private Long id;

    /**
     * Mapped with insertable and updatable set to false, so setting this alone has no effect on
     * the row. The value comes from setAccount or from loading the row.
     */
    @XmlAttribute(name = "accountId", required = false)
    private Long accountId;
    @XmlAttribute(name = "roleId", required = false)
    private Long roleId;
    @XmlIDREF
    @XmlAttribute(name = "account-id-ref", required = false)
    private Account account;
    @XmlIDREF
    @XmlAttribute(name = "role-id-ref", required = false)
    private Role role;

    /**
     * Uses a sequence with allocationSize 1, so each insert fetches its next value from
     * SEQ$ACCOUNT_ROLE.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "ACCOUNT_ROLE_SEQ", sequenceName = "SEQ$ACCOUNT_ROLE",  initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ACCOUNT_ROLE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Audited
    @Column(name = "ACCOUNT_ID", nullable = false, insertable = false, updatable = false)
    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    @Audited
    @Column(name = "ROLE_ID", nullable = false, insertable = false, updatable = false)
    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    /**
     * Loaded lazily, unlike role, which is fetched eagerly.
     */
    @Audited
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ACCOUNT_ID",referencedColumnName="ID", nullable = false)
    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        // Copies the id at call time, so an account without an id yet leaves accountId null. A
        // null account throws NullPointerException here before anything is assigned.
        this.accountId = account.getId();
        this.account = account;
    }

    @Audited
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "ROLE_ID",referencedColumnName="ID", nullable = false)
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        // Same rule as setAccount: a null role throws NullPointerException, and the id is copied
        // once when this runs.
        this.roleId = role.getId();
        this.role = role;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccountRole)) {
            return false;
        } else {
            AccountRole ac = (AccountRole) obj;
            boolean eq;
            // Each of the three ids is compared null-safely, so two unsaved rows with the same
            // role and account ids count as equal.
            eq = (id != null) ? id.equals(ac.getId()) : ac.getId() == null;
            if (!eq) {
                return false;
            }
            eq = (roleId != null) ? roleId.equals(ac.getRoleId()) : ac.getRoleId() == null;
            if (!eq) {
                return false;
            }
            eq = (accountId != null) ? accountId.equals(ac.getAccountId()) : ac.getAccountId() == null;
            return eq;
        }
    }

    @Override
    public int hashCode() {
        // Null ids are skipped rather than folded in as 0. For example, id null, roleId 3 and
        // accountId 7 give 31*3+7 = 100, and only accountId 7 set gives 7.
        int hashcode = 0;
        if (id != null) {
            hashcode = id.hashCode();
        }
        if (roleId != null) {
            hashcode = 31 * hashcode + roleId.hashCode();
        }
        if (accountId != null) {
            hashcode = 31 * hashcode + accountId.hashCode();
        }
        return hashcode;
    }
}
