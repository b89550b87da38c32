/*
 * Maps the OKCM table, whose rows carry a numeric code, two- and three-character codes, full and
 * short names in Russian and Kazakh, an inactive flag and a change date. The id comes from a
 * database sequence, and the string constants hold entity property names. The named queries list
 * rows ordered by numeric code and fetch rows changed since a date. Two more search active rows
 * that match any one of the codes or names, and the second of these leaves out a given id.
 * Equality and hashing use the codes, names and change date.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "OKCM")
@NamedQueries({
        // findLater includes rows whose change date equals the bound. findDigCode returns an
        // active row if any single arm matches: the exact numeric code, or a LIKE on one of six
        // text fields. The LIKE arms act as plain equality unless the bound values contain % or _,
        // and a null parameter makes its arm false rather than matching everything.
        // findDigCodeUpdate adds e.id != :id, so the row with that id is never returned, even when
        // it matches.
        @NamedQuery(name = "OKCM.findAll", query = "SELECT e FROM OKCM e ORDER BY e.codeDig"),
        @NamedQuery(name = "OKCM.findLater", query = "SELECT e FROM OKCM e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "OKCM.findDigCode", query = "SELECT e FROM OKCM e WHERE ((e.codeDig = :digCode) OR (e.code2Sim like :code2Sym) OR (e.code3Sim like :code3Sym) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz) OR (e.shortNameRus like :shortNameRus) OR (e.shortNameKaz like :shortNameKaz)) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "OKCM.findDigCodeUpdate", query = "SELECT e FROM OKCM e WHERE ((e.codeDig = :digCode) OR (e.code2Sim like :code2Sym) OR (e.code3Sim like :code3Sym) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz) OR (e.shortNameRus like :shortNameRus) OR (e.shortNameKaz like :shortNameKaz)) AND (e.id != :id) AND (e.inactiveFlag = 0)")
})
public class OKCM extends Guide {

    private static final long serialVersionUID = -8225739118668787339L;

    public static final String ENTITY_NAME = "okcm";

    // Each constant is a property name, not a column name; CODE refers to codeDig, which maps to
    // the CODE column.
    public static final String ID = "id";
    public static final String CODE = "codeDig";
    public static final String CODE_2_SYM = "code2Sim";
    public static final String CODE_3_SYM = "code3Sim";
    public static final String NAME_RUS = "nameRus";
    public static final String NAME_KAZ = "nameKaz";
    public static final String SHORT_NAME_RUS = "shortNameRus";
    public static final String SHORT_NAME_KAZ = "shortNameKaz";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private Long id;
    private Integer codeDig;
    private String code2Sim;
    private String code3Sim;
    private String nameRus;
    private String nameKaz;
    private String shortNameRus;
    private String shortNameKaz;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;

    // Unlike in Mmsb, SONO_CHANGE_DT may be null here, and equals treats two null change dates as
    // equal.
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // @Id on the getter makes JPA use property access, so the mappings sit on getters;
    // allocationSize 1 takes one sequence value per new row.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "OKCM_SEQ", sequenceName = "SEQ$OKCM", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "OKCM_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Цифровой код ОКСМ
     */
    @Column(name = "CODE", nullable = true)
    public Integer getCodeDig() {
        return codeDig;
    }

    public void setCodeDig(Integer codeDig) {
        this.codeDig = codeDig;
    }

    /**
     * Двухсимвольный код ОКСМ
     */
    @Column(name = "CODE2SYM", nullable = true)
    public String getCode2Sim() {
        return code2Sim;
    }

    public void setCode2Sim(String code2Sim) {
        this.code2Sim = code2Sim;
    }

    /**
     * Трёхсимвольный код ОКСМ
     */
    @Column(name = "CODE3SYM", nullable = true)
    public String getCode3Sim() {
        return code3Sim;
    }

    public void setCode3Sim(String code3Sim) {
        this.code3Sim = code3Sim;
    }

    /**
     * Наименвание страны на русском языке
     */
    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    /**
     * Наименвание страны на казахском языке
     */
    @Column(name = "NAME_KAZ", nullable = true)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name = "SHORT_NAME_RUS", nullable = true)
    public String getShortNameRus() {
        return shortNameRus;
    }

    public void setShortNameRus(String shortNameRus) {
        this.shortNameRus = shortNameRus;
    }

    @Column(name = "SHORT_NAME_KAZ", nullable = true)
    public String getShortNameKaz() {
        return shortNameKaz;
    }

    public void setShortNameKaz(String shortNameKaz) {
        this.shortNameKaz = shortNameKaz;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares eight fields, with null equal to null. The id and the inactive flag are
        // ignored, so an active row and an inactive row with the same codes and names are equal.
        // The instanceof check admits subclass instances.
        if (obj == null || !(obj instanceof OKCM)) {
            return false;
        }
        OKCM okcm = (OKCM) obj;
        return ((this.codeDig == null && okcm.getCodeDig() == null)
                || (this.codeDig != null && this.codeDig.equals(okcm.getCodeDig())))
                && ((this.code2Sim == null && okcm.getCode2Sim() == null)
                || (this.code2Sim != null && this.code2Sim.equals(okcm.getCode2Sim())))
                && ((this.code3Sim == null && okcm.getCode3Sim() == null)
                || (this.code3Sim != null && this.code3Sim.equals(okcm.getCode3Sim())))
                && ((this.nameRus == null && okcm.getNameRus() == null)
                || (this.nameRus != null && this.nameRus.equals(okcm.getNameRus())))
                && ((this.nameKaz == null && okcm.getNameKaz() == null)
                || (this.nameKaz != null && this.nameKaz.equals(okcm.getNameKaz())))
                && ((this.shortNameRus == null && okcm.getShortNameRus() == null)
                || (this.shortNameRus != null && this.shortNameRus.equals(okcm.getShortNameRus())))
                && ((this.shortNameKaz == null && okcm.getShortNameKaz() == null)
                || (this.shortNameKaz != null && this.shortNameKaz.equals(okcm.getShortNameKaz())))
                && ((this.sonoChangeDate == null && okcm.getSonoChangeDate() == null)
                || (this.sonoChangeDate != null && this.sonoChangeDate.equals(okcm.getSonoChangeDate())));
    }

    @Override
    public int hashCode() {
        // Sums the eight hashes that equals uses, so equal objects hash alike; for example, a row
        // with only codeDig 5 set hashes to 5, because Integer.hashCode returns the value itself.
        return ((this.codeDig != null) ? this.codeDig.hashCode() : 0)
                + ((this.code2Sim != null) ? this.code2Sim.hashCode() : 0)
                + ((this.code3Sim != null) ? this.code3Sim.hashCode() : 0)
                + ((this.nameRus != null) ? this.nameRus.hashCode() : 0)
                + ((this.nameKaz != null) ? this.nameKaz.hashCode() : 0)
                + ((this.shortNameRus != null) ? this.shortNameRus.hashCode() : 0)
                + ((this.shortNameKaz != null) ? this.shortNameKaz.hashCode() : 0)
                + ((this.sonoChangeDate != null) ? this.sonoChangeDate.hashCode() : 0);
    }

    // The inactive flag is required in the table, and the search queries compare it with 0 to keep
    // only active rows.
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

}
