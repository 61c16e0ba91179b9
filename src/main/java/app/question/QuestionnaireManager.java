/*
 * Singleton that holds one questionnaire. loadQuestions fills the question list from the JSON
 * config returned by NetControlManager and shows its big_title in a TextView. Callers read
 * getQuestions and store typed text in getAnswers by question index, and isIncomplete checks the
 * selections for one question. submitAnswers turns the selections and typed text into a JSON
 * array, posts it on a background thread, records the submission, finishes the
 * QuestionnaireActivity and navigates on. questions is null until loadQuestions has run, so the
 * other methods must be called after it.
 */
package app.question;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;
import android.widget.Toast;

import app.Logger;
import app.analytics.EventTracker;
import bai.bean.AnswerOption;
import bai.bean.Question;
import bai.net.HttpClient;
import bai.api.ApiHostManager;
import bai.util.Navigator;
import bai.ui.QuestionnaireActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import bai.net.RequestBuilder;

/**
 * Questionnaire management class
 */
public class QuestionnaireManager {

    private static QuestionnaireManager instance;

    // questions of the questionnaire
    private ArrayList<Question> questions;

    // typed-in answers by question index
    private SparseArray<String> answers = new SparseArray<>();

    private QuestionnaireManager() {

    }

    public static QuestionnaireManager getInstance() {

        if (instance == null)
            instance = new QuestionnaireManager();
        return instance;
    }

    /**
     * Whether the question has fewer selected options than it requires
     *
     * @param i index of the question
     * @return true if the question is not fully answered
     */
    public boolean isIncomplete(int i) {

        // Throws if i is outside the loaded list or if questions is still null.
        Question question = questions.get(i);
        ArrayList<AnswerOption> options = question.getOptions();
        int chooseQuestNum=0;
        for (int j = 0; j < options.size(); j++) {
            AnswerOption answerOption = options.get(j);
            if (answerOption.isSelected()) {
                chooseQuestNum++;
            }
        }
        // Example: answer_nums 2 with one selected option gives 1 < 2, so the result is true; two
        // or more selected options give false.
        if (chooseQuestNum < question.getAnswer_nums()) {
            return true;
        } else {
            return false;
        }
    }

    public ArrayList<Question> getQuestions() {

        return questions;
    }

    public SparseArray<String> getAnswers() {

        return answers;
    }

