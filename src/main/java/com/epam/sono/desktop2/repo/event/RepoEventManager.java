package com.epam.sono.desktop2.repo.event;

import javax.swing.event.EventListenerList;

/**
 * Singleton
 *
 */
public final class RepoEventManager {

    private static RepoEventManager instance = null;

    private EventListenerList eventListenerList = new EventListenerList();

    /**
     * объект, который хранит все объекты, которые прислуашвают события не стандартного EventListener
     */
    private CrossPageEventListener<CrossPageEvent<Object>> root;

    private RepoEventManager() {
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static RepoEventManager getInstance() {
	if (instance == null) {
	    instance = new RepoEventManager();
	}
	return instance;
    }

    /**
     * add specific event listener
     * 
     * @param clazz
     * @param listener
     */
    public <T extends ZRepoEventListener<?>> void add(Class<T> clazz, T listener) {
	// Listeners are keyed by clazz; adding the same listener twice registers it twice.
	eventListenerList.add(clazz, listener);
    }
    
    /**
     * Добавить корень для листенера который может работать между экранами
     * @param root
     */
    public void addRoot(CrossPageEventListener<CrossPageEvent<Object>> root) {
	// Only one root is held; a later call replaces the earlier one.
	this.root = root;
    }

    /**
     * Отправка события через EventListener
     * @param event
     */
    public <E extends ZRepoEvent> void send(E event){
	// Finds only listeners registered under exactly the event's listener class.
	ZRepoEventListener<E> listeners[] = event.getListenerClass() == null ? new ZRepoEventListener[0] : (ZRepoEventListener<E>[]) eventListenerList.getListeners(event.getListenerClass());
	for (ZRepoEventListener<E> l : listeners) {
	    @SuppressWarnings("unchecked")
	    E fullEvent = (E)event.getProducer().getEvent();
	    l.perform(fullEvent);
	}
	//кросспейдж листнер события
        if (event instanceof CrossPageEvent) {
            root.perform((CrossPageEvent)event);
        }
    }
        
}
