package com.epam.sono.desktop2;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.DefaultKeyNamingStrategy;

/**
 * Ключи формата common.key.sub.key.name должны форматировать
 * лишь все <b><i>общие</i></b>
 * сочетания <i>наименования поля</i> : <i>описание</i>.
 * <p/>
 * <b><i>В комментариях к ключу указывать формат строки локализации</i></b>
 */
public enum CommonKeyHolder implements ResourceKeyHolder {

    /** Client Title - NI */
    CLIENT_TITLE_NI("common.client.title.ni"),
    /** Client Title - NP */
    CLIENT_TITLE_NP("common.client.title.np"),
    /** Client Title - NR */
    CLIENT_TITLE_NR("common.client.title.nr"),
    /** Client Title - UO */
    CLIENT_TITLE_UO("common.client.title.uo"),

    /** Keys for swapping values of buttons MSG_DLG_YES_OPT and MSG_DLG_NO_OPT */
    /** Value <b>YES</b> */
    YES_UC("common.button.yes.upper.case"),
    /** Value <b>NO</b>  */
    NO_UC("common.button.no.upper.case"),
    /** Value <b>Yes</b>  */
    YES_LC("common.button.yes.lower.case"),
    /** Value <b>No</b>  */
    NO_LC("common.button.no.lower.case"),

    /** [Buttons] */
    /** <b>Ok</b>  */
    OK("common.button.ok"),
    /** <b>Отмена</b>  */
    ABOLITION("common.button.abolition"),
    /** <b>Отмена</b>  */
    CANCEL("common.button.cancel"),
    /** <b>Назад</b>  */
    BACK("common.button.back"),
    /** <b>Продолжить</b>  */
    CONTINUE("common.button.continue"),
    /** <b>Дальше</b>  */
    FURTHER("common.button.further"),
    /** <b>Найти</b>  */
    FIND("common.button.find"),
    /** <b>Применить</b>  */
    APPLY("common.button.apply"),
    /** <b>Прервать</b>  */
    ABORT("common.button.abort"),
    /** <b>Очистить</b>  */
    CLEAR("common.button.clear"),
    /** <b>Удалить</b>  */
    DELETE("common.button.delete"),
    /** <b>Восстановить</b>  */
    RESTORE("common.button.restore"),
    /** <b>Журнал</b>  */
    SHOW_LOG("common.button.log"),
    /** <b>Готово</b>  */
    READY("common.button.ready"),
    /** <b>Закрыть</b>  */
    CLOSE("common.button.close"),

    /** <b>Сохранить</b>  */
    SAVE("common.button.save"),
    /** <b>Сохранить всё</b>  */
    SAVE_ALL("common.button.save.all"),
    /** <b>Сохранить XML</b>  */
    SAVE_XML("common.button.save.xml"),
    /** <b>Открыть</b>  */
    OPEN("common.button.open"),
    /** <b>Редактировать</b>  */
    EDIT("common.button.edit"),
    /** <b>Печать списка</b>  */
    PRINT_LIST("common.button.print.list"),
    /** <b>Печать</b>  */
    PRINT("common.button.print"),
    /** <b>Повторить</b>  */
    RESEND("common.button.resend"),

    /** [Labels] */
    /** <b>с:</b>  */
    FROM("common.label.from"),
    /** <b>по:</b>  */
    TILL("common.label.till"),
    /** <b>с:</b> <b>по:</b>  */
    FROM_TILL("common.label.from.till"),
    /** <b>Стр.</b>  */
    PAGE("common.label.page"),
    /** <b>Условия поиска:</b>  */
    SEARCH_TERMS("common.label.search.terms"),
    /** <b>№</b>  */
    NUMBER_SIGN("common.label.number.sign"),
    /** <b>РНН:</b>  */
    RNN("common.label.rnn"),
    /** <b>РНН НП:</b> */
    RNN_NP("common.label.rnn.np"),
    /** <b>БИН/ИИН:</b>  */
    IIN_BIN("common.label.bin.iin"),
    /** <b>ОКЭД:</b>  */
    OKED("common.label.oked"),
    /** <b>ОКПО:</b>  */
    OKPO("common.label.okpo"),
    /** <b>ФНО:</b>  */
    FNO("common.label.fno"),
    /** <b>ИНП:</b>  */
    VAT("common.label.vat"),
    /** <b>ТС:</b>  */
    TS("common.label.ts"),
    /** <b>Ед.вес:</b>  */
    UNIT_WEIGHT("common.label.unit.weight"),
    /** <b>Серия:</b>  */
    SERIES("common.label.series"),
    /** <b>Номер:</b>  */
    NUMBER("common.label.number"),
    /** <b>ФИО:</b> */
    FIO("common.label.fio"),
    /** <b>Фамилия</b>  */
    LASTNAME("common.label.lastname"),
    /** <b>Имя</b>  */
    FIRSTNAME("common.label.firstname"),
    /** <b>Отчество</b>  */
    MIDDLENAME("common.label.middlename"),
    /** <b>Наименование НП:</b>  */
    TAX_PAYER_NAME("common.label.tax.payer.name"),
    /** <b>Любой</b>  */
    ANY_PERIOD("common.label.any"),
    /** <b>Месяц</b>  */
    MONTH("common.label.month"),
    /** <b>Квартал</b>  */
    QUARTER("common.label.quarter"),
    /** <b>Полугодие</b>  */
    HALFYEAR("common.label.halfyear"),
    /** <b>Год</b>  */
    YEAR("common.label.year"),
    /** <b>Период</b>  */
    PERIOD("common.label.period"),

    /** <b>Отчетный период:</b>  */
    TAX_PERIOD("common.label.tax.period"),
    /** <b>I квартал</b>  */
    QUARTER1("common.label.quarter1"),
    /** <b>II квартал</b>  */
    QUARTER2("common.label.quarter2"),
    /** <b>III квартал</b>  */
    QUARTER3("common.label.quarter3"),
    /** <b>IV квартал</b>  */
    QUARTER4("common.label.quarter4"),
    /** <b>I полугодие</b>  */
    HALF_YEAR1("common.label.halfyear1"),
    /** <b>II полугодие</b>  */
    HALF_YEAR2("common.label.halfyear2"),

