// Stand-in for Firebase Auth's sign-in result (stubs/, see README).
package com.google.firebase.auth;

public interface AuthResult {
}
