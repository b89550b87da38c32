package com.epam.sono.migration.entity.adapters;

/**
 *
 * Interface to convert document wrapper classes to beans and vice verse
 *
 * @param <Wrapper> - wrapper class types
 * @param <Entity> - persistence entity bean type
 */
public interface Converter<Wrapper, Entity> {

    /**
     * convert persistence bean to wrapper instance
     *
     * @param value
     * @return wrapper instance
     */
    Wrapper marshal(Entity value);

    /**
     * convert wrapper to persistence instance
     *
     * @param value
     * @return bean entity instance
     */
    Entity unmarshal(Wrapper value);

    /**
     * set special property that may be needed during marshal/unmarshal operation
     *
     * @param propertyName
     * @param property
     */
    void setProperty(String propertyName, Object property);

    /**
     * retrieval properties value
     * @param propertyName
     * @return property value or {@code null} if value was not set
     */
    Object getProperty(String propertyName);
}
