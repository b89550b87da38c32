/*
 * JPA entity for one row of the waybill table. It holds supplier and receiver licence data,
 * warrant details, alcohol volume totals and prices. It also owns two lazily loaded child
 * collections, alcohol rows and beer rows, which refer back through their wayBill property and are
 * removed as orphans when dropped from the lists. The named queries run bulk updates by id, or
 * select waybills through the journal view of the same table. clone() builds a new draft waybill
 * from an existing one, deep-copying both child collections and pointing each copied child at the
 * new parent. The collection getters swap a null list for an empty one, so callers and clone() can
 * iterate without null checks.
 */
package com.epam.sono.business.entity.alco;

import com.epam.sono.business.entity.waybill.AbstractWayBill;
import com.epam.sono.business.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * Way bill entity.
 */
@NamedQueries({
        // The two UPDATE queries are JPQL bulk updates, so they go straight to the database and do
        // not change WayBillDto instances already loaded in the persistence context. The two
        // SELECT queries pick waybills whose journal row (WayBillJournalEntityDto, same table) has
        // status 1, a receiver KNO and no notification. One takes rows with daysLeft at least
        // :moreDays, the other rows with daysLeft exactly equal to :threshold.
        @NamedQuery(name = WayBillDto.UPDATE_PROCESSING_DATE,
                query = "UPDATE WayBillDto wb SET wb.processingDate = :date WHERE wb.id = :id"),

        @NamedQuery(name = WayBillDto.SELECT_OLD_WB_WITHOUT_NOTIFICATION,
                query = "SELECT wb FROM WayBillDto wb WHERE wb.id IN " +
                        "(SELECT wbje.id FROM WayBillJournalEntityDto wbje " +
                        "WHERE wbje.status = 1 and wbje.daysLeft >= :moreDays " +
                        "and wbje.receiverKno is not null and wbje.notification is null) "
        ),
        @NamedQuery(name = WayBillDto.UPDATE_PROTOCOL_NUMBER, query = "UPDATE WayBillDto w " +
                "SET w.protocolNumber = :protocolNumber " +
                "WHERE w.id = :wayBillId"),
        @NamedQuery(name = WayBillDto.FIND_NEAR_DEADLINE_ALCO_WAYBILLS, query =
                "SELECT wb FROM WayBillDto wb WHERE wb.id IN " +
                        "(SELECT wbje.id FROM WayBillJournalEntityDto wbje " +
                        "WHERE wbje.status = 1 and wbje.daysLeft = :threshold " +
                        "and wbje.receiverKno is not null and wbje.notification is null)")
})
@Entity
@Table(name = WayBillDto.TABLE_NAME)
public class WayBillDto extends AbstractWayBill implements Cloneable {

    // WayBillJournalEntityDto maps the same table through this constant, so both entities read and
    // write the same rows.
    public static final String TABLE_NAME = "SONO#DATA.WAYBILL";

    // These values are the keys passed when running the named queries declared on this class, and
    // they must stay equal to the name attributes there.
    public static final String UPDATE_PROTOCOL_NUMBER = "updateProtocolNumber";
    public static final String SELECT_OLD_WB_WITHOUT_NOTIFICATION = "selectOldWBWithoutNotification";
    public static final String FIND_NEAR_DEADLINE_ALCO_WAYBILLS = "findNearDeadlineAlcoWayBills";
    public static final String UPDATE_PROCESSING_DATE = "updateProcessingDate";

    public static final String MODE_CODE = "SN";
    public static final long serialVersionUID = 6724495166905095138L;

    // The sequence uses allocationSize 1, so each insert fetches one sequence value. clone() nulls
    // this id so that a persisted copy receives a fresh one.
    @Id
    @GeneratedValue(generator = "GEN_ID")
    @SequenceGenerator(sequenceName = "SONO#DATA.SQ_WAYBILL", name = "GEN_ID", allocationSize = 1)
    @Column(name = "ID")
    public Long id;

