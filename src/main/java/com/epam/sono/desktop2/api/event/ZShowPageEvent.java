package com.epam.sono.desktop2.api.event;

/**
 * Asks a module to show one of its pages: the page name, the page id, the tab index and the object handed to the page.
 */
public class ZShowPageEvent extends ZEvent {

    private static final long serialVersionUID = 1L;

    private int id;
    private int index;
    private Object sendObject;

    public ZShowPageEvent(Object source, String pageName) {
        super(source, pageName);
    }

    public ZShowPageEvent(Object source, String pageName, int id) {
        super(source, pageName);
        this.id = id;
    }

    public String getPageName() {
        return zactionId;
    }

    public void setPageName(String pageName) {
        zactionId = pageName;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object getSendObject() {
        return sendObject;
    }

    public void setSendObject(Object sendObject) {
        this.sendObject = sendObject;
    }
}
