package com.epam.sono.desktop2.repo.event;

import com.epam.sono.desktop2.api.ZAbstractModulePage;

/**
 * Carries an object from one module page to another; pages are identified by their ids.
 */
public class CrossPageEvent<T> extends ZRepoEvent {

    private static final long serialVersionUID = 2443910864900564502L;
    
    /**
     * для какого листенера
     */
    private Class<? extends CrossPageEventListener<CrossPageEvent<T>>> clazz;
    /**
     * Отправитель объекта
     */
    private int from;
    /**
     * получаетель
     */
    private int to;    
    /**
     * собственно объект
     */
    private T sentObject;
    /**
     * 
     * Конструктор для содания пустого события для подписки
     * @param page
     * @param listenPage
     */
    public CrossPageEvent(ZAbstractModulePage page,Class<? extends CrossPageEventListener<CrossPageEvent<T>>> listenPage) {
	super(page);
	setListenerClass(listenPage);
	// getListenerClass is overridden to return this field, so it must be set here as well as in
	// the base class.
	this.clazz = listenPage;
	// The sender is recorded by page id, not by page reference.
	this.from = page.getId();
    }

    /**
     * Для отправки события из одной страницы на другую
     * @param page
     * @param sentObj
     * @param toPage
     */
    public CrossPageEvent(ZAbstractModulePage page,T sentObj,int toPage) {
	// This constructor sets no listener class, so getListenerClass returns null for events built
	// this way.
	super(page);
	this.from = page.getId();
	sentObject = sentObj;
	to =toPage;
    }

    /**
     * @return the to
     */
    public int getTo() {
        return to;
    }

    /**
     * @return the from
     */
    public int getFrom() {
        return from;
    }
    
    public void setSentObject(T obj) {
	this.sentObject = obj;
    }
    
    /**
     * @return the sentObject
     */
    public T getSentObject() {
        return sentObject;
    }
    @SuppressWarnings("unchecked")
    @Override
    public ZRepoEventProducer<T> getProducer(){
	// Requires the source page to implement ZRepoEventProducer; any other source makes this cast
	// throw ClassCastException.
	return (ZRepoEventProducer<T>)source;
    }

    @Override
    public Class<? extends CrossPageEventListener<CrossPageEvent<T>>> getListenerClass() {
	return this.clazz;
    }
    
    @Override
    public String toString() {
	StringBuilder b = new StringBuilder();
	b.append("CrossPageEvent[");
	b.append("list.clazz=");
	b.append(clazz);
	b.append(", sendObj=");
	b.append(sentObject);
	b.append("]");
	return b.toString();
    }
}
