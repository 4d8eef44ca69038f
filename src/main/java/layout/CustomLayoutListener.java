/*
 * Declares one callback that receives a View to customise its layout.
 */
package layout;

import android.view.View;

public interface CustomLayoutListener {
	void customLayout(View item);
}
