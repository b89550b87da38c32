package com.epam.sono.business.entity.common.mapping.wrappers;

/**
 * Interface of wrappers for objects having certain hierarchy in their classes
 */
public interface HierarchyWrapper {

    public abstract String getClassName();

    public abstract void setClassName(String name);

    /**
     * Method for obtaining class which corresponds to the specified class name
     * 
     * @return correct class instance
     */
    public abstract Class<?> getClassInstance();
}
