/*
 * Persistent counter of the last file name number issued, keyed by registry type, source country,
 * destination country and year through an embedded composite key. Because all four parts form the
 * primary key, FILE_NAME_COUNTER holds at most one row per combination, and the counter value
 * lives in LAST_ID.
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
@Table(name = "SOTO#DATA.FILE_NAME_COUNTER")
@NamedQueries({
        // SET lastId = lastId changes no data; with every key part compared to 0 it picks one
        // fixed row, so the statement's only effect is the row lock it takes until the transaction
        // ends.
        @NamedQuery(name = "lockFileNameCounter",
                query = "UPDATE FileNameCounter SET lastId = lastId "
                        + "WHERE primaryKey.type = 0 "
                        + "AND primaryKey.srcCountry = 0 "
                        + "AND primaryKey.dstCountry = 0 "
                        + "AND primaryKey.year = 0") })
public class FileNameCounter implements Serializable {

    private static final long serialVersionUID = 825493223868395364L;

    private FileNameCounterPrimaryKey primaryKey;

    private Integer lastId;

    public FileNameCounter() {
    }

    // Keeps the given key object itself, not a copy, and stores lastId as passed, including null.
    public FileNameCounter(final FileNameCounterPrimaryKey primaryKey, final Integer lastId) {
        this.primaryKey = primaryKey;
        this.lastId = lastId;
    }

    @EmbeddedId
    public FileNameCounterPrimaryKey getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(final FileNameCounterPrimaryKey primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Column(name = "LAST_ID")
    public Integer getLastId() {
        return lastId;
    }

    public void setLastId(final Integer lastId) {
        this.lastId = lastId;
    }

    // A counter row is identified by all four parts together, so the same type, source country and
    // year with a different destination country is a separate counter starting from its own
    // lastId.
    public static @Embeddable class FileNameCounterPrimaryKey implements Serializable {

        private static final long serialVersionUID = -8822054239755314151L;

        public FileNameCounterPrimaryKey() {
        }

        public FileNameCounterPrimaryKey(final RegistryType type, final Integer srcCountry, final Integer dstCountry, final Integer year) {
            this.type = type;
            this.srcCountry = srcCountry;
            this.dstCountry = dstCountry;
            this.year = year;
        }

        /**
         * Key part stored in the FILE_TYPE column, typed as RegistryType rather than a plain
         * number.
         */
        private RegistryType type;

        private Integer srcCountry;

        private Integer dstCountry;

        private Integer year;

        @Column(name = "FILE_TYPE")
        public RegistryType getType() {
            return type;
        }

        public void setType(final RegistryType type) {
            this.type = type;
        }

        @Column(name = "SRC_COUNTRY")
        public Integer getSrcCountry() {
            return srcCountry;
        }

        public void setSrcCountry(final Integer srcCountry) {
            this.srcCountry = srcCountry;
        }

        @Column(name = "DST_COUNTRY")
        public Integer getDstCountry() {
            return dstCountry;
        }

        public void setDstCountry(final Integer dstCountry) {
            this.dstCountry = dstCountry;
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
