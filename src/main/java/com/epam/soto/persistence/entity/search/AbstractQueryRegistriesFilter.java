/*
 * Abstract base for registry search filters whose public, mutable criteria cover direction,
 * registry and source registry ids, country, a creation-date range, related registry ids, send
 * date and file name.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.EntityDirection;

import java.util.Date;
import java.util.Set;

public abstract class AbstractQueryRegistriesFilter extends SearchFilter {

    private static final long serialVersionUID = 2595250704839482456L;

    public EntityDirection direction;

    public Long regId;

    public Long srcRegId;

    public Integer country;

    public Date createDateStart;

    public Date createDateEnd;

    public Set<Long> relatedRegistries;

    public Date sendDate;

    public String fileName;

}
