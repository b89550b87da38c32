package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.desktop2.modules.applications.NPApplication;
import com.epam.sono.desktop2.modules.postponement.PostponementApplication;
import com.epam.sono.desktop2.modules.suspension.SuspensionApplication;
import com.epam.sono.desktop2.modules.vat.repayment.VatRepaymentDeclaration;

/**
 * Stateless singleton that maps a DeclarationType to an implementation. Every call returns a new
 * instance.
 */
public final class DeclarationFactory {
    /**
     * The one (static) instance of this factory.
     */
    private static final DeclarationFactory INSTANCE = new DeclarationFactory();

    /**
     * Gets one (static) instance of the {@link DeclarationFactory}.
     *
     * @return the instance.
     */
    public static synchronized DeclarationFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Creates an instance of the {@link CDeclaration} interface implementation
     * by provided type. If no corresponding implementation found then an
     * {@link IllegalArgumentException} will be thrown.
     *
     * @param type the declaration type.
     * @return an instance of {@link CDeclaration} implementation.
     */
    public CDeclaration createCDeclaration(final DeclarationType type) {
        // A null type throws NullPointerException from the switch. A constant without a case falls
        // to default and throws IllegalArgumentException, so each new DeclarationType needs a case
        // here.
        switch (type) {
            case CDECLARATION_SINGLE:
                return new SingleDeclaration();
            case CDECLARATION_CLIENT_NP:
                return new NPDeclaration();
            case CAPPLICATION_CLIENT_NP:
                return new NPApplication();
            case CDECLARATION_CLIENT_NI:
                return new NIDeclaration();
            case CDECLARATION_CORRECT_CLIENT_NI:
                return new NICorrectDeclaration();
            case CDECLARATION_DESIGNER:
                return new DesignDeclaration();
            case CDECLARATION_VAT_REPAYMENT_CLIENT:
                return new VatRepaymentDeclaration();
            case CDECLARATION_CLIENT_UO:
                return new UODeclaration();
            case CDECLARATION_SUSPENSION:
                return new SuspensionApplication();
            case CDECLARATION_POSTPONEMENT:
                return new PostponementApplication();
            case CDECLARATION_PREVIEW:
                return new PreviewDeclaration();
            case CDECLARATION_CLIENT_NI_NO_SIGN:
                return new NoSignNIDeclaration();
            case CDECLARATION_INCOME_STATEMENT:
                return new NI024Declaration();
            default:
                throw new IllegalArgumentException("Unable to create declaration that corresponds to the type: " + type);
        }
    }

}
