/*
 * Maps a JPA entity that ties a tax organ and a trading day to an integer incoming number, and
 * also binds it to XML through JAXB. JPA reads and writes it through the annotated getters and
 * setters, while JAXB reads the fields directly, so a renamed property needs both sets of
 * annotations kept in step. The named query returns only the id of the row for an organ and day
 * pair, so loading or updating the counter is left to the caller.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.guides.TaxOrg;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Сущность входящий номер документа ЭНО для определенного налогового органа и
 * даты.
 */
// @formatter:off
@NamedQueries({
	// Yields ids, not rows; the list is empty when no row exists yet for the pair, and more than
	// one id can come back, since nothing in this mapping declares the pair unique.
	@NamedQuery(
		name = "findDocRegNumberIdByTaxOrgAndTradingDay",
		query = "SELECT d.id FROM DocRegNumber d " +
			"WHERE d.taxOrg = :taxOrg AND d.tradingDay = :tradingDay"
	)
})
@XmlType(
		name = "docRegNumber",
		namespace = "http://repo.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "docRegNumber")
@Entity
@Table(name = "DOC_REG_NUMBER")
// @formatter:on
public class DocRegNumber implements Identifiable {
    private static final long serialVersionUID = -6725943049288293297L;
    // These match the property names taxOrg and tradingDay and the named query's parameter names,
    // so a rename of either property must be repeated here.
    public static final String PROPERTY_TAX_ORG = "taxOrg";
    public static final String PROPERTY_TRADING_DAY = "tradingDay";

    // With FIELD access JAXB reads these fields directly; the XML names given here are separate
    // from the column names on the getters.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlAttribute(name = "trading-day", required = true)
    private Date tradingDay;
    
    @XmlElement(name = "taxOrg", nillable = false)
    private TaxOrg taxOrg;
    @XmlAttribute(name = "incoming-number", required = true)
    private Integer incomingNumber;

    public DocRegNumber() {
    }

    
    // allocationSize 1 means each new row takes its id straight from one sequence value, with no
    // block of ids reserved in memory.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DOC_REG_NUMBER_SEQ", sequenceName = "SEQ$DOC_REG_NUMBER", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOC_REG_NUMBER_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Mapped as a DATE, so only the day part of the java.util.Date is kept in the column.
    @Temporal(TemporalType.DATE)
    @Column(name = "TRADING_DAY", nullable = false)
    public Date getTradingDay() {
        return this.tradingDay;
    }

    /**
     * @param tradingDay
     *            день для которого ведется нумерация
     */
    public void setTradingDay(Date tradingDay) {
        this.tradingDay = tradingDay;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
    public TaxOrg getTaxOrg() {
        return this.taxOrg;
    }

    /**
     * @param taxOrg
     *            налоговый орган
     */
    public void setTaxOrg(TaxOrg taxOrg) {
        this.taxOrg = taxOrg;
    }

    /**
     * Входящий номер - значение счетчика.
     * Уникальность поля в рамках значений полей taxOrg и tradingDay
     * @return значение счетчика
     */
    @Column(name = "INCOMING_NUMBER", nullable = false)
    public Integer getIncomingNumber() {
        return this.incomingNumber;
    }

    /**
     * @param incomingNumber
     *            значение счетчика
     */
    public void setIncomingNumber(Integer incomingNumber) {
        this.incomingNumber = incomingNumber;
    }

}
