/*
 * Holds one mutable static string, starting empty and shared across the process.
 */
package unnamed;

public class TextHolder {

    public static String text = "";
}
