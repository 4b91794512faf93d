// Stand-in for androidx.databinding's ObservableField (databinding-runtime is not served here):
// a value holder, with the members that this project calls.
package androidx.databinding;

public class ObservableField<T> {

    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
