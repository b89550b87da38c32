/*
 * Keys for the cached document-type list and its id-to-description map.
 */
package com.epam.sono.desktop2.repo;


public enum ConstantEntryType {
	FNO_TYPES, FNO_TYPES_NAMES
}
