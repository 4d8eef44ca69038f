package helper;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage volume roots, primary first.
 */
public class StorageUtils {

    /**
     * The roots of the volumes that hold this app's external files folder; removable volumes (after
     * the primary one) only when asked for.
     */
    public static List<String> getStorageRoots(Context context, boolean includeRemovable) {
        List<String> roots = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 0; i < dirs.length; i++) {
            if (dirs[i] == null || (i > 0 && !includeRemovable)) continue;
            String path = dirs[i].getAbsolutePath();
            int cut = path.indexOf("/Android/data/");
            roots.add(cut > 0 ? path.substring(0, cut) : path);
        }
        return roots;
    }
}
