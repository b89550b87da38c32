/*
 * Node of a search description tree, holding an alias, an optional join type, child SearchEntity
 * associations, property filters, projection names and sort orders. The getters create each list
 * lazily, so callers can add to them directly. A setter may store null; the next getter call then
 * replaces it with a new empty list. JAXB maps the fields to XML attributes and elements.
 */
package com.epam.sono.business.entity.common.list;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "searchEntityType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "searchEntity")
public class SearchEntity implements Serializable {

    /**
     * The only join type value defined here; joinType stays null when it is not set.
     */
    public static final int LEFT_OUTER_JOIN = 1;

    private static final long serialVersionUID = 4150848234957175586L;

    @XmlAttribute(name = "alias", required = false)
    private String alias;

    @XmlAttribute(name = "joinType", required = false)
    private Integer joinType;

    /**
     * Recursive, because each association is itself a SearchEntity; nesting depth is limited only
     * by the data.
     */
    @XmlElement(name = "associations", nillable = true)
    private List<SearchEntity> associations;

    @XmlElement(name = "properties", nillable = true)
    private List<SearchProperty> properties;

    @XmlElement(name = "projections", nillable = true)
    private List<String> projections;

    @XmlElement(name = "orderByList", nillable = true)
    private List<SearchOrder> orderByList;

    public SearchEntity() {
    }

    /**
     * Sets only the alias; each list stays null until its getter is first called.
     */
    public SearchEntity(final String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * On the first call, a null list is replaced by a new ArrayList and stored. The live list is
     * returned, so additions made through it change this entity.
     */
    public List<SearchEntity> getAssociations() {
        if (associations == null) {
            associations = new ArrayList<SearchEntity>();
        }
        return associations;
    }

    public void setAssociations(List<SearchEntity> associations) {
        this.associations = associations;
    }

    /**
     * Same lazy creation as getAssociations().
     */
    public List<SearchProperty> getProperties() {

        if (properties == null) {
            properties = new ArrayList<SearchProperty>();
        }
        return properties;
    }

    public void setProperties(List<SearchProperty> properties) {
        this.properties = properties;
    }

    public List<String> getProjections() {

        if (projections == null) {
            projections = new ArrayList<String>();
        }
        return projections;
    }

    public void setProjections(List<String> projections) {
        this.projections = projections;
    }

    public List<SearchOrder> getOrderByList() {
        if (orderByList == null) {
            orderByList = new ArrayList<SearchOrder>();
        }
        return orderByList;
    }

    /**
     * Stores the list as given; null is allowed and is replaced on the next getter call.
     */
    public void setOrderByList(List<SearchOrder> orderByList) {
        this.orderByList = orderByList;

    }

    public Integer getJoinType() {
        return joinType;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

}
