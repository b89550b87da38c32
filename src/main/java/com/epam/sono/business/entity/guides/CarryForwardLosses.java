/*
 * Maps the CARRY_FORWARD_LOSSES reference table as the root of a single-table hierarchy. Every row
 * lives in one table, and the integer TYPE column decides which subclass is built; the subclasses
 * carry discriminator values 1 and 2 and add no columns of their own. Each named query filters by
 * a type parameter, so one set of queries serves every kind. They return all rows, rows changed at
 * or after a date, active rows with a given code, and active rows with that code other than a
 * given id. Equality compares every field, including the id, and requires exactly the same class.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Справочник. Виды налоговых убытков, переносимых на будущие налоговые периоды. Суперкласс (Таблица "CARRY_FORWARD_LOSSES")
 *
 */
@Entity
@Table(name = "CARRY_FORWARD_LOSSES")
@NamedQueries({
        // findCode returns the active rows of one type that have a given code. findCodeUpdate
        // returns the same rows but leaves out the row with the given id, so a record being edited
        // does not count as a duplicate of its own code. Unlike in the other guides, findAll here
        // also requires the type parameter.
        @NamedQuery(
                name = "CarryForwardLosses.findAll",
                query = "SELECT e FROM CarryForwardLosses e WHERE e.type = :type"
        ),
        @NamedQuery(
                name = "CarryForwardLosses.findLater",
                query = "SELECT e FROM CarryForwardLosses e" +
                        " WHERE e.type = :type and e.sonoChangeDate >= :sonoChangeDate"
        ),
        @NamedQuery(
                name = "CarryForwardLosses.findCode",
                query = "SELECT e FROM CarryForwardLosses e" +
                        " WHERE e.code = :code AND e.inactiveFlag = 0 AND e.type = :type"
        ),
        @NamedQuery(
                name = "CarryForwardLosses.findCodeUpdate",
                query = "SELECT e FROM CarryForwardLosses e" +
                        " WHERE e.code = :code AND e.type = :type AND e.id != :id AND e.inactiveFlag = 0"
        )
})
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "TYPE", discriminatorType = DiscriminatorType.INTEGER)
public class CarryForwardLosses extends Guide {

    private static final long serialVersionUID = 6455726477051301658L;

    /** Признак неактивности */
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    /** Идентификатор записи */
    private Long id;

    /** Код */
    private String code;

    /** Наименование (рус.) */
    private String nameRus;

    /** Описание (рус.) */
    private String descriptionRus;

    /** Наименование (каз.) */
    private String nameKaz;

    /** Описание (каз.) */
    private String descriptionKaz;

    /** Признак неактивности */
    private Boolean inactiveFlag;

    /** Дата изменения версии */
    private Long sonoChangeDate;

    /** Тип */
    private String type;

    // JPA instantiates this class and its subclasses through the no-argument constructor; the
    // subclasses call it implicitly.
    public CarryForwardLosses() {
        super();
    }

