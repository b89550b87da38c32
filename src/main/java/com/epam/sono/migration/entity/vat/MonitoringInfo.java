/*
 * Maps one monitoring record for an rnn value to the TEST_REG table through JPA, and to XML
 * through JAXB. Each record holds a monitoring type and start and end timestamps. The mapping
 * annotations sit on the getters, so Hibernate uses property access and fills loaded objects
 * through the setters, while JAXB reads and writes the fields directly. The one named query
 * returns the newest record for a given rnn.
 */
package com.epam.sono.migration.entity.vat;

import com.epam.sono.migration.entity.enums.MonitoringTypeEnum;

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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "TEST_REG")
@NamedQueries({
    // A row is kept only if no other row with the same rnn has a larger id, so the query returns
    // the row with the highest id. For ids 3, 7 and 9 under one rnn, only id 9 comes back, and an
    // rnn with no rows gives an empty result.
    @NamedQuery(
        name = MonitoringInfo.UNIQUE_MONITORING_INFO_FIND_BY_RNN,
        query = "SELECT m FROM MonitoringInfo m WHERE m.rnn = :rnn " +
                "AND NOT EXISTS (" +
                "SELECT m1.id FROM MonitoringInfo m1 WHERE m1.rnn = :rnn AND m1.id > m.id)")
})
@XmlType(
    name = "monitoringInfoType",
    namespace = "http://ns.example/migration/entity")
@XmlRootElement(name = "monitoringInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class MonitoringInfo implements Serializable {

    private static final long serialVersionUID = -3244544518778700012L;

    // The annotation takes its query name from this constant, so changing the value changes the
    // name callers must pass to look the query up.
    public static final String UNIQUE_MONITORING_INFO_FIND_BY_RNN =
            "findUniqueMonitoringInfoByRnn";

    @XmlElement(name = "monitoringInfoId")
    private Long id;

    // No getter exists for this field, so under property access it has no column. setId rebuilds
    // it, and Hibernate calls setId when it loads a row.
    @XmlID
    @XmlAttribute(name = "id")
    protected String xmlId;

    @XmlElement(name = "rnn", nillable = true)
    private String rnn;

    @XmlElement(name = "monitoringType", nillable = true)
    private MonitoringTypeEnum monitoringType;

    @XmlElement(name = "startDate", nillable = true,
                namespace = "http://ns.example/migration/entity/enums")
    private Date startDate;

    @XmlElement(name = "endDate", nillable = true)
    private Date endDate;

    @Id
    @Column(name = "RID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // The XML id is built from the runtime class name and the id. For example, id 42 gives the
        // class name followed by ".42", and a null id gives ".null".
        this.xmlId = this.getClass().getName() + "." + id;
    }

    @Column(name = "RNN", length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    // A custom Hibernate user type converts the enum to and from a one-character column. The
    // enumType parameter names the enum class it converts.
    @Column(name = "MON_TYPE", length = 1)
    @Type(type = "com.epam.sono.migration.entity.usertypes.NatTypeEnumUserType",
        parameters = {@Parameter(
            name = "enumType",
            value = "com.epam.sono.migration.entity.enums.MonitoringTypeEnum")})
    public MonitoringTypeEnum getMonitoringType() {
        return monitoringType;
    }

    public void setMonitoringType(MonitoringTypeEnum monitoringType) {
        this.monitoringType = monitoringType;
    }

    @Column(name = "BEGINDATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date monitoringStartDate) {
        this.startDate = monitoringStartDate;
    }

    @Column(name = "ENDDATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date monitoringEndDate) {
        this.endDate = monitoringEndDate;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("MonitoringInfo{");
        sb.append("id=").append(id);
        sb.append(", xmlId='").append(xmlId).append('\'');
        sb.append(", rnn='").append(rnn).append('\'');
        sb.append(", monitoringType=").append(monitoringType);
        sb.append(", startDate=").append(startDate);
        sb.append(", endDate=").append(endDate);
        sb.append('}');
        return sb.toString();
    }

}
