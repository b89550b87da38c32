/*
 * JPA entity for one row of SOTO#DATA.COMMODITY, holding a commodity's name, quantity, price,
 * currency and rate, document and invoice data, dates and excise and NDS amounts. It is linked to
 * a Declaration and a PriceIncreasing through lazy many-to-one associations that write the foreign
 * keys. declId and priceIncreasingId read the same columns back so the named queries can filter on
 * them. The commodity owns its TransportDocument list, which receives every cascaded operation and
 * loses any document dropped from it. The named queries find commodities by declaration, by price
 * increasing or by XML order, and find the earliest accepting date.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.math.BigDecimal;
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
@Table(name = "SOTO#DATA.COMMODITY")
@NamedQueries({
    // Each MIN query returns null when no commodity matches. The RevDeclRegNum variant joins the
    // declaration association and filters on its intFnoRegNumber instead of on declId. The
    // XML-order query uses IN over a subquery, so it matches the given order in every declaration
    // that carries the xmlId and can return more than one row.
    @NamedQuery(name = "queryCommodities", query = "SELECT C FROM Commodity C " +
            "WHERE C.declId = :declId ORDER BY C.id"),
    @NamedQuery(name = "queryCommoditiesMinAcceptingDateByDeclId",
            query = "SELECT MIN(C.acceptingDate) FROM Commodity C WHERE C.declId = :declId"),
    @NamedQuery(name = "queryCommoditiesMinAcceptingDateByRevDeclRegNum",
            query = "SELECT MIN(C.acceptingDate) FROM Commodity C INNER JOIN C.declaration D WHERE D.intFnoRegNumber = :declRegNum"),
    @NamedQuery(name = "queryPriceIncreasingCommodities", query = "SELECT C FROM Commodity C "
            + "WHERE C.priceIncreasingId = :priceIncreasingId ORDER BY C.id"),
    @NamedQuery(name = "queryCommodityByXmlOrderAndDeclarationXmlId", query = "SELECT C FROM Commodity C "
            + "WHERE C.declId IN (SELECT D.id FROM Declaration D WHERE D.xmlId = :xmlId) AND C.index = :order")
})
public class Commodity implements Serializable {

    private static final long serialVersionUID = 7640784154827814875L;

    private Long id;
    private Integer index;
    // Read-only copy of DECLARATION_ID: it is filled on load but ignored on insert and update.
    // Calling setDeclId alone never moves a commodity to another declaration; setDeclaration does.
    private Long declId;
    // Read-only copy of PR_INC_ID in the same way; priceIncreasing is what writes it.
    private Long priceIncreasingId;
    private String commName;
    private String tnvedKey;
    private String unitMeasId;
    // Each amount, rate and percentage is an independent column. The class never derives sums from
    // bases, rates or percentages.
    private BigDecimal commCount;
    private BigDecimal commPrice;
    private String currencyCode;
    private BigDecimal currencyRate;
    private String transDocSerie;
    private Date transDocDate;
    private String invoiceNum;
    private Date invoiceDate;
    private Date acceptingDate;
    private BigDecimal exciseBase;
    private BigDecimal ndsBase;
    private BigDecimal excisePercSt;
    private BigDecimal excisePercAd;
    private BigDecimal ndsPerc;
    private BigDecimal exciseSum;
    private BigDecimal ndsSum;
    private String unitMeasName;
    // Wrapper Booleans, so a null column stays null and is not read as false.
    private Boolean intNdsPriv;
    private Boolean intExcisePriv;
    // Owning side of DECLARATION_ID; reassigning it is what changes the stored declaration.
    private Declaration declaration;
    private PriceIncreasing priceIncreasing;
    // Inverse side; the foreign key lives on each TransportDocument.
    private List<TransportDocument> transportDocuments;

    public Commodity() {
    }

    // The Id mapping on a getter gives the entity property access. Hibernate then reads and writes
    // every column through these getters and setters, so new mappings belong on getters too.
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "COMMODITY_SEQ", sequenceName = "SOTO#DATA.SQ$COMMODITY")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "COMMODITY_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "XML_ORDER")
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    // Insertable and updatable are false because DECLARATION_ID is also mapped by the declaration
    // association below, and only one mapping of a column may write it.
    @Column(name = "DECLARATION_ID", insertable = false, updatable = false)
    public Long getDeclId() {
        return declId;
    }

    public void setDeclId(Long declId) {
        this.declId = declId;
    }

    @Column(name = "PR_INC_ID", insertable = false, updatable = false)
    public Long getPriceIncreasingId() {
        return priceIncreasingId;
    }

    public void setPriceIncreasingId(Long priceIncreasingId) {
        this.priceIncreasingId = priceIncreasingId;
    }

    @Column(name = "COMM_NAME")
    public String getCommName() {
        return commName;
    }

    public void setCommName(String commName) {
        this.commName = commName;
    }

    @Column(name = "TNVED")
    public String getTnvedKey() {
        return tnvedKey;
    }

    public void setTnvedKey(String tnvedKey) {
        this.tnvedKey = tnvedKey;
    }

    @Column(name = "UNIT_MEAS_ID")
    public String getUnitMeasId() {
        return unitMeasId;
    }

    public void setUnitMeasId(String unitMeasID) {
        this.unitMeasId = unitMeasID;
    }

    @Column(name = "COMM_COUNT")
    public BigDecimal getCommCount() {
        return commCount;
    }

    public void setCommCount(BigDecimal commCount) {
        this.commCount = commCount;
    }

    @Column(name = "COMM_PRICE")
    public BigDecimal getCommPrice() {
        return commPrice;
    }

    public void setCommPrice(BigDecimal commPrice) {
        this.commPrice = commPrice;
    }

    @Column(name = "CURRENCY")
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Column(name = "RATE")
    public BigDecimal getCurrencyRate() {
        return currencyRate;
    }

    public void setCurrencyRate(BigDecimal currencyRate) {
        this.currencyRate = currencyRate;
    }

    @Column(name = "TRANSDOC_SERIE")
    public String getTransDocSerie() {
        return transDocSerie;
    }

    public void setTransDocSerie(String transDocSerie) {
        this.transDocSerie = transDocSerie;
    }

    @Column(name = "TRANSDOC_DATE")
    public Date getTransDocDate() {
        return transDocDate;
    }

    public void setTransDocDate(Date transDocDate) {
        this.transDocDate = transDocDate;
    }

    @Column(name = "INVOICE_NUM")
    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    @Column(name = "INVOICE_DATE")
    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    // Read by both MIN queries; SQL MIN skips rows whose accepting date is null.
    @Column(name = "ACCEPTING_DATE")
    public Date getAcceptingDate() {
        return acceptingDate;
    }

    public void setAcceptingDate(Date acceptingDate) {
        this.acceptingDate = acceptingDate;
    }

    @Column(name = "EXCISE_BASE")
    public BigDecimal getExciseBase() {
        return exciseBase;
    }

    public void setExciseBase(BigDecimal exciseBase) {
        this.exciseBase = exciseBase;
    }

    @Column(name = "NDS_BASE")
    public BigDecimal getNdsBase() {
        return ndsBase;
    }

    public void setNdsBase(BigDecimal ndsBase) {
        this.ndsBase = ndsBase;
    }

    @Column(name = "EXCISE_PERC_ST")
    public BigDecimal getExcisePercSt() {
        return excisePercSt;
    }

    public void setExcisePercSt(BigDecimal excisePercSt) {
        this.excisePercSt = excisePercSt;
    }

    @Column(name = "EXCISE_PERC_AD")
    public BigDecimal getExcisePercAd() {
        return excisePercAd;
    }

    public void setExcisePercAd(BigDecimal excisePercAd) {
        this.excisePercAd = excisePercAd;
    }

    @Column(name = "NSD_PERC")
    public BigDecimal getNdsPerc() {
        return ndsPerc;
    }

    public void setNdsPerc(BigDecimal ndsPerc) {
        this.ndsPerc = ndsPerc;
    }

    @Column(name = "EXCISE_SUM")
    public BigDecimal getExciseSum() {
        return exciseSum;
    }

    public void setExciseSum(BigDecimal exciseSum) {
        this.exciseSum = exciseSum;
    }

    @Column(name = "NDS_SUM")
    public BigDecimal getNdsSum() {
        return ndsSum;
    }

    public void setNdsSum(BigDecimal ndsSum) {
        this.ndsSum = ndsSum;
    }

    @Column(name = "UNIT_MEAS_NAME")
    public String getUnitMeasName() {
        return unitMeasName;
    }

    public void setUnitMeasName(String unitMeasName) {
        this.unitMeasName = unitMeasName;
    }

    @Column(name = "INT_NDS_PRIV")
    public Boolean getIntNdsPriv() {
        return intNdsPriv;
    }

    public void setIntNdsPriv(Boolean intNdsPriv) {
        this.intNdsPriv = intNdsPriv;
    }

    @Column(name = "INT_EXCISE_PRIV")
    public Boolean getIntExcisePriv() {
        return intExcisePriv;
    }

    public void setIntExcisePriv(Boolean intExcisePriv) {
        this.intExcisePriv = intExcisePriv;
    }

    // Lazy, so the getter can return an uninitialised proxy. Reading that proxy's fields after the
    // session closes throws LazyInitializationException.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DECLARATION_ID", insertable = true, updatable = true)
    public Declaration getDeclaration() {
        return declaration;
    }

    public void setDeclaration(Declaration declaration) {
        this.declaration = declaration;
    }

    // Same lazy rules as declaration; this association writes PR_INC_ID.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PR_INC_ID", insertable = true, updatable = true)
    public PriceIncreasing getPriceIncreasing() {
        return priceIncreasing;
    }

    public void setPriceIncreasing(PriceIncreasing priceIncreasing) {
        this.priceIncreasing = priceIncreasing;
    }

    // mappedBy makes TransportDocument.commodity the owning side, so each document needs its
    // commodity set for the key to be written. Cascade ALL passes persist, merge and remove to the
    // documents, DELETE_ORPHAN deletes any document removed from the list, and OrderBy sorts the
    // list by id on load.
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(mappedBy = "commodity", fetch = FetchType.LAZY,
            cascade = javax.persistence.CascadeType.ALL)
    @OrderBy("id")
    public List<TransportDocument> getTransportDocuments() {
        return transportDocuments;
    }

    // With orphan deletion, Hibernate tracks the collection instance it loaded. Replacing that
    // instance on a managed commodity, rather than clearing and refilling it, can make the flush
    // fail.
    public void setTransportDocuments(List<TransportDocument> transportDocuments) {
        this.transportDocuments = transportDocuments;
    }
}
