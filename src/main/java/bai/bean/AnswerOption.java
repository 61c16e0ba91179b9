/*
 * Serializable value for one answer choice: its text, a selection flag that starts false, and an
 * answer type. Question.Parse builds these, giving choice options the question's answer_type and
 * input options type 3.
 */
package bai.bean;

import java.io.Serializable;

public class AnswerOption  implements Serializable {
    private String content;
    private boolean isSelected = false;
    private int answer_type;

    public int getAnswer_type() {
        return answer_type;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAnswer_type(int answer_type) {
        this.answer_type = answer_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public AnswerOption(String content, int answer_type) {
        this.content = content;
        this.answer_type = answer_type;
    }

    /**
     * The no-argument form leaves content null and answer_type 0.
     */
    public AnswerOption() {
    }
}
