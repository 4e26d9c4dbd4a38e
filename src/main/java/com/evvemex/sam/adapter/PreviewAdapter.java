/*
 * Lists HtmlFile names in a RecyclerView, one row per file, drawn in a bold font from the assets.
 * Each bind starts a slide-in animation, and the animation is cleared when the row detaches. A row
 * click marks the row selected and passes its adapter position to the listener given to the
 * constructor. The add, insert, remove, clear and addAll methods change the held list directly and
 * then notify the RecyclerView so it redraws.
 */
package com.evvemex.sam.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evvemex.sam.R;
import com.evvemex.sam.model.HtmlFile;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the mutation methods below also change the caller's list.
     */
    private ArrayList<HtmlFile> htmlFiles;
    private Context context;

    private ViewHolder.OnItemClickListener onItemClickListenerListener;

    public PreviewAdapter(Context context, ArrayList<HtmlFile> htmlFiles, ViewHolder.OnItemClickListener onItemClickListenerListener) {
        this.htmlFiles = htmlFiles;
        this.context = context;
        this.onItemClickListenerListener = onItemClickListenerListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview, viewGroup, false);
        return new ViewHolder(view, onItemClickListenerListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HtmlFile htmlFile = htmlFiles.get(position);

        viewHolder.txtName.setText(htmlFile.getName());
        // The font is loaded from the assets again on every bind.
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "Ando_Bold.otf");
        viewHolder.txtName.setTypeface(typefaceBold);

        // Because the animation starts on every bind, rows slide in again when they scroll back
        // into view.
        setAnimation(viewHolder.itemView, position);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Both branches load the same animation, so every row slides in from the left whatever its
        // parity.
        if (position % 2 == 0) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left);
            viewToAnimate.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left);
            viewToAnimate.startAnimation(animation);
        }
    }

    @Override
    public int getItemCount() {
        return htmlFiles.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift whenever rows are inserted or removed.
        return i;
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ((ViewHolder) holder).clearAnimation();
    }

    public void add(HtmlFile htmlFile) {
        // Appending is an insert at the current size, so only the new last row is animated in.
        insert(htmlFile, htmlFiles.size());
    }

    public void insert(HtmlFile htmlFile, int position) {
        htmlFiles.add(position, htmlFile);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        htmlFiles.remove(position);
        // Unlike insert, this redraws every row rather than notifying only the removed position.
        notifyDataSetChanged();
    }

    public void clear() {
        htmlFiles.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<HtmlFile> htmlFiles) {
        // The parameter hides the field, so the last line's size() is the count of new items. For
        // example, 4 existing plus 3 new gives notifyItemRangeInserted(4, 3).
        int index = this.htmlFiles.size();
        this.htmlFiles.addAll(index, htmlFiles);
        notifyItemRangeInserted(index, htmlFiles.size());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtName;
        private final OnItemClickListener onItemClickListenerListener;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListenerListener) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            this.onItemClickListenerListener = onItemClickListenerListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            view.setSelected(true);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's position is
            // unknown because of pending updates.
            onItemClickListenerListener.onClick(view, getAdapterPosition());
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }

        public interface OnItemClickListener {
            void onClick(View view, int position);
        }
    }
}
