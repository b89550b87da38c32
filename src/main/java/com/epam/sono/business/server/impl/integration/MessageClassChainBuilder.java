package com.epam.sono.business.server.impl.integration;

/**
 * Links message class handlers into a chain in the order they are added.
 */
public class MessageClassChainBuilder {
    private MessageClassChainHandler head;
    private MessageClassChainHandler tail;

    public MessageClassChainBuilder add(MessageClassChainHandler handler) {
        if (head == null) {
            head = handler;
        } else {
            tail.setSuccessor(handler);
        }
        tail = handler;
        return this;
    }

    /** @return the first handler of the chain */
    public MessageClassChainHandler build() {
        return head;
    }
}
