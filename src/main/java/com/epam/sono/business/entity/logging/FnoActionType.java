package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Reference entity for FNO action kinds. Each constant below is the ID of a row in
 * FNO_ACTION_TYPE, so a constant only works while a row with that ID exists.
 */
@Entity
@Table(name = "FNO_ACTION_TYPE")
public class FnoActionType implements Identifiable {
    private static final long serialVersionUID = 1L;

    /**
     * These are row IDs, not ordinal positions. Changing a number points existing code at a
     * different row. Values need not be consecutive; the set below jumps from 13 to 15 and from 16
     * to 22.
     */
    public static final long RECEIVING = 1L;
    public static final long COMPLETION = 2L;
    public static final long CORRECTION = 3L; //Исправить
    public static final long PROCESSING = 4L; //обработать
    public static final long DELIVERY = 5L; //передать
    public static final long RECALL = 6L; //Скорретировать
    public static final long REMOVE = 7L; //удалить
    public static final long DOCUMENT_LIST_VIEW = 8L; //Просмотр журнала справок ФНО
    public static final long DOCUMENT_VIEW = 9L; //Просмотр справки ФНО
    public static final long OPERATION_JOURNAL_VIEW_FOR_DOC = 10L; //Просмотр журнала операций с данной справкой ФНО
    public static final long OPERATION_JOURNAL_PRINT_FOR_DOC = 11L; //Печать журнала операций с данной справкой ФНО
    public static final long DOCUMENT_PRINT = 12L; //Печать текущей справки ФНО
    public static final long REG_NUM_GENERATION = 13L; //Генерация рег. номера
    public static final long DOCUMENT_REGISTRATION = 15L; //Регистрация с/ф
    public static final long DOCUMENT_INPUT_DATA = 16L; //Ввод данных
    public static final long NOTIFICATION_VIEW = 22L; //Просмотр уведомления

    public static final long IMPORT_FROM_FILE = 23L; //Импорт данных из файла
    public static final long BAR_CODE_SCAN = 24L; //Сканирование штрих-кода
    public static final long EXPORT_DOC_TO_FILE = 25L; //Выгрузка справки в файл
    public static final long OPERATION_JOURNAL_VIEW = 26L; //Просмотр журнала операция с фно
    public static final long OPERATION_JOURNAL_PRINT = 27L; //Печать журнала операций с фно
    public static final long DOCUMENT_REQUEST = 28L; //Повторный запрос с/ф
    public static final long NOTIFICATION_REQUEST = 29L; //Создание заявки на уведомление
    public static final long CABINET_SAVE_DRAFT = 30L; //сохранение черновика в личном кабинете
    public static final long IMPORT_FROM_PDF = 31L; //Импорт данных из PDF

    public static final long EXPORT_FNO = 32L; //экспорт в файл из кабинета
    public static final long PRINT_FNO = 33L;

    //Print notifications
    public static final long NOTIFICATION_PRINT = 34L;

    private Long id;
    private String nameRus;
    private String nameKaz;

    /**
     * JPA needs this no-argument constructor to build instances when it loads rows.
     */
    public FnoActionType() {
    }

    public FnoActionType(Long id, String nameRus, String nameKaz) {
        this.id = id;
        this.nameRus = nameRus;
        this.nameKaz = nameKaz;
    }

	@Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return this.id;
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

    @Override
    public String toString() {
        // Returns the Kazakh name under a Kazakh locale and the Russian name otherwise. It can
        // return null, because both name columns are nullable.
        return LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? this.getNameKaz() : this.getNameRus();
    }
}
