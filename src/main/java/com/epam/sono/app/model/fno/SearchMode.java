package com.epam.sono.app.model.fno;

/**
 * Режим поиска
 */
public enum SearchMode {
    /** Простой режим поиска */
    SIMPLE,
    
    /** Учитывать регистр */
    CASE_SENSETIVE,
    
    /** Искать слово целиком */
    FULL_WORD,
    
    /** Поиск с учетом регистра и целого слова */
    FULL_WORD_CASE_SENSETIVE

}
