/*
 * Names the three outcomes a row can have: added, updated or skipped.
 */
package com.epam.sono.business.entity.migration;

public enum MigrationResultEnum {
    ADDED, UPDATED, SKIPPED
}