    /**
     * Номер лицензии поставщика.
     */
    @Column(name = "SUPPL_LICENCE_NUMBER")
    public String supplLicenceNumber;

    // Transient, so it is neither stored nor loaded, and it stays null on a fetched entity until
    // something sets it.
    @Transient
    public String supplActTaxOrgCode;

    /**
     * Лицензия поставщика.
     */
    @Column(name = "SUPPL_LICENCE")
    public String supplLicence;

    /**
     * Страна импорта.
     */
    @Column(name = "IMPORTING_COUNTRY", length = 1600)
    public String importingCountry;
    
    /**
     * РНН реципиента на момент отправки.
     */
    @Column(name = "REC_RNN_AFTER_SEND")
    public String recRnnSqlReq;
    
    /**
     * БИН/ИИН реципиента на момент отправки.
     */
    @Column(name = "REC_IIN_BIN_AFTER_SEND")
    public String recIinBinSqlReq;
    
    /**
     * Лицензия реципиента.
     */
    @Column(name = "REC_LICENCE")
    public String recLicence;

    /**
     * Номер лицензии реципиента.
     */
    @Column(name = "REC_LICENCE_NUMBER")
    public String recLicenceNumber;

    /**
     * Дата доверенности на право получения алкогольной продукции.
     */
    @Column(name = "WARRANT_DATE")
    public Date warrantDate;

    /**
     * Номер доверенности на право получения алкогольной продукции.
     */
    @Column(name = "WARRANT_NUMBER")
    public String warrantNumber;

    /**
     * Этиловый спирт на производстве.
     */
    @Column(name = "ALC_FOR_MANUFACTURE")
    public BigDecimal alcForManufacture;

    /**
     * Этиловый спирт для медицинских целей.
     */
    @Column(name = "ALC_FOR_MEDICINE")
    public BigDecimal alcForMedicine;

    /**
     * Этиловый спирт для технических нужд.
     */
    @Column(name = "ALC_FOR_TECHNICAL_NEED")
    public BigDecimal alcForTechnicalNeed;

    /**
     * Итого в спиртосодержащей продукции.
     */
    @Column(name = "ALC_TOTAL_COUNT")
    public BigDecimal alcTotalCount;

    /**
     * Итого в коньячном спирте.
     */
    @Column(name = "COGNAC_TOTAL_COUNT")
    public BigDecimal cognacTotalCount;

    /**
     * Наименование получателя.
     */
    @Column(name = "RECEIVER_NAME", length = 256)
    public String receiverName;

    /**
     * Стоимость всего вина в накладной.
     */
    @Column(name = "TOTAL_PRICE_VINE")
    public BigDecimal totalPriceVine;

    /**
     * Стоимость всей спиртовой продукции в накладной.
     */
    @Column(name = "TOTAL_PRICE_SPIRT")
    public BigDecimal totalPriceSpirt;

