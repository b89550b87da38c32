package com.epam.sono.desktop2.repo.event;

/**
 * @param <T> тип события
 *
 */
public interface ZRepoEventProducer<T> {
    /**
     * get send event
     * 
     * @return event
     */
    public ZRepoEvent getEvent();
}
