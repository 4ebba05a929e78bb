/*
 * Singleton supplier whose a() returns w_2.I(); LiveGroupActivity builds its firestore holder from
 * INSTANCE and casts the value to FirebaseFirestore.
 */
package com.mirovan;

import fh.a_2;

import gh.k_2;
import gh.w_2;

final class FirestoreProvider extends k_2 implements a_2 {
    public static final FirestoreProvider INSTANCE = new FirestoreProvider();

    FirestoreProvider() {
        super(0);
    }

    @Override
    public final Object a() {
        return w_2.I();
    }
}
