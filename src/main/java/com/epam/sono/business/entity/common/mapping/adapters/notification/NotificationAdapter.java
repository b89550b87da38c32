/*
 * Hooks Notification into the conversion inherited from HierarchyConverter. The only override
 * supplies a new NotificationWrapper.
 */
package com.epam.sono.business.entity.common.mapping.adapters.notification;

import com.epam.sono.business.entity.common.mapping.adapters.HierarchyConverter;
import com.epam.sono.business.entity.common.mapping.wrappers.notification.NotificationWrapper;
import com.epam.sono.business.entity.notification.Notification;

public class NotificationAdapter extends HierarchyConverter<NotificationWrapper, Notification> {
    @Override
    protected NotificationWrapper createWrapperInstance() {
        return new NotificationWrapper();
    }
}
