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
    ArrayList<Integer> wr,cn,rm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candy);
        wr = new ArrayList<>();
        cn = new ArrayList<>();
        rm = new ArrayList<>();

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
                    int ans=calculateC(Integer.parseInt(txtRs.getText().toString().trim()));
                    txtAns.setText(""+ans);
                } catch (NumberFormatException e) {
                    txtRs.setError("Enter Amount");
                }
            break;
        }

    }

    // Candies bought with the money, plus candies got by trading wrappers three for one
    private int calculateC(int R) {
        // Clearing keeps one press from adding to the last one's totals, since cn is summed below.
        wr.clear();
        cn.clear();
        rm.clear();
            wr.add(R);
           cn.add(R);
            int x=wr.get(wr.size()-1);
            // Stops once fewer than three wrappers remain. For 10: candies 10+3+1 = 14, wrappers
            // 10, 4, 2. Zero or negative input returns itself.
            while (x>2){
                cn.add(x/3);
                rm.add(x%3);
                // The next wrapper count is the candies just received plus the wrappers left over.
                x=cn.get(cn.size()-1)+rm.get(rm.size()-1);
                wr.add(x);
            }
        int C=0;
        for (int i : cn
        ) {
            C+=i;
        }

        return C;
    }
}
