package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Price increasing part of a declaration: the mark of the declaration whose prices are raised, the
 * period, and the commodities linked through PR_INC_ID.
 */
@Entity
@Table(name = "SOTO#DATA.PRICE_INCREASING")
public class PriceIncreasing implements Serializable {

    private static final long serialVersionUID = 3518650372286431907L;

    private Long id;
    private String markNum;
    private Date markDate;
    private Integer year;
    private Integer month;
    private String sourceId;
    private Declaration declaration;
    private List<Commodity> commodities;

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "PRICE_INCREASING_SEQ", sequenceName = "SOTO#DATA.SQ$PRICE_INCREASING")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PRICE_INCREASING_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "MARK_NUM")
    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(String markNum) {
        this.markNum = markNum;
    }

    @Column(name = "MARK_DATE")
    @Temporal(TemporalType.DATE)
    public Date getMarkDate() {
        return markDate;
    }

    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

    @Column(name = "PI_YEAR")
    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    @Column(name = "PI_MONTH")
    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    @Column(name = "SOURCE_ID")
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    // Owning side of Declaration.priceIncreasings.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DECLARATION_ID", insertable = true, updatable = true)
    public Declaration getDeclaration() {
        return declaration;
    }

    public void setDeclaration(Declaration declaration) {
        this.declaration = declaration;
    }

    // Commodity.priceIncreasing owns the PR_INC_ID link.
    @OneToMany(mappedBy = "priceIncreasing", fetch = FetchType.LAZY)
    @OrderBy("id")
    public List<Commodity> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<Commodity> commodities) {
        this.commodities = commodities;
    }
}
