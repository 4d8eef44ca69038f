package app.work;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.model.WorkSpec;

/**
 * A scheduler for background work.
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface WorkScheduler {

    /**
     * Schedules work with the implementation.
     *
     * @param workSpecs The work to be scheduled and executed
     */
    void schedule(@NonNull WorkSpec... workSpecs);

    /**
     * Cancels work with the given id from being scheduled and/or executed.
     *
     * @param workSpecId The id of the work to cancel
     */
    void cancel(@NonNull String workSpecId);

    /**
     * @return {@code true} if there is a limit to the number of background tasks that can be run in
     * parallel by the {@link WorkScheduler}.
     */
    boolean hasLimitedSchedulingSlots();
}