    /** <b>Январь</b>  */
    JANUARY("common.label.january"),
    /** <b>Февраль</b>  */
    FEBRUARY("common.label.february"),
    /** <b>Март</b>  */
    MARCH("common.label.march"),
    /** <b>Апрель</b>  */
    APRIL("common.label.april"),
    /** <b>Май</b>  */
    MAY("common.label.may"),
    /** <b>Июнь</b>  */
    JUNE("common.label.june"),
    /** <b>Июль</b>  */
    JULY("common.label.july"),
    /** <b>Август</b>  */
    AUGUST("common.label.august"),
    /** <b>Сентябрь</b>  */
    SEPTEMBER("common.label.september"),
    /** <b>Октябрь</b>  */
    OCTOBER("common.label.october"),
    /** <b>Ноябрь</b>  */
    NOVEMBER("common.label.november"),
    /** <b>Декабрь</b>  */
    DECEMBER("common.label.december"),
    /**
     * This key lives under "common.label.". The string is what lookups use, so the constant name
     * can change freely, but the string cannot change without the matching localization entry.
     * Unlike its neighbours, this constant and the two below record no localized text, which the
     * class comment asks each key to carry.
     */
    UPLOADED("common.label.uploaded"),
    INTERFACE_LANGUAGE("common.label.interface.language"),
    /**
     * "common.label.interface.language.change" extends INTERFACE_LANGUAGE's
     * "common.label.interface.language" by one segment. They remain two distinct keys, each with
     * its own entry.
     */
    LANGUAGE_CHANGE("common.label.interface.language.change"),
    /** [Labels] FTP <b>FTP</b> */
    LABEL_FTP("common.label.ftp"),
    /** [Labels] FTP <b>Обновить ФТП</b> */
    LABEL_UPDATE_FTP("common.label.ftp.update"),
    /** [Labels] FTP <b>Отсутствует соединение с FTP.</b> */
    LABEL_FTP_UNCONNECTED("common.label.ftp.unconnected"),
    /** [Labels] FTP <b>Сессия была прервана FTP</b> */
    LABEL_FTP_INTERRUPT_TITLE("common.ftp.interrupt.title"),
    /** [Labels] FTP <b>Для дальнейшей работы нужно восстановить фтп</b> */
    LABEL_FTP_INTERRUPT_BODY("common.ftp.interrupt"),
    /** [Labels] <b>Больше не показывать</b> */
    LABEL_DO_NOT_SHOW_AGAIN("common.label.do.not.show.again"),
    /** <b>Версия опубликована :</b>  */
    CODEX_PUBLISHED("common.codex.published"),
    /** <b>Обновить:</b>  */
    CODEX_UPDATE("common.codex.update"),
    /** <b>Хотите удалить выбранные кодекс/кодексы?</b>  */
    CODEX_DELETE_REQUEST("common.codex.delete.request"),
    /** <b>Версия уже загружена, хотите загрузить?</b>  */
    CODEX_DOWNLOAD_REQUEST("common.codex.download.request"),
    /** <b>Версии:</b>  */
    CODEX_VERSIONS("common.codex.versions"),
    /** <b>Хотите обновить выбранные кодекс/кодексы?</b>  */
    CODEX_UPDATE_REQUEST("common.codex.update.request"),
    /** <b>Обновляется.</b>  */
    CODEX_UPDATING("common.codex.updating"),
    /** <b>Найдено записей</b>  */
    LABEL_FINDED_RECORDS("common.label.finded.records"),
    /** <b>Сегодня</b>  */
    LABEL_TODAY("common.label.today"),
    /** <b>Пользователь  </b>  */
    LABEL_USER("common.label.user"),
    /** <b> Ваш ЭЦП ключ: </b>  */
    LABEL_EDS_MESSAGE("common.label.eds.message"),
    /** <b> Истёк срок действия ключа ЭЦП!</b>  */
    LABEL_EDS_EXPIRED_MESSAGE("common.label.eds.expired.message"),
    /** <i>г.</i>  */
    LABEL_YEAR_LETTER("common.label.year.letter"),

    /** [Messages] Password */
    /** <b>Подсказка</b>  */
    MSG_PASSWORD_TIP_TITLE("common.msg.password.tip.title"),
    /** <i>Внимание:</i>  */
    MSG_PASSWORD_TIP_WARNING("common.msg.password.tip.warning"),
    /** <i>Правила составления пароля.</i>  */
    MSG_PASSWORD_TIP_ADVICE("common.msg.password.tip.advice"),


    /** [Messages] Error date */
    /** <b>Введите дату</b>  */
    MSG_ENTER_DATE_ERROR("common.msg.enter.date.error"),
    /** <b>Дата должна быть в формате дд-мм-гггг-дд-мм-гггг.</b>  */
    MSG_ENTER_DATE_PERIOD_FORMAT_ERROR("common.msg.date.period.wrong.format"),
    /** <b>Дата должна быть в формате дд-мм-гггг</b>  */
    MSG_ENTER_DATE_FORMAT_ERROR("common.msg.date.wrong.format"),
    /** <b>Дата окончания периода <i>поиска</i> не может быть меньше даты начала.</b>  */
    MSG_WRONG_DATE_PERIOD("common.msg.end.date.less.first"),

    /** [Messages] Error generic */
    /** <b>Ошибка</b>  */
    MSG_ERROR("common.msg.error"),
    /** <b>Непредвиденная ошибка</b>  */
    MSG_UNEXPECTED_ERROR("common.msg.unexpected.error"),
    /** <b>Сообщение</b>  */
    MSG_MESSAGE("common.msg.message"),
    /** <b>Внимание</b>  */
    MSG_ATTENTION("common.msg.attention"),
    /** <b>Принтер не найден</b>  */
    MSG_PRINTER_NOT_FOUND("common.msg.printer.not.found"),
    /** <b>Срок действия ключа ЭЦП истекает через {0} дней, с вопросом обратитесь в Центр регистрации.</b>  */
    MSG_EDS_EXPIRE("common.msg.eds.expire"),
    /** <b>Срок действия ключа ЭЦП истёк! Для продолжения работы воспользуйтесь любым центром регистрации ЭЦП.</b>  */
    MSG_EDS_EXPIRED("common.msg.eds.expired"),
    /** <b>Срок действия ключа ЭЦП истёк ! Для продолжения работы в {0} новый ключ. </b>  */
    MSG_EDS_EXPIRED_UO("common.msg.eds.expired.uo"),
    /** <b>Программные файлы ключа (CAPI) не найдены. Проверьте правильность конфигурации ключа.</b>  */
    MSG_EDS_KEYSTORE_ABSENT("common.msg.eds.keystore.absent"),
    /** <b>Ключ ЭЦП не найден</b>  */
    MSG_EDS_TITLE("common.msg.eds.title"),
    /** <b>Cертификат отозван</b>  */
    MSG_CERT_REVOKED("common.msg.cert.revoked"),
    /** <b>Не найден ключ на создание подписи</b>  */
    MSG_SIGN_KEY_NOT_FOUND("common.msg.eds.sign.key.not.found"),
    /** <b>Открыть файл</b>  */
    MSG_OPEN_FILE("common.msg.open.file"),
    /** <b>Выбранный файл пустой.</b>  */
    MSG_SELECTED_FILE_EMPTY("common.msg.selected.file.empty"),
    /** <b>Сохранить файл</b>  */
    MSG_SAVE_FILE("common.msg.save.file"),
    /** <b>Файл с таким именем уже существует. Проверьте данные и повторите операцию</b>  */
    MSG_FILE_WITH_THIS_NAME_ALREADY_EXISTS("common.msg.file.with.this.name.already.exists"),
    /** <b>Длина имени файла превышает допустимую</b>  */
    MSG_TOO_LONG_FILE_NAME("common.msg.too.long.file.name"),

