package com.epam.sono.business.entity.registration.vat.repayment.report;

import com.epam.sono.business.entity.Identifiable;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Абстрактный класс для записи отчетов по цепочкам при проверках по цепочкам при возмещении НДС по данным 910 и 913 форм для 2009
 * года.
 */
@MappedSuperclass
public abstract class AbstractPyramid2009ReportRecord implements Identifiable {

    /**
     * Идентификатор сущности.
     */
    @XmlAttribute(name = "entity-id", required = true)
    protected Long id;

    /**
     * Ссылка на ДПНП участника этой цепочки с которым ЗВНП вели сотрудничество
     */
    @XmlElement(name = "customer", nillable = true)
    protected TaxPayerPyramid customer;

    /**
     * Сумма оборота по реализации с учетом НДС в соответствии с п.5 ст.236 НК РК по данным 300.07 графа 3 формы 910 по сумме счёт-фактур реализации данного ДПНП в данном ЗВНП.
     */
    @XmlAttribute(name = "turnover300_07", required = false)
    protected BigDecimal turnover300_07;

    /**
     * Сумма НДС по данным 300.07 графа 4 формы 910 по сумме счёт-фактур реализации данного ДПНП в данном ЗВНП.
     */
    @XmlAttribute(name = "vat300_07", required = false)
    protected BigDecimal vat300_07;

    /**
     * Сумма оборота по приобретению с учетом НДС по данным 300.08 графа 3 формы 910 по сумме счёт-фактур от данного ДПНП данному ЗВНП.
     */
    @XmlAttribute(name = "turnover300_08", required = false)
    protected BigDecimal turnover300_08;

    /**
     * Сумма НДС по данным 300.08 графа 4 формы 910 по сумме счёт-фактур от данного ДПНП данному ЗВНП.
     */
    @XmlAttribute(name = "vat300_08", required = false)
    protected BigDecimal vat300_08;

    /**
     * РНН участника цепочки
     */
    @XmlAttribute(name = "rnn", required = false)
    protected String customerRnn;

    /**
     * БИН участника цепочки.
     */
    @XmlAttribute(name = "bin", required = false)
    protected String customerBin;

    /**
     * Признак наличие нарушений у данного участника
     */
    @XmlAttribute(name = "violations", required = false)
    protected Integer violationsValue = 0;

    /**
     * Статус участника цепочки
     */
    @XmlAttribute(name = "status", required = false)
    protected Integer statusValue;

    private static final long serialVersionUID = -2205589454539960171L;

    /**
     * Уровень на котором находится участник цепочки. Основной - 1, затем - 3, 5, т.д.
     */
    private int level = 1;

    /**
     * New records start with status 0 and, from the field initializer, violations 0. A loaded
     * record takes whatever the columns hold, which may be null.
     */
    public AbstractPyramid2009ReportRecord() {
        statusValue = 0;
    }

    /**
     * Ссылка на ДПНП участника этой цепочки с которым ЗВНП вели сотрудничество
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "CUSTOMER_ID", referencedColumnName = "ID")
    public TaxPayerPyramid getCustomer() {
        // The customer is loaded eagerly through CUSTOMER_ID. Setting it does not fill customerRnn
        // or customerBin, which live in their own columns and can differ from it.
        return customer;
    }

    public void setCustomer(TaxPayerPyramid customer) {
        this.customer = customer;
    }

    /**
     * Сумма оборота по реализации с учетом НДС в соответствии с п.5 ст.236 НК РК по данным 300.07 графа 3 формы 910 по сумме счёт-фактур реализации данного ДПНП в данном ЗВНП.
     */
    @Column(name = "TURNOVER_07")
    public BigDecimal getTurnover300_07() {
        // The amounts get no zero default, unlike the violation and status flags, so sums over
        // them must allow for null.
        return turnover300_07;
    }

    public void setTurnover300_07(BigDecimal turnover300_07) {
        this.turnover300_07 = turnover300_07;
    }

    /**
     * Сумма НДС по данным 300.07 графа 4 формы 910 по сумме счёт-фактур реализации данного ДПНП в данном ЗВНП.
     */
    @Column(name = "VAT_07")
    public BigDecimal getVat300_07() {
        return vat300_07;
    }

    public void setVat300_07(BigDecimal vat300_07) {
        this.vat300_07 = vat300_07;
    }

    /**
     * Сумма оборота по приобретению с учетом НДС по данным 300.08 графа 3 формы 910 по сумме счёт-фактур от данного ДПНП данному ЗВНП.
     */
    @Column(name = "TURNOVER_08")
    public BigDecimal getTurnover300_08() {
        return turnover300_08;
    }

    public void setTurnover300_08(BigDecimal turnover300_08) {
        this.turnover300_08 = turnover300_08;
    }

    /**
     * Сумма НДС по данным 300.08 графа 4 формы 910 по сумме счёт-фактур от данного ДПНП данному ЗВНП.
     */
    @Column(name = "VAT_08")
    public BigDecimal getVat300_08() {
        return vat300_08;
    }

    public void setVat300_08(BigDecimal vat300_08) {
        this.vat300_08 = vat300_08;
    }

    /**
     * РНН участника цепочки
     */
    @Column(name = "CUSTOMER_RNN")
    public String getCustomerRnn() {
        return customerRnn;
    }

    public void setCustomerRnn(String customerRnn) {
        this.customerRnn = customerRnn;
    }

    /**
     * БИН участника цепочки.
     */
    @Column(name = "CUSTOMER_BIN")
    public String getCustomerBin() {
        return customerBin;
    }

    public void setCustomerBin(String customerBin) {
        this.customerBin = customerBin;
    }

    /**
     * Признак наличие нарушений у данного участника
     */
    @Column(name = "VIOLATIONS")
    public Integer getViolationsValue() {
        return violationsValue;
    }

    public void setViolationsValue(Integer violationsValue) {
        this.violationsValue = violationsValue;
    }

    /**
     * @return Уровень на котором находится участник цепочки. Основной - 1, затем - 3, 5, т.д.
     */
    @Transient
    public int getLevel() {
        // The level is not persisted, so a record read from the database reports level 1 until
        // setLevel is called.
        return level;
    }

    /**
     * Уровень на котором находится участник цепочки. Основной - 1, затем - 3, 5, т.д.
     * 
     * @param level
     */
    public void setLevel(int level) {
        // Any int is accepted here; nothing enforces the 1, 3, 5 pattern.
        this.level = level;
    }

    /**
     * Статус участника цепочки
     */
    @Column(name = "PAYER_STATUS")
    public Integer getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(Integer statusValue) {
        this.statusValue = statusValue;
    }

}
