/*
 * Caches reference lists keyed by ConstantEntryType and fills them on a background thread. load
 * starts one ConstantEntriesLoader, which fetches document types through TabDelegateImpl. get
 * reads under the map's lock and throws IllegalStateException until that entry has arrived.
 */
package com.epam.sono.desktop2.repo;

import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.business.entity.reference.TabDocType;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

class ConstantEntries {

	private HashMap<ConstantEntryType, Object> entries = new HashMap<>();
	private boolean loaded = false;

	public ConstantEntries() {
		super();
	}

	public void load() {
		if (!loaded) {
			ConstantEntriesLoader loader = new ConstantEntriesLoader();
			loader.start();
			loaded = true;
		}
	}

	public <T> T get(ConstantEntryType type) {
		Object mapsEntry;
		// Locking on the map keeps this read in step with the loader thread's puts.
		synchronized (entries) {
			mapsEntry = entries.get(type);
		}
		if (mapsEntry != null) {
			return (T) mapsEntry;
		} else {
			throw new IllegalStateException("Entry Map does not contain values yet! Type=" + type);
		}
	}


	private void loadFnoTypes() {
		List<TabDocType> tabDocTypes = new TabDelegateImpl().findDocTypeList();
		synchronized (entries) {
			entries.put(ConstantEntryType.FNO_TYPES, tabDocTypes);
		}
		// The raw list is stored before this map is built, so for a short time FNO_TYPES can be
		// read while FNO_TYPES_NAMES still throws.
		TreeMap<Long, String> typeNames = new TreeMap<>();
		for (TabDocType t : tabDocTypes) {
			typeNames.put(t.getId(), t.getTypeDesc());
		}
		synchronized (entries) {
			entries.put(ConstantEntryType.FNO_TYPES_NAMES, typeNames);
		}
	}

	class ConstantEntriesLoader extends Thread {
		@Override
		public void run() {
			loadFnoTypes();
		}
	}
}