    /** [Messages] About */
    /** <b>Версия клиента:</b>  */
    ABOUT_VERSION_CLIENT("common.msg.about.version.client"),
    /** <b>Версия  cервера:</b>  */
    ABOUT_VERSION_SERVER("common.msg.about.version.server"),
    /** <b>Дата сборки</b>  */
    ABOUT_BUILD_DATE("common.msg.about.build.date"),
    /** <b>Ревизия</b>  */
    ABOUT_BUILD_REVISION("common.msg.about.build.revision"),
    /** <b>Ветка</b>  */
    ABOUT_BUILD_BRANCH("common.msg.about.build.branch"),
    /** <b>Номер сборки</b>  */
    ABOUT_BUILD_NUMBER("common.msg.about.build.number"),
    /** <b>Подключен НП:</b>  */
    ABOUT_CLIENT_TAXPAYER("common.msg.about.client.taxpayer"),
    /** <b>Последнее обновление:</b>  */
    ABOUT_CLIENT_LAST_UPDATE("common.msg.about.last.update"),
    /** <b>Последнее обновление: нет обновлений.</b>  */
    ABOUT_CLIENT_NI_LAST_NO_UPDATE("common.msg.about.ni.last.no.update"),
    /** <b>Последнее обновление: нет обновлений.</b>  */
    ABOUT_CLIENT_NP_LAST_NO_UPDATE("common.msg.about.np.last.no.update"),

    /** [Messages] Tax Lawbook */
    /** <b>Не удалось найти файл справки.</b>  */
    TAX_LAWBOOK_NOT_FOUND("common.msg.tax.lawbook.not.found"),
    /** <b>Справка Налоговый кодекс</b>  */
    TAX_LAWBOOK_TITLE("common.msg.tax.lawbook.title"),


    /** [Menu] */
    /** <b>{@link com.epam.sono.desktop2.CommonKeyHolder#FNO}</b>  */
    MENU_FNO(FNO.getKey()),
    /** <b>Формы декларации и заявления</b>  */
    MENU_FNO_AND_APPLICATIONS("common.label.fno_and_applications"),
    /** <b>Учет, регистрация ФНО</b>  */
    MENU_REGISTRATION_FNO("common.menu.registration.fno"),
    /** <b>Генератор регистрационных номеров</b>  */
    MENU_GENERATOR_REGNUMBERS("common.menu.generator.registration.numbers"),
    /** <b>Заполнение деклараций</b>  */
    MENU_DATA_ENTRY("common.menu.data.entry"),
    /** <b>Импорт ФНО из файла</b>  */
    MENU_IMPORT_FNO_FROM_FILE("common.menu.import.fno.from.file"),
    /** <b>Сканировать QR-код</b>  */
    MENU_SCAN_BARCODE("common.menu.scan.barcode"),
    /** <b>Отзыв ФНО</b>  */
    MENU_RECALL_FNO("common.menu.recall.fno"),
    /** <b>Создание заявления на отзыв или отмену рассрочки заявления ют</b>  */
    MENU_CREATE_REQUEST_FOR_RECALL("common.menu.create.request.for.recall"),
    /** <b>Журнал отзывов и отмены рассрочек ют (уто/аннулирование)</b>  */
    MENU_RECALL_JOURNAL("common.menu.recall.journal"),
    /** <b>Регистрация Уведомлений об отзыве или отмены рассрочки</b>  */
    MENU_RECALL_REGISTER("common.menu.recall.register"),
    /** <b>Список заявлений на отзыв или отмену рассрочки</b>  */
    MENU_RECALL_APPLICATIONS("common.menu.recall.applications"),
    /** <b>Журнал Отзывных Приказов (Аннулирование приказов)</b>  */
    MENU_JOURNAL_ORDERS("common.menu.journal.orders"),
    /** <b>Поиск форм налоговой отчетности</b>  */
    MENU_SEARCH_FNO("common.menu.search.fno"),
    /** <b>Перемещение ФНО в синхронизированный список</b>  */
    MENU_LIST_FNO("common.menu.list.fno"),
    /** <b>Перемещение ФНО в список «Мои ФНО»</b>  */
    MENU_MY_FORMS("common.menu.my.forms"),
    /** <b>Настройка синхронизированного перечня ФНО</b>  */
    MENU_TUNING_LIST_FNO("common.menu.tuning.list.fno"),
    /** <b>Регистрация принятых ФНО</b>  */
    MENU_REGISTER_ACCEPTED_FNO("common.menu.register.accepted.fno"),
    /** <b>Принятие ФНО от налогоплательщика</b>  */
    MENU_ACCEPT_FNO_FROM_SERVER("common.menu.accept.fno.from.server"),

    /** <b>{@link com.epam.sono.desktop2.CommonKeyHolder#VAT}</b>  */
    MENU_VAT(VAT.getKey()),
    /** <b>{@link com.epam.sono.desktop2.CommonKeyHolder#VAT} - Возврат</b>  */
    MENU_VAT_REPAYMENT("common.menu.vat.repayment"),
    /** <b>Свод оперативного контроля</b>  */
    MENU_REPORT_PYRAMID("common.menu.report.pyramid"),
    /** <b>Свод ND и NU НП (ЮЛ)</b>  */
    MENU_REPORT_PYRAMID_ND_NU("common.menu.report.pyramid.nd_nu"),
    /** <b>Архив сводов</b>  */
    MENU_REPORT_PYRAMID_ARCHIVE("common.menu.report.pyramid.archive"),

