/*
 * Keeps a process-wide list of distinct strings, created on the first add, with later duplicates
 * ignored.
 */
package app.question;

import java.util.ArrayList;
import java.util.List;

public class SeenStringStore {
    List<String> strings;
    private static SeenStringStore instance;

    private SeenStringStore() {

    }

    public static SeenStringStore getInstance() {
        if (instance == null) {
            instance = new SeenStringStore();
        }
        return instance;
    }


    private void ensureList() {
        if (strings == null) {
            strings = new ArrayList<>();
        }
    }

    /**
     * contains scans the list using equals, so each add is linear in the number of strings stored.
     */
    public void addIfAbsent(String str) {
        ensureList();
        if (!strings.contains(str)) {
            strings.add(str);
        }
    }

}
