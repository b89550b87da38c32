/*
 * Holds one log entry of a reference-data update, mapped two ways. JAXB reads and writes the
 * fields directly because access is set to FIELD. JPA maps the LOG_GUIDE_UPDATES columns through
 * the annotated getters. The two mappings are set separately, so an XML name and a column name
 * change only through their own annotations. The id has no generator, so callers must set it
 * before the row is saved.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Запись журнала обновления справочников: дата, пользователь и результат обновления.
 */
@XmlType(name = "logGuideUpdateElementType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "logGuideUpdateElement")
@Entity
@Table(name = "LOG_GUIDE_UPDATES")
public class LogGuideUpdateElement extends Guide {
    private static final long serialVersionUID = 1L;

    /**
     * entity-id and date are written as XML attributes, while userName and results are written as
     * child elements.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlAttribute(name = "date", required = true)
    private Date date;
    @XmlElement(name = "userName", nillable = false)
    private String userName;
    /**
     * nillable = false means a null value is left out of the XML rather than written as a nil
     * element. RESULTS is the only column here, apart from none on id, that carries no not-null
     * mark, so it accepts null.
     */
    @XmlElement(name = "results", nillable = false)
    private String results;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "UPDATE_DATE", nullable = false)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Column(name = "USER_NAME", nullable = false)
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = "RESULTS")
    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }
}
