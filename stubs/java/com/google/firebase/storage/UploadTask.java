// Replacement for Firebase Storage's upload (stubs/, see README): only its snapshot type is used.
package com.google.firebase.storage;

public class UploadTask {
    public static class TaskSnapshot {
    }
}
