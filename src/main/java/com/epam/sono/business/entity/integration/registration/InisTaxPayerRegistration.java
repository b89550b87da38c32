/*
 * Maps one tax registration record of a taxpayer to table REQ_INIS_TP_REGISTRATION and fills it
 * from the attributes of an XML element. JPA reads and writes the entity through its annotated
 * getters and setters, while the unmarshalling method assigns the fields directly from the
 * attributes tax_org, beg_date, end_date, regtype and unreg_reason. The INT_VALUE_* constants are
 * single bits that stoppingReason carries, and the three combined masks group them. The static
 * factory creates the instance first, and then the attributes are read onto it.
 */
package com.epam.sono.business.entity.integration.registration;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/* Сущность регистрационного учёта налогоплательщика. */
@Entity
@Table(name = "REQ_INIS_TP_REGISTRATION")
public class InisTaxPayerRegistration implements Serializable {

    /**
     * ! Закрытие деятельности
     */
    public static final int INT_VALUE_UNREG_REASON_ACTIVITY_CLOSED = 1 << 1;
    /**
     * ! Ликвидация
     */
    public static final int INT_VALUE_UNREG_REASON_LIQ = 1 << 2;
    /**
     * ! Банкротство
     */
    public static final int INT_VALUE_UNREG_REASON_INSOLVENCY = 1 << 3;
    /**
     * ! Реорганизация
     */
    public static final int INT_VALUE_UNREG_REASON_RESTRUCTURING = 1 << 4;
    /**
     * ! Выезд за пределы РК
     */
    public static final int INT_VALUE_UNREG_REASON_REGION_DEPARTURE = 1 << 5;
    /**
     * ! Смерть
     */
    public static final int INT_VALUE_UNREG_REASON_DECEASE = 1 << 6;
    /**
     * ! Увольнение с должности руководителя
     */
    public static final int INT_VALUE_UNREG_REASON_RNN_DISMISSAL = 1 << 7;

    /**
     * ! Изменение местонахождения
     */
    public static final int INT_VALUE_CHANGE_LOCATION = 1;
    /**
     * ! Изменение фактического адреса обособленного подразделения
     */
    public static final int INT_VALUE_CHANGE_ADDRESS = 1 << 1;
    /**
     * ! Слияние обособленных подразделений
     */
    public static final int INT_VALUE_MERGE = 1 << 2;
    /**
     * ! Обособление подразделений ЮЛ
     */
    public static final int INT_VALUE_SEPARATION = 1 << 3;
    /**
     * ! Прекращение деятельности
     */
    public static final int INT_VALUE_TERMINATION = 1 << 4;
    /**
     * ! Выбыл за пределы региона
     */
    public static final int INT_VALUE_LEAVE_REGION = 1 << 5;
    /**
     * ! Смерть
     */
    public static final int INT_VALUE_DEATH = 1 << 6;
    /**
     * ! Некорректный РНН
     */
    public static final int INT_VALUE_BAD_RNN = 1 << 7;
    /**
     * ! ПРИК 563*
     */
    public static final int INT_VALUE_ORDER_563 = 1 << 8;
    /**
     * ! Снятие с учета по НДС из-за частичного прекращения занятия видами деятельности
     */
    public static final int INT_VALUE_PARTIAL_BUSINESS_STOP = 1 << 9;
    /**
     * ! Снятие с учета по НДС
     */
    public static final int INT_VALUE_VAT_UNREGISTER = 1 << 10;
    /**
     * ! Полное прекращение деятельности
     */
    public static final int INT_VALUE_COMPLETE_BUSINESS_STOP = 1 << 11;
    /**
     * ! Изменение местонахождения, местожительства, фактического местонахождения в пределах РК
     */
    public static final int INT_VALUE_CHANGE_BUSINESS_LOCATION = 1 << 12;
    /**
     * ! прекращение адвокатской деятельности
     */
    public static final int INT_VALUE_ADVOCACY_STOP = 1 << 13;
    /**
     * ! прекращение нотариальной деятельности
     */
    public static final int INT_VALUE_NOTARY_STOP = 1 << 14;
    /**
     * ! прекращение деятельности в качестве лица, осуществляющего профессиональную деятельность в сфере юстиции
     */
    public static final int INT_VALUE_LAW_OFFICIAL_STOP = 1 << 26;
    /**
     * ! прекращение деятельности в качестве медиатора
     */
    public static final int INT_VALUE_MEDIATOR_STOP = 1 << 28;
    /**
     * ! Увольнение с должности / Исключение из числа работников обособленного подразделения
     */
    public static final int INT_VALUE_RNN_DISMISSAL = 1 << 15;
    /**
     * ! Снятие с регистрационного учета из-за полного прекращения Вида Деятельности
     */
    public static final int INT_VALUE_ALL_STOP = 1 << 16;
    /**
     * ! банкротство
     */
    public static final int INT_VALUE_BANKRUPTCY = 1 << 17;
    /**
     * ! Изменение местонахождения объекта налогообложения
     */
    public static final int INT_VALUE_CHANGE_TAXOBJECT_LOCATION = 1 << 18;
    /**
     * ! Ошибочная налоговая регистрация
     */
    public static final int INT_VALUE_BAD_TAX_REGISTRATION = 1 << 19;
    /**
     * ! Реорганизация
     */
    public static final int INT_VALUE_TAXORG_RESTRUCTURING = 1 << 20;
    /**
     * ! Закрытие банковского счета
     */
    public static final int INT_VALUE_BANK_ACCOUNT_CLOSURE = 1 << 21;
    /**
     * ! Ликвидация
     */
    public static final int INT_VALUE_TAXORG_TERMINATION = 1 << 22;
    /**
     * Признание ФЛ банкротом
     */
    public static final int INT_VALUE_INDIVIDUAL_BANKRUPTCY = 1 << 23;
    /**
     * ! Код для идентификации исключительно DB-исключения(для того чтобы ложить в БД сам exception)
     */
    public static final int INT_VALUE_DB_EXCEPTION = 1 << 24;
    /**
     * Reasons from both bit families: LIQ (4), INSOLVENCY (8), DECEASE (64),
     * COMPLETE_BUSINESS_STOP (2048), ALL_STOP (65536), INDIVIDUAL_BANKRUPTCY (8388608) and
     * DB_EXCEPTION (16777216), which OR to 25233484. The two families reuse bits 1 to 7, so
     * INT_VALUE_MERGE (4) and INT_VALUE_DEATH (64) set the same bits as LIQ and DECEASE and fall
     * inside this mask too.
     */
    public static final int INT_VALUE_VAT_UNREG_REASONS =
            INT_VALUE_UNREG_REASON_LIQ |
                    INT_VALUE_UNREG_REASON_INSOLVENCY |
                    INT_VALUE_UNREG_REASON_DECEASE |
                    INT_VALUE_COMPLETE_BUSINESS_STOP |
                    INT_VALUE_ALL_STOP |
                    INT_VALUE_INDIVIDUAL_BANKRUPTCY |
                    INT_VALUE_DB_EXCEPTION;

