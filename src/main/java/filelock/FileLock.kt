package filelock

import androidx.annotation.RestrictTo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * An abstraction that allows locking process wide locks (file locks) as well as
 * in memory only locks (thread locks). When having both types of locks,
 * always first take the thread lock and only after that a file lock.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class FileLock(name: String, lockDir: File?, private val processLock: Boolean) {
    /**
     * Lock file is "<name>.lck" inside lockDir. With no lockDir, file locking can never succeed.
     */
    private val lockFile: File? = if (lockDir != null) File(lockDir, "$name.lck") else null
    /**
     * Every FileLock with the same name shares one ReentrantLock in this process.
     */
    private val threadLock: Lock = LockRegistry.getOrCreateLock(name)
    private var channel: FileChannel? = null

    /**
     * Acquire the lock for this [FileLock] instance (either a thread lock or both a thread
     * and a file lock depending on the value of [processLock] for this instance)
     * @param [useFileLock] true to use the file lock provided one was created by the caller, false
     * to not use it.
     */
    fun lock(useFileLock: Boolean = processLock) {
        // The thread lock is always taken before the file lock, and it is held even if file
        // locking fails.
        threadLock.lock()
        if (useFileLock) {
            try {
                val lockFile = lockFile
                if (lockFile == null) {
                    throw IOException("No lock directory was provided.")
                }
                lockFile.parentFile?.mkdirs()
                val fileOutputStream = FileOutputStream(lockFile)
                val fileChannel = fileOutputStream.channel
                try {
                    fileChannel.lock()
                } catch (e: IOException) {
                    fileOutputStream.close()
                    throw e
                }
                channel = fileChannel
            } catch (ignored: IOException) {
                channel = null
            }
        }
    }

    /**
     * Release the lock for this [FileLock] instance (either a thread lock or both a thread
     * and file lock depending on the value of this instance [processLock]).
     */
    fun unlock() {
        try {
            // Closing the channel drops the file lock before the thread lock is released, the
            // reverse of the acquire order.
            channel?.close()
        } catch (ignored: IOException) {}
        threadLock.unlock()
    }

    companion object LockRegistry {
        private val locks = HashMap<String, Lock>()

        private fun getOrCreateLock(key: String): Lock {
            // The HashMap is not thread-safe, so lookups and inserts are serialized on it.
            synchronized(locks) {
                val lock = locks.getOrPut(key) { ReentrantLock() }
                return lock
            }
        }
    }
}
