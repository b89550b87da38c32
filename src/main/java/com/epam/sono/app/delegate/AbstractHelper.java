/*
 * Gives HelperInterface implementations default behaviour: conversion yields an empty list and
 * checking yields an empty string. The overloads that take a Class ignore it and call the
 * overloads without one. A subclass that overrides only the two-argument and three-argument
 * versions therefore also covers the Class-taking ones.
 */
package com.epam.sono.app.delegate;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class AbstractHelper<T> implements HelperInterface<T> {

    @Override
    public List<T> generateEntityListByObjectList(List<Object[]> guide, boolean isUpdate){
        return Collections.emptyList();
    }

    @Override
    public List<T> generateEntityListByObjectList(List<Object[]> guide, Class clazz, boolean isUpdate) {
        return generateEntityListByObjectList(guide, isUpdate);
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers,
                                    List<Object[]> data, boolean isUpdate) {
        return "";
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers,
                                    List<Object[]> data, Class clazz, boolean isUpdate) {
        return checkCorrectDatas(rowNumbers, data, isUpdate);
    }

}
