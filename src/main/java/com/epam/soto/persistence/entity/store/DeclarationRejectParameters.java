/*
 * Unlike the other parameter classes, the reported operation is not fixed but is held in a field,
 * which is set through the constructor or setOperation.
 */
package com.epam.soto.persistence.entity.store;

/**
 * Параметры для отклонения норфмального запроса
 *
 */
public class DeclarationRejectParameters extends DeclarationRejectEditParameters {
    /** default */
    private static final long serialVersionUID = -3501769680552693396L;

    /** операция */
    private DeclarationOperation operation;

    /**
     * Создает новый экземпляр
     */
    public DeclarationRejectParameters() {
        // Leaves operation null, so getOperation returns null until setOperation is called.
        ;
    }

    /**
     * Создает новый экземпляр
     */
    public DeclarationRejectParameters(DeclarationOperation operation, String rejectReason) {
        // The reject reason is handed to the parent constructor.
        super(rejectReason);
        this.operation = operation;
    }

    @Override
    public DeclarationOperation getOperation() {
        return operation;
    }

    public void setOperation(DeclarationOperation operation) {
        this.operation = operation;
    }
}
