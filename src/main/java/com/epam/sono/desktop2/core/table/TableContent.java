package com.epam.sono.desktop2.core.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class TableContent<E extends Serializable> {

	private List<E> entities = new ArrayList<E>();

	/** Возвращает значение ячейки. */
	public abstract Object getValueAt(int rowIndex, int columnIndex);

	/** Устанавливает новый список сущностей. */
	public void setEntities(List<E> entityList) {
		// Keeps the given list itself, not a copy, so clear() also empties the caller's list; a
		// null list makes size and get calls fail.
		entities = entityList;
	}

	/** Возвращает сущность по индексу строки. */
	public E getEntity(int rowIndex) {
		return entities.get(rowIndex);
	}

	/** Возвращает список сущностей. */
	public List<E> getEntities() {
		return entities;
	}

	/**
	 * Возвращает общее количество сущностей.
	 * @return кол-во сущностей
	 */
	public int getEntitiesAmount() {
		return entities.size();
	}

	/** Очищает список сущностей. */
	public void clear() {
		entities.clear();
	}
}
