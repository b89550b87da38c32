/*
 * Holds one shared error-display delegate, created lazily on the first request and returned on
 * every later call. The private constructor leaves only static access.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.common.help;

public class DeclarationJournalsHelpers {

    
    /**
     * Stays null until the first getErrorsShowDelegateInstance call.
     */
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
