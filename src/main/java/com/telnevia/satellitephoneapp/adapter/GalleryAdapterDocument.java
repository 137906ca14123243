/*
 * Lists DocumentPojo items in a RecyclerView. Each row gets an icon chosen from the item's type
 * string and a caption from its name. The adapter works on the list passed to its constructor and
 * can empty that list in place. Touch handling lives in the nested RecyclerTouchListener, which is
 * added to the RecyclerView and turns taps and long presses on a row into ClickListener calls
 * carrying the row's position.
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
import com.telnevia.satellitephoneapp.model.DocumentPojo;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapterDocument extends RecyclerView.Adapter<GalleryAdapterDocument.MyViewHolder>
{
    private Context mContext;
    private List<DocumentPojo> images;

    /**
     * Shared by all binds, but each bind overwrites it before use, so no value carries over from
     * one row to the next.
     */
    private int rid=0;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public TextView tv;


        public MyViewHolder(View view)
        {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnaildoc);
            tv=(TextView) view.findViewById(R.id.thumbnailaudiodoc);
        }
    }

    public GalleryAdapterDocument(Context mContext, ArrayList<DocumentPojo> images)
    {
        this.mContext = mContext;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnaildocuments, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        DocumentPojo document = images.get(position);

        // Matching is exact and case-sensitive, with no leading dot. For example, "docx" gives the
        // Word icon, while "DOCX", ".pdf" or "csv" give the unknown icon. A null type throws at
        // the first equals.
        String type = document.getD_type();

        if(type.equals("doc") ||type.equals("docx")){
            rid = R.drawable.ic_doc_word;
        }else if(type.equals("xls") ||type.equals("xlsx")){
            rid = R.drawable.ic_doc_excel;
        }else if(type.equals("ppt") ||type.equals("pptx")){
            rid = R.drawable.ic_doc_ppt;
        }else if(type.equals("pdf")){
            rid = R.drawable.ic_doc_pdffff;
        }else{
            rid =R.drawable.ic_doc_unknown;
        }

        // Only the resource id varies per row. Glide shows a half-size thumbnail first and caches
        // all forms on disk.
        Glide.with(mContext)
                .load(rid)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        // A null name becomes the text null rather than an exception.
        holder.tv.setText(""+document.getName());
    }

    @Override
    public int getItemCount()
    {
        return images.size();
    }



    /**
     * This empties the same list object the caller passed in. It does not notify the RecyclerView,
     * so the caller must call notifyDataSetChanged before the rows disappear.
     */
    public void clearData()
    {
        images.clear();
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
    {
        private GalleryAdapterDocument.ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(final Context context, final RecyclerView recyclerView, final GalleryAdapterDocument.ClickListener clickListener)
        {
            this.clickListener = clickListener;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Claiming single tap up makes the detector report true on a tap's final
                    // ACTION_UP, and onInterceptTouchEvent turns that into onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The detector calls this after its long-press delay, so the row under the
                    // original press point is looked up here.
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

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector is fed only when a row is under the touch and a listener exists. A
            // gesture that starts or ends outside any row is never seen whole.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e))
            {
                clickListener.onClick(child, rv.getChildPosition(child));
            }

            // The event is never intercepted, so the RecyclerView keeps scrolling and child views
            // keep their own handling.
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
