package com.epam.sono.desktop2.repo.event;

import com.epam.sono.desktop2.api.event.ZEvent;

/**
 * Интерфейс для объекта список/редактор который предназначен для работы с табом
 *
 * @param <FNO>
 */
public interface ZOnTabEventProducer<FNO> {
    /**
     * @return событие генерируемое при работе с табом
     */
    ZEvent getOnTabEvent();
}
