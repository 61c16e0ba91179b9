/*
 * Screens are built with Robolectric and clicked through views found by id or by exact text. The
 * tests then read what each screen started, toasted, finished or posted to a fresh local ApiServer
 * that ApiHostManager points at. Posts happen off the main thread, so awaitBody polls the server's
 * record, while UI work moves forward only when the main looper is idled. The tall screen from
 * @Config lets every question row lay out, which row() depends on. withText is public and static
 * because EditorsCameraTest reuses it.
 */
package app.question;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import bai.api.ApiHostManager;
import bai.ui.FeedBackUI;
import bai.ui.GradeUI;
import bai.ui.JoinUsActivity;
import bai.ui.QuestionnaireActivity;
import bai.ui.custom.BrowserView;
import bai.ui.home.DetailActivity;
import bai.ui.home.HomeActivity;
import bai.ui.home.HomeActivityTest;

import com.face.retouch.photo.editor.pro.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Questionnaire, feedback, join-us, rating and the in-app browser, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SurveyWebTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        ApiHostManager.getInstance().setHost(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Searches depth-first for the first TextView, buttons included, whose whole text equals the
     * string. It returns null when nothing matches, so a caller that chains performClick gets a
     * NullPointerException rather than a clear assertion failure.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Advances the main looper 50 ms so the RecyclerView binds and lays out, then returns the
     * row's view. A position that is not laid out has no holder, and the call throws.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * There are two levels of lists: each question row holds its own answer_list, so q picks the
     * row and option picks the entry inside it.
     */
    private static void pick(RecyclerView questions, int q, int option) {
        RecyclerView options = row(questions, q).findViewById(R.id.answer_list);
        row(options, option).performClick();
    }

    private JSONObject awaitBody(String path) throws Exception {
        // Polls up to 100 times, 50 ms apart, which is about five seconds. On a timeout, get(0)
        // throws instead of giving a named failure.
        for (int i = 0; i < 100 && server.received(path).isEmpty(); i++) Thread.sleep(50);
        return server.received(path).get(0);
    }

    private static void assertJoinUs(Activity from, int pageType) {
        // Reads the oldest started intent not yet taken, so nothing else may start an activity
        // between the click and this check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(JoinUsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pageType, next.getIntExtra("page_type", 0));
    }

    @Test
    public void questionInviteOpensQuestionnaire() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.question).performClick();
        // the invite also fetches the questions; let that caching end inside this test
        android.content.SharedPreferences cache = home.getSharedPreferences("net_control_question_file", 0);
        for (int i = 0; i < 100 && cache.getString("net_ctr_question_key", "").isEmpty(); i++) Thread.sleep(50);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(dialog, home.getString(R.string.complete_now)).performClick();
        assertNotNull("questionnaire not started", HomeActivityTest.started(home, QuestionnaireActivity.class));
    }

    @Test
    public void answersWithinLimitsArePostedThenJoinUsOpens() throws Exception {
        QuestionnaireActivity activity = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.question_list);
        // Question 0 takes one option, question 1 takes two and question 2 is free text, matching
        // the three entries checked below.
        pick(list, 0, 1);
        pick(list, 1, 0);
        pick(list, 1, 2);
        pick(list, 1, 1); // a third option where two are asked
        // The refused third pick leaves options 0 and 2 chosen, which the posted body confirms.
        assertEquals("only 2 answers needed", ShadowToast.getTextOfLatestToast());
        ((EditText) row(list, 2).findViewById(R.id.answer_input)).setText("Collage");

        activity.findViewById(R.id.send_answer).performClick();

        // The body holds one entry per question, each with its answers as a string array,
        // including the typed text.
        JSONArray data = awaitBody("/api/answer").getJSONArray("data");
        assertEquals(3, data.length());
        assertEquals("[\"Group photos\"]", data.getJSONObject(0).getJSONArray("option").toString());
        assertEquals("[\"Skin\",\"Filters\"]", data.getJSONObject(1).getJSONArray("option").toString());
        assertEquals("[\"Collage\"]", data.getJSONObject(2).getJSONArray("option").toString());
        // The questionnaire opens join-us with page_type 3; the 300 ms idle lets queued
        // main-thread work, the finish included, run before isFinishing is read.
        assertJoinUs(activity, 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incompleteQuestionnaireOnlyToasts() {
        QuestionnaireActivity activity = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        // Only question 0 is answered, so the send is refused: a toast, no activity started and
        // nothing posted.
        pick(activity.findViewById(R.id.question_list), 0, 0);
        activity.findViewById(R.id.send_answer).performClick();
        assertEquals("Please select all options!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.received("/api/answer").isEmpty());
    }

    @Test
    public void feedbackPostsEmailAndTextThenJoinUsOpens() throws Exception {
        FeedBackUI activity = Robolectric.buildActivity(FeedBackUI.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_email)).setText("me@example.com");
        ((EditText) activity.findViewById(R.id.suggestions)).setText("More filters");
        activity.findViewById(R.id.submit).performClick();

        JSONObject body = awaitBody("/api/feedback");
        assertEquals("me@example.com", body.getString("email"));
        assertEquals("More filters", body.getString("content"));
        assertJoinUs(activity, 2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFeedbackPostsNothing() throws Exception {
        FeedBackUI activity = Robolectric.buildActivity(FeedBackUI.class).setup().get();
        activity.findViewById(R.id.submit).performClick();
        // Gives any post time to reach the server before checking that none did; join-us opens
        // even though nothing was sent.
        Thread.sleep(300);
        assertTrue(server.received("/api/feedback").isEmpty());
        assertJoinUs(activity, 2);
    }

    @Test
    public void joinUsButtonsOpenTheirLinks() {
        // page_type 2 makes the screen show the join_us_feedback text, which the next assertion
        // looks for.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), JoinUsActivity.class).putExtra("page_type", 2);
        JoinUsActivity activity = Robolectric.buildActivity(JoinUsActivity.class, start).setup().get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(withText(root, activity.getString(R.string.join_us_feedback)));
        ((View) withText(root, "Whatsapp").getParent()).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://chat.whatsapp.com/ExampleInviteCode", whatsapp.getDataString());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(activity.isFinishing());

        // A new screen is built because the first one finished after its click.
        activity = Robolectric.buildActivity(JoinUsActivity.class, start).setup().get();
        ((View) withText(activity.getWindow().getDecorView(), "Facebook").getParent()).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/groups/example-group", facebook.getDataString());
    }

    @Test
    public void rateNowOpensTheStore() {
        GradeUI activity = Robolectric.buildActivity(GradeUI.class).setup().get();
        withText(activity.getWindow().getDecorView(), activity.getString(R.string.rate_now)).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The details URI is built from this app's package name, and the intent is tied to the
        // store app's package before the screen finishes.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browserLoadsRecordsAndRetriesAfterError() {
        String url = server.url() + "/help";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("url", url);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, start).setup().get();
        BrowserView web = activity.findViewById(R.id.wv_browser_view);
        // Opening the screen loads the intent's url and records it in SeenStringStore.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(SeenStringStore.getInstance().strings.contains(url));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The error and then page-finished are fed to the client by hand; the screen must then
        // show err_layout and hide the browser.
        client.onReceivedError(web, -2, "offline", url);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.err_layout).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        activity.findViewById(R.id.err_refresh).performClick();
        // err_refresh reloads the view once rather than loading the URL anew.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Both URLs return true. The mailto link loads nothing, so the last URL stays the same,
        // while the http link is loaded into the same view.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:me@example.com"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, url + "/faq"));
        assertEquals(url + "/faq", shadowOf(web).getLastLoadedUrl());
    }
}