    /**
     * Let title be the main title of the questionnaire
     *
     * @param title view that shows the main title
     */
    public void loadQuestions(TextView title) {

        String jsonQuestion = NetControlManager.getInstance().getQuestionConfig();
        // An existing non-empty list is cleared rather than replaced, so a list already handed out
        // by getQuestions sees the new questions.
        if (questions == null || questions.size() == 0) {
            questions = new ArrayList<Question>();
        } else {
            questions.clear();
        }
        try {
            // Any parse failure is swallowed: questions parsed before it stay in the list, and a
            // null or malformed config leaves the list empty.
            JSONObject jsonObject = new JSONObject(jsonQuestion);
            int status = jsonObject.optInt("status");
            // Only status 1 loads data; any other status leaves the list empty and the title
            // unchanged.
            if (status == 1) {
                JSONObject jsonQuestionData = jsonObject.optJSONObject("data");
                title.setText(jsonQuestionData.optString("big_title"));
                JSONArray jsonArrayQuestion = jsonQuestionData.optJSONArray("questions");
                for (int i = 0; i < jsonArrayQuestion.length(); i++) {
                    Question question = new Question();
                    // The value stored is whatever Parse returns.
                    questions.add(question.Parse(jsonArrayQuestion.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
        }
    }

    public void submitAnswers(final Activity activity) {

        try {
            JSONArray jsonArrayQuest = new JSONArray();
            // Counts the questions that count as answered; submission needs this to equal the
            // question count.
            int finishSubmit = 0;
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                JSONObject jsonObjQuest = new JSONObject();
                // Type 3 questions take their answer only from the typed text in answers; other
                // types are counted and serialized only when isSelect() is true.
                if (question.getAnswer_type() != 3) {
                    if (question.isSelect()) {
                        finishSubmit++;
                        jsonObjQuest.put("question", question.getQuestion());
                        jsonObjQuest.put("answer_type", question.getAnswer_type());
                        ArrayList<AnswerOption> options = question.getOptions();
                        JSONArray jsonArrayOption = new JSONArray();
                        for (int j = 0; j < options.size(); j++) {
                            AnswerOption answerOption = options.get(j);
                            if (answerOption.isSelected()) {
                                // A selected option of type 3 adds the typed text for the question
                                // instead of the option's content, and adds nothing when that text
                                // is empty.
                                if (answerOption.getAnswer_type() == 3) {
                                    if (!TextUtils.isEmpty(answers.get(i))) {
                                        jsonArrayOption.put(answers.get(i));
                                    }
                                } else {
                                    jsonArrayOption.put(answerOption.getContent());
                                }
                            }
                        }
                        jsonObjQuest.put("option", jsonArrayOption);
                        jsonArrayQuest.put(jsonObjQuest);
                    }

                } else {
                    // Counted even when no text was typed, but added to the payload only when the
                    // text is non-empty.
                    finishSubmit++;
                    if (!TextUtils.isEmpty(answers.get(i))) {
                        jsonObjQuest.put("question", question.getQuestion());
                        jsonObjQuest.put("answer_type", question.getAnswer_type());
                        JSONArray jsonArrayOption = new JSONArray();
                        jsonArrayOption.put(answers.get(i));
                        jsonObjQuest.put("option", jsonArrayOption);
                        jsonArrayQuest.put(jsonObjQuest);
                    }

                }

            }

            // Example: three questions with one non-text question unselected give finishSubmit 2,
            // so the toast shows. It also shows when every question counts but nothing was
            // serialized, such as a lone type 3 question left blank.
            if (jsonArrayQuest.length() > 0 && finishSubmit == questions.size()) {

                EventTracker.logEventFromHome("question_page_click_submit_button");

                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonArrayQuest);

                // The body is {"data": [...]}, passed through RequestBuilder.build with the
                // activity.
                final String jsonQuestion = RequestBuilder.build(activity, jsonObject);
                Logger.logTrace("jsonQuestion" + jsonQuestion);
                final String submitUrl = ApiHostManager.getInstance().getSubmitUrl();
                // Makes up to three attempts off the calling thread. An empty response counts as a
                // failure and waits one second, the first non-empty response stops the loop, and
                // an interrupt ends it early.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //Failed 3 times, without continuing the request
                            for (int i = 0; i < 3; i++) {
                                String jsonRespQuestion = HttpClient.submit(submitUrl, jsonQuestion, activity);
                                if ("".equals(jsonRespQuestion)) {
                                    Thread.sleep(1000);
                                } else {

                                    Logger.logTrace("jsonQuestion" + jsonRespQuestion);
                                    break;
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // Runs right after the thread starts, before any response arrives.
                markSubmitted(activity);

                ((QuestionnaireActivity) activity).finishDelayed();

                Navigator.navigate(activity, 3);

            } else {
                // The toast is posted through runOnUiThread, so it appears on the UI thread
                // whichever thread called this method.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Please select all options!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } catch (Exception e) {

            // JSON errors and a failed cast to QuestionnaireActivity land here; by the time of the
            // cast, the request thread has started and the flag is written.
            e.printStackTrace();
        }

    }

    /**
     * Record questionnaires have been submitted
     *
     * @param activity The host activity
     */
    private void markSubmitted(Activity activity) {

        SharedPreferences sp = activity.getSharedPreferences("ask_submit_file", Context.MODE_PRIVATE);
        // commit writes the flag synchronously before returning.
        sp.edit().putBoolean("ask_submit_key", true).commit();
    }

}
