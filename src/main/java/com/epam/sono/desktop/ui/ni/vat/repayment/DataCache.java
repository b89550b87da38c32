package com.epam.sono.desktop.ui.ni.vat.repayment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Кэш данных. Синглтон.
 *
 * <p>Служит для кэширования данных, получаемых с сервера.</p>
 *
 * @param <T> тип-дженерик.
 */
public final class DataCache<T> {

	/**
	 * Экземпляры кэша по имени класса.
	 */
	private static Map<String, DataCache> instances;

	/**
	 * Время периодичности устаревания (в часах).
	 */
	private static final int UPDATE_PERIOD_IN_HOURS = 24;

	/**
	 * Время последнего обновления.
	 */
	private static Calendar refreshTime;

	/**
	 * Сам кэш.
	 */
	private Map<Long, T> cache;

	/**
	 * Функция, которую вызывает, когда нет данных в кеше.
	 */
	private CachedItemInvoker<T> invoker;

	/**
	 * Конструктор.
	 *
	 * @param invoker функция, которую вызывает, когда нет данных в кеше.
	 */
	private DataCache(CachedItemInvoker<T> invoker) {
		super();
		this.invoker = invoker;
		cache = new HashMap<Long, T>();
		// Resets the shared static timestamp for all caches. Entries are never cleared by it.
		refreshCache();
	}

	/**
	 * Обновление кеша.
	 */
	private static void refreshCache() {
		refreshTime = Calendar.getInstance();
	}

	/***
	 * Получение инстанса.
	 * Если нет, то создает его.
	 *
	 *
	 * @param <T>       Тип-дженерик.
	 * @param className Имя класса.
	 * @param invoker   Коллбек.
	 * @return Инстанс-singleton.
	 */
	@SuppressWarnings("unchecked")
	public synchronized static <T> DataCache<T> getInstance(final String className,
	        final CachedItemInvoker<T> invoker) {

		if (instances == null) {
			instances = new HashMap<String, DataCache>();
		}

		// One instance per className. Later invokers for the same name are ignored, and the
		// unchecked cast assumes one T per name.
		DataCache<T> item = instances.get(className);
		if (item == null) {
			item = new DataCache<T>(invoker);
			instances.put(className, item);
		}

		// Only the timestamp is renewed; cached entries stay.
		if (needToUpdate()) {
			refreshCache();
		}
		return item;
	}

	/***
	 * Определяет нужно ли обновить объект.
	 *
	 * @return флаг, показывающий нужно ли обновлять.
	 */
	private static boolean needToUpdate() {
		final Calendar now = Calendar.getInstance();
		// roll wraps HOUR_OF_DAY within 0..23, so adding 24 leaves the hour as it was: 10:00 stays
		// 10:00. The check holds once any time has passed.
		now.roll(Calendar.HOUR_OF_DAY, UPDATE_PERIOD_IN_HOURS);
		return refreshTime.before(now);
	}

	/**
	 * Получение объекта из кеша.
	 *
	 * @param uid               ключ объекта.
	 * @param refreshFromServer признак необходимости обновить с сервера.
	 * @return Объект.
	 */
	public T get(final long uid, final boolean refreshFromServer) {
		// Holds no lock. A miss or refreshFromServer loads and stores the result, even null, and a
		// stored null is returned later without loading. If the invoker throws, nothing is stored.
		if (refreshFromServer || !cache.containsKey(uid)) {
			T data = getFromDataSource(uid);
			cache.put(uid, data);
			return data;
		}

		if (cache.containsKey(uid)) {
			return cache.get(uid);
		} else {
			// we shouldn't be here
			// if we are, something goes wrong
			return null;
		}

	}

	/**
	 * Получение объекта из источника.
	 * @param uid ключ объекта.
	 * @return
	 */
	private T getFromDataSource(final long uid) {
		return invoker.getItem(uid);
	}

	/**
	 * Принудительно обновляем один элемент кэша с сервера
	 * После обновления само делает PUT и отдает вызывающему
	 *
	 * @param uid ключ объекта
	 * @return Объект.
	 */
	public T refreshItem(final long uid) {
		// Same as get(uid, true): always loads and overwrites the entry.
		T item = getFromDataSource(uid);
		cache.put(uid, item);
		return item;

	}

	/**
	 * Интерфейс-хранилка функции, которую вызывает,
	 * когда нет данных в кеше.
	 *
	 *
	 * @param <T> любой тип.
	 */
	public interface CachedItemInvoker<T> {

		/**
		 * Функция принимает решение
		 * по получению объекта.
		 *
		 * @param uid идентификатор обьекта.
		 * @return Объект.
		 */
		T getItem(long uid);
	}
}
