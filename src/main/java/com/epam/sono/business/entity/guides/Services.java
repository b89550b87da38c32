/*
 * JPA entity for the SERVICES table, holding a four-character code, Russian and Kazakh
 * descriptions, an inactive flag and a numeric change stamp. The mapping annotations sit on the
 * getters, so the provider reads and writes state through the accessor pairs. Ids come from the
 * SEQ$SERVICES sequence, one value per insert. The named queries return every row, rows changed at
 * or after a stamp, or active rows with a code, optionally excluding one id. equals and hashCode
 * use all six fields, id included, so a new entity's hash changes once persisting assigns its id.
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

@Entity
@Table(name = "SERVICES")
@NamedQueries({
    // findLater uses >=, so a row whose stamp equals the parameter is returned as well.
    // findCodeUpdate adds e.id != :id, so a lookup made for an existing row does not match that
    // row itself.
    @NamedQuery(name = "Services.findAll", query = "SELECT e FROM Services e"),
    @NamedQuery(name = "Services.findLater", query = "SELECT e FROM Services e WHERE e.sonoChangeDate >= :sonoChangeDate"),
    @NamedQuery(name = "Services.findCode", query = "SELECT e FROM Services e WHERE e.code = :code AND e.inactiveFlag = 0"),
    @NamedQuery(name = "Services.findCodeUpdate", query = "SELECT e FROM Services e WHERE e.code = :code AND e.id != :id AND e.inactiveFlag = 0")    
})
public class Services extends Guide {

    private static final long serialVersionUID = 5530406935998916531L;
    
    // Spells the Java property name of inactiveFlag.
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    
    private Long id;

    private String code;

    private String descriptionRus;

    private String descriptionKaz;

    private Boolean inactiveFlag;

    private Long sonoChangeDate;

    // allocationSize = 1 makes the provider take one sequence value per new row instead of
    // reserving a block.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SERVICES_SEQ", sequenceName = "SEQ$SERVICES", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SERVICES_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // length = 4 caps the code column at four characters when the schema is generated from this
    // mapping.
    @Column(name = "CODE", nullable = false, length = 4)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "DESCRIPTION_RU", nullable = false, length = 2048)
    public String getDescriptionRus() {
        return descriptionRus;
    }

    public void setDescriptionRus(String descriptionRus) {
        this.descriptionRus = descriptionRus;
    }

    @Column(name = "DESCRIPTION_KZ", nullable = false, length = 2048)
    public String getDescriptionKaz() {
        return descriptionKaz;
    }

    public void setDescriptionKaz(String descriptionKaz) {
        this.descriptionKaz = descriptionKaz;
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

    @Override
    public boolean equals(Object o) {
        // The getClass comparison means an instance of any subclass never equals a Services
        // object, even when every field matches.
        if (this == o){
        	return true;
        }
        if (o == null || getClass() != o.getClass()) {
        	return false;
        }

        Services services = (Services) o;

        if (id != null ? !id.equals(services.id) : services.id != null) {
        	return false;
        }
        if (code != null ? !code.equals(services.code) : services.code != null) {
        	return false;
        }
        if (descriptionRus != null ? !descriptionRus.equals(services.descriptionRus):services.descriptionRus != null) {
        	return false;
        }
        if (descriptionKaz != null ? !descriptionKaz.equals(services.descriptionKaz): services.descriptionKaz != null) {
        	return false;
        }
        if (inactiveFlag != null ? !inactiveFlag.equals(services.inactiveFlag): services.inactiveFlag != null) {
        	return false;
        }
        return sonoChangeDate != null?sonoChangeDate.equals(services.sonoChangeDate): services.sonoChangeDate==null;

    }

    @Override
    public int hashCode() {
        // Worked example: with id = 1 and every other field null, the result starts at 1 and is
        // multiplied by 31 in each of the five following steps, ending at 31^5 = 28629151. The
        // field order differs from equals, but the set of fields is the same, so the two stay
        // consistent.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (descriptionRus != null ? descriptionRus.hashCode() : 0);
        result = 31 * result + (descriptionKaz != null ? descriptionKaz.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        return result;
    }
}
