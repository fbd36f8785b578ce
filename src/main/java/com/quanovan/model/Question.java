/*
 * Pairs a question's text with its array of answers; getAnswers returns that same array, not a
 * copy.
 */
package com.quanovan.model;

/**
 * One question and its answers, as Gson reads it from res/raw/questions.json.
 */
public class Question {

    private String text;
    private Answer[] answers;

    public String getText() {
        return text;
    }

    public Answer[] getAnswers() {
        return answers;
    }
}
