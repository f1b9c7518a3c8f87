/* Stand-in for zhy FlowLayout as this app calls it (com.zhy.view.flowlayout), not served by any
 * registry: supplies the tag views of a TagFlowLayout from a list of items. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private List<T> data;
    private TagFlowLayout owner;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setData(List<T> data) {
        this.data = data;
    }

    public void notifyDataChanged() {
        if (owner != null) {
            owner.showTags();
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    void attach(TagFlowLayout owner) {
        this.owner = owner;
    }
}