    /** <b>Назначение НО налога</b>  */
    MENU_TAX_OBLIGATION("common.menu.tax.obligation"),
    /** <b>Поиск заявлений на возврат по приложению 332</b>  */
    MENU_VAT_REP_332("common.menu.vatrep332"),
    /** <b>Поиск форм налоговой отчетности по возврату</b>  */
    MENU_VAT_REP_FNO_SEARCH("common.menu.vat.repayment.fno.search"),
    /** <b>Обработка ФНО 300 и связанных с ней</b>  */
    MENU_PROCESSING_FNO_300("common.menu.vat.repayment.processing.fno300"),

    /** <b>{@link com.epam.sono.desktop2.CommonKeyHolder#TS}</b>  */
    MENU_TS(TS.getKey()),
    /** Поиск ведомостей по торговой сети  */
    MENU_TS_STATEMENT_SEARCH("common.menu.ts.statement.search"),

    /** Отчеты  */
    MENU_REPORTS("common.menu.reports"),
    /** Стандарты  */
    MENU_STANDARDS("common.menu.standarts"),
    /** Нестандарты  */
    MENU_NONSTANDARDS("common.menu.nonstandarts"),
    /** Статистика  */
    MENU_STATISTICS("common.menu.statistics"),
    /** Справочники  */
    MENU_GUIDES("common.menu.guides"),
    /** Заголовок справочника  */
    GUIDE_DIALOG_SYNC_TITLE("common.menu.guide.sync.title"),
    /** <b>Журнал изменений</b> */
    JOURNAL_CHANGES("common.menu.guide.journal.changes"),
    /** Перечень синхронизироваваных справочников <b>(тех, по которым производить обновления)</b>  */
    MENU_LIST_SYNC_GUIDES("common.menu.list.synchronized.guides"),
    /** Мне поступила задача  */
    MENU_MAY_TASKS("common.menu.my.tasks"),
    /** Субъекты мониторинга * */
    MENU_MONITORING_SUBJECTS("common.menu.monitoring.subjects"),
    /** Субъекты собственное производство * */
    MENU_OWNGOODS_SUBJECTS("common.menu.owngoods.subjects"),
    /** Субъекты переработка давальцеского сырья * */
    MENU_CONVERSION_SUBJECTS("common.menu.conversion.subjects"),
    /** Заявления  */
    MENU_APPLICATIONS("common.menu.applications"),

    /** Приостановление операций по счетам  */
    MENU_SUSPENSION("common.menu.suspension"),
    /** Рассрочка  */
    MENU_POSTPONEMENT("common.menu.postponement"),
    /** Регистрация заявлений по рассрочке  */
    MENU_POSTPONEMENT_REGISTER("common.menu.postponement.registration"),
    /** Журнал заявлений по рассрочке  */
    MENU_POSTPONEMENT_JOURNAL("common.menu.postponement.journal"),
    /** Регистрация заявлений  */
    MENU_APPLICATIONS_REG("common.menu.applications.registration"),
    /** Список заявлений  */
    MENU_APPLICATIONS_LIST("common.menu.applications.list"),
    /** Журнал выдачи справок к ПСНА  */
    MENU_INCOME_CERTIFICATES("common.menu.isa.journal"),
    /** Журнал Электронных Уведомлений СНА  */
    MENU_SNA_JOURNAL("common.menu.sna.journal"),

    /** Аннулирование Уведомления СНА  */
    SNA_MESSAGE_MINI_HEAD_ANNULMENT("common.sna.minihead_annulment"),
    /** Отказ от Уведомления СНА  */
    SNA_MESSAGE_MINI_HEAD_REFUSAL("common.sna.minihead_refusal"),
    /** № лицензии  */
    SNA_MESSAGE_NUMBER_LICENCE_SUPPL("common.sna.number_licence_suppl"),
    /** Страна импорта  */
    SNA_MESSAGE_IMPORTING_COUNTRY_SUPPL("common.sna.importing_country_suppl"),



    /**Регистрация*/
    MENU_REGISTRATION("common.menu.registration"),
    /**
     * Has its own key, "common.menu.registration2", distinct from MENU_REGISTRATION's
     * "common.menu.registration", so each needs its own localized entry. No text is recorded for
     * this one.
     */
    MENU_REGISTRATION2("common.menu.registration2"),
    /**Участники электронного взаимодействия*/
    MENU_PARTICIPANTS_ELECTRONIC_EXCHANGE("common.menu.participants.electronic.exchange"),
    /**Плательщики НДС*/
    MENU_VAT_PAYERS("common.menu.vat.payers"),

    /** Уведомления и извещения  */
    MENU_NOTIFICATIONS_AND_ADVICES("common.menu.notifications.and.advices"),
    /**
     * Sits in the notifications and advices group but has its own key, "common.menu.advices",
     * separate from MENU_NOTIFICATIONS_AND_ADVICES's "common.menu.notifications.and.advices".
     */
    MENU_ADVICES("common.menu.advices"),

    /**Администрирование*/
    MENU_ADMINISTRATION("common.menu.administration"),

    /**Менеджер пользователей*/
    MENU_MANAGE_USERS("common.menu.manage.users"),

    /**Средства криптографической защиты*/
    MENU_SCF("common.menu.scf"),

    /**Взаимодействие с юр. лицами*/
    MENU_INTERACTION("common.menu.interaction"),

    /**Менеджер логгера*/
    MENU_LOGGER("common.menu.logger"),

    /**Менеджер профилей*/
    MENU_PROFILES("common.menu.profiles"),

    /**Сменить профиль*/
    MENU_CHANGE_PROFILE("common.menu.change.profile"),

    /**Управление ключами*/
    MENU_MANAGE_KEYS("common.menu.manage.keys"),


    /**Менеджер пользователей*/
    MENU_USERS("common.menu.users"),

    /**Сменить пользователя*/
    MENU_CHANGE_USER("common.menu.change.user"),

    /**Работа со списков пользователей*/
    MENU_WORK_WITH_LIST_USERS("common.menu.work.with.list.users"),

