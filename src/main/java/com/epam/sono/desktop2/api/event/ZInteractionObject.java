package com.epam.sono.desktop2.api.event;

import java.util.List;

/**
 * Implementations may return null from each method; callers must allow for it.
 */
public interface ZInteractionObject {
    
    public Long getDocId(int index);
    public List<Long> getDocIds();
    public String getNamingPage();
    
}
