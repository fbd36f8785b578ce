/*
 * Runs a quiz round in which onCreate shows a random question and each press of the confirm button
 * grades the checked radio button against the current question. Grading compares the checked
 * button's text with the text of the answer flagged correct, shows a toast and bumps the counters.
 * It then either loads another random question or, once MAX_QUESTIONS answers are counted, opens
 * SummaryActivity with both counts and finishes itself. The question field is shared by
 * LoadRandomQuestion and getCorrectAnswer, so grading always uses the question on screen.
 * Questions are drawn independently each time, so one may repeat within a round.
 */
package com.quanovan.concursopolicia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovan.helper.QuestionJsonHelper;
import com.quanovan.model.Answer;
import com.quanovan.model.Question;

public class MainActivity extends AppCompatActivity {

    /**
     * Set only by LoadRandomQuestion and read by getCorrectAnswer, so it must always match the
     * labels currently shown.
     */
    private Question question;

    /**
     * Counters live only in this instance; totalAnswers always equals correctAnswers plus
     * incorrectAnswers, because each graded click bumps one of them and then the total.
     */
    private int correctAnswers = 0;
    private int incorrectAnswers = 0;
    private int totalAnswers = 0;
    private static final int MAX_QUESTIONS = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LoadRandomQuestion();

        // add a listener to the confirm button
        addListenerOnButton();
    }

    /**
     * Fills up to four fixed labels by position; any answer past the fourth is never shown, and
     * labels with no answer are hidden, e.g. three answers leave answer4 empty and invisible.
     */
    private void LoadRandomQuestion() {
        RadioGroup rg = findViewById(R.id.radioGroup);
        // Clearing the previous selection keeps the next click from grading whichever slot was
        // checked for the old question.
        rg.clearCheck();

        TextView questionLabel = findViewById(R.id.text_question);
        TextView answerLabel1 = findViewById(R.id.answer1);
        TextView answerLabel2 = findViewById(R.id.answer2);
        TextView answerLabel3 = findViewById(R.id.answer3);
        TextView answerLabel4 = findViewById(R.id.answer4);

        question = QuestionJsonHelper.getRandomQuestion(getBaseContext());
        questionLabel.setText(question.getText());
        Answer[] answers = question.getAnswers();
        if (answers.length >= 1) {
            answerLabel1.setText(answers[0].getText());
            answerLabel1.setVisibility(View.VISIBLE);
        } else {
            answerLabel1.setText("");
            // INVISIBLE rather than GONE keeps the slot's space, so the layout does not shift
            // between questions.
            answerLabel1.setVisibility(View.INVISIBLE);
        }
        if (answers.length >= 2) {
            answerLabel2.setText(answers[1].getText());
            answerLabel2.setVisibility(View.VISIBLE);

        } else {
            answerLabel2.setText("");
            answerLabel2.setVisibility(View.INVISIBLE);
        }
        if (answers.length >= 3) {
            answerLabel3.setText(answers[2].getText());
            answerLabel3.setVisibility(View.VISIBLE);
        } else {
            answerLabel3.setText("");
            answerLabel3.setVisibility(View.INVISIBLE);
        }
        if (answers.length >= 4) {
            answerLabel4.setText(answers[3].getText());
            answerLabel4.setVisibility(View.VISIBLE);
        } else {
            answerLabel4.setText("");
            answerLabel4.setVisibility(View.INVISIBLE);
        }
    }

    private void addListenerOnButton() {
        final RadioGroup radioGroup = findViewById(R.id.radioGroup);
        Button btn = findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // get the selected radio button from the group
                if(radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    // no radio buttons are checked
                    Toast.makeText(MainActivity.this,
                            "Debe seleccionar una opción", Toast.LENGTH_SHORT).show();
                } else {
                    // one of the radio buttons is checked
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    // The checked id belongs to one of the answer buttons in the group, so grading
                    // goes by the text it displays, not by its position.
                    RadioButton answerLabel = findViewById(selectedId);
                    String correct_answer = getCorrectAnswer();

                    // Matching by text means any button showing the same text as the correct
                    // answer counts as correct.
                    if (answerLabel.getText().equals(correct_answer)) {
                        Toast.makeText(MainActivity.this,
                                "Correcto", Toast.LENGTH_SHORT).show();
                        correctAnswers++;
                    } else {
                        Toast.makeText(MainActivity.this,
                                "Incorrecto. La respuesta es: " + correct_answer, Toast.LENGTH_SHORT).show();
                        incorrectAnswers++;
                    }
                    totalAnswers++;
                    // Only graded clicks count, since a click with nothing checked returns
                    // earlier; with MAX_QUESTIONS at 10, the tenth graded answer opens the
                    // summary.
                    if (totalAnswers >= MAX_QUESTIONS) {
                        Intent intentSummary = new Intent(getBaseContext(), SummaryActivity.class);
                        intentSummary.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Counts are sent as strings because SummaryActivity reads them with
                        // getStringExtra and shows them as they are.
                        intentSummary.putExtra("CORRECT", String.valueOf(correctAnswers));
                        intentSummary.putExtra("WRONG", String.valueOf(incorrectAnswers));
                        startActivity(intentSummary);
                        // Finishing drops this round and its counters, so Back from the summary
                        // cannot resume it.
                        finish();
                    } else {
                        LoadRandomQuestion();
                    }
                }
            }

        });

    }

    /**
     * Returns the text of the first answer flagged correct, or an empty string if none is flagged.
     */
    private String getCorrectAnswer() {
        String correctAnswer = "";
        Answer[] answers = question.getAnswers();
        for (int i = 0; i < answers.length; i++) {
            if (answers[i].isCorrect()) {
                correctAnswer = answers[i].getText();
                break;
            }
        }
        return correctAnswer;
    }
}
