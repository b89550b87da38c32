/*
 * Holds a serializable payload and a property map for a JMS object message. addProperty does the
 * same as setProperty but returns this, so calls can be chained.
 */
package com.epam.sono.business.entity.common.jms;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Payload and properties of a JMS object message, independent of the JMS API.
 */
public class JMSMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Serializable value;
    /**
     * Created once and never replaced. getProperties returns this live map, so callers can change
     * it directly, and setting a repeated name overwrites the earlier value.
     */
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public Serializable getValue() {
        return value;
    }

    public void setValue(Serializable value) {
        this.value = value;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperty(String name, Serializable value) {
        properties.put(name, value);
    }

    public JMSMessage addProperty(String name, Serializable value) {
        setProperty(name, value);
        return this;
    }

    @Override
    public String toString() {
        return "JMSMessage{value=" + value + ", properties=" + properties + "}";
    }
}
