/*
 * Drives the quiz app under Robolectric and checks its screens, toasts, answer slots and the
 * ten-answer round that ends on the summary screen. The helpers build on one another. start
 * launches MainActivity, and shown finds which data question is displayed. answer uses shown to
 * click the correct or a wrong visible slot and then confirms. round calls answer ten times. The
 * tests rely on each confirm moving to another question and on the tenth confirm starting
 * SummaryActivity.
 */
package com.quanovan.concursopolicia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanovan.helper.QuestionJsonHelper;
import com.quanovan.model.Answer;
import com.quanovan.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Radio buttons in display order; assertSlotsShow pairs index i with answers[i], so this order
     * must match the order in which the activity fills the slots.
     */
    private static final int[] SLOTS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};

    /** Starts the activity that the launcher starts. */
    private static MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent through the package manager also checks that the
        // manifest's launcher entry is MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the lifecycle through resume, so the first question is on screen before any
        // view is read.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** The question of the data whose text the activity shows. */
    private static Question shown(MainActivity activity) {
        String text = ((TextView) activity.findViewById(R.id.text_question)).getText().toString();
        // Draws random questions until one has the displayed text. With n questions, one given
        // question is missed by all 1000 draws with probability (1-1/n)^1000, about 4e-5 for n =
        // 100.
        for (int i = 0; i < 1000; i++) {
            Question question = QuestionJsonHelper.getRandomQuestion(activity);
            if (question.getText().equals(text)) {
                return question;
            }
        }
        throw new AssertionError("Not a question of the data: " + text);
    }

    /** Checks the shown question's correct answer, or a wrong one, confirms it and returns the correct text. */
    private static String answer(MainActivity activity, boolean right) {
        // If several answers are marked correct, the last one wins. If none is, correct stays
        // null: right = true then clicks nothing, because no slot's text equals null.
        String correct = null;
        for (Answer answer : shown(activity).getAnswers()) {
            if (answer.isCorrect()) {
                correct = answer.getText();
            }
        }
        for (int id : SLOTS) {
            RadioButton slot = activity.findViewById(id);
            // Clicks the first visible slot whose text matches the correct answer when right is
            // true, or differs from it when right is false. Hidden slots are skipped, so a blank
            // slot is never chosen.
            if (slot.getVisibility() == View.VISIBLE && slot.getText().equals(correct) == right) {
                slot.performClick();
                break;
            }
        }
        // Confirms even when no slot was clicked; the activity then shows the no-choice toast
        // instead of judging an answer.
        activity.findViewById(R.id.button).performClick();
        return correct;
    }

    /** Answers a round of three right and seven wrong and returns the intent that it ends with. */
    private static Intent round(MainActivity activity) {
        for (int i = 0; i < 10; i++) {
            // i < 3 makes the first three answers correct and the last seven wrong, which gives
            // the 3 and 7 that the tests assert.
            answer(activity, i < 3);
        }
        // Returns null if the ten confirms started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertSlotsShow(MainActivity activity, Answer[] answers) {
        for (int i = 0; i < SLOTS.length; i++) {
            TextView slot = activity.findViewById(SLOTS[i]);
            // For a question with two answers, slots 0 and 1 show those texts, and slots 2 and 3
            // must be empty and INVISIBLE, not GONE.
            assertEquals(i < answers.length ? answers[i].getText() : "", slot.getText().toString());
            assertEquals(i < answers.length ? View.VISIBLE : View.INVISIBLE, slot.getVisibility());
        }
    }

    @Test
    public void startShowsQuestionOfTheDataWithItsAnswers() {
        MainActivity activity = start();
        assertSlotsShow(activity, shown(activity).getAnswers());
    }

    @Test
    public void questionWithFewerThanFourAnswersBlanksAndHidesTheRest() {
        // Relaunches until a random question with fewer than four answers appears. The test fails
        // if the data has none or no such question comes up in 1000 launches.
        for (int i = 0; i < 1000; i++) {
            MainActivity activity = start();
            Answer[] answers = shown(activity).getAnswers();
            if (answers.length < 4) {
                assertSlotsShow(activity, answers);
                return;
            }
        }
        throw new AssertionError("No question with fewer than four answers was shown");
    }

    @Test
    public void confirmWithoutChoiceAsksForOneAndCountsNothing() {
        MainActivity activity = start();
        // Ten empty confirms, as many as a round, must neither count as answers nor open the
        // summary.
        for (int i = 0; i < 10; i++) {
            activity.findViewById(R.id.button).performClick();
            assertEquals("Debe seleccionar una opción", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void answerIsJudgedAndNextQuestionComesWithChoiceCleared() {
        MainActivity activity = start();
        answer(activity, true);
        assertEquals("Correcto", ShadowToast.getTextOfLatestToast());
        String correct = answer(activity, false);
        assertEquals("Incorrecto. La respuesta es: " + correct, ShadowToast.getTextOfLatestToast());
        // Read after the second confirm, so the choice must have been cleared when the next
        // question came.
        assertEquals(View.NO_ID, ((RadioGroup) activity.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        // shown throws unless the new text belongs to the data.
        shown(activity);
    }

    @Test
    public void tenthAnswerOpensSummaryWithTheCounts() {
        MainActivity quiz = start();
        Intent summary = round(quiz);
        // The quiz screen ends with its round, so back can't confirm an eleventh answer.
        assertTrue(quiz.isFinishing());
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        // Exact equality also means no flag other than FLAG_ACTIVITY_CLEAR_TOP is set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, summary.getFlags());
        // The counts travel as strings under the keys CORRECT and WRONG.
        assertEquals("3", summary.getStringExtra("CORRECT"));
        assertEquals("7", summary.getStringExtra("WRONG"));
    }

    @Test
    public void summaryShowsCountsAndStartsNewRound() {
        // Uses the intent produced by a real round, so the extras' keys and types are the ones
        // MainActivity sends.
        SummaryActivity activity = Robolectric.buildActivity(SummaryActivity.class, round(start())).setup().get();
        assertEquals("3", ((TextView) activity.findViewById(R.id.txtCorrect)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.txtWrong)).getText().toString());
        activity.findViewById(R.id.backButton).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertTrue(activity.isFinishing());
    }
}
