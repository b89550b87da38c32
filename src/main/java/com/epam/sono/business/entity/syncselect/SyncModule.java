/*
 * Maps a SYNC_MODULE row, made up of an id, a checked flag and a last-update timestamp, to JPA and
 * to XML. JAXB works on the fields and JPA on the getters, since @Id is placed on a getter. The id
 * has no generator, so the caller assigns it before persisting. The single named query loads one
 * row by id, and toString prints every property on its own line.
 */
package com.epam.sono.business.entity.syncselect;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "syncModuleType", namespace = "http://schemas.example/sono/business/entity/syncselect")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "syncModule")
@Entity
@Table(name = "SYNC_MODULE")
@NamedQueries( {
    // Equivalent to a primary-key lookup; getSingleResult on it throws if no row has that id.
    @NamedQuery(name = "SyncModule.find",
                query = "SELECT s FROM SyncModule s WHERE s.id = :id")
}
)
public class SyncModule implements Serializable {

    private static final long serialVersionUID = -3556748517638638435L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "checked", required = true)
    private Boolean checked;

    @XmlElement(name = "last-update", required = true)
    private Date lastUpdate;

    // No @GeneratedValue here, so persisting with a null id fails; the value must be set
    // explicitly.
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // A one-character, non-null column; how Boolean maps onto it is left to the provider's type
    // mapping.
    @Column(name = "CHECKED", length = 1, nullable = false)
    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "LAST_UPDATE", nullable = true)
    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public String toString() {
        // Produces text such as "\nSyncModule@hash{\nid=3\nchecked=true\nlastUpdate=null\n}",
        // where the leading part comes from Object.toString and nulls print as "null".
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString());
        sb.append("{").append("\n");
        sb.append("id").append("=").append(id).append("\n");
        sb.append("checked").append("=").append(checked).append("\n");
        sb.append("lastUpdate").append("=").append(lastUpdate).append("\n");
        sb.append("}").append("");
        return sb.toString();
    }

}
