package com.telnevia.satellitephoneapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Sign-in with the user's mobile number, the app's launcher. The number is kept as the user for
 * every screen: SessionManager's "user_id" and "userMobileNumber", and "emailid" in the "setting"
 * preferences, read as the owner's mobile. Nothing is sent to a server.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String MySETTING = "setting";
    public static final String LOGIN_EMAIL = "emailid";

    private SessionManager sessionManager;
    private EditText edtMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager();
        if (!sessionManager.getPreferences(this, "user_id").isEmpty()) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        edtMobile = (EditText) findViewById(R.id.edtMobile);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = edtMobile.getText().toString().trim();
        if (!AppUtils.isValidMobile(mobile)) {
            edtMobile.setError("Enter a valid mobile number");
            edtMobile.requestFocus();
            return;
        }
        sessionManager.setPreferences(this, "user_id", mobile);
        sessionManager.setPreferences(this, "userMobileNumber", mobile);
        getSharedPreferences(MySETTING, Context.MODE_PRIVATE).edit().putString(LOGIN_EMAIL, mobile).commit();
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
