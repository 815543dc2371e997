package com.google.firebase.firestore;

/**
 * Plain stand-in for Firebase's DocumentReference: a document path in the in-memory FirebaseFirestore.
 */
public class DocumentReference {

    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }
}
