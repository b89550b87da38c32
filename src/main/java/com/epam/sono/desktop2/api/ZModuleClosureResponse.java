/*
 * Result a module returns when asked to close: a set of states plus an optional collection of
 * messages. The close counts as successful only when the set holds SUCCSESSFUL_CLOSURE and nothing
 * else, while checkState tests whether any single state is present.
 */
package com.epam.sono.desktop2.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ZModuleClosureResponse {

    public static enum ZModuleClosureResponseState {
        UNFINISHED_USER_INPUT, UNFINISHED_PROCESSES, SUCCSESSFUL_CLOSURE
    }

    /**
     * Shared instance built by the no-argument constructor, so its messages list holds a single
     * null entry.
     */
    public static final ZModuleClosureResponse SUCCESSFUL = new ZModuleClosureResponse();
    private Set<ZModuleClosureResponseState> states;
    private Collection<String> messages;

    public ZModuleClosureResponse() {
        this(ZModuleClosureResponseState.SUCCSESSFUL_CLOSURE, null);
    }

    public ZModuleClosureResponse(final ZModuleClosureResponseState state, final String message) {
        // Chains to the array constructor with null messages, then replaces them with a new list
        // that holds the one message, even when that message is null.
        this(new ZModuleClosureResponseState[] {state}, null);
        messages = new ArrayList<>();
        messages.add(message);
    }

    public ZModuleClosureResponse(final ZModuleClosureResponseState[] states, final Collection<String> messages) {
        // Copies the array into a HashSet, so duplicate states collapse and later changes to the
        // array do not reach this object.
        this.states = new HashSet<>(Arrays.asList(states));
        this.messages = messages;
    }

    public ZModuleClosureResponse(final Set<ZModuleClosureResponseState> states, final Collection<String> messages) {
        // Stores the caller's set and collection themselves, so later changes the caller makes
        // show through isSuccessful and checkState.
        this.states = states;
        this.messages = messages;
    }

    public boolean isSuccessful() {
        // Example: the set {SUCCSESSFUL_CLOSURE} gives true; {SUCCSESSFUL_CLOSURE,
        // UNFINISHED_PROCESSES} has size 2 and gives false; a null set gives false.
        return states != null && states.size() == 1 && states.contains(ZModuleClosureResponseState.SUCCSESSFUL_CLOSURE);
    }

    public boolean checkState(final ZModuleClosureResponseState state) {
        return states != null && states.contains(state);
    }

    /**
     * Returns the stored collection itself, which is null when the object was built through the
     * array or set constructor with null messages.
     */
    public Collection<String> getMessages() {
        return messages;
    }

}
