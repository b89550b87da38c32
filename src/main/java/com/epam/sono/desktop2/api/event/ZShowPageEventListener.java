package com.epam.sono.desktop2.api.event;

/**
 * Unlike the other listeners here, this does not extend EventListener.
 */
public interface ZShowPageEventListener {
    void showPage(ZShowPageEvent event);
}
