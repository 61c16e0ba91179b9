/*
 * Shows local media as an image grid in a RecyclerView, loading each item's path through
 * GlideLoader and reporting taps by position to an optional IndexClickListener. setMedias replaces
 * the whole list and redraws every row; a null list becomes an empty one.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexClickListener;
import bai.picture.entity.LocalMedia;
import app.util.glide.GlideLoader;

import com.face.retouch.photo.editor.pro.R;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount is 0 before setMedias is called.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private IndexClickListener listener;

    public PictureGridAdapter(Context context) {
        this.context = context;
    }

    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias == null ? new ArrayList<>() : medias;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IndexClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every item reports the same view type, so onBindViewHolder can cast each holder to
     * GridViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        String path = medias.get(position).getPath();
        GlideLoader.getInstance().loadImage(context, path, gridViewHolder.image);

        // The listener is read at click time, so one set after binding still gets taps; the
        // position is the one captured when the row was bound.
        gridViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's size attributes
        // apply; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.picture_image_grid_item, parent, false);
        return new GridViewHolder(itemView);
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        View itemView;

        public GridViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = itemView.findViewById(R.id.ivPicture);
        }
    }
}
