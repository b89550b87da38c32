package com.epam.sono.desktop2.api.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * List model backed by a synchronized list; notifies listeners
 * when elements are added, changed or removed.
 * @see  javax.swing.DefaultListModel 
 */
public class ZDefaultListModel extends ZAbstractListModel {
	/**Backing list*/
    private List<Object> list = Collections.synchronizedList(new ArrayList<Object>());

    public ZDefaultListModel(){
    }
    
    /**
     * The given values are copied into the backing list. No event fires, since no listener can be
     * registered yet.
     */
    public ZDefaultListModel( Collection<? extends Object> values ) {
    	this();
    	this.list.addAll( values );
	}

	/**
     * Retruns the elemnt  value object at <code>index</code> from the specified list.
     * @param index an <code>int</code> containing the index 
     * from the list containing a value object to be retruned.
     *  
     * @return The element value object at <code>index</code> from the specified list.
     * 
     */    
    public Object getElementAt(int index) {
        return list.get(index);
    }

    /**
     * Set element value object to<code>index</code> 
     * from the specified list,and send notify to all  
     * listeners that this change has  impact on  the specified indexes.
     * @param element set for <code>index</code> from the specified list.
     * 
     */
    public void setElementAt(Object element, int index) {
        list.set(index, element);
        fireContentsChanged(this, index, index);
    }

    /**
     * Removes from the ZDefaultListModel the element  at <code>index</code> 
     * and return  the element  value object  from  the specified list,and send notify to all  
     * listeners that the element at <code>index</code> has been deleted.
     * @param index Removes from the ZDefaultListModel the element  at <code>index</code> 
     * from the specified list.
     * @see  <code>AbstractListModel#fireIntervalRemoved</code>
     * 
     */
    public Object removeElementAt(int index) {
        // The event follows the removal, so listeners see the new size.
        Object removedValue = list.remove(index);
        fireIntervalRemoved(this, index, index);
        return removedValue;
    }


    /**
     * Adds the specified  element  to the end of the ZDefaultListModel
     * and returns the result of the list add operation, and send notify to all 
     * listeners that the element has been added.
     * @see  <code>AbstractListModel#fireIntervalAdded</code>
     * 
     */
    public boolean addElement( Object element ){
        // The index is read before the add, so it is the new element's position.
        int index = list.size();
        boolean direction = list.add( element );
        fireIntervalAdded(this, index, index);
        return direction;
    }

    /**
     * Adds the specified element values to the ZDefaultListModel.
     * 
     * @see  <code>AbstractListModel#fireIntervalAdded</code>
     * 
     */
    public void addElements( Collection<? extends Object> elements ){
        int index = list.size();
        list.addAll( elements );
        fireIntervalAdded(this, index, index + elements.size() - 1);
    }
    
    /**
     * Clears the backing list and, if it was not empty,
     * notifies all listeners that the elements have been removed.
     * 
     * @see {@link ZAbstractListModel#fireIntervalRemoved(Object, int, int)}
     * 
     * 
     */
    public void removeAllElements() {
        // The size is captured before clearing. An empty list fires nothing, because 0..-1 is not
        // a valid interval.
        int size = list.size();
        list.clear();
        if ( size > 0 )
            fireIntervalRemoved(this, 0, size - 1);
        
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public int getSize() {
        return list.size();
    }

    /**
     * Retruns all of the ZDefaultListModel elements value objects
     * @return all of the ZDefaultListModel elements
     * 
     */
    public List getList(){
        // Returns the backing synchronized list itself. Changes made through it fire no events.
        return list;
    }
}
