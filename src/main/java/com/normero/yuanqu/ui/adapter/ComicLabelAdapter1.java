/*
 * Shows each selected section as one row: its title, a more button, one TextView per comic and an
 * ad slot. Clicks and ad filling all go to one listener, which must be set before rows bind
 * because onBindViewHolder calls it directly. setData swaps the list without notifying, so callers
 * refresh the RecyclerView themselves.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.bean.ComicSelectListBean;

import java.util.ArrayList;
import java.util.List;

public class ComicLabelAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onClick reports the section position behind more; onItemClick adds the comic's index within
     * that section and its id; showAds gets the row's ad container on every bind.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onItemClick(View view, int position, int itemPosition, String id);

        void showAds(RelativeLayout adsView);
    }

    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any setData call.
     */
    private List<ComicSelectListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ComicLabelAdapter1(Context context) {
        this.context = context;
    }

    public void setData(List<ComicSelectListBean.DataBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass because ViewHolder is abstract; rows look up their views by id at
        // bind time instead of caching them.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comic_label1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ComicSelectListBean.DataBean section = data.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(section.getTitle());
        // Captures the bind position, so a click reports the section index this row had when it
        // was bound.
        view.findViewById(R.id.more).setOnClickListener(v -> onItemClickListener.onClick(v, position));
        LinearLayout comics = view.findViewById(R.id.comics);
        // Recycled rows still hold the previous section's comic views, so those are removed before
        // this section's are added.
        comics.removeAllViews();
        for (int i = 0; i < section.getList().size(); i++) {
            ComicBean comic = section.getList().get(i);
            // A final copy of i for the lambda: for example, the third comic of section 0 reports
            // position 0 and itemPosition 2.
            int itemPosition = i;
            TextView item = new TextView(context);
            item.setText(comic.getTitle());
            item.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, itemPosition, comic.getId()));
            comics.addView(item);
        }
        // Runs on every bind, so the listener refills the slot each time a row is bound again.
        onItemClickListener.showAds(view.findViewById(R.id.adsView));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
