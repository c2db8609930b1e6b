/*
 * Creates threads whose names carry a running number from an atomic counter, with one of three
 * name formats chosen by kind.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    /**
     * Shared by all threads this factory makes; getAndIncrement gives each concurrent call a
     * distinct number.
     */
    public final AtomicInteger counter;

    /**
     * Uses kind 1 and numbers from 1, so the first thread's name ends in "#1".
     */
    public NamedThreadFactory(ExposureReporter reporter) {
        this.kind = 1;
        this.counter = new AtomicInteger(1);
    }

    /**
     * Kind 2 numbers from 1 and every other kind from 0; for example, kind 0 names its first
     * thread with the suffix "_0".
     */
    public NamedThreadFactory(int i) {
        this.kind = i;
        if (i == 2) {
            this.counter = new AtomicInteger(1);
        } else {
            this.counter = new AtomicInteger(0);
        }
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i = this.kind;
        AtomicInteger atomicInteger = this.counter;
        switch (i) {
            case 0:
                Thread thread = new Thread(runnable);
                thread.setName("arch_disk_io_" + atomicInteger.getAndIncrement());
                return thread;
            case 1:
                int andIncrement = atomicInteger.getAndIncrement();
                // Capacity is the digit count plus the 31-character prefix, so the number 12 gives
                // 2 + 31 = 33, exactly the final length.
                StringBuilder sb = new StringBuilder(String.valueOf(andIncrement).length() + 31);
                sb.append("AdWorker(SCION_TASK_EXECUTOR) #");
                sb.append(andIncrement);
                return new Thread(runnable, sb.toString());
            // Kind 2, and every kind other than 0 and 1, uses this 14-character prefix.
            default:
                int andIncrement2 = atomicInteger.getAndIncrement();
                StringBuilder sb2 = new StringBuilder(String.valueOf(andIncrement2).length() + 14);
                sb2.append("AdWorker(NG) #");
                sb2.append(andIncrement2);
                return new Thread(runnable, sb2.toString());
        }
    }
}
