package com.syralio.smalltaurus.more;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses build their view in createView. getInflater() and container are only set once a() has
 * run.
 */
public class BaseFragment extends Fragment {
    public ViewGroup container;
    private View rootView;
    private LayoutInflater inflater;

    public LayoutInflater getInflater() {
        return inflater;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // Once j() has stored a view, later a() calls return it and createView is not called
        // again.
        return (rootView != null) ? rootView : createView(inflater, container);
    }

    @Override
    public void j() {
        super.j();
        // Runs after super.j(), so the next a() call reuses what e() returns.
        rootView = e();
    }
}
