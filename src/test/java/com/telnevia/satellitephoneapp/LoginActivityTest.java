/*
 * Walks the login screen end to end. A short number is refused; a ten-digit one signs in, stores
 * the number and opens the main screen with its six tabs. A later launch skips the form.
 */
package com.telnevia.satellitephoneapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void refusesAShortNumberThenSignsInAndOpensTheMainScreen() {
        // Called first so that the backend exists before the login screen is built.
        TestApp.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.edtMobile);

        // With five digits the field gets an error and no activity is started.
        mobile.setText("12345");
        login.findViewById(R.id.btnLogin).performClick();
        assertNotNull(mobile.getError());
        assertNull(shadowOf(login).getNextStartedActivity());

        mobile.setText("9876543210");
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The same number is kept as the user id, as the mobile number and in the setting file's
        // emailid entry.
        assertEquals("9876543210", new SessionManager().getPreferences(login, "user_id"));
        assertEquals("9876543210", new SessionManager().getPreferences(login, "userMobileNumber"));
        assertEquals("9876543210", login.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("emailid", null));
        // The main screen is built from the exact intent that login sent.
        TabLayout tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("Enquiry", "New Sale", "Repairing", "Reports", "Party", "Files"), titles);

        // With the session saved above, a second login screen goes straight to the main screen and
        // finishes.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
