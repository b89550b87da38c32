/*
 * Holds one shared errors-display delegate. It is created on the first call to
 * getErrorsShowDelegateInstance and the same instance is returned on every later call, while the
 * private constructor keeps the class itself from being instantiated.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.common.help;

/**
 *
 * Класс, который хранит helper-обьекты для журналов по декларациям.
 *
 */
public class DeclarationJournalsHelpers {

    private static DocumentErrorsShowDelegate errorsShowDelegateInstance;

    private DeclarationJournalsHelpers() {
    }

    public static DocumentErrorsShowDelegate getErrorsShowDelegateInstance() {
        if (errorsShowDelegateInstance == null) {
            errorsShowDelegateInstance = new DocumentErrorsShowDelegateImpl();
        }
        return errorsShowDelegateInstance;
    }
}
