package com.telnevia.satellitephoneapp.test;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CandyActivityTest {

    @Test
    public void countsCandiesBoughtAndTradedForWrappers() {
        CandyActivity activity = Robolectric.buildActivity(CandyActivity.class).setup().get();
        EditText money = activity.findViewById(R.id.editText_ruppee);
        TextView answer = activity.findViewById(R.id.textView_Ans);

        money.setText("10");
        activity.findViewById(R.id.button_calc).performClick();
        assertEquals("14", answer.getText().toString());

        money.setText("2");
        activity.findViewById(R.id.button_calc).performClick();
        assertEquals("2", answer.getText().toString());

        money.setText("");
        activity.findViewById(R.id.button_calc).performClick();
        assertEquals("Enter Amount", String.valueOf(money.getError()));
    }
}
