/*
 * Returns a uniformly random URL from the list given to setUrlList; an empty list makes nextInt(0)
 * throw.
 */
package com.epam.sono.desktop.installer.autoupdate.util;

import java.net.URL;
import java.util.List;
import java.util.Random;

public class UrlRandom{
    private List< URL > urlList;

    public URL getURL(){
        return urlList.get( new Random().nextInt( urlList.size() ) );
    }

    public void setUrlList( List< URL > urlList ){
        this.urlList = urlList;
    }
}