    /**Сменить пароль*/
    MENU_CHANGE_PASSWORD("common.menu.change.password"),

    /** Настройки  */
    MENU_SETTINGS("common.menu.settings"),
    /** Синхронизация  */
    MENU_SYNCHRONIZE("common.menu.synchronize"),
    /** Язык  */
    MENU_LANGUAGE("common.menu.language"),
    /** Русский  */
    MENU_RUSSIAN("common.menu.russian"),
    /** Казахский  */
    MENU_KAZAKH("common.menu.kazakh"),
    /** Статистика отчетности НП  */
    MENU_NP_STATISTICS("common.menu.np.statistics"),
    /** Помощь  */
    MENU_HELP("common.menu.help"),
    /** Справка Налоговый кодекс  */
    MENU_TAX_LAWBOOK("common.menu.tax.lawbook"),
    /** О программе  */
    MENU_ABOUT("common.menu.about"),
    /** Сервис  */
    MENU_SERVICE("common.menu.service"),
    /** Журнал событий  */
    MENU_JOURNAL_EVENTS("common.menu.journal.events"),
    /** Список Учреждений (точек) Уполномоченного Органа  */
    MENU_GUIDE_UO("common.menu.guide.uo"),


    /** [Validator] */
    /** Введено некорректное значение  */
    VALIDATOR_INPUTED_INCORRECT_VALUE("common.validator.inputed.incorrect.value"),
    /** Пробелы в тексте запрещены  */
    VALIDATOR_SPACES_RESTRICT("common.validator.spaces.restrict"),
    /** Слишком короткое значение. Допустима длина не менее {0} символов  */
    VALIDATOR_LENGTH_RESTRICT_MIN("common.validator.length.restrict.min"),
    /** Слишком длинное значение. Допустима длина не более {0} символов  */
    VALIDATOR_LENGTH_RESTRICT_MAX("common.validator.length.restrict.max"),
    /** Длина значения должна быть {0} символов  */
    VALIDATOR_LENGTH_RESTRICT_FIXED("common.validator.length.restrict.fixed"),
    /** Обязательное поле  */
    VALIDATOR_REQUIRED_FIELD("common.validator.required.field"),
    /** Требуется ввести хотя бы одну цифру  */
    VALIDATOR_REQUIRED_DIGITS("common.validator.required.digits"),
    /** Требуется ввести хотя бы одну букву в разных регистрах  */
    VALIDATOR_REQUIRED_LETTERS_IN_DIFFERENT_REGISTRIES("common.validator.required.letters.in.different.registries"),
    /** Требуется ввести хотя бы одну букву или цифру  */
    VALIDATOR_ONLY_WORD_CHARS_WITH_ONE_LETTER("common.validator.only.word.chars.with.one.letter"),
    /** Допустимы только цифры  */
    VALIDATOR_FIELD_MUST_CONTAIN_ONLY_DIGITS("common.validator.field.must.contain.only.digits"),
    /** Допустимы только латинские буквы  */
    VALIDATOR_FIELD_MUST_CONTAIN_ONLY_LATIN_LETTERS("common.validator.field.must.contain.only.latin.letters"),
    /** Допустимы только суммы в денежном формате  */
    VALIDATOR_FIELD_MUST_HAVE_MONEY_FORMAT("common.validator.field.must.have.money.format"),

    /** Допустимы только даты в формате дд-мм-гггг  */
    VALIDATOR_FIELD_MUST_HAVE_DATE_FORMAT("common.validator.field.must.have.date.format"),
    /** Некорректный регистрационный номер.  */
    VALIDATOR_INCORRECT_REGISTRATION_NUMBER("common.validator.incorrect.registration.number"),
    /** Некорректное РНН.  */
    VALIDATOR_INCORRECT_RNN("common.validator.incorrect.rnn"),
    /** Некорректное БИН/ИИН.  */
    VALIDATOR_INCORRECT_BIN_IIN("common.validator.incorrect.bin.iin"),
    /** Некорректный РНН/БИН/ИИН.  */
    VALIDATOR_INCORRECT_RNN_BIN_IIN("common.validator.incorrect.rnn.bin.iin"),
    /** Некорректный ОКПО.  */
    VALIDATOR_INCORRECT_OKPO("common.validator.incorrect.okpo"),
    /** Некорректный ОКЭД.  */
    VALIDATOR_INCORRECT_OKED("common.validator.incorrect.oked"),
    /** Некорректный диапазон веса единицы.  */
    VALIDATOR_INCORRECT_UNIT_WEIGHT_RANGE("common.validator.incorrect.unit.weight.range"),
    /** Некорректная серия ИНП.  */
    VALIDATOR_INCORRECT_VAT_SERIES("common.validator.incorrect.vat.series"),
    /** Некорректный номер ИНП.  */
    VALIDATOR_INCORRECT_VAT_NUMBER("common.validator.incorrect.vat.number"),
    /** Некорректная дата. Причина — нарушение формата.  */
    VALIDATOR_INCORRECT_DATE_FORMAT("common.validator.incorrect.date.format"),
    /** Некорректный период.  */
    VALIDATOR_INCORRECT_DATE_PERIOD("common.validator.incorrect.date.period"),
    /** Дата должна быть после указанной даты  */
    VALIDATOR_INCORRECT_DATE_AFTER_SPECIFIED("common.validator.incorrect.date.after.specified"),
    /** Некорректный E-mail. Причина — отсутствует домен (после @).  */
    VALIDATOR_INCORRECT_EMAIL_DOMEN("common.validator.incorrect.email.domen"),
    /** Некорректный E-mail. Причина — нарушение формата.  */
    VALIDATOR_INCORRECT_EMAIL_FORMAT("common.validator.incorrect.email.format"),
    /** Сумма в группе или приложении не совпадает с итоговой  */
    VALIDATOR_INCORRECT_GROUP_SUM("common.validator.incorrect.group.sum"),
    /** Сумма веса единицы не совпадает с ограничением или ОКЭД не входит или входит в список ОКЭД с ограниченным весом единицы.  */
    VALIDATOR_INCORRECT_GROUP_SUM_OKED_WEIGHT("common.validator.incorrect.group.sum.oked.weight"),
    /** Некорректное имя роли - нет '_' или избыточное количество символов '_'.  */
    VALIDATOR_INCORRECT_ROLE_NAME("common.validator.incorrect.symbol.role.name"),
    /** Некорректное имя роли - не может начинаться с зарезервированных слов.  */
    VALIDATOR_INCORRECT_BEGIN_ROLE_NAME("common.validator.incorrect.begin.role.name"),
    /** Недопустимое использование двойных символов для имени роли.  */
    VALIDATOR_INCORRECT_DOUBLE_SYMBOLS("common.validator.incorrect.double.symbols.role.name"),
    /** Проверка формы провалена  */
    VALIDATOR_FAILED_CHECK_FORM("common.validator.incorrect.failed.check.form"),

