/*
 * Shows a list of files, each as a thumbnail chosen from the extension of its name, with the full
 * name below it. Files with a JPG, JPEG or PNG extension are loaded by Glide from their URL. Every
 * other kind shows a bundled icon for folders, PDF, Word, PowerPoint, Excel, audio, video or
 * unknown files. Taps are handled outside the adapter by RecyclerTouchListener, which finds the
 * child under the finger, reports clicks and long presses with its position through ClickListener,
 * and records the last touched position in a static field.
 */
package com.telnevia.satellitephoneapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.model.AllPojo;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapterAll extends RecyclerView.Adapter<GalleryAdapterAll.MyViewHolder> {
    /**
     * Static, so one value is shared by every adapter and touch listener; it is overwritten on
     * each intercepted touch event, including moves and lifts.
     */
    static int touchedPosition;
    /**
     * Scratch value holding the drawable chosen during the current bind; it carries no meaning
     * between binds.
     */
    private int rid = 0;
    private Context mContext;
    private List<AllPojo> images;

    public GalleryAdapterAll(Context context, ArrayList<AllPojo> images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_thumbnailall, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        AllPojo image = images.get(position);
        String thumbnail = image.getM_url();
        String name = image.getName();
        // The extension is the text after the last dot, and later matches ignore case:
        // "report.PDF" splits into "report" and "PDF", giving the PDF icon.
        String[] filenameArray = name.split("\\.");
        String extension = filenameArray[filenameArray.length - 1];

        // Only a dot-free name such as "Music" makes the extension equal the whole name, which is
        // shown as a folder. A name like ".hidden" instead splits to "hidden" and falls through to
        // the unknown icon.
        if (extension.equalsIgnoreCase(name)) {
            rid = R.drawable.foldericon;
            Glide.with(mContext)
                    .load(rid)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);
        } else {
            if (extension.equalsIgnoreCase("pdf")) {
                rid = R.drawable.ic_doc_pdffff;
                // Icons also go through Glide, so every branch replaces whatever a recycled holder
                // showed, with a half-size thumbnail pass first and all cache variants kept on
                // disk.
                Glide.with(mContext)
                        .load(rid)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);


            } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {

                rid = R.drawable.ic_doc_word;
                Glide.with(mContext)
                        .load(rid)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);


            } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {

                rid = R.drawable.ic_doc_ppt;
                Glide.with(mContext)
                        .load(rid)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);



            } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                rid = R.drawable.ic_doc_excel;
                Glide.with(mContext)
                        .load(rid)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);


                   } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wav")) {
                rid = R.drawable.audioicon;
                Glide.with(mContext)
                        .load(rid)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);


           } else if (extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("JPEG") ||
                    extension.equalsIgnoreCase("PNG")) {

                // Only image types load the file itself; the imageicon placeholder shows while it
                // downloads, and no crossFade is applied here.
                Glide.with(mContext)
                        .load(image.getM_url())
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.imageicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);


           } else if (extension.equalsIgnoreCase("mp4") || (extension.equalsIgnoreCase("3gp")) || extension.equalsIgnoreCase("avi")
                    || extension.equalsIgnoreCase("flv")) {
                rid = R.drawable.videoicon;
                Glide.with(mContext)
                        .load(rid)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);


           } else {
                rid = R.drawable.ic_doc_unknown;
                Glide.with(mContext)
                        .load(rid)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbnail);


           }
        }
        holder.tv.setText("" + image.getName());

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView tv;
        public ImageButton ib;

        public MyViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnailall);
            tv = (TextView) view.findViewById(R.id.thumbnailaudioall);
            ib = (ImageButton) view.findViewById(R.id.imageButton);

        }
    }






    /**
     * Turns raw touches on the RecyclerView into item clicks and long presses without consuming
     * them, so scrolling and child views keep working.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returning true makes the detector return true for the lift of a tap,
            // which is the signal used below to fire onClick.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses arrive through this callback after the detector's timeout, so
                    // the child is looked up again from the press coordinates.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Records the position of the row under the pointer for every event, before the click
            // check.
            touchedPosition = rv.getChildPosition(child);
            // The detector is fed only when a child is under the pointer and a listener exists. It
            // returns true only on the lift of a single tap, so one tap yields one onClick.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false leaves the event with the RecyclerView, so this listener never takes
            // over the gesture and onTouchEvent below is not called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
