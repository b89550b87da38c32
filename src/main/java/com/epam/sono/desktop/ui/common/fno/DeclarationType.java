package com.epam.sono.desktop.ui.common.fno;

/**
 * The possible types for the Declaration objects.
 */
public enum DeclarationType {
	/**
	 * A declaration for the designers typically executing orders from individual
	 * taxpayers.
	 */
	CDECLARATION_DESIGNER,           
	/** A declaration for the NP documents regarding individual tax-payers. */
	CDECLARATION_CLIENT_NP,          
        /** Application for opening tax license state **/
        CAPPLICATION_CLIENT_NP,
	/** A read-only declaration view. */
	CDECLARATION_SINGLE,             
        /** A declaration for the NI documents regarding individual tax-payers. */
        CDECLARATION_CLIENT_NI,          
        /** A declaration annotation (credit declaration) for the NI documents (012/024) regarding individual tax-payers. */
        CDECLARATION_INCOME_STATEMENT,          
        /** A declaration for the NI documents without sign regarding individual tax-payers. */
        CDECLARATION_CLIENT_NI_NO_SIGN,  
        /** A declaration for the VAT repayment application */
        CDECLARATION_VAT_REPAYMENT_CLIENT,
        /** A declaration for the NI complement documents regarding individual tax-payers. */
        CDECLARATION_CORRECT_CLIENT_NI,
        /** A declaration for the UO documents regarding individual tax-payers. */
        CDECLARATION_CLIENT_UO,
        /** A declaration for the Suspension documents regarding individual tax-payers. */
        CDECLARATION_SUSPENSION,
        /** A declaration for the Postponement documents regarding individual tax-payers. */
        CDECLARATION_POSTPONEMENT,
        /** A read-only declaration preview. */
        CDECLARATION_PREVIEW,
}
