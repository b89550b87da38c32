package com.epam.sono.desktop2.api.event;

import java.util.EventListener;

public interface ZInteractionListener extends EventListener {

    /**
     * The payload type varies, and most payloads return null doc ids.
     */
    void performInteractionEvent(ZInteractionEvent zinterEvent);
    
    
}
