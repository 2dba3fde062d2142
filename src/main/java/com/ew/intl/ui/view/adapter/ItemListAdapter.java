/*
 * Builds every cell from one layout resource looked up by name, keeps the inflated view's
 * ItemViewHolder in the view's tag for reuse, and leaves the filling to the ItemBinder. Items come
 * in through the constructor or setItems. getView inflates a cell or reuses a recycled one, then
 * hands the holder, position, view type and the whole list to the binder. The binder may be set at
 * any time, but cells drawn before it is set stay unfilled.
 */
package com.ew.intl.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ew.intl.util.ItemViewHolder;
import com.ew.intl.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a list or grid whose cells all come from one layout, named by its resource name. An
 * {@link ItemBinder} fills each cell.
 */
public class ItemListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final String itemLayoutName;
    private List<T> items;
    private ItemBinder<T> itemBinder;

    public ItemListAdapter(Context context, List<T> items, String itemLayoutName) {
        this.context = context;
        // A null list becomes an empty one, so getCount never sees null. A given list is kept as
        // it is, not copied, so the caller's later changes show after notifyDataSetChanged.
        this.items = items == null ? new ArrayList<T>() : items;
        this.itemLayoutName = itemLayoutName;
    }

    public void setItemBinder(ItemBinder<T> itemBinder) {
        this.itemBinder = itemBinder;
    }

    /**
     * Replaces the items and redraws the cells.
     */
    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items move or setItems replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled view already carries its holder in its tag; only new views are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(ResourceUtil.getLayoutId(context, itemLayoutName), parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        if (itemBinder != null) {
            // BaseAdapter's default view type is 0 for every position. The binder gets the whole
            // list and picks items.get(position) itself.
            itemBinder.bindItem(holder, position, getItemViewType(position), items);
        }
        return convertView;
    }

    /**
     * Fills one cell. Implement either name: bindView is called through bindItem.
     */
    public interface ItemBinder<T> {

        /**
         * Overriding bindItem bypasses bindView; overriding neither leaves cells exactly as
         * inflated.
         */
        default void bindItem(ItemViewHolder holder, int position, int itemViewType, List<T> items) {
            bindView(holder, position, itemViewType, items);
        }

        default void bindView(ItemViewHolder holder, int position, int itemViewType, List<T> items) {
        }
    }
}
