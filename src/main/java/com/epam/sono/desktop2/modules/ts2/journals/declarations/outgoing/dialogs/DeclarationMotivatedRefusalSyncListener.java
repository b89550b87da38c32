package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs;

/**
 * Implemented by handlers that create a motivated refusal synchronously.
 */
public interface DeclarationMotivatedRefusalSyncListener {

    /** Создание мативированного отказа по синхронному сценарию */
    void createMotivatedRefusalSync();
}
