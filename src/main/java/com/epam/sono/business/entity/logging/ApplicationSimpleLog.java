/*
 * Persists a short application log row made of a key, a class name and a text, cutting each string
 * to a length limit before storing it.
 */
package com.epam.sono.business.entity.logging;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "JAVA_APP_SIMPLE_LOG")
public class ApplicationSimpleLog {
    private Long id;
    private String key;
    private String className;
    private String text;

    protected ApplicationSimpleLog() {
    }

    /**
     * Goes through the setters so the length limits apply; the two-argument form below leaves key
     * null.
     */
    public ApplicationSimpleLog(final String key, final String className,
            final String text) {
        setKey(key);
        setClassName(className);
        setText(text);
    }

    public ApplicationSimpleLog(final String className,
            final String text) {
        setClassName(className);
        setText(text);
    }

    /**
     * No allocationSize is given, so the JPA default of 50 applies to this sequence.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "JAVA_APP_LOG_SEQ", sequenceName = "SEQ$JAVA_APP_LOG")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "JAVA_APP_LOG_SEQ")
    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "KEY")
    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        // A null argument is ignored and the previous value kept, so the setter cannot clear a
        // field back to null.
        if (key == null) {
            return;
        }
        // Keys of up to 20 characters are kept whole; a longer key keeps its first 19, so a
        // 25-character key becomes 19 characters.
        this.key = key.length() <= 20 ? key : key.substring(0, 19);
    }

    @Column(name = "CLASS_NAME")
    public String getClassName() {
        return className;
    }

    public void setClassName(final String className) {
        if (className == null) {
            return;
        }
        // Class name and text follow the same rule: values up to 30 or 2000 characters are kept,
        // and longer ones are cut to 29 or 1999.
        this.className = className.length() <= 30 ? className : className
                .substring(0, 29);
    }

    @Column(name = "TEXT")
    public String getText() {
        return text;
    }

    public void setText(final String text) {
        if (text == null) {
            return;
        }
        this.text = text.length() <= 2000 ? text : text
                .substring(0, 1999);
    }
}
