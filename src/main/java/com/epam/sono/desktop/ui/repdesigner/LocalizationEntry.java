/*
 * Pairs a message code with its Russian and Kazakh texts and picks one by the repository context's
 * current language.
 */
package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.desktop2.repo.RepositoryContext;

public class LocalizationEntry {
    private Long messageCode;
    private String rusValue;
    private String kazValue;

    public LocalizationEntry(Long messageCode, String rusValue, String kazValue) {
        this.messageCode = messageCode;
        this.rusValue = rusValue;
        this.kazValue = kazValue;
    }

    public Long getMessageCode() {
        return messageCode;
    }

    public String getRusValue() {
        return rusValue;
    }

    public String getKazValue() {
        return kazValue;
    }

    /**
     * Returns the Russian text only when the context language is RUS; any other language,
     * including null, gives the Kazakh text.
     */
    public String getLocalizedValue() {
        RepositoryContext context = RepositoryContext.context();
        if (Localizations.RUS.equals(context.getLanguage())) {
            return rusValue;
        } else {
            return kazValue;
        }
    }
}
