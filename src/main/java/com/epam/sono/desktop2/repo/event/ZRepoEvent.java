package com.epam.sono.desktop2.repo.event;

import com.epam.sono.desktop2.api.event.ZEvent;

import java.util.List;

/**
 * Base event that names the listener class used to route it through RepoEventManager.
 */
public class ZRepoEvent extends ZEvent {

    private static final long serialVersionUID = 1593073474279760650L;

    /**
     * класс, который будет прослушивать это событие
     */
    private Class<? extends ZRepoEventListener<?>> clazz;
    /**
     * слушатели. по этим слушателям можно будет понимать, какие еще
     * устройства(обьекты) попбходит обновить.
     */
    private List<? extends ZRepoEventListener<ZRepoEvent>> listeners;

    /**
     * @param source
     *            источник события
     * @param listenerClass
     *            класс обработчика
     */
    protected ZRepoEvent(Object source, Class<? extends ZRepoEventListener<?>> listenerClass) {
	super(source);
	this.clazz = listenerClass;
    }

    /**
     * 
     * @param source
     */
    public ZRepoEvent(Object source) {
	// Leaves the listener class null until setListenerClass is called.
	super(source);
    }

    /**
     * @param clazz
     *            обработчик события
     */
    public void setListenerClass(Class<? extends ZRepoEventListener<?>> clazz) {
	this.clazz = clazz;
    }

    /**
     * @return возвращает класс к которому надо обратиться, чтобы отправить
     *         событие
     */
    public Class<? extends ZRepoEventListener<?>> getListenerClass() {
	return this.clazz;
    }

    public List<? extends ZRepoEventListener<?>> getListeners() {
	return this.listeners;

    }

    public ZRepoEventProducer<?> getProducer(){
	// Requires the source to implement ZRepoEventProducer; any other source makes the cast throw
	// ClassCastException.
	return (ZRepoEventProducer<?>)source;
    }
}
