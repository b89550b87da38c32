package com.epam.sono.business.entity.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of renamed notification names: entry i of the new-name lists (Russian and Kazakh) was
 * formerly named by entry i of the old-name lists. The lists run parallel and start empty, so no
 * former name is known until entries are added.
 */
final class NotificationSearchUtil {

    static final List<String> newNames_RU = new ArrayList<String>();
    static final List<String> newNames_KZ = new ArrayList<String>();
    static final List<String> oldNames_RU = new ArrayList<String>();
    static final List<String> oldNames_KZ = new ArrayList<String>();

    private NotificationSearchUtil() {
    }
}
