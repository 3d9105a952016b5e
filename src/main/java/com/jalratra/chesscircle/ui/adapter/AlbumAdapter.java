/*
 * Feeds a grid of album slots. The grid asks for a fixed count, and getItem maps each slot to its
 * list entry or to null past the end of the list. getView binds each cell through one reusable
 * holder. Only an ADD entry shows a visible image, with the add background and a click listener
 * built on this adapter. Other entries and empty slots keep the image invisible, but it still
 * takes up its space.
 */
package com.jalratra.chesscircle.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalratra.chesscircle.R;

import java.util.ArrayList;

public class AlbumAdapter extends ListBaseAdapter<AlbumAdapter.AlbumItem> {

    public AlbumAdapter(Context context, ArrayList<AlbumItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated once and its ImageView cached in a holder stored as the view's
        // tag; recycled cells reuse that holder and skip findViewById.
        final AlbumViewHolder holder;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = inflater.inflate(R.layout.list_club_album_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_album);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        AlbumItem albumItem = (AlbumItem)getItem(position);

        // Reset to visible first, because a recycled cell may have been made invisible by an
        // earlier slot.
        holder.image.setVisibility(View.VISIBLE);
        if(albumItem != null){
            if(albumItem.getType() == ItemType.ADD){
                holder.image.setBackgroundResource(R.drawable.btn_club_add_album);
                holder.image.setOnClickListener(new AlbumAddClickListener(this));
            }else{
                holder.image.setBackgroundResource(android.R.color.transparent);
                holder.image.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.image.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Null for a missing or empty list or for a position at or beyond its size; with three
        // entries, slots 3 to 7 get null.
        return (list == null || list.size() == 0 || position >= list.size()) ? null : list.get(position);
    }

    // The album grid always shows a fixed number of slots
    @Override
    public int getCount() {
        return 8;
    }


    protected final class AlbumViewHolder {

        public ImageView image;
    }


    public enum ItemType{
        NORMAL,
        ADD
    }


    public static class AlbumItem {
        private ItemType type;
        private String label;

        public AlbumItem(ItemType type, String label){
            this.type = type;
            this.label = label;
        }

        public ItemType getType() {
            return type;
        }

        public void setType(ItemType type) {
            this.type = type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

}
