/*
 * Maps rows of SONO#REF.NEW_SONO_URL to a form-accept URL keyed by the pair of form code and
 * version. The nested Id class is the embedded composite key, and its equals and hashCode compare
 * both parts so the persistence provider can match keys by value.
 */
package com.epam.sono.business.entity.knp;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Таблица </br> "SONO#REF.NEW_SONO_URL" </br>
 *
 */
@Entity
@Table(name = "SONO#REF.NEW_SONO_URL")
public class NewSonoURL {
    
    // embedded-ключ
    @EmbeddedId
    private Id id;
    
    @Column(name = "form_accept_url")
    private String formAcceptUrl;

    /**
     * Embeddable composite key that implements Serializable and defines value equality, as JPA
     * expects of composite keys.
     */
    @Embeddable
    public static class Id implements Serializable {
        
        @Column(name = "form_code")
        private String formCode;
        
        @Column(name = "version")
        private int version;
        
        /** конструктор */
        public Id(final String formCode, final Integer version) {
            this.formCode = formCode;
            // The Integer argument is unboxed into the int field, so passing null throws
            // NullPointerException.
            this.version = version;
        }
        
        /**
         * No-argument constructor for the persistence provider; it leaves formCode null and
         * version 0.
         */
        public Id() {
            super();
        }

        /** Код </br> референса "Форма отчётности" */
        public String getFormCode() {
            return this.formCode;
        }
        public void setFormCode(final String formCode) {
            this.formCode = formCode;
        }
        
        /** Версия формы */
        public int getVersion() {
            return version;
        }
        public void setVersion(final int version) {
            this.version = version;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Id)) {
                return false;
            }
            final Id other = (Id) obj;
            return version == other.version
                    && (formCode == null ? other.formCode == null : formCode.equals(other.formCode));
        }

        @Override
        public int hashCode() {
            // Combines both parts and counts a null code as 0: code "A" (hash 65) with version 1
            // gives 31*65+1 = 2016.
            return 31 * (formCode == null ? 0 : formCode.hashCode()) + version;
        }
    }

    public Id getId() {
        return id;
    }
    public void setId(Id id) {
        this.id = id;
    }

    /** URL адрес */
    public String getFormAcceptUrl() {
        return this.formAcceptUrl;
    }
    public void setFormAcceptUrl(final String formAcceptUrl) {
        this.formAcceptUrl = formAcceptUrl;
    }
}
