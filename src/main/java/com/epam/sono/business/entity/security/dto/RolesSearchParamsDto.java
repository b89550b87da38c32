package com.epam.sono.business.entity.security.dto;

import java.io.Serializable;

/**
 * This class has no JAXB annotations. It is used only through its bean accessors and Java
 * serialization.
 */
public class RolesSearchParamsDto implements Serializable {

    /**
     * This is the same value AccountSearchParamsDto uses. Changing it breaks deserialization of
     * instances already serialized.
     */
    private static final long serialVersionUID = 3064468579679201336L;

    /**
     * The field is named isFullRoleName, but the bean property is fullRoleName.
     */
    private boolean isFullRoleName;
    private String roleName;
    /**
     * Both paging values are primitives and default to 0 when unset.
     */
    private int pageNumber;
    private int recordsOnPage;
    /**
     * accessLevel is a Long and stays null when it was never set.
     */
    private Long accessLevel;

    /**
     * Gets the value of the isFullRoleName property.
     *
     */
    public boolean isFullRoleName() {
        return isFullRoleName;
    }

    /**
     * Sets the value of the isFullRoleName property.
     *
     */
    public void setFullRoleName(boolean value) {
        this.isFullRoleName = value;
    }

    /**
     * Gets the value of the roleName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * Sets the value of the roleName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRoleName(String value) {
        this.roleName = value;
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

    /**
     * Gets the access level of roles.
     * 
     * @return access level of roles
     */
    public Long getAccessLevel() {
        return accessLevel;
    }

    /**
     * Sets the access level of roles.
     * 
     * @param accessLevel
     */
    public void setAccessLevel(Long accessLevel) {
        this.accessLevel = accessLevel;
    }

}
