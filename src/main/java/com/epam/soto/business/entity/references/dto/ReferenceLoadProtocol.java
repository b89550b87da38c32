/*
 * Bundles the four parts of a reference-load report (XML info, database changes, initial info and
 * final info) into one serializable object. Because the constructor is private, instances come
 * only from the nested Builder, whose add methods may be called in any order before build.
 * Statistics are placed in a database-changes holder that the Builder creates on first use. Any
 * part that is never added stays null in the built object.
 */
package com.epam.soto.business.entity.references.dto;

import java.io.Serializable;

public class ReferenceLoadProtocol implements Serializable {
    private static final long serialVersionUID = -6008096932893064265L;
    private ReferenceLoadXmlInfoProtocol xmlInfoProtocol;
    private ReferenceLoadDBChangesProtocol dbChangesProtocol;
    private ReferenceLoadInitialInfoProtocol initialInfoProtocol;
    private ReferenceLoadFinalInfoProtocol finalInfoProtocol;

    /**
     * Each part is assigned as passed, without copies, so a report shares its part objects with
     * the Builder that produced it.
     */
    private ReferenceLoadProtocol(final ReferenceLoadXmlInfoProtocol xmlInfoProtocol,
                                  final ReferenceLoadDBChangesProtocol dbChangesProtocol,
                                  final ReferenceLoadInitialInfoProtocol initialInfoProtocol,
                                  final ReferenceLoadFinalInfoProtocol finalInfoProtocol) {
        this.xmlInfoProtocol = xmlInfoProtocol;
        this.dbChangesProtocol = dbChangesProtocol;
        this.initialInfoProtocol = initialInfoProtocol;
        this.finalInfoProtocol = finalInfoProtocol;
    }

    /**
     * Each add method overwrites the earlier value and returns this for chaining, and build may be
     * called repeatedly, so every result refers to the same part objects.
     */
    public static class Builder implements Serializable {
        private static final long serialVersionUID = 7446579123661209603L;

        private ReferenceLoadXmlInfoProtocol xmlInfoProtocol;
        private ReferenceLoadDBChangesProtocol dbChangesProtocol;
        private ReferenceLoadInitialInfoProtocol initialInfoProtocol;
        private ReferenceLoadFinalInfoProtocol finalInfoProtocol;

        public Builder addXmlInfoProtocol(final ReferenceLoadXmlInfoProtocol xmlInfoProtocol) {
            this.xmlInfoProtocol = xmlInfoProtocol;
            return this;
        }

        public Builder addStatisticsProtocol(final ReferenceLoadStatisticsProtocol statisticsProtocol) {
            // The holder is created once per Builder; a second addStatisticsProtocol call replaces
            // the statistics inside that same holder, which also changes what any report already
            // built from this Builder returns.
            if (this.dbChangesProtocol == null) {
                this.dbChangesProtocol = new ReferenceLoadDBChangesProtocol();
            }
            this.dbChangesProtocol.setStatisticsProtocol(statisticsProtocol);
            return this;
        }

       public Builder addInitialInfoProtocol(final ReferenceLoadInitialInfoProtocol initialInfoProtocol) {
           this.initialInfoProtocol = initialInfoProtocol;
           return this;
       }

        public Builder addFinalInfoProtocol(final ReferenceLoadFinalInfoProtocol finalInfoProtocol) {
            this.finalInfoProtocol = finalInfoProtocol;
            return this;
        }

        /**
         * Parts never added are passed as null; for example, a Builder given only
         * addFinalInfoProtocol yields a report whose other three getters return null.
         */
        public ReferenceLoadProtocol build() {
            return new ReferenceLoadProtocol(xmlInfoProtocol, dbChangesProtocol, initialInfoProtocol, finalInfoProtocol);
        }
    }

    public ReferenceLoadXmlInfoProtocol getXmlInfoProtocol() {
        return xmlInfoProtocol;
    }

    public ReferenceLoadDBChangesProtocol getDbChangesProtocol() {
        return dbChangesProtocol;
    }

    public ReferenceLoadInitialInfoProtocol getInitialInfoProtocol() {
        return initialInfoProtocol;
    }

    public ReferenceLoadFinalInfoProtocol getFinalInfoProtocol() {
        return finalInfoProtocol;
    }
}