    /**
     * Алкогольная продукция в накладной.
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wayBill", cascade = javax.persistence.CascadeType.ALL)
    public List<WayBillAlcoholDto> alcoholTotalList;

    /**
     * Информация о пиве в накладной.
     */
    @Cascade(CascadeType.DELETE_ORPHAN)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "wayBill", cascade = javax.persistence.CascadeType.ALL)
    public List<BeerDto> beerList;

    /**
     * Дата последнего просмотра поставщика.
     */
    @Column(name = "SUPPLIER_VIEW_DATE")
    public Date supplierViewDate;

    /**
     * Признак возможности аннулирования накладной по истечении ее срока действия.
     */
    @Column(name = "CAN_ANNUL_BY_EXPIRED")
    public Boolean canAnnulByExpired;

    public BigDecimal getTotalPriceVine() {
        return totalPriceVine;
    }

    public void setTotalPriceVine(BigDecimal totalPriceVine) {
        this.totalPriceVine = totalPriceVine;
    }

    public BigDecimal getTotalPriceSpirt() {
        return totalPriceSpirt;
    }

    public void setTotalPriceSpirt(BigDecimal totalPriceSpirt) {
        this.totalPriceSpirt = totalPriceSpirt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getAlcForManufacture() {
        return alcForManufacture;
    }

    public void setAlcForManufacture(BigDecimal alcForManufacture) {
        this.alcForManufacture = alcForManufacture;
    }



    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public BigDecimal getAlcForMedicine() {
        return alcForMedicine;
    }

    public void setAlcForMedicine(BigDecimal alcForMedicine) {
        this.alcForMedicine = alcForMedicine;
    }

    public BigDecimal getAlcForTechnicalNeed() {
        return alcForTechnicalNeed;
    }

    public void setAlcForTechnicalNeed(BigDecimal alcForTechnicalNeed) {
        this.alcForTechnicalNeed = alcForTechnicalNeed;
    }

    public BigDecimal getAlcTotalCount() {
        return alcTotalCount;
    }

    public void setAlcTotalCount(BigDecimal alcTotalCount) {
        this.alcTotalCount = alcTotalCount;
    }

    public String getSupplLicence() {
        return supplLicence;
    }

    public void setSupplLicence(String supplLicence) {
        this.supplLicence = supplLicence;
    }

    public String getImportingCountry() {
        return importingCountry;
    }

    public void setImportingCountry(String importingCountry) {
        this.importingCountry = importingCountry;
    }

    public String getRecLicence() {
        return recLicence;
    }

    public void setRecLicence(String recLicence) {
        this.recLicence = recLicence;
    }

    public Date getWarrantDate() {
        return warrantDate;
    }

    public void setWarrantDate(Date warrantDate) {
        this.warrantDate = warrantDate;
    }

    public String getWarrantNumber() {
        return warrantNumber;
    }

    public void setWarrantNumber(String warrantNumber) {
        this.warrantNumber = warrantNumber;
    }

    // A null list becomes a new empty ArrayList stored in the field, so later calls return the
    // same instance and items added to it stay on this entity. A null passed to the setter is
    // replaced again on the next call.
    public List<WayBillAlcoholDto> getAlcoholTotalList() {
        if (alcoholTotalList == null) {
            alcoholTotalList = new ArrayList<>();
        }
        return alcoholTotalList;
    }

    // The list passed in becomes the mapped collection itself, with no copy. Each element's
    // wayBill should point at this entity, because the child side holds the link (mappedBy
    // "wayBill").
    public void setAlcoholTotalList(List<WayBillAlcoholDto> alcoholTotalList) {
        this.alcoholTotalList = alcoholTotalList;
    }

    public BigDecimal getCognacTotalCount() {
        return cognacTotalCount;
    }

    public void setCognacTotalCount(BigDecimal cognacTotalCount) {
        this.cognacTotalCount = cognacTotalCount;
    }

    public String getRecRnnSqlReq() {
        return recRnnSqlReq;
    }

    public void setRecRnnSqlReq(String recRnnSqlReq) {
        this.recRnnSqlReq = recRnnSqlReq;
    }

    public String getRecIinBinSqlReq() {
        return recIinBinSqlReq;
    }

    public void setRecIinBinSqlReq(String recIinBinSqlReq) {
        this.recIinBinSqlReq = recIinBinSqlReq;
    }

    public String getSupplActTaxOrgCode() {
        return supplActTaxOrgCode;
    }

    public void setSupplActTaxOrgCode(String supplActTaxOrgCode) {
        this.supplActTaxOrgCode = supplActTaxOrgCode;
    }

    public String getSupplLicenceNumber() {
        return supplLicenceNumber;
    }

    public void setSupplLicenceNumber(String supplLicenceNumber) {
        this.supplLicenceNumber = supplLicenceNumber;
    }

    public String getRecLicenceNumber() {
        return recLicenceNumber;
    }

    public void setRecLicenceNumber(String recLicenceNumber) {
        this.recLicenceNumber = recLicenceNumber;
    }

    // Same lazy-empty rule as getAlcoholTotalList: a null field becomes a stored empty ArrayList.
    public List<BeerDto> getBeerList() {
        if (beerList == null) {
            beerList = new ArrayList<>();
        }
        return beerList;
    }

    // Loaded rows may hold null here. clone() always sets true on the copy.
    public Boolean getCanAnnulByExpired() {
        return canAnnulByExpired;
    }

    public void setCanAnnulByExpired(Boolean canAnnulByExpired) {
        this.canAnnulByExpired = canAnnulByExpired;
    }

    public void setBeerList(List<BeerDto> beerList) {
        this.beerList = beerList;
    }

    // Prints only the id and the inherited number and party identifiers. The lazy child lists are
    // never touched, so printing does not load them.
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("WayBillDto{");
        sb.append("id=").append(id);
        sb.append(", number='").append(number).append('\'');
        sb.append(", supplRnn='").append(supplRnn).append('\'');
        sb.append(", supplIinBin='").append(supplIinBin).append('\'');
        sb.append(", recRnn='").append(recRnn).append('\'');
        sb.append(", recIinBin='").append(recIinBin).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Дата последнего просмотра поставщика.
     */
    public Date getSupplierViewDate() {
        return supplierViewDate;
    }

    /**
     * Дата последнего просмотра поставщика.
     */
    public void setSupplierViewDate(Date supplierViewDate) {
        this.supplierViewDate = supplierViewDate;
    }

    // The copy starts from super.clone() and then drops everything tied to the source's processing
    // life: status, view and response dates, number, comment, notification, protocol number and
    // the recipient identifiers captured at send time.
    @Override
    public WayBillDto clone() throws CloneNotSupportedException {
        WayBillDto clone = (WayBillDto) super.clone();
        // The copy always starts as DRAFT, whatever state the source was in.
        clone.setStatus(WayBillStatus.DRAFT);
        clone.setSupplierViewDate(null);
        clone.setId(null);
        // Registration date becomes the current moment, not the source's date.
        clone.setRegistrationDate(DateUtil.getCurrentMoment());
        clone.setNumber(null);
        clone.setComment(null);
        clone.setResponseDate(null);
        clone.setRecRnnSqlReq(null);
        clone.setRecIinBinSqlReq(null);
        clone.setNotification(null);
        clone.setReceiverViewDate(null);
        clone.setProcessingDate(null);
        clone.setProtocolNumber(null);
        // Set to true even when the source held false or null.
        clone.setCanAnnulByExpired(true);
        // A fresh list keeps the copy from sharing the source's collection instance. Otherwise
        // orphan removal on one waybill would affect the other's children.
        List<WayBillAlcoholDto> cloneAlcoholList = new ArrayList<>();
        // Iterating through the getter turns a null source list into an empty one, and as a side
        // effect stores that empty list on the source.
        for (WayBillAlcoholDto alco : getAlcoholTotalList()) {
            WayBillAlcoholDto cloneAlco = (WayBillAlcoholDto) alco.clone();
            // Without this relink the copied child would still reference the source waybill,
            // because the child side owns the link. On save it would be attached to the original.
            cloneAlco.setWayBill(clone);
            cloneAlcoholList.add(cloneAlco);
        }
        clone.setAlcoholTotalList(cloneAlcoholList);
        List<BeerDto> cloneBeerList = new ArrayList<>();
        // Beer rows get the same treatment: each is cloned and relinked to the copy.
        for (BeerDto beer : getBeerList()) {
            BeerDto cloneBeer = (BeerDto) beer.clone();
            cloneBeer.setWayBill(clone);
            cloneBeerList.add(cloneBeer);
        }
        clone.setBeerList(cloneBeerList);
        return clone;
    }
}
