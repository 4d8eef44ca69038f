/*
 * Applies spans to a Spannable so that a new span replaces, instead of stacking on, a span of the
 * same class with the same start, end and flags. Spans with any other range or flags stay in
 * place.
 */
package app.media;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class SpanUtil {

  public static void setRelativeSize(
      Spannable spannable, float proportionOfParent, int start, int end, int spanFlags) {
    RelativeSizeSpan[] existingRelativeSizeSpans =
        spannable.getSpans(start, end, RelativeSizeSpan.class);
    // Each covering span scales the new proportion. Example: an existing 2.0 span over 0–10 and a
    // requested 0.5 over 2–5 give a new span of 1.0.
    for (RelativeSizeSpan relativeSizeSpan : existingRelativeSizeSpans) {
      if (spannable.getSpanStart(relativeSizeSpan) <= start
          && spannable.getSpanEnd(relativeSizeSpan) >= end) {
        proportionOfParent *= relativeSizeSpan.getSizeChange();
      }
      // Runs for every overlapping span, but removes only those with exactly this range and these
      // flags.
      removeMatchingSpan(spannable, relativeSizeSpan, start, end, spanFlags);
    }
    spannable.setSpan(new RelativeSizeSpan(proportionOfParent), start, end, spanFlags);
  }

  public static void setSpan(Spannable spannable, Object newSpan, int start, int end, int spanFlags) {
    // Only spans of the new span's exact runtime class are candidates for removal.
    Object[] existingSpans = spannable.getSpans(start, end, newSpan.getClass());
    for (Object span : existingSpans) {
      removeMatchingSpan(spannable, span, start, end, spanFlags);
    }
    spannable.setSpan(newSpan, start, end, spanFlags);
  }

  private static void removeMatchingSpan(
      Spannable text, Object span, int start, int end, int spanFlags) {
    // All three must match. The same range with different flags keeps both spans.
    if (text.getSpanStart(span) == start
        && text.getSpanEnd(span) == end
        && text.getSpanFlags(span) == spanFlags) {
      text.removeSpan(span);
    }
  }
}
