/*
 * Records, per table name and optionally per taxpayer profile, the time of the last
 * synchronization, and maps this both to SYNC_REGISTRATION through JPA and to XML through JAXB.
 * JAXB reads the fields directly, while JPA uses the annotated getters because @Id sits on a
 * getter, so a new persistent property needs a getter with a mapping. With Hibernate
 * dynamicInsert, an INSERT lists only non-null properties, so a column left null takes whatever
 * default the table defines. The three named queries return all rows, the rows for one table name,
 * or the rows for a table name and profile pair.
 */
package com.epam.sono.business.entity.sync;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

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

@XmlType(name = "exportHistoryType", namespace = "http://schemas.example/sono/business/entity/sync")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "syncRegistration")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true)
@Table(name = "SYNC_REGISTRATION")
@NamedQueries( {
    // findByName filters on tableName alone, so rows for the same table under different profiles
    // all come back; findByNameProfile narrows this to one profile, and it cannot match a null
    // profile because "=" against null is never true.
    @NamedQuery(name = "SyncRegistration.findAll",
            query = "SELECT e FROM SyncRegistration e "),
    @NamedQuery(name = "SyncRegistration.findByName",
            query = "SELECT e FROM SyncRegistration e where tableName = :tableName"),
            @NamedQuery(name = "SyncRegistration.findByNameProfile",
            query = "SELECT e FROM SyncRegistration e where tableName = :tableName and taxPayerProfileId = :taxPayerProfileId")                 
})
public class SyncRegistration implements Identifiable {
    
    private static final long serialVersionUID = 3682215701649805809L;

    // Written as the XML attribute entity-id, while the other properties become child elements.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "table-name", required = true)
    private String tableName;

    // nillable lets a null date appear in XML as an element marked xsi:nil instead of being left
    // out.
    @XmlElement(name = "lastSyncDate", nillable = true)
    private Date lastSyncDate;

    @XmlElement(name = "taxPayerProfileId", nillable = true)
    private Long taxPayerProfileId;

    // allocationSize 1 means each insert takes one fresh value from SEQ$SYNC_REGISTRATION, with no
    // ids reserved in memory.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "SYNC_REGISTRATION_ID_GEN", sequenceName = "SEQ$SYNC_REGISTRATION", allocationSize = 1)
    @GeneratedValue(generator = "SYNC_REGISTRATION_ID_GEN", strategy = GenerationType.SEQUENCE)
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

    @Column(name = "LAST_SYNC_TIME", nullable = true)
    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    @Column(name = "TAX_PAYER_PROFILE_ID", nullable = true)
    public Long getTaxPayerProfileId() {
        return taxPayerProfileId;
    }

    public void setTaxPayerProfileId(Long taxPayerProfileId) {
        this.taxPayerProfileId = taxPayerProfileId;
    }

}
