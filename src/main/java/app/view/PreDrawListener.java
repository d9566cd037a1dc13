package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

import ads.core.StringDecryptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link ViewTreeObserver.OnPreDrawListener} that runs a callback once, just before the view is first drawn.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final View view;
    public final Function0<Unit> drawCallback;

    public PreDrawListener(View view, Function0<Unit> drawCallback) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        if (drawCallback == null) {
            Intrinsics.checkNotNullParameter(null, StringDecryptor.decrypt(""));
            throw null;
        }
        this.view = view;
        this.drawCallback = drawCallback;
        this.view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        drawCallback.invoke();
        return true;
    }
}