    /**
     * Идентификатор записи
     * @return
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CFOL_SEQ", sequenceName = "SEQ$CARRY_FORWARD_LOSSES",
            initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CFOL_SEQ")
    public Long getId() {
        // The generator draws one value from SEQ$CARRY_FORWARD_LOSSES per insert, because
        // allocationSize is 1, and the value is shared by rows of every type.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Код
     * @return
     */
    @Column(name = "CODE", nullable = false, length = 10)
    public String getCode() {
        // CODE is limited to 10 characters in the mapping. Because the code queries look only at
        // active rows of one type, the same code can appear under another type or in inactive
        // rows.
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Наименование (рус.)
     * @return
     */
    @Column(name = "NAME_RU", nullable = false, length = 2048)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    /**
     * Описание (рус.)
     * @return
     */
    @Column(name = "DESCRIPTION_RU", nullable = false, length = 2048)
    public String getDescriptionRus() {
        return descriptionRus;
    }

    public void setDescriptionRus(String descriptionRus) {
        this.descriptionRus = descriptionRus;
    }

    /**
     * Наименование (каз.)
     * @return
     */
    @Column(name = "NAME_KZ", nullable = false, length = 2048)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    /**
     * Описание (каз.)
     * @return
     */
    @Column(name = "DESCRIPTION_KZ", nullable = false, length = 2048)
    public String getDescriptionKaz() {
        return descriptionKaz;
    }

    public void setDescriptionKaz(String descriptionKaz) {
        this.descriptionKaz = descriptionKaz;
    }

    /**
     * Признак неактивности
     * @return
     */
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    /**
     * Дата изменения версии
     * @return
     */
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        // Unlike in the other guides, SONO_CHANGE_DT is nullable here. findLater's >= comparison
        // never matches a row whose change date is null, because a comparison with SQL null is
        // never true.
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    /**
     * Тип
     * @return
     */
    @Column(name = "TYPE", nullable = false, length = 64, insertable = false, updatable = false)
    public String getType() {
        // TYPE is also the discriminator column, so it is mapped with insertable and updatable set
        // to false. JPA loads it but never writes it. setType changes only the in-memory value;
        // the row keeps the discriminator of its class.
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // An object compared with itself returns true at once, before any field is read.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass values means a CarryForwardLossesType1 and a CarryForwardLossesType2
        // are never equal, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CarryForwardLosses carryForwardLosses = (CarryForwardLosses) o;

        // The id is compared first, so a saved row never equals an unsaved copy of itself. Two
        // unsaved objects with null ids can still be equal.
        if (id != null ? !id.equals(carryForwardLosses.id) : carryForwardLosses.id != null) {
            return false;
        }
        if (code != null ? !code.equals(carryForwardLosses.code) : carryForwardLosses.code != null) {
            return false;
        }
        if (type != null ? !type.equals(carryForwardLosses.type) : carryForwardLosses.type != null) {
            return false;
        }
        if (descriptionRus != null ?
                !descriptionRus.equals(carryForwardLosses.descriptionRus) : carryForwardLosses.descriptionRus != null) {
            return false;
        }
        if (nameRus != null ?
                !nameRus.equals(carryForwardLosses.nameRus) : carryForwardLosses.nameRus != null) {
            return false;
        }
        if (descriptionKaz != null ?
                !descriptionKaz.equals(carryForwardLosses.descriptionKaz) : carryForwardLosses.descriptionKaz != null) {
            return false;
        }
        if (nameKaz != null ?
                !nameKaz.equals(carryForwardLosses.nameKaz) : carryForwardLosses.nameKaz != null) {
            return false;
        }
        if (inactiveFlag != null ?
                !inactiveFlag.equals(carryForwardLosses.inactiveFlag) : carryForwardLosses.inactiveFlag != null) {
            return false;
        }
        // noinspection SimplifiableIfStatement
        if (sonoChangeDate != null ?
                !sonoChangeDate.equals(carryForwardLosses.sonoChangeDate) : carryForwardLosses.sonoChangeDate != null) {
            return false;
        }
        return true;
    }

    // The hash mixes the same nine fields that equals compares, in a different order. Changing any
    // of them, including the id assigned on persist, changes the hash, so an object put in a hash
    // set before it is persisted may not be found there afterwards.
    @Override
    public int hashCode() {
        // Example with id 1 and code "A": result starts at 1, then becomes 31*1+65 = 96, and the
        // remaining seven fields each multiply it by 31 again before their own hash is added.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (descriptionRus != null ? descriptionRus.hashCode() : 0);
        result = 31 * result + (nameRus != null ? nameRus.hashCode() : 0);
        result = 31 * result + (descriptionKaz != null ? descriptionKaz.hashCode() : 0);
        result = 31 * result + (nameKaz != null ? nameKaz.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        return result;
    }
}
