// Replacement for the Realtime Database's read error (stubs/, see README); reads here never fail.
package com.google.firebase.database;

public class DatabaseError {
}
