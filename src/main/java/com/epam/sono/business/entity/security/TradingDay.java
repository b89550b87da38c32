/*
 * Stores the current trading day for each tax organisation, one row per TaxOrg, with a flag saying
 * whether bulk updates may move that date. The named queries list the days of active
 * organisations, look up a row or just its date by department code, and move every changeable row
 * to a new date in one statement. The four-argument constructor serves the list query, which
 * builds instances from selected columns instead of loading full entities. Hibernate's dynamic
 * insert and update write only non-null or changed columns, and XML binding reads the fields while
 * persistence reads the getters.
 */
package com.epam.sono.business.entity.security;

import com.epam.sono.business.entity.audit.AbstractAuditableEntity;
import com.epam.sono.business.entity.guides.TaxOrg;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.envers.Audited;

/**
 * Entity, holding information for working days per each particular TaxOrg.
 *
 */
@XmlRootElement(name = "tradingDay")
@XmlType(name = "tradingDayType", namespace = "http://repo.example/app/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Entity
@Table(name = "TRADING_DAYS")
@NamedQueries({
        // findAll skips organisations whose inactiveFlag is not 0 and sorts by department code.
        // updateAllDays is a bulk update: rows marked not changeable keep their date, and entities
        // already loaded in memory are not refreshed by it.
        @NamedQuery(name = "TradingDay.findAll",
                query = "SELECT new com.epam.sono.business.entity.security.TradingDay(t.id, t.taxOrg.id, t.tradingDay, t.changeable) FROM TradingDay t WHERE t.taxOrg.inactiveFlag = 0 ORDER BY t.taxOrg.departmentCode"),
        @NamedQuery(name = "TradingDay.findByCode",
                query = "SELECT t FROM TradingDay t WHERE t.taxOrg.departmentCode = :code"),
        @NamedQuery(name = "TradingDay.updateAllDays",
                query = "UPDATE TradingDay t SET t.tradingDay = :tradingDay WHERE t.changeable = true"),
        @NamedQuery(name = "TradingDay.findDateByCodeNK",
                query = "SELECT t.tradingDay FROM TradingDay t WHERE t.taxOrg.departmentCode = :code")})
public class TradingDay extends AbstractAuditableEntity {

    private static final long serialVersionUID = -3792986557089705519L;

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "taxOrg", nillable = false)
    private TaxOrg taxOrg;

    @XmlElement(name = "tradingDay", nillable = false)
    private Date tradingDay;

    // Defaults to true, so a new row accepts bulk date changes unless the flag is cleared.
    @XmlElement(name = "changeable", nillable = false)
    private boolean changeable = Boolean.TRUE;

    public TradingDay() {
    }

    // The findAll constructor expression calls this constructor. The TaxOrg is a stub carrying
    // only its id, and a null changeable throws NullPointerException when it is unboxed.
    public TradingDay(Long id, Long taxOrgId, Date tradingDay, Boolean changeable) {
        this.id = id;
        this.tradingDay = tradingDay;
        this.changeable = changeable;
        this.taxOrg = new TaxOrg();
        this.taxOrg.setId(taxOrgId);
    }

    // With allocationSize 1, each new row draws exactly one sequence value.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TRADING_DAYS_SEQ", sequenceName = "SEQ$TRADING_DAYS", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TRADING_DAYS_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The TaxOrg is a shared guide row; persisting, merging or removing a TradingDay leaves it as is.
    @OneToOne(optional = false)
    @JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
    public TaxOrg getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(TaxOrg taxOrg) {
        this.taxOrg = taxOrg;
    }

    // Within this class only this property carries the audit annotation, so changes to the flag or
    // to the organisation link are not recorded by it.
    @Column(name = "TRADING_DAY", nullable = false, updatable = true)
    @Audited
    public Date getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(Date tradingDay) {
        this.tradingDay = tradingDay;
    }

    @Column(name = "CHANGEABLE", nullable = false, updatable = true)
    public boolean isChangeable() {
        return changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

}
