/*
 * Declares a single syntax check that takes a script query and returns a String result.
 */
package com.epam.sono.app.delegate;

public interface SonoASTDelegate {

    String checkScriptSyntax(String query);
}
