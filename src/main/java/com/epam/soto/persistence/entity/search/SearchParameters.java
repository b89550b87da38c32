/*
 * Deprecated empty serializable base that declares only a version id.
 */
package com.epam.soto.persistence.entity.search;

import java.io.Serializable;

@Deprecated
public abstract class SearchParameters implements Serializable {
    private static final long serialVersionUID = -7701406214522985167L;
}
