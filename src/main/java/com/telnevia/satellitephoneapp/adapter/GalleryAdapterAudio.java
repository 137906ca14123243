/*
 * Shows MusicPojo items in a RecyclerView, each row pairing one bundled music drawable with the
 * item's name. The adapter reads straight from the list given to its constructor, so counts and
 * binds follow that list's current contents. Clicks are not set on the rows: the nested
 * RecyclerTouchListener is added to the RecyclerView, passes touches through a GestureDetector and
 * reports taps and long presses to a ClickListener with the position of the row under the finger.
 */
package com.telnevia.satellitephoneapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.model.MusicPojo;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapterAudio extends RecyclerView.Adapter<GalleryAdapterAudio.MyViewHolder>
{
    private Context mContext;
    /**
     * Kept by reference from the constructor. Later edits to the caller's list appear on the next
     * bind, but nothing here notifies the RecyclerView of them.
     */
    private List<MusicPojo> images;
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public TextView tv;


        public MyViewHolder(View view)
        {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            tv=(TextView) view.findViewById(R.id.thumbnailaudio);
        }
    }

    public GalleryAdapterAudio(Context mContext, ArrayList<MusicPojo> images)
    {
        this.mContext = mContext;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the XML layout params and leaves attaching
        // the row to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnailaudio, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MusicPojo music = images.get(position);

        // The image does not depend on the item. Every row loads the same drawable, shows a
        // half-size thumbnail first and keeps all cache forms on disk.
        Glide.with(mContext)
                .load(R.drawable.music)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        // The empty-string prefix makes a null name show as the text null instead of throwing.
        holder.tv.setText(""+music.getName());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }



    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GalleryAdapterAudio.ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(final Context context, final RecyclerView recyclerView, final GalleryAdapterAudio.ClickListener clickListener)
        {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true on the
                    // ACTION_UP that ends a tap. That result is what onInterceptTouchEvent waits
                    // for before firing onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is raised by the detector's own timer, so the row is found
                    // again from the press coordinates.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null)
                    {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Because of the && order, the detector only receives events that land on a row while
            // a listener is set. Touches on empty space never reach it.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e))
            {
                clickListener.onClick(child, rv.getChildPosition(child));
            }

            // Returning false never claims the gesture, so scrolling and the row's own views still
            // get every event, and onTouchEvent below is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
    }

    public interface ClickListener
    {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
