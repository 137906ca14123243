/*
 * Shows ReportModel records as report rows for one report type held in selected_type. Each bind
 * fills the row's text fields and then styles the row from the model's color code. "1", "2" and
 * "3" only tint the row. "0" adds commission and reference lines. "comission" switches to a
 * settlement layout. Any other code falls back to the colorbtn code for the warranty field. For
 * "repairing" reports the token and repairing amount are shown. A click on relLayout opens the
 * detail screen for the current type, while a click elsewhere on the row goes to the
 * OnItemClickListner.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.Reports.EnquiryDetailActivity;
import com.telnevia.satellitephoneapp.Reports.RepairingDetailActivity;
import com.telnevia.satellitephoneapp.Reports.ReportModel;
import com.telnevia.satellitephoneapp.Reports.SaleDetailActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list reference, which is held, not copied.
     */
    private List<ReportModel> arraylistReport = new ArrayList<>();
    private Context mContext;
    /**
     * Compared with equals on every bind and click. "repairing" turns on the token and amount
     * lines, and "enquiry", "repairing" and "sale" each choose a detail activity.
     */
    public String selected_type;
    int count = 1;
    OnItemClickListner onItemClickListner;

    public RecyclerAdapter(Context context, List<ReportModel> list, String selected, OnItemClickListner onItemClickListner) {
        mContext = context;
        arraylistReport = list;
        this.selected_type = selected;
        notifyDataSetChanged();
        this.onItemClickListner = onItemClickListner;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName, txtDate, txtStatus, txtwarranty, txtEmail, txtContact, txtToken, txtrepairingamt;
        ImageView arrow;
        RelativeLayout relLayout;
        private TextView commissionName, commissionPercentage, refName, refMobile,settle;
        LinearLayout linearLayout,linearLayout2;
        /**
         * Records the adapter position of the most recent bind for this holder.
         */
        int post;


        public ViewHolder(View view) {
            super(view);
            arrow = view.findViewById(R.id.imgArrow);
            txtName = view.findViewById(R.id.txtName);
            txtDate = view.findViewById(R.id.txtDate);
            txtStatus = view.findViewById(R.id.txtStatus);
            txtwarranty = view.findViewById(R.id.txtwarranty);
            txtEmail = view.findViewById(R.id.txtEmail);
            txtContact = view.findViewById(R.id.txtContact);
            txtStatus = view.findViewById(R.id.txtStatus);
            txtToken = view.findViewById(R.id.token_number);
            txtrepairingamt = view.findViewById(R.id.txtrepairingamt);
            relLayout = view.findViewById(R.id.relLayout);
            commissionName = view.findViewById(R.id.commissionname);
            commissionPercentage = view.findViewById(R.id.commisionpercentage);
            refName = view.findViewById(R.id.refname);
            refMobile = view.findViewById(R.id.refmob);
            linearLayout = view.findViewById(R.id.linear);
            linearLayout2=view.findViewById(R.id.relColourLay);
            settle=view.findViewById(R.id.settle);
        }

        /**
         * Called on every bind, so the listener always carries the model currently shown in this
         * holder.
         */
        public void bind(final ReportModel data, final OnItemClickListner listner) {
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
        void onItemClick(ReportModel data, View view) throws ParseException;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_report_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        // Stored before binding so the holder knows which position it was last bound to.
        holder.post = pos;

        final ReportModel model = arraylistReport.get(pos);

        holder.bind(model, onItemClickListner);
        holder.txtwarranty.setText(model.getWarranty());
        holder.txtName.setText(model.getCustomerName());
        holder.txtDate.setText(model.getCreatedDate());
        holder.txtStatus.setText(model.getStatus());
        holder.txtEmail.setText(model.getCustomerEmail());
        holder.txtContact.setText(model.getCustomerMobile());
        // For "repairing" reports this text is overwritten below with a labelled version. For
        // other types the view is hidden.
        holder.txtrepairingamt.setText(model.getRepairingamt());
        holder.txtwarranty.setText(model.getWarranty());


        // A null color skips all styling and just gives the primary background. For example, "2"
        // tints relLayout green, and "0" hides the arrow and shows the commission block.
        if (model.getColor() != null) {
            if (model.getColor().equals("1")) {

                holder.relLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));

            } else if (model.getColor().equals("2")) {
                holder.relLayout.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            } else if (model.getColor().equals("3")) {
                holder.relLayout.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
            } else if (model.getColor().equals("0")) {
                holder.arrow.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);
                holder.relLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_screen3));
                // Commission text is set only when both percentage and amount are non-null, and
                // hidden otherwise, because holders are reused across rows.
                if (model.getCommissionPercentage() != null && model.getCommission() != null) {
                    holder.commissionName.setVisibility(View.VISIBLE);
                    holder.commissionPercentage.setVisibility(View.VISIBLE);
                    holder.commissionPercentage.setText("Comm " + model.getCommissionPercentage() + " % ");
                    holder.commissionName.setText("Comm Rs :" + model.getCommission());
                } else {
                    holder.commissionName.setVisibility(View.GONE);
                    holder.commissionPercentage.setVisibility(View.GONE);
                }
                if (model.getReferenceMob() != null && model.getReferenceName() != null) {
                    holder.refMobile.setVisibility(View.VISIBLE);
                    holder.refName.setVisibility(View.VISIBLE);
                    holder.refMobile.setText("Mobile : " + model.getReferenceMob());
                    holder.refName.setText("Ref Name : " + model.getReferenceName());
                } else {
                    holder.refMobile.setVisibility(View.GONE);
                    holder.refName.setVisibility(View.GONE);
                }
            } else if (model.getColor().equals("comission")) {
                holder.relLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_screen3));
                if (model.getCommissionPercentage() != null && model.getCommission() != null) {
                    holder.commissionName.setVisibility(View.VISIBLE);
                    holder.commissionPercentage.setVisibility(View.VISIBLE);
                    holder.commissionPercentage.setText("Commission " + model.getCommissionPercentage() + " % ");
                    holder.commissionName.setText("Comm Rs :" + model.getCommission());
                }
                holder.txtName.setVisibility(View.GONE);
                holder.txtEmail.setVisibility(View.GONE);
                holder.txtDate.setVisibility(View.GONE);
                holder.txtContact.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.GONE);
                // getSettle must be non-null here. "0" shows "Paid" on a primary background. Any
                // other value shows "Settled" with no background.
                if (model.getSettle().equals("0")){
                    holder.settle.setText("Paid");
                    holder.settle.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    holder.settle.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                else {
                    holder.settle.setText("Settled");
                    holder.settle.setBackground(null);
                    holder.settle.setTextColor(mContext.getResources().getColor(R.color.white));
                }


                if (model.getReferenceMob() != null && model.getReferenceName() != null) {
                    holder.refMobile.setVisibility(View.VISIBLE);
                    holder.refName.setVisibility(View.VISIBLE);
                    holder.refMobile.setText("Ref Mobile : " + model.getReferenceMob());
                    holder.refName.setText("Ref Name : " + model.getReferenceName());
                }
            } else if (model.getColorbtn().equals("7")) {
                holder.txtwarranty.setBackgroundColor(mContext.getResources().getColor(R.color.warrantycolor));
        } else if (model.getColorbtn().equals("8")) {
            holder.txtwarranty.setBackgroundColor(mContext.getResources().getColor(R.color.bg_screen4));
        }
    } else{
            holder.relLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        // The token line is shown only for repairing reports and hidden otherwise, because holders
        // are reused across types.
        if (selected_type.equals("repairing")) {
            holder.txtToken.setVisibility(View.VISIBLE);
            holder.txtToken.setText("Token No: " + model.getToken());
        } else {
            holder.txtToken.setVisibility(View.GONE);
        }

        if (selected_type.equals("repairing")) {
            holder.txtrepairingamt.setVisibility(View.VISIBLE);
            // The label here replaces the bare amount set earlier in this bind.
            holder.txtrepairingamt.setText("Repairing Amount: " + model.getRepairingamt());
        } else {
            holder.txtrepairingamt.setVisibility(View.GONE);
        }

        // A click inside relLayout is handled by this listener, not by the itemView listener set
        // in bind. It builds an Intent for the detail activity matching selected_type and puts the
        // model id under the key "id".
        holder.relLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = null;
                if (selected_type.equals("enquiry")) {
                    intent = new Intent(mContext, EnquiryDetailActivity.class);
                    intent.putExtra("id", model.getId());
                } else if (selected_type.equals("repairing")) {
                    intent = new Intent(mContext, RepairingDetailActivity.class);
                    intent.putExtra("id", model.getId());
                } else if (selected_type.equals("sale")) {
                    intent = new Intent(mContext, SaleDetailActivity.class);
                    intent.putExtra("id", model.getId());
                }
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return arraylistReport.size();
    }
}
