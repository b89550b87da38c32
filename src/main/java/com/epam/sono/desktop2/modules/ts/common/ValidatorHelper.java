/*
 * Keeps a list of validated components and checks them together. The add methods skip a component
 * that is already listed. isValid calls validate on each component in insertion order and stops at
 * the first failure. The list-taking constructor copies the given components into a list of its
 * own, so later changes to the caller's list do not affect this helper.
 */
package com.epam.sono.desktop2.modules.ts.common;

import com.epam.sono.desktop2.core.api.validation.ValidatedComponent;
import com.epam.sono.desktop2.core.api.validation.Validator;

import java.util.ArrayList;
import java.util.List;

public class ValidatorHelper {
    private List<ValidatedComponent> observableValidatedComponentList;

    public ValidatorHelper() {
        observableValidatedComponentList = new ArrayList<>();
    }

    public ValidatorHelper(List<ValidatedComponent> observableValidatedComponentList) {
        this.observableValidatedComponentList = new ArrayList<>();
        // Copied as given, so duplicates in the argument are kept, unlike with the add methods.
        this.observableValidatedComponentList.addAll(observableValidatedComponentList);
    }

    public void addObservableValidatedComponent(ValidatedComponent validatedComponent) {
        if (!observableValidatedComponentList.contains(validatedComponent)) {
            observableValidatedComponentList.add(validatedComponent);
        }
    }

    public void addObservableValidatedComponent(ValidatedComponent validatedComponent, Validator... validators) {
        // The validators are attached even when the component is already registered.
        validatedComponent.addValidators(validators);

        if (!observableValidatedComponentList.contains(validatedComponent)) {
            observableValidatedComponentList.add(validatedComponent);
        }
    }

    public boolean removeObservableValidatedComponent(ValidatedComponent validatedComponent) {
        return observableValidatedComponentList.remove(validatedComponent);
    }

    public boolean isValid() {
        for (ValidatedComponent validatedComponent : observableValidatedComponentList) {
            // Components after the first failing one are not validated; an empty list yields true.
            if (!validatedComponent.validate()) {
                return false;
            }
        }

        return true;
    }

}
