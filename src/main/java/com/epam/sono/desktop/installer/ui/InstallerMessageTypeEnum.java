package com.epam.sono.desktop.installer.ui;

/**
 * Тип иконки для диалога
 */
public enum InstallerMessageTypeEnum {
    /**
     * QUESTION shows question.png; WARNING and any other value show alert.png.
     */
    QUESTION,
    WARNING
}
