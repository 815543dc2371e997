package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for Firebase's FirebaseFirestore (firebase-firestore is served by no registry; the real one
 * writes to Google's cloud database): one database per process, kept in memory. Documents added to a
 * collection are kept under the collection's path, in the order added.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final Map<String, List<Object>> collections = new LinkedHashMap<>();
    private FirebaseFirestoreSettings settings;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentReference add(String collectionPath, Object data) {
        List<Object> documents = collections.computeIfAbsent(collectionPath, p -> new ArrayList<>());
        documents.add(data);
        return new DocumentReference(this, collectionPath + "/" + documents.size());
    }
}
