/*
 * Declares one callback that receives the selected item's int position.
 */
package layout;

public interface ItemSelectedListener {
	void onItemSelected(int position);
}
