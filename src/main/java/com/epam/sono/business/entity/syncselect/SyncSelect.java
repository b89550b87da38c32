/*
 * Maps a SYNC_SELECT row to JPA and to XML. A row holds a table name, a service id, an enum id and
 * a checked flag, and its id comes from a sequence. In XML, id, serviceId and enumId are written
 * as attributes and tableName and checked as child elements. JAXB reads the fields, while JPA uses
 * the annotated getters because @Id is on a getter. The only named query returns every row in no
 * particular order. toString lists each property on a separate line for logging.
 */
package com.epam.sono.business.entity.syncselect;

import java.io.Serializable;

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

@XmlType(name = "syncSelectType", namespace = "http://schemas.example/sono/business/entity/syncselect")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "syncSelect")
@Entity
@Table(name = "SYNC_SELECT")
@NamedQueries( {
    // No ORDER BY clause, so the database decides the row order and callers must not depend on it.
    @NamedQuery(name = "SyncSelect.findAll", query = "SELECT s FROM SyncSelect s")
}
)
public class SyncSelect implements Serializable {

    private static final long serialVersionUID = -3424655141173620962L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "table-name", required = true)
    private String tableName;

    // Declared as a required XML attribute and as a non-null column, so an unmarshalled object
    // lacking it cannot be persisted.
    @XmlAttribute(name = "service-id", required = true)
    private Integer serviceId;

    // Kept as a plain Integer; nothing in this class ties it to an enum type, so any valid value
    // must be checked elsewhere.
    @XmlAttribute(name = "enum-id", required = true)
    private Integer enumId;

    @XmlElement(name = "checked", required = true)
    private Boolean checked;

    // allocationSize 1 makes each insert draw exactly one value from SEQ$SYNC_SELECT, keeping ids
    // in step with the sequence.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SYNC_SELECT_ID_GEN", sequenceName = "SEQ$SYNC_SELECT", allocationSize = 1)
    @GeneratedValue(generator = "SYNC_SELECT_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "TABLE_NAME", length = 64, nullable = false)
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Column(name = "SERVICE_ID", nullable = false)
    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    @Column(name = "ENUM_ID", nullable = false)
    public Integer getEnumId() {
        return enumId;
    }

    public void setEnumId(Integer enumId) {
        this.enumId = enumId;
    }

    // Not nullable, so the flag must be set before persisting; a null Boolean here fails at insert
    // time.
    @Column(name = "CHECKED", length = 1, nullable = false)
    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // For example, id 7, tableName "T", serviceId 2, enumId 0 and checked false give
        // "\nSyncSelect@hash{\nid=7\ntableName=T\nserviceId=2\nenumId=0\nchecked=false\n}".
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString());
        sb.append("{").append("\n");
        sb.append("id").append("=").append(id).append("\n");
        sb.append("tableName").append("=").append(tableName).append("\n");
        sb.append("serviceId").append("=").append(serviceId).append("\n");
        sb.append("enumId").append("=").append(enumId).append("\n");
        sb.append("checked").append("=").append(checked).append("\n");
        sb.append("}").append("");
        return sb.toString();
    }

}
