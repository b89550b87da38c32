/*
 * Declares conversion between T entities and Object[] rows, reading T entities from a tab file,
 * and checks on a set of rows or on one object that report their result as a String. Overloads
 * that take an explicit class are declared alongside those that do not.
 */
package com.epam.sono.app.delegate;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.Set;

public interface HelperInterface<T> {

    public List<Object[]> generateObjectListByEntityList(boolean isNP, List<T> templates);

    public List<T> generateEntityListByObjectList(List<Object[]> datas, boolean isUpdate);

    public List<T> generateEntityListByObjectList(List<Object[]> datas, Class clazz, boolean isUpdate);

    public List<T> readFromFile(File tabFile) throws IOException, ParseException;

    String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> guideData, boolean isUpdate);

    String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> guideData, Class clazz, boolean isUpdate);

    String checkCorrectData(Object obj);
}
