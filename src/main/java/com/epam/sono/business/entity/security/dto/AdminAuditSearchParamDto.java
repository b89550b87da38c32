/*
 * Holds the filters for an admin audit search, all as XML attributes: which kinds of object to
 * include (account, role, trading day or all), an optional performer login, an optional role name
 * with its flag, the kinds of action to include and a start and end date. JAXB binds every field
 * directly through field access. The getters and setters only store and return values, so this
 * class does not check, for example, that startDate precedes endDate or that any action flag is
 * set.
 */
package com.epam.sono.business.entity.security.dto;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML attribute names use hyphens, such as trading-day and action-create, while the fields use
 * camel case, so renaming a field leaves the XML unchanged but editing a name value does not.
 */
@XmlType(namespace = "http://repository.example/sono/business/entity/security", name = "adminAuditSearchParamDtoType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "adminAuditSearchParamDto")
/**
 * A dto-class which contains search parameters for admin audit records:
 * type of modified entity, kind of action, period of time, name of the performer.
 */
public class AdminAuditSearchParamDto implements Serializable {

    /**
     * required=true marks the attribute as mandatory in a generated schema, but a primitive
     * boolean that is absent during unmarshalling simply stays false.
     */
    @XmlAttribute(name = "account", required=true)
    private boolean account;
    @XmlAttribute(name = "role", required=true)
    private boolean role;
    @XmlAttribute(name = "trading-day", required=true)
    private boolean tradingDay;
    @XmlAttribute(name = "all", required=true)
    private boolean all;
    /**
     * login and roleName are the only optional attributes; when either is null, JAXB leaves that
     * attribute out on marshalling.
     */
    @XmlAttribute(name = "login", required=false)
    private String login;
    /**
     * The field is named isExtRoleName, its accessors are isExtRoleName() and setExtRoleName(),
     * and its XML attribute is extRoleName; all three names must be kept in step when it is
     * renamed.
     */
    @XmlAttribute(name = "extRoleName", required=true)
    private boolean isExtRoleName;
    @XmlAttribute(name = "roleName", required=false)
    private String roleName;
    @XmlAttribute(name = "action-create", required=true)
    private boolean actionCreate;
    @XmlAttribute(name = "action-delete", required=true)
    private boolean actionDelete;
    @XmlAttribute(name = "action-restore", required=true)
    private boolean actionRestore;
    @XmlAttribute(name = "action-edit", required=true)
    private boolean actionEdit;
    /**
     * JAXB writes java.util.Date attributes in xs:dateTime form; the setters keep the caller's
     * Date object itself, so changing that object later also changes the stored range.
     */
    @XmlAttribute(name = "start-date", required=true)
    private Date startDate;
    @XmlAttribute(name = "end-date", required=true)
    private Date endDate;

    private static final long serialVersionUID = -4634901373237365912L;

    public boolean isAccount() {
        return account;
    }

    public void setAccount(boolean account) {
        this.account = account;
    }

    public boolean isRole() {
        return role;
    }

    public void setRole(boolean role) {
        this.role = role;
    }

    public boolean isTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(boolean tradingDay) {
        this.tradingDay = tradingDay;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public boolean isActionCreate() {
        return actionCreate;
    }

    public void setActionCreate(boolean actionCreate) {
        this.actionCreate = actionCreate;
    }

    public boolean isActionDelete() {
        return actionDelete;
    }

    public void setActionDelete(boolean actionDelete) {
        this.actionDelete = actionDelete;
    }

    public boolean isActionEdit() {
        return actionEdit;
    }

    public void setActionEdit(boolean actionEdit) {
        this.actionEdit = actionEdit;
    }

    public boolean isActionRestore() {
        return actionRestore;
    }

    public void setActionRestore(boolean actionRestore) {
        this.actionRestore = actionRestore;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The accessor drops the field's "is" prefix, giving the JavaBeans property name extRoleName.
     */
    public boolean isExtRoleName() {
        return isExtRoleName;
    }

    public void setExtRoleName(boolean isExtRoleName) {
        this.isExtRoleName = isExtRoleName;
    }

}
