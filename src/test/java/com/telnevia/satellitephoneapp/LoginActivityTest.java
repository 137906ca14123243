package com.telnevia.satellitephoneapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void refusesAShortNumberThenSignsInAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.edtMobile);

        mobile.setText("12345");
        login.findViewById(R.id.btnLogin).performClick();
        assertNotNull(mobile.getError());
        assertNull(shadowOf(login).getNextStartedActivity());

        mobile.setText("9876543210");
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("9876543210", new SessionManager().getPreferences(login, "user_id"));
        assertEquals("9876543210", new SessionManager().getPreferences(login, "userMobileNumber"));
        assertEquals("9876543210", login.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("emailid", null));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
