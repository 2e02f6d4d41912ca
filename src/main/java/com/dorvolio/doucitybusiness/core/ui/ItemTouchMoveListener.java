package com.dorvolio.doucitybusiness.core.ui;

/**
 * 列表拖动排序回调
 */
public interface ItemTouchMoveListener {

    /**
     * 条目移动
     * @param fromPosition 原位置
     * @param toPosition 目标位置
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 条目删除
     * @param position 位置
     */
    boolean onItemRemove(int position);
}
