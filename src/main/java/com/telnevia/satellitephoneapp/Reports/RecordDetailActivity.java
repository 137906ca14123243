/*
 * A base screen that subclasses complete with three answers: heading() for the title text, url()
 * for the script, and fields() for the key/label pairs to show. onCreate sets up the toolbar, then
 * POSTs the "id" extra to url() through AppController's shared queue. The reply is parsed as a
 * JSON object, and when its success is "200" one TextView per fields() entry is appended to the
 * fields layout, in that order. A network failure shows a toast instead.
 */
package com.telnevia.satellitephoneapp.Reports;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.activity.AppController;
import com.telnevia.satellitephoneapp.helper.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One stored record, fetched by the row's "id" extra and shown read-only as "label : value"
 * lines, in EnquiryDetailActivity's way: a toolbar with the heading and Back.
 */
public abstract class RecordDetailActivity extends AppCompatActivity {

    /**
     * This text goes in the heading view under the toolbar, because the toolbar's own title is
     * blanked.
     */
    protected abstract String heading();

    /**
     * The script takes the id as a POST form field and replies with the record as one flat JSON
     * object.
     */
    protected abstract String url();

    /**
     * The record's keys with their labels, in the order shown.
     */
    protected abstract String[][] fields();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow is tinted white. The icon is read only after Up has been enabled on the
        // line before, which is what gives the toolbar its arrow.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.txtHead)).setText(heading());

        // Declared final so getParams can use it; Volley calls getParams later, while it sends the
        // request.
        final String id = getIntent().getStringExtra("id");
        final LinearLayout lines = (LinearLayout) findViewById(R.id.fields);
        StringRequest request = new StringRequest(Request.Method.POST, url(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject record = new JSONObject(response);
                            // getString turns a numeric 200 into "200" as well, so either form
                            // passes. A missing success key throws a JSONException, and the catch
                            // below then leaves the screen without lines.
                            if (record.getString("success").equals("200")) {
                                for (String[] field : fields()) {
                                    TextView line = new TextView(RecordDetailActivity.this);
                                    // field[0] is the JSON key and field[1] is the label.
                                    // optString gives an empty string for a key the reply lacks,
                                    // so {"price","Price"} with no price prints "Price : ".
                                    line.setText(field[1] + " : " + record.optString(field[0]));
                                    lines.addView(line);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the toast appears on failure; the fields layout stays empty.
                DialogUtil.showToast(RecordDetailActivity.this, error.getMessage());
            }
        }) {
            // Volley form-encodes this map as the POST body, so the script receives id=<the
            // extra>.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        // Volley delivers the reply on the main thread, which is why the listener can add views
        // directly.
        AppController.getInstance().addToRequestQueue(request);
    }
}
