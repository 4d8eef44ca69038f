/*
 * Keeps hit-test entries in linked chains, one chain per integer key plus a separate chain
 * starting at head, and decides when each entry fires its callback with a HitTestResult built by
 * HitResultFactory. Each entry records when it last dispatched and when it was last hit.
 * updateEntry and dispatchEntry compare those times against the entry's delay, while scheduleEntry
 * uses the interval to fire overdue entries and to find the earliest upcoming time. The window
 * position, screen position and matrix set by updatePosition are passed to every dispatch, and
 * nextDeadline holds the soonest pending time, or -1 when none is pending.
 */
package hittest

import androidx.collection.MutableIntObjectMap
import androidx.collection.mutableIntObjectMapOf
import androidx.compose.ui.unit.IntOffset

import m1.g_2
import m1.h_2

import kotlin.math.min

class HitCache {
    /**
     * One cached hit target: a node, its timing settings and timestamps, the positions last
     * recorded for it, and the callback that receives results. next links it to the following
     * entry in the same chain.
     */
    inner class Entry {
        private lateinit var node: g_2
        private var delay = 0L
        private var interval = 0L
        private var windowPos = IntOffset.Zero
        private var screenPos = IntOffset.Zero
        private var lastDispatch = 0L
        private var lastHitTime = 0L
        private lateinit var callback: (HitTestResult) -> Unit
        private var next: Entry? = null

        /**
         * Builds a result for this entry's node from the given positions and matrix. The callback
         * runs only when the factory returns a result, so a node that fails the layout check
         * produces no call.
         */
        fun dispatch(windowPos: IntOffset, bounds: IntOffset, viewportPos: IntOffset, size: IntOffset,
                     matrix: FloatArray?) {
            val hitResult = HitResultFactory.createHitResult(node, windowPos, bounds, viewportPos, size, matrix)
            hitResult?.let { callback(it) }
        }

        fun getNode(): g_2 { return node }

        fun getWindowPos(): IntOffset { return windowPos }
        fun setWindowPos(f: IntOffset) { windowPos = f }

        fun getScreenPos(): IntOffset { return screenPos }
        fun setScreenPos(g: IntOffset) { screenPos = g }

        fun getInterval(): Long { return interval }

        fun getDelay(): Long { return delay }

        fun getLastDispatch(): Long { return lastDispatch }
        fun setLastDispatch(h: Long) { lastDispatch = h }

        fun getLastHitTime(): Long { return lastHitTime }
        fun setLastHitTime(i: Long) { lastHitTime = i }

        fun getNext(): Entry? { return next }
    }

    /**
     * Maps a key to the first entry of its chain. dispatchKey walks only one chain, while
     * dispatchAll and refreshDeadline walk every chain.
     */
    private val earliestDeadline: MutableIntObjectMap<Entry> = mutableIntObjectMapOf()
    /**
     * Start of a chain walked apart from the keyed ones, by dispatchChain and refreshDeadline.
     */
    private var head: Entry? = null
    // -1 while no deadline is pending
    private var nextDeadline = -1L

    private var windowPos = IntOffset.Zero
    private var screenPos = IntOffset.Zero
    private var viewToWindowMatrix: FloatArray? = null

    fun getNextDeadline(): Long { return nextDeadline }

    /**
     * Reads the cache-wide positions and matrix once, so every entry in this pass is dispatched
     * against the same values.
     */
    fun dispatchAll(now: Long) {
        val windowPos = this.windowPos
        val screenPos = this.screenPos
        val matrix = viewToWindowMatrix
        earliestDeadline.forEachValue { value ->
            var entry: Entry? = value
            while (entry != null) {
                dispatchEntry(entry, windowPos, screenPos, matrix, now)
                entry = entry.getNext()
            }
        }
    }

    /**
     * Records the given positions on every entry under key and lets updateEntry decide, per entry,
     * whether to fire now or only mark it as hit. An unknown key does nothing.
     */
    fun dispatchKey(key: Int, windowPos: IntOffset, bounds: IntOffset, now: Long) {
        var entry = earliestDeadline[key]
        while (entry != null) {
            updateEntry(entry, windowPos, bounds, now)
            entry = entry.getNext()
        }
    }

    fun dispatchChain(now: Long) {
        val windowPos = this.windowPos
        val screenPos = this.screenPos
        val matrix = viewToWindowMatrix
        var entry = head
        while (entry != null) {
            val node = h_2.o(entry.getNode())

            // Refreshes the entry's stored window position from its node's layout and sets its
            // screen position to that position plus the size, before the dispatch rules apply. For
            // example, position (10,20) and size 30x40 give (40,60).
            val bounds = node.u0()
            val sz = node.d0()
            entry.setWindowPos(bounds)
            entry.setScreenPos(IntOffset(bounds.x + sz.width, bounds.y + sz.height))
            dispatchEntry(entry, windowPos, screenPos, matrix, now)
            entry = entry.getNext()
        }
    }

