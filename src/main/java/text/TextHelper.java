package text;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.CodedOutputStream;

public class TextHelper {
    public static int computeSize(Long l, int i, int i2) {
        return CodedOutputStream.computeInt64Size(i, l) + i2;
    }

    public static int lengthPlus(String a, int i) {
        return String.valueOf(a).length() + i;
    }

    public static RemoteException logAndCreateRemoteException(String str, Throwable th) {
        Log.e("TextHelper", str, th);
        return new RemoteException();
    }

    public static String buildString(int i, String b, int index) {
        StringBuilder stringBuilder = new StringBuilder(i);
        stringBuilder.append(b);
        stringBuilder.append(index);
        return stringBuilder.toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(androidx.recyclerview.widget.RecyclerViewLabels.exceptionLabel(recyclerView));
        return stringBuilder.toString();
    }

    public static String concatUri(String str, Uri a) {
        return str + a;
    }

    public static String concatFragment(String a, Fragment fragment, String b) {
        return a + fragment + b;
    }

    public static String concatThree(String a, String str, String b) {
        return a + str + b;
    }

    public static String appendTwo(StringBuilder stringBuilder, String b, String a) {
        stringBuilder.append(b);
        stringBuilder.append(a);
        return stringBuilder.toString();
    }

    public static StringBuilder newBuilder(String a) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(a);
        return stringBuilder;
    }

    public static StringBuilder newBuilderWithInt(String a, int i, String b) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(a);
        stringBuilder.append(i);
        stringBuilder.append(b);
        return stringBuilder;
    }

    public static StringBuilder buildLabeled(String a, int i, String str, int i2, String b) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(a);
        stringBuilder.append(i);
        stringBuilder.append(str);
        stringBuilder.append(i2);
        stringBuilder.append(b);
        return stringBuilder;
    }

    public static StringBuilder newBuilderWithString(String a, String str) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(a);
        stringBuilder.append(str);
        return stringBuilder;
    }

    public static void logFragment(String a, Fragment fragment) {
        String text = a + fragment;
    }

    public static void logInt(String a, int i) {
        String text = a + i;
    }

    public static void logString(String a, String b) {
        String text = a + b;
    }

    public static Bundle newBundle(String a, String b) {
        Bundle bundle = new Bundle();
        bundle.putString(a, b);
        return bundle;
    }

    public static String concatInt(String a, int i) {
        return a + i;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }
}
