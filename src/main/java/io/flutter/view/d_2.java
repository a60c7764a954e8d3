package io.flutter.view;

public final class d_2 {
    public final int value;

    public d_2(int value) {
        this.value = value;
    }
}
