/*
 * Carries the criteria for an account search: it inherits Account's fields as the values to match
 * and adds boolean flags, a role id, a function id, an ip address and paging numbers. With FIELD
 * access JAXB maps every non-static field of this class, annotated or not, so pageNumber and
 * recordsOnPage are written and read under their field names. The getters and setters only store
 * and return values and do no checks.
 */
package com.epam.sono.business.entity.security.dto;

import com.epam.sono.business.entity.security.Account;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element name lets an instance be marshalled on its own, and its type sits in the
 * security entity namespace.
 */
@XmlType(namespace = "http://repository.example/sono/business/entity/security", name = "accountSearchParamsDto")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "accountSearchParamsDto")
public class AccountSearchParamsDto extends Account implements Serializable {

    private static final long serialVersionUID = 3064468579679201336L;

    /**
     * A primitive boolean cannot be null, so when the element is absent during unmarshalling the
     * field stays false; the same holds for the other boolean fields here.
     */
    @XmlElement(name = "fullFirstName", nillable = true)
    private boolean fullFirstName;


    @XmlElement(name = "fullSecondName", nillable = true)
    private boolean fullSecondName;


    @XmlElement(name = "fullLastName", nillable = true)
    private boolean fullLastName;

    /**
     * Boxed, unlike the flags, so it can be null when no role id has been set; functionId works
     * the same way.
     */
    @XmlElement(name = "roleId", nillable = true)
    private Long roleId;



    @XmlElement(name = "functionId", nillable = true)
    private Long functionId;



    @XmlElement(name = "active", nillable = true)
    private boolean active;

    @XmlElement(name = "block", nillable = true)
    private boolean block;

    @XmlElement(name = "delete", nillable = true)
    private boolean delete;

    @XmlElement(name = "ipAddress", nillable = true)
    private String ipAddress;

    /**
     * Has no annotation but is still bound as an element through FIELD access; no range is
     * checked, so 0 or a negative number passes through unchanged, as it does for recordsOnPage.
     */
    private int pageNumber;
    private int recordsOnPage;


    public boolean isFullFirstName() {
        return fullFirstName;
    }
    public void setFullFirstName(boolean fullFirstName) {
        this.fullFirstName = fullFirstName;
    }
    public boolean isFullSecondName() {
        return fullSecondName;
    }
    public void setFullSecondName(boolean fullSecondName) {
        this.fullSecondName = fullSecondName;
    }
    public boolean isFullLastName() {
        return fullLastName;
    }
    public void setFullLastName(boolean fullLastName) {
        this.fullLastName = fullLastName;
    }
    public Long getRoleId() {
        return roleId;
    }
    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }
    public Long getFunctionId() {
        return functionId;
    }
    public void setFunctionId(Long functionId) {
        this.functionId = functionId;
    }
    public boolean isActive() {
        return active;
    }
    public void setActive(boolean active) {
        this.active = active;
    }
    public boolean isBlock() {
        return block;
    }
    public void setBlock(boolean block) {
        this.block = block;
    }
    public boolean isDelete() {
        return delete;
    }
    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Because this overrides Account's getter, code holding the object as an Account reads this
     * class's own ipAddress field, which is the one JAXB maps to the ipAddress element.
     */
    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * The override makes writes through an Account reference land in this class's ipAddress field
     * as well.
     */
    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPageNumber() {
        return pageNumber;
    }
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
    public int getRecordsOnPage() {
        return recordsOnPage;
    }
    public void setRecordsOnPage(int recordsOnPage) {
        this.recordsOnPage = recordsOnPage;
    }

    
}
