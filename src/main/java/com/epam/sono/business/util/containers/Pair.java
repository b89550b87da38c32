/*
 * Two values kept together, with equality and hash code taken from both parts, so a pair can serve
 * as a map key.
 */
package com.epam.sono.business.util.containers;

import java.util.Objects;

/**
 * Immutable key and value kept together; equal when both parts are equal.
 */
public class Pair<K, V> {

    private final K key;
    private final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so it gives false. The type arguments are not
        // compared.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) obj;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null parts, so pairs holding nulls still hash to match equals.
        return Objects.hash(key, value);
    }
}
