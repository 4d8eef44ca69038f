/*
 * Declares lookups and removal of tracked work keyed by generational id, plus factories that build
 * the tracker. create() and createTracker(true) both wrap a DefaultWorkTracker in
 * WrappedWorkTracker, while createTracker(false) returns the bare DefaultWorkTracker.
 */
package app.work

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId

interface WorkTracker {
    fun isTracked(id: WorkGenerationalId): Boolean
    fun requireInfo(id: WorkGenerationalId): TrackedWork
    fun findInfo(id: WorkGenerationalId): TrackedWork?
    fun remove(workSpecId: String): List<TrackedWork>
    /**
     * Derives the generational id from the spec and defers to requireInfo, so it behaves exactly
     * like requireInfo does for an untracked id.
     */
    fun trackerFor(spec: WorkSpec): TrackedWork = requireInfo(spec.generationalId())

    companion object {
        @JvmStatic fun create(): WorkTracker {
            return createDefault()
        }

        @JvmStatic fun createTracker(async: Boolean): WorkTracker {
            return createWithOption(async)
        }

        // The default tracker is the wrapped one
        internal fun createDefault(): WorkTracker {
            return createWithOption(true)
        }

        // The async flag only decides whether the DefaultWorkTracker is wrapped before it is
        // returned.
        private fun createWithOption(async: Boolean): WorkTracker {
            val tracker = DefaultWorkTracker()
            if (async) {
                return WrappedWorkTracker(tracker)
            }
            return tracker
        }
    }
}
