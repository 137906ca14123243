/*
 * Binds a list of YoutubePojo items to list rows that show a Glide-loaded thumbnail, a title, the
 * link text, a play button and a checkbox. A checkbox change writes into its item's selected flag,
 * and the item is found through the position kept in the checkbox tag; getCheckedItems later reads
 * those flags back as positions. The play button opens the item's URL with an ACTION_VIEW intent.
 * Rows are recycled through a ViewHolder held in the view tag, and remove and clearData change the
 * list that the caller passed in.
 */
package com.telnevia.satellitephoneapp.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.model.YoutubePojo;

import java.util.ArrayList;
import java.util.List;

public class YoutubeAdapter extends BaseAdapter  {
    Activity context;
    List<YoutubePojo> youtubeList;
    PackageManager packageManager;
    SparseBooleanArray mSparseBooleanArray;
    boolean[] itemChecked;

    public YoutubeAdapter(Activity context,
                          List<YoutubePojo> list) {
        this.context    =   context;
        // Stores the caller's list itself, not a copy, so remove, clearData and checkbox clicks
        // change the caller's list and its items.
        this.youtubeList=   list;
        mSparseBooleanArray=new SparseBooleanArray();
        itemChecked = new boolean[youtubeList.size()];
    }

    @Override
    public int getCount() {
        return youtubeList.size();
    }

    @Override
    public Object getItem(int location) {
        return youtubeList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so items are told apart only by their position.
        return 0;
    }

    /**
     * Returns, in ascending order, the positions whose item is selected, or an empty list when
     * none is; with flags set at 0 and 2 of four items it returns [0, 2].
     */
    public ArrayList<Integer> getCheckedItems() {
        ArrayList<Integer> mTempArry = new ArrayList<Integer>();
        for(int i=0;i<youtubeList.size();i++) {
            if(youtubeList.get(i).isSelected()) {
                mTempArry.add(i);
            }
        }
        return mTempArry;
    }

    private class ViewHolder {
        ImageView imgYoutubeThumb;
        ImageView imgYoutubePlay;
        TextView txtYoutubeTitle;
        TextView txtYoutubeLink;
        CheckBox checkBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = context.getLayoutInflater();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_youtube, null);
            holder = new ViewHolder();
            holder.imgYoutubeThumb = (ImageView) convertView.findViewById(R.id.imgYoutube_thumb);
            holder.imgYoutubePlay = (ImageView) convertView.findViewById(R.id.imgYoutube_Play);
            holder.txtYoutubeTitle = (TextView) convertView.findViewById(R.id.txtYoutube_title);
            holder.txtYoutubeLink = (TextView) convertView.findViewById(R.id.txtYoutube_link);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox_youtube);
            holder.checkBox.setChecked(mSparseBooleanArray.get(position));
            // This listener is attached only when a row is first inflated, but the row is later
            // rebound to other positions, so it reads the position from the tag when the event
            // fires.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // the row position is kept in the checkbox tag
                    int rowPosition = (int) buttonView.getTag();
                    youtubeList.get(rowPosition).setSelected(buttonView.isChecked());
                }
            });
            convertView.setTag(holder);
            convertView.setTag(R.id.imgYoutube_thumb, holder.imgYoutubeThumb);
            convertView.setTag(R.id.imgYoutube_Play, holder.imgYoutubePlay);
            convertView.setTag(R.id.txtYoutube_title, holder.txtYoutubeTitle);
            convertView.setTag(R.id.txtYoutube_link, holder.txtYoutubeLink);
            convertView.setTag(R.id.checkbox_youtube, holder.checkBox);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must come before the setChecked calls below, because they fire the listener, which would
        // otherwise update the item at the row's previous position.
        holder.checkBox.setTag(position);
        final String youtubeUrl = youtubeList.get(position).getYoutube_url();
        final String youtubetitle = youtubeList.get(position).getTitle();
        final String youtubeThum = youtubeList.get(position).getThumb_url();
        holder.txtYoutubeLink.setText(youtubeUrl);
        Glide.with(context)
                .load(youtubeThum)
                .into(holder.imgYoutubeThumb);
        holder.txtYoutubeTitle.setText(youtubetitle);
        // Read first: setChecked(false) fires the listener, which clears the item's flag.
        boolean selected = youtubeList.get(position).isSelected();
        holder.checkBox.setChecked(false);
        // Example: a recycled box left checked and bound to a selected item goes to false, which
        // clears the flag, then to true, which restores it; the flag ends as it was read.
        holder.checkBox.setChecked(selected);
        holder.imgYoutubePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(youtubeList.get(position));
                Intent intent = null;
                try {
                    // The URL is read from the list at tap time; when no app handles the URI,
                    // ActivityNotFoundException is caught and only printed.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeList.get(position).getYoutube_url()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }
    /**
     * Shifts later items down one place and does not call notifyDataSetChanged; removing [1, 3]
     * from getCheckedItems in ascending order would take out the items that started at 1 and 4, so
     * remove from the highest position down.
     */
    public void remove(int position){
        youtubeList.remove(position);
    }
    /**
     * Empties the caller's own list, so getCount becomes 0 once the caller has the view refresh.
     */
    public void clearData() {
        // clear the data
        youtubeList.clear();
    }
}
