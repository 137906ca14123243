/*
 * Lists the parties for the stored owner_mobile and opens either the new-party form or a party's
 * details. onCreate reads owner_mobile from the "setting" preferences and binds the views, then
 * loads the list only when NetworkReciever reports a connection. getDataFromServer posts
 * owner_mobile and shows a progress dialog until the reply or error arrives. It parses the reply
 * into a PartyResponse with Gson and hands it to setDataOnUI, which builds the list adapter. The
 * request is kept in mStringRequest so onDestroy can cancel it.
 */
package com.telnevia.satellitephoneapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.adapter.CustomPartyAdapter;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.helper.DialogUtil;
import com.telnevia.satellitephoneapp.interfaces.OnItemClickListener;
import com.telnevia.satellitephoneapp.model.PartyModel;
import com.telnevia.satellitephoneapp.receiver.NetworkReciever;
import com.telnevia.satellitephoneapp.responses.PartyResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PartyListActivity extends AppCompatActivity implements View.OnClickListener {

    FloatingActionButton mFabNewParty;
    Context mContext;
    RecyclerView mRecyclerView;
    private SpotsDialog dialog;
    /**
     * Holds the last parsed result; the item click listener reads it when an item is tapped.
     */
    private ArrayList<PartyModel> partyList;
    private String owner_mobile;
    //sharedpreferences
    public static final String MySETTING = "setting";
    public static final String LOGIN_EMAIL = "emailid";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_list);
        mContext = this;

        sharedpreferences = getSharedPreferences(MySETTING, Context.MODE_PRIVATE);
        owner_mobile = sharedpreferences.getString(LOGIN_EMAIL, null);

        mFabNewParty = (FloatingActionButton) findViewById(R.id.fabAddNewParty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_party_list);

        mFabNewParty.setOnClickListener(this);

        dialog = new SpotsDialog(mContext, R.style.Custom);

        // With no connection only the network dialog is shown; nothing here retries the load
        // later.
        if (NetworkReciever.isConnected()) {
            getDataFromServer();
        } else {
            DialogUtil.showNetworkDialog(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabAddNewParty:
                startActivity(new Intent(PartyListActivity.this, PartyFormActivity.class));
                break;
        }
    }

    /**
     * fetch party list from server based on login mobile number
     */
    private void getDataFromServer() {
        // Shown before the request is queued; both listeners dismiss it, and so does onDestroy if
        // the screen closes first.
        dialog.show();
        mStringRequest = new StringRequest(Request.Method.POST,
                GetUrls.GET_PARTY_LIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();

                        Gson gson = new Gson();

                        // Gson returns null for an empty body, which the check below skips; a body
                        // that is not JSON is reported like a failed request.
                        PartyResponse partyResponse;
                        try {
                            partyResponse = gson.fromJson(response, PartyResponse.class);
                        } catch (JsonSyntaxException e) {
                            DialogUtil.showToast(mContext, e.getMessage());
                            return;
                        }
                        if (partyResponse != null) {
                            setDataOnUI(partyResponse);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                DialogUtil.showToast(mContext, error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this to build the form body of the POST; owner_mobile is the only
                // field sent.
                Map<String, String> param = new HashMap<>();

                param.put("owner_mobile", owner_mobile);

                return param;
            }
        };
        // Volley delivers the response and error callbacks on the main thread, so they can touch
        // the dialog and views directly.
        AppController.getInstance().addToRequestQueue(mStringRequest);
    }

    private StringRequest mStringRequest;

    /**
     * The pending list request and its dialog go with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStringRequest != null) {
            // Cancelling stops Volley from delivering the reply, so neither listener runs against
            // a destroyed activity.
            mStringRequest.cancel();
        }
        dialog.dismiss();
    }

    /**
     * set data on UI
     *
     * @param partyResponse
     */
    private void setDataOnUI(PartyResponse partyResponse) {
        // When the response is null, partyList keeps its previous value.
        if (partyResponse != null) {

            partyList = partyResponse.getResult();
        }
        // An empty or missing list leaves the RecyclerView without a layout manager or adapter, so
        // nothing is drawn and no message is shown.
        if (partyList != null && partyList.size() > 0) {

            mRecyclerView.setNestedScrollingEnabled(false);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // A new layout manager and adapter are built on each call rather than updating an
            // existing one.
            CustomPartyAdapter adapter = new CustomPartyAdapter(mContext, partyList);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            adapter.SetOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent i = new Intent(mContext, PartyDetailActivity.class);
                    // Reads the field at click time.
                    i.putExtra("party_model", partyList.get(position));
                    startActivity(i);
                }
            });
        }
    }

}
