/*
 * Maps a model of type E to its colour entry and lists every entry on offer; the colour column
 * index is fixed at 1 for all subclasses.
 */
package com.epam.sono.desktop2.modules.ts.common.journal.color;

import java.util.List;

public abstract class ColorManager<E> {
    private static final int COLOR_COLUMN_INDEX = 1;

    public int getColorColumnIndex() {
        return COLOR_COLUMN_INDEX;
    }

    public abstract List<ColorInfo> getColorInfoList();

    public abstract ColorInfo getColor(E model);
}
