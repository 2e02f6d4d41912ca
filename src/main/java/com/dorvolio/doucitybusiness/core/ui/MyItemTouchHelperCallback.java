/*
 * Adapts ItemTouchHelper to an ItemTouchMoveListener: vertical drags report moves to the listener
 * by adapter position, and the listener's result decides whether the move counts as done.
 * Long-press dragging is read from the static MobileSwitch.open on every check, so toggling it
 * takes effect without rebuilding the helper.
 */
package com.dorvolio.doucitybusiness.core.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dorvolio.doucitybusiness.core.util.MobileSwitch;

/**
 * 长按上下拖动排序（只在编辑状态 MobileSwitch.open 时），不支持滑动删除
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchMoveListener itemTouchMoveListener;

    public MyItemTouchHelperCallback(ItemTouchMoveListener itemTouchMoveListener) {
        this.itemTouchMoveListener = itemTouchMoveListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are 0, so only up and down drags are allowed.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return MobileSwitch.open;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        //只和同类条目交换（不和底部加载条交换）
        return current.getItemViewType() == target.getItemViewType();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // ItemTouchHelper treats a true return as a completed move of the dragged holder to the
        // target's position.
        return itemTouchMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        itemTouchMoveListener.onItemRemove(viewHolder.getAdapterPosition());
    }
}
