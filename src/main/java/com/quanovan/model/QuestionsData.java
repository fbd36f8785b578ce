/*
 * Wraps the array of all questions, returned as stored, not copied.
 */
package com.quanovan.model;

/**
 * The root object of res/raw/questions.json.
 */
public class QuestionsData {

    private Question[] questions;

    public Question[] getQuestions() {
        return questions;
    }
}
