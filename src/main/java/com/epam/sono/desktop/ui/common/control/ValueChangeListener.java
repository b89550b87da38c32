package com.epam.sono.desktop.ui.common.control;

import java.util.EventListener;

/**
 * Listener for getting events of value change
 *
 */
public interface ValueChangeListener<V> extends EventListener
{

   /**
    * Notify listener of the change.
    * @param event Event, representing the changes
    */
   void valueChange(ValueChangeEvent<V> event);

}
