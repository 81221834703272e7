/*
 * Callback that receives a single string result through resultData.
 */
package unnamed;

public interface ResultCallback {

    void resultData(String result);
}
