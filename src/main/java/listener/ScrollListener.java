package listener;

/**
 * Scroll callback an ExpandStickyRecyclerView accepts; no caller supplies one, so it has no
 * methods.
 */
public interface ScrollListener {
}
