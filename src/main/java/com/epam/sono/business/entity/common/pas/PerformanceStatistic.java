package com.epam.sono.business.entity.common.pas;

import com.epam.sono.business.entity.Identifiable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The {@code PerformanceStatistic} class describes a statistic of the server performance.
 * It contains the name of the node, module, component, stat name, stat value and the measurement date
 * 
 */
@Entity
@Table(name = "SONO_PERF_STAT")
@org.hibernate.annotations.Entity(mutable = false)
public class PerformanceStatistic implements Identifiable {

    private static final long serialVersionUID = 1L;

    private static final DateFormat MEASURE_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy hh:mm:ss.SSS");

    private static final int SERVER_NAME_SIZE = 100;
    private static final int MODULE_SIZE = 20;
    private static final int COMPONENT_SIZE = 50;
    private static final int STAT_NAME_SIZE = 50;

    private Long id;
    private Date measureDate;
    private String serverName;
    private String module;
    private String component;
    private String statName;
    private Long value;

    private String shortValue(String value, int size) {
        if (value != null && value.length() > size) {
            return value.substring(0, size);
        }
        return value;
    }
    
    /**
     * Creates a new {@code PerformanceStatistic} instance
     */
    public PerformanceStatistic() {
    }

    /**
     * Creates a new {@code PerformanceStatistic} instance
     *
     * @param measureDate the measure date
     * @param serverName the name of the node
     * @param module the module name
     * @param component the component
     * @param statName the stat name
     * @param value the stat value
     */
    public PerformanceStatistic(final Date measureDate, final String serverName, final String module, 
        final String component, final String statName, final Long value) {
        setMeasureDate(measureDate);
        setServerName(serverName);
        setModule(module);
        setComponent(component);
        setStatName(statName);
        setValue(value);
    }

    /**
     * Returns the ID
     * 
     * @return the ID
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "PERF_STAT_ID_GEN", sequenceName = "SEQ$SONO_PERF_STAT", allocationSize = 1)
    @GeneratedValue(generator = "PERF_STAT_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    /**
     * Sets the ID
     * 
     * @param id the ID
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the date of the measurement
     * 
     * @return the date of the measurement
     */
    @Column(name = "MEASURE_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getMeasureDate() {
        return measureDate;
    }

    /**
     * Sets the date time of measurement
     * 
     * @param measureDate the date time of measurement
     */
    public void setMeasureDate(Date measureDate) {
        this.measureDate = measureDate;
    }

    /**
     * Returns a name of the node
     * 
     * @return a name of the node
     */
    @Column(name = "SERVER", nullable = false, length = SERVER_NAME_SIZE)
    public String getServerName() {
        return serverName;
    }

    /**
     * Sets a name of the node
     * 
     * @param serverName a name of the node
     */
    public void setServerName(String serverName) {
        this.serverName = shortValue(serverName, SERVER_NAME_SIZE);
    }

    /**
     * Returns a name of the module
     * 
     * @return a name of the module
     */
    @Column(name = "MODULE", nullable = false, length = MODULE_SIZE)
    public String getModule() {
        return module;
    }

    /**
     * Sets a name of the module
     * 
     * @param module a name of the module
     */
    public void setModule(String module) {
        this.module = shortValue(module, MODULE_SIZE);
    }

    /**
     * Returns the component
     * 
     * @return the component
     */
    @Column(name = "COMPONENT", nullable = true, length = COMPONENT_SIZE)
    public String getComponent() {
        return component;
    }

    /**
     * Sets the component
     * 
     * @param component the component
     */
    public void setComponent(String component) {
        this.component = shortValue(component, COMPONENT_SIZE);
    }

    /**
     * Returns a name of statistic value
     * 
     * @return a name of statistic value
     */
    @Column(name = "STAT_NAME", nullable = false, length = STAT_NAME_SIZE)
    public String getStatName() {
        return statName;
    }

    /**
     * Sets a name of statistic value
     * 
     * @param statName a name of statistic value
     */
    public void setStatName(String statName) {
        this.statName = shortValue(statName, STAT_NAME_SIZE);
    }

    /**
     * Returns the statistic value
     * 
     * @return the statistic value
     */
    @Column(name = "VALUE", nullable = false)
    public Long getValue() {
        return value;
    }

    /**
     * Sets the statistic value
     * 
     * @param value the statistic value
     */
    public void setValue(Long value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((component == null) ? 0 : component.hashCode());
        result = prime * result + ((measureDate == null) ? 0 : measureDate.hashCode());
        result = prime * result + ((module == null) ? 0 : module.hashCode());
        result = prime * result + ((statName == null) ? 0 : statName.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof PerformanceStatistic)) {
            return false;
        }

        PerformanceStatistic other = (PerformanceStatistic) obj;

        if (measureDate == null ? other.measureDate != null : !measureDate.equals(other.getMeasureDate())) {
            return false;
        }

        if (module == null ? other.module != null : !module.equals(other.getModule())) {
            return false;
        }

        if (statName == null ? other.statName != null : !statName.equals(other.getStatName())) {
            return false;
        }

        if (component == null ? other.component != null : !component.equals(other.getComponent())) {
            return false;
        }

        if (value == null ? other.value != null : !value.equals(other.getValue())) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String formattedDate;
        synchronized (MEASURE_DATE_FORMAT) {
            formattedDate = measureDate != null ? MEASURE_DATE_FORMAT.format(measureDate) : null;
        }
        sb.append("MeasureDate=").append(formattedDate)
            .append(",Module=").append(module)
            .append(",Component=").append(component)
            .append(",StatName=").append(statName)
            .append(",Value=").append(value);
        return sb.toString();
    }
}
