/*
 * Returns a uniformly random element of the list given to setList; an empty list makes nextInt(0)
 * throw.
 */
package com.epam.sono.desktop.installer.autoupdate.util;

import java.util.List;
import java.util.Random;

public class ListRandom< T >{
    private List< T > list;

    public T getRandomElement(){
        return list.get( new Random().nextInt( list.size() ) );
    }

    public void setList( List< T > list ){
        this.list = list;
    }
}
