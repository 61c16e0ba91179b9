/*
 * Serializable model of one question, filled from a server JSON object by Parse. Parse sets only
 * the fields whose keys are present and rebuilds the options list each time. Choice options from
 * "options" take the question's answer_type, and entries from "input_options" get type 3 and
 * follow them in the same list. Parse returns the same object so it can be chained after the
 * constructor, and it catches any exception, leaving the question partly filled.
 */
package bai.bean;

import app.Logger;
import bai.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Question  implements Serializable {
    private int id;
    private String question;
    private String appId;
    /**
     * Starts empty rather than null; Parse never sets it.
     */
    private String editText = "";
    private int answer_type ;
    private int answer_nums;
    /**
     * Null until Parse or setOptions runs. Parse replaces it with a new list, so earlier options
     * are dropped.
     */
    private ArrayList<AnswerOption> options;

    private boolean select = false;

    private String qtn_type;

    public Question () {

    }

    /**
     * On a question that already holds values, any field whose key is missing from json keeps its
     * old value, except options, which start over. A null json throws at the first has call, so
     * the result has an empty options list and every other field is unchanged.
     */
    public Question Parse(JSONObject json) {
        try {
            options = new ArrayList<>();
            if(json.has("id")) {
                this.setId(JsonUtil.getInt(json, "id", 0));
            }
            if(json.has("app_id")) {
                this.setAppId(JsonUtil.getString(json, "app_id", ""));
            }
            if(json.has("title")) {
                this.setQuestion(JsonUtil.getString(json, "title", ""));
            }
            if(json.has("qtn_type")) {
                this.setQtn_type(JsonUtil.getString(json, "qtn_type", ""));
            }
            if(json.has("answer_type")) {
                // The fallback 2 is passed only when the key is present; with no key the field
                // keeps its earlier value, which is 0 for a new object.
                this.setAnswer_type(JsonUtil.getInt(json, "answer_type", 2));
            }
            if(json.has("option_num")) {
                // Same pattern: the fallback is 1 when the key is present, and without the key a
                // new object keeps 0.
                this.setAnswer_nums(JsonUtil.getInt(json, "option_num", 1));
            }

            // Must run after answer_type is read, because each option takes the question's
            // answer_type. An "options" or "input_options" that is null or not an array is skipped.
            if(json.optJSONArray("options") != null) {
                JSONArray optionArray = json.optJSONArray("options");
                for (int j = 0; j < optionArray.length(); j++) {
                    // optString turns each entry into text, so a number 5 becomes "5".
                    String content = optionArray.optString(j);
                    AnswerOption answerOption = new AnswerOption(content, answer_type);
                    options.add(answerOption);
                }
            }
            if(json.optJSONArray("input_options") != null) {
                JSONArray inputOptionArray = json.optJSONArray("input_options");
                for (int j = 0; j < inputOptionArray.length(); j++) {
                    String content = inputOptionArray.optString(j);
                    // Input options come after all choice options. For options ["A","B"] and
                    // input_options ["other"], the list is A and B with the question's type, then
                    // "other" with type 3.
                    AnswerOption answerOption = new AnswerOption(content, 3);
                    options.add(answerOption);
                }
            }
        } catch (Exception e) {
            // Fields set before the failure stay set, and the partly filled object is still
            // returned.
            Logger.logException(e);
        }

        return this;
    }

    public int getAnswer_nums() {
        return answer_nums;
    }

    public int getAnswer_type() {
        return answer_type;
    }

    public String getAppId() {
        return appId;
    }

    public String getEditText() {
        return editText;
    }

    public int getId() {
        return id;
    }

    public ArrayList<AnswerOption> getOptions() {
        return options;
    }

    public String getQtn_type() {
        return qtn_type;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAnswer_nums(int answer_nums) {
        this.answer_nums = answer_nums;
    }

    public void setAnswer_type(int answer_type) {
        this.answer_type = answer_type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptions(ArrayList<AnswerOption> options) {
        this.options = options;
    }

    public void setQtn_type(String qtn_type) {
        this.qtn_type = qtn_type;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
