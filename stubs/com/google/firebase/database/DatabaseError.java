// Stand-in for Firebase Realtime Database's DatabaseError (not served here): the in-memory tree never fails a read or write.
package com.google.firebase.database;

/**
 * Empty here; the real class carries a code and a message.
 */
public class DatabaseError {
}
