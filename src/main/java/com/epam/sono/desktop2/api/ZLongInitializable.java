/*
 * Contract with a single no-argument init method that implementing types provide.
 */
package com.epam.sono.desktop2.api;

public interface ZLongInitializable {

    void init();

}
