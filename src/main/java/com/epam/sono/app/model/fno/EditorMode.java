package com.epam.sono.app.model.fno;

/**
 * Режим работы редактора
 */
public enum EditorMode {
    /** Ввод формы - заполнение пустой формы */
    INPUT,

    /** Дозаполнение ранее заполненной формы */
    COMPLEMENT,

    /** Проверка */
    REVIEW,

    /** Регистрация нового плательщика */
    CLIENT_NP,

    /** Исправление */
    CORRECTION
}
