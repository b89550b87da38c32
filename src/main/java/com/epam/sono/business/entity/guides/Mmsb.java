/*
 * Maps one MMSB table row to JPA through the annotated getters and to XML through JAXB on the
 * fields, so the two bindings read the same state by different routes. The id comes from a
 * database sequence. Equality and hashing rest only on the BIN, the inactive flag and the change
 * date. The single named query selects rows by BIN and inactive flag, and the caller must bind
 * both parameters.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "mmsb", namespace = "http://repo.example/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "mmsb")
@Entity
@Table(name = "MMSB")

@NamedQueries(
    @NamedQuery(name = "Mmsb.findByIin", query = "SELECT e FROM Mmsb e WHERE e.inactiveFlag = :inactiveFlag and e.bin = :bin")
)
public class Mmsb extends Guide {
    private static final long serialVersionUID = -4996777635324239897L;

    public static final String ENTITY_NAME = "mmsb";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_BIN = "BIN";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    /**
     * With field access, JAXB writes these three annotated fields as attributes of the mmsb
     * element; sonoChangeDate has no annotation and so is bound as a child element instead.
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "bin", required = true)
    private String bin;

    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    private Long sonoChangeDate;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "MMSB_SEQ_GEN", sequenceName = "SEQ$MMSB_SEQ", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MMSB_SEQ_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "BIN", nullable = false, length = 12)
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    @MarkRemovedMethod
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
        if (this == o) return true;
        // Using getClass() rather than instanceof means an Mmsb never equals a subclass instance,
        // even one with the same values. The id is not compared, so two rows with different ids
        // but equal BIN, flag and date are equal.
        if (o == null || getClass() != o.getClass()) return false;

        Mmsb that = (Mmsb) o;

        if (bin != null ? !bin.equals(that.bin) : that.bin != null) return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(that.inactiveFlag) : that.inactiveFlag != null) return false;
        if (sonoChangeDate != null ? !sonoChangeDate.equals(that.sonoChangeDate) : that.sonoChangeDate != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, with 31 as the multiplier and 0 for
        // a null field; for example, all three null gives 0.
        int result = bin != null ? bin.hashCode() : 0;
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        return result;
    }
}
