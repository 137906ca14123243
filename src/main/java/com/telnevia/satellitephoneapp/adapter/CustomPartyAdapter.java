/*
 * Shows party profiles in a RecyclerView: name, mobile number, area, auditor name and a picture
 * that Picasso loads from the party's image path. The list comes in through the constructor, and a
 * click listener can be attached later with SetOnItemClickListener. Each row's Holder forwards
 * taps to that listener with the row's adapter position, so the caller looks the party up in its
 * own list.
 */
package com.telnevia.satellitephoneapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.interfaces.OnItemClickListener;
import com.telnevia.satellitephoneapp.model.PartyModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomPartyAdapter extends RecyclerView.Adapter<CustomPartyAdapter.Holder> {
    private OnItemClickListener mItemClickListener;
    private ArrayList<PartyModel> partyList;
    private Context mContext;

    public CustomPartyAdapter(Context mContext, ArrayList<PartyModel> partyList) {
        this.mContext = mContext;
        this.partyList = partyList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.profile_party_row, parent, false);
        return new Holder(view);

    }

    /**
     * Picasso with fit() waits until the image view is laid out and scales the picture to its
     * size. Loading into the holder's image view also replaces any earlier request for the same
     * view, so a recycled row ends up showing its new party.
     */
    public void onBindViewHolder(final Holder holder, int position) {


        final PartyModel party = partyList.get(position);
        holder.txtPartyName.setText(party.getParty_name());
        holder.txtPartyMobile.setText(party.getParty_mobile());
        holder.txtPartyArea.setText(party.getParty_area());
        holder.txtAuditorName.setText(party.getAuditor_name());

        Picasso.with(mContext).load(party.getParty_image()).fit().into(holder.partyImage, new Callback() {
            @Override
            public void onSuccess() {
                // The bar is hidden on success and on error alike, and only when the row layout
                // contains one.
                if (holder.mProgressBar != null) {
                    holder.mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                if (holder.mProgressBar != null) {
                    holder.mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty rather than failing.
        if (partyList == null) {
            return 0;
        } else {

            return partyList.size();
        }
    }

    /**
     * Can be set or replaced at any time, because Holder reads the field when tapped; taps before
     * a listener is set are ignored.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {

        this.mItemClickListener = mItemClickListener;

    }


    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView partyImage;
        private ProgressBar mProgressBar;
        private TextView txtPartyName;
        private TextView txtPartyMobile;
        private TextView txtPartyArea;
        private TextView txtAuditorName;
        private TextView txtTransacitonDate;
        private TextView txtEntryDate;

        public Holder(View view) {

            super(view);

            partyImage = (ImageView) view.findViewById(R.id.product_image);
            txtPartyName = (TextView) view.findViewById(R.id.txtParty_Name);
            txtPartyMobile = (TextView) view.findViewById(R.id.txtParty_MobileNumber);
            txtPartyArea = (TextView) view.findViewById(R.id.txtParty_Area);
            txtAuditorName = (TextView) view.findViewById(R.id.txtAuditor_Name);
            txtEntryDate = (TextView) view.findViewById(R.id.txtParty_SystemDate);

            view.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
