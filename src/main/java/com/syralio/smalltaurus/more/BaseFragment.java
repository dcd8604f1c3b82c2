package com.syralio.smalltaurus.more;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses build their view in createView. getInflater() and container are only set once
 * onCreateView has run.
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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // Once onDestroyView has stored a view, later onCreateView calls return it and createView
        // is not called again.
        return (rootView != null) ? rootView : createView(inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(), so the next onCreateView call reuses what getView()
        // returns.
        rootView = getView();
    }
}
