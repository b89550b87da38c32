/*
 * Business exception that carries check failures as lists of field names, messages and messagesKk
 * entries. getConcatenatedFieldMessages joins the messages into one display string.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception class needed for communication between layers.
 */
public class FnoCheckException extends BusinessException {

    private static final long serialVersionUID = 6247695320064687127L;

    private List<String> fields = new ArrayList<String>();
    private List<String> messages = new ArrayList<String>();
    private List<String> messagesKk = new ArrayList<String>();

    public FnoCheckException() {
    }

    public FnoCheckException(Throwable cause) {
        super(cause);
    }

    public FnoCheckException(String message) {
        super(message);
    }

    /**
     * fields and messages are stored exactly as passed, null included. A null messagesKk leaves
     * the empty initial list in place, so getFieldMessagesKk never returns null from this
     * constructor.
     */
    public FnoCheckException(String message, List<String> fields, List<String> messages,
            List<String> messagesKk) {
        super(message);

        this.fields = fields;
        this.messages = messages;
        if (messagesKk != null) {
            this.messagesKk = messagesKk;
        }

    }

    /**
     * Appends to fields and messages only; messagesKk is not touched.
     */
    public void addField(String field, String message) {
        fields.add(field);
        messages.add(message);
    }

    public List<String> getFieldNames() {
        return fields;
    }

    public List<String> getFieldMessages() {
        return messages;
    }

    public List<String> getFieldMessagesKk() {
        return messagesKk;
    }

    /**
     * Puts "; " between messages, so ["a", "b"] gives "a; b". Empty strings add nothing at the
     * start, so ["", "b"] gives "b".
     */
    public String getConcatenatedFieldMessages() {
        StringBuilder sb = new StringBuilder();
        for (String message : messages) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(message);
        }

        if (sb.length() > 0) {
            return sb.toString();
        }

        // Returns null rather than an empty string when the joined text is empty, such as when
        // there are no messages.
        return null;

    }

}
