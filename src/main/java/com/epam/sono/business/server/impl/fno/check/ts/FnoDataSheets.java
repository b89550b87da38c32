/*
 * Holds a form name with three arrays of sheet names, index field names and mandatory-sheet flags.
 * The constructor keeps the given array references rather than copies.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

public class FnoDataSheets {
    public final String formName;
    public final String[] sheetNames;
    public final String[] indexFieldNames;
    public final boolean[] mandatorySheets;

    public FnoDataSheets(String formName, String[] sheetNames, String[] indexFieldNames, boolean[] mandatorySheets) {
        this.formName = formName;
        this.sheetNames = sheetNames;
        this.indexFieldNames = indexFieldNames;
        this.mandatorySheets = mandatorySheets;
    }

}
