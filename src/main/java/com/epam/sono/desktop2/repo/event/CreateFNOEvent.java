package com.epam.sono.desktop2.repo.event;

/**
 * Сигнал на создание нового ФНО
 */
public class CreateFNOEvent extends ZRepoEvent {

    private static final long serialVersionUID = -4940442336098497933L;

    /**
     * @param source источник события
     * @param l обработчик, по классу которого доставляется событие
     */
    public CreateFNOEvent(Object source, ZCreateFnoListener l) {
        // Only the listener's runtime class is kept as the routing key; the listener instance is
        // not stored.
        super(source, l.getClass());
    }

}
