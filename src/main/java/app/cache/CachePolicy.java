/*
 * Cache locations as distinct single-bit flags, MEMORY 1 and DISK 2, so one int mask can hold
 * both.
 */
package app.cache;

public enum CachePolicy {
    MEMORY(1 << 0),
    DISK(1 << 1);

    private final int flag;

    CachePolicy(int flag) {
        this.flag = flag;
    }

    public final int getFlag() {
        return flag;
    }
}
