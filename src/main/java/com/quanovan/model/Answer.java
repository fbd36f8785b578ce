/*
 * Holds an answer's text and whether it is correct, exposing both through read-only getters.
 */
package com.quanovan.model;

/**
 * One answer of a question, as Gson reads it from res/raw/questions.json.
 */
public class Answer {

    private String text;
    private boolean correct;

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }
}
