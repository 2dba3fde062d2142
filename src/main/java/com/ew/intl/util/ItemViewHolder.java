package com.ew.intl.util;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The views of one list cell: the cell's root view and its child views found by id name, each
 * looked up once.
 */
public class ItemViewHolder {

    private final View itemView;

    private final Map<String, View> views = new HashMap<>();

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return getItemView();
    }

    /**
     * The child view with the id name; null when there is none.
     */
    public View getView(String idName) {
        View view = views.get(idName);
        if (view == null) {
            view = ResourceUtil.findViewByName(itemView, idName);
            if (view != null) {
                views.put(idName, view);
            }
        }
        return view;
    }

    public View getViewByName(String idName) {
        return getView(idName);
    }
}
