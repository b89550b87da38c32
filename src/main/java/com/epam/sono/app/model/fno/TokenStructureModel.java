package com.epam.sono.app.model.fno;

import com.epam.sono.business.common.repository.parser.scripting.TokenModel;

import java.util.HashSet;
import java.util.Set;

/**
 * Model that contains structure of tokens from current selected token.
 */
public class TokenStructureModel {
    /**
     * Starts from empty text, so getLexemas works before the first setText.
     */
    private TokenModel model = new TokenModel("");
    
    private Set<TokensChangedListener> listeners = new HashSet<>();
    
    /**
     * Null until setTokenForCharIndex is called. getCurrentLexema allows for that;
     * isCurrentTokenPresentsPath does not.
     */
    private TokenModel.TokenInfo token = null;
    
    public void setText(String text) {
        // Index 0 selects the token at the start of the new text.
        setText(text, 0);
    }
    
    /**
     * Set new text on the token structure. At first tokens will rebuild, then listeners are notified that the
     * tokens structure was rebuilt. After that the token for the character index is selected.
     *
     * @param text is source of tokens
     * @param charIndex is index which will be used for find corresponding token for it.
     */
    public void setText(String text, int charIndex) {
        model = new TokenModel(text);
        
        // Listeners run before the new token is chosen, so during the callback getCurrentLexema
        // still returns the token from the previous text.
        notifyListeners(new TokensChangedEvent(this));
        
        setTokenForCharIndex(charIndex);
    }

    /**
     * Method to check that first symbol of the current selected token is '@'.
     * @return true, if current selected token contains field presensition (path), false -
     * in other way.
     */
    public boolean isCurrentTokenPresentsPath() {
        // Requires a selected token with a non-empty lexema. A null token or an empty lexema
        // throws.
        return token.getLexema().charAt(0) == '@';
    }

    /**
     * Find token in structure for current char index in script text area.
     *
     * @param charIndex
     *            charIndex is needed for find token in script text area.
     */
    public void setTokenForCharIndex(int charIndex) {
        // Replaces the selection without notifying any listener.
        this.token = model.getTokenInfo(charIndex);
    }
    
    /**
     * Get's lexema of the current selected token.
     *
     * @return String lexema with content of the current token, or null if no token is selected
     */
    public String getCurrentLexema() {
        String result = null;
        
        if (this.token != null) {
            result = token.getLexema();
        }
        
        return result;
    }
    
    public void addTokensChangedListener(TokensChangedListener listener) {
        this.listeners.add(listener);
    }
    
    public void removeTokensChangedListener(TokensChangedListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Getting array of available for model token lexemas.
     *
     * @return Array of tokens lexemas.
     */
    public String[] getLexemas() {
        TokenModel.TokenInfo[] tiarray = model.getAllTokenInfo();
        int length = tiarray.length;
        // One lexema per token, in the order getAllTokenInfo returns them.
        String[] lexemas = new String[length];

        for (int i = 0; i < length; i++) {
            lexemas[i] = tiarray[i].getLexema();
        }

        return lexemas;
    }
    
    protected void notifyListeners(TokensChangedEvent event) {
        for (TokensChangedListener listener : listeners) {
            listener.listenChangeEvent(event);
        }
    }
    
    /**
     * Overload picked by the event's static type; this one calls listenSelectionEvent.
     */
    protected void notifyListeners(TokenSelectedEvent event) {
        for (TokensChangedListener listener : listeners) {
            listener.listenSelectionEvent(event);
        }
    }
    
    public static interface TokensChangedListener {
        void listenChangeEvent(TokensChangedEvent event);
        void listenSelectionEvent(TokenSelectedEvent event);
    }
    
    public static class TokensChangedEvent {
        private TokenStructureModel model = null;
        
        public TokensChangedEvent(TokenStructureModel model) {
            this.model = model;
        }
        
        public TokenStructureModel getModel() {
            return model;
        }
    }

    public static class TokenSelectedEvent {
        private TokenStructureModel model = null;
        /**
         * Stays 0 and null only if the constructor is given those values; every field is set from
         * its arguments.
         */
        private int tokenNumber = 0;
        private String lexema = null;
        private int startCharIndex = 0;

        public TokenSelectedEvent(TokenStructureModel model, int tokenNumber, String lexema, int startCharIndex) {
            this.model =  model;
            this.tokenNumber = tokenNumber;
            this.lexema = lexema;
            this.startCharIndex = startCharIndex;
        }

        /**
         * If listener wants, it can process concrete token inside the model.
         *
         * @return        model which contains current selected token info.
         */
        public TokenStructureModel getModel() {
            return model;
        }

        public String getLexema() {
            return lexema;
        }

        public int getStartCharIndex() {
            return startCharIndex;
        }

        public int getTokenNumber() {
            return tokenNumber;
        }
    }
}
