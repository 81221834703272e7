/*
 * Receives the position and item of a clicked entry.
 */
package unnamed;

public interface OnItemClickListener {
    void onItemClick(int position, Object item);
}