    /**
     * [EventJournalTableModel]
     */
    /**
     * Дата
     */
    EVENT_DATE("EventJournalTableModel.EVENT_DATE"),
    /**
     * Время
     */
    EVENT_TIME("EventJournalTableModel.EVENT_TIME"),
    /**
     * Код ФНО
     */
    FNO_CODE("EventJournalTableModel.FNO_CODE"),
    /**
     * Действие
     */
    ACTION("EventJournalTableModel.ACTION"),
    /**
     * [FnoUOExport]
     */
    /**
     * Декларация не подписана
     */
    FNO_NOTSIGNED("FnoUOExport.FNO_NOTSIGNED"),

    /**
     * Ошибка
     */
    ERROR("FnoUOExport.ERROR"),
    /**
     * [GuideTableModel]
     * Номер
     */
    GUIDE_COL_CODE("GuideTableModel.GUIDE_COL_CODE"),
    /**
     * Версия
     */
    GUIDE_COL_WATER("GuideTableModel.GUIDE_COL_WATER"),
    /**
     * Кодекс
     */
    GUIDE_COL_SHORT_NANE("GuideTableModel.GUIDE_COL_SHORT_NANE"),
    /**
     * Наименование (каз.)
     */
    GUIDE_COL_NANE_KAZ("GuideTableModel.GUIDE_COL_NANE_KAZ"),
    /**
     * Наименование (рус.)
     */
    GUIDE_COL_NANE_RUS("GuideTableModel.GUIDE_COL_NANE_RUS"),
    /**
     * РНН УО
     */
    GUIDE_COL_RNN_UO("GuideTableModel.GUIDE_COL_RNN_UO"),
    /**
     * Ключ крипт. защиты
     */
    GUIDE_COL_CRYPTO_KEY("GuideTableModel.GUIDE_COL_CRYPTO_KEY"),
    /**
     * [ImportFnoFromServer]
     * <b>Этапы получения ФНО</b>
     */
    STAGE_TITLE("ImportFnoFromServer.STAGE_TITLE"),
    /**
     * <b>Результат получения ФНО</b>
     */
    RESULT_TITLE("ImportFnoFromServer.RESULT_TITLE"),
    /**
     * Проверка сети и связи с сервером, OK.
     */
    SERVER_CONNECTION("ImportFnoFromServer.SERVER_CONNECTION"),
    /**
     * <b>Установление соединения с сервером</b>
     */
    ISTABLISH("ImportFnoFromServer.ISTABLISH"),
    /**
     * <b>Поиск декларации/форм на сервере</b>
     */
    FORM_FIND("ImportFnoFromServer.FORM_FIND"),
    /**
     * <b>Загрузка форм с сервера</b>
     */
    FORM_LOADING("ImportFnoFromServer.FORM_LOADING"),
    /**
     * <b>Формы/декларации успешно загружены с сервера</b>
     */
    FORM_FOUND("ImportFnoFromServer.FORM_FOUND"),
    /**
     * <b>Загрузка ФНО с сервера.</b>
     */
    PROGRESS("ImportFnoFromServer.PROGRESS"),

    /**
     * <b>Загрузка завершена!</b>
     */
    IMPORT_COMPLETE("ImportFnoFromServer.READY"),
    /**
     * Загрузка
     */
    LOADING_FROM_SERVER("ImportFnoFromServer.LOADING_FROM_SERVER"),
    /**
     * Проверка сети и связи с сервером, OK.
     */
    CONNECT_TRUE("ImportFnoFromServer.CONNECT_TRUE"),
    /**
     * Проверка сети и связи с сервером, FAIL.
     */
    CONNECT_FAILED_("ImportFnoFromServer.CONNECT_FAILED"),
    /**
     * Невозможно соединиться с сервером
     */
    CAN_NOT_CONNECT_TO_SERVER("ImportFnoFromServer.CAN_NOT_CONNECT_TO_SERVER"),
    /**
     * Выполнение...
     */
    RUNNING("ImportFnoFromServer.RUNNING"),
    /**
     * Формы/декларации не найдены на сервере.
     */
    FNO_NOT_FOUND("ImportFnoFromServer.FNO_NOT_FOUND"),
    /**
     * Ошибка при получении списка форм от сервера.
     */
    FNO_LIST_ERROR("ImportFnoFromServer.FNO_LIST_ERROR"),
    /**
     * <b>Почистить</b>
     */
    CLEAR_FNO("ImportFnoFromServer.CLEAR"),

    /**
     * Не удалось установить связь с сервером
     */
    CONNECT_FAILED("SendFnoToServer.CONNECT_FAILED"),
    /**
     * Отправка на сервер
     */
    SEND_TO_SERVER("SendFnoToServer.SEND_TO_SERVER"),
    /**
     * При sendToServer.task.sendFno произошла ошибка
     */
    SEND_FAILED("SendFnoToServer.SEND_FAILED"),
    /**
     * ключ sendToServer.task.sendFno.mok
     */
    SEND_FAILED_KEY("SendFnoToServer.SEND_FAILED_KEY"),
    /**
     * Данная декларация уже отправлена на сервер!
     */
    ALREADY_SENT("SendFnoToServer.ALREADY_SENT"),


