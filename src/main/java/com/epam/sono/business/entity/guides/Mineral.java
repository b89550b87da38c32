/*
 * Holds one entry of the minerals reference table: a code with an optional name, an inactive flag
 * and a change stamp, mapped to table MINERALS through its getters. Lookups by code skip inactive
 * rows. equals and hashCode judge two entries by code, name and change stamp only.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Класс Справочник Полезные ископаемые
 *
 */
@Entity
@Table(name = "MINERALS")
@NamedQueries(
        {
                // The last two query names have no dot after Mineral, unlike the first two, so
                // callers must pass them exactly as written here. MineralFindCodeUpdate adds e.id
                // != :id so that a check made for a row being edited does not match that row
                // itself.
                @NamedQuery(name = "Mineral.findAll",
                        query = "SELECT e FROM Mineral e"),
                @NamedQuery(name = "Mineral.findLater",
                        query = "SELECT e FROM Mineral e WHERE e.sonoChangeDate >= :sonoChangeDate"),
                @NamedQuery(name = "MineralFindCodeUpdate",
                        query = "SELECT e FROM Mineral e WHERE (e.code = :code) AND (e.id != :id) AND (e.inactiveFlag = 0)"),
                @NamedQuery(name = "MineralFindCode",
                        query = "SELECT e FROM Mineral e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),

        })
public class Mineral extends Guide {

    public static final String ENTITY_NAME = "mineral";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private static final long serialVersionUID = -2922725002521580771L;

    private Long id;
    private String code;
    private String name;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "MINERALS_SEQ", sequenceName = "SEQ$MINERALS", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MINERALS_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CODE", nullable = false)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // NAME is the only nullable column in this entity.
    @Column(name = "NAME", nullable = true)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Neither id nor inactiveFlag is compared, so an active and an inactive entry with the same
    // code, name and sonoChangeDate are equal; instanceof also lets subclass instances match.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Mineral))
            return false;

        Mineral mineral = (Mineral) obj;
        return ((code == null && mineral.getCode() == null)
                || (code != null && code.equals(mineral.getCode())))
                && ((name == null && mineral.getName() == null)
                || (name != null && name.equals(mineral.getName())))
                && ((sonoChangeDate == null && mineral.getSonoChangeDate() == null)
                || (sonoChangeDate != null && sonoChangeDate.equals(mineral.getSonoChangeDate()))
        );
    }

    @Override
    public int hashCode() {
        // The hash sums the hashes of the three compared fields, with null counting as 0, which
        // keeps it in line with equals. For example, code "A" with name and sonoChangeDate null
        // gives 65.
        return (code != null ? code.hashCode() : 0) +
                (name != null ? name.hashCode() : 0) +
                (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }
}
