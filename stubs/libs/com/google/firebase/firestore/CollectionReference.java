package com.google.firebase.firestore;

/**
 * Plain stand-in for Firebase's CollectionReference: a collection path in the in-memory FirebaseFirestore.
 */
public class CollectionReference {

    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, path + "/" + documentPath);
    }

    /** Keeps data as a new document of this collection. */
    public DocumentReference add(Object data) {
        return db.add(path, data);
    }
}