    /**
     * Подтверждение
     */
    MESSAGEDIALOG_TITLE("messageDialog.title"),
    /**
     * Сообщение
     */
    FILECHOOSER_MESSAGETITLE("fileChooser.messageTitle"),
    /**
     * Файл
     */
    FILECHOOSER_FILETITTLE("fileChooser.fileTittle"),
    /**
     * Файл XML ({*.xml})
     */
    SAVE_XML_FILE_CHOOSER_FILECHOOSER_EXTDESCR("SaveXmlFileChooser.fileChooser.extDescr"),
    /**
     * Файл сохранен успешно
     */
    SAVE_XML_FILE_CHOOSER_MESSAGEDIALOG_MESSAGE("SaveXmlFileChooser.messageDialog.message"),
    /**
     * Ошибка сохранения файла. Повторите операцию.
     */
    SAVE_XML_FILE_CHOOSER_ERRORDIALOG_MESSAGE("SaveXmlFileChooser.errorDialog.message"),
    /**
     * Ошибка сохранения файла
     */
    SAVE_XML_FILE_CHOOSER_EXCEPTIONDIALOG_MESSAGE("SaveXmlFileChooser.exceptionDialog.message"),
    /**
     * <b>Предварительный просмотр уведомления о результатах рассмотрения документа о начале работ по форме 521.</b>
     */
    NOTIFICATION_PREVIEW_PAGE_VIEW("NotificationPreviewPage.view"),
    /**
     * <b>Отправка уведомления о нарушении сроков сдачи НО</b>
     */
    NOTIFICATION_PREVIEW_PAGE_MESSAGEDIALOG_MESSAGE("NotificationPreviewPage.messageDialog.message"),
    /**
     * <b>Загрузка ФНО</b>
     */
    NOTIFICATION_PREVIEW_PAGE_MESSAGEDIALOG_TITLE("NotificationPreviewPage.messageDialog.title"),
    /**
     * Протокол рассмотрения формы
     */
    FNO_CONSIDERATION_PROTOCOL_EXPORT_PROTOCOLREVIEWFNO("FnoConsiderationProtocolExport.protocolReviewFno"),
    /**
     * Документ сохранён успешно
     */
    FNO_CONSIDERATION_PROTOCOL_EXPORT_SAVEINFILESUCCES("FnoConsiderationProtocolExport.saveInFileSucces"),
    /**
     * <b>Документ сохранен успешно</b>
     */
    FNO_CONSIDERATION_PROTOCOL_EXPORT_MESSAGEDIALOG_MESSAGE("FnoConsiderationProtocolExport.messageDialog.message"),
    /**
     * Файл сохранен успешно
     */
    FNO_UO_EXPORT_SAVEINFILESUCCES("FnoUOExport.saveInFileSucces"),
    /**
     * Ошибка сохранения файла. Повторите операцию.
     */
    FNO_UO_EXPORT_ERRORDIALOG_MESSAGE("FnoUOExport.errorDialog.message"),
    /**
     * <b>Не возможно отправить данный документ на сервер</b>
     */
    SEND_FNO_TO_SERVER_FNONOTFOUND("SendFnoToServer.fnoNotFound"),
    /**
     * Ошибка
     */
    SEND_FNO_TO_SERVER_ERROR("SendFnoToServer.error"),
    /**
     * Успешная отправка на сервер. Результат отправки можно посмотреть в разделе «Принятие ФНО от налогоплательщика»
     */
    SEND_FNO_TOSERVER_SUCCESRECEIVETOSERVER("SendFnoToServer.succesReceiveToServer"),
    /**
     * Сохранить ФНО
     */
    SEND_FNO_TOSERVER_FNORECEIVESUCCES("SendFnoToServer.fnoreceivesucces"),
    /**
     * Выбор колонок
     */
    COMMON_COLUMN_CHOOSER_TITLE("common.column_chooser.title"),
    /**
     * <b>Учет ТС по форме 926.02 с начала текущего года</b>
     */
    COMMON_CHECKBOX_TEXT("common.checkBox.text"),
    /**
     * IP адрес
     */
    COMMON_FIELD_TEXT_IP_ADDRESS("common.field.text.ip_address"),
    /**
     * Регистрационный номер:
     */
    FNO_ACTION_JOURNAL_DELEGATE_IMPL_CODE_FNO("FnoActionJournalDelegateImpl.CodeFNO"),
    /**
     * Регистрационный номер ФНО:
     */
    FNO_ACTION_JOURNAL_DELEGATE_IMPL_REG_NUMBER_FNO("FnoActionJournalDelegateImpl.RegNumberFNO"),
    /**
     * Уникальный идентификатор документа:
     */
    FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_DOCUMENT("FnoActionJournalDelegateImpl.IdentificatorDocument"),
    /**
     * Уникальный идентификатор Отчета по ФНО:
     */
    FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_REPORT("FnoActionJournalDelegateImpl.IdentificatorReport"),
    /**
     * Уникальный идентификатор Отчета по процессу:
     */
    FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_PROCESS("FnoActionJournalDelegateImpl.IdentificatorProcess"),
    /**
     * Уникальный идентификатор НЗ:
     */
    FNO_ACTION_JOURNAL_DELEGATE_IMPL_IDENTIFICATOR_NZ("FnoActionJournalDelegateImpl.IdentificatirNZ"),
    /**
     * Причины отклонения:
     */
    FNO_ACTION_JOURNAL_DELEGATE_IMPL_REJECT_REASON("FnoActionJournalDelegateImpl.RejectReason"),
    /**
     * Регистрационный номер:
     */
    SINGLE_DECLARATION_REG_NUMBER("SingleDeclaration.RegNumber"),

