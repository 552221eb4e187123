package com.dalsarex.agritecgeo.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Written by hand in place of the data-binding build tool's output: a binding of a layout that
 * declares no variables, so there is nothing to bind beyond finding its views.
 */
abstract class NoVariableBinding extends ViewDataBinding {

    NoVariableBinding(DataBindingComponent bindingComponent, View root) {
        // The binding has zero observed fields, so onFieldChange is never handed a field to track.
        super(bindingComponent, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that no variable was set, whatever the id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
