/*
 * Stand-in for MultiType's ItemViewBinder under the obfuscated name some list binders extend (the
 * served library, me.drakeet.multitype:multitype, names it ItemViewBinder): b(inflater, parent)
 * creates a row's holder and a(holder, item) binds it; it is the served ItemViewBinder.
 */
package me.drakeet.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class e<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    protected abstract VH b(LayoutInflater inflater, ViewGroup parent);

    protected abstract void a(VH holder, T item);

    @Override
    protected VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return b(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(VH holder, T item) {
        a(holder, item);
    }
}
