/*
 * Caches ListModelFactory instances so that each row class and each compressed size maps to one
 * shared factory. Lookup by class reads the CompressedRowsSize annotation: annotated classes get
 * the factory for that size, and all others get SimpleListModelFactory. Both maps fill lazily. A
 * miss is checked again and filled inside a block synchronized on that map.
 */
package com.epam.sono.business.entity.common.list;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListModelFactoryFlyweight {

	private static final Map<Class<? extends Serializable>, ListModelFactory> CLASS_LIST_MODEL_FACTORY_MAP = new HashMap<Class<? extends Serializable>, ListModelFactory>();

	/**
	 * Keyed by compressed rows size; one factory is created per distinct size.
	 */
	private static final Map<Integer, ListModelFactory> SIZE_LIST_MODEL_FACTORY_MAP = new HashMap<Integer, ListModelFactory>();

	public static ListModelFactory get(
			Class<? extends Serializable> rowsClass) {
		ListModelFactory listModelFactory = CLASS_LIST_MODEL_FACTORY_MAP
				.get(rowsClass);
		if (listModelFactory == null) {
			synchronized (CLASS_LIST_MODEL_FACTORY_MAP) {
				listModelFactory = CLASS_LIST_MODEL_FACTORY_MAP.get(rowsClass);
				if (listModelFactory == null) {
					CompressedRowsSize compressedRowsSize = rowsClass
							.getAnnotation(CompressedRowsSize.class);
					if (compressedRowsSize != null) {
						// Classes that declare the same size share one factory; an annotation left
						// at its default of 0 still takes this branch.
						listModelFactory = get(compressedRowsSize.value());
					} else {
						listModelFactory = SimpleListModelFactory.getInstance();
					}
					CLASS_LIST_MODEL_FACTORY_MAP.put(rowsClass,
							listModelFactory);
				}
			}
		}
		return listModelFactory;
	}

	public static ListModelFactory get(int size) {
		ListModelFactory listModelFactory = SIZE_LIST_MODEL_FACTORY_MAP
				.get(size);
		if (listModelFactory == null) {
			synchronized (SIZE_LIST_MODEL_FACTORY_MAP) {
				listModelFactory = SIZE_LIST_MODEL_FACTORY_MAP.get(size);
				if (listModelFactory == null) {
					listModelFactory = new CompressedRowsSizeListModelFactory(size);
					SIZE_LIST_MODEL_FACTORY_MAP.put(size, listModelFactory);
				}
			}
		}
		return listModelFactory;
	}

	/**
	 * Skips both caches and returns the shared simple factory.
	 */
	public static ListModelFactory get() {
		return SimpleListModelFactory.getInstance();
	}

}
