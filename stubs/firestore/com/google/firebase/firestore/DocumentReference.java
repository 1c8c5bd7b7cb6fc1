/*
 * Stand-in for Cloud Firestore's document reference (see FirebaseFirestore). set() replaces the
 * whole document with the bean's properties as its fields; getData() reads it back.
 */
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private Map<String, Object> data;

    public synchronized void set(Object bean) {
        Map<String, Object> fields = new HashMap<>();
        for (Method method : bean.getClass().getMethods()) {
            String name = method.getName();
            if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                    && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                try {
                    fields.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), method.invoke(bean));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Could not read " + name, e);
                }
            }
        }
        data = fields;
    }

    /** The document's fields, or null when nothing was written. */
    public synchronized Map<String, Object> getData() {
        return data;
    }
}
