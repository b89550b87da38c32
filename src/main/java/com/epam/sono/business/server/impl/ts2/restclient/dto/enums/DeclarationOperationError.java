/*
 * Named validation problems that a declaration operation can report, built on AbstractEnum. Each
 * constant also carries a warning flag, which ProcessDeclarationResult.errorsExist reads to decide
 * whether the result has blocking errors.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.enums;

import com.epam.sono.business.util.AbstractEnum;

public class DeclarationOperationError extends AbstractEnum {
    
  public boolean isWarning() {
    return warning;
  }

    private static final long serialVersionUID = -1907886303276757940L;

    /**
     * Fixed at construction. True means the entry is only a warning and is not counted by
     * errorsExist.
     */
    private final boolean warning;

    /**
     * The first four constants are warnings, so on their own they leave errorsExist false.
     */
    public static final DeclarationOperationError NDS_FREED_GREATER = new DeclarationOperationError("NDS_FREED_GREATER",true);
    public static final DeclarationOperationError EXCISE_FREED_GREATER = new DeclarationOperationError("EXCISE_FREED_GREATER",true);
    public static final DeclarationOperationError NDS_RECKONED_POSTPONED_GREATER = new DeclarationOperationError("NDS_RECKONED_POSTPONED_GREATER",true);
    public static final DeclarationOperationError VAT_RECKONED_NOT_EQUALS = new DeclarationOperationError("VAT_RECKONED_NOT_EQUALS",true);
    /**
     * These two constants have warning set to false, so any one of them in a result's list makes
     * errorsExist return true.
     */
    public static final DeclarationOperationError NDS_NOT_EQUAL = new DeclarationOperationError("NDS_NOT_EQUAL",false);
    public static final DeclarationOperationError EXCISE_NOT_EQUAL = new DeclarationOperationError("EXCISE_NOT_EQUAL",false);
    
    protected DeclarationOperationError(final String name,final boolean warning) {
        super(name); 
        this.warning=warning;
    }
}
