/*
 * Lists commission report rows in a RecyclerView, each showing the reference mobile, reference
 * name, commission percentage and amount, plus a Paid or Settled badge. Taps go three ways: the
 * row's itemView reports the model to the OnItemClickListner, the inner linear layout opens
 * SaleDetailActivity for that row's id, and the badge asks the owning ReportsFragment to act on
 * the row's id. The list, fragment and listener are handed in once through the constructor and
 * read by position during binding.
 */
package com.telnevia.satellitephoneapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.Reports.ReportModel;
import com.telnevia.satellitephoneapp.Reports.ReportsFragment;
import com.telnevia.satellitephoneapp.Reports.SaleDetailActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ComissionAdapter extends RecyclerView.Adapter {

    Context context;
    private List<ReportModel> arraylistReport = new ArrayList<>();
    ReportsFragment reportsFragment;
    OnItemClickListner onItemClickListner;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comission, viewGroup, false);

        return new ViewHolder(view);
    }


    /**
     * Keeps the caller's list reference rather than a copy, so getItemCount and binding read
     * whatever that list holds at the time.
     */
    public ComissionAdapter(Context context, ReportsFragment reportsFragment, List<ReportModel> arraylistReport, OnItemClickListner listener) {
        this.context = context;
        this.reportsFragment = reportsFragment;
        this.arraylistReport = arraylistReport;
        this.onItemClickListner = listener;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The row model is final so the click listeners created below capture this position's
        // item.
        final ReportModel saleModel = arraylistReport.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.refMobile.setText("Mobile : " + saleModel.getReferenceMob());
            viewHolder.refName.setText("Ref Name : " + saleModel.getReferenceName());
            viewHolder.commissionPercentage.setText("Comm " + saleModel.getCommissionPercentage() + " % ");
            viewHolder.commissionName.setText("Comm Rs :" + saleModel.getCommission());

            // Settle is compared as text: only "0" shows the Paid badge with the btnpaid
            // background, and any other value, such as "1", shows Settled with the background
            // removed. Both branches set the background and text color because a recycled holder
            // keeps whatever the last bound row left.
            if (arraylistReport.get(position).getSettle().equals("0")) {
                viewHolder.settle.setText("Paid");

                viewHolder.settle.setBackground(context.getResources().getDrawable(R.drawable.btnpaid));
                viewHolder.settle.setTextColor(context.getResources().getColor(R.color.white));


            } else {
                viewHolder.settle.setText("Settled");
                viewHolder.settle.setBackground(null);
                viewHolder.settle.setTextColor(context.getResources().getColor(R.color.white));

            }


            // Listeners are set on every bind, replacing those from the row this holder showed
            // before, so each tap refers to the current saleModel.
            viewHolder.bind(saleModel, onItemClickListner);
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SaleDetailActivity.class);
                    intent.putExtra("id", saleModel.getId());
                    context.startActivity(intent);
                }
            });

            viewHolder.settle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands only the row id to the fragment; what marking the row means is decided
                    // there.
                    reportsFragment.setpaidSettle(saleModel.getId());

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return arraylistReport.size();
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView commissionName;
        private TextView commissionPercentage;
        private TextView refName;
        private TextView refMobile;
        LinearLayout linearLayout;
        private TextView settle;



        public ViewHolder(View itemView) {
            super(itemView);


            commissionName = itemView.findViewById(R.id.commissionname);
            commissionPercentage = itemView.findViewById(R.id.commisionpercentage);
            refName = itemView.findViewById(R.id.refname);
            refMobile = itemView.findViewById(R.id.refmob);
            settle = itemView.findViewById(R.id.settle);

            linearLayout = itemView.findViewById(R.id.linear);


        }

        /**
         * Wires the whole item view to the listener; a ParseException it throws is printed and the
         * tap is otherwise ignored.
         */
        void bind(ReportModel data, OnItemClickListner listener) {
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
     * Callback for a row tap, allowed to throw ParseException, which the holder catches.
     */
    public interface OnItemClickListner {
        public void onItemClick(ReportModel item, View view) throws ParseException;
    }

}
