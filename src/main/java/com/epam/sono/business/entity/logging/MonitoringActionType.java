/*
 * JPA entity for rows of MONITORING_ACTION_TYPE, holding an id, Russian and Kazakh names and a
 * type string. Numeric constants from 1 to 19 give action type ids by name. toString picks one of
 * the two names for the current locale through LocaleUtil.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "MONITORING_ACTION_TYPE")
public class MonitoringActionType implements Identifiable {

    /**
     * The id is a Long. Compare it to these int constants with longValue() or ==, because
     * Long.equals(DRAFT_VIEW) boxes the constant to an Integer and returns false.
     */
    public final static int DRAFT_VIEW = 1;
    public final static int DRAFT_IMPORT = 2;
    public final static int DRAFT_SAVE = 3;
    public final static int DRAFT_DELETE = 4;
    public final static int DRAFT_CONFIRM = 5;
    public final static int DRAFT_LOG_VIEW = 6;
    public final static int DRAFT_LOG_PRINT = 7;

    public final static int ACTIVE_LIST_VIEW = 8;
    public final static int ACTIVE_LIST_LOG_VIEW = 9;
    public final static int ACTIVE_LIST_LOG_PRINT = 10;

    public final static int LIST_PER_LIST_VIEW = 11;
    public final static int LIST_PER_VIEW = 12;
    public final static int LIST_LOG_VIEW = 13;
    public final static int LIST_PER_PRINT = 14;

    public final static int MONIT_SUBJ_LIST_VIEW = 15;
    public final static int MONIT_SUBJ_VIEW = 16;
    public final static int MONIT_SUBJ_LIST_PRINT = 17;

    /**
     * These two are declared long while the constants above are int, so they box to Long and can
     * be passed to Long.equals directly.
     */
    public final static long OPER_JOURNAL_VIEW = 18;
    public final static long OPER_JOURNAL_PRINT = 19;

    private static final long serialVersionUID = 2675673554725103402L;

    private Long id;
    private String nameRus;
    private String nameKaz;
    private String typeObject;

    public MonitoringActionType() {
    }

    public MonitoringActionType(Long id, String nameRus, String nameKaz, String typeObject) {
        this.id = id;
        this.nameRus = nameRus;
        this.nameKaz = nameKaz;
        this.typeObject = typeObject;
    }

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = true)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name = "TYPE", nullable = true)
    public String getTypeObject() {
        return typeObject;
    }

    public void setTypeObject(String typeObject) {
        this.typeObject = typeObject;
    }

    @Override
    public String toString() {
        // Returns the Kazakh name when LocaleUtil.isKazakhLocale is true for
        // LocaleUtil.getLocale(), otherwise the Russian name. Both columns are nullable, so the
        // result can be null.
        return LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? getNameKaz() : getNameRus();
    }
}
