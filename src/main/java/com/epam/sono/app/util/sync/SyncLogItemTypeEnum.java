/*
 * The two kinds of SyncLogItem, kept in its type field.
 */
package com.epam.sono.app.util.sync;

public enum SyncLogItemTypeEnum {
	Guide, FNO;
}
