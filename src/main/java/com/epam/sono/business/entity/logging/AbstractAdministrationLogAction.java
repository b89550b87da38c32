/*
 * Holds the columns shared by administration audit records: when the action happened, its type,
 * the acting inspector, the affected account or role, old and new parameter values, and the
 * client's IP, application type and build signature. Mapping annotations sit on the getters, so
 * the provider reads and writes state through the getter and setter pairs, not the fields. As a
 * mapped superclass it has no table of its own. The concrete AdministrationLogAction maps these
 * properties onto LOG_ADMINISTRATION_ACTION, and subclasses such as AccountAction are told apart
 * by the TYPE_OBJECT discriminator.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Таблица </br> "LOG_ADMINISTRATION_ACTION" </br>
 *
 */
@MappedSuperclass
@Table(name = "LOG_ADMINISTRATION_ACTION")
@Inheritance(strategy=InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name="TYPE_OBJECT", discriminatorType=DiscriminatorType.STRING)
public abstract class AbstractAdministrationLogAction{
    
    /**
     * Discriminator strings for TYPE_OBJECT. AccountAction uses ACCOUNT as its discriminator
     * value, and AdministrationObjectType reuses all four as its value names, so changing a string
     * here changes what those classes store or name.
     */
    public static final String ACCOUNT = "ACCOUNT";
    public static final String ROLE = "ROLE";
    public static final String OPERATION_DATE = "OPERATION_DATE";
    public static final String SECURITY_JOURNAL = "SECURITY_JOURNAL";
    
    /**
     * Filled from sequence SEQ$LOG_ADMINISTRATION_ACTION with allocationSize 1, so each insert
     * takes the next sequence value rather than one from a pre-allocated block.
     */
    private Long id;
    /**
     * Action time, mapped to ACTION_DATE as a TIMESTAMP; the column is not nullable, so a date
     * must be set before the record is persisted.
     */
    private Date date;
    /**
     * Reference to a row of ADMINISTRATION_ACTION_TYPE through ACTION_ID; the join is nullable, so
     * a record may carry no action type.
     */
    private AdministrationActionType typeAction;
    private String object;
    /**
     * The affected account and role are kept as bare ids in ACCOUNT_ID and ROLE_ID, not as
     * relations. This differs from account below, which is the acting inspector joined through
     * INSPECTOR_ID.
     */
    private Long accountID;
    private Long roleID;
    /**
     * Action parameters go in OBJECT_PARAM, while lastValue and newValue hold the values before
     * and after the change in LAST_OBJECT_PARAM and NEW_OBJECT_PARAM.
     */
    private String parametrs;
    private String lastValue;
    private String newValue;
    private AccountLite account;
    private String clientIp;
    /**
     * Application type joined through SENDER_ID; the join is nullable, so a record with no known
     * client application can still be saved.
     */
    private TabSenderType clientType;
    private String clientBuildInfo;

    /** Первичный ключ */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LOGADMINISTRATIONACTION_SEQ", sequenceName = "SEQ$LOG_ADMINISTRATION_ACTION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "LOGADMINISTRATIONACTION_SEQ")
    public Long getId() {
        return this.id;
    }
    public void setId(final Long id) {
        this.id = id;
    }

    /** Дата действия */
    @Column(name = "ACTION_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDate() {
        return this.date;
    }
    public void setDate(final Date date) {
        this.date = date;
    }

    /** Действие */
    @ManyToOne
    @JoinColumn(name = "ACTION_ID", referencedColumnName = "ID", nullable = true)
    public AdministrationActionType getTypeAction() {
        return this.typeAction;
    }
    public void setTypeAction(final AdministrationActionType typeAction) {
        this.typeAction = typeAction;
    }

    /** Объект действия */
    @Column(name = "OBJECT_ACTION", nullable = true)
    public String getObject() {
        return this.object;
    }

    public void setObject(final String object) {
        this.object = object;
    }

    /**Пользователь, для которого проводилось действие */
    @Column(name = "ACCOUNT_ID", nullable = true)
    public Long getAccountID() {
        return accountID;
    }

    public void setAccountID(Long accountID) {
        this.accountID = accountID;
    }

    /** Роль для которой проводилось действие */
    @Column(name = "ROLE_ID", nullable = true)
    public Long getRoleID() {
        return roleID;
    }

    public void setRoleID(Long roleID) {
        this.roleID = roleID;
    }

    /** Параметры к действию */
    @Column(name = "OBJECT_PARAM", nullable = true)
    public String getParametrs() {
        return this.parametrs;
    }
    public void setParametrs(final String action) {
        this.parametrs = action;
    }

    /** Старое значение */
    @Column(name = "LAST_OBJECT_PARAM", nullable = true)
    public String getLastValue() {
        return this.lastValue;
    }
    public void setLastValue(final String lastValue) {
        this.lastValue = lastValue;
    }

    /** Новое значение */
    @Column(name = "NEW_OBJECT_PARAM", nullable = true)
    public String getNewValue() {
        return this.newValue;
    }
    public void setNewValue(final String newValue) {
        this.newValue = newValue;
    }

    /** Инспектор, осуществлявший действие */
    @ManyToOne
    @JoinColumn(name = "INSPECTOR_ID", referencedColumnName = "ID", nullable = true)
    public AccountLite getAccount() {
        return this.account;
    }
    public void setAccount(final AccountLite account) {
        this.account = account;
    }
    
    /** Ip адрес, с которого осуществляется работа инспектора */
    @Column(name = "CLIENT_IP", nullable = true)
    public String getClientIp() {
        return this.clientIp;
    }
    public void setClientIp(final String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * Тип приложения, из которого велась работа </br>
     * с системой инспектора
     */
    @ManyToOne
    @JoinColumn(name = "SENDER_ID", referencedColumnName = "ID", nullable = true)
    public TabSenderType getClientType() {
        return clientType;
    }

    public void setClientType(TabSenderType senderSign) {
        this.clientType = senderSign;
    }
    
    /** Полная сигнатура версии desktop-приложения */
    @Column(name = "BUILD_INFO", nullable = true)
    public String getClientBuildInfo() {
        return this.clientBuildInfo;
    }
    public void setClientBuildInfo(final String clientBuildInfo) {
        this.clientBuildInfo = clientBuildInfo;
    }
}