    fun refreshDeadline(now: Long) {
        // Skips the scan while the stored deadline is still in the future. -1 is never later than
        // a non-negative now, so with no pending deadline the scan always runs.
        if (nextDeadline > now) { return }
        val windowPos = this.windowPos
        val screenPos = this.screenPos
        val matrix = viewToWindowMatrix
        // Lowest next-fire time across the keyed chains and the head chain. It stays
        // Long.MAX_VALUE when no entry is waiting, and that is stored back as -1.
        var best = Long.MAX_VALUE
        earliestDeadline.forEachValue { value ->
            var e: Entry? = value
            while (e != null) {
                best = scheduleEntry(e, windowPos, screenPos, matrix, now, best)
                e = e.getNext()
            }
        }
        var entry = head
        while (entry != null) {
            best = scheduleEntry(entry, windowPos, screenPos, matrix, now, best)
            entry = entry.getNext()
        }
        nextDeadline = if (best == Long.MAX_VALUE) -1L else best
    }

    /**
     * Returns true when anything changed. A null matrix keeps the previous one rather than
     * clearing it, and a non-null matrix always counts as a change, even if its contents are
     * equal.
     */
    fun updatePosition(screenPos: IntOffset, windowPos: IntOffset, matrix: FloatArray?): Boolean {
        var updated = false
        if (windowPos != this.windowPos) {
            this.windowPos = windowPos
            updated = true
        }
        if (screenPos != this.screenPos) {
            this.screenPos = screenPos
            updated = true
        }
        if (matrix != null) {
            viewToWindowMatrix = matrix
            updated = true
        }
        return updated
    }

    private fun updateEntry(entry: Entry, windowPos: IntOffset, bounds: IntOffset, now: Long) {
        val lastDispatch = entry.getLastDispatch()
        val delay = entry.getDelay()
        val interval = entry.getInterval()
        // Uses >= so a zero delay is always due. For example, lastDispatch 100, delay 50 and now
        // 150 give 50 >= 50, so the entry fires.
        val needDispatch = now - lastDispatch >= delay
        val oneShot = interval == 0L
        val immediate = delay == 0L
        entry.setWindowPos(windowPos)
        entry.setScreenPos(bounds)
        // Fires when due and the entry is either one-shot or has a delay. A repeating entry with
        // zero delay falls to the else branch instead and is only marked as hit, so scheduleEntry
        // fires it later. Setting lastHitTime to -1 keeps scheduleEntry from firing it again.
        if (needDispatch && (oneShot || !immediate)) {
            entry.setLastHitTime(-1)
            entry.setLastDispatch(now)
            entry.dispatch(windowPos, bounds, this.windowPos, screenPos, viewToWindowMatrix)
        } else if (!oneShot) {
            entry.setLastHitTime(now)
            val next = nextDeadline
            // Only pulls an already pending deadline earlier. With nextDeadline 500, now 300 and
            // interval 100, it becomes 400; with -1, nothing is set here.
            if (next > 0 && now + interval < next) { nextDeadline = now + interval }
        }
    }

    private fun dispatchEntry(entry: Entry, windowPos: IntOffset, screenPos: IntOffset, matrix: FloatArray?, now: Long) {
        val lastDispatch = entry.getLastDispatch()
        val delay = entry.getDelay()
        val interval = entry.getInterval()
        // Unlike updateEntry, this uses a strict >. With delay 50, an entry dispatched at 100
        // fires at 151 but not at 150.
        val needDispatch = now - lastDispatch > delay
        val oneShot = interval == 0L
        entry.setLastHitTime(now)
        // Only one-shot entries fire here. Repeating ones are left marked as hit at now, and
        // scheduleEntry fires them once their interval passes.
        if (needDispatch && oneShot) {
            entry.setLastDispatch(now)
            entry.dispatch(entry.getWindowPos(), entry.getScreenPos(), windowPos, screenPos, matrix)
        }
        if (!oneShot) {
            val next = nextDeadline
            if (next > 0 && now + interval < next) { nextDeadline = now + interval }
        }
    }

    private fun scheduleEntry(entry: Entry, windowPos: IntOffset, bounds: IntOffset,
                              matrix: FloatArray?, now: Long, best: Long): Long {
        var best = best
        // Only repeating entries with a recorded hit time count. After a fire, lastHitTime is -1,
        // so an entry fires at most once per hit.
        if (entry.getInterval() > 0 && entry.getLastHitTime() > 0) {
            // For example, with lastHitTime 1000 and interval 200, the entry fires at now 1201; at
            // now 1150 it offers 1200 as a candidate deadline.
            val delayed = now - entry.getLastHitTime() > entry.getInterval()
            if (delayed) {
                entry.setLastDispatch(now)
                entry.setLastHitTime(-1)
                entry.dispatch(entry.getWindowPos(), entry.getScreenPos(), windowPos, bounds, matrix)
            } else {
                best = min(best, entry.getLastHitTime() + entry.getInterval())
            }
        }
        return best
    }
}
