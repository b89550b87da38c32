package com.epam.soto.persistence.entity.store;

/**
 * Параметры для редактирования декларации c любым статусом.
 *
 */
public class DeclarationEditAnyParameters extends DeclarationStoreParameters {

    /** default */
    private static final long serialVersionUID = 6388082944387607456L;

    /**
     * There are no fields of its own. The class exists to report EDIT_ANY for the inherited
     * parameters.
     */
    @Override
    public DeclarationOperation getOperation() {
        return DeclarationOperation.EDIT_ANY;
    }
}
