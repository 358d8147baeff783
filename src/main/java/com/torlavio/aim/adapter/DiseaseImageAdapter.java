/*
 * Binds each DiseaseImage in imageList to one thumbnail row by its bitmap, in the order the images
 * were added. A tap goes from the BaseViewHolder click handler through the lambda made in
 * onCreateViewHolder to whatever listener is set at tap time, so setOnItemClickListener may be
 * called before or after the rows exist.
 */
package com.torlavio.aim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlavio.aim.R;
import com.torlavio.aim.model.DiseaseImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of the photos taken for a disease report, one thumbnail per DiseaseImage bitmap.
 * add/addAll/clear do not notify; callers call notifyDataSetChanged themselves.
 */
public class DiseaseImageAdapter extends RecyclerView.Adapter<DiseaseImageAdapter.ImageViewHolder> {

    private final Context mContext;
    private final List<DiseaseImage> imageList = new ArrayList<>();
    /**
     * Null until set; taps before then do nothing.
     */
    private BaseViewHolder.OnItemClickListener onItemClickListener;

    public DiseaseImageAdapter(Context context) {
        this.mContext = context;
    }

    public void add(DiseaseImage image) {
        imageList.add(image);
    }

    public void addAll(List<DiseaseImage> images) {
        imageList.addAll(images);
    }

    public void clear() {
        imageList.clear();
    }

    /**
     * The position given to the listener is the image's index in this adapter.
     */
    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_list_disease_image, parent, false);
        return new ImageViewHolder(view, (v, position) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The bitmap is set on every bind, so a recycled thumbnail does not keep the image of its
        // previous position.
        holder.ivImage.setImageBitmap(imageList.get(position).getBitmap());
    }

    @Override
    public int getItemCount() {
        // The count reflects additions at once, but the view learns of them only when the caller
        // notifies.
        return imageList.size();
    }

    /**
     * One thumbnail.
     */
    static class ImageViewHolder extends BaseViewHolder {
        final ImageView ivImage;

        ImageViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            // The row layout must hold R.id.iv_disease_image, or ivImage is null and binding
            // fails.
            ivImage = itemView.findViewById(R.id.iv_disease_image);
        }
    }
}
