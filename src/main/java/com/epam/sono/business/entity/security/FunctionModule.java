/*
 * Maps a FUNCTION_MODULE row with a module id and its Russian and Kazakh names; Function refers to
 * it through MODULE_ID. JAXB writes all three fields as XML attributes, while Hibernate reads the
 * getters.
 */
package com.epam.sono.business.entity.security;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "moduleType", namespace = "http://vcs.example/app/business/security/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "module")
@Entity
@Table(name = "FUNCTION_MODULE")
public class FunctionModule implements Serializable {

    private static final long serialVersionUID = -8439491304406849300L;

    /**
     * No generator is declared, so the id must be set before the entity is persisted.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /**
     * Both name columns and both XML attributes are optional, so a module may carry either name,
     * both or neither.
     */
    @XmlAttribute(name = "name-rus", required = false)
    private String nameRus;

    @XmlAttribute(name = "name-kaz", required = false)
    private String nameKaz;

    /**
     * @return id модуля
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    /**
     * @param id id модуля
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return Название модуля на русском
     */
    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return nameRus;
    }

    /**
     * @param nameRus Название модуля на русском
     */
    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    /**
     * @return Название модуля на казахском
     */
    @Column(name = "NAME_KAZ", nullable = true)
    public String getNameKaz() {
        return nameKaz;
    }

    /**
     * @param nameKaz Название модуля на казахском
     */
    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }
}
