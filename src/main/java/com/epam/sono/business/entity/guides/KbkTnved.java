/*
 * Maps a row of the KBK_TNVED table that pairs a KBK code with a TNVED code, and the same object
 * is also bound to XML as the element kbkTnved. JPA reads and writes it through its getters, while
 * JAXB reads the fields directly, so a new field needs both mappings kept in step. The named query
 * looks up KBK codes for one TNVED value and activity flag, and equality ignores the generated id.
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
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
        name = KbkTnved.ENTITY_NAME,
        namespace = "http://svn.example/kaz-pnk/sono/business/guides"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = KbkTnved.ENTITY_NAME)
@Entity
@Table(name = "KBK_TNVED")
@NamedQueries({
        // Returns only the KBK strings, not entities; both parameters must be bound, and a TNVED
        // linked to several rows yields several results.
        @NamedQuery(name = "KbkTnved.find", query = "SELECT e.kbk FROM KbkTnved e WHERE e.inactiveFlag = :inactiveFlag and e.tnved = :tnved")
})
public class KbkTnved extends Guide {
    public static final String ENTITY_NAME = "kbkTnved";
    public static final String PROPERTY_ID = "id" ;
    public static final String PROPERTY_KBK = "KBK";
    public static final String PROPERTY_TNVED = "TNVED";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlAttribute(name = "kbk", required = true)
    private String kbk;
    @XmlElement(name = "tnved")
    private String tnved;
   
    @XmlAttribute(name="inactive", required = true)
    private Boolean inactiveFlag;

    // Has no XML annotation, but field access still binds it as an element; it is also one of the
    // four values that decide equality.
    private Long sonoChangeDate;

    private static final long serialVersionUID = -1996788635324234397L;

    public KbkTnved() {
    }

    // Placing @Id on the getter makes JPA use property access for the whole entity; allocationSize
    // 1 fetches a fresh sequence value for every insert.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "KBK_TNVED_SEQ_GEN", sequenceName = "SEQ$KBK_TNVED_SEQ", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE,generator = "KBK_TNVED_SEQ_GEN")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The column holds at most six characters and cannot be null.
    @Column(name = "KBK", length = 6, nullable = false)
    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    @Column(name = "TNVED", nullable = false)
    public String getTnved() {
        return tnved;
    }

    public void setTnved(String tnved) {
        this.tnved = tnved;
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

    // Compares kbk, inactiveFlag, tnved and sonoChangeDate with null-safe checks and skips id, so
    // an unsaved copy equals its persisted twin; the exact class test keeps subclasses unequal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KbkTnved that = (KbkTnved) o;

        if (kbk != null ? !kbk.equals(that.kbk) : that.kbk != null) return false;
        if (inactiveFlag != null? !inactiveFlag.equals(that.inactiveFlag) : that.inactiveFlag != null) return false;
        if (tnved != null ? !tnved.equals(that.tnved) : that.tnved != null) return false;
        return !(sonoChangeDate != null ? !sonoChangeDate.equals(that.sonoChangeDate) : that.sonoChangeDate != null);

    }

    // Combines the same four fields as equals, in the order kbk, tnved, inactiveFlag,
    // sonoChangeDate, with each null counting as 0; changing any of them after adding the object
    // to a hash set loses it there.
    @Override
    public int hashCode() {
        int result = kbk != null ? kbk.hashCode() : 0;
        result = 31 * result + (tnved != null ? tnved.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        return result;
    }
}
