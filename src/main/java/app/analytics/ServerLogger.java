/*
 * Lazily created singleton whose initPrefs only asks the given context for the private
 * "server_log_file" preferences and keeps no reference to them.
 */
package app.analytics;

import android.content.Context;

public class ServerLogger {

    private static ServerLogger instance;

    private ServerLogger(){

    }

    public static ServerLogger getInstance(){

        if (instance == null) {
            instance = new ServerLogger();
        }
        return instance;
    }


    public void initPrefs(Context context){

        context.getSharedPreferences("server_log_file", Context.MODE_PRIVATE);

    }

}
