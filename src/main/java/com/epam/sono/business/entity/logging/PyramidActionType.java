/*
 * Maps the PYRAMID_ACTION_TYPE lookup table as a JPA entity and holds Long constants that name its
 * ID values for the pyramid actions the log records. Callers pick an action by one of these
 * constants and load or reference the matching row. toString gives the display name for the
 * current locale: Kazakh when LocaleUtil reports a Kazakh locale, Russian otherwise. JPA reads and
 * writes the fields through the annotated getters and setters.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Таблица возможных действий с пирамидой
 *
 */
@Entity
@Table(name = "PYRAMID_ACTION_TYPE")
public class PyramidActionType implements Identifiable {

    /**
     * Keeps the serialized form stable; changing it breaks reading back earlier serialized
     * instances.
     */
    private static final long serialVersionUID = 6278232783248119560L;

    /**
     * Each constant must equal the ID of a row in the table. They are Long objects, so compare
     * them with equals and not ==.
     */
    public static final Long TAX_ANNOUNCEMENT_RESET = 1L;

    public static final Long TAX_ANNOUNCEMENT_OFFSET = 2L;

    public static final Long VIEW_VAT_PROCESSES_RESET = 3L;

    public static final Long PRINT_VAT_PROCESSES_RESET = 4L;

    public static final Long SAVE_VAT_PROCESSES_RESET = 5L;

    public static final Long VIEW_PYRAMID_REPORT = 6L;

    public static final Long SAVE_PYRAMID_REPORT = 7L;

    public static final Long VIEW_VAT_TOTAL_RESET_DATA = 8L;

    public static final Long VIEW_ACTION_ERROR_LOG_JOURNAL = 9L;

    public static final Long VIEW_NOTIFICATION_INSTRUCTIONS = 10L;

    public static final Long VIEW_LOG_JOURNAL_PYRAMID_REPORT = 11L;

    public static final Long CREATE_SUPPLIERS_PYRAMID_REPORT = 12L;

    public static final Long CREATE_BUYERS_PYRAMID_REPORT = 13L;

    public static final Long CREATE_SUPPLIERS_PYRAMID_REPORT_BEFORE = 14L;

    public static final Long CREATE_BUYERS_PYRAMID_REPORT_BEFORE = 15L;

    public static final Long VIEW_GENERATED_PYRAMID_REPORT = 16L;

    public static final Long SAVE_GENERATED_PYRAMID_REPORT = 17L;

    public static final Long PRINT_PYRAMID_JOURNAL_REPORT = 18L;

    public static final Long SAVE_PYRAMID_REPORT_XLS = 19L;

    public static final Long SAVE_PYRAMID_REPORT_MDB = 20L;

    public static final Long VIEW_PYRAMID_REPORT_ARCHIVE = 21L;

    public static final Long VIEW_PYRAMID_REPORT_FROM_ARCHIVE = 22L;

    public static final Long UPLOAD_PYRAMID_REPORT_ARCHIVE_XLS = 23L;

    public static final Long PRINT_PYRAMID_ARCHIVE_REPORT = 24L;

    public static final Long VAT_RESET_FAILURE = 25L;

    public static final Long VIEW_VAT_RESET_FAILURE_DATA = 26L;

    public static final Long SAVE_DEBTOR_BALANCE = 27L;

    public static final Long VIEW_INPUT_DATA_INFO = 28L;

    public static final Long VIEW_STRUCTURAL_SUBDIVISION_DATA = 29L;

    public static final Long SEND_REQUEST_TO_STRUCTURAL_SUBDIVISION = 30L;

    public static final Long VIEW_STRUCTURAL_SUBDIVISION_RESPONSE = 31L;

    public static final Long TAX_OBLIGATIONS_EXECUTION_CONFIRMATION = 32L;

    public static final Long VAT_RESET_FAILURE_WITH_VIOLATION_OF_TAX_OBLIGATION = 33L;

    public static final Long VIEW_OPERATION_JOURNAL = 34L;

    public static final Long DOWNLOAD_PYRAMID_TO_MS_ACCESS = 35L;

    public static final Long SAVE_PYRAMID_REPORT_EXPANDED_FORM_EXCEL = 36L;

    public static final Long SAVE_PYRAMID_REPORT_EXPANDED_FORM_ACCESS = 37L;

    public static final Long SAVE_PYRAMID_REPORT_FROM_VAT_EXCEL = 38L;

    public static final Long SAVE_PYRAMID_REPORT_FROM_VAT_ACCESS = 39L;

    public static final Long SAVE_PYRAMID_REPORT_FROM_VAT_EXPANDED_FORM_EXCEL = 40L;

    public static final Long SAVE_PYRAMID_REPORT_FROM_VAT_EXPANDED_FORM_ACCESS = 41L;

    /**
     * No constant here has the value 42; the sequence jumps from 41 to 43.
     */
    public static final Long VAT_AUDIT_COMPLETION_TERM_PROLONGATION = 43L;

    public static final Long MANUAL_STOP = 44L;

    public static final Long PYRAMID_MANUAL_STOP = 45L;

    public static final Long IMPORT_PYRAMIDS_FROM_FILE = 46L;

    public static final Long SUM_VAT_CONFIRMED_RETURN = 47L;

    public static final Long ATTACH_DOWNLOAD = 48L;

    public static final Long CREATE_MULTI_LEVEL_SUPPLIERS_PYRAMID_REPORT = 49L;


    /**
     * Primary key, matching one of the constants above for known actions.
     */
    private Long id;

    private String nameRus;

    private String nameKaz;

    /**
     * No-argument constructor for JPA to build instances before filling the properties.
     */
    public PyramidActionType() {
    }

    /**
     * Builds an instance directly in code without loading it from the table.
     */
    public PyramidActionType(Long id, String nameRus, String nameKaz) {
        super();
        this.id = id;
        this.nameRus = nameRus;
        this.nameKaz = nameKaz;
    }

    @Override
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Nullable, so either name may be absent for a row.
     */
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

    /**
     * Example: with a Kazakh locale it returns nameKaz even when that is null; it does not fall
     * back to nameRus.
     */
    @Override
    public String toString() {
        if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
            return getNameKaz();
        }
        return getNameRus();
    }
}
