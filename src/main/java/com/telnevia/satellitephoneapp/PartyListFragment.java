/*
 * Shows the signed-in owner's parties in a list. Once the view exists, the fragment reads the
 * owner value from the "setting" preferences. If the network is up, it posts that value with
 * Volley to the party list endpoint while a spinner dialog is shown. The response is parsed with
 * Gson and handed to setDataOnUI, which builds the adapter. Tapping a row opens the detail screen
 * with that row's model, the floating button opens the form for a new party, and onDestroyView
 * cancels the pending request.
 */
package com.telnevia.satellitephoneapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnevia.satellitephoneapp.activity.AppController;
import com.telnevia.satellitephoneapp.activity.PartyDetailActivity;
import com.telnevia.satellitephoneapp.activity.PartyFormActivity;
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

public class PartyListFragment extends Fragment implements View.OnClickListener{

   /**
    * Bundle key under which newInstance stores the position argument.
    */
   private static final String ARG_POSITION="position";


   FloatingActionButton mFabNewParty;

   RecyclerView mRecyclerView;

    private Activity mActivity;

    Context mContext;

    /**
     * Set only by setDataOnUI; the item click listener indexes into it, so it must remain the same
     * list the adapter was built from.
     */
    private ArrayList<PartyModel> partyList;

    public static final String MySETTING = "setting";

    /**
     * The value stored under this key is the one sent to the server as owner_mobile.
     */
    public static final String LOGIN_EMAIL = "emailid";

    SharedPreferences sharedpreferences;

    private String owner_mobile;


    /**
     * The position travels in the arguments Bundle, so it is restored when the system recreates
     * the fragment.
     */
    public static PartyListFragment newInstance(int position) {
       PartyListFragment f = new PartyListFragment();
       Bundle b = new Bundle();
       b.putInt(ARG_POSITION, position);
       f.setArguments(b);
       return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_party_list,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Captured here, after the fragment is attached, because the preferences, dialog and
        // intents all depend on the activity.
        mActivity=getActivity();
        mContext=getActivity();
        sharedpreferences = mActivity.getSharedPreferences(MySETTING, Context.MODE_PRIVATE);

        // Stays null if the key was never written.
        owner_mobile=sharedpreferences.getString(LOGIN_EMAIL,null);


         mFabNewParty=(FloatingActionButton) view.findViewById(R.id.fabAddNewParty);
         mRecyclerView=(RecyclerView) view.findViewById(R.id.recycler_view_party_list);

         mFabNewParty.setOnClickListener(this);

         // The dialog must exist before getDataFromServer runs, since the request shows it and
         // onDestroyView dismisses it without a null check.
         dialog = new SpotsDialog(mContext, R.style.Custom);

        // Without a connection no request is made, so the list stays empty until the view is
        // created again.
        if(NetworkReciever.isConnected())
             getDataFromServer();
        else
            DialogUtil.showNetworkDialog(mContext);


    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.fabAddNewParty)
       {
           startActivity(new Intent(mActivity, PartyFormActivity.class));
       }

    }



    /**
     * The request is kept in postRequest so onDestroyView can cancel it, and Volley delivers both
     * outcomes on the main thread, where touching the views is allowed.
     */
    private void getDataFromServer() {
        dialog.show();
        postRequest = new StringRequest(Request.Method.POST, GetUrls.GET_PARTY_LIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {


                        // The dialog is dismissed before parsing, so it closes whatever the body
                        // holds. Gson returns null for an empty body, which is why the null check
                        // follows; a body that is not JSON is reported like a failed request.
                        dialog.dismiss();
                        PartyResponse response;
                        try {
                            response=new Gson().fromJson(res,PartyResponse.class);
                        } catch (JsonSyntaxException e) {
                            DialogUtil.showToast(mContext,e.getMessage());
                            return;
                        }

                        if(response!=null){

                            setDataOnUI(response);
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures end here: the dialog is closed first, then the
                        // Volley message is shown as a toast.
                        dialog.dismiss();
                        DialogUtil.showToast(mContext,error.getMessage());

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                params.put("owner_mobile",owner_mobile);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    private SpotsDialog dialog;

    private StringRequest postRequest;

    /**
     * The pending list request and its dialog go with the view; a new view asks for the list
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (postRequest != null) {
            postRequest.cancel();
        }
        dialog.dismiss();
    }

    /**
     * Replaces partyList with the server result. An adapter is attached only when the list holds
     * at least one party; for a null or empty result, the RecyclerView keeps whatever adapter it
     * had.
     */
    private void setDataOnUI(PartyResponse response)
    {
        if(response!=null)
        {
            partyList=response.getResult();
        }
        if(partyList!=null&&partyList.size()>0)
        {
            // Turned off so the list does not start nested scrolling with its parent.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            CustomPartyAdapter  adapter = new CustomPartyAdapter(mContext,partyList);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter.SetOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position comes from the adapter built on this same partyList, so the lookup
                    // matches the tapped row. The putExtra overload used requires PartyModel to be
                    // Serializable or Parcelable.
                    Intent intent=new Intent(mContext,PartyDetailActivity.class);
                    // PartyDetailActivity reads it back under "party_model".
                    intent.putExtra("party_model",partyList.get(position));
                    startActivity(intent);
                }
            });

        }
    }
}
