/*
 * Probes a fixed set of API hosts in parallel and points ApiHostManager at the first one whose
 * speed check returns a non-empty response, saving that URL for the next start. restoreLastHost
 * applies the saved URL at once without claiming the win, so calling it before checkAllHosts lets
 * a live probe replace it. Probes share a pool of three threads; onHostChecked records the winner
 * under the instance lock and shuts the pool down, and probes still queued then return at their
 * flag check.
 */
package app.question;

import android.content.Context;
import android.content.SharedPreferences;

import app.Logger;
import app.SpeedyApplication;
import bai.api.ApiHostManager;
import bai.net.HttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FastHostChecker {
    /**
     * Static and shared; with three threads and fifteen hosts, at most three probes run at once
     * and the rest wait in submission order.
     */
    private static ExecutorService executor;
    private static FastHostChecker instance;
    /**
     * Set by the first remote success and never cleared; checkHost, each probe and
     * shutdownExecutor all read it.
     */
    private boolean fastHostFound = false;

    private FastHostChecker() {
        ensureExecutor();
    }

    public static FastHostChecker getInstance() {
        if (instance == null) {
            instance = new FastHostChecker();
        }
        return instance;
    }

    // Synchronized with onHostChecked, so the pool cannot be shut down between this check and
    // execute.
    private synchronized void checkHost(String host) {
        if (fastHostFound) {
            return;
        }
        // The pool only uses this Thread object as a Runnable, so the priority change below
        // applies to the pool thread that runs it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY + 2);
                // Checked again on the worker because tasks queued before the win still run after
                // shutdown, which does not cancel them.
                if (fastHostFound) {
                    return;
                }
                String probeUrl = "https://" + host + "/V1/checkSpeed";
                String result = HttpClient.get(probeUrl);
                // A non-empty body counts as success; an empty one is only logged.
                if (!"".equals(result)) {
                    onHostChecked(false, probeUrl);
                } else {
                    Logger.logTrace(probeUrl + "---- fail");
                }
            }
        };
        executor.execute(thread);
    }

    private void saveLastFastHost(String url) {
        SharedPreferences sp = SpeedyApplication.instance.getSharedPreferences("last_fast_host_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString("last_fast_host_key", url);
        et.commit();
    }

    /**
     * Only a URL containing "/V1" (the probe path) sets the host, taken as the text before the
     * first "/V1". A local restore does not set fastHostFound, so later probes can still replace it.
     */
    private synchronized void onHostChecked(boolean isLocal, String host) {
        if (isLocal) {
            Logger.logTrace(host + "---- local host");
            if (host.contains("/V1")) {
                String[] strs = host.split("/V1");
                ApiHostManager.getInstance().setHost(strs[0]);
            }
        } else {
            Logger.logTrace(host + "---- success");
            if (!fastHostFound) {
                fastHostFound = true;
                if (host.contains("/V1")) {
                    String[] strs = host.split("/V1");
                    ApiHostManager.getInstance().setHost(strs[0]);
                    // The full probe URL is stored, so restoreLastHost can split it the same way.
                    saveLastFastHost(host);
                }
            }
            // Runs on every remote success, including later ones that lost the race;
            // shutdownExecutor skips a pool that is already shut down.
            shutdownExecutor();
        }
    }

    private void shutdownExecutor() {
        if (fastHostFound) {
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
            }
        }
    }

    public boolean restoreLastHost() {
        SharedPreferences sp = SpeedyApplication.instance.getSharedPreferences("last_fast_host_file", Context.MODE_PRIVATE);
        String host = sp.getString("last_fast_host_key", "");
        // Returns true whenever any text is stored, even text without "/V1" that sets no host.
        if ("".equals(host)) {
            return false;
        }
        onHostChecked(true, host);
        return true;
    }

    /**
     * Each call queues one probe; once a host has won, later calls return without queuing.
     */
    public void checkAllHosts() {
        checkHost("us1.api-node.example");
        checkHost("us2.api-node.example");
        checkHost("hk.api-node.example");
        checkHost("ind.api-node.example");
        checkHost("kr.api-node.example");
        checkHost("sg.api-node.example");
        checkHost("aus.api-node.example");
        checkHost("jpn.api-node.example");
        checkHost("can.api-node.example");
        checkHost("ger.api-node.example");
        checkHost("irl.api-node.example");
        checkHost("uk.api-node.example");
        checkHost("fra.api-node.example");
        checkHost("se.api-node.example");
        checkHost("me.api-node.example");
    }

    private void ensureExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }
}
