/*
 * Holds no state and passes the query straight to the static SonoASTUtility.checkScriptSyntax,
 * returning its String unchanged.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.common.repository.parser.scripting.SonoASTUtility;

public class SonoASTDelegateImpl implements SonoASTDelegate {

    @Override
    public String checkScriptSyntax(String query) {
        return SonoASTUtility.checkScriptSyntax(query);
    }
}
