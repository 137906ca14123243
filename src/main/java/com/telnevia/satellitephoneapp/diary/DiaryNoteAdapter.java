package com.telnevia.satellitephoneapp.diary;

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

/**
 * Lists notes and filters them. mNotes is what is displayed, and mOriginalValues is the unfiltered
 * list that searches run against.
 */
public class DiaryNoteAdapter extends RecyclerView.Adapter<DiaryNoteAdapter.NoteViewHolder> implements Filterable {

    //Array list for holding the data
    private ArrayList<DairyNote> mNotes;
    /**
     * Stays null until the first filter call, which copies the current mNotes into it. Every later
     * filter searches this copy rather than the narrowed list.
     */
    private ArrayList<DairyNote> mOriginalValues;

    //Context for holding the information
    private Context mContext;

    /**
     * Constructor with the information
     * @param context Context information to obtain the item information
     * @param notes ArrayList of the dairy note objects
     */
    public DiaryNoteAdapter(Context context, ArrayList<DairyNote> notes){
        //Register the context
        mContext = context;
        // The caller's list is held, not copied, so later changes to it show after a notify until
        // a filter replaces mNotes.
        mNotes = notes;
    }

    /**
     * Inflater view for creation of the view holder
     * @param viewGroup ViewGroup
     * @param i int
     * @return ViewHolder
     */
    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        //Inflating the layout
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.note_list_view, viewGroup, false);

        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder viewHolder, final int position) {
        //Connecting the data to the recycler view to the list item
        viewHolder.mNoteTitleTextView.setText("Title: " + mNotes.get(position).getTitle());
        viewHolder.mNoteConentTextView.setText("Content: " + mNotes.get(position).getBody());
        viewHolder.mNoteDateTimeTextView.setText("Date & Time: " + mNotes.get(position).getDateTime());
        // The listener captures position at bind time and opens the note at that index of the
        // current mNotes.
        viewHolder.listitem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // DairyFullNote reads the note from the "notepad" extra.
                Intent intent = new Intent(mContext, DairyFullNote.class);
                DairyNote note = mNotes.get(position);
                intent.putExtra("notepad",note);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, which after filtering may be shorter than the full list.
        return mNotes.size();
    }

    //Now referencing the view holder information for the items
    public class NoteViewHolder extends RecyclerView.ViewHolder{

        //Connecting the data to the view
        public TextView mNoteTitleTextView;
        public TextView mNoteConentTextView;
        public TextView mNoteDateTimeTextView;

        //List Item view
        public LinearLayout listitem;

        public NoteViewHolder(View view){
            super(view);

            //Making the connection to the views
            mNoteTitleTextView = (TextView) view.findViewById(R.id.list_note_title);
            mNoteConentTextView = (TextView) view.findViewById(R.id.list_note_content);
            mNoteDateTimeTextView = (TextView) view.findViewById(R.id.list_note_datetime);


            listitem = (LinearLayout) view.findViewById(R.id.listitem);

        }

    }

    /**
     * Filter functionality
     * @return Filter
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //Take the results and add them to the array list to be displayed
                mNotes = (ArrayList<DairyNote>) results.values;
                notifyDataSetChanged();
            }

            // The Filter contract runs this on a worker thread. It only reads the snapshot and
            // builds a new list.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                //Make a reference
                FilterResults results = new FilterResults();
                //Temporary array for holding the new values
                ArrayList<DairyNote> temp = new ArrayList<>();

                //Checking if the original values have not been set
                if (mOriginalValues == null) {
                    // The snapshot is taken once, so it reflects mNotes as it stood at the first
                    // search.
                    mOriginalValues = new ArrayList<>(mNotes);
                }

                //If there is no constraint
                if (constraint == null || constraint.length() == 0) {
                    // An empty or null query restores the full list. mNotes then becomes the
                    // snapshot itself.
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                }else {
                    //New string lower case
                    constraint = constraint.toString().toLowerCase();

                    //Iterating though the results that match the constraint
                    for (int i = 0; i < mOriginalValues.size(); i++){
                        String title = mOriginalValues.get(i).getTitle();
                        String body = mOriginalValues.get(i).getBody();
                        String dateTime = mOriginalValues.get(i).getDateTime();

                        //Checking if the note starts with the constraint
                        if (title.toLowerCase().startsWith(constraint.toString()) ||
                                body.toLowerCase().startsWith(constraint.toString()) ||
                                dateTime.toLowerCase().startsWith(constraint.toString())) {
                            //Adding the matching notes, with their ids, to the results
                            temp.add(mOriginalValues.get(i));
                        }
                    }

                    //Setting the values and size
                    results.count = temp.size();
                    results.values = temp;
                }
                return results;
            }
        };
    }

}
