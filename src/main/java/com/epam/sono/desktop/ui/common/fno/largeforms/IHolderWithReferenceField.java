/*
 * Holders exposing the allowed values of a guide reference column.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import java.util.List;

public interface IHolderWithReferenceField {
	List<String> getReferenceList();

}
