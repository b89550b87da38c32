/*
 * Holds one person's name, surname and middle name as written in a single data-entry language, and
 * is shared by subclass entities as a mapped superclass with table-per-class inheritance. JAXB
 * reads and writes the fields directly because access is FIELD, while the database column mappings
 * are declared on the getters. The property-name and column-name constants let other code refer to
 * these properties and columns by string. The language is required in both the XML and the
 * database, but each of the three name parts may be null.
 */
package com.epam.sono.business.entity.tax;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Наименование лица на одном из языков ввода данных.
 */
@XmlType(name = "abstractPersonNameType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/tax")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "abstractPersonName")
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractPersonName implements Identifiable {
    private static final long serialVersionUID = 8523677496770062397L;

    /**
     * Имя свойства {@value #PROPERTY_LANGUAGE}
     */
    public static final String PROPERTY_LANGUAGE = "language";

    /**
     * Имя свойства {@value #PROPERTY_NAME}
     */
    public static final String PROPERTY_NAME = "name";

    /**
     * Имя свойства {@value #PROPERTY_SURNAME}
     */
    public static final String PROPERTY_SURNAME = "surname";

    /**
     * Имя свойства {@value #PROPERTY_MIDDLENAME}
     */
    public static final String PROPERTY_MIDDLENAME = "middleName";

    /**
     * Имя ячейки в базе данных для {@value #PROPERTY_SQL_COLUMN_NAME}
     */
    public static final String PROPERTY_SQL_COLUMN_NAME = "NAME";

    /**
     * Имя ячейки в базе данных для {@value #PROPERTY_SQL_COLUMN_SURNAME}
     */
    public static final String PROPERTY_SQL_COLUMN_SURNAME = "SURNAME";

    /**
     * Имя ячейки в базе данных для {@value #PROPERTY_SQL_COLUMN_MIDDLENAME}
     */
    public static final String PROPERTY_SQL_COLUMN_MIDDLENAME = "MIDDLE_NAME";

    /**
     * Язык, на котором ведется запись наименования.
     */
    @XmlElement(name = "language", nillable = false)
    private DataEntryLanguageEnum language;

    /**
     * Имя лица.
     */
    @XmlElement(name = "name", nillable = true)
    protected String name;

    /**
     * Фамилия лица.
     */
    @XmlElement(name = "surname", nillable = true)
    protected String surname;

    /**
     * Отчество лица.
     */
    @XmlElement(name = "middleName", nillable = true)
    protected String middleName;

    /**
     * Stored in NAME_LANG through the custom "enum_type" Hibernate type, which is given the
     * implementing class through DataEntryLanguageEnum.ENUM_CLASS and a "string" mapping type;
     * that constant must stay equal to the class's real fully qualified name.
     */
    @Column(name = "NAME_LANG", nullable = false, length = 255)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = DataEntryLanguageEnum.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "string") })
    public DataEntryLanguageEnum getLanguage() {
        return language;
    }

    /**
     * The column name comes from PROPERTY_SQL_COLUMN_MIDDLENAME, so any code that builds SQL from
     * that constant stays in step with this mapping.
     */
    @Column(name = PROPERTY_SQL_COLUMN_MIDDLENAME, nullable = true, length = 255)
    public String getMiddleName() {
        return middleName;
    }

    /**
     * As with the middle name, the column is taken from PROPERTY_SQL_COLUMN_NAME rather than
     * written out, so the constant and the mapping cannot drift apart.
     */
    @Column(name = PROPERTY_SQL_COLUMN_NAME, nullable = true, length = 255)
    public String getName() {
        return name;
    }

    /**
     * Mapped through PROPERTY_SQL_COLUMN_SURNAME; like the other name parts it is nullable and
     * limited to 255 characters.
     */
    @Column(name = PROPERTY_SQL_COLUMN_SURNAME, nullable = true, length = 255)
    public String getSurname() {
        return surname;
    }

    public void setLanguage(DataEntryLanguageEnum language) {
        this.language = language;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    @Override
    public String toString() {
        // Builds multi-line text that starts with Object's default form (class name and hash
        // code), then one line per field; a null field prints as "null", for example "name=null".
        StringBuffer sb = new StringBuffer()
                .append("\n")
                .append(super.toString())
                .append("{")
                .append("\nlanguage=")
                .append(language)
                .append("\nname=")
                .append(name)
                .append("\nsurname=")
                .append(surname)
                .append("\nmiddleName=")
                .append(middleName)
                .append("\n}");

        return sb.toString();
    }
}
