/*
 * Serves quiz questions from the raw questions resource, read as UTF-8 JSON and parsed with Gson
 * into QuestionsData. getRandomQuestion calls getQuestions, which reads and parses the file only
 * while the static cache is still null. After that, every call picks from the cached array.
 */
package com.quanovan.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.quanovan.concursopolicia.R;
import com.quanovan.model.Question;
import com.quanovan.model.QuestionsData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class QuestionJsonHelper {

    /**
     * Cache shared by all callers in the process; it stays null after a failed read, so a later
     * call tries again.
     */
    private static Question[] questions;

    private static String getQuestionsJson(Context context) throws IOException {
        InputStream is =  context.getResources().openRawResource(R.raw.questions);

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            // Copies the file in chunks of up to 1024 characters until read returns -1 at the end.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            // Closed in finally so the stream is released even when reading throws.
            is.close();
        }

        return writer.toString();
    }

    private static Question[] getQuestions(Context context) {
        if (questions == null) {
            try {
                Gson gson = new Gson();
                String json = getQuestionsJson(context);
                QuestionsData data = gson.fromJson(json, QuestionsData.class);
                questions = data.getQuestions();
            } catch (IOException e) {
                // The empty array is returned without being cached, which is what lets later calls
                // retry.
                return new Question[0];
            }
        }
        return questions;
    }

    public static Question getRandomQuestion(Context context) {
        Question[] questions = getQuestions(context);
        if (questions.length == 0) {
            // Callers get null when there are no questions.
            return null;
        }
        // Math.random is in [0, 1), so the cast floors it to 0..length-1; e.g. length 5 and 0.99
        // give 4.95, which becomes index 4.
        int index = (int) (Math.random() * questions.length);
        return questions[index];
    }
}
