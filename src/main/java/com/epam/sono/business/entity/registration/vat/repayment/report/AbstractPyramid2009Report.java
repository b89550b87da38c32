package com.epam.sono.business.entity.registration.vat.repayment.report;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Абстрактный класс для отчетов по цепочкам при проверках по цепочкам при возмещении НДС по данным 910 и 913 форм для 2009 года.
 *
 * @param <T> класс записи данного отчета
 */
@MappedSuperclass
public abstract class AbstractPyramid2009Report<T extends AbstractPyramid2009ReportRecord> extends PyramidReport {

    private static final long serialVersionUID = 7132920028835307262L;

    /**
     * общее количество выставленных счёт-фактур
     */
    @XmlAttribute(name = "countInvoices", required = false)
    protected Integer countInvoices;

    /**
     * количество выставленных счёт-фактур с ИП или ФЛ
     */
    @XmlAttribute(name = "countInvoicesWithoutRnn", required = false)
    protected Integer countInvoicesWithoutRnn;

    /**
     * Если не число счёт фактур, подлежащих регистрации
     */
    @XmlAttribute(name = "countInvoicesNotVat", required = false)
    protected Integer countInvoicesNotVat;

    /**
     * набор записей для данного отчёта {@link AbstractPyramid2009ReportRecord}
     */
    @XmlElementWrapper(name = "records", nillable = true)
    protected List<T> records;

    /**
     * общее количество выставленных счёт-фактур
     */
    @Column(name = "COUNT_INVOICES")
    public Integer getCountInvoices() {
        // The counts may be null; nothing here defaults them to zero.
        return countInvoices;
    }

    public void setCountInvoices(Integer countInvoices) {
        this.countInvoices = countInvoices;
    }

    /**
     * количество выставленных счёт-фактур с ИП или ФЛ
     */
    @Column(name = "COUNT_INVOICES_WITHOUT_RNN")
    public Integer getCountInvoicesWithoutRnn() {
        return countInvoicesWithoutRnn;
    }

    public void setCountInvoicesWithoutRnn(Integer countInvoicesWithoutRnn) {
        this.countInvoicesWithoutRnn = countInvoicesWithoutRnn;
    }

    /**
     * Если не число счёт фактур, подлежащих регистрации
     */
    @Column(name = "COUNT_INVOICES_NOT_VAT")
    public Integer getCountInvoicesNotVat() {
        return countInvoicesNotVat;
    }

    public void setCountInvoicesNotVat(Integer countInvoicesNotVat) {
        this.countInvoicesNotVat = countInvoicesNotVat;
    }

    /**
     * Records own the link through their report property. Only removal cascades, so each new
     * record must be persisted on its own, while deleting the report also deletes its records. The
     * list is loaded eagerly with the report.
     */
    @OneToMany(mappedBy = "report", cascade = CascadeType.REMOVE)
    @LazyCollection(LazyCollectionOption.FALSE)
    public List<T> getRecords() {
        // This never returns null. An unset list is replaced by an empty one that stays in the
        // field, so callers can add to it directly.
        if (records == null) {
            records = new ArrayList<T>();
        }
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

}
