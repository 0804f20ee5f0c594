// Stands in for Firebase Common's registrar: only the value cleaning the app calls, which the served firebase-common
// (22.0.1, through firebase-messaging) keeps private. This copy takes the served class's place in the build; nothing
// here starts FirebaseApp, the one user of the served registrar.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** A value safe for a library version tag: spaces and slashes become underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
