package com.epam.soto.business.entity.notifications.common.attachments;

/**
 * Интерфейс для нотификационных вложений типов {@link AbstractTSNotificationAttachment}
 */
public interface TSAttachmentHoldable {

    /**
     * Возвращает определеный тип вложения
     *
     * @return AbstractTSNotificationAttachment - абстрактное вложение связанное с нотификацией
     */
    AbstractTSNotificationAttachment getNotificationAttachment();

}
