/*
 * Contract shared by registry item DTOs: both identifiers, a transfer-preparation hook, and the
 * backing entity.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.RegistryItem;

import java.io.Serializable;

public interface IRegistryItemDTO extends Serializable {

	Long getId();

	Long getRegId();

	void prepareForTransfer();

	RegistryItem getRegistryItem();	

}
