/*
 * Holds a value together with a time and the TimeUnit of that time; fields are final, and equality
 * and hashing use all three.
 */
package schedulers;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    public Timed(@io.reactivex.annotations.NonNull T value, long time, @io.reactivex.annotations.NonNull TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit throws NullPointerException with message "unit is null".
        this.unit = io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Timed)) {
            return false;
        }
        Timed<?> v = (Timed) o;
        // value may be null on either side; ObjectHelper.equals treats two nulls as equal.
        if (io.reactivex.internal.functions.ObjectHelper.equals(this.value, v.value) && this.time == v.time && io.reactivex.internal.functions.ObjectHelper.equals(this.unit, v.unit)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        T t = this.value;
        int result = t != null ? t.hashCode() : 0;
        long time = this.time;
        // With a null value and time 0 both left terms are 0, so the hash equals unit.hashCode().
        return (((result * 31) + ((int) (time ^ (time >>> 31)))) * 31) + this.unit.hashCode();
    }

    public long getTime() {
        return this.time;
    }

    public long getTimeIn(@io.reactivex.annotations.NonNull TimeUnit unit) {
        // TimeUnit.convert truncates toward zero: time 1500 in MILLISECONDS gives 1 in SECONDS.
        return unit.convert(this.time, this.unit);
    }

    @io.reactivex.annotations.NonNull
    public TimeUnit getUnit() {
        return this.unit;
    }

    @io.reactivex.annotations.NonNull
    public T getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
