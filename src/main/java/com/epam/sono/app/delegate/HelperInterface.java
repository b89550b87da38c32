package com.epam.sono.app.delegate;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.Set;

/**
 * Converts between entities of type T and Object[] rows, reads T from a tab file and checks row
 * data. The overloads with a Class take the target class explicitly.
 */
public interface HelperInterface<T> {

    public List<Object[]> generateObjectListByEntityList(boolean strict, List<T> templates);

    public List<T> generateEntityListByObjectList(List<Object[]> datas, boolean strict);

    public List<T> generateEntityListByObjectList(List<Object[]> datas, Class clazz, boolean strict);

    public List<T> readFromFile(File tabFile) throws IOException, ParseException;

    String checkCorrectDatas(Set<Integer> allIds, List<Object[]> guideData, boolean strict);

    String checkCorrectDatas(Set<Integer> allIds, List<Object[]> guideData, Class clazz, boolean strict);

    String checkCorrectData(Object obj);
}
