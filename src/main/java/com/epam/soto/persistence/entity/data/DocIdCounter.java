/*
 * Persistent counter of the last document id issued, keyed by a cno and year pair held in an
 * embedded primary key. The named update writes lastId back unchanged on the row keyed cno 0, year
 * 0, so its only effect is the row lock it takes until the transaction ends.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "SOTO#DATA.DOC_ID_COUNTER")
@NamedQueries(value = {
        @NamedQuery(name = "lockDocIdCounter",
                query = "UPDATE DocIdCounter SET lastId = lastId WHERE primaryKey.cno = 0 and primaryKey.year = 0")
})
public class DocIdCounter implements Serializable{

    private static final long serialVersionUID = -6062428443915643917L;

    // Composite key; the getter's @EmbeddedId maps its CNO and YEAR columns into this entity's
    // table.
    private DocIdCounterPrimaryKey primaryKey;

    private Integer lastId;

    public DocIdCounter () {
    }

    // Starts a new counter at lastId 0 for the given cno and year.
    public DocIdCounter (final int cno, final int year) {
        this (cno, year, 0);
    }

    public DocIdCounter (final int cno, final int year, final int lastId) {
        this.primaryKey = new DocIdCounterPrimaryKey(cno, year);
        this.lastId = lastId;
    }

    public DocIdCounter (final DocIdCounterPrimaryKey pk, final int lastId) {
        this.primaryKey = pk;
        this.lastId = lastId;
    }

    @Column(name = "LAST_ID")
    public Integer getLastId() {
        return lastId;
    }

    public void setLastId(final Integer lastId) {
        this.lastId = lastId;
    }

    @EmbeddedId
    public DocIdCounterPrimaryKey getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(final DocIdCounterPrimaryKey primaryKey) {
        this.primaryKey = primaryKey;
    }

    // Value holder for the CNO and YEAR key columns; both are boxed integers, so a key built with
    // the no-argument constructor has null parts until set.
    public static @Embeddable class DocIdCounterPrimaryKey implements Serializable {

        private static final long serialVersionUID = -9015263865197123527L;

        public DocIdCounterPrimaryKey () {
        }

        public DocIdCounterPrimaryKey (final Integer cno, final Integer year) {
            this.cno = cno;
            this.year = year;
        }

        private Integer cno;

        private Integer year;

        @Column(name = "CNO")
        public Integer getCno() {
            return cno;
        }

        public void setCno(final Integer cno) {
            this.cno = cno;
        }

        @Column(name = "YEAR")
        public Integer getYear() {
            return year;
        }

        public void setYear(final Integer year) {
            this.year = year;
        }
    }
}
