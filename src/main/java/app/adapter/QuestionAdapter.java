/*
 * Binds each question row afresh. Every bind builds a new option adapter whose tap handler reports
 * to the DimensionListener and then recomputes the question's selected flag from all of its
 * options. The row's text input reads and writes QuestionnaireManager's answer map, keyed by row
 * position. The holder's index gates the text watcher, so filling the field during a bind never
 * writes back into the map.
 */
package app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DimensionListener;
import app.listener.IndexClickListener;
import app.question.QuestionnaireManager;
import bai.bean.AnswerOption;
import bai.bean.Question;

import com.face.retouch.photo.editor.pro.R;

import java.util.ArrayList;

/**
 * One row per question: its title, its options (AnswerListAdapter) and, when it takes typed text
 * (answer type 3 or a type-3 option), an input whose text goes to QuestionnaireManager's answers.
 * An option tap reaches the listener as (question index, option index); the question is then
 * marked selected while any of its options is selected.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
    private final Context context;
    private final ArrayList<Question> questions;
    private DimensionListener listener;

    public QuestionAdapter(Context context, ArrayList<Question> questions) {
        this.context = context;
        this.questions = questions;
    }

    public void setListener(DimensionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before the questions arrive.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.question_list_item, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, final int position) {
        final Question question = questions.get(position);
        holder.titleText.setText(question.getQuestion());
        AnswerListAdapter answerAdapter = new AnswerListAdapter(context, question.getOptions());
        answerAdapter.setOnItemClickListener(new IndexClickListener() {
            @Override
            public void onClick(int index) {
                // Runs before the scan below, so any selection change made by the listener is
                // counted. position is the value captured when the row was bound.
                if (listener != null) {
                    listener.onSizeChanged(position, index);
                }
                // ORs every option's flag. For example, options false, true, false give true, and
                // a question with no options becomes unselected.
                boolean selected = false;
                for (AnswerOption option : question.getOptions()) {
                    selected |= option.isSelected();
                }
                question.setSelect(selected);
            }
        });
        holder.answerList.setAdapter(answerAdapter);

        // Starts from the question's own answer type and ORs in each option's type, so a single
        // type-3 option is enough to show the input.
        boolean typed = question.getAnswer_type() == 3;
        for (AnswerOption option : question.getOptions()) {
            typed |= option.getAnswer_type() == 3;
        }
        // With index at -1 the watcher ignores the setText below. A recycled row therefore never
        // writes the stored answer back, or the previous row's text, into the map.
        holder.index = -1;
        // Shows the answer stored under this position, so typed text survives scrolling and
        // rebinding.
        holder.answerInput.setText(QuestionnaireManager.getInstance().getAnswers().get(position));
        // Re-armed only after setText, so later typing is saved under this row's position.
        holder.index = position;
        holder.answerInput.setVisibility(typed ? View.VISIBLE : View.GONE);
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RecyclerView answerList;
        EditText answerInput;
        /**
         * Position the typed text is saved under. It is -1 before the first bind and while a bind
         * loads the text.
         */
        int index = -1;

        QuestionViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.question_title);
            answerList = view.findViewById(R.id.answer_list);
            answerList.setLayoutManager(new LinearLayoutManager(context));
            answerInput = view.findViewById(R.id.answer_input);
            answerInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit replaces the whole stored answer for the position with the field's
                    // current text.
                    if (index >= 0) {
                        QuestionnaireManager.getInstance().getAnswers().put(index, s.toString());
                    }
                }
            });
        }
    }
}
