package com.epam.sono.business.common.repository.parser.scripting.commontype;

/**
 * Interface should be implemented, if the
 * {@link com.epam.sono.business.common.repository.parser.scripting.commontype.ASTElement ASTElement} provide in
 * compatibility to DOM 1.0 model.
 */
public interface DataContextProvider {

    /**
     * Returns a reference on the {@link DataContext}, which bind name elements to types elements
     */
    DataContext getTypeContext();

    /**
     * Returns a reference on the {@link DataContext}, which bind name elements to values elements
     */
    DataContext getValueContext();

}
