/*
 * A RecyclerView adapter that puts each Note's title, body and date-time into a note_list_view
 * row. Tapping a row opens FullNote with that Note in the "notepad" extra. The adapter is also
 * Filterable. The first filter pass saves a snapshot of the full list in mOriginalValues, and
 * every later pass filters that snapshot. publishResults swaps the shown list for the result and
 * refreshes the view. Row positions therefore always refer to the list currently in mNotes.
 */
package com.telnevia.satellitephoneapp.notepad;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;

import java.util.ArrayList;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> implements Filterable {

    /**
     * The list currently shown. Filtering replaces it, so getItemCount and the bind positions
     * follow the filtered result.
     */
    private ArrayList<Note> mNotes;
    private Context mContext;


    public NoteAdapter(Context context, ArrayList<Note> data) {
        mContext = context;
        // Keeps the caller's list object itself, not a copy, until a filter result replaces it.
        mNotes = data;
    }

    //to hold all the notes records

    private ArrayList<Note> mOriginalValues;

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_list_view, parent, false);
        // Set the view to the ViewHolder
        NoteViewHolder holder = new NoteViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, final int position) {
        //attach values
        holder.mNoteTitleTextView.setText("Title: " + (mNotes.get(position).getTitle()));
        // Each field gets a display label, so the list text differs from the raw stored values.
        holder.mNoteConentTextView.setText("Content: " + (mNotes.get(position).getBody()));
        holder.mNoteDateTimeTextView.setText("Date & Time: " + (mNotes.get(position).getDateTime()));


        // Set Click Listener
        holder.listitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent fullNoteIntent = new Intent(mContext, FullNote.class);
                fullNoteIntent.putExtra("notepad", mNotes.get(position));
                mContext.startActivity(fullNoteIntent);


            }
        });
    }


    @Override
    public int getItemCount() {
        return mNotes.size();
    }


    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering off the main thread and then delivers
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // For an empty query this is mOriginalValues itself, so from then on mNotes and
                // the snapshot are the same list object.
                mNotes = (ArrayList<Note>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                ArrayList<Note> FilteredArrayNames = new ArrayList<Note>();

                // The snapshot is taken only once, so later filters always start from the full
                // list and not from the previous result.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(mNotes); // saves the original data in mOriginalValues
                }

            /********
             *
             *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
             *  else does the Filtering and returns FilteredArrayNames(Filtered)
             *
             ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    result.count = mOriginalValues.size();
                    result.values = mOriginalValues;
                } else {
                    // Matching ignores case and tests prefixes only. For example, "Sh" becomes
                    // "sh": a note titled "Shopping list" matches, but one whose only "shop" is
                    // inside the body "Go shopping" does not.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String dataTitle = mOriginalValues.get(i).getTitle();
                        String dataBody = mOriginalValues.get(i).getBody();
                        String dateTime = mOriginalValues.get(i).getDateTime();
                        if (dataTitle.toLowerCase().startsWith(constraint.toString()) || dataBody.toLowerCase().startsWith(constraint.toString()) || dateTime.toLowerCase().startsWith(constraint.toString())) {
                            // The matching note itself, so its id goes with it.
                            FilteredArrayNames.add(mOriginalValues.get(i));
                        }
                    }
                    // set the Filtered result to return
                    result.count = FilteredArrayNames.size();
                    result.values = FilteredArrayNames;
                }
                return result;


            }
        };
    }

    //ViewHolder Class
    public class NoteViewHolder extends RecyclerView.ViewHolder {

        // Declare Variables
        public TextView mNoteTitleTextView;
        public TextView mNoteConentTextView;
        public TextView mNoteDateTimeTextView;
        public LinearLayout listitem;


        /**
         * The row's views are looked up once, here, so that binding only sets their text.
         */
        public NoteViewHolder(View itemView) {
            super(itemView);

            //views
            mNoteTitleTextView = (TextView) itemView.findViewById(R.id.list_note_title);
            mNoteConentTextView = (TextView) itemView.findViewById(R.id.list_note_content);
            mNoteDateTimeTextView = (TextView) itemView.findViewById(R.id.list_note_datetime);
            listitem = (LinearLayout) itemView.findViewById(R.id.listitem);

        }
    }
}
