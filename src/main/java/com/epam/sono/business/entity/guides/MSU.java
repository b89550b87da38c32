/*
 * Holds one entry of the MSU reference table as a row of table MSU: its BIN and code, names in
 * Russian and Kazakh, a UGD code with its own two names, a KATO code, an optional begin and end
 * date and a status stored in BLOCKED. The named queries look up active rows (inactiveFlag 0) by
 * BIN or code, and look up rows by change stamp. findCodeUpdate repeats the code/BIN check while
 * skipping one id. Unlike the other guides here, it has no XML bindings, and its equals and
 * hashCode compare every field, the id included.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Класс Справочники по МСУ
 */
@Entity
@Table(name = "MSU")
@NamedQueries({
        // findCode matches a row if its code equals :code or its BIN matches :bin through LIKE, so
        // % or _ in the bin argument act as wildcards. findCodeUpdate adds e.id != :id so that a
        // check made for an existing row does not find that row itself. Every lookup by code or
        // BIN keeps only rows with inactiveFlag 0, while findAll and findLater also return
        // inactive rows.
        @NamedQuery(name = "MSU.findAll",
                query = "SELECT e FROM MSU e"),
        @NamedQuery(name = "MSU.findByBinActive",
                query = "SELECT e FROM MSU e WHERE e.bin = :bin AND e.inactiveFlag = 0"),
        @NamedQuery(name = "MSU.findLater",
                query = "SELECT e FROM MSU e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "MSU.findCode",
                query = "SELECT e FROM MSU e WHERE ((e.code = :code) OR (e.bin LIKE :bin)) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "MSU.findCodeUpdate",
                query =
                        "SELECT e FROM MSU e WHERE ((e.code = :code) OR (e.bin LIKE :bin)) AND (e.id != :id) AND (e.inactiveFlag = 0)"),


})
public class MSU extends Guide {

    private static final long serialVersionUID = 1626007797990154372L;

    public static final String ENTITY_NAME = "MSU";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String ID_INIS = "idINIS";
    public static final String PROPERTY_BIN = "bin";
    public static final String PROPERTY_CODE = "code";

    private Long id;
    private String bin;
    private String code;
    private String codeNameRU;
    private String codeNameKZ;
    private String codeUGD;
    private String codeUGDNameRU;
    private String codeUGDNameKZ;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;
    private Long idINIS;
    private Date beginDate;
    private Date endDate;
    // Because status starts at 0, equals and hashCode see 0 rather than null for an MSU whose
    // status was never set.
    private Integer status = 0;
    private String codeKato;

