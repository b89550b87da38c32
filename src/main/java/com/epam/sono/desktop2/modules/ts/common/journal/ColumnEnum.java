/*
 * Implements a hand-made enumeration of table column descriptors. Each concrete subclass declares
 * its constants as instances, and every constructor call appends the new instance to a static
 * registry keyed by the runtime class. values(Class) first forces the subclass to be loaded and
 * initialized if it has registered nothing yet, so its constants get built, then returns them in
 * construction order. Visibility is the only attribute that can change after construction.
 */
package com.epam.sono.desktop2.modules.ts.common.journal;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.common.settings.ISettingParameterInfo;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for column description
 * 
 */
public abstract class ColumnEnum implements Serializable, ISettingParameterInfo {
    private static final long serialVersionUID = 1428520744543584631L;

    /**
     * Maps each concrete column class to its instances in the order their constructors ran; only
     * the constructor below adds to it.
     */
    private static Map<Class<? extends ColumnEnum>, List<ColumnEnum>> ColumnInfoMap = new HashMap<Class<? extends ColumnEnum>, List<ColumnEnum>>();


    public static int DATE_COLUMN_WIDTH = 78;
    public static int NUMBERS_COLUMN_WIDTH = 120;
    public static int NAME_COLUMN_WIDTH = 150;

    private final String name; 
    private final String title;
    private int index;
    private int width;
    private boolean system;
    private boolean visible;
    private boolean defaultVisible;

    /**
     * Resolves the title from the GUI message bundle once, at construction, rather than on each
     * getTitle call.
     */
    protected ColumnEnum( final String name, final TSKeyHolder key, final int index, final int width, final boolean visible, final boolean system){
        this( name, GuiBundleHolder.getMessage( key), index, width, visible, system);
    }

    protected ColumnEnum( final String name, final String title, final int index, final int width, final boolean visible, final boolean system){
        this.name = name;
        this.title = title;
        this.index = index;
        this.width = width;
        this.system = system;
        this.visible = visible;
        // Keeps the initial visibility, because setVisible later changes only the current flag.
        this.defaultVisible = visible;
        getColumnInfo( getClass() ).add(this);
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSystem() {
        return system;
    }

    public boolean isVisible() {
        return visible;
    }
    public boolean isDefaultVisible() {
        return defaultVisible;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled(){
        return true;
    }

    private List<ColumnEnum> getColumnInfo( Class<? extends ColumnEnum> enumClass ) {
        List<ColumnEnum> result = ColumnInfoMap.get( enumClass );
        if ( result == null ){
            result = new ArrayList<ColumnEnum>();
            ColumnInfoMap.put(enumClass, result);
        }
        return result;
    }

    public static <E extends ColumnEnum> E[] values( Class<E> enumClass ){
        loadEnum( enumClass );

        @SuppressWarnings("unchecked")
        E[] array = ColumnInfoMap.get( enumClass ).toArray( (E[]) Array.newInstance( enumClass, ColumnInfoMap.get( enumClass ).size() ) );
        return array;
    }

    private static void loadEnum( final Class enumClass ) {
        if ( !ColumnInfoMap.containsKey(enumClass) ){
            try{
                // Class.forName initializes the class, running its static initializers and so the
                // constructors that register its constants.
                Class.forName( enumClass.getName() );
            } catch ( ClassNotFoundException e ){
                throw new IllegalArgumentException( "ColumnEnum class not found.", e);
            }
        }
    }

    /**
     * Identity-based hashing and a clone that always throws keep each constant a single distinct
     * instance.
     */
    public final int hashCode() {
        return System.identityHashCode( this );
    }

    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
