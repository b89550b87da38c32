/*
 * Declares three constants, ADD, UPDATE and DELETE, with no behavior.
 */
package com.epam.sono.app.util.sync.guide;

public enum SyncGuideListType {
    ADD, UPDATE, DELETE;
}