    // Ids come straight from SEQ$MSU, with one sequence call per insert since allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "MSU_SEQ", sequenceName = "SEQ$MSU", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MSU_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The lengths on CODE (6), BIN (12) and CODE_UGD (4) describe the columns only; the setters
    // store any string without checking its length.
    @Column(name = "CODE", nullable = false, length = 6)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "BIN", nullable = false, length = 12)
    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    @Column(name = "CODE_NAME_RU", nullable = false, length = 255)
    public String getCodeNameRU() {
        return codeNameRU;
    }

    public void setCodeNameRU(String codeNameRU) {
        this.codeNameRU = codeNameRU;
    }

    @Column(name = "CODE_NAME_KZ", nullable = false, length = 255)
    public String getCodeNameKZ() {
        return codeNameKZ;
    }

    public void setCodeNameKZ(String codeNameKZ) {
        this.codeNameKZ = codeNameKZ;
    }

    @Column(name = "CODE_UGD", nullable = false, length = 4)
    public String getCodeUGD() {
        return codeUGD;
    }

    public void setCodeUGD(String codeUGD) {
        this.codeUGD = codeUGD;
    }

    @Column(name = "CODE_UGD_NAME_RU", nullable = false, length = 255)
    public String getCodeUGDNameRU() {
        return codeUGDNameRU;
    }

    public void setCodeUGDNameRU(String codeUGDNameRU) {
        this.codeUGDNameRU = codeUGDNameRU;
    }

    @Column(name = "CODE_UGD_NAME_KZ", nullable = false, length = 255)
    public String getCodeUGDNameKZ() {
        return codeUGDNameKZ;
    }

    public void setCodeUGDNameKZ(String codeUGDNameKZ) {
        this.codeUGDNameKZ = codeUGDNameKZ;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // ID_INIS, BEGIN_DATE, END_DATE, BLOCKED and CODE_KATO are the nullable columns; every other
    // column is declared not null.
    @Column(name = "ID_INIS",
            nullable = true
    )
    public Long getIdINIS() {
        return idINIS;
    }

    // Nothing in this class checks that beginDate comes before endDate, or that either of them is
    // set.
    @Column(name = "BEGIN_DATE",
            nullable = true
    )
    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    @Column(name = "END_DATE",
            nullable = true
    )
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "BLOCKED",
            nullable = true
    )
    public Integer getStatus() {
        // status maps to the BLOCKED column. It is 0 until set, and null for a row whose BLOCKED
        // is null.
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Column(name = "CODE_KATO",
            nullable = true,
            length = 9)
    public String getCodeKato() {
        return codeKato;
    }

    public void setCodeKato(String codeKato) {
        this.codeKato = codeKato;
    }

    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }

    // equals compares all fifteen fields, the id included, so a new MSU with a null id never
    // equals a stored row even when every other value matches.
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // This uses getClass rather than instanceof, so an object of any subclass of MSU is never
        // equal to a plain MSU.
        if (o == null || getClass() != o.getClass())
            return false;

        MSU msu = (MSU) o;

        // All fields compare null-safely, and two nulls count as equal.
        if (status != null ? !status.equals(msu.status) : msu.status != null)
            return false;
        if (id != null ? !id.equals(msu.id) : msu.id != null)
            return false;
        if (bin != null ? !bin.equals(msu.bin) : msu.bin != null)
            return false;
        if (code != null ? !code.equals(msu.code) : msu.code != null)
            return false;
        if (codeNameRU != null ? !codeNameRU.equals(msu.codeNameRU) : msu.codeNameRU != null)
            return false;
        if (codeNameKZ != null ? !codeNameKZ.equals(msu.codeNameKZ) : msu.codeNameKZ != null)
            return false;
        if (codeUGD != null ? !codeUGD.equals(msu.codeUGD) : msu.codeUGD != null)
            return false;
        if (codeUGDNameRU != null ? !codeUGDNameRU.equals(msu.codeUGDNameRU) : msu.codeUGDNameRU != null)
            return false;
        if (codeUGDNameKZ != null ? !codeUGDNameKZ.equals(msu.codeUGDNameKZ) : msu.codeUGDNameKZ != null)
            return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(msu.inactiveFlag) : msu.inactiveFlag != null)
            return false;
        if (sonoChangeDate != null ? !sonoChangeDate.equals(msu.sonoChangeDate) : msu.sonoChangeDate != null)
            return false;
        if (idINIS != null ? !idINIS.equals(msu.idINIS) : msu.idINIS != null)
            return false;
        if (beginDate != null ? !beginDate.equals(msu.beginDate) : msu.beginDate != null)
            return false;
        if (endDate != null ? !endDate.equals(msu.endDate) : msu.endDate != null)
            return false;
        // The last field, codeKato, decides the result directly: equal values or both null give
        // true.
        return codeKato != null ? codeKato.equals(msu.codeKato) : msu.codeKato == null;

    }

    @Override
    public int hashCode() {
        // hashCode covers the same fields as equals, so equal objects hash alike; field order
        // matters here but not in equals. Each step multiplies by 31 before adding, in int
        // arithmetic that wraps on overflow. With id 1 and every other field null, the result is 1
        // at first, then 31 after bin, 961 after code, and so on.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (bin != null ? bin.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (codeNameRU != null ? codeNameRU.hashCode() : 0);
        result = 31 * result + (codeNameKZ != null ? codeNameKZ.hashCode() : 0);
        result = 31 * result + (codeUGD != null ? codeUGD.hashCode() : 0);
        result = 31 * result + (codeUGDNameRU != null ? codeUGDNameRU.hashCode() : 0);
        result = 31 * result + (codeUGDNameKZ != null ? codeUGDNameKZ.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (idINIS != null ? idINIS.hashCode() : 0);
        result = 31 * result + (beginDate != null ? beginDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (codeKato != null ? codeKato.hashCode() : 0);
        return result;
    }
}
