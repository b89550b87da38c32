/*
 * Base for enum wrappers that keeps the constant-to-label map and finds a constant from a label
 * shown in the UI.
 */
package com.epam.sono.desktop2.api.combined.wraped.enumerated;

import com.epam.sono.desktop2.api.combined.wraped.ZWrapedComponent;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public abstract class ZEnumeratedComponentWraper<T extends Enum<T>, V extends ZwAbstractComponent> extends ZWrapedComponent<T, V> {
	private EnumMap<T, String> map;

	protected ZEnumeratedComponentWraper(EnumMap<T, String> map){
		this.map = map;
	}

	/**
	 * Scans entries by ordinal and returns the first whose label equals name, e.g. with A to Yes
	 * and B to No, No gives B; null gives null and an unknown label throws
	 * IllegalArgumentException.
	 */
	protected T findValueByName(String name) {
		if(name == null){
			return null;
		}
		Set<Map.Entry<T, String>> entries = map.entrySet();
		for (Map.Entry<T, String> entry : entries) {
			if(name.equals(entry.getValue())){
				return entry.getKey();
			}
		}
		throw new IllegalArgumentException("No enum const with description " + name);
	}

	protected EnumMap<T, String> getMap() {
		return map;
	}
}
