package com.epam.sono.business.common.repository.parser.scripting.commontype;

/**
 * The Contexts are needed in Abstract Syntax Tree to save information about the DOM 1.0 (Document
 * Object Model). Context could be divided to several class depending to type of document entity.
 */
public interface DataContext {

    /**
     * Id and element describe the same current position. DOM1FNOContext moves its current form
     * from either setter.
     */
    void setCurrentId(String id);

    String getCurrentId();

    /**
     * @throws IllegalArgumentException if link is invalid
     */
    void setCurrentElement(Object element) throws IllegalArgumentException;

    Object getCurrentElement();

    /**
     * @throws IllegalArgumentException if contextId is invalid
     */
    DataValueHolder getDataValueHolder(String contextId) throws IllegalArgumentException;

    /**
     * The factory decides which holder is built for each resolved element path.
     */
    void setValueHolderFactory(ValueHolderFactory factory);

    void addHolderCreationListener(HolderCreationListener listener);

    void removeHolderCreationListener(HolderCreationListener listener);

}
