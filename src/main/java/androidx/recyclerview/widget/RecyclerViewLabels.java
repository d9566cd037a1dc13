package androidx.recyclerview.widget;

/**
 * Gives access to package-private RecyclerView members.
 */
public final class RecyclerViewLabels {
    private RecyclerViewLabels() {}

    /** returns the label RecyclerView appends to its exception messages */
    public static String exceptionLabel(RecyclerView view) {
        return view.exceptionLabel();
    }
}
