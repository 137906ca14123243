/*
 * Reads a rupee amount and, on each button press, shows how many candies it yields when every
 * three wrappers trade for one more candy. onCreate must run first: it creates the three lists and
 * wires the views, and only then can onClick call calculateCandies, which fills those lists and
 * sums them.
 */
package com.telnevia.satellitephoneapp.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnevia.satellitephoneapp.R;

import java.util.ArrayList;

public class CandyActivity extends AppCompatActivity implements View.OnClickListener {

    EditText txtRs;
    Button btnCalc;
    TextView txtAns;
    /**
     * One entry per trading round; the lists are created once in onCreate and reused by every
     * press.
     */
    ArrayList<Integer> wrappers,candies,remainders;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candy);
        wrappers = new ArrayList<>();
        candies = new ArrayList<>();
        remainders = new ArrayList<>();

        txtRs =(EditText) findViewById(R.id.editText_ruppee);
        btnCalc =(Button) findViewById(R.id.button_calc);
        txtAns = (TextView)  findViewById(R.id.textView_Ans);

        btnCalc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_calc:
                try {
                    // Empty, non-numeric or out-of-int-range text throws NumberFormatException,
                    // which puts an error on the field instead of an answer.
                    int ans=calculateCandies(Integer.parseInt(txtRs.getText().toString().trim()));
                    txtAns.setText(""+ans);
                } catch (NumberFormatException e) {
                    txtRs.setError("Enter Amount");
                }
            break;
        }

    }

    // Candies bought with the money, plus candies got by trading wrappers three for one
    private int calculateCandies(int rupees) {
        // Clearing keeps one press from adding to the last one's totals, since the candies are
        // summed below.
        wrappers.clear();
        candies.clear();
        remainders.clear();
            wrappers.add(rupees);
           candies.add(rupees);
            int wrapperCount=wrappers.get(wrappers.size()-1);
            // For 10 rupees the code gives 10 candies, then 3 with 1 wrapper left (4 wrappers),
            // then 1 with 1 left (2 wrappers), so the loop stops and the sum is 14; zero or
            // negative input skips the loop.
            while (wrapperCount>2){
                candies.add(wrapperCount/3);
                remainders.add(wrapperCount%3);
                wrapperCount=candies.get(candies.size()-1)+remainders.get(remainders.size()-1);
                wrappers.add(wrapperCount);
            }
        int totalCandies=0;
        for (int i : candies
        ) {
            totalCandies+=i;
        }

        return totalCandies;
    }
}
