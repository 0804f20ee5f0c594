// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The model field whose value Realm.copyToRealmOrUpdate matches to update a stored object. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
