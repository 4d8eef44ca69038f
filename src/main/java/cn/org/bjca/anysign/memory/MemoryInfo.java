/*
 * Static readers that query Runtime afresh on each call.
 */
package cn.org.bjca.anysign.memory;

/**
 * Java 堆的内存用量（字节）
 */
public class MemoryInfo {
    public static long getVmHeapSize() {
        return Runtime.getRuntime().totalMemory();
    }

    public static long getVmAllocatedSize() {
        // Heap in use: 64 MB reserved with 24 MB free gives 40 MB.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    public static long getVmHeapLimit() {
        return Runtime.getRuntime().maxMemory();
    }
}
