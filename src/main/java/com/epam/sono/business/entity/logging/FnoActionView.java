package com.epam.sono.business.entity.logging;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;

/**
 * One row of the action journal of a document: date, action name, additional info, and login and
 * full name of the inspector.
 */
@Getter
public class FnoActionView implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Date date;
    private final String name;
    private final String description;
    private final String login;
    private final String inspector;

    public FnoActionView(Date date, String name, String description, String login, String inspector) {
        this.date = date;
        this.name = name;
        this.description = description;
        this.login = login;
        this.inspector = inspector;
    }
}
