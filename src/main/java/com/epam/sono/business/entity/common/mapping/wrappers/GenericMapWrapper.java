package com.epam.sono.business.entity.common.mapping.wrappers;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map as one serializable result of a remote call.
 */
public class GenericMapWrapper<K, V> implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<K, V> map;

    public GenericMapWrapper(Map<K, V> map) {
        this.map = map;
    }

    public Map<K, V> getMap() {
        return map;
    }
}
