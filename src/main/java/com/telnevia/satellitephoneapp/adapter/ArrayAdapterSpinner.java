/*
 * Backs a spinner with a list of strings, showing each one in the tvName text view of item_spinner
 * both in the closed spinner and in its drop-down. The strings live in this class's own list
 * rather than in the base adapter's storage. setData, getCount and the two view methods all read
 * that list, and the base class only supplies the spinner plumbing.
 */
package com.telnevia.satellitephoneapp.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;

import java.util.ArrayList;
import java.util.List;

public class ArrayAdapterSpinner extends ArrayAdapter {
    private Activity activity;
    private List<String> alSpinner = new ArrayList<>();

    public ArrayAdapterSpinner(@NonNull Activity activity) {
        // Layout resource 0 is never inflated by the base class, because both view-building
        // methods below are overridden.
        super(activity, 0);
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference without notifying observers; getCount reads its size on
     * each call.
     */
    public void setData(List<String> alSpinner){
        this.alSpinner=alSpinner;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        TextView tvName = inflate.findViewById(R.id.tvName);
        tvName.setText(alSpinner.get(position));
        return inflate;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_spinner, parent, false);
        TextView tvName = inflate.findViewById(R.id.tvName);
        tvName.setText(alSpinner.get(position));
        return inflate;
    }

    @Override
    public int getCount() {
        return alSpinner.size();
    }
}
