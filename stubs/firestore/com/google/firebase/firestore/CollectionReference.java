/*
 * Stand-in for Cloud Firestore's collection reference (see FirebaseFirestore): its documents by id.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class CollectionReference {
    private final Map<String, DocumentReference> documents = new HashMap<>();

    public synchronized DocumentReference document(String documentPath) {
        return documents.computeIfAbsent(documentPath, path -> new DocumentReference());
    }
}
