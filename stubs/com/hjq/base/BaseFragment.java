package com.hjq.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;

/**
 * Replacement for the hjq base library's BaseFragment, written for this project: inflates
 * getLayoutId(), then runs initView() and initData(); onResume reports onFragmentResume(first)
 * or, when the host activity itself is resuming, onActivityResume().
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements ActivityAction, ClickAction, HandlerAction {

    private boolean resumedOnce;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        resumedOnce = false;
        int layoutId = getLayoutId();
        return layoutId > 0 ? inflater.inflate(layoutId, container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView and initData run here, as soon as the view exists; the library's BaseFragment
        // defers them to the first onResume.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            onFragmentResume(true);
        } else if (getActivity() != null
                && getActivity().getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            onActivityResume();
        } else {
            onFragmentResume(false);
        }
    }

    /** The fragment became visible; first is true once per created view */
    protected void onFragmentResume(boolean first) {
    }

    /** The host activity came back to the foreground with this fragment showing */
    protected void onActivityResume() {
    }

    @Override
    public void onDestroyView() {
        removeCallbacks();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    public <V extends View> V findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }
}
