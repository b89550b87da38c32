/*
 * Business exception that is also a JAX-WS web fault and carries per-field save errors in three
 * parallel lists: field names, messages and messagesKk entries. addField and addFields append to
 * all three together, so index i of each list refers to the same field. The bean constructor
 * rebuilds the exception from a SaveDocumentExceptionBean, taking its modifiers, field names and
 * messages.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.exception.jaxws.SaveDocumentExceptionBean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.WebFault;

/**
 * Exception class needed for communication between layers.
 */
@WebFault(name = "SaveDocumentException", faultBean = "com.epam.sono.business.util.exception.jaxws.SaveDocumentExceptionBean", targetNamespace = "http://exception.util.sono.epam.com/")
public class SaveDocumentException extends BusinessException {

    private static final long serialVersionUID = -3760788079469012566L;

    /**
     * The three lists start empty rather than null, so add calls and getters work on a freshly
     * built instance.
     */
    private List<String> fields = new ArrayList<String>();
    private List<String> messages = new ArrayList<String>();
    private List<String> messagesKk = new ArrayList<String>();

    public SaveDocumentException() {
    }

    public SaveDocumentException(Throwable cause) {
        super(cause);
    }

    public SaveDocumentException(String message) {
        super(message);
    }

    public SaveDocumentException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The constructor for restoring on client side the related domain object
     * after re-throwing at web-service interface.
     * @param msg message
     * @param bean the object itself
     */
    public SaveDocumentException(String msg, SaveDocumentExceptionBean bean) {
        // The detail message comes from msg, not from the bean; only the modifiers and the two
        // field lists are read from the bean.
        super(msg);
        
        setModifiers(bean.getModifiers());
        fields = bean.getFieldNames();
        // messagesKk is not set here and keeps its initial empty list.
        messages = bean.getFieldMessages();
    }

    /**
     * Records one field error and reuses message as the exception's own detail message.
     */
    public SaveDocumentException(String message, String messageKk, String field) {
        super(message);
        addField(field, message, messageKk);
    }

    public void addField(String field, String message, String messageKk) {
        fields.add(field);
        messages.add(message);
        messagesKk.add(messageKk);
    }

    /**
     * Appends each list as a whole. Callers keep the lists aligned only by passing lists of equal
     * length; for example, two fields need two messages and two messagesKk entries.
     */
    public void addFields(List<String> fields, List<String> messages, List<String> messagesKk) {
        this.fields.addAll(fields);
        this.messages.addAll(messages);
        this.messagesKk.addAll(messagesKk);
    }

    /**
     * Returns the internal list itself, so a caller's changes to it alter this exception's state.
     */
    public List<String> getFieldNames() {
        return fields;
    }

    public List<String> getFieldMessages() {
        return messages;
    }

    public List<String> getFieldMessagesKk() {
        return messagesKk;
    }

}