    /**
     * Only the UNREG_REASON family, bits 1 through 7: 2|4|8|16|32|64|128 = 254. Bit 0
     * (INT_VALUE_CHANGE_LOCATION) and every bit from 8 up lie outside, so 256
     * (INT_VALUE_ORDER_563) masks to 0.
     */
    public static final int INT_VALUE_MASK_FOR_VAT_UNREG =
            INT_VALUE_UNREG_REASON_ACTIVITY_CLOSED |
                    INT_VALUE_UNREG_REASON_LIQ |
                    INT_VALUE_UNREG_REASON_INSOLVENCY |
                    INT_VALUE_UNREG_REASON_RESTRUCTURING |
                    INT_VALUE_UNREG_REASON_REGION_DEPARTURE |
                    INT_VALUE_UNREG_REASON_DECEASE |
                    INT_VALUE_UNREG_REASON_RNN_DISMISSAL;


    /**
     * LIQ, INSOLVENCY, RESTRUCTURING, REGION_DEPARTURE and DECEASE (together 124), plus
     * RNN_DISMISSAL (32768), BANKRUPTCY (131072) and DB_EXCEPTION (16777216), giving 16941180.
     * Unlike the VAT set it has no COMPLETE_BUSINESS_STOP or ALL_STOP bit, and it uses the bit-15
     * RNN_DISMISSAL rather than the bit-7 UNREG_REASON_RNN_DISMISSAL.
     */
    public static final int INT_VALUE_EE_UNREG_REASONS =
            INT_VALUE_UNREG_REASON_LIQ |
                    INT_VALUE_UNREG_REASON_INSOLVENCY |
                    INT_VALUE_UNREG_REASON_RESTRUCTURING |
                    INT_VALUE_UNREG_REASON_REGION_DEPARTURE |
                    INT_VALUE_UNREG_REASON_DECEASE |
                    INT_VALUE_RNN_DISMISSAL |
                    INT_VALUE_BANKRUPTCY |
                    INT_VALUE_DB_EXCEPTION;

    private static final long serialVersionUID = -4864920488136945390L;
    /**
     * Null until the entity is persisted, when the sequence generator on getId assigns it.
     */
    private Long id;
    private RequestInisTaxPayer taxPayer;
    private String taxDepartmentCode;
    private Date beginDate;
    private Date endDate;

