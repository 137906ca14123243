/*
 * Shows commission entries in a RecyclerView fed through setData, each row as a percentage and a
 * model value. A tap anywhere on a row passes that row's ComissionModel and the tapped view to the
 * OnItemClickListner given at construction.
 */
package com.telnevia.satellitephoneapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.model.ComissionModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CommissionAdapter extends RecyclerView.Adapter {
    List<ComissionModel> list = new ArrayList<>();
    private OnItemClickListner listner;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater layoutInflater;
    Context context;

    public CommissionAdapter(Context context, OnItemClickListner listner) {
        this.context = context;
        this.listner = listner;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws all rows; the adapter shows an empty list until this
     * is first called.
     */
    public void setData(List<ComissionModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_commision, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ComissionModel data = list.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The value is joined with text, so a value of 5 displays as "5 % ".
            myViewHolder.commissionvalue.setText(data.getCommisionValue() + " % ");
            myViewHolder.modelvalue.setText(data.getModelvalue());
            // Rebinding replaces the click listener from the holder's previous row, so taps report
            // the current item.
            myViewHolder.bind(data, listner);


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView commissionvalue;
        TextView modelvalue;
        ImageView update;
        ImageView delete;

        MyViewHolder(View view) {
            super(view);
            commissionvalue = (TextView) view.findViewById(R.id.commisionvalue);
            modelvalue = (TextView) view.findViewById(R.id.model);
            update = (ImageView) view.findViewById(R.id.update);
            delete = (ImageView) view.findViewById(R.id.delete);

        }

        /**
         * A ParseException from the listener is printed and swallowed, so a failed tap does not
         * crash the row.
         */
        void bind(ComissionModel data, OnItemClickListner listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        listener.onItemClick(data, v);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped row's model and view, and may throw ParseException.
     */
    public interface OnItemClickListner {
        void onItemClick(ComissionModel item, View view) throws ParseException;
    }

}
