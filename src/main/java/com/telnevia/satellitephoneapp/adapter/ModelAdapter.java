/*
 * Binds a list of Model objects into rows that show "Model Name : " plus the model's name. setData
 * swaps in a new list and redraws all rows. Each bind attaches a click handler to the row that
 * passes that row's model to the OnItemClickListner given at construction.
 */
package com.telnevia.satellitephoneapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.model.Model;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ModelAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Starts empty so getItemCount returns 0 before setData. Passing null to setData makes the
     * next count throw.
     */
    private List<Model> list = new ArrayList<>();
    private OnItemClickListner listner;
    LayoutInflater layoutInflater;

    public ModelAdapter(Context context, OnItemClickListner listner) {
        this.context = context;
        this.listner = listner;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<Model> list) {
        this.list = list;
        // A full refresh. Every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = layoutInflater.inflate(R.layout.item_model, parent, false);
        return new MyViewHolder(mView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Model model = list.get(position);
        // onCreateViewHolder only creates MyViewHolder, so this check always passes here.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.modeltext.setText("Model Name : " + model.getName());
            myHolder.bind(model, listner);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView modeltext;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            modeltext = itemView.findViewById(R.id.model);
            linearLayout = itemView.findViewById(R.id.linear);
        }

        public void bind(final Model data, final OnItemClickListner listner) {
            // A new listener replaces the old one on every bind, so a reused holder reports the
            // model it shows now, not the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        listner.onItemClick(data, v);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public interface OnItemClickListner {
        void onItemClick(Model data, View view) throws ParseException;
    }
}
