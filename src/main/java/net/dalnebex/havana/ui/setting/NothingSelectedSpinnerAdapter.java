/*
 * Wraps a spinner adapter and moves every call by one position, answering position 0 itself.
 * Position 0 gets an inflated placeholder when the spinner is closed, an empty View in the open
 * list, a null item and id -1, and it is disabled. Counts, view types, stable ids and data-set
 * observers go to the wrapped adapter, so its change notices reach the spinner directly.
 */
package net.dalnebex.havana.ui.setting;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Puts a "nothing selected" row in front of a spinner adapter, so the spinner shows no choice
 * until the user picks one. Position p here is position p - 1 of the wrapped adapter; position 0
 * has no item and cannot be picked from the open list.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    final SpinnerAdapter adapter;
    final int nothingSelectedLayout;
    final Context context;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
        this.adapter = spinnerAdapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // convertView is not reused here because it may be a row of the wrapped adapter, so
            // the placeholder is inflated fresh each time.
            return LayoutInflater.from(context).inflate(nothingSelectedLayout, parent, false);
        }
        return adapter.getView(position - 1, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list shows no row for "nothing selected".
        if (position == 0) {
            return new View(context);
        }
        return adapter.getDropDownView(position - 1, convertView, parent);
    }

    @Override
    public int getCount() {
        // One more than the wrapped count. A wrapped adapter with 3 items gives 4, and positions 1
        // to 3 map to its 0 to 2.
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The row at 0 is never handed back for reuse by the wrapped adapter.
        return position == 0 ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        // The placeholder uses IGNORE_ITEM_VIEW_TYPE and needs no type of its own, so the wrapped
        // adapter's count is enough.
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Reports only the wrapped adapter's emptiness, so with no items this is true even though
        // getCount returns 1.
        return adapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because position 0 is disabled; isEnabled answers row by row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
