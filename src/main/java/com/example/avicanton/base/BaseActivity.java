/*
 * Builds an activity's binding and view model by reflection from the subclass's two type arguments
 * and links them through the binding's setVariable. The loading dialog is dismissed whenever the
 * view model posts requestEnd. Subclasses supply the layout and variable id, then set up in
 * initData and initViewObservable, which run after both objects exist.
 */
package com.example.avicanton.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Creates the binding V of the content view and the view model VM from its type arguments. */
public abstract class BaseActivity<V, VM extends BaseViewModel> extends Activity implements LifecycleOwner {
    protected V binding;
    protected VM viewModel;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feeds lifecycle events to the LifecycleRegistry; without it the observe below would stay
        // inactive and never fire.
        ReportFragment.injectIfNeededIn(this);
        // Must come first: the binding's constructor looks its views up in the decor view.
        setContentView(initContentView(savedInstanceState));
        // Works only for a direct subclass naming concrete types, binding first and view model
        // second.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            binding = ((Class<V>) types[0]).getConstructor(View.class).newInstance(getWindow().getDecorView());
            viewModel = ((Class<VM>) types[1]).getConstructor().newInstance();
            binding.getClass().getMethod("setVariable", int.class, Object.class).invoke(binding, initVariableId(), viewModel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        viewModel.requestEnd.observe(this, end -> dialog.dismiss());
        initData();
        initViewObservable();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void showDialog() {
        dialog = ProgressDialog.show(this, null, "加载中…");
    }
}
