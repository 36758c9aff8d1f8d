package com.bytedance.bdp;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.maplocate.Poi;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the map's list of places: one row a place (name, address, distance); a tap picks it. */
public class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnPoiClickListener {
        void onPoiClick(Poi poi);
    }

    private final OnPoiClickListener listener;
    private final List<Poi> data = new ArrayList<>();

    public PoiAdapter(OnPoiClickListener listener) { this.listener = listener; }

    public void setData(List<Poi> pois) {
        data.clear();
        data.addAll(pois);
        notifyDataSetChanged();
    }

    /** The plain list shows no "more" row. */
    public void setHasMore(boolean hasMore) {}

    public Poi getItem(int position) { return data.get(position); }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 24, 32, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Poi poi = data.get(position);
        ((TextView) holder.itemView).setText(poi.name + "\n" + poi.address + (poi.distance >= 0 ? "  " + poi.distance + "m" : ""));
        holder.itemView.setOnClickListener(v -> listener.onPoiClick(poi));
    }

    @Override
    public int getItemCount() { return data.size(); }
}
