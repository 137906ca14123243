/*
 * Lists a party's transactions in a RecyclerView, each row with amount, type, transaction and
 * system dates, message, running balance, a sign derived from the type and an optional receipt
 * image. Binding shows a progress bar, then Picasso loads the receipt and hides the bar when the
 * load finishes; rows without a receipt clear the image at once. Only a tap on the receipt image
 * reaches the listener set through SetOnItemClickListener, which gets the row's adapter position.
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
import com.telnevia.satellitephoneapp.model.PartyTransactionModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomPartyTransactionAdapter extends RecyclerView.Adapter<CustomPartyTransactionAdapter.Holder> {
    /**
     * Type strings are matched exactly, case included, to choose the sign shown before the amount.
     */
    private static final String TYPE_RECEIVE = "Receive";
    private static final String TYPE_PAID = "Paid";
    private OnItemClickListener mItemClickListener;
    private ArrayList<PartyTransactionModel> transactionList;
    private Context mContext;

    public CustomPartyTransactionAdapter(Context mContext, ArrayList<PartyTransactionModel> transactionList) {

        this.mContext = mContext;
        this.transactionList = transactionList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_party_transaction, parent, false);
        return new Holder(view);

    }

    public void onBindViewHolder(final Holder holder, int position) {


        PartyTransactionModel transaction = transactionList.get(position);

        holder.txtAmount.setText(transaction.getAmount());
        holder.txtType.setText(transaction.getType());
        holder.txtDate.setText(transaction.getTransaction_date());
        holder.txtSystemDate.setText(transaction.getDate());
        holder.txtMessage.setText(transaction.getMessage());
        holder.txtMainBalance.setText(transaction.getBalance());

        // Sign from type: "Paid" gives "-" and "Receive" gives "+". Anything else, for example
        // "paid" in lower case, gets a blank, so a recycled view loses its old sign.
        if (transaction.getType().equals(TYPE_PAID)) {

            holder.txtPlusMinus.setText("-");
        } else if (transaction.getType().equals(TYPE_RECEIVE)) {


            holder.txtPlusMinus.setText("+");
        } else {

            holder.txtPlusMinus.setText(" ");


        }


        // Made visible on every bind because a recycled holder may have hidden it for an earlier
        // row.
        holder.mProgressBar.setVisibility(View.VISIBLE);

        String partyImage = transaction.getParty_doc();

        // Any non-empty value is passed to Picasso as the image location. The callback hides the
        // bar whether the load succeeds or fails, so a bad path does not leave it spinning.
        if (!partyImage.isEmpty()) {

            Picasso.with(mContext).load(partyImage).fit().into(holder.receiptImage, new Callback() {
                @Override
                public void onSuccess() {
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
        } else {
            // A reused holder may still show, or be loading, another row's image.
            Picasso.with(mContext).cancelRequest(holder.receiptImage);
            holder.receiptImage.setImageDrawable(null);

            if (holder.mProgressBar != null) {
                holder.mProgressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        if (transactionList == null) {
            return 0;
        } else {

            return transactionList.size();
        }
    }

    /**
     * Replaceable at any time, because the holder reads the field when tapped; taps with no
     * listener do nothing.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {

        this.mItemClickListener = mItemClickListener;

    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressBar mProgressBar;
        private ImageView receiptImage;
        private TextView txtAmount;
        private TextView txtType;
        private TextView txtDate;
        private TextView txtMainBalance;
        private TextView txtMessage;
        private TextView txtPlusMinus;
        private TextView txtSystemDate;

        public Holder(View view) {

            super(view);

            receiptImage = (ImageView) view.findViewById(R.id.product_image_Receipt);
            txtAmount = (TextView) view.findViewById(R.id.editText_Amount_listItem);
            txtType = (TextView) view.findViewById(R.id.txtPaid_Type_listItem);
            txtDate = (TextView) view.findViewById(R.id.editText_Date_listItem);
            txtMainBalance = (TextView) view.findViewById(R.id.editText_MainBalance_listItem);
            txtMessage = (TextView) view.findViewById(R.id.editText_Message_listItem);
            txtPlusMinus = (TextView) view.findViewById(R.id.txtPaid_Plus_Minus_listItem);
            txtSystemDate = (TextView) view.findViewById(R.id.editText_System_listItem);

            mProgressBar = (ProgressBar) view.findViewById(R.id.mProgressBar_Receipt);

            // Only the receipt image is clickable; taps elsewhere on the row are not forwarded.
            receiptImage.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (mItemClickListener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) if the row is being removed.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
