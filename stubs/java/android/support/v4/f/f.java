// Stand-in for support-v4's ParcelableCompatCreatorCallbacks under its obfuscated name (android.support.v4.f.f): the real callbacks, handed to b(Parcel, ClassLoader)/b(int).
package android.support.v4.f;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

public interface f<T> extends ParcelableCompatCreatorCallbacks<T> {
    /** createFromParcel */
    T b(Parcel in, ClassLoader loader);

    /** newArray */
    T[] b(int size);

    @Override
    default T createFromParcel(Parcel in, ClassLoader loader) {
        return b(in, loader);
    }

    @Override
    default T[] newArray(int size) {
        return b(size);
    }
}
