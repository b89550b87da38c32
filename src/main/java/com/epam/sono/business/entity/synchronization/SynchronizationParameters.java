package com.epam.sono.business.entity.synchronization;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * What a new synchronization is about: its type, the id of the object and its parameters as
 * "NAME=value" pairs separated by commas.
 */
@Getter
@Setter
public class SynchronizationParameters implements Serializable {
    private static final long serialVersionUID = 1L;

    private SynchronizationType type;
    private Long objectId;
    private String params;
}
