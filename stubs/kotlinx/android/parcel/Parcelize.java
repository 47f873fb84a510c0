// Stand-in for the Kotlin Android Extensions' Parcelize annotation (kotlinx.android.parcel): only marks the class; no Parcelable code is generated from it.
package kotlinx.android.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Parcelize {
}
