/*
 * Shows the correct and wrong counts that MainActivity passes as the string extras "CORRECT" and
 * "WRONG". Its back button starts a new quiz round and closes this screen.
 */
package com.quanovan.concursopolicia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SummaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        // These keys must match MainActivity's putExtra calls; the values are already strings, so
        // nothing is parsed.
        String correctAnswersText = getIntent().getStringExtra("CORRECT");
        String incorrectAnswersText = getIntent().getStringExtra("WRONG");

        TextView correctAnswers = findViewById(R.id.txtCorrect);
        TextView incorrectAnswers = findViewById(R.id.txtWrong);
        Button backButton = findViewById(R.id.backButton);

        correctAnswers.setText(correctAnswersText);
        incorrectAnswers.setText(incorrectAnswersText);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMain = new Intent(getBaseContext(), MainActivity.class);
                // MainActivity finished when its round ended, so a new one starts with zeroed
                // counters; finishing the summary leaves the new round alone in the stack.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentMain);
                // Finishing the summary keeps it out of the back stack behind the new round.
                finish();
            }
        });
    }

}