    /* Тип регистрации. */
    private Integer type;

    /* Причина снятия с учёта (битовая маска INT_VALUE_* констант). */
    private Integer stoppingReason;

    /**
     * No-arg constructor used by JPA and by the static factory below.
     */
    public InisTaxPayerRegistration() {
    }

    /**
     * The annotations sit on getters, so JPA uses property access through these getters and
     * setters. With allocationSize 1, each new row takes its id straight from
     * SEQ$REQ_INIS_TP_REGISTRATION, with no block of ids cached in memory.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_TP_REGISTRATION_GEN", sequenceName = "SEQ$REQ_INIS_TP_REGISTRATION",
            allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_TP_REGISTRATION_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Many registrations may share one taxpayer, and each row needs one because TAX_PAYER_ID is
     * not null. Cascade PERSIST inserts a new taxpayer together with its registration, and EAGER
     * loads the taxpayer with every registration that is read.
     */
    @ManyToOne(cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn(name = "TAX_PAYER_ID", referencedColumnName = "ID", nullable = false)
    public RequestInisTaxPayer getTaxPayer() {
        return taxPayer;
    }

    public void setTaxPayer(final RequestInisTaxPayer taxPayer) {
        this.taxPayer = taxPayer;
    }

    /**
     * TAX_DEPARTMENT_ID holds a code of at most 4 characters, filled from the tax_org attribute.
     */
    @Column(name = "TAX_DEPARTMENT_ID", nullable = false, length = 4)
    public String getTaxDepartmentCode() {
        return this.taxDepartmentCode;
    }

    public void setTaxDepartmentCode(final String td) {
        this.taxDepartmentCode = td;
    }

    /**
     * TIMESTAMP keeps both date and time; the column is required, so beginDate must be set before
     * persisting.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "BEGIN_DATE", nullable = false)
    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(final Date bDate) {
        this.beginDate = bDate;
    }

    /**
     * The only optional date; it stays null when the end_date attribute is absent.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "END_DATE", nullable = true)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(final Date eDate) {
        this.endDate = eDate;
    }

    /**
     * Required column, filled from the regtype attribute as a decimal integer.
     */
    @Column(name = "TYPE", nullable = false)
    public Integer getType() {
        return type;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    /**
     * Nullable; a set value may combine several INT_VALUE_* bits, for example 12 means LIQ (4)
     * plus INSOLVENCY (8).
     */
    @Column(name = "STOPPING_REASON", nullable = true)
    public Integer getStoppingReason() {
        return stoppingReason;
    }

    public void setStoppingReason(final Integer stoppingReason) {
        this.stoppingReason = stoppingReason;
    }


    /**
     * Prints the scalar fields one per line after Object's class-name-and-hash text; taxPayer is
     * not printed.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(id);
        sb.append("\ntaxDepartmentCode=").append(taxDepartmentCode);
        sb.append("\nbeginDate=").append(beginDate);
        sb.append("\nendDate=").append(endDate);
        sb.append("\ntype=").append(type);
        sb.append("\nstoppingReason=").append(stoppingReason);
        sb.append("\n}");

        return sb.toString();
    }

    /**
     * Factory the binding calls for a fresh instance before the attributes are read; ctx is not
     * used.
     */
    public static InisTaxPayerRegistration JiBX_input_binding_newinstance_1_0(final UnmarshallingContext ctx) throws JiBXException {
        return new InisTaxPayerRegistration();
    }

    /**
     * Reads this element's attributes into the fields and returns this. pushTrackedObject and
     * popObject must stay paired around the reads so that the context's object stack stays
     * balanced.
     */
    public final InisTaxPayerRegistration JiBX_input_binding_unmarshalAttr_1_0(final UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        // The two-argument attributeText treats the attribute as required and throws JiBXException
        // when it is missing. The three-argument form with a null default, used for end_date and
        // unreg_reason, returns null instead.
        String s = ctx.attributeText(null, "tax_org");
        taxDepartmentCode = s != null ? s : null;
        s = ctx.attributeText(null, "beg_date");
        beginDate = (s == null) ? null : DateFormat.parse(s);
        s = ctx.attributeText(null, "end_date", null);
        endDate = (s == null) ? null : DateFormat.parse(s);
        s = ctx.attributeText(null, "regtype");
        // new Integer parses a decimal string and throws NumberFormatException for text such as
        // "A1"; that unchecked exception is not wrapped in a JiBXException.
        type = s == null ? null : new Integer(s);
        s = ctx.attributeText(null, "unreg_reason", null);
        stoppingReason = (s == null) ? null : new Integer(s);
        ctx.popObject();
        return this;
    }
}
