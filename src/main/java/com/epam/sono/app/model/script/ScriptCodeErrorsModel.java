package com.epam.sono.app.model.script;

import java.util.HashSet;
import java.util.Set;

/**
 * Класс-модель - ошибки в коде скрипта 
 */
public class ScriptCodeErrorsModel {

    public static final String STUB_MESSAGE = "Unknown error";
    public static final String SYNTAX_MESSAGE = "Syntax error";
    public static final String FIELD_NOT_FOUND_MESSAGE = "Field not found";
    
    /**
     * As a HashSet, each listener is registered at most once and notified in no fixed order.
     */
    private Set<ErrorCollectionChangedListener> listeners = new HashSet<ErrorCollectionChangedListener>();
    /**
     * Only a flag is kept; the errors themselves go to listeners and are not stored here.
     */
    private boolean hasErrors = false;
    
    public ScriptCodeErrorsModel() {
        super();
    }
    
    /**
     * Объект, хранящий всю информацию об ошибке в коде
     */
    public static class ErrorInCode {
      
        private String description = null;
               
        public ErrorInCode(final String description) {
            super();
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
    
    /**
     * Объект-событие об изменении списка ошибок 
     */
    public static class ErrorCollectionChangedEvent {
        private ErrorInCode error = null;
        /**
         * Events raised by addError always carry true; this model never sends false.
         */
        private boolean isAdd = true;
        private ScriptCodeErrorsModel model = null;
        
        public ErrorCollectionChangedEvent(ErrorInCode error, boolean isAdd, ScriptCodeErrorsModel model) {
            super();
            this.error = error;
            this.isAdd = isAdd;
            this.model = model;
        }

        public ErrorInCode getErrorInCode() {
            return error;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public ScriptCodeErrorsModel getModel() {
            return model;
        }
    }
    
    /**
     * Объект-событие очистки всей информации об ошибках в коде 
     */
    public static class ErrorCollectionResetEvent {
        public ErrorCollectionResetEvent() {
            super();
        }
    }
    
    /**
     * Интерфейс-слушатель, слушающий события об изменении списка ошибок в коде 
     */
    public interface ErrorCollectionChangedListener { 
        public void processEvent(ErrorCollectionChangedEvent evt);
        public void processResetEvent(ErrorCollectionResetEvent evt);
    }
    
    /**
     * Добавляет информацию об ошибке в коде
     * 
     * @param error ошибка в коде
     */
    public void addError(final ErrorInCode error) {
        // A null error is ignored: the flag does not change and no event is sent.
        if (error != null) {
            ErrorCollectionChangedEvent event = new ErrorCollectionChangedEvent(error, true, this);
            hasErrors = true;
            notifyListeners(event);
        }
    }
    
    /** 
     * Добавляет слушателя для событий об изменении списка ошибок в коде
     * 
     * @param listener слушатель, на который будут оповещаться изменения списка ошибок
     */
    public void addErrorCollectionChangedListener(final ErrorCollectionChangedListener listener) {
        listeners.add(listener);
    }
    
    /**
     * Метод удаления слушателей
     * 
     * @param listener слушатель на котором больше не будут вызываться события
     */
    public void removeErrorCollectionChangedListener(final ErrorCollectionChangedListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Метод, возвращающий информацию, есть ли какие-то ошибки в коде 
     * 
     * @return true, если есть ошибки, false - иначе
     */
    public boolean hasErrors() {
        return hasErrors;
    }
    
    /**
     * Метод сброса списка ошибок
     */
    public void reset() {
        // Listeners get the reset event even when there were no errors.
        hasErrors = false;
        notifyListenersAboutReset(new ErrorCollectionResetEvent());
    }
    
    protected void notifyListeners(ErrorCollectionChangedEvent evt) {
        // Listeners must not add or remove listeners from within processEvent, or the HashSet
        // iterator throws ConcurrentModificationException.
        for (ErrorCollectionChangedListener el: listeners) {
            el.processEvent(evt);
        }
    }
    
    protected void notifyListenersAboutReset(ErrorCollectionResetEvent evt) {
        for (ErrorCollectionChangedListener el: listeners) {
            el.processResetEvent(evt);
        }
    }

}
