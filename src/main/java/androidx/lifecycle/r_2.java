package androidx.lifecycle;

public interface r_2 {
}