    /**
     * Режим ключа
     */
    KEY_STORAGE_CHOOSER_PANEL_STORAGE_TYPE("KeyStorageChooserPanel.StorageType"),
    /**
     * Наличие
     */
    KEY_STORAGE_CHOOSER_PANEL_DEFAULT_STORAGE_TYPE("KeyStorageChooserPanel.DefaultStorage"),
    /**
     * Носитель
     */
    KEY_STORAGE_CHOOSER_PANEL_KAZTOKEN_STORAGE_TYPE("KeyStorageChooserPanel.KaztokenStorage"),
    /**
     * ID-карта
     */
    KEY_STORAGE_CHOOSER_PANEL_KZIDCARD_STORAGE_TYPE("KeyStorageChooserPanel.KZIDCardStorage"),
    /**
     * Носитель JaCarta
     */
    KEY_STORAGE_CHOOSER_PANEL_JACARTA_STORAGE_TYPE("KeyStorageChooserPanel.JaCartaStorage"),
    /**
     * Носитель ePass
     */
    KEY_STORAGE_CHOOSER_PANEL_ETOKEN_STORAGE_TYPE("KeyStorageChooserPanel.EtokenStorage"),
    /**
     * Программное хранилище
     */
    KEY_STORAGE_CHOOSER_PANEL_PKCS12_STORAGE_TYPE("KeyStorageChooserPanel.PKCS12Storage"),
    /**
     * Путь к файлу
     */
    KEY_STORAGE_CHOOSER_PANEL_CONTAINER_PATH("KeyStorageChooserPanel.ContainerPath"),
    /**
     * Пароль
     */
    KEY_STORAGE_CHOOSER_PANEL_PASSWORD("KeyStorageChooserPanel.Password"),
    /**
     * Выберите путь к файлу контейнера ключа
     */
    KEY_STORAGE_CHOOSER_PANEL_CHOOSE_KEY("KeyStorageChooserPanel.ChooseKey"),
    /**
     * Владелец:
     */
    KEY_STORAGE_CHOOSER_PANEL_CERT_OWNER("KeyStorageChooserPanel.CertOwner"),
    /**
     * Дата окончания действия:
     */
    KEY_STORAGE_CHOOSER_PANEL_CERT_EXPIRE_DATE("KeyStorageChooserPanel.CertExpireDate"),
    /**
     * Не удалось найти подключенные в USB носители ключа
     */
    KEY_STORAGE_CHOOSER_PANEL_TOKENS_NOT_UNAVAILABLE_ERROR("KeyStorageChooserPanel.TokensNotAvailableError"),
    /**
     * Повторите попытку. Вы заблокируете хранилище ключей если превысите число попыток!
     */
    KEY_STORAGE_CHOOSER_PANEL_WRONG_PASSWORD_ERROR("KeyStorageChooserPanel.WrongPasswordError"),
    /**
     * Ошибка чтения хранилища ключей, попробуйте переподключить съемное устройство
     */
    KEY_STORAGE_CHOOSER_PANEL_KEY_STORE_READ_ERROR("KeyStorageChooserPanel.KeyStoreReadError"),
    /**
     * В хранилище отсутствует сертификат для подключения к программе. Пожалуйста, обратитесь в технические службы поддержки.
     */
    KEY_STORAGE_CHOOSER_PANEL_NO_AUTH_CERT_FOUND_ERROR("KeyStorageChooserPanel.NoAuthCertFoundError"),
    /**
     * В хранилище отсутствует сертификат для подписания документов в электронной форме в программе.
     */
    KEY_STORAGE_CHOOSER_PANEL_NO_SIGN_CERT_FOUND_ERROR("KeyStorageChooserPanel.NoSignCertFoundError"),
    /**
     * Операция выполняется. Пожалуйста подождите.
     */
    KEY_STORAGE_CHOOSER_PANEL_OPERATION_IN_PROGRESS("KeyStorageChooserPanel.OperationInProgress"),

    /**
     * Не определено
     */
    COMMON__FILTER__NULL,
    /**
     * Указано
     */
    COMMON__FILTER__NOT_NULL;

    /**
     * Общий ключ для формата common.key
     */
    private static final String ROOT = "common.";
    /**
     * Дополнительный ключ для общих конструкций [Buttons]
     */
    private static final String BUTTON_ROOT = ROOT + "button.";
    /**
     * Дополнительный ключ для общих конструкций [Labels]
     */
    private static final String LABEL_ROOT = ROOT + "label.";
    /**
     * Evaluates to "common.ftp.interrupt", the same string LABEL_FTP_INTERRUPT_BODY passes as a
     * literal. LABEL_FTP_INTERRUPT_TITLE's "common.ftp.interrupt.title" extends it by one segment.
     * Unlike LABEL_ROOT, it has no "label." segment and no trailing dot.
     */
    private static final String LABEL_FTP_INTERRUPT = ROOT + "ftp.interrupt";
    /**
     * Дополнительный ключ для общих конструкций [Messages]
     */
    private static final String MSG_ROOT = ROOT + "msg.";
    /**
     * Дополнительный ключ для общих конструкций [Messages] Password
     */
    private static final String MSG_PASSWORD_ROOT = ROOT + "msg.password.";
    /**
     * Дополнительный ключ для общих конструкций [Messages] About
     */
    private static final String MSG_ABOUT_ROOT = ROOT + "msg.about.";
    /**
     * Дополнительный ключ для общих конструкций [Messages] Tax
     */
    private static final String TAX_ROOT = ROOT + "msg.tax.lawbook.";
    /**
     * Дополнительный ключ для общих конструкций [Menu]
     */
    private static final String MENU_ROOT = ROOT + "menu.";
    /**
     * Дополнительный ключ для общих конструкций Client Title
     */
    private static final String CLIENT_ROOT = ROOT + "client.title.";
    /**
     * Дополнительный ключ для общих конструкций для ошибок валидатора
     */
    private static final String VALIDATOR_ROOT = ROOT + "validator.";
    /**
     * Дополнительный ключ для общих конструкций для некорректных значений в валидаторе
     */
    private static final String VALIDATOR_INCORRECT = VALIDATOR_ROOT + "incorrect.";
    /**
     * Дополнительный ключ для общих конструкций для требований валидатора к полям
     */
    private static final String VALIDATOR_FIELD_MUST = VALIDATOR_ROOT + "field.must.";

    /**
     * Дополнительный ключ для общих конструкций для кодекса
     */
    private static final String CODEX = ROOT + "codex.";
    /**
     * Holds the lookup key for this constant. Only the two constructors below assign it and only
     * getKey reads it, so it does not change once the enum is initialized.
     */
    private String key;


    /**
     * Only the two constants declared without a key string use this constructor:
     * COMMON__FILTER__NULL and COMMON__FILTER__NOT_NULL. Their key is whatever
     * DefaultKeyNamingStrategy derives from the constant itself, not a literal written in this
     * file. Passing this is valid here because the Enum superclass constructor has already set
     * name() and ordinal() before this body runs. The strategy is called while this enum is still
     * being class-initialized, once for each such constant.
     */
    CommonKeyHolder() {
        this.key = DefaultKeyNamingStrategy.getInstance().getKey(this);
    }

    /**
     * Stores the string exactly as given, with no prefix added and no check made. Keys outside the
     * "common." scheme, such as "EventJournalTableModel.EVENT_DATE" or "messageDialog.title", pass
     * through unchanged. A null argument would be stored and later returned by getKey.
     */
    CommonKeyHolder(final String key) {
        this.key = key;
    }

    /**
     * Returns the key fixed at construction, the same string on every call. For constants given a
     * literal it is exactly that literal. For example, CANCEL yields "common.button.cancel" and
     * ABOLITION yields "common.button.abolition": two separate keys even though both are
     * documented as Отмена.
     */
    @Override
    public String getKey() {
        return this.key;
    }
}
