package app.listener;

/**
 * Gets a result string together with its url, and separately a status code.
 */
public interface ResultListener {


    /**
     * Return value
     *
     * @param url    url
     * @param result The result of the return
     */
    void onResult(String url, String result);


    /**
     * Status value
     *
     * @param status Status value
     */
    void onStatus(int status);

}
