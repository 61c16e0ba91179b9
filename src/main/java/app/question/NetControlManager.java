/*
 * Keeps two JSON configurations, each read first from SharedPreferences and otherwise from a
 * bundled asset. loadInitConfig parses the init_data of a status-1 init file into the shared
 * InitConfig, and getInitConfig triggers that load on demand. saveInitConfig stores new init JSON
 * for later loads. requestQuestions fetches the questionnaire JSON in the background and caches
 * it, and getQuestionConfig returns the cached text or the asset text. The state int is only held
 * here for other code to read and set.
 */
package app.question;

import android.content.Context;
import android.content.SharedPreferences;

import app.Logger;
import app.SpeedyApplication;
import bai.config.InitConfig;
import bai.net.HttpClient;
import bai.net.RequestBuilder;
import bai.api.ApiHostManager;
import bai.util.AssetConfigLoader;
import bai.util.JsonUtil;

import org.json.JSONObject;

/**
 * Remote configuration and initialization configuration management class
 * Loads the initialization and questionnaire configuration from local storage or assets,
 * and fetches the questionnaire configuration from the server.
 */
public class NetControlManager {

    /**
     * Lazily created single instance shared by every caller of getInstance.
     */
    private static NetControlManager instance;

    //Initialize configuration information
    public InitConfig initConfig = null;

    /**
     * Starts at -1. Only setState changes it here.
     */
    private int state = -1;

    private NetControlManager() {

    }

    public static NetControlManager getInstance(){

        if (instance == null) {
            instance = new NetControlManager();
        }
        return instance;
    }


    /**
     * Load initialization configuration
     *
     * @param context context
     */
    public void loadInitConfig(Context context) {
        try {

            //Cache to local sp or load from assets
            SharedPreferences sp = context.getSharedPreferences("net_control_data_file", Context.MODE_PRIVATE);
            // An empty stored string falls back to the bundled asset, so the asset is used until
            // saveInitConfig stores a value.
            String jsonString = sp.getString("net_ctrdata_key", "");
            if (jsonString == null || "".equals(jsonString)) {
                //Loaded from assets
                jsonString = AssetConfigLoader.getInstance().readAsset(context, "config/init_config");
            }
            // Text that is not a JSON object throws here, and the catch below then handles it.
            JSONObject jsonObject = new JSONObject(jsonString);
            int status = JsonUtil.getInt(jsonObject, "status", 0);
            // Any status other than 1 leaves initConfig as it was. A missing field counts as 0.
            if (status != 1) {
                return;
            }
            // Logs the whole accepted JSON at error level before it is parsed.
            Logger.logError("本地控制数据<----->1" + jsonString);
            // An existing InitConfig is reused and parsed again rather than replaced.
            if (initConfig == null) {
                initConfig = new InitConfig();
            }
            // getJSONObject throws when init_data is missing. An InitConfig created just above
            // then stays in place without being parsed.
            JSONObject dataJson = jsonObject.getJSONObject("init_data");
            initConfig.parse(dataJson);

        } catch (Exception e) {

            // Read and parse failures are swallowed, so initConfig keeps its previous value,
            // possibly null.
            e.printStackTrace();
        }
    }

    /**
     * Get questionnaire configuration
     */
    public String getQuestionConfig() {
        try {

            //Cache to local sp or load from assets
            SharedPreferences sp = SpeedyApplication.instance.getSharedPreferences("net_control_question_file", Context.MODE_PRIVATE);
            // As in loadInitConfig, the response cached by requestQuestions takes priority over
            // the asset.
            String jsonString = sp.getString("net_ctr_question_key", "");
            if (jsonString == null || "".equals(jsonString)) {
                //Loaded from assets
                jsonString = AssetConfigLoader.getInstance().readAsset(SpeedyApplication.instance, "config/question_config");
            }
            // Returns the raw text without parsing it, so callers read its status themselves.
            return jsonString;

        } catch (Exception e) {

            e.printStackTrace();
        }
        // Reached only when reading threw.
        return "";
    }

    /**
     * Acquisition configuration
     *
     * @return InitConfig  initializes configuration information
     */
    public InitConfig getInitConfig(Context context) {
        // A failed load leaves null, so the load is tried again on the next call.
        if (initConfig == null) {
            loadInitConfig(context);
        }
        return initConfig;
    }

    /**
     * Runs on a new background thread. It makes up to 3 attempts one second apart and stops at the
     * first non-empty response.
     */
    public void requestQuestions(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The body is built once and reused for all three attempts.
                    String requestBody = RequestBuilder.build(context, jsonObject);
                    //Failed 3 times, without continuing the request
                    for (int i = 0; i < 3; i++) {
                        // The URL is looked up on every attempt, so a host changed through
                        // ApiHostManager.setHost applies from the next try onward.
                        String jsonQuestion = HttpClient.request(ApiHostManager.getInstance().getQuestionUrl(), requestBody, context);
                        // Only an empty reply is retried. For example, two empty replies followed
                        // by a status-0 reply end after the third attempt with nothing cached.
                        if (!"".equals(jsonQuestion)) {
                            JSONObject jsonRespQuestion = new JSONObject(jsonQuestion);
                            int status = jsonRespQuestion.optInt("status");
                            // Only a status 1 response is cached. Any other non-empty response
                            // still ends the retries.
                            if (status == 1) {
                                //In response to success, the content is saved locally
                                SharedPreferences sp = SpeedyApplication.instance.getSharedPreferences("net_control_question_file", Context.MODE_PRIVATE);
                                sp.edit().putString("net_ctr_question_key", jsonQuestion).apply();
                            }
                            Logger.logTrace("jsonQuestion" + jsonQuestion);
                            return;
                        }
                        // Also runs after the last failed attempt, so three empty replies wait
                        // three seconds in all.
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // Any exception, such as a reply that is not JSON, ends all remaining attempts
                    // at once.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public int getState() {
        return state;
    }

    /**
     * The text is stored unchecked. loadInitConfig later applies it only when it parses as JSON
     * and has status 1.
     */
    public void saveInitConfig(Context context, String jsonString){
        SharedPreferences sp = context.getSharedPreferences("net_control_data_file", Context.MODE_PRIVATE);
        // commit writes synchronously, so a following loadInitConfig reads the new value.
        sp.edit().putString("net_ctrdata_key", jsonString).commit();
    }
    /**
     * No range check is made, so any int replaces the initial -1.
     */
    public void setState(int state) {
        this.state = state;
    }


}
