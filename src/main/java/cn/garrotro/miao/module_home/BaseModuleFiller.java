/*
 * Gives a module filler the activity, target container and fragment manager it draws with, plus a
 * slot for its current data. Both init and refreshInterface are left to each subclass, and
 * initialized starts as true.
 */
package cn.garrotro.miao.module_home;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

public abstract  class BaseModuleFiller<T> implements IModuleFillHelper<T> {

    protected boolean initialized = true;

    protected Activity activity;

    protected ViewGroup container;

    protected T data;

    protected FragmentManager fragmentManager;

    public BaseModuleFiller(Activity activity, ViewGroup container, FragmentManager fragmentManager) {
        this.activity = activity;
        this.container = container;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public abstract void refreshInterface(T data);

}
