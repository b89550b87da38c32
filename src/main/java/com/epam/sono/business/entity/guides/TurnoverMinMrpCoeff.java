/*
 * Maps TURNOVER_MIN_MRP_COEFF rows, each an integer coefficient valid from a start date, and also
 * binds them to XML through JAXB. JAXB reads the fields directly, while JPA goes through the
 * annotated getters.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
        name = "turnoverMinMrpCoeffType",
        namespace = "http://guides.example/business/guides"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "turnoverMinMrpCoeff")
@Entity
@Table(name = "TURNOVER_MIN_MRP_COEFF")
@NamedQueries({
        // Picks the latest start date not after :date and returns the coefficients of the rows on
        // that date. With starts S1 < S2 and S1 <= date < S2 it yields the coefficient of S1, and
        // a date before every start yields no result.
        @NamedQuery(name = "TurnoverMinMrpCoeff.findForDate", query = "SELECT e.coeff FROM TurnoverMinMrpCoeff e WHERE e.startDate = (SELECT max(m.startDate) from TurnoverMinMrpCoeff m WHERE m.startDate <= :date)")
})
public class TurnoverMinMrpCoeff extends Guide {

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "startDate", required = true)
	private Date startDate;

	@XmlAttribute(name = "mrpCoeff", required = true)
	private Integer coeff;

	// No generator is declared, so the id has to be set before the entity is persisted.
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "START_DATE")
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Column(name = "MRP_COEFF")
	public Integer getCoeff() {
		return coeff;
	}

	public void setCoeff(Integer coeff) {
		this.coeff = coeff;
	}
}
