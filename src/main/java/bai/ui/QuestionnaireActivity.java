/*
 * Shows a questionnaire: onCreate logs an entry event, inflates the layout, then loads questions
 * from QuestionnaireManager, handing it the title view, and binds them to a vertical RecyclerView
 * through QuestionAdapter. A tap on an answer option reaches the adapter listener, which toggles
 * the option or shows a toast giving how many answers the question needs. Submitting is delegated
 * to QuestionnaireManager with this activity, and finishDelayed closes the screen 300 ms later
 * through the main-thread handler.
 */
package bai.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.QuestionAdapter;
import app.analytics.AnalyticsManager;
import bai.bean.AnswerOption;
import bai.bean.Question;
import app.listener.DimensionListener;
import app.question.QuestionnaireManager;
import bai.util.ResourceLoader;

import com.face.retouch.photo.editor.pro.R;

import java.util.ArrayList;

public class QuestionnaireActivity extends BaseActivity  implements View.OnClickListener{

    private RecyclerView recyclerView;
    private QuestionAdapter adapter;
    private ArrayList<Question> questions;
    private ImageView closeView;
    private TextView titleView;
    @Override
    public void onClick(View v) {

    }
    /**
     * Only message code 2 does anything, finishing the activity; other codes are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                finish();
            }
        }
    };
    /**
     * Must run after initViews, because it uses titleView and recyclerView found there.
     */
    private void loadQuestions(){
        QuestionnaireManager.getInstance().loadQuestions(titleView);
        questions = QuestionnaireManager.getInstance().getQuestions();
        adapter = new QuestionAdapter(this,questions);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new DimensionListener() {
            @Override
            public void onSizeChanged(int q_index,int a_index) {
                Question question=questions.get(q_index);
                AnswerOption answerOption=question.getOptions().get(a_index);
               // The option toggles when it is already selected, which deselects it, or when the
               // manager reports the question as incomplete; otherwise the toast is shown and the
               // selection is left as it is.
               if(answerOption.isSelected() || QuestionnaireManager.getInstance().isIncomplete(q_index)){
                   answerOption.setSelected(!answerOption.isSelected());
                   // The whole list is redrawn so every option's selected state is shown again.
                   adapter.notifyDataSetChanged();
               }else {
                   int nums=question.getAnswer_nums();
                   // For a question whose getAnswer_nums() is 2 the toast reads "only 2 answers
                   // needed".
                   Toast.makeText(QuestionnaireActivity.this,"only "+nums+" answers needed",Toast.LENGTH_LONG).show();
               }
            }
        });
    }

    private void initViews(){
        // The layout is inflated here, so every findView call must come after this line.
        setContentView(R.layout.activity_questionnaire);
        closeView=findView(R.id.close_question);
        titleView=findView(R.id.big_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findView(R.id.question_list);
        recyclerView.setLayoutManager(layoutManager);
        ImageView bg=findView(R.id.question_top_bg);
        // The header image spans matchParentSizeAlt in width and 190 scaled units in height.
        RelativeLayout.LayoutParams bgParams=new RelativeLayout.LayoutParams(matchParentSizeAlt,scaleHeight(190));
        setViewLayoutParams(bg,bgParams);
        bg.setBackground(ResourceLoader.getInstance().loadDrawable(this,"assets/res/dialog_drawable/question_title.png"));

        RelativeLayout.LayoutParams closeParams=new RelativeLayout.LayoutParams(scaleWidth(20),scaleWidth(20));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The close icon sits five scaled units below the status bar and twenty scaled units from
        // the right edge.
        closeParams.setMargins(0,getStatusBarHeight()+scaleHeight(5),scaleWidth(20),0);
        setViewLayoutParams(closeView,closeParams);
    }
    /**
     * Closes the questionnaire after a short delay.
     */
    public void finishDelayed() {

        // Code 2 is the code the handler acts on; the 300 ms delay elapses on the main looper.
        handler.sendEmptyMessageDelayed(2, 300);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.getInstance().logEvent(QuestionnaireActivity.this, "enter_question_page");
        initViews();
        loadQuestions();
        initListeners();
    }

    private void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsManager.getInstance().logEvent(QuestionnaireActivity.this, "close_question_page");
    }

    /**
     * The View parameter is unused; the questionnaire closes at once.
     */
    public void questionBack(View view) {
        finish();
    }

    public void sendAnswer(View view) {
        // Passes this activity to the manager, which handles submission of the selected answers.
        QuestionnaireManager.getInstance().submitAnswers(this);
    }
}
