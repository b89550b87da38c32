/*
 * Contract for registry item classes, which RegistryType links to: item id, owning registry id and
 * detach.
 */
package com.epam.soto.persistence.entity.data;

public interface RegistryItem {

    Long getId();

    Long getRegId();

    void detach();
}
