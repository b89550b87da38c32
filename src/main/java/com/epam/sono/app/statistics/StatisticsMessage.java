/*
 * Plain holder for one statistics report. It keeps a subject line, a body text and a growing list
 * of files, which are filled by the setters and addAttachment and then read back through the
 * getters.
 */
package com.epam.sono.app.statistics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a statistics service gathered: subject, text and attached files, ready for a transport.
 */
public class StatisticsMessage {

    private String subject;
    private String message;
    private List<File> attachments = new ArrayList<File>();

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the list field itself, so changes made through it show up in this message.
     */
    public List<File> getAttachments() {
        return attachments;
    }

    public void addAttachment(File file) {
        attachments.add(file);
    }
}
