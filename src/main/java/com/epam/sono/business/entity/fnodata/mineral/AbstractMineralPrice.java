/*
 * Holds the columns shared by the mineral price entities, from KBK through CREATE_DATE. Because
 * the class is a @MappedSuperclass, JPA maps these columns into each subclass's own table and
 * creates no table for this class. The id field is protected and carries no mapping here, so each
 * subclass declares its own @Id. Every other property is mapped through the annotated getters.
 */
package com.epam.sono.business.entity.fnodata.mineral;

import com.epam.sono.business.entity.Identifiable;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Price data of a mineral shared by the price entities; the subclass maps the id.
 */
@MappedSuperclass
public abstract class AbstractMineralPrice implements Identifiable {

    private static final long serialVersionUID = 1L;

    /**
     * Protected so that the subclass, which maps the id, can read and set it directly.
     */
    protected Long id;
    private String kbk;
    private String rnn;
    private String iinBin;
    private Integer year;
    private String code;
    private BigDecimal balance;
    private BigDecimal price;
    /**
     * A primitive, so a new instance starts with false, and its getter uses the is prefix.
     */
    private boolean inactiveFlag;
    private String declRegisterNumber;
    private Date contractDate;
    private String contractNumber;
    private DocTypeEnum docType;
    private Date createDate;

    @Column(name = "KBK")
    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    @Column(name = "RNN")
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @Column(name = "IIN_BIN")
    public String getIinBin() {
        return iinBin;
    }

    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }

    /**
     * Integer rather than int, so a missing year reads as null instead of 0.
     */
    @Column(name = "YEAR")
    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    @Column(name = "CODE")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * BigDecimal keeps balance and price as exact decimals, so fractions are not rounded in
     * binary.
     */
    @Column(name = "BALANCE")
    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    @Column(name = "PRICE")
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Column(name = "INACTIVE_FLAG")
    public boolean isInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "DECL_REGISTER_NUMBER")
    public String getDeclRegisterNumber() {
        return declRegisterNumber;
    }

    public void setDeclRegisterNumber(String declRegisterNumber) {
        this.declRegisterNumber = declRegisterNumber;
    }

    /**
     * DATE keeps only the day; CREATE_DATE below uses TIMESTAMP and keeps the time as well.
     */
    @Column(name = "CONTRACT_DATE")
    @Temporal(TemporalType.DATE)
    public Date getContractDate() {
        return contractDate;
    }

    public void setContractDate(Date contractDate) {
        this.contractDate = contractDate;
    }

    @Column(name = "CONTRACT_NUMBER")
    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    /**
     * Stored through the Hibernate type registered as enum_type. It is given
     * DocTypeEnum.ENUM_CLASS as the enum class and string as the mapping type.
     */
    @Column(name = "DOC_TYPE")
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = DocTypeEnum.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "string")})
    public DocTypeEnum getDocType() {
        return docType;
    }

    public void setDocType(DocTypeEnum docType) {
        this.docType = docType;
    }

    @Column(name = "CREATE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
