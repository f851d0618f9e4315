/*
 * RecyclerView adapter that inflates lay_recycler_category_row for each row and fills it by
 * position from the category list it was given. The list is held by reference, not copied, so a
 * caller that changes it must notify the adapter itself.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnora.magri.R;
import com.pelnora.magri.model.Category;

import java.util.List;

import mm.technomation.mmtext.mmtext;

/**
 * Guide category list. The caller puts the favourites entry at position 0 of the same list, so
 * only that row shows the favourites icon; every row shows the entry's Myanmar name.
 */
public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<Category> categoryList;

    public CategoryRecyclerAdapter(Context context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_recycler_category_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The text is set before mmtext.prepareView runs, the same order MySpinnerAdapter gets
        // when ArrayAdapter sets the text first.
        holder.txtCategory.setText(categoryList.get(position).getMmCategory());
        mmtext.prepareView(context, holder.txtCategory, 1, true, true);
        // Rows are recycled, so the icon is set or hidden on every bind.
        if (position == 0) {
            // Position 0 is assumed to be the favourites entry. A list without that entry would
            // still show the icon on its first category.
            holder.imgCategory.setImageResource(R.drawable.ic_menu_favourite);
            holder.imgCategory.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the icon from the row's layout, not only from sight.
            holder.imgCategory.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // This follows the list's current size, so the list must not be null.
        return categoryList.size();
    }

    /**
     * Both views are looked up once per inflated row, so later binds do not search the view tree
     * again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtCategory;
        ImageView imgCategory;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtCategory = (TextView) itemView.findViewById(R.id.txtCategory);
            imgCategory = (ImageView) itemView.findViewById(R.id.imgCategory);
        }
    }
}
