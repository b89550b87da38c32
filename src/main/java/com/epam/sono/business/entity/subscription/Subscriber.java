/*
 * JPA entity of a SUBSCRIBER row, holding an id and a url. The named query getAllSubscribers
 * returns every row without a filter.
 */
package com.epam.sono.business.entity.subscription;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A subscriber that receives the subscription messages at its url.
 */
@NamedQuery(name = "getAllSubscribers", query = "SELECT s FROM Subscriber s")
@Entity
@Table(name = "SUBSCRIBER")
public class Subscriber implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String url;

    /**
     * The id has no generator, so it is assigned before insert.
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * URL has no not-null constraint, so a subscriber may carry a null url.
     */
    @Column(name = "URL")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
