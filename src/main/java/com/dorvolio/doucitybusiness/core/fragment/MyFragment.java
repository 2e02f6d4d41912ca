/*
 * Base fragment that inflates its layout once and reuses it, and turns the pager's user-visible
 * hint into paired onVisible and onInvisible callbacks. On the first onCreateView the subclass
 * supplies the layout id, then finId and action run in that order against the new view. Visibility
 * changes that arrive before the view exists are deferred: onActivityCreated fires onVisible if
 * the hint is already true. The visible flag keeps each callback from repeating until its opposite
 * has fired.
 */
package com.dorvolio.doucitybusiness.core.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;

/**
 * @Package com.dorvolio.doucitybusiness.core.fragment
 * @Description: { fragment base }
 */
public abstract class MyFragment extends Fragment {

    protected MyActivity activity;

    protected View view;//根布局

    protected Bundle bundle;//newInstance 传入的值（arguments 中的 "BUNDLE"）

    /**
     * Public so subclasses and adapters can check it; only runLayoutAnimation sets it, and nothing
     * in this class clears it.
     */
    public boolean overall = false;//列表动画是否已执行

    private boolean visible = false;//当前是否为显示页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the nested bundle stored under the key "BUNDLE" is kept; bundle stays null when
            // there are no arguments or the key is absent.
            bundle = getArguments().getBundle("BUNDLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is destroyed and recreated, the cached view may still be
        // attached to its old parent, so it is detached first because a view can have only one
        // parent.
        if (view == null) {
            //只初始化一次，重建视图时复用
            view = inflater.inflate(setContentView(savedInstanceState), container, false);
            finId();
            action();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //视图创建前已成为显示页
        if (getUserVisibleHint() && !visible) {
            visible = true;
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //视图还没创建时，等 onActivityCreated
        if (view == null || getActivity() == null) {
            return;
        }
        // Example: the pager moves from page A to page B, so A gets false and fires onInvisible
        // and B gets true and fires onVisible; a repeated true on B is ignored because visible is
        // already set.
        if (isVisibleToUser && !visible) {
            visible = true;
            onVisible();
        } else if (!isVisibleToUser && visible) {
            visible = false;
            onInvisible();
        }
    }

    /**
     * 布局
     * @return layout id
     */
    protected abstract int setContentView(Bundle savedInstanceState);

    /**
     * 控件ID初始化
     */
    protected abstract void finId();

    /**
     * 逻辑事件
     */
    protected abstract void action();

    /**
     * 成为当前显示页
     */
    protected abstract void onVisible();

    /**
     * 不再是当前显示页
     */
    protected abstract void onInvisible();

    /**
     * backIntentData
     * @param data intent
     * @return Bundle data
     */
    public Bundle backIntentData(Intent data) {
        // getExtras can still be null when the intent carries no extras; only a null intent yields
        // an empty Bundle.
        if (data != null) {
            return data.getExtras();
        }
        return new Bundle();
    }

    /**
     * 列表动画
     */
    public void runLayoutAnimation(final RecyclerView recyclerView) {
        //标记列表动画已执行
        overall = true;
        final Context context = recyclerView.getContext();
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(animation);
        // The adapter must already be attached; notifyDataSetChanged forces a relayout so that
        // scheduleLayoutAnimation plays over the rebound children.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }
}
